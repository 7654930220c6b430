/*
 * Robolectric tests cover placing an order: ConfirmOrderActivity with its address, coupon and
 * payment choice, CouponSelectActivity, WXPayEntryActivity's result handling, and
 * PaySuccessActivity. confirm builds the ConfirmOrderModel the screen reads from its serializable
 * "model" extra, with one goods line, its total, and the id of a cart row it adds on the server
 * for the user. only finds a user's first order on the server. The tests that place orders each
 * log in under a different number, so addresses and orders do not mix between tests. Server order
 * state is then compared with what the screens showed.
 */
package com.calvono.ordermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.androidcomponent.wxapi.WXPayEntryActivity;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.ordermodule.activity.AllordersActivity;
import com.calvono.ordermodule.activity.ConfirmOrderActivity;
import com.calvono.ordermodule.activity.CouponSelectActivity;
import com.calvono.ordermodule.activity.PaySuccessActivity;
import com.calvono.server.OrderApi;
import com.calvono.server.Users;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ConfirmOrderTest extends OrderTest {

    /** what the cart's 去结算 hands the confirm screen */
    private ActivityController<ConfirmOrderActivity> confirm(Users.User user, int productId, int skuId, int count, double price) {
        ConfirmOrderModel.GoodsModel goods = new ConfirmOrderModel.GoodsModel();
        goods.productId = productId;
        goods.skuId = skuId;
        goods.count = count;
        goods.price = price;
        ConfirmOrderModel model = new ConfirmOrderModel();
        model.list = Collections.singletonList(goods);
        // totalAmount is price times count, e.g. 59.9 × 2 = 119.8, which the screen shows as
        // ¥119.80.
        model.totalAmount = price * count;
        // The cart row exists before the screen opens and cartIdList carries its id; the pay test
        // below finds the user's cart empty after submitting.
        model.cartIdList = Collections.singletonList(server.carts.add(user, productId, skuId, count).cartId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(app, ConfirmOrderActivity.class).putExtras(bundle)).setup();
    }

    private OrderApi.Main only(Users.User user) {
        // get throws NoSuchElementException when the user has no order, failing the test; with
        // several orders, the first in the server's list is taken.
        return orders().orders.stream().filter(main -> main.userId == user.userId).findFirst().get();
    }

    @Test
    public void newOrderShowsGoodsTotalsDefaultAddressAndCoupons() throws Exception {
        Users.User user = login("13900000001");
        address(user, "李四", 1);
        // Two addresses are stored, 李四 with 1 and 张三 with 0; the screen must preselect 张三.
        address(user, "张三", 0);
        ConfirmOrderActivity screen = confirm(user, 105, 1051, 2, 59.9).get();
        await(() -> text(screen, R.id.tv_discount_vlaue).equals("有券可用请选择"));
        await(() -> text(screen, R.id.tv_name_text).equals("张三  13900000001"));
        // The expected street number is userId * 10 + 1, so a user id of 7 would give 科技路71号.
        assertEquals("深圳市南山区科技路" + (user.userId * 10 + 1) + "号", text(screen, R.id.tv_address_text));
        assertEquals("¥119.80", text(screen, R.id.tv_price_vlaue));
        assertEquals("¥119.80", text(screen, R.id.tv_all_price));
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        // The goods row shows the count as x2.
        assertEquals("x2", text(goods.getChildAt(0), R.id.tv_count));
    }

    @Test
    public void submittingWithoutAnAddressIsRefused() throws Exception {
        Users.User user = login("13900000002");
        ConfirmOrderActivity screen = confirm(user, 103, 1031, 1, 9.9).get();
        // No address was stored for this user, so settling is answered with the toast below.
        screen.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请先选择收货地址！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponPickerLowersTheAmountAndNoCouponRestoresIt() throws Exception {
        Users.User user = login("13900000003");
        address(user, "张三", 0);
        ConfirmOrderActivity screen = confirm(user, 105, 1051, 2, 59.9).get();
        await(() -> text(screen, R.id.tv_discount_vlaue).equals("有券可用请选择"));
        screen.findViewById(R.id.tv_discount_vlaue).performClick();
        CouponSelectActivity picker = next(CouponSelectActivity.class);
        // Confirming before any coupon is picked only shows a toast.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先选择优惠券", ShadowToast.getTextOfLatestToast());
        View first = ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0);
        // Tapping the coupon's name opens a rules dialog, while tapping rl_item picks the coupon.
        // With it, 119.80 drops by 15.00 to 104.80.
        first.findViewById(R.id.tv_name).performClick();
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("使用规则", text(rules, R.id.tv_coupon_desc_title));
        assertEquals("订单商品金额满100元可用，每单限用一张", text(rules, R.id.tv_coupon_desc_message));
        first.findViewById(R.id.rl_item).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("- ¥15.00", text(screen, R.id.tv_discount_vlaue));
        assertEquals("¥104.80", text(screen, R.id.tv_all_price));

        // "don't use" ticked and unticked again leaves no coupon chosen
        screen.findViewById(R.id.tv_discount_vlaue).performClick();
        picker = next(CouponSelectActivity.class);
        picker.findViewById(R.id.cb_is_use).performClick();
        picker.findViewById(R.id.cb_is_use).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        // With nothing chosen after the two clicks, confirm is refused and the picker stays open.
        assertFalse(picker.isFinishing());

        screen.findViewById(R.id.tv_discount_vlaue).performClick();
        picker = next(CouponSelectActivity.class);
        picker.findViewById(R.id.cb_is_use).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        // A single tick of cb_is_use followed by confirm drops the coupon, restoring the full
        // ¥119.80.
        assertEquals("¥119.80", text(screen, R.id.tv_all_price));
    }

    @Test
    public void weChatPayWithoutWeChatLeavesTheOrderUnpaid() throws Exception {
        Users.User user = login("13900000004");
        address(user, "张三", 0);
        ActivityController<ConfirmOrderActivity> controller = confirm(user, 110, 1101, 1, 89);
        await(() -> text(controller.get(), R.id.tv_name_text).startsWith("张三"));
        controller.get().findViewById(R.id.tv_settlement).performClick();
        // back from WeChat (there is none here): the screen takes the payment as not made
        await(() -> controller.pause().resume().get().isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        next(AllordersActivity.class);
        OrderApi.Main order = only(user);
        assertEquals(0, order.children.get(0).state);
        assertTrue(server.carts.of(user).isEmpty());
    }

    @Test
    public void alipayToThePickedAddressAnswersUnpaid() throws Exception {
        Users.User user = login("13900000005");
        address(user, "张三", 0);
        int other = address(user, "王五", 1);
        ConfirmOrderActivity screen = confirm(user, 101, 1012, 1, 35.9).get();
        await(() -> text(screen, R.id.tv_name_text).startsWith("张三"));
        // Posting an AddrListModel on the default EventBus stands for picking 王五's address from
        // the list. The screen's address text changes at once, and the order later stores 王五 as
        // linkman.
        EventBus.getDefault().post(new AddrListModel(other, "西湖路1号", "王五", user.mobile, "浙江省", "杭州市", "西湖区", "", "", 1));
        assertEquals("杭州市西湖区西湖路1号", text(screen, R.id.tv_address_text));
        // ll_zhifubao checks rb_alipay_pay and unchecks rb_wechat_pay. Settling then ends in the
        // 支付失败 toast and AllordersActivity at position 1, with the order left at state 0.
        screen.findViewById(R.id.ll_zhifubao).performClick();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_alipay_pay)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_wechat_pay)).isChecked());
        screen.findViewById(R.id.tv_settlement).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, next(AllordersActivity.class).getIntent().getIntExtra("position", -1));
        assertTrue(screen.isFinishing());
        OrderApi.Main order = only(user);
        assertEquals(0, order.children.get(0).state);
        assertEquals("王五", order.address.get("linkman").getAsString());
    }

    @Test
    public void nothingDueIsPaidAtOnceAndTheCouponIsThenUsedUp() throws Exception {
        Users.User user = login("13900000006");
        address(user, "张三", 0);
        ConfirmOrderActivity screen = confirm(user, 103, 1031, 1, 9.9).get();
        await(() -> text(screen, R.id.tv_discount_vlaue).equals("有券可用请选择"));
        screen.findViewById(R.id.tv_discount_vlaue).performClick();
        CouponSelectActivity picker = next(CouponSelectActivity.class);
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rl_item).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        // The 15.00 coupon on a 9.90 item leaves 9.90 − 15.00 = −5.10, which the screen shows as
        // ¥0.00.
        assertEquals("¥0.00", text(screen, R.id.tv_all_price));
        // With nothing due, settling goes straight to PaySuccessActivity and the order reaches
        // state 1.
        screen.findViewById(R.id.tv_settlement).performClick();
        await(screen::isFinishing);
        next(PaySuccessActivity.class);
        assertEquals(1, only(user).children.get(0).state);

        ConfirmOrderActivity again = confirm(user, 103, 1031, 1, 9.9).get();
        // A second confirm for the same user finds 无可用优惠券, so the used coupon is not offered
        // again.
        await(() -> text(again, R.id.tv_discount_vlaue).equals("无可用优惠券"));
    }

    @Test
    public void weChatPayResultOpensSuccessOrTheUnpaidOrders() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // onResp is called directly rather than through the pay SDK. ERR_OK finishes the entry
        // screen and opens PaySuccessActivity; ERR_USER_CANCEL, on a fresh entry screen, shows
        // 支付取消 and opens AllordersActivity at position 1.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        next(PaySuccessActivity.class);

        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, next(AllordersActivity.class).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void paySuccessLeadsHomeOrToTheOrders() throws Exception {
        PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        screen.findViewById(R.id.tv_go_home).performClick();
        // tv_go_home starts an intent with index 1, and tv_show_order opens AllordersActivity with
        // position 2.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("index", -1));
        screen.findViewById(R.id.tv_show_order).performClick();
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(AllordersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("position", -1));
    }
}
