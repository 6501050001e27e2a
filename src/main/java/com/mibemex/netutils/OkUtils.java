package com.mibemex.netutils;

import android.content.Context;

import com.utils.http.OkHttpError;

public class OkUtils {

    /**
     * 按错误类别弹出提示
     */
    public static void toastError(Context context, OkHttpError error) {
        MsgUtil.toastError(context, error);
    }
}
