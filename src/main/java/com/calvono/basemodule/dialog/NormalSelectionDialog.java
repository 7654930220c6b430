/*
 * Shows a list of choices at the bottom of the screen, one button per entry, with a cancel button
 * below. The constructor applies the title visibility, cancel text, outside-touch rule and width
 * from the Builder once. setDataList reads the Builder again on every call for item height, text
 * color, text size and the listener. Item clicks do not dismiss the dialog; only cancel does.
 */
package com.calvono.basemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvono.basemodule.R;
import com.calvono.basemodule.utils.DisplayUtil;

import java.util.List;

/**
 * 底部选择列表：每一项一个按钮，最下面是取消
 */
public class NormalSelectionDialog extends Dialog {

    public interface OnItemListener {
        void onItemClick(Button button, int position);
    }

    /**
     * Kept so setDataList and the click handlers use the current Builder values rather than copies
     * taken at build time.
     */
    private final Builder mBuilder;
    private final LinearLayout mItems;

    private NormalSelectionDialog(Builder builder) {
        super(builder.activity, R.style.BaseDialog);
        mBuilder = builder;
        setContentView(R.layout.dialog_normal_selection);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        findViewById(R.id.dialog_selection_title).setVisibility(builder.titleVisible ? View.VISIBLE : View.GONE);
        mItems = findViewById(R.id.dialog_selection_items);
        Button cancel = findViewById(R.id.dialog_selection_cancel);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width is a fraction of the screen width. For example, itemWidth 0.8 on a
            // 1080-pixel-wide screen gives 864 pixels. The height wraps the content.
            int width = (int) (builder.activity.getResources().getDisplayMetrics().widthPixels * builder.itemWidth);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDataList(List<String> list) {
        // Removes the previous buttons, so each call replaces the list instead of adding to it.
        mItems.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Button button = new Button(getContext());
            button.setText(list.get(i));
            button.setBackgroundResource(R.color.white);
            button.setTextColor(getContext().getResources().getColor(mBuilder.itemTextColor));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBuilder.itemTextSize);
            // Captured per iteration so each button reports its own index in the list.
            final int position = i;
            button.setOnClickListener(v -> {
                if (mBuilder.onItemListener != null) {
                    mBuilder.onItemListener.onItemClick(button, position);
                }
            });
            // Each button fills the width and gets itemHeight converted from dp to pixels.
            mItems.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(getContext(), mBuilder.itemHeight)));
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean titleVisible = true;
        /**
         * Height of each item in dp. The default is 45.
         */
        private int itemHeight = 45;
        private float itemWidth = 1f;
        private int itemTextColor = R.color.black;
        private int itemTextSize;
        private String cancelText = "取消";
        private OnItemListener onItemListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Activity activity) {
            this.activity = activity;
            // The default text size is 16 dp, converted to pixels here, because setItemTextSize
            // and setDataList work in pixels.
            itemTextSize = DisplayUtil.dip2px(activity, 16);
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        /** 每一项的高度，单位 dp */
        public Builder setItemHeight(int height) {
            itemHeight = height;
            return this;
        }

        /** 宽度占屏幕宽度的比例 */
        public Builder setItemWidth(float width) {
            itemWidth = width;
            return this;
        }

        public Builder setItemTextColor(int colorRes) {
            itemTextColor = colorRes;
            return this;
        }

        /** 文字大小，单位 px */
        public Builder setItemTextSize(int size) {
            itemTextSize = size;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setOnItemListener(OnItemListener listener) {
            onItemListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings.
         */
        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
