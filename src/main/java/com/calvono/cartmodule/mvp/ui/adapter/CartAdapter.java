/*
 * Binds one row per shop in the cart. Each row shows the shop name, the item count and the shop
 * checkbox, and holds a nested SwipeRecyclerView of that shop's items that gets a fresh
 * CartItemAdapter on every bind. Selection moves both ways through the shared CartListBean
 * objects. An item checkbox sets that bean's checked flag and recomputes shopChecked, and the shop
 * checkbox copies its state to every bean of the shop. Selection changes and confirmed
 * swipe-deletes are passed on only through the OnViewClickListener. Without one, only the model
 * objects change.
 */
package com.calvono.cartmodule.mvp.ui.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.dialog.MessageDialog;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartListModel;
import com.calvono.cartmodule.mvp.present.CartPresent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class CartAdapter extends BaseQuickAdapter<CartListModel, BaseViewHolder> {
    /**
     * Holds the result of the all-items-checked scan in the child click handler. One field is
     * shared by every shop row, so it holds whatever the last multi-item scan produced.
     */
    public boolean isCheck = false;
    /**
     * Passed on to each CartItemAdapter so that quantity changes reach it. This class does not
     * call it directly.
     */
    private CartPresent cartPresent;

    public CartAdapter(CartPresent cartPresent, @Nullable List<CartListModel> data) {
        super(R.layout.adapter_cart, data);
        this.cartPresent = cartPresent;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartListModel item) {
        // Rows whose cartList is null or empty bind nothing, so a reused holder keeps the views
        // from whatever row it showed before.
        if (item.cartList != null && item.cartList.size() > 0) {//是否显示失效商品

            // The flag is visibility here: the shop checkbox is shown and the quick-delete view is
            // removed from layout.
            helper.setGone(R.id.cb_cart_select, true);
            helper.setGone(R.id.tv_quick_delete, false);

            helper.setText(R.id.tv_cart_name, item.shopName);
            // The count is the number of beans, not a sum of quantities. For example, three lines
            // with any counts give "3件".
            helper.setText(R.id.tv_cart_size, String.format("%s件", item.cartList.size()));
            ((CheckBox) helper.getView(R.id.cb_cart_select)).setChecked(item.shopChecked);

            // The nested list is rebuilt on every bind, so a new child adapter and new listeners
            // replace those from the previous bind of this holder.
            setItemRecycler(helper, item);
        }

    }

    private void setMenuInvalid(SwipeRecyclerView recyclerView, final List<CartListModel.CartListBean>
            cartItems) {
        if (recyclerView.getOriginAdapter() == null) {
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setText("删除")
                            .setBackgroundColor(mContext.getResources().getColor(R.color.red))
                            .setTextColor(Color.WHITE)
                            .setTextSize(12)
                            .setWidth(ArtUtils.dip2px(mContext, 55))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            });


            recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {

                @Override
                public void onItemClick(SwipeMenuBridge closeable, final int adapterPosition) {
                    closeable.closeMenu();
                    new MessageDialog.Builder((FragmentActivity) mContext)
                            .setTitle("")
                            .setMessage("确定要删除吗？")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (mOnItemClickListener != null)
                                        mOnItemClickListener.deleteProduct(cartItems.get(adapterPosition).cartId);

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            }).show();


                }

            });

        }
    }


    private void setItemRecyclerInvalid(BaseViewHolder helper, CartListModel item) {

    }

    private void setItemRecycler(BaseViewHolder helper, CartListModel item) {
        SwipeRecyclerView recyclerView = helper.getView(R.id.recycler_item_cart);

        // The row's layout position is handed to the child adapter as its shop index. The shop at
        // position 2, for example, creates an adapter holding 2.
        CartItemAdapter cartItemAdapter = new CartItemAdapter(item.cartList, helper.getLayoutPosition(), cartPresent);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));

        setMenu(recyclerView, item.cartList, cartItemAdapter);
        //点击判断
        setCheckedChange(helper, cartItemAdapter);
        // The handler captures this bind's item and helper. It receives item checkbox taps that
        // CartItemAdapter registers as child clicks.
        cartItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_select:
                        CheckBox cbSelect = (CheckBox) view;
                        // The checkbox has already toggled when the click arrives, so the bean
                        // copies the view's new state.
                        item.cartList.get(position).checked = cbSelect.isChecked();
                        int childCount = item.cartList.size();


                        if (mOnItemClickListener != null) {
                            // The single cart id goes in a list so the same check callback serves
                            // both one item and a whole shop.
                            List<Integer> ids = new ArrayList<>();
                            ids.add(item.cartList.get(position).cartId);
                            mOnItemClickListener.check(cbSelect.isChecked(), ids);
                        }
                        // With a single item, the shop state equals that item's state. It is
                        // reported as onItemClick with the row position, and shopChecked is not
                        // written here.
                        if (childCount == 1) {
                            //子项只有一个的情况
                            if (mOnItemClickListener != null)
                                mOnItemClickListener.onItemClick(cbSelect.isChecked(), view, helper.getLayoutPosition());
                        } else {
                            //子项有多个,进行判断
                            for (int i = 0; i < childCount; i++) {
                                // The scan stops at the first unchecked bean. For [true, false,
                                // true], i=1 sets false and breaks; for [true, true] the loop ends
                                // with true.
                                if (item.cartList.get(i).checked == false) {
                                    //只要一个没选择，就是false
                                    isCheck = false;
                                    break;
                                } else {
                                    isCheck = true;
                                }
                            }
                            // Only the model is updated. The shop checkbox view changes only when
                            // convert runs again for this row.
                            item.shopChecked = isCheck;
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemMoneyClick(view, helper.getLayoutPosition());
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Wires the red right-side "删除" swipe item and its confirm dialog, then attaches the given
     * adapter.
     */
    private void setMenu(SwipeRecyclerView recyclerView, final List<CartListModel.CartListBean> cartItems,
                         CartItemAdapter cartItemAdapter) {

        // Runs only while no adapter is attached, so the menu creator and listener are set ahead
        // of the first setAdapter. Every bind then attaches this bind's adapter.
        if (recyclerView.getOriginAdapter() == null) {
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setText("删除")
                            .setBackgroundColor(mContext.getResources().getColor(R.color.red))
                            .setTextColor(Color.WHITE)
                            .setTextSize(12)
                            .setWidth(ArtUtils.dip2px(mContext, 55))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            });


            recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {

                @Override
                public void onItemClick(SwipeMenuBridge closeable, final int adapterPosition) {
                    // The swipe menu is closed before the confirm dialog opens. Cancel does
                    // nothing more.
                    closeable.closeMenu();
                    // The adapter's context must be a FragmentActivity, or this cast throws.
                    new MessageDialog.Builder((FragmentActivity) mContext)
                            .setTitle("")
                            .setMessage("确定要删除吗？")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // adapterPosition indexes the items of the adapter attached now.
                                    if (mOnItemClickListener != null)
                                        mOnItemClickListener.deleteProduct(((CartItemAdapter) recyclerView.getOriginAdapter()).getData().get(adapterPosition).cartId);

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            }).show();


                }

            });

        }
        // This runs on every bind, replacing any previous adapter, so the menu listener always
        // reads the current item list.
        recyclerView.setAdapter(cartItemAdapter);
    }

    /**
     * Because this is a click listener, the programmatic setChecked in convert does not fire it;
     * only a user tap does.
     */
    private void setCheckedChange(final BaseViewHolder helper, final CartItemAdapter cartItemAdapter) {


        CheckBox cbCartSelect = helper.getView(R.id.cb_cart_select);
        cbCartSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every bean of the shop takes the box's new state, and every cart id is
                // collected. A shop of three lines yields three ids.
                List<CartListModel.CartListBean> items = cartItemAdapter.getData();
                List<Integer> ids = new ArrayList<>();
                for (CartListModel.CartListBean item : items) {
                    item.checked = cbCartSelect.isChecked();
                    ids.add(item.cartId);
                }
                // The beans are shared with the child adapter, so a redraw is enough to show the
                // new item checkboxes.
                cartItemAdapter.notifyDataSetChanged();//刷新状态
                // The shop-level change is reported in this order: selection state, money update,
                // then ids.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(cbCartSelect.isChecked(), view, helper.getLayoutPosition());
                    mOnItemClickListener.onItemMoneyClick(cbCartSelect, helper.getLayoutPosition());
                    mOnItemClickListener.check(cbCartSelect.isChecked(), ids);
                }
            }
        });
    }

    /**
     * Stays null until setOnItemClickListener is called, and every call site checks for null
     * first.
     */
    private OnViewClickListener mOnItemClickListener = null;


    public void setOnItemClickListener(OnViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callbacks by which the host learns of selection and delete actions taken in this adapter.
     */
    public interface OnViewClickListener {
        /**
         * Gets the shop-level checked state and the shop row position. It fires from the shop
         * checkbox, or from an item tap when the shop has one item.
         */
        void onItemClick(boolean isCheck, View view, int position);

        /**
         * Fires after a shop's selection changes through the shop box or an item in a shop with
         * several items.
         */
        void onItemMoneyClick(View view, int position);

        /**
         * Gets the cart id of the swiped line after the user confirms.
         */
        void deleteProduct(int cartId);

        /**
         * Gets the new checked state and the cart ids it applies to, one id for an item tap and
         * all of them for a shop tap.
         */
        void check(boolean isCheck, List<Integer> cartIds);
    }

}
