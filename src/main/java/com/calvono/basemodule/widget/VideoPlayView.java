/*
 * A VideoPlayer whose only change is showNetWarning returning false; the three constructors pass
 * straight through to the matching base ones.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yc.video.player.VideoPlayer;

public class VideoPlayView extends VideoPlayer {
    public VideoPlayView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false whatever the network state, so the base player always gets no for this check.
     */
    @Override
    protected boolean showNetWarning() {
        return false;
    }
}
