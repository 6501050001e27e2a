// This project's stand-in for TreeRecyclerView's TreeRecyclerAdapter (the library is served by
// no registry): a RecyclerView adapter over TreeItems. Added groups are shown with their
// children below them (SHOW_ALL); each row binds itself, takes its own grid span and offsets.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shown rows lazily through getItemManager, whose itemsToShow walks each added item
 * depth-first with addShown, so under SHOW_ALL a group is followed by its children in order.
 * Attaching installs a grid span lookup that clamps each row's span to between 1 and the span
 * count, and one offsets decoration that detaching removes.
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {
    private final TreeRecyclerType type;
    private ItemManager<TreeItem> itemManager;
    private RecyclerView.ItemDecoration offsets;

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    @Override
    public ItemManager<TreeItem> getItemManager() {
        if (itemManager == null) {
            itemManager = new ItemManager<TreeItem>(this) {
                @Override
                protected List<TreeItem> itemsToShow(List<TreeItem> items) {
                    List<TreeItem> shown = new ArrayList<>();
                    if (items != null) {
                        for (TreeItem item : items) {
                            addShown(shown, item);
                        }
                    }
                    return shown;
                }
            };
        }
        return itemManager;
    }

    private void addShown(List<TreeItem> shown, TreeItem item) {
        shown.add(item);
        if (item instanceof TreeItemGroup && type == TreeRecyclerType.SHOW_ALL) {
            TreeItemGroup group = (TreeItemGroup) item;
            // Detached first, so that expanding only sets the state; the children are added here.
            group.setItemManager(null);
            group.setExpand(true);
            for (Object child : group.getChild()) {
                addShown(shown, (TreeItem) child);
            }
        }
        item.setItemManager(getItemManager());
    }

    @Override
    public int getLayoutId(int position) {
        return mData.get(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, TreeItem item, int position) {
        item.onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = mData.get(position).getSpanSize(grid.getSpanCount());
                    return Math.max(1, Math.min(span, grid.getSpanCount()));
                }
            });
        }
        if (offsets == null) {
            offsets = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position >= 0 && position < mData.size()) {
                        mData.get(position).getItemOffsets(outRect,
                                (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                    }
                }
            };
            recyclerView.addItemDecoration(offsets);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (offsets != null) {
            recyclerView.removeItemDecoration(offsets);
            offsets = null;
        }
    }
}
