/*
 * Shows a loading dialog with a text line. The one-argument constructor uses the default text
 * "加载中...".
 */
package com.calvono.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calvono.basemodule.R;

/**
 * 加载中
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    /**
     * The layout must be set before the text view can be looked up.
     */
    public LoadingDialog(Context context, String text) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(text);
    }
}
