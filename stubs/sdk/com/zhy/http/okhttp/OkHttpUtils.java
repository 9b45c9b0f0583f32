package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library, which no registry serves, with only the calls the app
 * makes: App hands it the OkHttpClient to use, and MainActivity downloads its update with
 * get().url(url).build().execute(fileCallBack). The request goes through OkHttp; the callback is answered on
 * the main thread.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * Sets the client that every later request goes through.
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Starts a GET request. Without a client from initClient, a default OkHttpClient is used.
     */
    public static GetBuilder get() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return new GetBuilder();
    }

    public static class GetBuilder {

        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).build());
        }
    }

    public static class RequestCall {

        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Runs the request on OkHttp's threads and saves the body into the callback's file. A
         * failed request or an answer other than 2xx ends in onError; all three callbacks run on
         * the main thread.
         */
        public void execute(final FileCallBack callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final File file = callback.saveFile(response, main);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
