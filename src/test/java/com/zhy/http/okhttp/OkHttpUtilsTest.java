package com.zhy.http.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void updateDownloadWritesTheServedFileAndReportsProgressOnTheMainThread() throws Exception {
        final byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qcwy.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        final List<Float> progress = new ArrayList<>();
        final List<Object> results = new ArrayList<>();
        final boolean[] offMainThread = {false};
        try {
            OkHttpUtils.a(new OkHttpClient());
            OkHttpUtils.d()
                    .a("http://127.0.0.1:" + server.getAddress().getPort() + "/qcwy.apk")
                    .a()
                    .b(new FileCallBack(tmp.getRoot() + "/qcwy/", "qcwy.apk") {
                        @Override
                        public void inProgress(float p, long total, int id) {
                            offMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
                            assertEquals(apk.length, total);
                            progress.add(p);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            results.add(response);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            results.add(e);
                        }
                    });
            for (int i = 0; i < 1000 && results.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }

        File file = (File) results.get(0);
        assertEquals(new File(tmp.getRoot(), "qcwy/qcwy.apk"), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(progress.size() > 1);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertFalse(offMainThread[0]);
    }
}
