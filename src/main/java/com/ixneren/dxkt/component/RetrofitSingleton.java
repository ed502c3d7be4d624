/*
 * Builds one process-wide OkHttpClient and Retrofit instance on first use and exposes the
 * generated IxnerenApi. When the system property is set at construction, an interceptor sends
 * requests for the fixed host suffix to the property's scheme, host and port instead. Response
 * bodies declared as JSONObject go through a custom converter; all other types go to Gson, and
 * calls are adapted to RxJava2 types. HttpRequest reuses the same client, so both paths share the
 * redirect.
 */
package com.ixneren.dxkt.component;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局唯一的Retrofit，创建IxnerenApi：基地址IxnerenApi.HOST，Gson解析，RxJava2的Observable
 *
 * When the system property "ixneren.server" is set (a base URL such as http://127.0.0.1:8080/),
 * IxnerenApi.HOST already points there, and the absolute URLs of IxnerenApi (ktiku and dl hosts of
 * the same server) are sent there too: their scheme, host and port are replaced by the property's.
 */
public class RetrofitSingleton {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile RetrofitSingleton instance;

    /**
     * Package-private so HttpRequest in the same package can reuse this client.
     */
    final OkHttpClient okHttpClient;
    private final IxnerenApi sApiService;

    private RetrofitSingleton() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read once, at construction; setting the property later has no effect on this instance.
        String server = System.getProperty("ixneren.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException if the property is not a valid http or
            // https URL, which fails construction.
            final HttpUrl serverUrl = HttpUrl.get(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    if (url.host().endsWith("ixneren.com")) {
                        url = url.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host())
                                .port(serverUrl.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IxnerenApi.HOST)
                .client(okHttpClient)
                // getVideoData returns org.json.JSONObject, which Gson cannot fill
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null passes every other type on to the next factory; Retrofit
                        // tries factories in the order added, so this one must come before Gson,
                        // which accepts any type.
                        if (type != JSONObject.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, JSONObject>() {
                            @Override
                            public JSONObject convert(ResponseBody value) throws IOException {
                                try {
                                    return new JSONObject(value.string());
                                } catch (JSONException e) {
                                    // Wrapping parse errors in IOException lets Retrofit report
                                    // them as call failures.
                                    throw new IOException(e);
                                }
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sApiService = retrofit.create(IxnerenApi.class);
    }

    public static RetrofitSingleton getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once built, and the
        // second check stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RetrofitSingleton.class) {
                if (instance == null) {
                    instance = new RetrofitSingleton();
                }
            }
        }
        return instance;
    }

    public IxnerenApi getsApiService() {
        return sApiService;
    }
}
