/*
 * Defines asynchronous HTTP operations that report their results through an HttpCallBack, plus
 * cancellation of calls by a class key and a hook for an OkHttp interceptor. Each request method
 * takes a Context, parameter and header maps, and a timeout, and get and post also take a flag
 * that turns on response caching.
 */
package com.utils.http.IRequest;

import android.content.Context;

import com.utils.http.IResponse.HttpCallBack;

import java.util.Map;

import okhttp3.Interceptor;

public interface IHttpRequest {
    <T> void get(Context mContext, String url, Map<String, String> params, Map<String, String> headers, HttpCallBack<T> callBack, boolean mCache, long TimeOut);

    <T> void post(Context mContext, String url, Map<String, String> params, Map<String, String> headers, HttpCallBack<T> callBack, boolean mCache, long TimeOut);

    <T> void upload(Context context, String url, Map<String, String> params, Map<String, String> headers, HttpCallBack<T> callBack, long TimeOut);

    <T> void download(Context context, String url, Map<String, String> params, Map<String, String> headers, HttpCallBack<T> callback, long TimeOut);

    <T> void cancelCall(Class<?> info);

    void interceptor(Interceptor interceptor);
}
