/*
 * Wraps HttpUtils so every url() call first applies the timeout setting from Get_ID_util.
 */
package com.mibemex.netutils;

import android.content.Context;

import com.utils.http.HttpUtils;

/**
 * 网络访问请求封装 工具类
 */
public class EHttpUtils extends HttpUtils {
	private EHttpUtils(Context context){
        super(context);
    }

	/**
	 * Because the constructor is private, instances come only from here.
	 */
	public static HttpUtils with(Context context){
		return new EHttpUtils(context);
	}

	public HttpUtils url(String url){
		/*--设置网络请求超时--*/
		super.TimeOut(Get_ID_util.getsetNetTimeOut(false, null));
		return super.url(url);
	}
	
	
}
