/*
 * Edit text that regroups its content into blocks of four each time it changes, by stripping the
 * spaces and inserting them again.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 银行卡号输入框：每 4 位数字后加一个空格
 */
public class AccountEditText extends AppCompatEditText {
    private boolean formatting;

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again, and the flag stops that nested call from
                // reformatting.
                if (formatting) {
                    return;
                }
                // Only spaces are removed, and other characters are grouped as they are; for
                // example, "12345" becomes "1234 5".
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Text is set only when it differs, which prevents an endless loop of edits.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    setText(grouped);
                    // The cursor always goes to the end, even after an edit in the middle.
                    setSelection(grouped.length());
                    formatting = false;
                }
            }
        });
    }
}
