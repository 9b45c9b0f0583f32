/*
 * Shows the user's current amount and a two-column grid of seven authorization items, built from
 * quota status flags fetched from the server. Tapping an item starts one of two flows. Social
 * security, housing fund and education open AuthWebActivity for a result. The others start an
 * OctopusManager channel, with email first asking the user to pick a provider. A successful
 * outcome (RESULT_OK, or callback code 0) calls loadQuota again, which rebuilds the whole grid.
 * The Octopus appearance is configured once in initView, before any channel can be started.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam;
import cn.fraudmetrix.octopus.aspirit.main.OctopusManager;
import cn.fraudmetrix.octopus.aspirit.main.OctopusTaskCallBack;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.base.BaseActivity2;
import com.zenreno.android.money.bean.AuthBean;
import com.zenreno.android.money.bean.QuotaStatusResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.adapter.AuthAdapter;
import com.zenreno.android.money.ui.setting.activity.AuthWebActivity;
import com.zenreno.android.xinmilib.widget.dialog.OptionPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class IncreaseLimitActivity extends BaseActivity2 implements AuthAdapter.OnAuthClickListener {


    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AuthAdapter adapter;
    private List<AuthBean> authList = new ArrayList<>();

    /**
     * Request codes for the three web authorizations; onActivityResult does not check them, so any
     * RESULT_OK reloads the quota.
     */
    private final int socialRequestCode = 2001;
    private final int fundRequestCode = 2002;
    private final int eduRequestCode = 2003;
    /**
     * Appended as the cb value to every web authorization URL built below.
     */
    private String callbackUrl = "https://other/successful";

    @Override
    protected String getTitleText() {
        return "提额中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_increase_limit;
    }

    @Override
    public void initView() {
        String money = getIntent().getStringExtra("money");
        // A null or empty "money" extra shows "0"; otherwise the value goes through
        // MoneyFormatter.
        tvAmt.setText(TextUtils.isEmpty(money) ? "0" : MoneyFormatter.format(money));

        // OctopusManager is reached through getInstance, so these settings carry over to every
        // later getChannel call from this screen.
        initOctopusConfig();
        loadQuota();
    }

    private void loadQuota() {
        showLoading();
        UserRequests.fetchQuotaStatus(new ResultSubscriber<QuotaStatusResult>() {
            @Override
            public void onSuccess(QuotaStatusResult data, String desc) {
                bindAuthList(data);
            }

            @Override
            public void onFailure(QuotaStatusResult data, String msg, String code) {
                // The grid cannot be built without the status data, so a failed load closes the
                // screen after the base handling runs.
                super.onFailure(data, msg, code);
                finish();
            }
        });

    }

    private void bindAuthList(QuotaStatusResult data) {
        // loadQuota runs again after each successful authorization, so the list is cleared first;
        // without this, all seven items would be appended a second time.
        authList.clear();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The order of these adds fixes which item each grid position means in onAuthClick. The
        // last argument is the matching status field from the server result.
        authList.add(new AuthBean("社保认证", "最高可提3.5万", R.drawable.ic_auth_social, data.socialSecurity));
        authList.add(new AuthBean("公积金认证", "最高可提3.5万", R.drawable.ic_auth_accumulation, data.insurance));
        authList.add(new AuthBean("京东认证", "最高可提20万", R.drawable.ic_auth_jd, data.jingDong));
        authList.add(new AuthBean("学信认证", "最高可提3.5万", R.drawable.ic_auth_edu, data.education));
        authList.add(new AuthBean("支付宝认证", "最高可提3.5万", R.drawable.ic_auth_alipay, data.zhiFuBao));
        authList.add(new AuthBean("淘宝认证", "最高可提3.5万", R.drawable.ic_auth_taobao, data.taoBao));
        authList.add(new AuthBean("邮箱信用卡账单", "最高可提3.5万", R.drawable.ic_auth_email, data.creditCard));
        // A new adapter is made on every reload, so the click listener must be set again each
        // time.
        adapter = new AuthAdapter(this, authList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

    }

    private void initOctopusConfig() {
        OctopusManager.getInstance().setNavImgResId(R.drawable.icon_pre);
        OctopusManager.getInstance().setPrimaryColorResId(R.color.colorPrimary);
        OctopusManager.getInstance().setTitleColorResId(R.color.white);
        OctopusManager.getInstance().setTitleSize(16);

        OctopusManager.getInstance().setShowWarnDialog(true);


        OctopusManager.getInstance().setStatusBarBg(R.color.colorPrimary);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadQuota();
        }
    }

    @Override
    public void onAuthClick(int position) {
        // position indexes authList directly, so it relies on the adapter showing the same list in
        // the same order.
        AuthBean bean = authList.get(position);
        // The case strings are the same as the first argument given to each AuthBean in
        // bindAuthList. A type that matches no case does nothing.
        switch (bean.type) {
            case "社保认证":
                startSocialAuth();
                break;
            case "公积金认证":
                startFundAuth();
                break;
            case "京东认证":
                startJdAuth();
                break;
            case "学信认证":
                startEduAuth();
                break;
            case "支付宝认证":
                startAlipayAuth();
                break;
            case "淘宝认证":
                startTaobaoAuth();
                break;
            case "邮箱信用卡账单":
                startEmailAuth();
                break;
        }
    }

    private void startSocialAuth() {
        // getLoginInfo() must return a user here, or reading memberId throws.
        AuthWebActivity.startForResult(this, "社保验证", "https://open.shujumohe.com/box/she_bao?box_token=YOUR_BOX_TOKEN&cb=" + callbackUrl + "&passback_params=" + UserManager.getInstance().getLoginInfo().memberId, socialRequestCode);
    }

    private void startFundAuth() {
        // Same flow as startSocialAuth; getLoginInfo() must also be non-null here.
        AuthWebActivity.startForResult(this, "公积金验证", "https://open.shujumohe.com/box/gjj?box_token=YOUR_BOX_TOKEN&cb=" + callbackUrl + "&passback_params=" + UserManager.getInstance().getLoginInfo().memberId, fundRequestCode);
    }

    private void startEduAuth() {
        AuthWebActivity.startForResult(this, "学信验证", "https://open.shujumohe.com/box/chsi?box_token=YOUR_BOX_TOKEN&cb=" + callbackUrl + "&passback_params=" + UserManager.getInstance().getLoginInfo().memberId, eduRequestCode);
    }

    private void startEmailAuth() {
        showEmailPicker();
    }

    private void startTaobaoAuth() {
        // The JD and Alipay launchers follow the same pattern with their own channel code. The
        // ChannelCallback reloads the quota when the task succeeds.
        OctopusManager.getInstance().getChannel(this, "005003", buildOctopusParams(), new ChannelCallback("tb"));
    }


    private void startJdAuth() {
        OctopusManager.getInstance().getChannel(this, "005011", buildOctopusParams(), new ChannelCallback("jd"));
    }

    private void startAlipayAuth() {
        OctopusManager.getInstance().getChannel(this, "005004", buildOctopusParams(), new ChannelCallback("zfb"));
    }

    /**
     * Octopus task callback shared by the Taobao, JD, Alipay and email channels.
     */
    class ChannelCallback implements OctopusTaskCallBack {

        String channel;

        public ChannelCallback(String channel) {
            this.channel = channel;
        }

        @Override
        public void onCallBack(int resultCode, String result) {
            // Only result code 0 reloads the quota; any other code is ignored and the grid stays
            // as it was.
            if (resultCode == 0) {
                loadQuota();
            }
        }
    }

    /**
     * Builds new parameters for each call, with the current memberId passed back.
     */
    private OctopusParam buildOctopusParams() {
        OctopusParam params = new OctopusParam();
        params.passbackarams = UserManager.getInstance().getLoginInfo().memberId;
        Log.e("mohe", "passbackarams->" + params.passbackarams);
        return params;
    }

    private void showEmailPicker() {
        // The order of this list sets the channel code chosen in onSelected, so inserting or
        // reordering entries changes which code each provider gets.
        List<String> list = new ArrayList<>();
        list.add("163邮箱");
        list.add("126邮箱");
        list.add("QQ邮箱");
        list.add("139邮箱");
        list.add("新浪邮箱");
        list.add("Hotmail邮箱");
        list.add("阿里云邮箱");
        list.add("搜狐闪电邮");

        OptionPickerDialog dialog = new OptionPickerDialog(this, "选择邮箱类型");
        dialog.setOptions(list);
        dialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int position, String value) {
                // The code is 3001 plus the picked index, zero-padded to six digits. For example,
                // position 0 ("163邮箱") gives "003001" and position 7 (the last entry) gives
                // "003008".
                String type = String.format("%06d", 3001 + position);
                OctopusManager.getInstance().getChannel(IncreaseLimitActivity.this, type, buildOctopusParams(), new ChannelCallback("xyk"));
            }
        });
        dialog.show();

    }
}
