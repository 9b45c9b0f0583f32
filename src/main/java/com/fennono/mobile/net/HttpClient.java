/*
 * Sends HTTP requests with HttpURLConnection and turns failures into ExceptionReporter reports
 * rather than exceptions. post writes a form-encoded body and returns the body of a 200 reply. get
 * appends a query string built from a map to the URL and returns the 200 body. Both take their
 * timeouts from SdkConfig, and both return an empty string when the status is not 200 or the
 * request throws, so callers must treat "" as failure.
 */
package com.fennono.mobile.net;

import android.content.Context;
import android.text.TextUtils;

import com.fennono.mobile.SdkConfig;
import com.fennono.mobile.device.ExceptionReporter;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static HttpClient instance = null;

    private HttpClient() {

    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Posts the form body and returns the response body on HTTP 200, otherwise "". A
     * 200 body is returned even when its code signals an error; such cases are only reported.
     */
    public String post(String url, String body, CallBack callBack, Context mContext, String cid) {
        String result = "";

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            int timeout = SdkConfig.getInstance().getConnectTimeout();
            // The read timeout is twice the connect timeout; with the default 3000 ms connect
            // timeout, reads may wait 6000 ms.
            connection.setReadTimeout(timeout * 2);
            connection.setConnectTimeout(timeout);
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is counted with the same default-charset getBytes() used for writing, so
            // the header matches the bytes actually sent.
            connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes());
            os.flush();

            // getResponseCode sends the request and waits for the status; the second call on the
            // next line returns the same cached code.
            Logger.log("responseCode", connection.getResponseCode() + "");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {// 处理返回结果
                InputStream is = connection.getInputStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                // Reads the whole reply into memory in 1 KB chunks, then decodes it with the
                // platform default charset.
                while ((count = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                is.close();
                baos.close();
                result = new String(baos.toByteArray());
                Logger.log("result", result);

                try {
                    JSONObject obj = new JSONObject(result);

                    if (obj != null) {
                        // Replies containing a gid key skip the code check. Otherwise a missing or
                        // empty code is reported as 30013, and any code other than "0" or "true"
                        // is reported under the server's own code.
                        if (!obj.has("gid")) {
                            String code = obj.optString("code");

                            if (TextUtils.isEmpty(code)) {
                                ExceptionReporter.report(mContext, cid, url, "30013", "返回值没有code的值", callBack);
                            } else if (!"0".equals(code)
                                    && !"true".equals(code)) {
                                ExceptionReporter.report(mContext, cid, url,
                                        obj.optString("code"), "返回值没有code的值", callBack);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A 200 body that is not a JSON object is reported as 30013, but result
                    // already holds it, so it is still returned.
                    ExceptionReporter.report(mContext, cid, url, "30013",
                            e.toString(), callBack);
                }
            } else {
                // A non-200 status is reported as 30011 with the status number as the message, and
                // result stays "".
                ExceptionReporter.report(mContext, cid, url, "30011",
                        connection.getResponseCode() + "", callBack);
                System.out.println("链接失败.........");
            }

        } catch (ConnectTimeoutException e) {
            // Both timeout kinds are reported as 30012 with the configured connect timeout in the
            // message. result is still "" at this point because it is only assigned after the body
            // has been read in full.
            ExceptionReporter.report(mContext, cid, url, "30012","ConnectTimeoutException,"
							+ SdkConfig.getInstance().getConnectTimeout(),
					callBack);
        } catch (SocketTimeoutException e) {
            ExceptionReporter.report(mContext, cid, url, "30012", "SocketTimeoutException,"
							+ SdkConfig.getInstance().getConnectTimeout(),
					callBack);
        } catch (Exception e) {
            ExceptionReporter.report(mContext, cid, url, "30012", e.toString(), callBack);
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Neither keys nor values may be null: each value goes through URLEncoder.encode, and a null
     * one throws there and ends in the generic 30012 report. Keys are appended unencoded, in
     * HashMap iteration order. url must already end with its separator, so "…getKey.do?" plus a
     * and b gives "…getKey.do?a=1&b=2". An empty map leaves url unchanged.
     */
    public String get(String url, HashMap<String, String> data, Context mContext, String cid) {

        try {
            StringBuilder query = new StringBuilder();
            int i = 0;
            for (String key : data.keySet()) {
                if (i > 0) {
                    query.append("&");
                }
                String pair = String.format("%s=%s", key,
                        URLEncoder.encode(data.get(key), "utf-8"));
                query.append(pair);
                i++;
            }

            String fullUrl = url + query.toString();
            Logger.log("key_url", fullUrl);

            HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            int timeout = SdkConfig.getInstance().getConnectTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout * 2);
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {// 处理返回结果
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                is.close();
                baos.close();
                String response = new String(baos.toByteArray());
                Logger.log("result", response);

                // The 200 branch returns here, so disconnect below runs only after a non-200
                // status.
                return response;
            } else {
                // Reports fullUrl including the query, whereas the catch blocks below report url
                // without it.
                ExceptionReporter.report(mContext, cid, fullUrl, "30011",
                        connection.getResponseCode() + "", null);
                System.out.println("链接失败.........");
            }
            connection.disconnect();

        } catch (ConnectTimeoutException e) {
            ExceptionReporter.report(mContext, cid, url, "30012","ConnectTimeoutException,"
							+ SdkConfig.getInstance().getConnectTimeout(),
					null);
        } catch (SocketTimeoutException e) {
            ExceptionReporter.report(mContext, cid, url, "30012","SocketTimeoutException,"
							+ SdkConfig.getInstance().getConnectTimeout(),
					null);
        } catch (Exception e) {
            ExceptionReporter.report(mContext, cid, url, "30012", e.toString(), null);
            e.printStackTrace();
        }
        return "";
    }
}
