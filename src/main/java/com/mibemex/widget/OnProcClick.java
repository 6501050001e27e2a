package com.mibemex.widget;

import com.mibemex.model.Packing;
import com.mibemex.tool.DialogController;

/**
 * 点击事件监听器 关于加工包装相关操作
 */
public interface OnProcClick<T extends Packing> {

    /**
     * 左边点击事件
     */
    void onLeft(T tPack, DialogController controller);

    /**
     * 确认按钮点击事件
     */
    void onRight(T tPack, DialogController controller);

    /**
     * 中间按钮
     */
    void onCenter(T tPack, DialogController controller);
}
