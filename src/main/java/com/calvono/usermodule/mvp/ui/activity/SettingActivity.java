/*
 * Settings screen offering logout and an update check that can download and install a new APK.
 * Clicks go to the presenter with Message callbacks: what 2 carries the logout reply and what 1
 * carries the upgrade info. When the version comparison returns -1, a dialog offers the update.
 * Accepting binds DownloadService, whose callbacks drive a progress dialog and hand the finished
 * file to the package installer. The service connection is kept in a field, so a repeat download
 * rebinds it and onDestroy unbinds it.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.dialog.UpdateProgressDialog;
import com.calvono.basemodule.dialog.UpdateVersionAlertDialog;
import com.calvono.basemodule.event.LoginStateEvent;
import com.calvono.basemodule.service.DownloadService;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.UpgradeRequestVo;
import com.calvono.usermodule.mvp.presenter.MinePresent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import me.jessyan.art.dialog.DialogOnClickListener;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.AppMsg;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DataHelper;
import me.jessyan.art.utils.StringUtils;
import me.jessyan.autosize.utils.LogUtils;

/**
 * 描述：设置Activity
 */
public class SettingActivity extends BaseActivity<MinePresent> implements IView, View.OnClickListener {
    private TextView mLogout;
    private LinearLayout mCheckLl;
    private TextView mVersionTv;
    /**
     * Download address from the latest upgrade reply, read by the dialog buttons when the user
     * accepts.
     */
    private String apkUrl;
    /**
     * Created on the first download and then reused. Non-null means it has been bound, which
     * onDestroy and the next downApk call rely on.
     */
    private ServiceConnection conn;
    private UpdateProgressDialog progressDilaog;
    private UpdateVersionAlertDialog checkNewVersionDialogs;
    private String versionName;


    @Override
    public int getTitleBarId() {
        return R.id.setting_title;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void findViewById() {
        mLogout = findViewById(R.id.setting_logout);
        mCheckLl = findViewById(R.id.setting_check_ll);
        mVersionTv = findViewById(R.id.setting_version_tv);
        mLogout.setOnClickListener(this);
        mCheckLl.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Shows the installed version name with a "v" prefix; getVersion compares this same value
        // against the server version.
        mVersionTv.setText("v" + AppMsg.getLocalVersionName(mContext));
    }

    @Nullable
    @Override
    public MinePresent obtainPresenter() {
        return new MinePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_logout) {
            // The local-only logout runs only when there is no presenter and the user is not
            // logged in. It clears the stored user and opens the main screen with index 1, without
            // a server call or a LoginStateEvent.
            if (mPresenter == null && !UserInfoUtils.getInstance().isLogged()) {
                UserInfoUtils.getInstance().clear();
                //删除用户在本地保存的用户信息
                DataHelper.setStringSF(mContext, "user_info", "");
                Bundle mBundle = new Bundle();
                mBundle.putInt("index", 1);
                JumpUtils.intentActivity("/mian/MainActivity", mBundle);
                finish();
            } else {
                // Otherwise the WeChat authorization is removed through the share SDK and the
                // server logout is requested, with its reply coming back as what 2.
                UMShareAPI.get(mContext).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, null);
                mPresenter.logout(Message.obtain(SettingActivity.this, 2));
            }
        } else if (id == R.id.setting_check_ll) {
            if (mPresenter != null) {
                // The upgrade reply comes back to handleMessage as what 1.
                mPresenter.getUpgrade(Message.obtain(this), 1);
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                UpgradeRequestVo upgradeRequestVo = (UpgradeRequestVo) message.obj;
                // A null upgrade reply is ignored, so neither a toast nor a dialog appears.
                if (upgradeRequestVo != null) {
                    getVersion(upgradeRequestVo);
                }
                break;
            case 2:
                // Same cleanup as the local logout path, plus a LoginStateEvent(false) posted so
                // that event bus subscribers see the logged-out state.
                UserInfoUtils.getInstance().clear();
                //删除用户在本地保存的用户信息
                DataHelper.setStringSF(mContext, "user_info", "");
                EventBusManager.getInstance().post(new LoginStateEvent(false));
                Bundle mBundle = new Bundle();
                mBundle.putInt("index", 1);
                JumpUtils.intentActivity("/mian/MainActivity", mBundle);
                finish();
                break;
        }
    }

