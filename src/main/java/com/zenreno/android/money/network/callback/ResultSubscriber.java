/*
 * Base RxJava subscriber that turns each BaseReSultDATA envelope into a callback. onNext casts the
 * item and hands it to handleResult: code "0000" goes to onSuccess, "5000" to session handling,
 * and anything else to onFailure, which shows msg unless shouldShowError returns false. onError
 * shows a toast for NoNetworkException and treats HTTP 401 like "5000". shouldRelogin picks
 * handleTokenExpired or clearLogin.
 */
package com.zenreno.android.money.network.callback;

import com.renrinia.common.commonwidget.LoadingDialog;
import com.renrinia.common.util.ToastUtil;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.base.BaseReSultDATA;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.NoNetworkException;

import java.net.HttpURLConnection;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber {

    @Override
    public void onCompleted() {
        LoadingDialog.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object data) {
        // The stream must emit BaseReSultDATA, because anything else fails this cast with
        // ClassCastException.
        handleResult((BaseReSultDATA<T>) data);
    }

    public void handleResult(BaseReSultDATA<T> result) {
        // The constant comes first, so a null code falls through to onFailure instead of throwing.
        if ("0000".equals(result.code)) {
            onSuccess(result.data, result.msg);
        }else if("5000".equals(result.code)){
            if (shouldRelogin()) {
                UserManager.getInstance().handleTokenExpired();
            } else {
                UserManager.getInstance().clearLogin();
            }
        }else {
            onFailure(result.data, result.msg,result.code);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof NoNetworkException) {
            ToastUtil.show(R.string.err_no_network);
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).response().code();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (shouldRelogin()) {
                    UserManager.getInstance().handleTokenExpired();
                } else {
                    UserManager.getInstance().clearLogin();
                }
            }
        }
        // RxJava never calls onCompleted after onError, so it is called here to dismiss the
        // loading dialog.
        onCompleted();
    }

    public abstract void onSuccess(T data, String msg);
    public void onFailure(T data, String msg,String code) {
        if (shouldShowError()) {
            ToastUtil.show(msg);
        }
    }

    protected boolean shouldShowError() {
        return true;
    }

    protected boolean shouldRelogin() {
        return true;
    }

}
