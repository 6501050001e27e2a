/*
 * Turns request exceptions into error strings passed to onErr and always ends with onClose, after
 * a success as well. onErr and onClose are empty hooks for subclasses to override.
 */
package com.utils.http.IResponse;

import com.utils.http.OkHttpError;

public class DefalutHttpCallBack extends HttpCallBack<String> {
    @Override
    public void onSuccess(String json) {
        onClose();
    }

    @Override
    public void onFailure(Exception e) {
        // A null exception, or one whose text contains "closed", skips onErr but still reaches
        // onClose.
        if (e != null && !e.toString().contains("closed")) {
            OkHttpError error = new OkHttpError(e);
            int type = error.getType();
            // A ConnectException counts as a network error whatever type OkHttpError reports, and
            // a type outside 1 to 4 produces no message.
            if (type == 1 || e.toString().contains("ConnectException")) {
                onErr("网络错误");
            } else if (type == 2) {
                onErr("连接超时");
            } else if (type == 3) {
                onErr("数据解析错误");
            } else if (type == 4) {
                onErr("其他原因数据解析失败");
            }
        }
        onClose();
    }

    public void onErr(String errString) {

    }

    @Override
    public void onClose() {

    }
}
