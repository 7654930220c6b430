package com.calvono.basemodule.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * 中划线（原价）
     */
    public static void setTextFlag(TextView textView) {
        // The new flags are ORed into the existing flags, so flags already set stay on, and
        // anti-aliasing smooths the drawn text and line.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
