/*
 * Shows the saved addresses in a RecyclerView and sends each action through AddrPresenter as a
 * Message tagged with a request code. Replies come back through handleMessage, which switches on
 * that code. The list reloads on every onResume and on pull-to-refresh. Delete and set-default
 * replies change the adapter in place instead of reloading. Tapping a row posts its AddrListModel
 * on the default EventBus, and the screen is registered under the ARouter path
 * /addr/AddressListActivity.
 */
package com.calvono.usermodule.addr;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.we.swipe.helper.WeSwipe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.usermodule.R;
import com.calvono.usermodule.addr.adapter.AddressListAdapter;
import com.calvono.usermodule.addr.presenter.AddrPresenter;

import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/addr/AddressListActivity")
public class AddressListActivity extends BaseActivity<AddrPresenter> implements IView,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Request codes carried in Message.what. handleMessage uses them to tell replies apart, so
     * they must stay distinct.
     */
    private static final int ADDR_LIST_CODE = 1;
    private static final int ADDR_DELETE_CODE = 2;
    private static final int ADDR_DEFAULT_CODE = 3;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Button btAddAddress;
    private RecyclerView recyclerView;
    private AddressListAdapter mAdapter;
    /**
     * Null until the first ADDR_LIST_CODE reply assigns it from the presenter's result.
     */
    private List<AddrListModel> list;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mAdapter = new AddressListAdapter(list);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        WeSwipe.attach(recyclerView).setType(2);
        mAdapter.setOnBtnClickListener(new AddressListAdapter.OnBtnClickListener() {
            @Override
            public void onDefault(AddrListModel model, int position) {
                // The position travels in arg1 so that the reply handler knows which row becomes
                // the new default.
                Message msg = Message.obtain(AddressListActivity.this, ADDR_DEFAULT_CODE);
                msg.arg1 = position;
                mPresenter.defaultAddress(msg, model.getAddressId());
            }

            @Override
            public void onDalete(AddrListModel model, int position) {
                // The model itself travels in obj, not its position, so the reply can find the row
                // again by equality even if rows shifted in the meantime.
                Message msg = Message.obtain(AddressListActivity.this, ADDR_DELETE_CODE);
                msg.obj = model;
                mPresenter.deleteAddress(msg, model.getAddressId());
            }

            @Override
            public void onItemClick(AddrListModel model, int position) {
                // Posts the whole model on the default EventBus; this screen does not finish
                // afterward.
                EventBus.getDefault().post(model);
            }

            @Override
            public void onEdit(AddrListModel model, int position) {
                EditAddressActivity.startMe(AddressListActivity.this, model);
            }
        });
    }

    @Override
    public int getTitleBarId() {
        return R.id.titlebar;
    }

    @Override
    public void findViewById() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setProgressViewEndTarget(true, 140);
        recyclerView = findViewById(R.id.recyclerView);
        btAddAddress = findViewById(R.id.bt_add_address);
        btAddAddress.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        initAddrList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that coming back from the add or edit screen triggers a
        // fresh fetch.
        initAddrList();
    }

    /**
     * Sends an ADDR_LIST_CODE request. The reply arrives in handleMessage, which fills the adapter
     * and ends any refresh spinner.
     */
    private void initAddrList() {
        Message msg = Message.obtain(this, ADDR_LIST_CODE);
        mPresenter.addrList(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_add_address) {
            AddAddressActivity.startMe(this);
        }
    }

    @Nullable
    @Override
    public AddrPresenter obtainPresenter() {
        return new AddrPresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case ADDR_LIST_CODE:
                // The spinner runs only after a pull, so a load started from onResume finds
                // nothing to stop here.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                // obj must hold a List of AddrListModel set by the presenter; the cast is
                // unchecked.
                list = (List<AddrListModel>) message.obj;
                if (null != mAdapter) {
                    mAdapter.refresh(list);
                }
                break;
            case ADDR_DELETE_CODE:
                if (null != mAdapter) {
                    // Removes the row that was clicked, wherever it is now. The list is updated
                    // locally, without a reload.
                    int deletePosition = mAdapter.getInfos().indexOf(message.obj);
                    // indexOf matches by equals and returns -1 when no row matches, for example
                    // after a reload replaced the list; in that case nothing is removed.
                    if (deletePosition >= 0) {
                        mAdapter.getInfos().remove(deletePosition);
                        mAdapter.notifyItemRemoved(deletePosition);
                    }
                }
                break;
            case ADDR_DEFAULT_CODE:
                // Works in two passes. First, every row showing 0 (default) is set to 1, so at
                // most one default remains. Then the tapped position is set to 0. Example: default
                // at row 2, tap on row 5 → row 2 becomes 1, row 5 becomes 0, and both rows are
                // redrawn.
                int position = message.arg1;
                if (mAdapter != null) {
                    List<AddrListModel> infos = mAdapter.getInfos();
                    for (int i = 0; i < infos.size(); i++) {
                        AddrListModel m = infos.get(i);
                        if (m != null) {
                            if (m.getDefaultShow() == 0) {
                                m.setDefaultShow(1);
                                mAdapter.notifyItemChanged(i);
                            }
                        }

                    }
                    // getItem uses the position captured in arg1 at tap time.
                    AddrListModel m = mAdapter.getItem(position);
                    if (m != null) {
                        m.setDefaultShow(0);
                        mAdapter.notifyItemChanged(position);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Empty body, so text messages from the presenter are not displayed here.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }
}
