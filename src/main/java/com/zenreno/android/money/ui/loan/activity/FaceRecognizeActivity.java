/*
 * Runs a motion liveness check and uploads the captured face images before moving on to bank card
 * entry. The button's label holds the screen's state: a failed or cancelled check sets the retry
 * label, and a passing one sets the next-step label and previews the first image. A tap with the
 * next-step label uploads every captured image, and the collected object keys are submitted once
 * the finished uploads equal the image count. A tap with any other label checks the storage and
 * camera permissions and starts the liveness activity.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.permission.PermissionUtils;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.liveness.motion.LivenessResult;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.SbtLiveDataReq;
import com.zenreno.android.money.util.motion.Settings;
import com.zenreno.android.xinmilib.util.BitmapCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceRecognizeActivity extends BaseActivity {
    @BindView(R.id.iv_face) ImageView ivFace;
    @BindView(R.id.btn_next) Button btnNext;
    /**
     * Progress of the current upload batch. uploadFaces resets both, and each upload success reads
     * them under uploadLock.
     */
    private int uploadedCount = 0, totalCount = 0;
    /**
     * Serializes the upload callbacks so the count and the request fields are updated one at a
     * time.
     */
    private final Object uploadLock = new Object();
    /**
     * Collects the liveness data path and the returned object keys until submitLiveData sends
     * them.
     */
    SbtLiveDataReq liveDataReq = new SbtLiveDataReq();

    @Override protected String getTitleText() {
        return "肖像认证";
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_face_recognize;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is treated as the liveness outcome; the only
        // launch for a result here is startLiveness.
        handleLivenessResult(resultCode);
    }

    private void saveAndUpload(final Bitmap bmp, final int index) {
        // A null file means the image was not saved, and that image is not uploaded.
        final File imgFile = BitmapCompressor.saveCompressed(bmp, true);
        if(imgFile != null) {
            uploadImage(imgFile, index);
        }
    }

    // Maps the liveness result code to an error message; -1 means success
    private void handleLivenessResult(int responseCode) {
        int failCauseId = -1;
        switch(responseCode) {
            // RESULT_CANCELED is 0 on Android. RESULT_OK is -1 and is not listed, so a passing
            // check leaves failCauseId at -1.
            case RESULT_CANCELED:
                failCauseId = R.string.txt_error_canceled;
                break;
            case 2:
                failCauseId = R.string.txt_error_permission;
                break;
            case 3:
                failCauseId = R.string.txt_error_camera;
                break;
            case 4:
                failCauseId = R.string.txt_error_license_not_found;
                break;
            case 7:
                failCauseId = R.string.txt_error_license_package_name;
                break;
            case 5:
                failCauseId = R.string.txt_error_state;
                break;
            case 6:
                failCauseId = R.string.txt_error_license_expire;
                break;
            case 10:
                failCauseId = R.string.txt_error_model;
                break;
            case 11:
                failCauseId = R.string.txt_error_model_not_found;
                break;
            case 15:
                failCauseId = R.string.txt_error_action_fail;
                break;
            case 16:
                failCauseId = R.string.txt_error_action_over;
                break;
            case 9:
                failCauseId = R.string.txt_error_timeout;
                break;
            case 12:
                failCauseId = R.string.error_api_key_secret;
                break;
            case 14:
                failCauseId = R.string.error_server;
                break;
            case 8:
            case 17:
            case 18:
                failCauseId = R.string.txt_error_license;
                break;
            case 20:
                failCauseId = R.string.txt_error_server_timeout;
                break;
            case 19:
                failCauseId = R.string.txt_error_face_cover_detecting;
                break;
        }
        // Any code not listed keeps -1 and takes the preview branch.
        if (failCauseId > -1) {
            showToast(getString(failCauseId));
            showRetryButton();
        } else {
            showFacePreview();
        }
    }

    private void startLiveness() {
        Intent intent = new Intent(this, MotionLivenessActivity.class);
        // Difficulty and action sequence come from stored settings, and the voice prompts are
        // always switched on.
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(getApplicationContext()));
        //開啟聲音指示
        intent.putExtra("extra_voice", true);
        //設定動作順序
        intent.putExtra("extra_sequences",
                Settings.INSTANCE.getSequencesInt(
                        getApplicationContext()));
        // Uses request code 0; onActivityResult sends any result on to handleLivenessResult.
        startActivityForResult(intent, 0);
    }

    private void showRetryButton() {
        btnNext.setText("重新识别");
    }

    private void showFacePreview() {
        btnNext.setText("下一步");
        // Works on a copy of the shared image list. When there are no images the preview stays
        // unchanged, but the label still switches to the next step.
        List<byte[]> data = null;
        if(LivenessResult.getImages() != null)
            data = new ArrayList<>(LivenessResult.getImages());
        if(data != null && data.size() >= 1) {
            byte[] image = data.get(0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            ivFace.setImageBitmap(bitmap);
        }
    }

    private void uploadFaces() {
        List<byte[]> data = null;
        if(LivenessResult.getImages() != null)
            data = new ArrayList<>(LivenessResult.getImages());
        if(data != null && data.size() >= 1) {
            liveDataReq.livenessDataPath = LivenessResult.getDataPath();
            // The counters are reset before any upload starts, so a retried batch counts from
            // zero; with four images, submission waits for the fourth success.
            showLoading(getString(R.string.load_sending));
            int len = data.size();
            totalCount = len;
            uploadedCount = 0;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    byte[] image = data.get(i);
                    final Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
                    final int imageIndex = i;
                    // Each save and upload is posted to the thread that ran this method, all with
                    // the same 200 ms delay, so they run one after another in posting order once
                    // the delay has passed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveAndUpload(bmp, imageIndex);
                        }
                    }, 200);
                }
            }
        }
    }

    private void submitLiveData() {
        UserRequests.submitLiveData(liveDataReq, new ResultSubscriber<String>() {
            @Override public void onSuccess(String result, String msg) {
                dismissLoading();
                // Loading is dismissed only on success, and the bank card screen opens next.
                openActivity(BankCardInfoActivity.class);
            }
        });
    }

    public void uploadImage(File file, final int index) {
        // Shown once per image; the only dismissLoading call is in submitLiveData's success
        // handler.
        showLoading();
        UserRequests.uploadFile(file, new ResultSubscriber<String>() {
            @Override public void onSuccess(String result, String msg) {
                synchronized (uploadLock) {
                    uploadedCount++;
                    // Each returned key goes to the field matching the image's position. Positions
                    // above 3 are still counted, but their keys are not kept.
                    switch (index) {
                        case 0:
                            liveDataReq.blankImgObjectKey = result;
                            break;
                        case 1:
                            liveDataReq.mouthImgObjectKey = result;
                            break;
                        case 2:
                            liveDataReq.yawImgObjectKey = result;
                            break;
                        case 3:
                            liveDataReq.nodImgObjectKey = result;
                            break;
                    }
                    // Only the callback that brings the count up to totalCount submits, and it
                    // does so while still holding the lock.
                    if(uploadedCount == totalCount) {
                        submitLiveData();
                    }
                }
            }
        });
    }

    /**
     * initView has no work; the whole flow starts from the button tap.
     */
    @Override public void initView() {

    }

    @OnClick(R.id.btn_next) public void onViewClicked() {
        // Compares the label with the one set by showFacePreview.
        if(btnNext.getText().toString().equals("下一步")) {
            uploadFaces();
        }
        else {
            List<String> permList = new ArrayList<>();
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permList.add(Manifest.permission.CAMERA);
            // Liveness starts here only when all three permissions are already granted. Otherwise
            // a request with rationale is made under code 2234, and the check does not start from
            // this tap.
            if (PermissionUtils.hasPermissions(this, permList.toArray(new String[permList.size()]))) {
                startLiveness();
            }
            else {
                PermissionUtils.requestPermissionsWithRationale(this, "借贷需要相关权限才能进行，请允许", 2234, permList.toArray(new String[permList.size()]));
            }
        }
    }
}
