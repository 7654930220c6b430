/*
 * Countdown shown on a TextView that ticks once per second; the caller starts it with start().
 */
package com.calvono.basemodule.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：倒计时中按钮显示剩余秒数且不可点，结束后恢复原文字
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final CharSequence mText;

    public CountDownTimerUtils(TextView textView, long seconds) {
        super(seconds * 1000, 1000);
        mTextView = textView;
        // The text is saved before any tick changes it, so that onFinish can restore it.
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // The seconds are rounded up, so 59,980 ms left shows 60 rather than 59.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
