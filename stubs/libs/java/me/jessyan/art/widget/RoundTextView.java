// Stand-in for the MVPArt framework's rounded text view: a text with a rounded, stroked background.
package me.jessyan.art.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    private final Delegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new Delegate();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public class Delegate {
        private final GradientDrawable background = new GradientDrawable();
        private int strokeColor = Color.GRAY;
        private int strokeWidth = 1;

        Delegate() {
            background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            background.setColor(Color.TRANSPARENT);
            apply();
        }

        public void setStrokeColor(int color) {
            strokeColor = color;
            apply();
        }

        public void setStrokeWidth(int dp) {
            strokeWidth = dp;
            apply();
        }

        private void apply() {
            background.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), strokeColor);
            setBackground(background);
        }
    }
}
