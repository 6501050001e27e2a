// This project's stand-in for TreeRecyclerView's ItemManager (the library is served by no
// registry): adds, replaces and finds an adapter's rows and notifies the adapter of each change.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemManager<T> {
    private final BaseRecyclerAdapter<T> adapter;

    public ItemManager(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    /** The rows that adding the given items shows; a tree adapter adds the groups' children. */
    protected List<T> itemsToShow(List<T> items) {
        return items == null ? new ArrayList<T>() : items;
    }

    public void addItem(int position, T item) {
        addItems(position, Collections.singletonList(item));
    }

    public void addItems(List<T> items) {
        addItems(adapter.getDatas().size(), items);
    }

    public void addItems(int position, List<T> items) {
        List<T> shown = new ArrayList<>(itemsToShow(items));
        adapter.getDatas().addAll(position, shown);
        adapter.notifyItemRangeInserted(position, shown.size());
    }

    public void replaceAllItem(List<T> items) {
        List<T> shown = new ArrayList<>(itemsToShow(items));
        List<T> data = adapter.getDatas();
        data.clear();
        data.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    public T getItem(int position) {
        return adapter.getDatas().get(position);
    }

    /** Row position of the item, -1 when it is not shown. */
    public int getItemPosition(T item) {
        return adapter.getDatas().indexOf(item);
    }

    /** Every row is a data item here, so a row position is its data position. */
    public int itemToDataPosition(int position) {
        return position;
    }
}
