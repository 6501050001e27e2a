/*
 * Declares callbacks for an item's click and long click, each given the parent, the view, the item
 * and its position.
 */
package com.selvenor.utils.rViewHolder;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
