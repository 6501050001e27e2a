/*
 * Callback that receives the index of the newly selected point.
 */
package com.mibemex.scroll;

/**
 * 此接口主要是用来监听点的选中情况的。
 */
public interface SelectPoint {
    void changeSelectedPoint(int selectedPointIndex);
}
