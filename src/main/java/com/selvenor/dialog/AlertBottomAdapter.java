/*
 * Builds the row of text buttons along the bottom of an existing AlertDialog. Tab labels and
 * colors are first collected into a list of BottomTab holders, with colors taken either from
 * resources set through setListBottomTabColor or from two built-in colors. build then turns each
 * holder into a Button inside the dialog's tabBottomLayout. Each button forwards its click, with
 * its 0-based list position and the dialog, to whichever TabBottomItemListener is set at click
 * time, so setOnItemClick can still replace it after build. The tab list is filled only once per
 * instance, so labels and colors must be settled before build runs.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AlertBottomAdapter{
    private AlertDialog mAlertDialog;
    protected Context mContext;
    private TabBottomItemListener mTabBottomItemClick;
    /**
     * Null until first filled; once it is set, later setListBottomTab calls leave it unchanged.
     */
    private List<BottomTab> listBottomTab;
/**
 * Color resource ids, one per label; setListBottomTab reads them only if they were set before it
 * runs and only when their count matches the label count.
 */
int [] colors;
    /**
     *弹窗底部副标题adapter
     */
    public AlertBottomAdapter(AlertDialog alertDialog, TabBottomItemListener TabBottomItemClick,
                              String... tabStr) {
        this.mAlertDialog = alertDialog;
        this.mTabBottomItemClick=TabBottomItemClick;
        mContext = alertDialog.getContext();
        // Labels become tabs here, before any setListBottomTabColor call can run, so colors is
        // still null and the default colors are used.
        setListBottomTab(tabStr);

    }
    /**
     *弹窗底部副标题adapter
     */
    public AlertBottomAdapter(AlertDialog alertDialog, TabBottomItemListener TabBottomItemClick) {
        this.mAlertDialog = alertDialog;
        this.mTabBottomItemClick=TabBottomItemClick;
        mContext = alertDialog.getContext();

    }

    /**
     *设置底部按钮的颜色资源
     */
    public AlertBottomAdapter setListBottomTabColor(int... tabStr) {
        // Keeps the array itself; it only has effect if setListBottomTab is called afterwards
        // while the tab list is still null.
        colors=tabStr;
        return this;
    }

    /**
     *弹窗底部副标题 默认有灰色取消功能
     */
    public AlertBottomAdapter setListBottomTab(String... tabStr) {
        // Custom colors apply only when both arrays line up one to one; for example three labels
        // with two colors fall through to the default colors.
        if (colors != null&&colors.length == tabStr.length) {
            if (listBottomTab == null) {
                List<BottomTab> listBottomTab = new ArrayList<>();//按设置的颜色创建按钮
                for (int i = 0; i < tabStr.length; i++) {
                    // Each id is turned into an actual color value through the resources, so an id
                    // that is not a color resource fails here.
                    BottomTab bottomTab = new BottomTab(tabStr[i], mContext.getResources().getColor
                            (colors[i]));
                    listBottomTab.add(bottomTab);
                }
                this.listBottomTab = listBottomTab;
            }
        } else {
            if (listBottomTab == null) {
                List<BottomTab> listBottomTab = new ArrayList<>();//按默认颜色创建按钮
                for (String string : tabStr) {
                    // Only an exact match on the label "取消" gets the secondary text color; every
                    // other label gets the phone color. A null label throws here.
                    if (string.equals("取消")) {
                        BottomTab bottomTab = new BottomTab(string, mContext.getResources().getColor(R
                                .color.c_secondary_text));
                        listBottomTab.add(bottomTab);
                    }
                    else {
                        BottomTab bottomTab = new BottomTab(string, mContext.getResources().getColor(R
                                .color.phone));
                        listBottomTab.add(bottomTab);
                    }
                }
                this.listBottomTab = listBottomTab;
            }
        }
        return this;
    }

    public AlertDialog getmAlertDialog() {
        return mAlertDialog;
    }

    /**
     *生成弹窗底部按钮
     */
    public AlertBottomAdapter build() {
        // With no tabs, the separator line and tab_NullView are set INVISIBLE, which hides them
        // but keeps their space, and no buttons are made.
        if (listBottomTab == null|| listBottomTab.size() == 0) {//用户没有自定义
            mAlertDialog.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
            mAlertDialog.getView(R.id.tab_NullView).setVisibility(View.INVISIBLE);
            return this;
        }
        // Buttons and dividers are appended to whatever this layout already holds and nothing is
        // removed, so a second build adds a second set.
        LinearLayout linearLayout= (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
        // One params instance is shared by every button: full width, wrap height, weight 1,
        // centered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight=1;
        params.gravity= Gravity.CENTER;
        int i=0;
        for (BottomTab bottomTab : listBottomTab) {
            Button tabView=new Button(mContext);
            tabView.setLayoutParams(params);
            View viewLine=new View(mContext);
            viewLine.setBackgroundResource(R.drawable.divider);
            // A 1-pixel-wide divider; it is only added after the first and middle buttons, so
            // three tabs give button, divider, button, divider, button.
            viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams
                    .MATCH_PARENT));
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setMinHeight(DensityUtil.dip2px(mContext, 40));
            // The background drawable depends on position: bottom for a single tab, left for the
            // first, right for the last, center otherwise; with two tabs the second takes the
            // right branch.
            if (listBottomTab.size() == 1) {//只有一个按钮
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(18);
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_bottom);
                linearLayout.addView(tabView);
            } else if (i==0) {
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(18);
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_left);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }  else if (i == listBottomTab.size() - 1 ) {
                tabView.setTextSize(18);
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_right);
                linearLayout.addView(tabView);
            } else {
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(18);
                tabView.setBackgroundResource(R.drawable.btn_def_center);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }

            // i is the list index, not the child index, so the dividers do not shift the position
            // reported to the listener.
            setItemClickListener(tabView, i);
            i = i+1;
        }

        return this;
    }

    private void setItemClickListener(Button tabView, final int position) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens; if it is null the click does
                // nothing.
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, position, mAlertDialog);
                }
            }
        });
    }

    public AlertBottomAdapter setOnItemClick(TabBottomItemListener onTabItemClick) {

       mTabBottomItemClick=onTabItemClick;
       return this;
    }




    /**
     * Mutable label and color holder; build copies both into the Button, so changes made
     * afterwards do not update buttons already shown.
     */
    public static class BottomTab {
        private String Text;
        /**
         * A resolved color value passed straight to setTextColor, not a resource id.
         */
        private int textColor;

        public BottomTab(String text, int textColor) {
            this.Text = text;
            this.textColor = textColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            this.Text = text;
        }
    }

    /**
     * position is the tab's 0-based index in the tab list.
     */
    public interface TabBottomItemListener {
        void OnTabItemClick(View v, int position,AlertDialog alertDialog);

    }
}
