/*
 * Lets the user get a picture from the camera or the album through an options dialog, crops it to
 * a square of R.dimen.head_big pixels while cropEnabled holds, and passes the resulting file path
 * to an ImageSelectListener. Control runs from show() to the dialog, then through a permission
 * check to ImageSourcePicker. The PickListener callbacks lead on to ImageCropper, and its
 * CropCallback leads to the listener. The host Activity must forward onActivityResult (222 and 333
 * belong to the source picker, 777 to the cropper) and permission results (234 camera, 235
 * storage). The picker and cropper are created lazily and kept for later results.
 */
package com.renrinia.common.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.renrinia.common.R;
import com.renrinia.common.commonwidget.OptionsDialog;
import com.renrinia.common.permission.PermissionUtils;
import com.renrinia.common.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过拍照或相册选取图片并裁剪，需转发onActivityResult和权限结果
 */
public class ImagePickerHelper implements ImageCropper.CropCallback, ImageSourcePicker.PickListener {

    private Activity activity;
    private OptionsDialog actionSheet;

    private ImageSelectListener callback;

    private ImageSourcePicker sourcePicker;
    private ImageCropper cropper;

    /**
     * Starts true; while it holds, picked and captured images go through the cropper before the
     * listener is called.
     */
    private boolean cropEnabled = true;

    private int headSize;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;

        // The same pixel size is later passed as both the crop output width and height.
        headSize = activity.getResources().getDimensionPixelSize(R.dimen.head_big);
    }

    private void showPickerDialog() {
        // Built once, then reused on later show() calls.
        if (actionSheet == null) {
            actionSheet = new OptionsDialog(activity);
            actionSheet.setCancelText(activity.getResources().getString(R.string.cancel));

            List<String> options = new ArrayList<>();
            options.add(activity.getResources().getString(R.string.photo_from_camera));
            options.add(activity.getResources().getString(R.string.photo_from_album));
            actionSheet.setOptions(options);
            actionSheet.setOnOptionSelectedListener(new OptionsDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(String selected) {
                    // The choice is matched by comparing the option text with the same string
                    // resources, so the two labels must differ.
                    if (activity.getResources().getString(R.string.photo_from_camera).equals(selected)) {
                        actionSheet.dismiss();
                        takePhotoWithPermission();

                    } else if (activity.getResources().getString(R.string.photo_from_album).equals(selected)) {
                        actionSheet.dismiss();
                        pickFromAlbum();
                    }
                }
            });
        }
        actionSheet.show();
    }

    private void pickFromAlbum() {
        if (sourcePicker == null) {
            initSourcePicker();
        }
        // Below Jelly Bean READ_EXTERNAL_STORAGE is not enforced, so the picker opens without a
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            sourcePicker.pickImage();
        } else {
            if (PermissionUtils.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                sourcePicker.pickImage();
            } else {
                // Request code 235 is what onPermissionsResult maps back to this method.
                PermissionUtils.requestPermissionsWithRationale(activity, activity.getString(R.string.pls_permit_permissions_needed), 235, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        }
    }

    private void cropImage(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        if (cropper == null) {
            cropper = new ImageCropper(activity);
            cropper.setCallback(this);
        }
        // Using headSize for both sides, together with ImageCropper's 1:1 aspect, gives a square
        // output.
        cropper.startCrop(srcPath, headSize, headSize);
    }

    private void launchCamera() {
        if (sourcePicker == null) {
            initSourcePicker();
        }
        sourcePicker.capturePhoto();
    }

    private void initSourcePicker() {
        sourcePicker = new ImageSourcePicker(activity);
        sourcePicker.setListener(this);
    }

    private void takePhotoWithPermission() {
        if (PermissionUtils.hasPermissions(activity, "android.permission.CAMERA")) {
            launchCamera();
        } else {
            PermissionUtils.requestPermissionsWithRationale(activity, activity.getString(R.string.pls_permit_permissions_needed), 234, new String[]{"android.permission.CAMERA"});
        }
    }

    public void show() {
        showPickerDialog();
    }

    /**
     * Both receivers get every result and each ignores codes that are not its own; a cropper
     * created during the first call sees the same code and ignores it too.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sourcePicker != null) sourcePicker.onActivityResult(requestCode, resultCode, data);
        if (cropper != null) cropper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 235 resumes the album pick and 234 the camera; other request codes are not the picker's.
     */
    public void onPermissionsResult(int requestCode, List<String> perms) {
        // perms is not read: 235 re-enters pickFromAlbum, which checks the permission again, while
        // 234 opens the camera directly.
        if (235 == requestCode) {
            pickFromAlbum();
        } else if (234 == requestCode) {
            launchCamera();
        }
    }

    @Override
    public void onImagePicked(Uri targetUri) {
        // The content Uri is turned into a file path because both the cropper and the listener
        // work with paths; an empty path makes cropImage return without doing anything.
        String path = UriUtils.getPath(activity, targetUri);
        if (cropEnabled) {
            cropImage(path);
        } else {
            if (callback != null) callback.onImageSelected(path);
        }
    }

    public interface ImageSelectListener {
        void onImageSelected(String filePath);
    }

    public void setCallback(ImageSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCropped(String savePath) {
        if (callback != null) {
            callback.onImageSelected(savePath);
        }
    }

    @Override
    public void onImageCaptured(String fileLocation) {
        // Captured photos follow the same crop-or-deliver choice as album picks, using the file
        // the camera wrote to.
        if (!cropEnabled) {
            if (callback != null) {
                callback.onImageSelected(fileLocation);
            }
        } else {
            cropImage(fileLocation);
        }
    }
}
