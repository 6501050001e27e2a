// This project's stand-in for TreeRecyclerView's ItemHelperFactory (the library is served by no
// registry): wraps each data object in a new TreeItem, of the given class or of the class its
// data type names in @TreeDataType.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    public static List<TreeItem> createItems(List list, TreeItemGroup treeItemGroup) {
        return createTreeItemList(list, null, treeItemGroup);
    }

    /** A null list gives an empty list; iClass null means each data's @TreeDataType class. */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List list, Class<?> iClass, TreeItemGroup treeItemGroup) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            Class<?> itemClass = iClass;
            if (itemClass == null) {
                TreeDataType type = data.getClass().getAnnotation(TreeDataType.class);
                if (type == null) {
                    throw new IllegalArgumentException(data.getClass().getName() + " 没有 @TreeDataType");
                }
                itemClass = type.iClass();
            }
            TreeItem item = newItem(itemClass);
            // The parent is set first: a group builds its children when its data is set.
            item.setParentItem(treeItemGroup);
            item.setData(data);
            items.add(item);
        }
        return items;
    }

    private static TreeItem newItem(Class<?> itemClass) {
        try {
            Constructor<?> constructor = itemClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (TreeItem) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("无法创建 " + itemClass.getName(), e);
        }
    }
}
