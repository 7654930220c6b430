/*
 * Builds a prompt dialog with a title, a message, and confirm and cancel buttons. Each button
 * dismisses the dialog first and then notifies the listener. The listener is read at click time,
 * so setListener may be called in any order before the click. setCancel hides the cancel button
 * when its text is empty, which turns the prompt into a single-button notice.
 */
package com.calvono.basemodule.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvono.basemodule.R;

/**
 * 通用提示对话框：标题、内容、确定和取消（取消文字为空时隐藏）
 */
public class MessageDialog {

    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static class Builder {
        private final Dialog dialog;
        private final TextView title;
        private final TextView message;
        private final TextView confirm;
        private final TextView cancel;
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            dialog = new Dialog(activity, R.style.BaseDialog);
            dialog.setContentView(R.layout.dialog_message);
            title = dialog.findViewById(R.id.tv_message_title);
            message = dialog.findViewById(R.id.tv_message_message);
            confirm = dialog.findViewById(R.id.tv_message_confirm);
            cancel = dialog.findViewById(R.id.tv_message_cancel);
            // The dialog dismisses even when no listener is set.
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onConfirm(dialog);
            });
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            });
        }

        public Builder setTitle(String text) {
            title.setText(text);
            return this;
        }

        public Builder setMessage(String text) {
            message.setText(text);
            return this;
        }

        public Builder setConfirm(String text) {
            confirm.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            cancel.setText(text);
            // Null or empty text hides the cancel button, and any other text shows it again. For
            // example, setCancel("") followed by setCancel("No") leaves the button visible.
            cancel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * With false, the back key cannot close the dialog, so only the buttons can.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
