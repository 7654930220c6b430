/*
 * Hosts the app's four main tabs as fragments looked up by route path and switched with a row of
 * bottom checkboxes. One fragment transaction shows the chosen tab and hides the rest. At startup
 * it asks the presenter for upgrade data, and handleMessage routes the reply. A newer version
 * opens an update dialog that downloads through a bound DownloadService and then launches the
 * package installer. Otherwise it requests a popup image, which it hands to ActivityDialog. The
 * cart badge is refreshed on resume and on events, the push alias follows the login state, and
 * Back must be pressed twice to leave.
 */
package com.calvono.androidcomponent.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.androidcomponent.R;
import com.calvono.androidcomponent.mvp.MainPresent;
import com.calvono.androidcomponent.mvp.UpgradeRequestVo;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.dialog.UpdateProgressDialog;
import com.calvono.basemodule.dialog.UpdateVersionAlertDialog;
import com.calvono.basemodule.event.CartNumEvent;
import com.calvono.basemodule.service.DownloadService;
import com.calvono.basemodule.utils.CommonUtils;
import com.calvono.basemodule.utils.StatusBarUtil;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.wechat.WechatManager;

import java.io.File;
import java.util.List;

import me.jessyan.art.dialog.DialogOnClickListener;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.AppMsg;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.StringUtils;
import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JMLinkDefaultRouter
@Route(path = "/mian/MainActivity")
public class MainActivity extends BaseActivity<MainPresent> implements IView, View.OnClickListener {

    RadioGroup radioGroup;
    private CheckBox bottom_home;
    private CheckBox bottom_sort;
    private CheckBox bottom_cart;
    private CheckBox bottom_user;
    /**
     * Starts as an empty array so the show/hide loop in changeFragment does nothing until initData
     * has found all four fragments. Element i belongs to tab number i + 1.
     */
    private Fragment[] list = {};
    /**
     * The tab number currently shown, counted from 1 (home 1, sort 2, cart 3, user 4).
     */
    private int mCurrentIndex;
    private TextView tv_cart_num;
    private View mStatusView;

    private UpdateVersionAlertDialog checkNewVersionDialogs;
    private ServiceConnection conn;
    /**
     * Set by getVersion before the update dialog appears, because the dialog's click handlers read
     * this field rather than a parameter.
     */
    private String apkUrl;
    private UpdateProgressDialog progressDialog;
    private String versionName;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public void showHome(int index) {
        changeFragment(index);
    }

    /**
     * Ordered like list, so buttons[i] is the checkbox for tab i + 1.
     */
    private int[] buttons = new int[]{R.id.bottom_home, R.id.bottom_sort, R.id.bottom_cart, R.id.bottom_user};

