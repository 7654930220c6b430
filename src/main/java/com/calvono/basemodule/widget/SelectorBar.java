/*
 * A four-option sort bar inflated from view_selectorbar, in which one of the comprehensive, sales
 * volume, news and price labels is marked selected at a time, starting with comprehensive. Each
 * click selects its own label, clears the other three, then calls the matching click1 to click4 on
 * the listener if one is set.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvono.basemodule.R;

public class SelectorBar extends LinearLayout {
    private TextView tv_comprehensive,tv_sales_volume,tv_news,tv_price;
    /**
     * rl_price receives the price clicks, while tv_price is the view whose selected state changes.
     */
    RelativeLayout rl_price;
    private SelectorListener listener;
    public SelectorBar(Context context) {
        this(context,null);
    }

    public SelectorBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so inflating and wiring happen once per instance; the
     * layout is inflated with this bar as its root, so its children are attached to the bar.
     */
    public SelectorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_selectorbar,this);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        tv_sales_volume = findViewById(R.id.tv_sales_volume);
        tv_news = findViewById(R.id.tv_news);
        rl_price = findViewById(R.id.rl_price);
        tv_price = findViewById(R.id.tv_price);
        // The initial selection calls no listener, as none can be set yet.
        tv_comprehensive.setSelected(true);
        setListener();
    }
    private void setListener(){
        tv_comprehensive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_comprehensive.setSelected(true);
                tv_sales_volume.setSelected(false);
                tv_news.setSelected(false);
                tv_price.setSelected(false);
                // The selection changes even with no listener, so the bar's look does not depend
                // on one being set.
                if (listener != null){
                    listener.click1();
                }
            }
        });
        tv_sales_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_comprehensive.setSelected(false);
                tv_sales_volume.setSelected(true);
                tv_news.setSelected(false);
                tv_price.setSelected(false);
                if (listener != null){
                    listener.click2();
                }
            }
        });
        tv_news.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_comprehensive.setSelected(false);
                tv_sales_volume.setSelected(false);
                tv_news.setSelected(true);
                tv_price.setSelected(false);
                if (listener != null){
                    listener.click3();
                }
            }
        });
        // The price option listens on its RelativeLayout container, so a tap anywhere in it
        // counts, and it selects tv_price.
        rl_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_comprehensive.setSelected(false);
                tv_sales_volume.setSelected(false);
                tv_news.setSelected(false);
                tv_price.setSelected(true);
                if (listener != null){
                    listener.click4();
                }
            }
        });
    }
    /**
     * Only one listener is kept; a later call replaces it, and null turns the callbacks off.
     */
    public void setSelectorListener(SelectorListener listener){
        this.listener = listener;
    }
    /**
     * click1 to click4 map in order to comprehensive, sales volume, news and price.
     */
    public interface SelectorListener{
        void click1();
        void click2();
        void click3();
        void click4();
    }
}
