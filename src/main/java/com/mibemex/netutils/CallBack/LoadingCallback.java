/*
 * LoadSir state page shown while loading, inflated from layout_loading; it consumes taps, so no
 * reload fires while a load is running.
 */
package com.mibemex.netutils.CallBack;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dorlania.R;

/**
 * 加载中页面
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }

    /**
     * 加载中点击页面不重新加载
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
