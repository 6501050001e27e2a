// This project's stand-in for TreeRecyclerView's TreeItemGroup (the library is served by no
// registry): a row with child rows, built by initChildList when the data is set. Expanding shows
// the children (and the shown children of expanded child groups) right below the group.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private boolean isExpand;
    private List<TreeItem> child;

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChildList(data);
    }

    public abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChild() {
        return child == null ? new ArrayList<TreeItem>() : child;
    }

    /** The rows shown below this group when it is expanded. */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> shown = new ArrayList<>();
        for (TreeItem item : getChild()) {
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                shown.addAll(((TreeItemGroup) item).getExpandChild());
            }
        }
        return shown;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Changes the state; while the group is shown its children are inserted or removed. */
    public void setExpand(boolean expand) {
        if (expand == isExpand) {
            return;
        }
        isExpand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    protected void onExpand() {
        ItemManager<TreeItem> itemManager = getItemManager();
        if (itemManager == null) {
            return;
        }
        int position = itemManager.getItemPosition(this);
        List<TreeItem> shown = getExpandChild();
        for (TreeItem item : shown) {
            item.setItemManager(itemManager);
        }
        itemManager.getAdapter().getDatas().addAll(position + 1, shown);
        itemManager.getAdapter().notifyItemRangeInserted(position + 1, shown.size());
    }

    protected void onCollapse() {
        ItemManager<TreeItem> itemManager = getItemManager();
        if (itemManager == null) {
            return;
        }
        int position = itemManager.getItemPosition(this);
        int count = getExpandChild().size();
        List<TreeItem> datas = itemManager.getAdapter().getDatas();
        datas.subList(position + 1, Math.min(datas.size(), position + 1 + count)).clear();
        itemManager.getAdapter().notifyItemRangeRemoved(position + 1, count);
    }
}
