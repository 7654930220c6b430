/*
 * Shows a coupon's usage rules in a dialog with a title, a message and a close button. The setters
 * write straight into the views, so they can be called before or after show. Close only dismisses.
 */
package com.calvono.basemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.calvono.basemodule.R;

/**
 * 优惠券使用规则
 */
public class CouponDescDialog {

    public static class Builder {
        private final Dialog dialog;

        /**
         * The layout is set before the views are looked up, so the setters can find their views.
         */
        public Builder(Activity activity) {
            dialog = new Dialog(activity, R.style.BaseDialog);
            dialog.setContentView(R.layout.dialog_coupon_desc);
            dialog.findViewById(R.id.tv_coupon_desc_close).setOnClickListener(v -> dialog.dismiss());
        }

        public Builder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.tv_coupon_desc_title)).setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            ((TextView) dialog.findViewById(R.id.tv_coupon_desc_message)).setText(message);
            return this;
        }

        /**
         * Returns the same Dialog each time, so callers can dismiss it later.
         */
        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
