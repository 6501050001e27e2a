package com.pelleto.iterator;

import com.pelleto.BottomTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 按加入顺序遍历底部 Tab
 */
public class TabListIterator<T extends BottomTabItem> implements TabIterator {
    private final List<T> items = new ArrayList<>();
    private int index;

    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public BottomTabItem next() {
        return items.get(index++);
    }

    @Override
    public boolean hashNext() {
        return index < items.size();
    }
}
