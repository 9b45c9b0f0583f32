package com.zenreno.android.money.network.header;

import com.renrinia.common.util.DateUtil;
import com.zenreno.android.money.common.UserManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request= chain.request();

        // Adds TIMESTAMP as a query parameter from the device clock at send time, fourteen digits
        // from year to second.
        HttpUrl url = request.url().newBuilder().addQueryParameter("TIMESTAMP", DateUtil.format("yyyyMMddHHmmss", System.currentTimeMillis())).build();
        // These headers are set on every request, including ones without a body. OkHttp asks for
        // gzip itself and unpacks the answer, which it does only while no Accept-Encoding is set.
        Request.Builder builder = request.newBuilder()
                .header("User-Agent", "Retrofit-Sample-App")
                .header("content-type", "application/json")
                .url(url);

        // Auth headers are only added while logged in; anonymous requests go out without them.
        if (UserManager.getInstance().isLoggedIn()) {
            builder.header("Authorization", "Bearer " + UserManager.getInstance().getToken());
            builder.header("Mid", UserManager.getInstance().getLoginInfo().memberId);
        }

        return chain.proceed(builder.build());
    }
}
