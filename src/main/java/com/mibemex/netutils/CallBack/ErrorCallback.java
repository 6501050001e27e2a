/*
 * LoadSir state page for a failed load, inflated from layout_error.
 */
package com.mibemex.netutils.CallBack;

import com.kingja.loadsir.callback.Callback;
import com.dorlania.R;

/**
 * 加载失败页面，点击页面重新加载
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
