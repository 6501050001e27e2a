/*
 * Callback subclass that forwards its view, context and reload listener to Callback and returns
 * zero from onCreateView.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * Description:默认空数据回调
 */
public class EmptyCallback extends Callback {
    public EmptyCallback(View originView, Context context, OnReloadListener reloadListener) {
        super(originView, context, reloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }


}
