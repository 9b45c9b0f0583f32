/*
 * Starts the system image picker or the camera for an Activity and turns their results into
 * PickListener callbacks: a content Uri for a picked image and a file path for a captured one.
 * Camera output goes to a timestamped .jpg in a headCache directory under the app cache path,
 * which the constructor creates. The path is kept in photoPath from capturePhoto until the
 * matching onActivityResult.
 */
package com.renrinia.common.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renrinia.common.base.AppContextHolder;

import java.io.File;

public class ImageSourcePicker {

    private Activity activity;

    private final int pickRequestCode = 222;
    private final int captureRequestCode = 333;

    private PickListener listener;

    private String cacheDir;
    private String photoPath;

    public ImageSourcePicker(Activity activity) {
        this.activity = activity;
        cacheDir = AppContextHolder.getCachePath(activity) + "headCache/";
        File cache = new File(cacheDir);
        if (!cache.exists()) {
            cache.mkdirs();
        }
    }

    public void pickImage() {
        Intent choosePhoto = new Intent(Intent.ACTION_PICK);
        choosePhoto.setType("image/*");
        activity.startActivityForResult(choosePhoto, pickRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result produces no callback.
        if (resultCode != Activity.RESULT_OK) return;
        if (pickRequestCode == requestCode && data != null) {
            Uri currentImgUri = data.getData();
            if (listener != null) {
                listener.onImagePicked(currentImgUri);
            }
        } else if (captureRequestCode == requestCode) {
            // The camera result carries no path, so the photoPath chosen in capturePhoto is
            // reported; the camera wrote to that file through EXTRA_OUTPUT.
            if (listener != null) {
                listener.onImageCaptured(photoPath);
            }
        }
    }

    public void setListener(PickListener listener) {
        this.listener = listener;
    }


    public void capturePhoto() {
        // Without mounted external storage no intent is started, so no callback follows.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPath = cacheDir + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(photoPath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        activity.startActivityForResult(captureIntent, captureRequestCode);
    }

    public interface PickListener {
        void onImagePicked(Uri uri);

        void onImageCaptured(String path);
    }
}
