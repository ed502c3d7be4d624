/*
 * Wraps a failed request either as a message or as the underlying cause.
 */
package com.renraro.version.exception;

/**
 * 网络请求失败（连接错误或服务器返回非2xx）
 */
public class MbaException extends Exception {

    public MbaException(String message) {
        super(message);
    }

    public MbaException(Throwable cause) {
        super(cause);
    }
}
