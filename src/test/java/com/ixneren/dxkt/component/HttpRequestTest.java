package com.ixneren.dxkt.component;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.renraro.version.exception.MbaException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest extends AppTestSupport {
    private HttpServer echo;

    /** A server that answers every request with its method, query and body (both decoded). */
    @Before
    public void startEcho() throws IOException {
        echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String reply = exchange.getRequestMethod() + "|" + (query == null ? "" : URLDecoder.decode(query, "UTF-8"))
                    + "|" + URLDecoder.decode(body, "UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        echo.start();
    }

    @After
    public void stopEcho() {
        echo.stop(0);
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void parametersGoInTheQueryForGetAndInTheFormForPost() throws MbaException {
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/port/video/get_note_list";
        MbaParameters params = new MbaParameters();
        params.add("vid", "101");
        params.add("content", "笔记 & 要点");
        assertEquals("GET|vid=101&content=笔记 & 要点|",
                HttpRequest.openUrl(RuntimeEnvironment.getApplication(), url, Constants.HTTPMETHOD_GET, params));
        assertEquals("POST||vid=101&content=笔记 & 要点",
                HttpRequest.openUrl(RuntimeEnvironment.getApplication(), url, Constants.HTTPMETHOD_POST, params));
    }

    @Test
    public void theServersReplyComesBackAndAFailedRequestRaisesMbaException() throws MbaException {
        MbaParameters login = new MbaParameters();
        login.add("loginname", "13800000000");
        login.add("password", "123456");
        JsonObject reply = JsonParser.parseString(HttpRequest.openUrl(RuntimeEnvironment.getApplication(),
                Constants.BASE_URL + "port/passport/login", Constants.HTTPMETHOD_POST, login)).getAsJsonObject();
        assertEquals("都学学员", reply.getAsJsonObject("data").getAsJsonObject("user").get("uname").getAsString());

        try {
            HttpRequest.openUrl(RuntimeEnvironment.getApplication(), Constants.BASE_URL + "port/no/such/path",
                    Constants.HTTPMETHOD_GET, new MbaParameters());
            fail("a 404 was taken as a reply");
        } catch (MbaException expected) {
            // the callers' catch (MbaException) path
        }
        echo.stop(0);
        try {
            HttpRequest.openUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + echo.getAddress().getPort() + "/",
                    Constants.HTTPMETHOD_GET, new MbaParameters());
            fail("no server, yet a reply");
        } catch (MbaException expected) {
            // nothing listens there any more
        }
    }
}
