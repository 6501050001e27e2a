/*
 * Callback subclass whose onCreateView returns zero instead of a layout resource id, passing its
 * constructor arguments straight to Callback.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * Description:默认页面（可用于预加载设置默认项目的loadLayout）
 */
public class DefCallback extends Callback {


    public DefCallback(View originView, Context context, OnReloadListener reloadListener) {
        super(originView, context, reloadListener);
    }

    @Override
    public int onCreateView() {
        return 0;
    }

}
