/*
 * Shows download progress for a new version. The Builder creates the dialog immediately, so its
 * setters change that instance, and build returns it. updateProgress moves the bar and the percent
 * text together.
 */
package com.calvono.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvono.basemodule.R;

/**
 * 下载新版本时的进度
 */
public class UpdateProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView progressText;

    private UpdateProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update_progress);
        progressBar = findViewById(R.id.pb_update);
        progressText = findViewById(R.id.tv_update_progress);
        // The back key cannot close the dialog, so it stays up until code dismisses it.
        setCancelable(false);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // The text is the raw value with "%" added. For example, 42 shows "42%". The bar's range
        // comes from its layout.
        progressText.setText(progress + "%");
    }

    public static class Builder {
        private final UpdateProgressDialog dialog;

        public Builder(Context context) {
            dialog = new UpdateProgressDialog(context);
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * The width is a fraction of the screen width. For example, 0.75 on a 1080-pixel-wide
         * screen gives 810 pixels.
         */
        public Builder setWidth(float width) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * width);
            dialog.getWindow().setAttributes(params);
            return this;
        }

        public UpdateProgressDialog build() {
            return dialog;
        }
    }
}
