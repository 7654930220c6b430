// Stand-in for the yc video player's basic controller: the layer over the video, with its share entry (ll_share).
package com.yc.video.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvono.androidcomponent.R;

public class BasisVideoController extends FrameLayout {
    public BasisVideoController(Context context) {
        super(context);
        LinearLayout share = new LinearLayout(context);
        share.setId(R.id.ll_share);
        TextView text = new TextView(context);
        text.setText("分享");
        share.addView(text);
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
