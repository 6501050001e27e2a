/*
 * Callback contract for item move and swipe-to-remove events, each returning a boolean.
 */
package com.baozi.treerecyclerview.drag;

public interface ItemTouchMoveListener {

    /**
     * 当item 移动时的回调
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当item滑动删除时的回调
     */
    boolean onItemRemove(int position);
}
