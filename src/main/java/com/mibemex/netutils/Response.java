package com.mibemex.netutils;

import java.util.Map;

/**
 * 网络请求后回调函数
 *
 */

public interface Response<T> {
    /**
     * 返回结果
     * @param tag1  当前请求控制层
     * @param result  响应结果
     */
    void onResponse(String tag1, final String result);

    /**
     * 错误提示
     * @param url   URL地址
     * @param data  输入Map参数
     * @param tag1   当前请求控制层
     * @param error 错误信息
     * @param msg   错误信息
     */
    void onErrorResponse(String url, Map data, String tag1, final T error, String msg);

    /**
     * 返回结果
     * @param tag1  当前请求控制层
     * @param result  响应结果
     * @param msg   提示信息
     */
    void onPostResponse(String tag1, final String result, final String msg);
}
