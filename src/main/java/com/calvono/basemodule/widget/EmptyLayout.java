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
 * 空页面：showEmpty 显示图片和提示并隐藏绑定的内容，showSuccess 恢复内容
 */
public class EmptyLayout extends FrameLayout {
    private final View mEmptyView;
    private View mBindView;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void bindView(View view) {
        mBindView = view;
    }

    public void showSuccess() {
        mEmptyView.setVisibility(GONE);
        if (mBindView != null) {
            mBindView.setVisibility(VISIBLE);
        }
    }

    public void showEmpty(String text, int imageRes) {
        ((ImageView) mEmptyView.findViewById(R.id.tvEmptyIv)).setImageResource(imageRes);
        ((TextView) mEmptyView.findViewById(R.id.tvEmptyTv)).setText(text);
        mEmptyView.setVisibility(VISIBLE);
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
    }
}
