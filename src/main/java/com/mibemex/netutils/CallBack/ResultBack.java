package com.mibemex.netutils.CallBack;

import android.content.Intent;

/**
 * startActivityForResultData 的结果回调
 */
public abstract class ResultBack {

    /**
     * 返回 RESULT_OK
     */
    public abstract void resultOk(Intent data);

    /**
     * 返回其他结果（如取消）
     */
    public void resultElse(int resultCode, Intent data) {
    }
}
