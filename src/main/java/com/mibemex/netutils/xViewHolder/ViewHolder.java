/*
 * Caches one inflated row view and the child views found in it. The holder stores itself in the
 * row's tag, so a recycled row hands back the same holder with its cached lookups.
 */
package com.mibemex.netutils.xViewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.netutils.StringUtils;

/**
 * ListView 通用 ViewHolder：一行布局只加载一次，控件按 id 缓存
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with attachToRoot false, so the adapter rather than this call adds the view,
        // while parent still supplies the layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时加载 layoutId，否则复用它的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // convertView must have been created by this class with the same layout; otherwise the tag
        // cast fails or returns a holder for other views.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        // A missing id stores null, so a later call searches again. The unchecked cast means a
        // wrong target type only fails at the caller, with a ClassCastException.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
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
        return setText(viewId, StringUtils.stringisEmpty(text));
    }

    /**
     * 按 Html 显示，空值显示为空字符串
     */
    public ViewHolder setTextIsEmptyHtml(int viewId, String text) {
        // stringToHtml maps null to "" before parsing.
        return setText(viewId, StringUtils.stringToHtml(text));
    }
}
