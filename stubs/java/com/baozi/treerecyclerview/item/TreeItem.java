// This project's stand-in for TreeRecyclerView's TreeItem (the library is served by no
// registry): one row of a tree list. It holds its data and parent group, names its layout and
// binds its views; the adapter's ItemManager is set while the row is shown.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class TreeItem<D> {
    protected D data;
    protected TreeItemGroup parentItem;
    private ItemManager<TreeItem> itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager<TreeItem> itemManager) {
        this.itemManager = itemManager;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder);

    /** Grid columns this row takes in a GridLayoutManager; a whole line unless overridden. */
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    /** Space around this row, applied by the tree adapter's item decoration; none by default. */
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }
}
