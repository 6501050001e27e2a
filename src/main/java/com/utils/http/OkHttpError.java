/*
 * Sorts a failed request's exception into the four categories by testing Volley, socket and JSON
 * exception types in turn; the first group that matches decides the code.
 */
package com.utils.http;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求失败的类别：1 无网络，2 超时，3 数据解析错误，4 其他
 */
public class OkHttpError {

    private final Exception exception;

    public OkHttpError(Exception e) {
        this.exception = e;
    }

    public int getType() {
        Throwable e = exception;
        if (e instanceof NetworkError || e instanceof ConnectException || e instanceof UnknownHostException) {
            return 1;
        }
        if (e instanceof TimeoutError || e instanceof SocketTimeoutException) {
            return 2;
        }
        if (e instanceof ParseError || e instanceof JsonParseException || e instanceof JSONException) {
            return 3;
        }
        // A null exception fails every instanceof test and so also lands here.
        return 4;
    }
}
