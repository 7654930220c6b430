/*
 * Overlay that switches between an empty state and a bound content view. It inflates its own image
 * and text and starts hidden. showEmpty and showSuccess set its visibility opposite to that of the
 * content view.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.basemodule.R;

/**
 * 空页面：无数据时显示图片和提示，并隐藏绑定的内容视图
 */
public class EmptyLayout extends FrameLayout {

    private final ImageView tvEmptyIv;
    private final TextView tvEmptyTv;
    private View contentView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this);
        tvEmptyIv = findViewById(R.id.tvEmptyIv);
        tvEmptyTv = findViewById(R.id.tvEmptyTv);
        setVisibility(GONE);
    }

    public void bindView(View content) {
        // Binding is optional; without it, only this layout's own visibility changes.
        contentView = content;
    }

    public void showSuccess() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * imageRes must be a drawable resource id.
     */
    public void showEmpty(String text, int imageRes) {
        tvEmptyTv.setText(text);
        tvEmptyIv.setImageResource(imageRes);
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }
}
