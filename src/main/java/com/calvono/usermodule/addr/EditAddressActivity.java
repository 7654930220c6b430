/*
 * Edit screen for one saved address, which arrives as a Parcelable AddrListModel under the "data"
 * extra. initData copies the contact, phone, street text, region and default flag into the same
 * form layout used for adding, so the views must be assigned by findViewById first. Save checks
 * the fields like the add screen and calls AddrPresenter.updateAddress with the stored address id.
 * Delete sends a Message tagged ADDR_DELETE_CODE, and handleMessage answers it with a toast and
 * closes the screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.dialog.AddressDialog;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.widget.KeyValueEdittext;
import com.calvono.usermodule.R;
import com.calvono.usermodule.addr.presenter.AddrPresenter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class EditAddressActivity extends BaseActivity<AddrPresenter> implements View.OnClickListener ,IView{

    /**
     * This activity's own request code; it only has to recognize delete replies.
     */
    private static final int ADDR_DELETE_CODE = 1;
    private KeyValueEdittext kvConsignee, kvPhone, kvAddressDet;
    private TextView tvAddress;
    private Button btnSaveAddress;
    private CheckBox cbIsdefault;
    private AddrListModel mModel;
    private Button btnDelete;

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only delete replies are handled: they show a success toast and finish, and any other
        // code has no effect.
        switch (message.what) {
            case ADDR_DELETE_CODE:
                ToastUtils.show("删除成功");
                finish();
                break;

        }
    }

    /**
     * The model is passed as a Parcelable extra under "data", and initData reads the same key, so
     * the two must match.
     */
    public static void startMe(Context cxt, AddrListModel model) {
        Intent intent = new Intent(cxt, EditAddressActivity.class);
        intent.putExtra("data",model);
        cxt.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Requires a start through startMe, since the getters below need a non-null model.
        mModel = getIntent().getParcelableExtra("data");
        kvConsignee.setRightText(mModel.getLinkman());
        kvPhone.setRightText(mModel.getMobile());
        kvAddressDet.setRightText(mModel.getAddress());
        // Rebuilds "province city county" with single spaces, the same format that onSelected
        // writes and checkParameter splits.
        tvAddress.setText(String.format("%s %s %s",mModel.getProvName(),mModel.getCityName(),mModel.getCountyName()));

        // Inverse of the mapping in checkParameter: defaultShow 0 checks the box, and any other
        // value leaves it unchecked.
        cbIsdefault.setChecked(mModel.getDefaultShow() == 0);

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
        btnDelete = findViewById(R.id.btn_delete);

        tvAddress.setOnClickListener(this);
        btnSaveAddress.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_address) {
            new AddressDialog.Builder(this)
                    .setTitle("选择城市")
                    .setListener(new AddressDialog.OnListener() {

                        @Override
                        public void onSelected(Dialog dialog, String province, String city, String area) {
                            // Keeps the space-joined format that checkParameter splits into three
                            // parts.
                            String region = province + " " + city + " " + area;
                            tvAddress.setText(region);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    }).show();
        } else if (id == R.id.btn_save_address) {
            checkParameter();
        } else if (id == R.id.btn_delete) {
            Message msg = Message.obtain(this, ADDR_DELETE_CODE);
            // Deletes by the stored id, and the reply comes back to handleMessage with
            // ADDR_DELETE_CODE.
            mPresenter.deleteAddress(msg, mModel.getAddressId());
        }
    }


    /**
     * Same checks and order as the add screen. The difference is that the existing address id is
     * passed on to updateAddress.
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

        // "P C A" yields [P, C, A], read as province, city and area in the call below.
        String[] regionNames = address.split(" ");

        // "home" and "10010" are fixed literals, as on the add screen, followed by the id of the
        // address being edited.
        mPresenter.updateAddress(addressDet, "home", regionNames[0], regionNames[1], regionNames[2], isdefault, consignee, phone, "10010", mModel.getAddressId());

    }

    @Nullable
    @Override
    public AddrPresenter obtainPresenter() {
        return new AddrPresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
