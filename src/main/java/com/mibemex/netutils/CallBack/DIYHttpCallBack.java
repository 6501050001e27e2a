/*
 * Request callback whose only override passes the error text unchanged to MsgUtil.alert.
 */
package com.mibemex.netutils.CallBack;

import com.mibemex.netutils.MsgUtil;
import com.utils.http.IResponse.DefalutHttpCallBack;

/**
 * 默认的请求回调：失败时提示错误原因（网络错误、连接超时、解析错误）
 */
public class DIYHttpCallBack extends DefalutHttpCallBack {

    @Override
    public void onErr(String errString) {
        MsgUtil.alert(errString);
    }
}
