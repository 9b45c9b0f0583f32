/*
 * Shows an image in a CropImageView, lets the user adjust a HighlightView crop rectangle, and on
 * the save action writes the cropped region as a JPEG to the savePath extra. initView waits for
 * the first layout so the view's measured size can drive bitmap sampling. It decodes the bitmap
 * from a parcelable data extra or from filepath, rotates it to match EXIF, and reads the aspect,
 * output size and scale extras. Then highlightSetup places the default crop rectangle. Saving runs
 * on a background thread, sets RESULT_OK only when the file was written, and finishes the
 * activity.
 */
package com.renrinia.common.imagepicker.crop;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;

import com.renrinia.common.R;
import com.renrinia.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片
 **/

public class CropImageActivity extends BaseActivity {

    CropImageView cropView;

    private int aspectX;
    private int aspectY;

    private Bitmap sourceBitmap;
    /**
     * Starts false; when true the saved image is masked to a circle.
     */
    private boolean circleCrop = false;
    private HighlightView highlight;
    /**
     * Set from the scale extra, default true; decides whether a fixed output size is reached by
     * scaling or by centring.
     */
    private boolean scale;

    /**
     * If either value is zero, which is the default when the extras are absent, the crop keeps its
     * own size.
     */
    private int outputWidth, outputHeight;
    private String savePath = null;

    private final Handler handler = new Handler();

    private Runnable highlightSetup = new Runnable() {
        private Matrix imageMatrix;

        private void applyHighlight() {
            if (sourceBitmap != null) {
                HighlightView highlightView = new HighlightView(cropView);
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                Rect imageRect = new Rect(0, 0, width, height);
                // Make the default size about 4/5 of the smaller side

                int shortSide = Math.min(width, height);
                // The default rectangle is 4/5 of the shorter side, narrowed on one axis to the
                // aspect and centred. Example: a 1000×800 bitmap at 1:1 gives 640×640 at (180,
                // 80); at 16:9 the height becomes 640 × 9 / 16 = 360.
                int cropHeight = shortSide * 4 / 5, cropWidth = shortSide * 4 / 5;
                if (aspectX != 0 && aspectY != 0) {
                    if (aspectX > aspectY) {
                        cropHeight = cropHeight * aspectY / aspectX;
                    } else {
                        cropWidth = cropWidth * aspectX / aspectY;
                    }
                }
                int x = ((width - cropWidth) / 2);
                int y = ((height - cropHeight) / 2);
                RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);

                // init the highlight view using our bitmap
                highlightView.setup(imageMatrix, imageRect, cropRect, circleCrop, aspectX != 0 && aspectY != 0);
                cropView.setHighlightView(highlightView);
            }
        }

