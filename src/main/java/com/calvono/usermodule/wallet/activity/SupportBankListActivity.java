/*
 * Screen that lists supported banks. startMe opens it with optional extras, initData asks
 * WalletPresenter for the list tagged BANK_LIST, and handleMessage receives the reply and hands it
 * to BankAdapter. findViewById also hides btn_withdrawal and shows tv_support_bind in the same
 * layout.
 */
package com.calvono.usermodule.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;
import com.calvono.usermodule.login.presenter.WalletPresenter;
import com.calvono.usermodule.mvp.ui.adapter.BankAdapter;

import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SupportBankListActivity extends BaseActivity<WalletPresenter> implements IView {

    private RecyclerView recyclerView;
    private BankAdapter bankAdapter;
    /**
     * Message code that pairs the bankList request with its reply; the what value set in initData
     * must match the case label in handleMessage.
     */
    private final int BANK_LIST = 0x01;


    public static void startMe(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SupportBankListActivity.class);
        // Extras are copied only when a bundle is given; null starts the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getTitleBarId() {
        return R.id.titlebar;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bank_list;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.btn_withdrawal).setVisibility(View.GONE);
        findViewById(R.id.tv_support_bind).setVisibility(View.VISIBLE);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Message.obtain ties the request to this view and BANK_LIST, so the presenter's answer
        // comes back through handleMessage.
        mPresenter.bankList(Message.obtain(this, BANK_LIST));
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        // The adapter starts with no data and is filled later by setNewData.
        bankAdapter = new BankAdapter(null);
        recyclerView.setAdapter(bankAdapter);

    }

    @Nullable
    @Override
    public WalletPresenter obtainPresenter() {
        return new WalletPresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case BANK_LIST:
                List data = (List) message.obj;
                // A null or empty result keeps whatever the adapter already shows instead of
                // clearing it.
                if (data == null || data.size() == 0) {
                    return;
                }
                bankAdapter.setNewData(data);
            default:
                break;
        }
    }
}
