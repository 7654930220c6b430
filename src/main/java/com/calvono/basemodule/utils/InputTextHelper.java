/*
 * Watches a set of TextViews and enables the target view only while every one of them has text. It
 * registers itself as each view's TextWatcher, so any edit rechecks all the views.
 */
package com.calvono.basemodule.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框都有内容时按钮才可点击
 */
public class InputTextHelper implements TextWatcher {
    private final View mView;
    private final List<TextView> mViewSet = new ArrayList<>();

    public InputTextHelper(View view) {
        mView = view;
    }

    public void addViews(TextView... views) {
        for (TextView view : views) {
            view.addTextChangedListener(this);
            mViewSet.add(view);
        }
        // Sets the starting state right away; the Editable argument is not read, so null is
        // accepted. With no views added, the target is enabled.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextView view : mViewSet) {
            // Spaces count as content, and only a length of zero disables the target.
            if (view.getText().length() == 0) {
                mView.setEnabled(false);
                return;
            }
        }
        mView.setEnabled(true);
    }
}
