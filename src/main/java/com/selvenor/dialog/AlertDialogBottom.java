/*
 * Adds a row of text buttons to a LinearLayout inside an existing AlertDialog, picked by view id.
 * The caller may supply a list of BottomTab holders; when it is null or empty, addBottom creates a
 * default pair labelled "取消" and "确认". Each button reports clicks, with its 0-based position and
 * the dialog, to whichever TabEditBottomItemListener is set when the click occurs.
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

public class AlertDialogBottom{
       AlertDialog alertDialog;
    protected Context mContext;
    private TabEditBottomItemListener mTabBottomItemClick;
    private List<BottomTab> listBottomTab;

    /**
     *弹窗底部副标题adapter
     */
    public AlertDialogBottom(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
        mContext = alertDialog.getContext();
    }

    /**
     *弹窗底部副标题adapter
     */
    public AlertDialogBottom setListBottomTab(List<BottomTab> listBottomTab) {
        // Stores the caller's list itself, so changes made to it before addBottom are seen.
        this.listBottomTab = listBottomTab;
        return this;
    }



    /**
     *返回对象
     */
    public AlertDialog toAlertDialog() {
        return alertDialog;
    }

    /**
     *弹窗底部按钮，默认有取消和确认
     */
    public AlertDialogBottom addBottom(int bttomLinLayout) {
        // For a null or empty list a default two-tab list is built, both tabs in ti_blue, and
        // stored so that later calls reuse it.
        if (listBottomTab == null|| listBottomTab.size() == 0) {//用户没有自定义
            List<BottomTab> listBottomTab = new ArrayList<>();//创建默认的取消和确认按钮
            BottomTab tab1 = new BottomTab("取消", mContext.getResources().getColor(R
                    .color.ti_blue));
            BottomTab tab2 = new BottomTab("确认", mContext.getResources().getColor(R
                    .color.ti_blue));

            listBottomTab.add(tab1);
            listBottomTab.add(tab2);

            this.listBottomTab = listBottomTab;
        }
        // The id must name a LinearLayout in the dialog; buttons and dividers are appended to its
        // existing children and nothing is removed, so each call adds another set.
        LinearLayout linearLayout= (LinearLayout) alertDialog.getView(bttomLinLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // One params object is shared by every button: full width, wrap height, weight 1,
        // centered.
        params.weight=1;
        params.gravity= Gravity.CENTER;
        int i=0;
        for (BottomTab bottomTab : listBottomTab) {
            Button tabView=new Button(mContext);
            tabView.setLayoutParams(params);
            View viewLine=new View(mContext);
            viewLine.setBackgroundResource(R.drawable.divider);
            // A 1-pixel divider is added after the first and each middle button; with the default
            // pair the row becomes button, divider, button.
            viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams
                    .MATCH_PARENT));
            tabView.setTypeface(Typeface.DEFAULT_BOLD);

            // Position picks the background: bottom for a lone tab, left for the first, right for
            // the last, center for the rest.
            if (listBottomTab.size() == 1) {//只有一个按钮
                // Every button gets a fixed height of 43dp, converted to pixels for the current
                // screen, whatever its position.
                tabView.setHeight(DensityUtil.dip2px(mContext, 43));
                tabView.setTextSize(18);
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_bottom);
                linearLayout.addView(tabView);
            } else if (i==0) {

                tabView.setText(listBottomTab.get(i).getText());
                tabView.setHeight(DensityUtil.dip2px(mContext, 43));
                tabView.setTextSize(18);
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_left);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }  else if (i == listBottomTab.size() - 1 ) {
                tabView.setHeight(DensityUtil.dip2px(mContext, 43));
                tabView.setTextSize(18);
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_right);
                linearLayout.addView(tabView);
            } else {
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setHeight(DensityUtil.dip2px(mContext, 43));
                tabView.setTextSize(18);
                tabView.setBackgroundResource(R.drawable.btn_def_center);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }

            // The list index is passed, so the dividers do not affect the reported position.
            setItemClickListener(tabView, i);
            i = i+1;
        }

        return this;
    }

    private void setItemClickListener(Button tabView, final int position) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means clicks are ignored; the field is read at click time, so
                // setOnItemClick still works after addBottom.
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, position, alertDialog);
                }
            }
        });
    }

    public AlertDialogBottom setOnItemClick(TabEditBottomItemListener onTabItemClick) {

       mTabBottomItemClick=onTabItemClick;
       return this;
    }

    /**
     * Label and resolved color value; addBottom copies them into the Button, so edits made
     * afterwards do not change buttons already shown.
     */
    public static class BottomTab {
        private String Text;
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
    public interface TabEditBottomItemListener {
        void OnTabItemClick(View v, int position, AlertDialog alertDialog);
    }

}
