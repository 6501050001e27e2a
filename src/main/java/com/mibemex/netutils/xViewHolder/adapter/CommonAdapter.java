package com.mibemex.netutils.xViewHolder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibemex.netutils.xViewHolder.ViewHolder;

import java.util.List;

/**
 * ListView 通用适配器：子类在 convert 中绑定一行；设置了查询字符串时改调 convertSearchStr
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
        this.listDatas = listDatas;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    public int getCount() {
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public T getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        if (searchStr != null && searchStr.length() > 0) {
            convertSearchStr(holder, position, getItem(position), searchStr);
        } else {
            convert(holder, position, getItem(position));
        }
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    /**
     * 默认与 convert 相同
     */
    public void convertSearchStr(ViewHolder holder, int position, T item, String searchStr) {
        convert(holder, position, item);
    }
}
