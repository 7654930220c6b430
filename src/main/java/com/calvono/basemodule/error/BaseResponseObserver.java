/*
 * An RxJava observer for BaseVo responses. onNext passes code 100 to the subclass's onSuccess, and
 * sends every other code, or a null response, to onError as a BaseDataException. onError logs the
 * error, calls the onFail hook, turns the throwable into a user-facing message and shows it as a
 * toast unless the message is empty. Server error codes other than 0 go through checkResponseCode,
 * which may open the login screen or show a phone-binding dialog. onNext and onError are final, so
 * subclasses customise only through onSuccess, onFail and checkResponseCode.
 */
package com.calvono.basemodule.error;

import android.app.Dialog;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.dialog.MessageDialog;
import com.calvono.basemodule.utils.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.integration.AppManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class BaseResponseObserver<T> implements Observer<BaseVo<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(BaseVo<T> response) {
        //状态码不为100则认为是错误
        if (response == null) {
            // A null response is reported as a failure, not passed to onSuccess.
            onError(new BaseDataException("请求失败"));
        } else if (response.getCode() == 100) {
            onSuccess(response);
        } else {
            // The server's code and message travel in the exception, so onError can branch on the
            // code.
            onError(new BaseDataException(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public final void onError(Throwable t) {
        Timber.tag("Response-Error").w(t);
        String errorMsg = "";
        // Runs before the message is chosen and before any early return, so subclasses see every
        // error, including those that show no toast.
        onFail(t);
        if (t instanceof BaseDataException) {
            //如果是服务端返回的错误码 ，则转换处理此错误信息
            if (((BaseDataException) t).getCode() == 0) {
                // With code 0 the exception's own message is shown as it is.
                errorMsg = t.getMessage();
            } else {
                // checkResponseCode returns an empty string for every code except 101. For
                // example, code 105 opens the login page and shows no toast.
                errorMsg = checkResponseCode((BaseDataException) t);
            }
        } else if (t instanceof UnknownHostException) {
            errorMsg = ("网络不可用");
        } else if (t instanceof SocketTimeoutException) {
            errorMsg = ("请求网络超时");
        } else if (t instanceof HttpException) {
            errorMsg = (convertStatusCode((HttpException) t));
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            errorMsg = ("数据解析错误");
        } else {
            errorMsg = ("网络异常，请稍后再试！");
        }
        //请求失败提示
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }

        ToastUtils.show(errorMsg);
    }

    /**
     * 处理服务器错误状态码
     */
    private String convertStatusCode(HttpException httpException) {
        String msg = "";
        // Maps a few HTTP codes to fixed texts. For example, 401 asks the user to log in again,
        // and any unlisted code such as 502 gets the generic service-error text.
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else if (httpException.code() == 401) {
            msg = "账号在其他设备登录，请重新登录";
        } else {
            msg = "请求服务异常";
        }
        return msg;
    }

    /**
     * Called only with a non-null response whose code is 100.
     */
    public abstract void onSuccess(@NotNull BaseVo<T> data);

    @Override
    public void onComplete() {

    }

    /**
     * An empty hook, called for every error before the toast logic runs.
     */
    public void onFail(Throwable e) {

    }

    /**
     * 处理服务器返回的特殊错误码：如107=弹出绑定手机号提示窗
     */
    public String checkResponseCode(BaseDataException errorData) {
        String errorMsg = "";
        // Only 101 yields a message, taken from the server. Codes 102 to 104 do nothing, and 105
        // and 106 both open the login page in home mode with logout set to false.
        if (errorData.getCode() == 101) {
            errorMsg = errorData.getMessage();
        } else if (errorData.getCode() == 102) {

        } else if (errorData.getCode() == 103) {

        } else if (errorData.getCode() == 104) {

        }else if (errorData.getCode() == 105) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", LoginType.LOGIN_HOME);
            bundle.putBoolean("logout", false);
            JumpUtils.intentActivity("/login/LoginActivity", bundle);
            //跳转到登录页面
        }else if (errorData.getCode() == 106) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", LoginType.LOGIN_HOME);
            bundle.putBoolean("logout", false);
            JumpUtils.intentActivity("/login/LoginActivity", bundle);
            //跳转到登录页面
        }else if (errorData.getCode() == 107) {
            //需要手机号码绑定
            new MessageDialog.Builder((FragmentActivity) AppManager.getAppManager().getTopActivity()).setTitle("提示")
                    .setMessage("如果您要使用此功能，必须进行手机号绑定")
                    .setConfirm("确定")
                    .setCancel("")
                    .setListener(new MessageDialog.OnListener() {
                        // The dialog casts the top activity to FragmentActivity, so that activity
                        // must be one. The dialog is built non-cancelable.
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Confirming reopens the login page in phone-binding mode instead of
                            // home mode.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("type", LoginType.BIND_PHONE);
                            bundle.putBoolean("logout", false);
                            JumpUtils.intentActivity("/login/LoginActivity", bundle);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .setCancelable(false).show();
        }
        // For 107 the dialog is shown and an empty string is returned at once, so no toast follows
        // it.
        return errorMsg;
    }
}
