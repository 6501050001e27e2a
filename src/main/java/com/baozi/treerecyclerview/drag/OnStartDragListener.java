/*
 * Callback invoked to begin dragging a given RecyclerView view holder.
 */
package com.baozi.treerecyclerview.drag;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
