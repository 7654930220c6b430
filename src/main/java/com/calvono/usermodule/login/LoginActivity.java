/*
 * Hosts the whole login flow in one screen by swapping child layouts inside a container, picked by
 * a LoginType read from the launch extras. initData and onNewIntent read the same three keys,
 * "logout", "type" and "jump", so a fresh launch and an intent delivered to the running instance
 * behave alike. switchLayout inflates the matching layout, wraps it in a view class and hands that
 * to LoginPresenter through reInitModel. The back arrow, and system back on the phone layout,
 * route to this same activity with LOGIN_HOME and keep the jump value. A WeChat code arrives as an
 * EventBus event, and activity results are forwarded to UMShareAPI.
 */
package com.calvono.usermodule.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.event.WechatLoginEvent;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.login.holder.BaseViewHolder;
import com.calvono.usermodule.login.model.BindPhoneView;
import com.calvono.usermodule.login.model.LocalLoginView;
import com.calvono.usermodule.login.model.PhoneLoginView;
import com.calvono.usermodule.login.model.SetPasswordLoginView;
import com.calvono.usermodule.login.model.TypeLoginView;
import com.calvono.usermodule.login.presenter.LoginPresenter;
import com.umeng.socialize.UMShareAPI;

import java.util.Objects;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements BaseViewHolder, View.OnClickListener {

    private RelativeLayout rlHeaderLayout;
    FrameLayout containerLayout;
    private ImageView imgBack;
    /**
     * Value of the "jump" extra; it is given to the presenter by setIndex, returned by getIndex,
     * and put back into the extras whenever the back arrow or system back reopens the home layout.
     */
    private String jump;

    /**
     * With a null bundle no extras are attached, so initData finds none and shows the home layout
     * with jump left null.
     */
    public static void startMe(Context mContext,Bundle bundle){
        Intent intent = new Intent(mContext,LoginActivity.class);
        if (Objects.nonNull(bundle)) intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras decide the first layout; without any, the home layout is shown and the presenter
        // never receives setIndex.
        Bundle transParam = getIntent().getExtras();
        if (Objects.nonNull(transParam)){
            // Logout is sent only when it is asked for and a user is logged in, so it is checked
            // before the home layout clears user info.
            if (transParam.getBoolean("logout") && UserInfoUtils.getInstance().isLogged()){
                mPresenter.logout();
            }
            // A missing "type" key gives null, which switchLayout treats as the home layout, so
            // stored user info is cleared.
            switchLayout((LoginType) transParam.getSerializable("type"));
            jump = transParam.getString("jump");
            mPresenter.setIndex(jump);
        }else {
            switchLayout(LoginType.LOGIN_HOME);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle transParam = intent.getExtras();
        if (Objects.nonNull(transParam)){
            if (transParam.getBoolean("logout") && UserInfoUtils.getInstance().isLogged()){
                mPresenter.logout();
            }
            switchLayout((LoginType) transParam.getSerializable("type"));
            jump = transParam.getString("jump");
            mPresenter.setIndex(jump);
        }else {
            switchLayout(LoginType.LOGIN_HOME);
        }
    }

    @Override
    public void findViewById() {
        rlHeaderLayout = findViewById(R.id.rl_header_layout);
        containerLayout = findViewById(R.id.container_layout);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void switchLayout(LoginType loginType) {
        if (Objects.isNull(containerLayout)){return;}
        containerLayout.removeAllViews();
        if (LoginType.PHONE_LOGIN == loginType){
            rlHeaderLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.phone_login_layout, null);
            containerLayout.addView(view);
           if (Objects.nonNull(mPresenter)){
               PhoneLoginView phoneLoginView = new PhoneLoginView(view,this,mPresenter);
               mPresenter.reInitModel(loginType,phoneLoginView);
           }
        } else if (LoginType.LOCAL_LOGIN == loginType){
            rlHeaderLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.local_login_layout, null);
            containerLayout.addView(view);
            if (Objects.nonNull(mPresenter)){
                LocalLoginView localLoginView = new LocalLoginView(view,this);
                mPresenter.reInitModel(loginType,localLoginView);
            }
        } else if (LoginType.SET_PASSWORD == loginType){
            rlHeaderLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.set_password_layout, null);
            containerLayout.addView(view);
            if (Objects.nonNull(mPresenter)){
                SetPasswordLoginView setPasswordLoginView = new SetPasswordLoginView(view,this);
                mPresenter.reInitModel(loginType,setPasswordLoginView);
            }
        } else if (LoginType.BIND_PHONE == loginType) {
            rlHeaderLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.bind_phone_layout, null);
            containerLayout.addView(view);
            if (Objects.nonNull(mPresenter)){
                BindPhoneView bindPhoneView = new BindPhoneView(view,this,mPresenter);
                mPresenter.reInitModel(loginType,bindPhoneView);
            }
        } else {
            //清空所有用户信息
            UserInfoUtils.getInstance().clear();
            rlHeaderLayout.setVisibility(View.GONE);
            View view = getLayoutInflater().inflate(R.layout.login_layout, null);
            containerLayout.addView(view);
            if (Objects.nonNull(mPresenter)){
                TypeLoginView typeLoginView = new TypeLoginView(view,this);
                // Any type not matched above, null included, is registered with the presenter as
                // LOGIN_HOME rather than as the value passed in.
                mPresenter.reInitModel(LoginType.LOGIN_HOME,typeLoginView);
            }
        }
    }

    @Override
    public void startVerifyCodeCountDown() {

    }

    @Override
    public void onViewDestory() {

    }

    @Override
    public void onDestroy() {
        // The presenter is notified first, before the base class runs its own teardown.
        mPresenter.onViewDestory();
        super.onDestroy();
    }

    @Nullable
    @Override
    public LoginPresenter obtainPresenter() {
        // The presenter gets this activity as its view and the application component taken from
        // the context.
        return new LoginPresenter(this, ArtUtils.obtainAppComponentFromContext(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeDatas(WechatLoginEvent event){
        if (Objects.nonNull(mPresenter)){
            Timber.e("拿到code去后台请求数据");
            mPresenter.exchangeDatas(event.getCode());
        }
    }

    @Override
    public void onClick(View v) {
        // Instead of finishing, the back arrow opens the home layout through the route declared on
        // this class; logout=false means no logout request is sent, though the home layout still
        // clears stored user info, and jump is passed on unchanged.
        if (v.getId() == R.id.img_back){
            Bundle param = new Bundle();
            param.putSerializable("type", LoginType.LOGIN_HOME);
            param.putBoolean("logout",false);
            param.putString("jump",jump);
            JumpUtils.intentActivity("/login/LoginActivity",param);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the phone-login layout returns to home on system back; every other layout, home
        // included, falls through to the default behaviour.
        if (mPresenter.getCurrentType() == LoginType.PHONE_LOGIN){
            Bundle param = new Bundle();
            param.putSerializable("type", LoginType.LOGIN_HOME);
            param.putBoolean("logout",false);
            param.putString("jump",jump);
            JumpUtils.intentActivity("/login/LoginActivity",param);
        }else {
            super.onBackPressed();
        }
    }

    @NotNull
    @Override
    public String getIndex() {
        return jump;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI so the social login SDK can handle results
        // meant for it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
