/*
 * Generic RecyclerView adapter: every row is inflated from the one layout id and wrapped in the
 * caching ViewHolder. Each row is bound by handing its item and position to setData, which does
 * nothing unless a subclass overrides it.
 */
package com.selvenor.utils.rViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：每行加载 mLayoutId，子类在 setData 中绑定数据
 */
public class WNAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private String searchStr;

    public WNAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
        this.mDatas = mDatas;
    }

    /**
     * 绑定一行数据，子类重写
     */
    public void setData(ViewHolder holder, T data, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's own size parameters and leaves
        // attaching the row to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
