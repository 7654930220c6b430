/*
 * Hands out request-parameter maps from one shared instance.
 */
package com.calvono.basemodule.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：每次给出一个新的参数表，调用方再放入自己的参数
 */
public class RequestMapHelper {
    private static final RequestMapHelper INSTANCE = new RequestMapHelper();

    public static RequestMapHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new empty map on each call, so callers never share or see each other's parameters.
     */
    public Map<String, Object> getRequestMap() {
        return new HashMap<>();
    }
}
