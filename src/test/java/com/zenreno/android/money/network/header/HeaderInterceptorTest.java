/*
 * Sends two requests through an OkHttp client with HeaderInterceptor to a local JDK HttpServer
 * that records each query and header set and answers with a gzip body. The first goes out logged
 * out and must carry only a 14-digit TIMESTAMP query and no Authorization. The second goes after a
 * login is saved and must also carry Bearer <token> and Mid <memberId>. Its body must arrive
 * already unpacked.
 */
package com.zenreno.android.money.network.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.common.UserManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void addsTheTimestampAndTheLoginHeadersOnlyWhileLoggedInAndUnpacksGzipAnswers() throws Exception {
        final List<String> queries = new ArrayList<>();
        final List<Headers> headers = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            headers.add(exchange.getRequestHeaders());
            // the server packs its answers for a client that accepts gzip
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // A length of 0 tells the JDK server the body is chunked, with no length known ahead.
            exchange.sendResponseHeaders(200, 0);
            // Closing the gzip stream writes its trailer and ends the response body.
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write("{\"code\":\"0000\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/info";
        String answer;
        try {
            UserManager.getInstance().clearLogin();
            // The logged-out answer is closed unread; only the headers it sent are checked.
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            LoginInfo login = new LoginInfo();
            login.token = "t-9";
            login.memberId = "m-9";
            UserManager.getInstance().saveLoginInfo(login);
            answer = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        } finally {
            server.stop(0);
            UserManager.getInstance().clearLogin();
        }

        // The whole query must be the TIMESTAMP pair, so the interceptor adds no other parameter.
        assertTrue(queries.get(0).matches("TIMESTAMP=\\d{14}"));
        assertNull(headers.get(0).getFirst("Authorization"));
        assertEquals("Bearer t-9", headers.get(1).getFirst("Authorization"));
        assertEquals("m-9", headers.get(1).getFirst("Mid"));
        assertEquals("{\"code\":\"0000\"}", answer);
    }
}
