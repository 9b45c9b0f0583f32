package com.renrinia.common.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.renrinia.common.base.AppContextHolder;
import com.renrinia.common.imagepicker.crop.CropImageActivity;

import java.io.File;

/**
 * Starts CropImageActivity for a square crop with request code 777 and reports the output file
 * path through CropCallback once the crop was saved; a crop left unsaved reports nothing.
 */
public class ImageCropper {

    private Activity activity;

    private String savePath;

    private CropCallback callback;

    public ImageCropper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (777 == requestCode && resultCode == Activity.RESULT_OK && callback != null) {

            callback.onCropped(savePath);
        }
    }

    public void setCallback(CropCallback callback) {
        this.callback = callback;
    }

    /**
     * 开启裁剪图片Activity
     * @param filePath  filePath
     */
    public void startCrop(String filePath, int outputWidth, int outputHeight) {
        // A null or missing source file returns silently and no callback follows.
        if (filePath == null) return;
        if (!new File(filePath).exists()) return;

        Intent it = new Intent(activity, CropImageActivity.class);
        it.putExtra("filepath", filePath);    // 需要裁剪的图片绝对路径
        it.putExtra("mAspectX", 1);    // 横方向保持固定
        it.putExtra("mAspectY", 1);    // 纵方向保持固定
        it.putExtra("outputX", outputWidth);  // 输出图片大小为#{outputX}px
        it.putExtra("outputY", outputHeight);
        // The previous crop output is deleted before a new name is chosen, so only the latest
        // cropped file stays in the cache.
        if (savePath != null) {
            File tmpFile = new File(savePath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
        // A millisecond timestamp name keeps successive outputs distinct. The same path is kept
        // for onActivityResult.
        savePath = AppContextHolder.getCachePath(activity) + System.currentTimeMillis() + ".jpeg";
        it.putExtra("savePath", savePath);     // 裁剪后保存到指定文件绝对地址

        activity.startActivityForResult(it, 777);
    }

    public interface CropCallback {
        void onCropped(String path);
    }
}
