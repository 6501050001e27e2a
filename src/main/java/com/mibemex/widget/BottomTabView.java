/*
 * Lays out a row of equal-width tabs from a caller's list, optionally with an extra view in the
 * middle, and tracks which tab is selected. Each tab's click goes through onItemClick. A repeat
 * click on the selected tab is reported separately, and the last tab is refused while disabled.
 * Any other click selects the tab and notifies the listener. The enabled flag and title color for
 * the last tab are stored, so they can be set before or after the tabs and are reapplied on every
 * rebuild. Text size, background colors and height are shared through static fields of the tab
 * class.
 */
package com.mibemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：按列表生成等宽的标签，可在中间插入一个自定义View；
 * 最后一个标签（提交）可通过setPostionisCheck禁用
 */
public class BottomTabView extends LinearLayout {
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * -1 means nothing is selected; it is reset on each rebuild.
     */
    private int selectedPosition = -1;
    private boolean postionisCheck = true;
    /**
     * This is a color resource ID; 0 means none was set, so the last tab keeps the color given to
     * its constructor.
     */
    private int titleColor;
    private OnTabItemSelectListener onTabItemSelectListener;
    private OnSecondSelectListener onSecondSelectListener;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.onTabItemSelectListener = listener;
    }

    public void setOnSecondSelectListener(OnSecondSelectListener listener) {
        this.onSecondSelectListener = listener;
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        setTabItemViews(tabItemViews, null);
    }

    /**
     * @param centerView 放在标签正中间的View，点击事件由调用方自行设置；null则不加
     */
    public void setTabItemViews(List<TabItemView> items, View centerView) {
        // Rebuilding drops all old children and the selection, so a null list leaves an empty bar
        // and a center view passed with it is not added.
        removeAllViews();
        tabItemViews.clear();
        selectedPosition = -1;
        if (items == null) {
            return;
        }
        tabItemViews.addAll(items);
        // This is read at build time, so TabItemView.setTextStyle must run first to change the
        // height.
        int height = TabItemView.itemHeight > 0 ? TabItemView.itemHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        for (int i = 0; i < tabItemViews.size(); i++) {
            // The center view goes in before the tab at index size/2: with 4 tabs the order is
            // 0,1,center,2,3, and with 5 tabs it is 0,1,center,2,3,4.
            if (centerView != null && i == tabItemViews.size() / 2) {
                addView(centerView, new LayoutParams(0, height, 1));
            }
            final int position = i;
            TabItemView item = tabItemViews.get(i);
            item.setStatus(false);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            // Zero width with weight 1 gives every child, the center view included, an equal
            // share.
            addView(item, new LayoutParams(0, height, 1));
        }
        if (centerView != null && tabItemViews.isEmpty()) {
            addView(centerView, new LayoutParams(0, height, 1));
        }
        if (!tabItemViews.isEmpty()) {
            // 之前设置过的提交标签状态
            TabItemView last = tabItemViews.get(tabItemViews.size() - 1);
            last.setEnabled(postionisCheck);
            if (titleColor != 0) {
                last.colorDef = titleColor;
                // setStatus(false) repaints the last tab with the new default color before the
                // first tab is selected below.
                last.setStatus(false);
            }
            // This selects the first tab without calling the select listener; with a single tab it
            // also overrides the repaint above.
            updatePosition(0);
        }
    }

    private void onItemClick(int position) {
        // A click on the already selected tab does not reselect it; it only goes to the
        // second-select listener.
        if (position == selectedPosition) {
            if (onSecondSelectListener != null) {
                onSecondSelectListener.onSecondSelect(position);
            }
            return;
        }
        // 提交标签被禁用时点击无效
        if (position == tabItemViews.size() - 1 && !postionisCheck) {
            return;
        }
        updatePosition(position);
        if (onTabItemSelectListener != null) {
            onTabItemSelectListener.onTabItemSelect(position);
        }
    }

    /**
     * 只改变选中的标签显示，不触发监听
     */
    public void updatePosition(int position) {
        // Out-of-range positions, including any position on an empty bar, are ignored and the
        // current selection stays.
        if (position < 0 || position >= tabItemViews.size()) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < tabItemViews.size()) {
            tabItemViews.get(selectedPosition).setStatus(false);
        }
        selectedPosition = position;
        tabItemViews.get(position).setStatus(true);
    }

    /**
     * 设置最后一个标签（提交）是否可点击
     */
    public BottomTabView setPostionisCheck(boolean isCheck) {
        this.postionisCheck = isCheck;
        if (!tabItemViews.isEmpty()) {
            tabItemViews.get(tabItemViews.size() - 1).setEnabled(isCheck);
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * 设置最后一个标签（提交）未选中时的文字颜色
     *
     * @param colorRes 颜色资源ID
     */
    public void settitleColor(int colorRes) {
        this.titleColor = colorRes;
        if (!tabItemViews.isEmpty()) {
            TabItemView item = tabItemViews.get(tabItemViews.size() - 1);
            item.colorDef = colorRes;
            // The tab is repainted with its current selection state, so a selected last tab keeps
            // its selected color and shows the new color once deselected.
            item.setStatus(tabItemViews.size() - 1 == selectedPosition);
        }
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    public interface OnSecondSelectListener {
        void onSecondSelect(int position);
    }

    /**
     * 单个标签：图标（可无）加标题
     */
    public static class TabItemView extends LinearLayout {
        /**
         * This is read only in the TabItemView constructor, so a change affects only tabs created
         * afterwards.
         */
        static int textSize = 14;
        /**
         * The background IDs are read on every setStatus call, so existing tabs pick up new values
         * at their next state change; 0 leaves the background alone.
         */
        static int bgColorDef;
        static int bgColorSelected;
        static int itemHeight;

        private final TextView tvTitle;
        private final ImageView ivIcon;
        /**
         * This is package-visible so BottomTabView can swap the last tab's default color.
         */
        int colorDef;
        int colorSelected;
        int iconResDef;
        int iconResSelected;

        /**
         * 所有之后创建的标签共用的样式
         *
         * @param size            文字大小(sp)
         * @param bgDef           未选中背景色资源ID，0为不设
         * @param bgSelected      选中背景色资源ID，0为不设
         * @param height          标签高度(px)，0为充满
         */
        public static void setTextStyle(int size, int bgDef, int bgSelected, int height) {
            textSize = size;
            bgColorDef = bgDef;
            bgColorSelected = bgSelected;
            itemHeight = height;
        }

        /**
         * @param title           标题
         * @param colorDef        未选中文字颜色资源ID
         * @param colorSelected   选中文字颜色资源ID
         * @param iconResDef      未选中图标，0为无图标
         * @param iconResSelected 选中图标，0为沿用未选中图标
         */
        public TabItemView(Context context, String title, int colorDef, int colorSelected, int iconResDef, int iconResSelected) {
            super(context);
            this.colorDef = colorDef;
            this.colorSelected = colorSelected;
            this.iconResDef = iconResDef;
            this.iconResSelected = iconResSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            ivIcon = new ImageView(context);
            tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The icon view is added only when there is a default icon, so text-only tabs hold
            // just the title.
            if (iconResDef != 0) {
                addView(ivIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setStatus(false);
        }

        public TextView getTitleView() {
            return tvTitle;
        }

        public void setStatus(boolean selected) {
            int color = selected ? colorSelected : colorDef;
            // A zero resource ID leaves the current text color unchanged instead of resolving it.
            if (color != 0) {
                tvTitle.setTextColor(getResources().getColor(color));
            }
            int bg = selected ? bgColorSelected : bgColorDef;
            if (bg != 0) {
                setBackgroundColor(getResources().getColor(bg));
            }
            // The selected icon falls back to the default one when it is 0.
            int icon = selected && iconResSelected != 0 ? iconResSelected : iconResDef;
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }
            // This also marks the tab and its children selected, so state-list drawables on them
            // react.
            setSelected(selected);
        }
    }
}
