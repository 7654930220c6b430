/*
 * Robolectric tests of the address screens against the server's address store (AddrApi). Most
 * tests seed addresses straight into the store. They then check the list's default badge, default
 * switch, delete, refresh, pick and edit launch, and the add form's region dialog, save and field
 * checks. The edit screen's save and delete are checked too. A pick is observed by registering the
 * Picked subscriber on the default EventBus around one click. The tests treat defaultShow 0 as the
 * default address: it shows the badge, checks the checkbox, and is what ticking the checkbox
 * saves.
 */
package com.calvono.usermodule.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.ShopTest;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.widget.KeyValueEdittext;
import com.calvono.server.AddrApi;
import com.calvono.server.Users;
import com.calvono.usermodule.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressTest extends ShopTest {

    /**
     * Captures the last AddrListModel posted on the EventBus; it stays null when nothing is posted
     * while registered.
     */
    public static class Picked {
        AddrListModel model;

        /**
         * EventBus's default POSTING mode delivers on the posting thread, so the model is set by
         * the time performClick returns.
         */
        @Subscribe
        public void on(AddrListModel model) {
            this.model = model;
        }
    }

    /**
     * Builds a store body whose street is the linkman plus "家", e.g. "张三" gives "张三家", which the
     * list shows after city and county.
     */
    private static JsonObject address(String linkman, int defaultShow) {
        JsonObject body = new JsonObject();
        body.addProperty("address", linkman + "家");
        body.addProperty("addressType", "home");
        body.addProperty("provName", "广东省");
        body.addProperty("cityName", "深圳市");
        body.addProperty("countyName", "南山区");
        body.addProperty("linkman", linkman);
        body.addProperty("mobile", "13700000000");
        body.addProperty("postalCode", "10010");
        body.addProperty("defaultShow", defaultShow);
        return body;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers wait
     * for the holder before using this.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listShowsDefaultSetsDefaultDeletesRefreshesAndHandsBackAPick() throws Exception {
        Users.User user = login("13900000011");
        AddrApi store = AddrApi.of(server);
        // 张三 is saved with defaultShow 0 and 李四 with 1, so 张三 is the default and takes row 0.
        store.save(user.userId, new JsonObject(), address("张三", 0));
        store.save(user.userId, new JsonObject(), address("李四", 1));
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for both the item count and a laid-out second row, because the adapter can report
        // two items before the rows exist.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_adress_default).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.tv_adress_default).getVisibility());
        assertEquals("深圳市 南山区 张三家", ((TextView) row(list, 0, R.id.tv_address)).getText().toString());

        // Making row 1 default flips both rows on screen and in the store: 李四 becomes 0 and 张三
        // becomes 1.
        row(list, 1, R.id.btn_default).performClick();
        await(() -> row(list, 1, R.id.tv_adress_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0, R.id.tv_adress_default).getVisibility());
        assertEquals(0, store.list(user.userId).get(1).get("defaultShow").getAsInt());
        assertEquals(1, store.list(user.userId).get(0).get("defaultShow").getAsInt());

        // Holds row 0's view before the delete so the test can tap the row after it has been
        // removed.
        View removed = row(list, 0, R.id.screen_layout);
        row(list, 0, R.id.btn_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, store.list(user.userId).size());
        // a tap on the row as it goes picks nothing
        Picked none = new Picked();
        EventBus.getDefault().register(none);
        // The tap on the removed row must post no AddrListModel.
        removed.performClick();
        EventBus.getDefault().unregister(none);
        assertEquals(null, none.model);

        // 王五 is added directly to the store, so only onRefresh() brings it on screen; it lands at
        // row 1, after the remaining 李四.
        store.save(user.userId, new JsonObject(), address("王五", 1));
        activity.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        row(list, 1, R.id.screen_layout).performClick();
        EventBus.getDefault().unregister(picked);
        assertEquals("王五", picked.model.getLinkman());

        row(list, 0, R.id.tv_edit).performClick();
        // The edit screen is started from the activity, so the intent is read from the activity's
        // shadow rather than the application's.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("李四", ((AddrListModel) edit.getParcelableExtra("data")).getLinkman());
    }

    /**
     * Types into the editable right-hand view of a KeyValueEdittext, which is where the form reads
     * each value.
     */
    private static void type(AddAddressActivity activity, int id, String text) {
        ((KeyValueEdittext) activity.findViewById(id)).getRightView().setText(text);
    }

    @Test
    public void addsAnAddressPickedFromTheRegionDialog() throws Exception {
        Users.User user = login("13900000012");
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(activity, R.id.kv_consignee, "赵六");
        type(activity, R.id.kv_phone, "13600000000");
        type(activity, R.id.kv_address_det, "科技园1号");
        activity.findViewById(R.id.tv_address).performClick();
        // The region picker is the latest dialog shown after tapping the region field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择城市", ((TextView) dialog.findViewById(com.calvono.basemodule.R.id.tv_address_title)).getText().toString());
        pick(dialog, com.calvono.basemodule.R.id.lv_province, "广东省");
        pick(dialog, com.calvono.basemodule.R.id.lv_city, "深圳市");
        pick(dialog, com.calvono.basemodule.R.id.lv_area, "南山区");
        // The three picks are joined with single spaces into the region field.
        assertEquals("广东省 深圳市 南山区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        // Ticking the checkbox makes the saved address the default, which the store records as
        // defaultShow 0.
        activity.findViewById(R.id.cb_isdefault).performClick();
        activity.findViewById(R.id.btn_save_address).performClick();
        await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A new user has only this one address, so it is at index 0.
        JsonObject saved = AddrApi.of(server).list(user.userId).get(0);
        assertEquals("赵六 13600000000 广东省 深圳市 南山区 科技园1号 0", saved.get("linkman").getAsString() + " " + saved.get("mobile").getAsString()
                + " " + saved.get("provName").getAsString() + " " + saved.get("cityName").getAsString() + " " + saved.get("countyName").getAsString()
                + " " + saved.get("address").getAsString() + " " + saved.get("defaultShow").getAsInt());
    }

    /**
     * Searches the list's adapter for an item equal to the name and clicks the first match; if
     * none matches it fails with AssertionError, so a missing region stops the test there.
     */
    private static void pick(Dialog dialog, int listId, String name) {
        ListView list = dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void savingAsksForEachEmptyFieldInTurn() throws Exception {
        login("13900000013");
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        View save = activity.findViewById(R.id.btn_save_address);
        save.performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        // The name is typed with surrounding spaces and still passes the name check.
        type(activity, R.id.kv_consignee, " 赵六 ");
        save.performClick();
        assertEquals("请输入收货人手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kv_phone, "13600000000");
        save.performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tv_address)).setText("广东省 深圳市 南山区");
        save.performClick();
        assertEquals("请输入街道、门牌小区等详细信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsAndDeletesAnAddress() throws Exception {
        Users.User user = login("13900000014");
        AddrApi store = AddrApi.of(server);
        JsonObject saved = store.save(user.userId, new JsonObject(), address("钱七", 0));
        // The model mirrors the stored address with the store's addressId and defaultShow 0, so
        // the edit screen opens with the default checkbox ticked.
        AddrListModel model = new AddrListModel(saved.get("addressId").getAsInt(), "钱七家", "钱七", "13700000000", "广东省", "深圳市", "南山区", "10010", "home", 0);
        Intent intent = new Intent(app, EditAddressActivity.class).putExtra("data", model);
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        assertEquals("钱七", ((KeyValueEdittext) activity.findViewById(R.id.kv_consignee)).getRightView().getText().toString());
        assertEquals("广东省 深圳市 南山区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.cb_isdefault)).isChecked());
        ((KeyValueEdittext) activity.findViewById(R.id.kv_address_det)).getRightView().setText("新家");
        activity.findViewById(R.id.btn_save_address).performClick();
        await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新家", store.list(user.userId).get(0).get("address").getAsString());

        // The same intent is reused, so the second screen still carries the old street; it only
        // deletes, by addressId.
        EditAddressActivity again = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        again.findViewById(R.id.btn_delete).performClick();
        await(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> left = store.list(user.userId);
        assertTrue(left.isEmpty());
    }
}
