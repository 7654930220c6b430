/*
 * Asks the user to upgrade, with either one button or a pair of left and right buttons. Title and
 * content are written as soon as they are set. The mode and the listeners are held in the Builder
 * and only applied in build. No button dismisses the dialog by itself, so the listeners decide
 * what happens next.
 */
package com.calvono.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvono.basemodule.R;

import me.jessyan.art.dialog.DialogOnClickListener;

/**
 * 版本更新提示：单按钮（强制更新）或 以后再说 / 立即更新
 */
public class UpdateVersionAlertDialog extends Dialog {

    private UpdateVersionAlertDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update_version);
    }

    public static class Builder {
        private final UpdateVersionAlertDialog dialog;
        private View.OnClickListener singleListener;
        private DialogOnClickListener listener;
        /**
         * False by default, which shows the left and right buttons.
         */
        private boolean singleMode;

        public Builder(Context context) {
            dialog = new UpdateVersionAlertDialog(context);
        }

        public Builder setTitleText(String text) {
            ((TextView) dialog.findViewById(R.id.tv_update_title)).setText(text);
            return this;
        }

        public Builder setContentText(String text) {
            ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(text);
            return this;
        }

        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            this.singleListener = listener;
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the single button or the pair, never both. The click handlers read the listener
         * fields when clicked, so a listener set after build still takes effect.
         */
        public UpdateVersionAlertDialog build() {
            View single = dialog.findViewById(R.id.tv_update_single);
            View left = dialog.findViewById(R.id.tv_update_left);
            View right = dialog.findViewById(R.id.tv_update_right);
            single.setVisibility(singleMode ? View.VISIBLE : View.GONE);
            left.setVisibility(singleMode ? View.GONE : View.VISIBLE);
            right.setVisibility(singleMode ? View.GONE : View.VISIBLE);
            single.setOnClickListener(v -> {
                if (singleListener != null) singleListener.onClick(v);
            });
            left.setOnClickListener(v -> {
                if (listener != null) listener.clickLeftButton(v);
            });
            right.setOnClickListener(v -> {
                if (listener != null) listener.clickRightButton(v);
            });
            return dialog;
        }
    }
}
