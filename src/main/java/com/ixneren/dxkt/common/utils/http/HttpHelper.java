/*
 * Performs a single HTTP GET for file downloads with Apache HttpClient and hands back the raw
 * response wrapped in HttpResult. The caller reads the body through getInputStream and closes it.
 * A request that throws IOException is logged and gives null.
 */
package com.ixneren.dxkt.common.utils.http;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载用的HTTP GET（Apache HttpClient 4.5），只支持http地址：
 * Android自带的旧版org.apache.http.conn.ssl类与HttpClient 4.5的SSL工厂不兼容，所以不注册https
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";

    /**
     * 发起下载请求；连接失败时返回null。读完流后由调用者关闭
     */
    public static HttpResult download(String url) {
        // A new client with a single-connection manager is built on every call; only the plain
        // http scheme is registered, so no socket factory exists for https.
        CloseableHttpClient client = HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            // The response is returned unread; its entity stream stays bound to the connection
            // until the caller consumes or closes it.
            return new HttpResult(response);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            return null;
        }
    }

    public static class HttpResult {

        public HttpResponse mResponse;

        HttpResult(HttpResponse response) {
            mResponse = response;
        }

        /**
         * 响应正文的输入流，没有正文或读取失败时为null
         */
        public InputStream getInputStream() {
            HttpEntity entity = mResponse.getEntity();
            if (entity == null) {
                return null;
            }
            try {
                return entity.getContent();
            } catch (IOException e) {
                Log.e(TAG, "getInputStream failed", e);
                return null;
            }
        }
    }
}
