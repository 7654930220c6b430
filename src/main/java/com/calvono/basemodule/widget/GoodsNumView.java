/*
 * A quantity stepper with a number between a remove button and an add button. Each click reads the
 * shown number, moves it by one within the allowed bounds and reports the new value to the
 * listener, if one is set. Add is capped by the purchase limit when one is set (limit of 0 or
 * more). Otherwise it is capped by the stock, and hitting either cap shows a toast instead. Remove
 * never goes below 1. RxJava subscriptions added to the view are disposed when it detaches from
 * the window.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvono.basemodule.R;
import com.calvono.basemodule.utils.toast.ToastUtils;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GoodsNumView extends LinearLayout {
    private TextView tv_num;
    private ImageView iv_add, iv_remove;
    private int currentNum;
    private NumChangeListener listener;
    /**
     * With the default of Integer.MAX_VALUE, stock does not cap the count until setStock is
     * called.
     */
    private int stock = Integer.MAX_VALUE;
    /**
     * -1 means no purchase limit. 0 means the limit has already been used up. A positive value is
     * the most that may be bought.
     */
    private int limit = -1;
    private int index;

    private String indexes;
    private int cartId;

    private int productId;
    private int goodsId;
    private int onePosition;

    private CompositeDisposable mDisposable;

    {
        // Runs before every constructor, so addDisposable works on a new view.
        mDisposable = new CompositeDisposable();
    }

    public GoodsNumView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsNumView(@NonNull Context context, @Nullable AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_goods_num, this);
        tv_num = findViewById(R.id.tv_num);
        iv_add = findViewById(R.id.iv_add);
        iv_remove = findViewById(R.id.iv_remove);

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the text each time, so a value set through setNum is
                // what gets incremented.
                currentNum = Integer.parseInt(tv_num.getText() + "");
                //有限购
                if (limit >= 0) {
                    if (currentNum < limit) {
                        currentNum++;
                        tv_num.setText(currentNum + "");
                        if (listener != null) {
                            listener.numChanged(currentNum);
                        }
                    } else {
                        //限购商品
                        if (limit == 0) {
                            ToastUtils.show("该商品已购买达到限购件数");
                        } else {
                            ToastUtils.show("该商品仅限购" + limit + "件");
                        }
                    }
                } else {
                    //没限购情况
                    if (currentNum < stock) {
                        currentNum++;
                        tv_num.setText(currentNum + "");
                        if (listener != null) {
                            listener.numChanged(currentNum);
                        }
                    } else {
                        //无限购，库存仅有
                        ToastUtils.show("库存仅剩" + stock + "件");
                    }
                }
            }
        });

        iv_remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentNum = Integer.parseInt(tv_num.getText() + "");
                // A count of 1 is the floor: clicks at 1 neither change the text nor call the
                // listener.
                if (currentNum > 1) {
                    currentNum--;
                    tv_num.setText(currentNum + "");
                    if (listener != null) {
                        listener.numChanged(currentNum);
                    }
                }
            }
        });
    }

    public void addDisposable(Disposable subscription) {
        // The container is null after detach, so a new one is made for subscriptions added after
        // that.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    private void onUnSubscribe() {
        //取消注册，以避免内存泄露
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();  // 取消订阅
        }
        // Setting this to null makes a later addDisposable create a fresh container, instead of
        // adding to a disposed one, which would dispose the new subscription at once.
        mDisposable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onUnSubscribe();
    }

    //库存
    public void setStock(int stock) {
        this.stock = stock;
    }

    public interface NumChangeListener {
        void numChanged(int num);
    }

    public int getNum() {
        // Throws NumberFormatException if the text is not an integer.
        return Integer.parseInt(tv_num.getText() + "");
    }

    public void setNum(int num) {
        // Only the text changes. The listener is not called, and the limit and stock are not
        // checked.
        tv_num.setText(num + "");
    }


    //限购
    public void setLimit(int limit) {
        this.limit = limit;
    }

    //组合index
    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnePosition(int onePosition) {
        this.onePosition = onePosition;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setIndexes(String indexes) {
        this.indexes = indexes;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setListener(NumChangeListener listener) {
        this.listener = listener;
    }
}
