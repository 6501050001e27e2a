package com.mibemex.netutils;

import android.content.Context;

import com.mibemex.logic.MainApplication;
import com.utils.http.OkHttpError;

public class OkUtils {

    /**
     * 按错误类别弹出提示 (on the application's context, so a screen already gone does not matter)
     */
    public static void toastError(Context context, OkHttpError error) {
        MsgUtil.toastError(MainApplication.getContextObject(), error);
    }
}
