/*
 * Polls the server for the phone-authentication status of the mobile passed in, then acts on each
 * answer. initView schedules the first query after 100 ms on a shared Handler. Status 'S' opens
 * BasicInfoActivity. Status 'C' opens the SMS code screen with mobile and password. Status 'F'
 * shows the server's reason. 'A' and request failures reschedule a query 10 seconds later until
 * five queries have been counted. A status outside these four schedules nothing more, so the
 * screen then waits with no further query.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.content.Intent;
import android.os.Handler;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;

/**
 * 手机认证等待认证结果
 */
public class AuthMobileActivity extends BaseActivity {

    private String mobile;      //手机号
    private String password;
    /**
     * Counts every answered or failed query, whatever the status, starting from 0 for each new
     * activity instance.
     */
    private int retryCount;     //当前轮询次数
    /**
     * With a first query at 100 ms and 10 s between queries, the fifth and last one starts about
     * 40.1 s after initView, plus network time.
     */
    private final int maxRetry = 5; //最大轮询次数

    private Handler handler;

    @Override
    protected String getTitleText() {
        return "手机号验证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_mobile;
    }

    @Override
    public void initView() {
        // The keys are 'mobi' and 'psw' here, matching the Bundle AuthMobileSmsCodeActivity builds
        // after a successful submit.
        mobile = getIntent().getStringExtra("mobi");
        password = getIntent().getStringExtra("psw");
        handler = new Handler();
        scheduleAuthCheck(100);//第一次延时100毫秒，以后每10秒轮询一次，最多轮询5次
    }

    private void scheduleAuthCheck(int delay) {
        // A screen already gone polls no more, even when an answer comes after it.
        if (isDestroyed()) return;
        // Handler() binds to the looper of the thread that ran initView, so queryAuthStatus runs
        // on that thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAuthStatus();
            }
        }, delay);
    }

    private void queryAuthStatus() {
        UserRequests.fetchPhoneAuthStatus(mobile, new ResultSubscriber<AuthPhoneResult>() {
            @Override
            public void onSuccess(AuthPhoneResult data, String msg) {
                // Counted before the switch, so the answer that lifts retryCount to maxRetry is
                // the one that ends polling.
                retryCount++;
                switch (data.status) {
                    case "S":           //认证成功
                        showToast("认证成功");
                        openActivity(BasicInfoActivity.class);
                        finish();
                        break;
                    case "C":           //可发短信
                        showToast("请输入短信验证码");
                        Intent intent = new Intent(context, AuthMobileSmsCodeActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("psw", password);
                        startActivity(intent);
                        finish();
                        break;
                    case "A":           //认证中
                        // Equality works because each answer adds exactly one and polling stops at
                        // the first match, e.g. the fifth 'A' reaches 5 and finishes.
                        if (retryCount == maxRetry) {
                            //超时
                            showErrorAndFinish("验证超时");
                        } else {
                            scheduleAuthCheck(10 * 1000);//10秒以后
                        }
                        break;
                    case "F":           //失败
                        showErrorAndFinish(data.msg);//显示接口返回的失败原因
                        break;
                }
            }

            @Override
            public void onFailure(AuthPhoneResult result, String msg, String errorType) {
                // After the subscriber's default failure handling, a failed request counts toward
                // the same budget of five as an 'A' answer.
                super.onFailure(result, msg, errorType);
                retryCount++;
                if (retryCount == maxRetry) {
                    showErrorAndFinish(msg);
                } else {
                    scheduleAuthCheck(10 * 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The poll still waiting goes with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showErrorAndFinish(String msg) {
        showToast("验证失败，" + msg);
        finish();
    }
}
