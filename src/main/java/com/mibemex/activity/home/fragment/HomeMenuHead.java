/*
 * A header item whose layout, offsets and content come from its owner. onBindViewHolder defers to
 * the treeBind callback, so content can be supplied after the item is already in the list, and
 * setTreeBind asks the adapter to rebind it.
 */
package com.mibemex.activity.home.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * 主菜单列表的表头 (占满一行): 布局由构造参数给出, 内容由 setTreeBind 设置的回调在每次绑定时填写。
 */
public class HomeMenuHead extends TreeItem<Object> {
    private final int layoutId;
    private Rect treeOffset;
    private Consumer<ViewHolder> treeBind;

    public HomeMenuHead(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 表头四周的间距
     */
    public HomeMenuHead setTreeOffset(Rect treeOffset) {
        this.treeOffset = treeOffset;
        return this;
    }

    /**
     * 设置绑定回调; 表头已显示时立即按新回调重新绑定
     */
    public void setTreeBind(Consumer<ViewHolder> treeBind) {
        this.treeBind = treeBind;
        // Null while the item is not attached to a list; the new callback then runs at the first
        // bind.
        ItemManager<TreeItem> itemManager = getItemManager();
        if (itemManager != null) {
            int position = itemManager.getItemPosition(this);
            // Only a non-negative position is refreshed.
            if (position >= 0) {
                itemManager.getAdapter().notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // Without a callback the layout is shown as inflated.
        if (treeBind != null) {
            treeBind.accept(holder);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        // Without offsets, outRect is left unchanged by this item.
        if (treeOffset != null) {
            outRect.set(treeOffset);
        }
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
