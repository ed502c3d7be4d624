/*
 * Builds an OkHttp request from a URL, a method name and MbaParameters, runs it synchronously on
 * the shared client from RetrofitSingleton and returns the body text. Parameters go into the query
 * string for GET and into a form body for POST. Unparseable URLs, non-success status codes and
 * IOExceptions all surface as MbaException.
 */
package com.ixneren.dxkt.component;

import android.content.Context;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.renraro.version.exception.MbaException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步的HTTP请求，在AsyncTask等后台线程中调用。
 * "GET"时参数拼在地址的查询串上，"POST"时参数作为表单提交；返回响应的正文。
 * 请求经由RetrofitSingleton的OkHttpClient发出，所以同样遵循"ixneren.server"的设置。
 */
public class HttpRequest {

    public static String openUrl(Context context, String url, String method, MbaParameters params) throws MbaException {
        // HttpUrl.parse returns null for text that is not a valid http or https URL.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new MbaException("无效的地址: " + url);
        }
        Request.Builder builder = new Request.Builder();
        // Compared ignoring case; any other method, including null, is sent as GET.
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    form.add(key, params.getValue(key));
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (String key : params.keySet()) {
                    urlBuilder.addQueryParameter(key, params.getValue(key));
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        try {
            // Using the shared client means requests also pass through its interceptors.
            Response response = RetrofitSingleton.getInstance().okHttpClient.newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new MbaException("请求失败: " + response.code() + " " + url);
                }
                // string() reads the whole body into memory.
                return response.body().string();
            } finally {
                // Closing in finally releases the connection on success and when the status check
                // throws.
                response.close();
            }
        } catch (IOException e) {
            throw new MbaException(e);
        }
    }
}
