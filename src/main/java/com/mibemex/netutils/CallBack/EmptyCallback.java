/*
 * LoadSir state page for an empty result, inflated from layout_empty.
 */
package com.mibemex.netutils.CallBack;

import com.kingja.loadsir.callback.Callback;
import com.dorlania.R;

/**
 * 空数据页面：文字在 R.id.emptytv，点击页面重新加载
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
