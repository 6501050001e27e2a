/*
 * LoadSir state page that shows a text hint, inflated from layout_text.
 */
package com.mibemex.netutils.CallBack;

import com.kingja.loadsir.callback.Callback;
import com.dorlania.R;

/**
 * 文字提示页面（用于 HintCallback）
 */
public class TextCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_text;
    }
}
