/*
 * Collects the ID card step in one SbtIdCardReq. loadIdCardInfo prefills the request and the form
 * from the server. Each gallery pick goes through onActivityResult to uploadPhoto, which stores
 * the returned address for its side. submit then checks the form, copies the fields in and sends
 * it. Because the request object is shared, an upload after the prefill replaces the stored
 * address. On success the name and ID number go to UserSession before FaceRecognizeActivity opens.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.ImageLoader;
import com.renrinia.common.utils.UriUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.IdCardResult;
import com.zenreno.android.money.common.UserSession;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.SbtIdCardReq;
import com.zenreno.android.xinmilib.widget.EditItemView;

import java.io.File;

/**
 * 身份证信息: the first step of the application. The front and back photos are picked from the
 * gallery and uploaded, then the name, ID number, address and validity are submitted; the birth
 * date and sex are read from the ID number. Success goes on to FaceRecognizeActivity.
 */
public class IdCardInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes of the two photo picks; each names the side it fills.
     */
    private static final int PICK_FRONT = 1001;
    private static final int PICK_BACK = 1002;

    private ImageView ivFront;
    private ImageView ivBack;
    private EditItemView eivName;
    private EditItemView eivIdno;
    private EditItemView eivAddr;
    private EditItemView eivValid;

    /**
     * Holds the uploaded photo addresses as they arrive; the text fields are copied in on submit.
     */
    private SbtIdCardReq idCardReq = new SbtIdCardReq();

    @Override
    protected String getTitleText() {
        return "身份证信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_info;
    }

    @Override
    public void initView() {
        ivFront = findViewById(R.id.iv_front);
        ivBack = findViewById(R.id.iv_back);
        eivName = findViewById(R.id.eiv_name);
        eivIdno = findViewById(R.id.eiv_idno);
        eivAddr = findViewById(R.id.eiv_addr);
        eivValid = findViewById(R.id.eiv_valid);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        loadIdCardInfo();
    }

    /**
     * Fills the form with what was submitted before; a user with none gets null and an empty form.
     */
    private void loadIdCardInfo() {
        showLoading();
        UserRequests.fetchIdCardInfo(new ResultSubscriber<IdCardResult>() {
            @Override
            public void onSuccess(IdCardResult data, String msg) {
                // Returning here leaves both photo addresses null, so submit's first check asks
                // for the front photo.
                if (data == null) {
                    return;
                }
                // The earlier addresses are kept so the user can submit again without uploading;
                // here the images load from those addresses, while a fresh upload shows the local
                // file.
                idCardReq.frontImg = data.frontImg;
                idCardReq.backImg = data.backImg;
                ImageLoader.load(context, ivFront, data.frontImg);
                ImageLoader.load(context, ivBack, data.backImg);
                eivName.setSubLabel(data.name);
                eivIdno.setSubLabel(data.idno);
                eivAddr.setSubLabel(data.addr);
                eivValid.setSubLabel(data.valid);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                pickPhoto(PICK_FRONT);
                break;
            case R.id.iv_back:
                pickPhoto(PICK_BACK);
                break;
            case R.id.btn_next:
                submit();
                break;
        }
    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the earlier photo and its address
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_FRONT || requestCode == PICK_BACK) {
            // UriUtils turns the gallery's content URI into a file path. An empty result shows an
            // error toast and nothing is uploaded.
            String path = UriUtils.getPath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                showToast("选择图片出错");
            } else {
                // The request code picks the side: PICK_FRONT fills the front and PICK_BACK the
                // back.
                uploadPhoto(path, requestCode == PICK_FRONT);
            }
        }
    }

    /**
     * The photo is shown once the server has it, and its address is kept for the submit.
     */
    private void uploadPhoto(final String path, final boolean front) {
        showLoading();
        UserRequests.uploadFile(new File(path), new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String url, String msg) {
                // front was fixed when the pick was made, so two uploads in flight each write
                // their own side whichever answers first. A failed upload changes neither the
                // address nor the image.
                if (front) {
                    idCardReq.frontImg = url;
                    // The local path is shown rather than the returned address, so the image
                    // appears without being fetched back from the server.
                    ImageLoader.load(context, ivFront, path);
                } else {
                    idCardReq.backImg = url;
                    ImageLoader.load(context, ivBack, path);
                }
            }
        });
    }

    /**
     * Checks run in the form's order and only the first missing field is reported. An ID number is
     * 17 digits and a digit or X; digits 7 to 14 are the birth date and the 17th is odd for men.
     */
    private void submit() {
        // The value is trimmed and upper-cased first, so a lower-case x check digit passes the
        // pattern and is stored as X.
        String idno = eivIdno.getInputString().trim().toUpperCase();
        if (TextUtils.isEmpty(idCardReq.frontImg)) {
            showToast("请上传身份证正面照片");
        } else if (TextUtils.isEmpty(idCardReq.backImg)) {
            showToast("请上传身份证反面照片");
        } else if (TextUtils.isEmpty(eivName.getInputString().trim())) {
            showToast("请输入姓名");
        } else if (!idno.matches("\\d{17}[\\dX]")) {
            showToast("请输入正确的身份证号");
        } else if (TextUtils.isEmpty(eivAddr.getInputString().trim())) {
            showToast("请输入住址");
        } else if (TextUtils.isEmpty(eivValid.getInputString().trim())) {
            showToast("请输入有效期限");
        } else {
            final String name = eivName.getInputString().trim();
            idCardReq.name = name;
            idCardReq.idno = idno;
            // For 123456198001021234 the slices give year 1980, month 01 and day 02, each kept as
            // a string with its leading zero. No date check is made, so impossible dates are sent
            // as cut.
            idCardReq.year = idno.substring(6, 10);
            idCardReq.month = idno.substring(10, 12);
            idCardReq.day = idno.substring(12, 14);
            // Index 16 is the 17th character, which the pattern guarantees is a digit. In the
            // example it is 3, which is odd, giving 男; an even digit gives 女.
            idCardReq.sex = (idno.charAt(16) - '0') % 2 == 1 ? "男" : "女";
            idCardReq.addr = eivAddr.getInputString().trim();
            idCardReq.valid = eivValid.getInputString().trim();
            showLoading(getString(R.string.load_sending));
            UserRequests.submitIdCard(idCardReq, new ResultSubscriber<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    // The bank card and trade password steps read the holder's name and ID
                    // number from here.
                    UserSession.getInstance().realName = name;
                    // idno is read back from the request, so the session holds the same
                    // upper-cased value the server received.
                    UserSession.getInstance().idNo = idCardReq.idno;
                    openActivity(FaceRecognizeActivity.class);
                }
            });
        }
    }
}
