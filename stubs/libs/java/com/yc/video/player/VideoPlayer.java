// Stand-in for the yc video player: an android VideoView for one url, with a controller layer on top.
package com.yc.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoPlayer extends FrameLayout {
    private final VideoView video;
    private View controller;
    private String url;
    private boolean mute;
    private boolean paused;
    private MediaPlayer player;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            setMute(mute);
        });
    }

    /** whether to warn before playing over a mobile network */
    protected boolean showNetWarning() {
        return true;
    }

    public void setController(View videoController) {
        if (controller != null) removeView(controller);
        controller = videoController;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String videoUrl) {
        url = videoUrl;
    }

    public void setMute(boolean isMute) {
        mute = isMute;
        if (player != null) {
            float volume = isMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void start() {
        if (url == null) return;
        video.setVideoURI(Uri.parse(url));
        video.start();
        paused = false;
    }

    public void pause() {
        if (video.isPlaying()) {
            video.pause();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            video.start();
            paused = false;
        }
    }

    public void release() {
        video.stopPlayback();
        player = null;
        paused = false;
    }

    /** the video's length in ms, 0 until it is known */
    public long getDuration() {
        return Math.max(0, video.getDuration());
    }
}
