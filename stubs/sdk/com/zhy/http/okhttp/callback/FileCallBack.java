package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' file callback: saves a response body as destFileName in destFileDir
 * and reports progress, the file or the error.
 */
public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * progress is the fraction written so far (0..1), total the body's size in bytes.
     */
    public abstract void inProgress(float progress, long total, int id);

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);

    /**
     * Writes the body to the file, creating its folder, and posts each step's progress to main.
     */
    public File saveFile(Response response, Handler main) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long written = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                written += len;
                final float progress = written * 1f / total;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, 0);
                    }
                });
            }
        }
        return file;
    }
}
