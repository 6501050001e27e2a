// This project's stand-in for TreeRecyclerView's BaseRecyclerAdapter (the library is served by
// no registry): a RecyclerView adapter over a list of items, one layout (and view type) per item,
// with item click and long-click listeners and an ItemManager to change the list.
package com.baozi.treerecyclerview.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(@NonNull ViewHolder viewHolder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(@NonNull ViewHolder viewHolder, int position);
    }

    /** The rows as shown, in order. */
    protected List<T> mData = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    private ItemManager<T> mItemManager;

    /** Layout resource of the row at position; it is also the row's view type. */
    public abstract int getLayoutId(int position);

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolderClick(holder, holder.itemView);
        onBindViewHolder(holder, mData.get(position), position);
    }

    /** Called on every bind; reports clicks with the clicked row's data position. */
    public void onBindViewHolderClick(@NonNull final ViewHolder viewHolder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getItemManager().itemToDataPosition(viewHolder.getLayoutPosition());
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(viewHolder, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getItemManager().itemToDataPosition(viewHolder.getLayoutPosition());
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(viewHolder, position);
            }
        });
    }

    /** The live list of shown rows; change it through getItemManager() or notify afterwards. */
    public List<T> getDatas() {
        return mData;
    }

    /** Replaces all rows. */
    public void setDatas(List<T> data) {
        getItemManager().replaceAllItem(data);
    }

    public ItemManager<T> getItemManager() {
        if (mItemManager == null) {
            mItemManager = new ItemManager<>(this);
        }
        return mItemManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }
}
