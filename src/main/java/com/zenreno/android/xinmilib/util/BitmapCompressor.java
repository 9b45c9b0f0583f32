/*
 * Encodes a bitmap into memory and, if it is too big, re-encodes it as JPEG until it fits about
 * 500 KB. It then writes the bytes to a file named by the current time, to the millisecond, in a
 * cache folder on external storage. One static method does each step in order: encode, lower the
 * quality, build the path, write, then optionally recycle the bitmap.
 */
package com.zenreno.android.xinmilib.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapCompressor {


    public static File saveCompressed(Bitmap bp, boolean needRecycle) {
        int quality = 100;
        Log.e("bitmapUtil", "compress");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bp.compress(Bitmap.CompressFormat.PNG, 100, bos);

        // The first pass is lossless PNG. Each later pass re-encodes as JPEG 10 points lower (90,
        // 80, 70 …) down to 0, the lowest quality, which is kept whatever its size. The size check
        // uses integer KB, so up to 512,000 + 1023 bytes still passes.
        while (bos.toByteArray().length / 1024 > 500 && quality > 0) {
            // Without the reset each pass would be appended to the one before, so the buffer would
            // only grow and the size check could never pass.
            bos.reset();
            quality -= 10;
            bp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        //保存压缩后的图片名称
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        //保存压缩后的图片名称
        String filename = sdf.format(date);
        File cacheFile = null;
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/cache/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name has no extension; the bytes are PNG when the first pass already fit and JPEG
        // otherwise.
        cacheFile = new File(Environment.getExternalStorageDirectory() + "/cache/", filename);
        // Open and write failures are only logged, and cacheFile is returned anyway.
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(cacheFile);
            try {
                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Log.e("faseRecongintion", e.getMessage());
                e.printStackTrace();

            }
        } catch (FileNotFoundException e) {
            Log.e("faseRecongintion", e.getMessage());
            e.printStackTrace();
        }
        // Recycling waits until here because every compress call above still reads the bitmap.
        if (needRecycle && (bp != null)) {
            bp.recycle();
        }
        return cacheFile;
    }
}
