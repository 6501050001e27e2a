/*
 * Turns RecyclerView scroll deltas into hide and show callbacks. It keeps a running distance that
 * only grows in the direction that would flip the current visibility.
 */
package com.mibemex.scroll;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动监听：向下滚动超过一定距离时回调onHide，向上滚动超过一定距离时回调onShow
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before dy is added, so the flip happens on the event after the
        // limit is passed. While visible, dy 15 then 10 makes 25, and the third event calls
        // onHide. Scrolling the other way is not subtracted.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
