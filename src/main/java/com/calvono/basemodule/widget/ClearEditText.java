/*
 * Edit text with a clear icon in the end compound drawable slot. A text watcher shows the icon
 * while there is text. onTouchEvent clears the text when a finger lifts over the icon area and
 * then calls the optional listener. The icon comes from the end drawable set in XML, or from a
 * system default.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击后清空内容并回调 ClaerListener
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private ClaerListener claerListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square 1.2 times the text size, for example 48px for 40px text.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // The icon starts hidden, and the watcher shows it once the text changes to something
        // non-empty.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The other three drawables are kept as they are, and only the end one is swapped.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts when the icon is shown and x falls within the right padding plus the icon's
        // width, measured from the right edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText triggers the watcher, which hides the icon again.
            setText("");
            if (claerListener != null) {
                claerListener.clear();
            }
            // Consumes the event so the edit text does not also handle this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setClaerListener(ClaerListener claerListener) {
        this.claerListener = claerListener;
    }

    public interface ClaerListener {
        void clear();
    }
}
