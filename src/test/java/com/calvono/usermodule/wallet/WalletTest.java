/*
 * Robolectric tests of the wallet screens against the shared server's WalletApi. The wallet screen
 * gets its figures as a model built the way the Mine tab builds it and passed in through its start
 * intent. Its buttons open the details list, card list and withdrawal. The tests cover paged,
 * tabbed details, card selection and withdrawal with its result screen, and the withdrawal limits.
 * They also cover card management, the add-card form's checks in order, the supported banks and
 * other user screens. Screens started for a result are built separately, and the result is handed
 * back by hand. Pager fragments and list rows only appear after the main looper runs, which
 * until() and list() take care of.
 */
package com.calvono.usermodule.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvono.ShopTest;
import com.calvono.server.Users;
import com.calvono.server.WalletApi;
import com.calvono.usermodule.R;
import com.calvono.usermodule.UserActivity;
import com.calvono.usermodule.login.presenter.WalletPresenter;
import com.calvono.usermodule.mvp.ui.activity.EnterpriseEntryActivity;
import com.calvono.usermodule.mvp.ui.activity.EnterpriseFinanceActivity;
import com.calvono.usermodule.mvp.ui.activity.HuiCurrencyActivity;
import com.calvono.usermodule.mvp.ui.activity.IntegralActivity;
import com.calvono.usermodule.wallet.activity.AddBankActivity;
import com.calvono.usermodule.wallet.activity.BankListActivity;
import com.calvono.usermodule.wallet.activity.SupportBankListActivity;
import com.calvono.usermodule.wallet.activity.WalletActivity;
import com.calvono.usermodule.wallet.activity.WalletDetailsListActivity;
import com.calvono.usermodule.wallet.activity.WalletExtractResultActivity;
import com.calvono.usermodule.wallet.activity.WithdrawActivity;
import com.calvono.usermodule.wallet.fragment.BankCardFragment;
import com.calvono.usermodule.wallet.fragment.WechatFragment;
import com.calvono.usermodule.wallet.model.MyWalletModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class WalletTest extends ShopTest {

    @Test
    public void walletShowsTheMineTabsDataAndOpensItsScreens() throws Exception {
        login("13800010001");
        // A one-slot array lets the anonymous IView write the model it receives.
        MyWalletModel[] model = new MyWalletModel[1];
        // as MineFragment does: its WalletPresenter keeps the model, a tap starts the wallet with it
        new WalletPresenter(app, ArtUtils.obtainAppComponentFromContext(app)).myWallet(Message.obtain(new IView() {
            public void showMessage(String message) {
            }

            public void handleMessage(Message message) {
                model[0] = (MyWalletModel) message.obj;
            }
        }));
        await(() -> model[0] != null);
        // startMe only starts the activity; next() takes that intent so the wallet is built with
        // the model in its extras.
        WalletActivity.Companion.startMe(Robolectric.buildActivity(UserActivity.class).setup().get(), model[0]);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next()).setup().get();
        // Both figures are shown with two decimals, e.g. 568.5 as "568.50".
        assertEquals("568.50", text(wallet, R.id.tv_balance));
        assertEquals("88.50", text(wallet, R.id.tv_record_price));
        wallet.findViewById(R.id.tv_detailed).performClick();
        assertEquals(WalletDetailsListActivity.class.getName(), next().getComponent().getClassName());
        wallet.findViewById(R.id.tv_bank_list).performClick();
        assertEquals(BankListActivity.TYPE_MANAGE, next().getStringExtra("type"));
        wallet.findViewById(R.id.button).performClick();
        Intent withdraw = next();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw intent carries the balance as a double and the minimum as an int; the
        // bounds checks later rely on both values.
        assertEquals(568.5, withdraw.getDoubleExtra("amountFee", 0), 0.001);
        assertEquals(10, withdraw.getIntExtra("withdrawalMinPrice", 0));
    }

    @Test
    public void walletOpensBeforeItsFiguresArrive() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Without a model in the intent the figures are empty, and the text views show the string
        // "null".
        assertEquals("null", text(wallet, R.id.tv_balance));
        assertEquals("null", text(wallet, R.id.tv_record_price));
    }

    @Test
    public void walletDetailsListTheRecordsByTypeTwentyAPageOrTheEmptyText() throws Exception {
        Users.User user = login("13800010002");
        WalletApi.Wallet wallet = WalletApi.of(user);
        // Each record gets a later timestamp than the last, so the newest, "返利24", is expected at
        // the top of the list.
        for (int i = 0; i < 25; i++) wallet.record(1, 1, "返利" + i, System.currentTimeMillis() + i);
        WalletDetailsListActivity activity = Robolectric.buildActivity(WalletDetailsListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("支出", tabs.getTabAt(0).getText().toString());
        RecyclerView expenses = list(activity, 0);
        // The expenses tab holds two server records; child count is also awaited because rows are
        // laid out after the adapter fills.
        until(() -> expenses.getAdapter() != null && expenses.getAdapter().getItemCount() == 2 && expenses.getChildCount() == 2);
        assertEquals("购物抵扣", text(expenses.getChildAt(0), R.id.item_fg_wallet_detail_list_name));
        assertEquals("-20.00", text(expenses.getChildAt(0), R.id.item_fg_wallet_detail_list_num));
        ((ViewPager) activity.findViewById(R.id.wallet_details_list_vp)).setCurrentItem(1);
        RecyclerView income = list(activity, 1);
        // 25 income records yield one page of 20 rows plus one more adapter item, so the count is
        // 21, not 25.
        until(() -> income.getAdapter() != null && income.getAdapter().getItemCount() == 20 + 1 && income.getChildCount() > 1);
        assertEquals("返利24", text(income.getChildAt(0), R.id.item_fg_wallet_detail_list_name));
        assertEquals("+1.00", text(income.getChildAt(0), R.id.item_fg_wallet_detail_list_num));

        // login() switches the session to a second user whose flows are emptied, so its expenses
        // tab has nothing to show.
        WalletApi.of(login("13800010012")).flows.clear();
        WalletDetailsListActivity empty = Robolectric.buildActivity(WalletDetailsListActivity.class).setup().get();
        View emptyView = list(empty, 0).getRootView();
        until(() -> shown(emptyView, "暂时没有支出明细"));
    }

    @Test
    public void walletDetailsAskForEachPageOnceAndSurviveBeingRecreated() throws Exception {
        Users.User user = login("13800010007");
        WalletApi.Wallet wallet = WalletApi.of(user);
        // 45 records make three pages of 20, 20 and 5.
        for (int i = 0; i < 45; i++) wallet.record(1, 1, "返利" + i, System.currentTimeMillis() + i);
        ActivityController<WalletDetailsListActivity> controller = Robolectric.buildActivity(WalletDetailsListActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.wallet_details_list_vp)).setCurrentItem(1);
        RecyclerView income = list(controller.get(), 1);
        until(() -> income.getAdapter() != null && income.getAdapter().getItemCount() == 21);
        // After reaching the list's end twice, only page two may load: the count reaches 41 (40
        // rows plus one), and after another 300 ms it is still 41.
        endReachedTwice(income);
        until(() -> income.getAdapter().getItemCount() >= 41);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(41, income.getAdapter().getItemCount());

        // rebuilt by the system, as after a rotation
        WalletDetailsListActivity again = controller.recreate().get();
        ((ViewPager) again.findViewById(R.id.wallet_details_list_vp)).setCurrentItem(1);
        // The rebuilt income tab must load again and show the newest record.
        until(() -> shown(again.getWindow().getDecorView(), "返利44"));
    }

    @Test
    public void withdrawToACardLowersTheBalanceAndShowsTheResult() throws Exception {
        Users.User user = login("13800010003");
        // Binds one card so the selection list has exactly one row.
        WalletApi.of(user).bind("6222021234567890", "张三", "13800010003");
        WithdrawActivity activity = withdraw();
        BankCardFragment page = fragment(activity, BankCardFragment.class);
        page.getView().findViewById(R.id.bank_card_select).performClick();
        // The fragment starts the card list for a result through its activity, so the activity's
        // shadow holds the intent.
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BankListActivity.TYPE_SELECT, select.getStringExtra("type"));
        BankListActivity cards = Robolectric.buildActivity(BankListActivity.class, select).setup().get();
        RecyclerView rows = cards.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(cards.isFinishing());
        // Robolectric does not carry the result between separately built activities, so the card
        // list's result intent is handed to the withdraw screen here.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // The card shows the bank name with the last four digits of 6222021234567890.
        assertEquals("中国工商银行(7890)", text(page.getView(), R.id.bank_card_name));
        ((TextView) page.getView().findViewById(R.id.bank_card_amount)).setText("100");
        page.getView().findViewById(R.id.bank_card_withdraw).performClick();
        await(activity::isFinishing);
        // 568.5 minus the 100 withdrawn leaves 468.5.
        assertEquals(468.5, WalletApi.of(user).balance(), 0.001);
        Activity result = Robolectric.buildActivity(WalletExtractResultActivity.class, next()).setup().get();
        assertEquals("到银行卡", text(result, R.id.wallet_extract_result_channel));
        assertEquals("100.00", text(result, R.id.wallet_extract_result_num));

        WithdrawActivity wechat = withdraw();
        assertEquals("提现到微信", ((TabLayout) wechat.findViewById(R.id.tablayout)).getTabAt(1).getText().toString());
        ((ViewPager) wechat.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fragment(wechat, WechatFragment.class).getView(), "提现到微信零钱"));
    }

    @Test
    public void bankListOpenedWithoutATypeSelects() throws Exception {
        Users.User user = login("13800010008");
        WalletApi.of(user).bind("6222021234567892", "张三", "13800010008");
        BankListActivity cards = Robolectric.buildActivity(BankListActivity.class).setup().get();
        RecyclerView rows = cards.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
    }

    @Test
    public void withdrawalRefusesNoCardBelowTheMinimumAndAboveTheBalance() throws Exception {
        Users.User user = login("13800010004");
        WalletApi.of(user).bind("6222021234567891", "张三", "13800010004");
        BankCardFragment page = fragment(withdraw(), BankCardFragment.class);
        // With no card chosen, the first check refuses before the amount is looked at.
        page.getView().findViewById(R.id.bank_card_withdraw).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        Intent picked = new Intent().putExtra("data", new com.calvono.usermodule.wallet.model.BankCardModel(
                (int) WalletApi.of(user).cards.get(0).get("id"), "张三", null, "6222021234567891", null, "中国工商银行", null, null, null, null));
        // The card choice is fed to the fragment directly instead of going through the card list.
        page.onActivityResult(BankCardFragment.SELECT_BANK_CARD_CODE, Activity.RESULT_OK, picked);
        // 5 is below the minimum of 10 and 600 is above the 568.5 balance; each must be refused
        // with its own toast.
        for (String[] tryIt : new String[][]{{"5", "提现金额不能低于10元"}, {"600", "可提现余额不足"}}) {
            ((TextView) page.getView().findViewById(R.id.bank_card_amount)).setText(tryIt[0]);
            page.getView().findViewById(R.id.bank_card_withdraw).performClick();
            await(() -> tryIt[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Both refusals leave the balance untouched.
        assertEquals(568.5, WalletApi.of(user).balance(), 0.001);
    }

    @Test
    public void bankCardsListMaskedUnbindAndAddACard() throws Exception {
        Users.User user = login("13800010005");
        WalletApi.of(user).bind("6217001234567890", "李四", "13800010005");
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class,
                new Intent(app, BankListActivity.class).putExtra("type", BankListActivity.TYPE_MANAGE)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() == 1);
        // The number is masked to its last four digits, with a trailing space the assertion keeps.
        assertEquals("**** **** **** 7890 ", text(rows.getChildAt(0), R.id.tv_bank_id));
        rows.getChildAt(0).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.calvono.basemodule.R.id.dialog_selection_items);
        assertEquals("解除绑定", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        // Unbinding must remove the card both on the server and from the list.
        until(() -> WalletApi.of(user).cards.isEmpty() && rows.getChildCount() == 0);

        list.findViewById(R.id.btn_withdrawal).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class, add).setup().get();
        ((TextView) form.findViewById(R.id.et_cardholder_name_value)).setText("李四");
        ((TextView) form.findViewById(R.id.et_bank_id_value)).setText("6228481234567890");
        // The form groups the typed card number in fours.
        assertEquals("6228 4812 3456 7890", text(form, R.id.et_bank_id_value));
        await(() -> "中国农业银行".equals(text(form, R.id.tv_bank_name_value)));
        ((TextView) form.findViewById(R.id.et_mobile_id_value)).setText("13800010005");
        form.findViewById(R.id.btn_withdrawal).performClick();
        await(form::isFinishing);
        // The card list is told RESULT_OK with no data, and from that alone it reloads the new
        // card.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        until(() -> rows.getChildCount() == 1);
        assertEquals("中国农业银行", text(rows.getChildAt(0), R.id.tv_bank_name));
    }

    @Test
    public void addBankChecksInOrder() throws Exception {
        Users.User user = login("13800010006");
        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        View bind = form.findViewById(R.id.btn_withdrawal);
        check(bind, "请输入持卡人姓名");
        ((TextView) form.findViewById(R.id.et_cardholder_name_value)).setText("李四");
        check(bind, "请输入持卡人本人银行卡号");
        TextView card = form.findViewById(R.id.et_bank_id_value);
        // each text change of the card sends a lookup; each answer sets the bank's text once
        int[] sent = changes(card), answered = changes(form.findViewById(R.id.tv_bank_name_value));
        card.setText("9999001234567890");
        await(() -> answered[0] == sent[0]);
        // An unknown number leaves no bank, gives the "wrong card number" toast, and keeps the
        // bank row hidden.
        check(bind, "请输入正确的银行卡号");
        assertEquals(View.GONE, form.findViewById(R.id.ll_back).getVisibility());
        card.setText("6225881234567890");
        await(() -> answered[0] == sent[0]);
        assertEquals("招商银行", text(form, R.id.tv_bank_name_value));
        card.setText("6225881234567899");
        // Tapped right after the number changes, before its lookup answers, the shown bank belongs
        // to the old number and the form reports a mismatch.
        check(bind, "卡号和发卡行不匹配");
        // The bank name's tag takes the new number once its lookup answers, which lets the check
        // move on to the mobile.
        await(() -> "6225881234567899".equals(form.findViewById(R.id.tv_bank_name_value).getTag()));
        check(bind, "请输入银行卡柜台预留手机号");
        ((TextView) form.findViewById(R.id.et_mobile_id_value)).setText("1380001");
        // "1380001" has only seven digits and is refused as a mobile number.
        check(bind, "请输入正确的银行卡柜台预留手机号");
        // No card was bound by any of these attempts.
        assertTrue(WalletApi.of(user).cards.isEmpty());
    }

    @Test
    public void supportedBanksComeFromTheServer() {
        SupportBankListActivity activity = Robolectric.buildActivity(SupportBankListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The server offers four banks; the button is hidden and the bind hint shown on this list.
        until(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 0);
        assertEquals("中国工商银行", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_withdrawal).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_support_bind).getVisibility());
    }

    @Test
    public void otherUserScreensOpenWithTitlesAndRows() {
        IntegralActivity integral = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        assertEquals("我的积分", text(integral, R.id.title));
        assertEquals("兑换记录", ((TabLayout) integral.findViewById(R.id.tablayout)).getTabAt(1).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ((RecyclerView) integral.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        HuiCurrencyActivity hui = Robolectric.buildActivity(HuiCurrencyActivity.class).setup().get();
        assertEquals("我的国惠币", text(hui, R.id.title));
        assertEquals(10, ((RecyclerView) hui.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("企业入驻", text(Robolectric.buildActivity(EnterpriseEntryActivity.class).setup().get(), R.id.title));
        EnterpriseFinanceActivity finance = Robolectric.buildActivity(EnterpriseFinanceActivity.class).setup().get();
        assertEquals("企业财报", text(finance, R.id.title));
        assertEquals(10, ((RecyclerView) finance.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("用户", Robolectric.buildActivity(UserActivity.class).setup().get().getTitle().toString());
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private WithdrawActivity withdraw() {
        Bundle extras = new Bundle();
        extras.putDouble("amountFee", 568.5);
        extras.putInt("withdrawalMinPrice", 10);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(app, WithdrawActivity.class).putExtras(extras)).setup().get();
        // Idling lets the pager create its fragments, which fragment() then looks up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first attached fragment of the type, or fails with AssertionError if there is
     * none.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** the details list of one tab, once the pager has made it */
    private static RecyclerView list(FragmentActivity activity, int tab) {
        // Relies on the fragment manager's order matching the tab order, and waits until that
        // tab's view exists.
        until(() -> activity.getSupportFragmentManager().getFragments().size() > tab
                && activity.getSupportFragmentManager().getFragments().get(tab).getView() != null);
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.fg_wallet_details_rv);
    }

    /** like await, but lets the frame clock run so lists lay out their rows */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 20 ms, so animation frames run and RecyclerViews
        // lay out their rows, which plain await does not do.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** counts the text changes of a field */
    private static int[] changes(TextView field) {
        // A one-slot array lets the watcher add to the count, and the caller keeps reading the
        // same live array.
        int[] count = {0};
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int after) {
                count[0]++;
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return count;
    }

    /**
     * Taps once and expects the latest toast to be exactly this text.
     */
    private static void check(View button, String toast) {
        button.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static boolean shown(View root, String text) {
        // isShown requires the view and every ancestor to be visible, so matching text in a hidden
        // view does not count.
        if (root instanceof TextView) return root.isShown() && text.equals(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            // Searches depth first and stops at the first visible match.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Casts to TextView, so an id of any other kind of view throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