        @Override
        public void run() {
            // The matrix is read now, and the highlight is built in a later main-thread message
            // posted through the handler.
            imageMatrix = cropView.getImageMatrix();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyHighlight();
                    highlight = cropView.getHighlightView();
                    // Non-null only when applyHighlight installed a highlight, which needs a
                    // non-null sourceBitmap.
                    if (highlight != null) {
                        highlight.setFocus(true);
                    }
                }
            });
        }
    };

    /**
     * decode Bitmap
     */
    public static BitmapFactory.Options decodeSampleOptions(BitmapFactory.Options options, int orientation,
                                                            int reqWidth, int reqHeight) {
        // For a 90 or 270 degree EXIF rotation, the stored width is compared with the requested
        // height and vice versa, because the bitmap is rotated after decoding. The larger integer
        // ratio becomes inSampleSize, and ratios of 1 or less leave it unset. Example: 4000×3000
        // against 1080×1920 gives 4000/1080 = 3 and 3000/1920 = 1, so 3; with ROTATE_90 it gives
        // 4000/1920 = 2 and 3000/1080 = 2, so 2. A zero requested size throws ArithmeticException.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            if (options.outWidth > reqHeight || options.outHeight > reqWidth) {
                // Calculate ratios of height and width to requested height and width
                final int widthRatio = options.outWidth / reqHeight;
                final int heightRatio = options.outHeight / reqWidth;
                if (widthRatio > 1 || heightRatio > 1) {
                    if (widthRatio > heightRatio) {
                        options.inSampleSize = widthRatio;
                    } else {
                        options.inSampleSize = heightRatio;
                    }
                }
            }
        } else {
            if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
                final int widthRatio = options.outWidth / reqWidth;
                final int heightRatio = options.outHeight / reqHeight;
                if (widthRatio > 1 || heightRatio > 1) {
                    if (widthRatio > heightRatio) {
                        options.inSampleSize = widthRatio;
                    } else {
                        options.inSampleSize = heightRatio;
                    }
                }
            }
        }
        options.inDither = false;//压缩图片处理失真
        options.inPurgeable = true;
        // Cleared so that the same options object, sized by the bounds-only pass, now decodes
        // pixels.
        options.inJustDecodeBounds = false;//true时只加载宽高等信息
        return options;
    }

    /**
     * Replaces any existing file with a JPEG at quality 90, and answers false when the file can't
     * be written. bmp is recycled in every case, so the caller must not use it afterwards.
     */
    public static boolean saveBitmap(Bitmap bmp, String path) throws OutOfMemoryError {
        // A null bitmap writes nothing and still reports success.
        if (bmp == null) {
            return true;
        }
        File f1 = new File(path);
        if (f1.exists()) {
            f1.delete();
        }

        FileOutputStream fOut = null;
        try {
            File file = new File(path);
            file.createNewFile();
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after the close on every path, including the IOException return.
            bmp.recycle();
        }
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.crop);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cropimage;
    }

    @Override
    public void initView() {

        cropView = findViewById(R.id.crop_view);
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the decode runs only once, on the first layout, when the
                // measured width and height are set.
                cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                try {
                    Bundle extras = getIntent().getExtras();
                    // A bitmap passed in the data extra is used as is, without sampling or
                    // rotation; ImageCropper passes only filepath.
                    sourceBitmap = extras.getParcelable("data");
                    int degree = 0;
                    if (sourceBitmap == null) {
                        String filepath = extras.getString("filepath");
                        if (filepath != null) {
                            ExifInterface exif = new ExifInterface(filepath);
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(filepath, options);
                            BitmapFactory.Options opt = decodeSampleOptions(options, orientation, cropView.getMeasuredWidth(),
                                    cropView.getMeasuredHeight());

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                                default:
                                    break;
                            }
                            // Running out of memory leaves sourceBitmap null, which the next check
                            // turns into finish().
                            try {
                                sourceBitmap = BitmapFactory.decodeFile(filepath, opt);
                            } catch (OutOfMemoryError e) {
                            }
                        }
                    }
                    // Finishing without setResult leaves RESULT_CANCELED, so the caller gets no
                    // path.
                    if (sourceBitmap == null) {
                        finish();
                        return;
                    }

                    if (degree != 0 && sourceBitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(degree, (float) sourceBitmap.getWidth() / 2,
                                (float) sourceBitmap.getHeight() / 2);

                        Bitmap temp = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                                sourceBitmap.getHeight(), matrix, true);
                        // createBitmap can return its source unchanged, and recycling it then
                        // would free the bitmap still in use.
                        if (sourceBitmap != temp) {
                            sourceBitmap.recycle();
                            sourceBitmap = temp;
                        }
                    }

                    aspectX = extras.getInt("mAspectX");
                    aspectY = extras.getInt("mAspectY");
                    outputWidth = extras.getInt("outputX");
                    outputHeight = extras.getInt("outputY");
                    // scale defaults to true when the extra is absent, as it is in ImageCropper's
                    // intent.
                    scale = extras.getBoolean("scale", true);

                    savePath = extras.getString("savePath");
                    cropView.setBitmap(sourceBitmap, true);
                } catch (Exception e) {
                    // No image to crop, as when the bitmap is missing: the caller sees RESULT_CANCELED.
                    finish();
                    return;
                }
                // Runs only after setBitmap, so the image matrix that highlightSetup reads already
                // reflects the bitmap.
                highlightSetup.run();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_save, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The decoded bitmap belongs to this activity and is freed here.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        super.onDestroy();
        // Call GC
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Cropping and compressing happen off the main thread, and the UI calls inside are
            // posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveCroppedImage();
                }
            }).start();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set once a save begins and not reset, so later taps of the save action return early.
     */
    boolean isSaving = false;

    private void saveCroppedImage() {
        // Without a highlight, before the image is laid out, there is nothing to crop yet.
        if (isSaving || highlight == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        isSaving = true;

        // The rectangle serves as the source rectangle in sourceBitmap's pixel coordinates, and
        // its size becomes the size of the cropped bitmap.
        Rect r = highlight.getCropRect();
        int width = r.width();
        int height = r.height();

        Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedImage);

        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(sourceBitmap, r, dstRect, null);

        if (circleCrop) {
            Canvas c = new Canvas(croppedImage);
            Path p = new Path();
            // The radius is half the shorter side; DIFFERENCE clipping limits the CLEAR fill to
            // pixels outside the circle, which become transparent.
            p.addCircle(width / 2F, height / 2F, width > height ? height / 2F : width / 2F, Path.Direction.CW);
            c.clipPath(p, Region.Op.DIFFERENCE);
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        /*
         * If the output is required to a specific size then scale or fill.
        */
        if (outputWidth != 0 && outputHeight != 0) {
            if (scale) {
                croppedImage = Bitmap.createScaledBitmap(croppedImage, outputWidth, outputHeight, true);

            } else {
                Bitmap b = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                Rect srcRect = highlight.getCropRect();
                Rect dstR = new Rect(0, 0, outputWidth, outputHeight);
                // Centre-fits without scaling: a positive difference trims the source and a
                // negative one shrinks the destination. Example: a 500×500 crop into 300×300 gives
                // dx = dy = 100, so the middle 300×300 of the source is drawn. A 200×200 crop into
                // 300×300 gives -50, so it is drawn at 200×200 with a 50-pixel empty border.
                int dx = (srcRect.width() - dstR.width()) / 2;
                int dy = (srcRect.height() - dstR.height()) / 2;
                /*
                 * If the srcRect is too big, use the center part of it.
                */
                srcRect.inset(Math.max(0, dx), Math.max(0, dy));
                /*
                 * If the dstRect is too big, use the center part of it.
                */
                dstR.inset(Math.max(0, -dx), Math.max(0, -dy));
                /*
                 * Draw the cropped bitmap in the center
                 */
                c.drawBitmap(sourceBitmap, srcRect, dstR, null);

                /*
                 * Set the cropped bitmap as the new bitmap
                 */
                croppedImage.recycle();
                croppedImage = b;
            }
        }
        /*
         * Save the cropped bitmap
         */
        if (saveBitmap(croppedImage, savePath)) {
            // Only a written file sets RESULT_OK, which is the result ImageCropper waits for
            // before reporting savePath.
            setResult(Activity.RESULT_OK);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("fail");
                }
            });
            croppedImage.recycle();
        }

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading indicator that saveCroppedImage showed, once the activity leaves the
        // screen.
        dismissLoading();
    }
}
