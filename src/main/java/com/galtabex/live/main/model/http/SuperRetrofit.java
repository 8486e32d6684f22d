/*
 * Builds the Retrofit plumbing for the live API and routes call results to a listener. A static
 * initializer picks the base host from the environment type. One lazily built OkHttpClient is
 * shared by every Retrofit created here, and Retrofit instances are cached per host string.
 * sendRequestCall enqueues a call and turns each outcome into onSuccess or onFail, parsing the
 * error body for non-200 responses.
 */
package com.galtabex.live.main.model.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.galtabex.live.Env;
import com.galtabex.live.EnvType;
import com.galtabex.live.KliveImp;
import com.galtabex.live.ToolKt;
import com.galtabex.live.model.http.bean.BaseApi;
import com.talmera.kchttpdns.HttpDnsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuperRetrofit {
    private static OkHttpClient mClient;
    private static final String TAG = "SuperRetrofit";

    /**
     * Retrofit instances keyed by the exact base-URL string; filled by getRetrofit(String) and
     * never cleared.
     */
    private static HashMap<String, Retrofit> mRetrofiMap = new HashMap<>();
    public static String sHost;

    static {
        switch (Env.INSTANCE.getEnvType()) {
            case RELEASE:
                sHost = "https://liveapi.example";
                break;
            case QA:
                sHost = "https://liveapi.qa.example";
                break;
            case RD:
                sHost = "https://liveapi.rd.example";
                break;
        }
        // -Dkc.host: the stand-in live server on that machine
        if (System.getProperty("kc.host") != null) sHost = "http://" + System.getProperty("kc.host") + ":18087/";
    }


    /**
     * Built only on the first call and reused afterwards, so these settings apply to every
     * Retrofit made by this class.
     */
    public static OkHttpClient getOKHttpClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Stetho is added only outside RELEASE, as a network interceptor so it sees requests
            // as they go to the wire.
            if (Env.INSTANCE.getEnvType() != EnvType.RELEASE) {
                builder.addNetworkInterceptor(new StethoInterceptor());
            }
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            //设置为能使用httpDns
            builder.dns(HttpDnsUtils.INSTANCE.getOkHttpDns());
            builder.retryOnConnectionFailure(true);
            // Appends apiVer=2 to every request URL, e.g. /room?id=5 becomes /room?id=5&apiVer=2;
            // addQueryParameter appends, so a URL already holding apiVer ends up with two.
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    HttpUrl.Builder urlBuilder = request.url().newBuilder();
                    Map<String, String> params = new HashMap<>();
                    params.put("apiVer", "2");

                    Iterator it = params.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        urlBuilder.addQueryParameter(key, params.get(key));
                    }
                    HttpUrl loggingUrl = urlBuilder.build();
                    request = request.newBuilder().url(loggingUrl).build();
                    return chain.proceed(request);
                }
            });

            mClient = builder.build();
        }
        return mClient;
    }

    public static Retrofit getRetrofit() {
        return getRetrofit(sHost);
    }

    /**
     * Builds on first use, then returns the cached instance; Retrofit rejects a base URL whose
     * path lacks a trailing slash.
     */
    public static Retrofit getRetrofit(String host) {
        if (!mRetrofiMap.containsKey(host)) {
            Retrofit retrofit = new Retrofit.Builder().client(getOKHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(host)
                    .build();
            mRetrofiMap.put(host, retrofit);
        }
        return mRetrofiMap.get(host);
    }
    /**
     * Unlike the String overload, this creates a new uncached Retrofit on every call.
     */
    public static Retrofit getRetrofit(HttpUrl httpUrl) {
        return new Retrofit.Builder().client(getOKHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(httpUrl)
                    .build();
    }

    public static Request getRequest() {
        return getRetrofit().create(Request.class);
    }

    public static Request getRequest(String host) {
        return getRetrofit(host).create(Request.class);
    }

    /**
     * Enqueues asynchronously, so the listener runs later from Retrofit's callback, not inside
     * this method.
     */
    public static <T extends BaseApi<D>, D> void sendRequestCall(Call<T> call, final RequestListener<D> listener) {
        KliveImp.INSTANCE.log(TAG, "url:"+call.request().url());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                T body = response.body();
                ResponseBody errorBody = response.errorBody();
                if (listener == null) {
                    return;
                }
                KliveImp.INSTANCE.log(TAG, "response.code() = " + response.code());
                // A 200 with null results is treated as a server-side failure and reports the
                // body's errorCode and errorMsg.
                if (response.code() == 200) {
                    if (body.getResults() != null) {
                        listener.onSuccess(body.getResults());
                    } else {
                        listener.onFail(
                                body.getErrorCode(),
                                body.getErrorMsg()
                        );
                    }
                } else {
                    onError(body, errorBody, listener);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (listener != null) {
                    KliveImp.INSTANCE.log(TAG, "onFailure:" + t.getMessage());
                    // Transport failures report code 0, with the exception message followed by the
                    // request URL.
                    listener.onFail(0, t.getMessage() + " url = " + call.request().url().toString());
                }
            }
        });
    }

    /**
     * Parses the raw error body into BaseApi and forwards its code and message; any exception,
     * such as a missing body or bad JSON, reports code 500 with the exception message plus
     * ToolKt's invoke path built with a limit of 30.
     */
    private static <T extends BaseApi<D>, D> void onError(T baseApi, ResponseBody errorBody, RequestListener<D> listener) {
        try {
            Gson gson = new Gson();
            // the body can only be read once
            String s = errorBody.string();
            KliveImp.INSTANCE.log(TAG, "errorBody.string() = " + s);
            BaseApi api = gson.fromJson(s, BaseApi.class);
            listener.onFail(api.getErrorCode(), api.getErrorMsg());
        } catch (Exception e) {
            e.printStackTrace();
            String message = "";
            if (e.getMessage() != null) {
                message += e.getMessage();
            }
            if (e.getStackTrace() != null && e.getStackTrace().length > 0) {
                message += " " + ToolKt.getInvokePathString(e.getStackTrace(), 30);
            }
            listener.onFail(500,message);
        }
    }

    /**
     * onFail codes are the server's errorCode, 0 for transport failures, or 500 when the error
     * body could not be read or parsed.
     */
    public interface RequestListener<T> {

        void onSuccess(T t);

        void onFail(int code, String message);
    }

}
