/*
 * A ViewPager made to page vertically by swapping each touch event's X and Y, scaled to the view's
 * size, before the stock horizontal logic sees it.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class VerticalViewPager extends ViewPager {


    public VerticalViewPager(@NonNull Context context) {
        this(context,null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //setPageTransformer()方法用于自定义页面滑动动画，这里使用DefaultTransformer()默认切换
        setPageTransformer(true, new DefaultTransformer());
    }


    //拦截点击
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // swapEvent changes the event in place, so a second swap restores the original coordinates
        // after interception for whichever view handles it next.
        boolean intercepted = super.onInterceptTouchEvent(swapEvent(event));
        swapEvent(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapEvent(event));
    }

    /**
     * 交换X轴和Y轴的点击事件,将点击横轴位置变成竖轴位置
     */
    private MotionEvent swapEvent(MotionEvent event) {
        // E.g. in a 1080x1920 view a touch at (108, 1536) becomes (864, 192): the vertical
        // fraction 0.8 turns into the horizontal one, and 0.1 the other way.
        float width = getWidth();
        float height = getHeight();
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

}