    /**
     * Takes a tab number from 1 to 4. For example, index 3 checks only buttons[2] (cart) and gives
     * the status bar view the real status bar height. It then shows list[2] and hides the other
     * three. Tabs 1 and 4 collapse that view to height 0 instead.
     */
    public void changeFragment(int index) {
        for (int i = 0; i < buttons.length; i++) {
            CheckBox button = findViewById(buttons[i]);
            if (i == index - 1) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
        this.mCurrentIndex = index;
        if (index == 4 || index == 1) {
            mStatusView.getLayoutParams().height = 0;
        } else {
            mStatusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < list.length; i++) {
            if ((i + 1) != index) {
                transaction.hide(list[i]);
            } else {
                transaction.show(list[i]);
            }
        }
        // Allowing state loss keeps this from throwing when it runs after the activity has saved
        // its state, such as from onNewIntent. The cost is that such a change may not survive a
        // restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Startup order: build and attach the tab fragments, then register WeChat, request upgrade
     * info, and set the push alias. The upgrade reply arrives later in handleMessage.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        Fragment homeFragment = JumpUtils.getFragment("/goods/HomeFragment");
        Fragment sortFragment = JumpUtils.getFragment("/sort/SortFragment");
        Fragment cartFragment = JumpUtils.getFragment("/cart/CartFragment");
        Fragment userFragment = JumpUtils.getFragment("/main/MainFragment");
        // If any route lookup returns null, a toast explains the failure and list stays empty. Tab
        // switching then only toggles the checkboxes.
        if (homeFragment == null || sortFragment == null || cartFragment == null || userFragment == null) {
            CommonUtils.showToast(mContext, "业务组件单独调试不应该跟其他业务Module产生交互，如果你依然想要在运行期依赖其它组件，那么请参考MainModule");
        } else {
            list = new Fragment[]{homeFragment, sortFragment, cartFragment, userFragment};
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // All four fragments are added visible in one transaction. The showHome(1) call right
            // after hides every one except home.
            transaction.add(R.id.main, sortFragment);
            transaction.add(R.id.main, cartFragment);
            transaction.add(R.id.main, userFragment);
            transaction.add(R.id.main, homeFragment);
            transaction.commit();
            showHome(1);
        }
        registerWechat();
        mPresenter.getUpgrade(Message.obtain(this));
        initJPush();
    }

    /**
     * A logged-in user gets their mobile number as the push alias, and anyone else has the alias
     * deleted. Both calls use sequence number 101.
     */
    private void initJPush() {
        if (UserInfoUtils.getInstance().isLogged()) {
            //设置唯一别名
            JPushInterface.setAlias(mContext, 101, UserInfoUtils.getInstance().getMobile());
        } else {
            //删除别名
            JPushInterface.deleteAlias(mContext, 101);
        }
    }

    @Override
    public void findViewById() {
        mStatusView = findViewById(R.id.statusBar);
        tv_cart_num = findViewById(R.id.cart_num);
        bottom_home = findViewById(R.id.bottom_home);
        bottom_sort = findViewById(R.id.bottom_sort);
        bottom_cart = findViewById(R.id.bottom_cart);
        bottom_user = findViewById(R.id.bottom_user);
        bottom_home.setOnClickListener(this);
        bottom_sort.setOnClickListener(this);
        bottom_cart.setOnClickListener(this);
        bottom_user.setOnClickListener(this);
    }


    /**
     * Runs on the main thread for each CartNumEvent. The event object is never read, which is why
     * onResume can pass null. Guests are skipped, so their badge is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCartNum(CartNumEvent cartNumEvent) {
        if (UserInfoUtils.getInstance().isLogged()) {
            mPresenter.cartNum(tv_cart_num);
        }
    }

    /**
     * Requests the popup image. Passing what = 5 sends the reply to the case 5 branch of
     * handleMessage.
     */
    private void initDialog() {
        mPresenter.homeJg(Message.obtain(this,5), "popupImage");
    }


    @Override
    protected void onResume() {
        super.onResume();
        getCartNum(null);
    }

    /**
     * Tabs 1 to 3 open directly. The user tab needs a login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_home:
                changeFragment(1);
                break;
            case R.id.bottom_sort:
                changeFragment(2);
                break;
            case R.id.bottom_cart:
                changeFragment(3);
                break;
            case R.id.bottom_user:
                if (UserInfoUtils.getInstance().isLogged()) {
                    changeFragment(4);
                } else {
                    // Clicking the checkbox has already toggled it. Re-applying the current tab
                    // unchecks the user box and re-checks the tab still on screen before the login
                    // screen opens with jump "4".
                    showHome(mCurrentIndex);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("type", LoginType.LOGIN_HOME);
                    bundle.putBoolean("logout", false);
                    bundle.putString("jump", "4");
                    JumpUtils.intentActivity("/login/LoginActivity", bundle);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Clamps the requested tab into 1 to 4: 7 becomes 4, 0 becomes 1, and a missing key
            // gives 1. An intent with no extras also falls back to home.
            int index = Math.max(1, Math.min(4, bundle.getInt("index", 1)));
            showHome(index);
        } else {
            showHome(1);
        }
    }


    /**
     * A leastOne of 0 gives a two-button dialog: the left button skips the update and moves on to
     * the popup request, and the right button downloads. Any other value gives single mode, whose
     * only button downloads. Tapping outside the dialog never closes it.
     */
    private void showCheckNewVersionDialogs(String version, String message, int leastOne) {
        boolean showCancelBtn = (leastOne == 0) ? true : false;
        checkNewVersionDialogs = new UpdateVersionAlertDialog.Builder(mContext)
                .setTitleText("版本更新（v" + version + "）")
                .setContentText(message)
                .setSingleMode(!showCancelBtn)
                .setCanceledOnTouchOutside(false)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downApk(apkUrl);
                        showUpdateProgressDialog();
                        checkNewVersionDialogs.dismiss();
                    }
                }).setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        initDialog();
                        checkNewVersionDialogs.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        downApk(apkUrl);
                        showUpdateProgressDialog();
                        checkNewVersionDialogs.dismiss();
                    }
                }).build();
        checkNewVersionDialogs.show();
    }


    /**
     * Creates a new progress dialog on each call. The download callbacks reach it through the
     * field, and their null checks cover any time before it has been built.
     */
    private void showUpdateProgressDialog() {
        progressDialog = new UpdateProgressDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .setWidth(0.8f)
                .build();
        progressDialog.show();
    }

    /**
     * The connection is built only once and reused on later calls, so its callbacks keep the url
     * captured on the first call. BIND_AUTO_CREATE starts the service if it is not running, and
     * the download begins in onServiceConnected.
     */
    private void downApk(final String url) {
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        // Failures here, including a binder of the wrong type, drop into the catch
                        // block. That block opens the same url in a browser chooser, or shows a
                        // toast if no app can view it.
                        DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
                        downloadService.downApk(url, new DownloadService.DownloadCallback() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onProgress(int progress) {
                                if (progressDialog != null) {
                                    progressDialog.updateProgress(progress);
                                }
                            }

                            @Override
                            public void onComplete(File file) {
                                // Closes the progress dialog before handing the finished file to
                                // the installer.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                installApk(file);
                            }

                            @Override
                            public void onFail(String error) {
                                // A failed download only closes the progress dialog. Nothing is
                                // retried, and the popup is not requested.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            LogUtils.d("componentName = " + intent.resolveActivity(mContext.getPackageManager()).getClassName());
                            mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
        }
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.bindService(intent, conn, BIND_AUTO_CREATE);
    }


    /**
     * Below Android N a plain file URI works, and NEW_TASK is set. From N on, a file URI can't be
     * given to another app, so a FileProvider content URI is used with read permission granted.
     * Its authority, package name plus ".fileprovider", has to match a provider declared for this
     * app.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String authority = getApplicationContext().getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive" );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, authority, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void registerWechat() {
        WechatManager.INSTANCE.registerWechat(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    /**
     * Case 1 carries the upgrade reply, and a null reply goes straight on to the popup request.
     * Case 5 carries the popup list, and only its first entry is shown.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                UpgradeRequestVo appUpgradeBeanVo = (UpgradeRequestVo) message.obj;
                if (appUpgradeBeanVo != null) {
                    getVersion(appUpgradeBeanVo);
                } else {
                    initDialog();
                }
                break;
            case 5:
                List<PublicIntentVo> publicIntentVo = (List<PublicIntentVo>) message.obj;
                if (publicIntentVo != null && publicIntentVo.size() > 0) {
                    ActivityDialog.startMe(this,publicIntentVo.get(0));
                }
                break;
        }
    }

    /**
     * Only a comparison result of exactly -1 opens the update dialog, with getMustUp deciding
     * whether the update can be skipped. Any other result skips the dialog and requests the popup.
     */
    private void getVersion(UpgradeRequestVo appUpgradeBeanVo) {
        versionName = appUpgradeBeanVo.getAppVersion();
        String localVersionName = AppMsg.getLocalVersionName(mContext);
        int comparison = StringUtils.compareVersions(versionName, localVersionName);
        apkUrl = appUpgradeBeanVo.getDownAddress();
        if (comparison == -1) {
            showCheckNewVersionDialogs(versionName, appUpgradeBeanVo.getUpDetail(), appUpgradeBeanVo.getMustUp());
        } else {
            initDialog();
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * Time of the last Back press that only showed the hint. It starts at 0, so the first press is
     * always more than 2000 ms later.
     */
    private long exitTime = 0;

    /**
     * 退出方法
     */
    public void exit() {
        // If the hint showed at time t, a second press at t + 1500 closes every activity in this
        // task stack through finishAffinity. A press at t + 2500 shows the hint again and resets
        // t.
        if ((System.currentTimeMillis() - exitTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();//更新上次点击时间
        } else {
            finishAffinity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the superclass handler, so exit() alone decides whether to leave. All
        // other keys pass through unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // conn exists only once downApk has run, so the unbind happens only after a bind was
        // requested. It runs before the superclass teardown.
        if (conn != null) {
            mContext.unbindService(conn);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public MainPresent obtainPresenter() {
        // Builds the presenter from the app component held by the framework's application context.
        return new MainPresent(ArtUtils.obtainAppComponentFromContext(this));
    }
}
