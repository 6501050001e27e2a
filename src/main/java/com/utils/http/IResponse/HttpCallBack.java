/*
 * Abstract callback that receives a success result, a failure exception and a close notice.
 */
package com.utils.http.IResponse;

/**
 * http 请求回调定义
 */

public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T json);

    public abstract void onFailure(Exception e);

    public abstract void onClose();
}
