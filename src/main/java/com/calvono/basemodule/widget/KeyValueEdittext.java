/*
 * A labelled input row: a key TextView, a value EditText and a bottom divider line, inflated into
 * this FrameLayout. The constructor reads the KeyValueEdittext XML attributes and hands each one
 * that is present to the matching public setter. Code can therefore set the same properties later
 * through those setters. A selectable white background is applied when none was given. The getters
 * expose the three child views for settings the setters do not cover.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvono.basemodule.R;

public class KeyValueEdittext extends FrameLayout {

    private TextView tv_key;
    private EditText et_value;
    private View buttom_line;

    public KeyValueEdittext(Context context) {
        this(context, null);
    }

    public KeyValueEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueEdittext(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly to the view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.key_value_edittext, this);
        tv_key = findViewById(R.id.tv_key);
        et_value = findViewById(R.id.et_value);
        buttom_line = findViewById(R.id.buttom_line);
        // Each attribute is applied only if hasValue reports it. Attributes left out of XML keep
        // whatever the inflated layout defines.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeyValueEdittext);
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_keyText)) {
            setLeftText(typedArray.getString(R.styleable.KeyValueEdittext_keyText));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueText)) {
            setRightText(typedArray.getString(R.styleable.KeyValueEdittext_valueText));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_keyHint)) {
            setLeftHint(typedArray.getString(R.styleable.KeyValueEdittext_keyHint));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueHint)) {
            setRightHint(typedArray.getString(R.styleable.KeyValueEdittext_valueHint));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_keyIcon)) {
            // The icon is resolved from its resource id. The hasValue guard means the default of 0
            // is not used when the attribute is absent.
            setLeftIcon(getContext().getResources().getDrawable(typedArray.getResourceId(R.styleable.KeyValueEdittext_keyIcon, 0)));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueIcon)) {
            setRightIcon(getContext().getResources().getDrawable(typedArray.getResourceId(R.styleable.KeyValueEdittext_valueIcon, 0)));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_keyTextColor)) {
            setLeftColor(typedArray.getColor(R.styleable.KeyValueEdittext_keyTextColor, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueTextColor)) {
            setRightColor(typedArray.getColor(R.styleable.KeyValueEdittext_valueTextColor, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueHintColor)) {
            setRightHintColor(typedArray.getColor(R.styleable.KeyValueEdittext_valueHintColor, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_keyTextSize)) {
            // getDimensionPixelSize already converts to pixels, so the size is passed with
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            setLeftSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.KeyValueEdittext_keyTextSize, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueTextSize)) {
            setRightSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.KeyValueEdittext_valueTextSize, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueInputType)) {
            // The raw input type flags from XML go straight to the EditText.
            setInputType(typedArray.getInt(R.styleable.KeyValueEdittext_valueInputType, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_btm_lineColor)) {
            // The attribute is read as a drawable, so either a color value or a drawable reference
            // can be given.
            setLineDrawable(typedArray.getDrawable(R.styleable.KeyValueEdittext_btm_lineColor));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_btm_lineVisible)) {
            setLineVisible(typedArray.getBoolean(R.styleable.KeyValueEdittext_btm_lineVisible, true));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_btm_lineSize)) {
            setLineSize(typedArray.getDimensionPixelSize(R.styleable.KeyValueEdittext_btm_lineSize, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_btm_lineMargin)) {
            setLineMargin(typedArray.getDimensionPixelSize(R.styleable.KeyValueEdittext_btm_lineMargin, 0));
        }
        if (typedArray.hasValue(R.styleable.KeyValueEdittext_valueFocusable)) {
            setRightFocusable(typedArray.getBoolean(R.styleable.KeyValueEdittext_valueFocusable, true));
        }
        // The super constructor has already applied any background from XML or style. The default
        // is used only when that left none.
        if (getBackground() == null) {
            Drawable bg = getContext().getResources().getDrawable(R.drawable.selector_selectable_white);
            // setBackground exists only from JELLY_BEAN on, so older levels use the older
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(bg);
            } else {
                setBackgroundDrawable(bg);
            }
        }
        // Recycled only after every attribute has been read, because the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();
    }

    public void setLeftText(int resId) {
        // The resource-id overloads resolve the string and forward to the CharSequence versions.
        setLeftText(getResources().getString(resId));
    }

    public void setLeftText(CharSequence text) {
        tv_key.setText(text);
    }

    public void setLeftHint(int resId) {
        setLeftHint(getResources().getString(resId));
    }

    public void setLeftHint(CharSequence text) {
        tv_key.setHint(text);
    }

    public void setRightText(int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightText(CharSequence text) {
        et_value.setText(text);
    }

    public void setRightHint(int resId) {
        setRightHint(getResources().getString(resId));
    }

    public void setRightHint(CharSequence text) {
        et_value.setHint(text);
    }

    public void setLeftIcon(int resId) {
        // Ids of 0 or below are ignored, so this overload cannot clear an icon. Passing null to
        // the Drawable overload clears it.
        if (resId > 0) {
            setLeftIcon(getContext().getResources().getDrawable(resId));
        }
    }

    public void setLeftIcon(Drawable drawable) {
        // The drawable is set on the start side and the other three sides are set to null, so any
        // other compound drawables on the key view are removed.
        tv_key.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightIcon(int resId) {
        if (resId > 0) {
            setRightIcon(getContext().getResources().getDrawable(resId));
        }
    }

    public void setRightIcon(Drawable drawable) {
        // Puts the drawable on the right side of the value field and clears the other sides.
        et_value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setLeftColor(int color) {
        tv_key.setTextColor(color);
    }

    public void setRightColor(int color) {
        et_value.setTextColor(color);
    }

    public void setRightHintColor(int color) {
        et_value.setHintTextColor(color);
    }

    public void setLeftSize(int unit, float size) {
        tv_key.setTextSize(unit, size);
    }

    public void setRightSize(int unit, float size) {
        et_value.setTextSize(unit, size);
    }

    public void setInputType(int inputType) {
        et_value.setInputType(inputType);
    }

    public void setLineVisible(boolean visible) {
        // GONE also removes the line's space from the layout, not just its drawing.
        buttom_line.setVisibility(visible?VISIBLE:GONE);
    }

    public void setLineColor(int color) {
        // A plain color is wrapped in a ColorDrawable and then takes the same path as a drawable.
        setLineDrawable(new ColorDrawable(color));
    }

    public void setLineDrawable(Drawable drawable) {
        // JELLY_BEAN is the first level with setBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            buttom_line.setBackground(drawable);
        } else {
            buttom_line.setBackgroundDrawable(drawable);
        }
    }

    public void setLineSize(int size) {
        // Only the height changes. Setting the params back makes the view lay out again with the
        // new size.
        ViewGroup.LayoutParams lineLp = buttom_line.getLayoutParams();
        lineLp.height = size;
        buttom_line.setLayoutParams(lineLp);
    }

    public void setLineMargin(int size) {
        // The cast assumes the line's params are FrameLayout params, which holds while the line is
        // a direct child of a FrameLayout. The same margin is applied to both sides.
        LayoutParams lineLp = (LayoutParams)buttom_line.getLayoutParams();
        lineLp.leftMargin = size;
        lineLp.rightMargin = size;
        buttom_line.setLayoutParams(lineLp);
    }

    public TextView getLeftView() {
        return tv_key;
    }

    public EditText getRightView() {
        return et_value;
    }

    public View getLineView() {
        return buttom_line;
    }

    public void setRightFocusable(boolean focusable) {
        // When false, the value field cannot take focus, so it cannot be typed into.
        et_value.setFocusable(focusable);
    }
}
