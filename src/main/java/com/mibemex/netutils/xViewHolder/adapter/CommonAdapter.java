/*
 * Base ListView adapter. getView recycles rows through ViewHolder.get, then calls convert and
 * convertSearchStr with the item at that position, passing the search string as "" when it is
 * unset. Subclasses only supply convert and, if needed, convertSearchStr.
 */
package com.mibemex.netutils.xViewHolder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibemex.netutils.xViewHolder.ViewHolder;

import java.util.List;

/**
 * ListView 通用适配器：每行先调 convert 绑定，再调 convertSearchStr（带当前查询字符串，可为空）
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> listDatas;
    protected int mLayoutId;
    private String searchStr;

    public CommonAdapter(Context context, List<T> listDatas, int layoutId) {
        this.mContext = context;
        this.listDatas = listDatas;
        this.mLayoutId = layoutId;
    }

    public void setListDatas(List<T> listDatas) {
        // Only swaps the reference, so call notifyDataSetChanged afterwards for the list to
        // redraw. The same holds for setSearchStr.
        this.listDatas = listDatas;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView never reaches getItem while the list is
        // null.
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public T getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same for an item when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, position, getItem(position));
        convertSearchStr(holder, position, getItem(position), searchStr == null ? "" : searchStr);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    /**
     * 按查询字符串绑定（高亮等），默认不做事
     */
    public void convertSearchStr(ViewHolder holder, int position, T item, String searchStr) {
    }
}
