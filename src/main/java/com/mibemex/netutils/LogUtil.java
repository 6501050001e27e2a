/*
 * Writes Android log messages. The single-argument methods log under the fixed tag "LogUtil" only
 * while isDebug is true. The overloads that take an object always log, and use that object's
 * package name as the tag.
 */
package com.mibemex.netutils;

import android.util.Log;

import com.dorlania.BuildConfig;

public class LogUtil {
    private static final String TAG = "LogUtil";
    // 日志开关：true-打印log；false-不打印log
    private static final boolean isDebug = !BuildConfig.ENVIRONMENT;

    public static void i(String msg){
        if(isDebug) Log.i(TAG, msg);
    }

    public static void e(String msg){
        if(isDebug) Log.e(TAG, msg);
    }

    public static void d(String msg){
        if(isDebug) Log.d(TAG, msg);
    }

    public static void w(String msg){
        if(isDebug) Log.w(TAG, msg);
    }

    /**
     * A null ctx gives an empty tag, so the message is still logged.
     */
    public static String getTag(Object ctx){
        if(ctx == null) return "";

        return ctx.getClass().getPackage().getName();
    }

    public static void d(Object ctx, String str){
        String TAG = getTag(ctx);
        Log.d(TAG, str);
    }

    public static void i(Object ctx, String str){
        String TAG = getTag(ctx);
        Log.i(TAG, str);
    }

    public static void e(Object ctx, String str){
        String TAG = getTag(ctx);
        Log.e(TAG, str);
    }

    public static void e(Object ctx, String str, Exception e){
        String TAG = getTag(ctx);
        Log.e(TAG, str, e);
    }
}
