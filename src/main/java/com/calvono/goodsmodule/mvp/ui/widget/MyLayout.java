/*
 * LinearLayout that, at the start of each touch gesture, asks its ancestors not to intercept the
 * events, so its children keep receiving the whole gesture even inside a scrolling parent.
 */
package com.calvono.goodsmodule.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MyLayout extends LinearLayout {
    public MyLayout(Context context) {
        super(context);
    }

    public MyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on ACTION_DOWN because a parent clears this flag when a new gesture
        // begins; getParent() is non-null only while the view is attached.
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            //告诉父元素不要拦截事件
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
