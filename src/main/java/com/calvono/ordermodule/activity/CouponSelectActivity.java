/*
 * Lets the user pick at most one coupon from the canUsedList passed in the intent, or choose none,
 * and reports the choice to the caller as a CouponEvent over EventBus. The incoming selectIndex
 * restores the earlier choice: -1 checks the "don't use" box, 0 or more pre-checks that coupon,
 * and -2 leaves everything unchecked. The checkbox listener, the adapter's selection callback and
 * confirm all share the checked flags in canUsedList, couponBean and couponEvent.index. Confirm
 * posts either a zero-price event or the chosen coupon's parsed value, and finishes the screen
 * only after posting.
 */
package com.calvono.ordermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.dialog.CouponDescDialog;
import com.calvono.basemodule.event.CouponEvent;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.SelectCouponAdapter;
import com.calvono.ordermodule.model.vo.CouponResponseVo;
import com.calvono.ordermodule.present.OrderPresent;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券选择
 */
public class CouponSelectActivity extends BaseActivity<OrderPresent> implements View.OnClickListener, IView {
    private TextView tv_confirm;
    private RecyclerView recyclerView;
    private SelectCouponAdapter adapter;
    private CouponResponseVo couponResponseVo;
    private CheckBox cb_is_use;
    /**
     * Read from the intent, defaulting to -2 when absent.
     */
    private int selectIndex;
    /**
     * Created in initData before the checkbox can be checked there, because checking it fires the
     * listener, which writes this event's index.
     */
    private CouponEvent couponEvent;
    /**
     * The coupon currently selected, or null when none is.
     */
    private CouponResponseVo.CouponBean couponBean;

    public static void startMe(Context context, CouponResponseVo data, int selectIndex) {
        Intent intent = new Intent(context, CouponSelectActivity.class);
        intent.putExtra("couponResponseVo", data);
        intent.putExtra("selectIndex", selectIndex);
        context.startActivity(intent);
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tv_confirm = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        cb_is_use = findViewById(R.id.cb_is_use);

        tv_confirm.setOnClickListener(this);

        // Checking "don't use" clears every coupon check and the chosen coupon, and sets index -1.
        // Unchecking it changes nothing else.
        cb_is_use.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //选中
                    for (CouponResponseVo.CouponBean bean : couponResponseVo.canUsedList) {
                        bean.checked = false;
                    }
                    couponBean = null;
                    // -1 tells ConfirmOrderActivity that the user declined a coupon.
                    couponEvent.index = -1;
                    // The guard is needed because initData may check this box before the adapter
                    // exists.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon_select;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        selectIndex = getIntent().getIntExtra("selectIndex", -2);
        couponResponseVo = (CouponResponseVo) getIntent().getSerializableExtra("couponResponseVo");
        couponEvent = new CouponEvent();
        if (selectIndex == -1) {
            //不使用优惠券
            cb_is_use.setChecked(true);
        } else if (selectIndex > -1) {
            //已选择优惠券
            couponResponseVo.canUsedList.get(selectIndex).checked = true;
            couponBean = couponResponseVo.canUsedList.get(selectIndex);
            couponEvent.index = selectIndex;
        }
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        adapter = new SelectCouponAdapter(couponResponseVo.canUsedList);
        recyclerView.setAdapter(adapter);
        adapter.setSelectListener(new SelectCouponAdapter.SelectListener() {
            @Override
            public void selected(int index, CheckBox view) {
                //实现单选
                for (CouponResponseVo.CouponBean bean : couponResponseVo.canUsedList) {
                    bean.checked = false;
                }
                if (view.isChecked()) {
                    couponBean = null;
                    couponEvent.index = -2;
                    view.setChecked(false);
                } else {
                    couponBean = couponResponseVo.canUsedList.get(index);
                    couponEvent.index = index;
                    view.setChecked(true);
                    couponBean.checked = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        //子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_name) {
                    //点击描述，弹出dialog提示
                    CouponResponseVo.CouponBean couponBean = couponResponseVo.canUsedList.get(position);
                    new CouponDescDialog.Builder(CouponSelectActivity.this)
                            .setTitle("使用规则")
                            .setMessage(couponBean.ruleDesc)
                            .show();
                }
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            //点击确认
            confirm();
        }
    }

    private void confirm() {
        // The "don't use" box takes priority over any coupon that is still selected.
        if (cb_is_use.isChecked()) {
            //不使用优惠券
            couponEvent.index = -1;
            // A zero price lets ConfirmOrderActivity restore the full total.
            couponEvent.couponPrice = 0d;
            EventBus.getDefault().post(couponEvent);
            finish();
        } else {
            if (couponBean == null) {
                ToastUtils.show("请先选择优惠券");
                return;
            }
            try {
                // If calCouponValue is not a valid number, the catch shows a toast, posts nothing
                // and keeps the screen open.
                couponEvent.couponPrice = Double.parseDouble(couponBean.calCouponValue);
                couponEvent.couponId = couponBean.couponId;
                EventBus.getDefault().post(couponEvent);
                finish();
            } catch (Exception e) {
                ToastUtils.show("数据异常，请稍后再试");
            }
        }
    }

    @Nullable
    @Override
    public OrderPresent obtainPresenter() {
        return new OrderPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }
}
