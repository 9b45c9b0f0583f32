/*
 * Hosts the main tabbed screen and runs the start-up work around it: an update check, an optional
 * APK download, and the loan SDK set-up that fills UserManager's gid. initView builds two tabs for
 * a guest and three for a signed-in user, runs the loan permission check for a signed-in user
 * without a gid, then starts the update check. Permission requests go out with codes 320 (storage
 * for the download) and 2003 (loan permissions), and onPermissionsGranted uses the code to resume
 * the step that asked. A downloaded APK is installed only if its package name and signing set
 * match the running app.
 */
package com.zenreno.android.money.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.utils.CallBack;
import com.renrinia.common.base.FragmentListAdapter;
import com.renrinia.common.base.RootActivity;
import com.renrinia.common.commonwidget.CanSetScrollViewPager;
import com.renrinia.common.permission.PermissionUtils;
import com.renrinia.common.utils.ActivityUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.VersionResult;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.fragment.HomeFragment;
import com.zenreno.android.money.ui.main.fragment.MineFragment;
import com.zenreno.android.money.ui.main.fragment.RepayFragment;
import com.zenreno.android.money.util.CommonUtils;
import com.zenreno.android.money.widget.MessageDialog;
import com.zenreno.android.money.widget.NumberProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RootActivity implements PermissionUtils.PermissionCallback {

    private HomeFragment homeFragment;
    private RepayFragment repayFragment;
    private MineFragment mineFragment;

    @BindView(R.id.vp)
    CanSetScrollViewPager vp;
    @BindView(R.id.tab)
    TabLayout tab;

    private NumberProgressDialog updateDialog;
    /**
     * Set by handleVersion before any download starts; downloadApk reads it, including on the
     * retry after a storage grant.
     */
    String apkUrl;

    private void handleVersion(VersionResult data, final int versionCode) {
        // No data, no URL, or is_update "0" means no update. "1" asks first with a dialog; any
        // other value, for example "2", downloads at once without asking.
        if (data == null || TextUtils.isEmpty(data.apk_url) || "0".equals(data.is_update)) {
            return;
        }
        apkUrl = data.apk_url;
        if ("1".equals(data.is_update)) {
            new MessageDialog(this)
                    .setTitle("有新版本")
                    .setMessage(data.upgrade)
                    .setConfirmButton("下载新版本", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            downloadApk();
                        }
                    })
                    .show();
        } else {
            downloadApk();
        }
    }

    private void checkVersion() {
        PackageManager manager = this.getPackageManager();
        try {
            // The installed versionCode goes to the server as a string, and the returned
            // VersionResult decides what happens next.
            final int versionCode = manager.getPackageInfo(getPackageName(), 0).versionCode;
            UserRequests.fetchUpdateStatus(String.valueOf(versionCode), new ResultSubscriber<VersionResult>() {
                @Override
                public void onSuccess(VersionResult data, String message) {
                    handleVersion(data, versionCode);
                }

                @Override
                protected boolean shouldShowError() {
                    return false;
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void downloadApk() {
        // Without both storage permissions it asks with code 320 and stops; a grant brings the
        // call back through onPermissionsGranted, still using apkUrl.
        if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            PermissionUtils.requestPermissionsWithRationale(this, "请允许权限", 320, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        updateDialog = new NumberProgressDialog(this);
        // Not cancelable, so the dialog stays up until a failure dismisses it; on success it stays
        // up with a new title while the install starts.
        updateDialog.setCancelable(false);
        updateDialog.setTitle("更新中");
        updateDialog.show();
        OkHttpUtils.get()
                .url(apkUrl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/qcwy/", "qcwy.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is the fraction done, so the bar counts bytes: with total
                        // 2,000,000 and progress 0.25 the bar shows 500,000 of 2,000,000.
                        updateDialog.setMax((int) total);
                        updateDialog.setProgress((int) (total * progress));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // A file that fails the signature check is deleted rather than kept for a
                        // later try.
                        if (!hasSameSignature(response)) {
                            Log.e("AppLog", "下载出错");
                            response.delete();
                            showToast("下载出错请稍后重试");
                            updateDialog.dismiss();
                            return;
                        }
                        updateDialog.setTitle("下载完成，处理中...");
                        Log.e("AppLog", "下载完成,安装");
                        CommonUtils.installApk(MainActivity.this, response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AppLog", "下载出错");
                        showToast("下载出错请稍后重试");
                        updateDialog.dismiss();
                    }
                });
    }

    /**
     * Reads signatures from the downloaded archive and from the installed package and compares
     * them as sets, so order and duplicates do not matter. It returns false when the archive
     * cannot be parsed, names another package or carries no signatures, or when the installed
     * package or its signatures cannot be read.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 初始化百融
     */
    private void checkLoanPermission() {
        // BankList.PERMISSIONS are asked for under code 2003; a grant leads back to initFennono
        // through onPermissionsGranted.
        if (PermissionUtils.hasPermissions(this, BankList.PERMISSIONS)) {
            initFennono();
        } else {
            PermissionUtils.requestPermissionsWithRationale(this, "为了更好的使用贷款功能，请允许相应权限", 2003, BankList.PERMISSIONS);
        }
    }

    private void initFennono() {
        // The callback gets a JSON object; its "gid" is stored in UserManager, which initView
        // checks to skip this set-up later.
        BrAgent.brInit(context, "BR_APP_ID_PLACEHOLDER", new CallBack() {
            @Override
            public void message(JSONObject json, String status) {
                //回调函数中，在获取gid和各类信息之后，可以对数据进行一系列操作。
                //例如，一个简单的将json对象转换成String进行记录的例子。
                Log.e("AppLog", json.toString());
                try {
                    // getString throws when gid is missing, so gid keeps its old value and the
                    // status text is shown instead.
                    UserManager.getInstance().gid = json.getString("gid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(status);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only codes 2003 and 320 act here; any other code is ignored.
        if (requestCode == 2003) {
            initFennono();
        } else if (requestCode == 320) {
            downloadApk();
        }
    }

    @Override
    public void onAllPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The same message is shown for any denied code, including a storage denial during an
        // update.
        showToast("为了更好的使用贷款功能，请允许相应权限");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initWindow();
        ActivityUtils.setup(this);
        int[] tabIcons;
        List<String> tabName = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // tabName, tabIcons and fragments are built in the same order, so index i of each refers
        // to the same tab: signed in gives 借款, 还款, 我的 with three fragments, and a guest gets 借款
        // and 我的 with two.
        if (UserManager.getInstance().isLoggedIn()) {
            tabIcons = new int[]{R.drawable.tab_home, R.drawable.tab_repay, R.drawable.tab_mine};
            tabName.add("借款");
            tabName.add("还款");
            tabName.add("我的");
        } else {
            tabIcons = new int[]{R.drawable.tab_home, R.drawable.tab_mine};
            tabName.add("借款");
            tabName.add("我的");
        }
        // Existing fragment fields are reused if initView runs again, and mineFragment is set on
        // every run, so the forwarding in onActivityResult and onRequestPermissionsResult has a
        // target.
        if (homeFragment == null) homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        if (UserManager.getInstance().isLoggedIn()) {
            if (repayFragment == null) repayFragment = new RepayFragment();
            fragments.add(repayFragment);
        }
        if (mineFragment == null) mineFragment = new MineFragment();
        fragments.add(mineFragment);

        vp.setCanScroll(false);
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        tab.setupWithViewPager(vp);
        // Height 0 hides the tab indicator; each tab then gets an item_main_tab view filled with
        // its name and icon.
        tab.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabName.size(); i++) {
            TabLayout.Tab tabItem = tab.getTabAt(i);
            tabItem.setCustomView(R.layout.item_main_tab);
            View view = tabItem.getCustomView();
            TextView textView = view.findViewById(R.id.tv_tab_name);
            textView.setText(tabName.get(i));
            ImageView imageView = view.findViewById(R.id.iv_tab_icon);
            imageView.setImageResource(tabIcons[i]);
        }
        vp.setOffscreenPageLimit(fragments.size() - 1);
        // Loan set-up runs only for a signed-in user whose gid is still empty.
        if (UserManager.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(UserManager.getInstance().gid)) {
                checkLoanPermission();
            }
        }
        checkVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to mineFragment, whatever its request code.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class's confirmExit instead of the default finish.
        confirmExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to this activity's PermissionCallback methods, and to mineFragment,
        // whose head image picker asks through this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        mineFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
