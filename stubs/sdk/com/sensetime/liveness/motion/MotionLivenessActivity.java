/*
 * Colours repeat every four actions. The data file is the frames written back to back, and after a
 * write failure LivenessResult keeps the previous run.
 */
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the liveness SDK's camera screen. The camera is not rebuilt: for each action in
 * "extra_sequences" it leaves one plain one-colour JPEG frame, writes the frames to a data file,
 * hands both to LivenessResult and finishes with RESULT_OK (RESULT_CANCELED if the file cannot be written).
 */
public class MotionLivenessActivity extends Activity {

    private static final int[] COLOURS = {Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLUE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] sequences = getIntent().getIntArrayExtra("extra_sequences");
        List<byte[]> frames = new ArrayList<>();
        File data = new File(getFilesDir(), "liveness.data");
        try (FileOutputStream out = new FileOutputStream(data)) {
            for (int i = 0; i < sequences.length; i++) {
                Bitmap frame = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);
                frame.eraseColor(COLOURS[i % COLOURS.length]);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                frames.add(jpeg.toByteArray());
                out.write(jpeg.toByteArray());
            }
            LivenessResult.set(frames, data.getAbsolutePath());
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
