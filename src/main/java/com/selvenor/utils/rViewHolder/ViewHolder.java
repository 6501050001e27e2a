/*
 * Holds one list row and looks up its child views by id, caching each lookup so repeated binds
 * don't search the view tree again; the setters return the holder so calls can be chained.
 */
package com.selvenor.utils.rViewHolder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * RecyclerView 通用 ViewHolder：控件按 id 缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id that isn't found caches null, so the next call searches again; the cast to T
            // is unchecked, so a wrong type fails only where the caller uses the result.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 空值显示为空字符串
     */
    public ViewHolder setTextIsEmpty(int viewId, String text) {
        return setText(viewId, text == null ? "" : text);
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }
}
