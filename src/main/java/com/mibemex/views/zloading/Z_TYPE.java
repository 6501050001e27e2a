package com.mibemex.views.zloading;

/**
 * 加载动画的样式
 */
public enum Z_TYPE {
    /**
     * 两个反向旋转的圆弧
     */
    DOUBLE_CIRCLE
}
