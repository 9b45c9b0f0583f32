/*
 * Builds the app's Retrofit setup and shares it through one lazily created instance. getInstance
 * creates the client once under double-checked locking, and createService goes through
 * getRetrofit, which builds a Retrofit whenever its field is still null. That Retrofit joins an
 * OkHttp client, Gson conversion and RxJava call adapters, so service methods return Observables
 * of Gson-parsed bodies.
 */
package com.zenreno.android.money.network;

import com.renrinia.common.util.NetworkUtil;
import com.google.gson.Gson;
import com.zenreno.android.money.network.header.HeaderInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * System property that points the app at another API server; its value ends with a slash.
     */
    public static final String BASE_URL_PROPERTY = "money.api.baseUrl";

    public Retrofit retrofit;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built client.
     */
    private static volatile RetrofitClient instance;

    public RetrofitClient() {createRetrofit();}

    public static final RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // client.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private Retrofit createRetrofit(){
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.example/app-api/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 创建HttpClient
     */
    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order they are added: the network check, then BASIC logging,
        // then HeaderInterceptor, so the logged request is the one seen before headers and the
        // timestamp are added.
        return new OkHttpClient()
                .newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Fails fast before anything is sent, and ResultSubscriber.onError turns
                        // this exception into a toast.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            throw new NoNetworkException();
                        }
                        return chain.proceed(chain.request());
                    }
                })
                .addInterceptor(logging)
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取Service实例
     */
    public <T> T createService(Class<T> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
}
