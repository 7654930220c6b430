/*
 * Centred text view that shows a value above a fixed label.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数值 + 名称的格子（如 “3 / 收藏”）：名称取布局里的 android:text，数值由 setLeftText 设置
 */
public class CustomTextView extends AppCompatTextView {
    private final CharSequence mLabel;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is captured from android:text at inflation, so later setText calls never lose
        // it.
        mLabel = getText();
        setGravity(Gravity.CENTER);
    }

    public void setLeftText(String leftText) {
        // A null or empty value shows the label alone, while "3" gives "3" and the label on two
        // lines.
        setText(TextUtils.isEmpty(leftText) ? mLabel : leftText + "\n" + mLabel);
    }
}
