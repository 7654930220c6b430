/*
 * Form screen for a new delivery address. It binds three text inputs, a region label and a default
 * checkbox, and the region is picked as province, city and area from an AddressDialog. On save,
 * the fields are checked in order and then passed to AddrPresenter.addAddress. findViewById
 * assigns the view fields that onClick and checkParameter read. The region moves through the
 * screen as one space-joined string in tvAddress and is split back into three parts on save.
 */
package com.calvono.usermodule.addr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.dialog.AddressDialog;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.widget.KeyValueEdittext;
import com.calvono.usermodule.R;
import com.calvono.usermodule.addr.presenter.AddrPresenter;

import me.jessyan.art.utils.ArtUtils;

public class AddAddressActivity extends BaseActivity<AddrPresenter> implements View.OnClickListener{

    private KeyValueEdittext kvConsignee, kvPhone, kvAddressDet;
    private TextView tvAddress;
    private Button btnSaveAddress;
    private CheckBox cbIsdefault;

    /**
     * Launches the screen with a plain Intent that carries no extras.
     */
    public static void startMe(Context cxt) {
        cxt.startActivity(new Intent(cxt, AddAddressActivity.class));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getTitleBarId() {
        return R.id.titlebar;
    }

    @Override
    public void findViewById() {
        kvConsignee = findViewById(R.id.kv_consignee);
        kvPhone = findViewById(R.id.kv_phone);
        kvAddressDet = findViewById(R.id.kv_address_det);
        tvAddress = findViewById(R.id.tv_address);
        btnSaveAddress = findViewById(R.id.btn_save_address);
        cbIsdefault = findViewById(R.id.cb_isdefault);

        tvAddress.setOnClickListener(this);
        btnSaveAddress.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_address) {
            // The picked region is stored as "province city area" joined by single spaces, and
            // checkParameter splits it on spaces, so both places must use the same format.
            new AddressDialog.Builder(this)
                    .setTitle("选择城市")
                    .setListener(new AddressDialog.OnListener() {

                        @Override
                        public void onSelected(Dialog dialog, String province, String city, String area) {
                            String region = province + " " + city + " " + area;
                            tvAddress.setText(region);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    }).show();
        } else if (id == R.id.btn_save_address) {
            checkParameter();
        }
    }


    /**
     * Checks the fields in screen order and stops at the first empty one with a toast, so each tap
     * shows at most one message. Values are trimmed, so input made only of whitespace counts as
     * empty.
     */
    public void checkParameter() {
        String consignee = kvConsignee.getRightView().getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.show("请输入收货人姓名");
            return;
        }

        String phone = kvPhone.getRightView().getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入收货人手机号码");
            return;
        }

        String address = tvAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请选择所在地区");
            return;
        }

        String addressDet = kvAddressDet.getRightView().getText().toString().trim();
        if (TextUtils.isEmpty(addressDet)) {
            ToastUtils.show("请输入街道、门牌小区等详细信息");
            return;
        }

        // 0 marks the default address, 1 a normal one
        int isdefault = cbIsdefault.isChecked() ? 0 : 1;

        // Reverses the join done in onSelected: "P C A" yields [P, C, A], read below as province,
        // city and area.
        String[] regionNames = address.split(" ");

        // "home" and "10010" are fixed literals passed on every save, and no Message is passed for
        // a reply.
        mPresenter.addAddress(addressDet, "home", regionNames[0], regionNames[1], regionNames[2], isdefault, consignee, phone, "10010");

    }

    @Nullable
    @Override
    public AddrPresenter obtainPresenter() {
        // The presenter is built from this activity and the app component obtained from the
        // context.
        return new AddrPresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }
}
