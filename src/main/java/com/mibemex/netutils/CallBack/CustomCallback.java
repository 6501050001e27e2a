/*
 * LoadSir state page with no layout resource of its own, since onCreateView returns 0.
 */
package com.mibemex.netutils.CallBack;

import com.kingja.loadsir.callback.Callback;

/**
 * 自定义页面：空白页面，由 LoadService.setCallBack(CustomCallback.class, Transport) 填入内容
 */
public class CustomCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
