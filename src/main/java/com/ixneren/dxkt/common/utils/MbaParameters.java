/*
 * Ordered map of request parameters; HttpRequest walks keySet and calls getValue to build the
 * query string or the form body.
 */
package com.ixneren.dxkt.common.utils;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 请求参数，按加入的顺序保存；同名参数再次add时覆盖旧值
 */
public class MbaParameters {

    /**
     * LinkedHashMap keeps first-insertion order, so a key added again gets the new value but keeps
     * its original position.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void remove(String key) {
        params.remove(key);
    }

    /**
     * 参数值，没有该参数时为null
     */
    public String getValue(String key) {
        return params.get(key);
    }

    public Set<String> keySet() {
        return params.keySet();
    }
}
