/*
 * Collects a loan applicant's home, job, education and two contacts, prefills them from the
 * server, and submits them as one request. One request object, baseInfoReq, is the shared state.
 * The server copy seeds it, the address screens and option pickers write their codes into it as
 * the user chooses, and the first location fix adds coordinates. submit then copies the typed text
 * into it and sends it. Contact picking, address picking and the location permission each return
 * through their own request code into onActivityResult or onPermissionsGranted, and the gid needed
 * at submit is fetched at start only when none is stored yet.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.utils.CallBack;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.UserManager;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.bean.AddrSelectResData;
import com.zenreno.android.money.bean.BaseInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.SbtBaseInfoReq;
import com.zenreno.android.money.ui.main.activity.AddressSelectActivity;
import com.zenreno.android.money.util.BeanCopier;
import com.zenreno.android.money.util.CommonUtils;
import com.zenreno.android.money.util.location.LocationCallback;
import com.zenreno.android.money.util.location.LocationTracker;
import com.zenreno.android.xinmilib.widget.EditItemView;
import com.zenreno.android.xinmilib.widget.SelectItemView;
import com.zenreno.android.xinmilib.widget.dialog.OptionPickerDialog;
import com.renrinia.common.permission.PermissionUtils;
import com.renrinia.common.util.ValidateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoActivity extends BaseActivity
        implements PermissionUtils.PermissionCallback, LocationCallback {

    @BindView(R.id.siv_city) SelectItemView sivCity;
    @BindView(R.id.eiv_addr) EditItemView eivAddr;
    @BindView(R.id.eiv_live_time) EditItemView eivLiveTime;
    @BindView(R.id.siv_trade) SelectItemView sivTrade;
    @BindView(R.id.eiv_duty) EditItemView eivDuty;
    @BindView(R.id.eiv_company) EditItemView eivCompany;
    @BindView(R.id.siv_company_city) SelectItemView sivCompanyCity;
    @BindView(R.id.eiv_company_addr) EditItemView eivCompanyAddr;
    @BindView(R.id.eiv_company_mobi) EditItemView eivCompanyMobi;
    @BindView(R.id.eiv_income) EditItemView eivIncome;
    @BindView(R.id.eiv_work_time) EditItemView eivWorkTime;
    @BindView(R.id.eiv_mobi1) EditItemView eivMobi1;
    @BindView(R.id.siv_relation1) SelectItemView sivRelation1;
    @BindView(R.id.et_contactor2) EditText etContactor2;
    @BindView(R.id.et_contactor1) EditText etContactor1;
    @BindView(R.id.eiv_mobi2) EditItemView eivMobi2;
    @BindView(R.id.siv_relation2) SelectItemView sivRelation2;
    @BindView(R.id.siv_edu) SelectItemView sivEdu;
    @BindView(R.id.btn_next) Button btnNext;


    /**
     * One request is built up across the whole screen. Values set by pickers, address results and
     * location are not re-read at submit, so they go out as those steps, or fillBaseInfo's copy,
     * left them.
     */
    private SbtBaseInfoReq baseInfoReq = new SbtBaseInfoReq();

    private LocationTracker locationHelper;

    /**
     * onActivityResult routes on these codes, so they must stay distinct from the contact codes
     * 1002 and 1004.
     */
    private final int liveCityRequestCode = 2000;
    private final int companyCityRequestCode = 2001;

    @Override protected String getTitleText() {
        return "基本信息";
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override public void initView() {
        locationHelper = LocationTracker.getInstance(this);
        // The gid is only fetched when none is stored, so one already held in UserManager is
        // reused as is.
        if (TextUtils.isEmpty(UserManager.getInstance().gid)) {
            initBrAgent();
        }
        loadBaseInfo();
        // If fine location is already granted, updates start now; otherwise the ask goes out with
        // code 2111, and onPermissionsGranted starts them after a grant.
        if (PermissionUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
            requestLocation();
        } else {
            PermissionUtils.requestPermissionsWithRationale(this, "借贷需要相应权限，请允许", 2111,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // Both contact slots share one loader, which uses the code to choose which name
                // and mobile fields to fill.
                case 1002:
                case 1004:
                    loadContact(data, requestCode);
                    break;
                // Province and city names go into the request with their codes beside them, and
                // the label shows the two names joined with no separator.
                case liveCityRequestCode:
                    AddrSelectResData addrResult = (AddrSelectResData)data.getSerializableExtra("addr_result");
                    baseInfoReq.setLiveProvince(addrResult.province);
                    baseInfoReq.setLiveCity(addrResult.city);
                    baseInfoReq.setLiveProvinceId(addrResult.provinceCode);
                    baseInfoReq.setLiveCityId(addrResult.cityCode);
                    sivCity.setSelectStr(addrResult.province + addrResult.city);
                    break;
                case companyCityRequestCode:
                    AddrSelectResData addrResult2 = (AddrSelectResData)data.getSerializableExtra("addr_result");
                    baseInfoReq.setCompanyProvince(addrResult2.province);
                    baseInfoReq.setCompanyCity(addrResult2.city);
                    baseInfoReq.setCompanyProvinceId(addrResult2.provinceCode);
                    baseInfoReq.setCompanyCityId(addrResult2.cityCode);
                    sivCompanyCity.setSelectStr(addrResult2.province + addrResult2.city);
                    break;
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Only code 2111, the location ask from initView, has a follow-up.
            case 2111:
                requestLocation();
                break;
        }
    }

    @Override public void onProviderState(int state) {

    }

    /**
     * Only the first fix is kept, because updates stop right after it. If no fix ever arrives, lat
     * and log are never set by this screen, and the updates stop when it is destroyed.
     */
    @Override public void onLocation(Location location) {
        baseInfoReq.lat = String.valueOf(location.getLatitude());
        baseInfoReq.log = String.valueOf(location.getLongitude());
        locationHelper.stopUpdates();
    }

    @Override public void onAllPermissionsGranted() {

    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @OnClick({
            R.id.btn_next,
            R.id.iv_contactor1,
            R.id.iv_contactor2,
            R.id.siv_city,
            R.id.siv_company_city,
            R.id.siv_edu,
            R.id.siv_relation1,
            R.id.siv_relation2,
            R.id.siv_trade
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submit();
                break;
            // Each contact icon passes its own request code, which onActivityResult hands back to
            // loadContact.
            case R.id.iv_contactor1:
                pickContact(1002);
                break;
            case R.id.iv_contactor2:
                pickContact(1004);
                break;
            case R.id.siv_city:
                AddressSelectActivity.launch(this, "所在省市", liveCityRequestCode);
                break;
            case R.id.siv_company_city:
                AddressSelectActivity.launch(this, "所在省市", companyCityRequestCode);
                break;
            // Options come from string arrays, and pickOption turns the chosen index into the code
            // the request expects.
            case R.id.siv_edu:
                pickOption(sivEdu, R.array.edu);
                break;
            case R.id.siv_relation1:
                pickOption(sivRelation1, R.array.relation);
                break;
            case R.id.siv_relation2:
                pickOption(sivRelation2, R.array.relation2);
                break;
            case R.id.siv_trade:
                pickOption(sivTrade, R.array.trades);
                break;
        }
    }

    /**
     * Fills both the request object and the form from the server's saved data. A null result
     * leaves the form untouched and the request as it was.
     */
    private void fillBaseInfo(BaseInfo result) {
        if (result == null) {
            return;
        }
        // A failed copy is only printed, so the form below is still filled from result.
        try {
            BeanCopier.copyProperties(result, baseInfoReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored codes count from 1 and picker indexes from 0, so each code drops by one; for
        // example, domain 3 selects index 2 of trades.
        CommonUtils.setSelectedItem(result.getDomain() - 1, R.array.trades, sivTrade);
        CommonUtils.setSelectedItem(result.getContactType1() - 1, R.array.relation, sivRelation1);
        // Codes for the second relation list start at 4, so three more are taken off. Code 5 gives
        // index 1 of relation2, which matches the +4 in pickOption.
        CommonUtils.setSelectedItem(result.getContactType2() - 1 - 3, R.array.relation2, sivRelation2);
        CommonUtils.setSelectedItem(result.getEducation() - 1, R.array.edu, sivEdu);


        // An empty province means no saved address, so the label keeps its default.
        if (!TextUtils.isEmpty(result.getCompanyProvince())) {
            sivCompanyCity.setSelectStr(result.getCompanyProvince() + result.getCompanyCity());
        }

        if (!TextUtils.isEmpty(result.getLiveProvince())) {
            sivCity.setSelectStr(result.getLiveProvince() + result.getLiveCity());
        }

        eivAddr.setSubLabel(result.getLiveAddress());
        eivLiveTime.setSubLabel(String.valueOf(result.getLiveTime()));
        eivDuty.setSubLabel(result.getJobTitle());
        eivCompany.setSubLabel(result.getCompanyName());
        eivCompanyAddr.setSubLabel(result.getCompanyAddress());
        eivCompanyMobi.setSubLabel(result.getCompanyPhone());
        eivIncome.setSubLabel(String.valueOf(result.getMonthlyIncome()));
        eivWorkTime.setSubLabel(String.valueOf(result.getEmployTime()));

        etContactor1.setText(result.getContactName1());
        eivMobi1.setSubLabel(result.getContactMobile1());
        etContactor2.setText(result.getContactName2());
        eivMobi2.setSubLabel(result.getContactMobile2());
    }

    /**
     * Reads the picked contact's name and id from the returned URI, then queries that contact's
     * phone rows to fill slot 1 (code 1002) or slot 2 (code 1004).
     */
    private void loadContact(Intent data, int chooseCode) {
        ContentResolver resolver = getContentResolver();
        // 获得联系人的ID号
        Cursor cursor = managedQuery(data.getData(), null, null, null, null);
        // A null cursor is reported and nothing changes, while an empty one is passed over without
        // a message.
        if (cursor == null) {
            showToast("选择联系人出错");
            return;
        }
        String phoneNumber;
        String contactName;
        if (cursor.getCount() > 0) {
            // 获得联系人的名字
            cursor.moveToFirst();
            contactName =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            // 条件为联系人ID
            int contactId =
                    cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

            // The id is an int read from the cursor, and it is put straight into the selection
            // text.
            Cursor phones = resolver.query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = " + contactId, null,
                    null);
            // If the phone query returns null, neither the name nor the number is filled.
            if (phones != null) {
                // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
                if (phones.getCount() > 0) {
                    // Every phone row writes to the same fields, so when there are several numbers
                    // the last row is the one kept. Spaces are stripped, so "138 0000 0000"
                    // becomes "13800000000".
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(
                                phones.getColumnIndex(Phone.NUMBER));
                        if (chooseCode == 1002) {
                            etContactor1.setText(contactName);
                            eivMobi1.setSubLabel(phoneNumber.replaceAll(" ", ""));
                        } else if (chooseCode == 1004) {
                            etContactor2.setText(contactName);
                            eivMobi2.setSubLabel(phoneNumber.replaceAll(" ", ""));
                        }
                    }
                } else {
                    // A contact with no number still fills the name and clears any number already
                    // in that slot.
                    if (chooseCode == 1002) {
                        etContactor1.setText(contactName);
                        eivMobi1.setSubLabel("");
                    } else if (chooseCode == 1004) {
                        etContactor2.setText(contactName);
                        eivMobi2.setSubLabel("");
                    }
                }
                // Only this cursor is closed here; the first one came from managedQuery, so the
                // activity manages it.
                phones.close();
            }
        }
    }

    private void pickContact(int chooseCode) {
        Log.e("选取联系人", "chooseCode:" + "==" + chooseCode);
        startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI),
                chooseCode);
    }

    private void loadBaseInfo() {
        showLoading();
        // Only success is handled here, and fillBaseInfo runs whenever the saved data arrives.
        UserRequests.fetchBaseInfo(new ResultSubscriber<BaseInfo>() {
            @Override public void onSuccess(BaseInfo result, String msg) {
                fillBaseInfo(result);
            }
        });
    }

    /**
     * The gid from the callback is kept in UserManager and sent as the request's gld on submit. If
     * the reply has no gid key, the message that came with it is shown as a toast.
     */
    private void initBrAgent() {
        BrAgent.brInit(context, "YOUR_BR_APP_ID", new CallBack() {
            @Override public void message(JSONObject jsonObject, String message) {
                Log.e("BrInit", jsonObject.toString());
                try {
                    UserManager.getInstance().gid = jsonObject.getString("gid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(message);
                }
            }
        });
    }

    /**
     * Checks in three steps. All 18 fields must be non-empty, then both contact mobiles must pass
     * the mobile format check, and only then is the request filled and sent.
     */
    private void submit() {
        boolean isAllNotEmpty = CommonUtils.isAllNotEmpty(
                sivCity.getSelectStr(),
                eivAddr.getInputString(),
                eivLiveTime.getInputString(),
                sivTrade.getSelectStr(),
                eivDuty.getInputString(),
                eivCompany.getInputString(),
                sivCompanyCity.getSelectStr(),
                eivCompanyAddr.getInputString(),
                eivCompanyMobi.getInputString(),
                sivEdu.getSelectStr(),
                eivIncome.getInputString(),
                eivWorkTime.getInputString(),
                etContactor1.getText().toString(),
                eivMobi1.getInputString(),
                sivRelation1.getSelectStr(),
                etContactor2.getText().toString(),
                eivMobi2.getInputString(),
                sivRelation2.getSelectStr());

        if (!isAllNotEmpty) {
            showToast("请输入完整信息再提交");
        } else if (!ValidateUtils.isMobile(eivMobi1.getInputString()) || !ValidateUtils.isMobile(eivMobi2.getInputString())) {
            showToast("请输入正确的手机号码格式");
        } else {
            showLoading();
            // Only typed fields are copied at this point; cities, picker codes and coordinates
            // were put in the request earlier.
            baseInfoReq.setGld(UserManager.getInstance().gid);
            baseInfoReq.setLiveAddress(eivAddr.getInputString());
            // Live time, income and work time are parsed as whole numbers, so "12" becomes 12.
            baseInfoReq.setLiveTime(Integer.valueOf(eivLiveTime.getInputString()));
            baseInfoReq.setJobTitle(eivDuty.getInputString());
            baseInfoReq.setCompanyName(eivCompany.getInputString());
            baseInfoReq.setCompanyPhone(eivCompanyMobi.getInputString());
            baseInfoReq.setCompanyAddress(eivCompanyAddr.getInputString());
            baseInfoReq.setMonthlyIncome(Integer.valueOf(eivIncome.getInputString()));
            baseInfoReq.setEmployTime(Integer.valueOf(eivWorkTime.getInputString()));
            baseInfoReq.setContactName1(etContactor1.getText().toString());
            baseInfoReq.setContactMobile1(eivMobi1.getInputString());
            baseInfoReq.setContactName2(etContactor2.getText().toString());
            baseInfoReq.setContactMobile2(eivMobi2.getInputString());

            // On success the server's message is shown and the next screen opens; nothing else is
            // done here.
            UserRequests.submitBaseInfo(baseInfoReq, new ResultSubscriber<String>() {
                @Override public void onSuccess(String result, String msg) {
                    showToast(msg);
                    openActivity(ApplySuccessActivity.class);
                }
            });
        }

    }

    /**
     * Runs from initView when the permission is already held, or from onPermissionsGranted after a
     * grant.
     */
    private void requestLocation() {
        locationHelper.requestUpdates(this);
    }

    @Override protected void onDestroy() {
        // No fix may have come: the tracker lets go of this screen with it.
        locationHelper.stopUpdates();
        super.onDestroy();
    }

    /**
     * Shows the array as a picker titled with the view's label, then writes the chosen text to the
     * view and the matching code to the request. Codes count from 1, except for relation2, whose
     * codes start at 4, so position 2 there stores 6. Any other view gets the text only.
     */
    public void pickOption(final SelectItemView selectView, final int optionResId) {
        showPicker(selectView.getLabel(), CommonUtils.loadStringArray(optionResId),
                new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(int position, String value) {
                        selectView.setSelectStr(value);
                        if (selectView == sivEdu) {
                            baseInfoReq.setEducation(position + 1);
                        } else if (selectView == sivRelation1) {
                            baseInfoReq.setContactType1(position + 1);
                        } else if (selectView == sivRelation2) {
                            baseInfoReq.setContactType2(position + 4);
                        } else if (selectView == sivTrade) {
                            baseInfoReq.setDomain(position + 1);
                        }
                    }
                });
    }


    /**
     * A fresh dialog is built on each call, so no picker state carries over between taps.
     */
    public void showPicker(String title, List<String> options, OptionPickerDialog.OnOptionSelectedListener listener) {
        OptionPickerDialog pickerDialog = new OptionPickerDialog(this, title);
        pickerDialog.setOptions(options);
        pickerDialog.setOnOptionSelectedListener(listener);
        pickerDialog.show();
    }
}
