/*
 * Stand-in for the CC video SDK (com.bokecc.sdk.mobile.exception.ErrorCode), not served by any
 * registry: the error codes the app sends and compares, each with its int value.
 */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(101),
    PROCESS_FAIL(102),
    INVALID_REQUEST(103);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