    private void getVersion(UpgradeRequestVo upgradeRequestVo) {
        versionName = upgradeRequestVo.getAppVersion();
        String localVersionName = AppMsg.getLocalVersionName(SettingActivity.this.mContext);
        // Only a result of -1 counts as an available update; any other result shows the up-to-date
        // toast.
        int versionInt = StringUtils.compareVersions(versionName, localVersionName);
        // apkUrl is stored in a field because the dialog's button listeners read the field, not a
        // parameter.
        apkUrl = upgradeRequestVo.getDownAddress();
        if (versionInt == -1) {
            showCheckNewVersionDialogs(versionName, upgradeRequestVo.getUpDetail(), upgradeRequestVo.getMustUp());
        } else {
            ToastUtils.show("当前是最新版本");
        }
    }

    /**
     * 版本更新
     */
    private void showCheckNewVersionDialogs(String versionName, String upDetail, int mustUp) {
        // Any nonzero mustUp puts the dialog in single-button mode and stops an outside touch from
        // closing it.
        boolean singleMode = mustUp != 0;
        checkNewVersionDialogs = new UpdateVersionAlertDialog.Builder(SettingActivity.this.mContext)
                .setTitleText("版本更新（v" + versionName + "）")
                .setContentText(upDetail)//设置更新说明详情
                .setSingleMode(singleMode)
                .setCanceledOnTouchOutside(!singleMode)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The single button and the right button do the same thing: start binding
                        // the download service, open the progress dialog, then close this dialog.
                        downApk(apkUrl);
                        showUpdateProgressDialog();
                        checkNewVersionDialogs.dismiss();
                    }
                })
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // The left button only closes the dialog, and no download starts.
                        checkNewVersionDialogs.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        downApk(apkUrl);
                        showUpdateProgressDialog();
                        checkNewVersionDialogs.dismiss();
                    }
                })
                .build();
        checkNewVersionDialogs.show();
    }

    /**
     * 版本更新进度条
     */
    private void showUpdateProgressDialog() {
        // It cannot be cancelled by an outside touch and has width 0.8f. It stays until the
        // download completes or fails.
        progressDilaog = new UpdateProgressDialog.Builder(SettingActivity.this.mContext)
                .setCanceledOnTouchOutside(false)
                .setWidth(0.8f)
                .build();
        progressDilaog.show();
    }

    /**
     * 下载 apk
     */
    private void downApk(String url) {
        if (conn == null) {
            // The first call builds the connection. BIND_AUTO_CREATE starts the service, and
            // onServiceConnected then begins the download.
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    DownloadService.DownloadBinder downloadBinder = null;
                    try {
                        // The binder cast and the download start share one try block, so any
                        // exception there falls back to opening the url in a browser chooser.
                        downloadBinder = (DownloadService.DownloadBinder) binder;
                        final DownloadService downloadService = downloadBinder.getService();
                        downloadService.downApk(url, new DownloadService.DownloadCallback() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onProgress(int progress) {
                                // The null checks cover callbacks that arrive without a progress
                                // dialog having been shown.
                                if (progressDilaog != null) {
                                    progressDilaog.updateProgress(progress);
                                }
                            }

                            @Override
                            public void onComplete(File file) {
                                if (progressDilaog != null) {
                                    progressDilaog.dismiss();
                                }
                                // The progress dialog is closed before the installer opens with
                                // the downloaded file.
                                installApk(file);
                            }


                            @Override
                            public void onFail(String errorInfo) {
                                // On failure the dialog is only closed; errorInfo is not shown.
                                if (progressDilaog != null) {
                                    progressDilaog.dismiss();
                                }
                            }
                        });

                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // resolveActivity returns null when no app can view the url, and in that
                        // case a toast asks the user to get a browser.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {//有浏览器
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
        } else {
            // Bound by an earlier download: binding it again would not connect again.
            mContext.unbindService(conn);
        }
        // Each call binds again, so onServiceConnected runs again and starts a new download.
        Intent downloadIntent = new Intent(mContext, DownloadService.class);
        mContext.bindService(downloadIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开始安装App
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String authority = getApplicationContext().getPackageName() + ".fileprovider";
        // Below Android 7.0 a file Uri is passed directly with FLAG_ACTIVITY_NEW_TASK. From 7.0
        // on, handing a file Uri to another app throws, so a FileProvider content Uri under the
        // package name plus ".fileprovider" authority is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // setFlags replaces any earlier flags, so this branch carries only the read grant the
            // installer needs to open the content Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // It only unbinds after downApk has run, since conn is set only there, just before
        // bindService.
        if (conn != null) {
            mContext.unbindService(conn);
        }
        super.onDestroy();
    }
}
