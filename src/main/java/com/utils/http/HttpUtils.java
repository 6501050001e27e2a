/*
 * Fluent builder for one HTTP call: with creates an instance, the chained setters store method,
 * url, parameters, headers, cache flag, timeout and interceptor, and request hands them to an
 * IHttpRequest. The implementation is chosen at request time, falling back from a static one set
 * by initRequest to a new OkHttpRequest, so initRequest must run before request to take effect.
 */
package com.utils.http;

import android.content.Context;

import com.utils.http.IRequest.IHttpRequest;
import com.utils.http.IRequest.OkHttpRequest;
import com.utils.http.IResponse.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Http请求
 */
public class HttpUtils {

    private Context mContext;

    private IHttpRequest mHttpRequest;

    private HttpMethodType mType = HttpMethodType.GET;

    private Map<String, String> mParam;
    private Map<String, String> mHeaders;

    private static IHttpRequest mInitHttpRequest;//全局通用请求

    private String mUrl;

    private boolean mCache = false;
    /**
     * Default is 60 * 1000 = 60000 ms, passed unchanged to the request implementation.
     */
    public long TimeOut = 60 * 1000;//超时时间ms

    Interceptor interceptor;

    /**
     * Http请求类型
     */
    public enum HttpMethodType {
        GET,
        POST,
        UPLOAD,
    }

    protected HttpUtils(Context context) {
        this.mContext = context;
        mParam = new HashMap<>();
    }

    //设置全局使用的通用请求
    public static void initRequest(IHttpRequest httpRequest) {
        mInitHttpRequest = httpRequest;
    }

    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    public HttpUtils get() {
        mType = HttpMethodType.GET;
        return this;
    }

    public HttpUtils post() {
        mType = HttpMethodType.POST;
        return this;
    }

    public HttpUtils url(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * A repeated key replaces the earlier value, as HashMap put does.
     */
    public HttpUtils param(String key, String object) {
        mParam.put(key, object);
        return this;
    }

    public HttpUtils params(Map<String, String> map) {
        if (map == null)
            return this;
        mParam.putAll(map);
        return this;
    }

    public HttpUtils cache(boolean cache) {
        this.mCache = cache;
        return this;
    }

    public HttpUtils TimeOut(long TimeOut) {
        this.TimeOut = TimeOut;
        return this;
    }

    /**
     * Replaces any earlier header map rather than merging; if never called, null headers are
     * passed on.
     */
    public HttpUtils addHeader(Map<String, String> headers) {
        this.mHeaders = headers;
        return this;
    }

    public HttpUtils addInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * 执行请求
     */
    public <T> void request(final HttpCallBack<T> callBack) {

        // mHttpRequest is assigned only here, so each instance resolves its implementation on its
        // first request.
        if (mHttpRequest == null)
            mHttpRequest = mInitHttpRequest;

        if (mHttpRequest == null)
            mHttpRequest = new OkHttpRequest();

        // Checked after the implementation is resolved, so a missing url throws before any call is
        // made.
        if (mUrl == null)
            throw new RuntimeException("url is null");

        if (mType == HttpMethodType.GET) {
            mHttpRequest.interceptor(interceptor);
            mHttpRequest.get(mContext, mUrl, mParam, mHeaders, callBack, mCache, TimeOut);
        } else if (mType == HttpMethodType.POST) {
            mHttpRequest.interceptor(interceptor);
            mHttpRequest.post(mContext, mUrl, mParam, mHeaders, callBack, mCache, TimeOut);
        } else if (mType == HttpMethodType.UPLOAD) {
            mHttpRequest.interceptor(interceptor);
            mHttpRequest.upload(mContext, mUrl, mParam, mHeaders, callBack, TimeOut);
        }

    }

    /*
     *  订阅取消
     */
    public HttpUtils cancelCall(Class<?> tag) {
        mHttpRequest.cancelCall(tag);
        return this;
    }


}
