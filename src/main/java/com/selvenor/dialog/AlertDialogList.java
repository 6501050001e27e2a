/*
 * Creates a sized AlertDialog whose body is an LRecyclerView list, with an optional extra view and
 * an optional row of bottom buttons. The constructors inflate the base layout and prepare a
 * Builder, and the setters only record options. build then shows the dialog, finds the list in it,
 * and applies decoration, layout manager, header, footer and the refresh and load-more flags,
 * filling any unset option with a default. The caller's WNAdapter is wrapped in an
 * LRecyclerViewAdapter, which notifyDataSetChanged and getInnerAdapter reach through. Options set
 * after build are not applied, and lRecyclerView and mAlertDialog stay null until build runs.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.dialog.AlertDialog.Builder;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

public class AlertDialogList {
    AlertDialog mAlertDialog;
    protected Context mContext;
    private TabBottomItemListener mTabBottomItemClick;
    /**
     * Bottom button specs; null or empty means no buttons, and the bottom separator is hidden
     * instead.
     */
    private List<BottomTab> listBottomTab;
    /**
     * Wraps the caller's adapter; header and footer views are attached to this wrapper, not to the
     * inner adapter.
     */
    protected LRecyclerViewAdapter lRecyclerViewAdapter;
    protected LRecyclerView lRecyclerView;
    protected RecyclerView.ItemDecoration mDecoration;
    private View headerView;
    private View footerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Both flags default to off and are only pushed to the list inside build.
     */
    private boolean PullRefreshEnabled=false;
    private boolean LoadMoreEnabled=false;
    protected  Builder builder;
    /**
     * Inflated once per instance and used as the dialog's whole content.
     */
    private final View rootView;

    public AlertDialogList(Context context, View ExtendView, WNAdapter adapter) {
        this.mContext = context;
        lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the Builder sets the dialog size instead.
        rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.base_list_dilaog, null);
        if (rootView != null) {
            // The extend frame is made visible and given the caller's view; the two-argument
            // constructor leaves it as the layout declares it.
            FrameLayout extendView= (FrameLayout) rootView.findViewById(R.id.extendView);
            extendView.setVisibility(View.VISIBLE);
            extendView.addView(ExtendView);
        }

        // Width is 9/10 and height 4/5 of the window in pixels, multiplied before the integer
        // division: a 1080 by 1920 window gives 972 by 1536.
        builder = new Builder(context).setContentView(rootView)
                .setWidthAndHeight(DensityUtil.getWindowWidth(context) * 9 / 10, DensityUtil
                        .getWindowHight(context) * 4 / 5).addDefaultAnimation();
    }

    public AlertDialogList(Context context, WNAdapter adapter) {
        this.mContext = context;
        lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.base_list_dilaog, null);
        // Without an extra view the height grows to 9/10 of the window, so a 1920-pixel window
        // gives 1728.
        builder = new Builder(context).setContentView(rootView)
                .setWidthAndHeight(DensityUtil.getWindowWidth(context) * 9 / 10, DensityUtil
                        .getWindowHight(context) * 9 / 10).addDefaultAnimation();
    }

    public AlertDialogList setAdapter() {
        return this;
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * builder对象
     */
    public Builder toBuilder() {
        return builder;
    }

    /**
     * adapter对象
     */
    public LRecyclerViewAdapter toAdapter() {
        return lRecyclerViewAdapter;
    }

    /**
     * RecyclerView对象
     */
    public LRecyclerView toRecyclerView() {
        // Null until build has run.
        return lRecyclerView;
    }

    /**
     * 下拉刷新
     */
    public LRecyclerView setPullRefreshEnabled(boolean pullRefreshEnabled) {
        // Only records the flag, which reaches the list in build; the returned list is null if
        // build has not run yet.
        this.PullRefreshEnabled=pullRefreshEnabled;
        return lRecyclerView;
    }

    /**
     * 添加头
     */
    public AlertDialogList addHeaderView(View headerView) {
        this.headerView=headerView;
        return this;
    }

    /**
     * 添加尾
     */
    public AlertDialogList addFooterView(View footerView) {
        this.footerView=footerView;
        return this;
    }

    /**
     * 获取对象
     */
    public AlertDialog getmAlertDialog() {
        // Null until build shows the dialog.
        return mAlertDialog;
    }

    /**
     * 上拉加载
     */
    public LRecyclerView setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Only records the flag for build; the returned list is null before build.
        this.LoadMoreEnabled=loadMoreEnabled;
        return lRecyclerView;
    }

    /**
     * 设置分隔线
     */
    public AlertDialogList setDecoration(RecyclerView.ItemDecoration decoration) {
        this.mDecoration=decoration;
        return this;
    }

    /**
     * 设置layoutManager
     */
    public AlertDialogList setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager=layoutManager;
        return this;
    }

    /**
     * 设置标题
     */
    public AlertDialogList setTitle(String title) {
      builder.setText(R.id.d_title,title);
        return this;
    }

    /**
     * 获取内部adapter
     */
    public WNAdapter getInnerAdapter() {
        // Throws a RuntimeException when the wrapped adapter is not a WNAdapter.
        if (lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter) {
            return (WNAdapter) lRecyclerViewAdapter.getInnerAdapter();
        }
       else {
            throw new RuntimeException("Adapter转换异常(WNAdapter)");
        }
    }

    /**
     * 刷新数据
     */
    public AlertDialogList notifyDataSetChanged(List list) {
        // Hands the new list to the inner adapter and then notifies the wrapper; if the inner
        // adapter is not a WNAdapter nothing happens and no error is raised.
        if (lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter) {
            ((WNAdapter) lRecyclerViewAdapter.getInnerAdapter()).setmDatas(list);
            lRecyclerViewAdapter.notifyDataSetChanged();
        }
        return this;


    }

    /**
     *弹窗底部副标题adapter
     */
    public AlertDialogList setListBottomTab(List<BottomTab> listBottomTab) {
        this.listBottomTab = listBottomTab;
        return this;
    }



    /**
     *显示弹窗并生成列表和底部按钮
     */
    public AlertDialogList build() {
        if (builder != null) {
            // The dialog is shown first because the list view is looked up in the shown dialog;
            // everything below configures a list that is already on screen.
            mAlertDialog =builder.show();
        }
        else {
            return this;
        }
        lRecyclerView= (LRecyclerView)  mAlertDialog.getView(R.id.d_RecyclerView);

            // Unset options get defaults: a 1-pixel darker_gray divider with padding 1, and a
            // LinearLayoutManager, which lays out vertically by default.
            if (mDecoration == null) {
                mDecoration = new DividerDecoration.Builder(mContext)
                        .setColorResource(android.R.color.darker_gray)
                        .setHeight(1).setPadding(1)
                        .build();
            }
            if (layoutManager == null) {
                layoutManager=new LinearLayoutManager(mContext);
            }

            // Header and footer go into the wrapper before it is set on the list.
            if (headerView != null) {
                lRecyclerViewAdapter.addHeaderView(headerView);
            }
            if (footerView != null) {
                lRecyclerViewAdapter.addFooterView(footerView);
            }
            lRecyclerView.setItemAnimator(new DefaultItemAnimator());
            lRecyclerView.addItemDecoration(mDecoration);
            //设置layoutManager
            lRecyclerView.setLayoutManager(layoutManager);
            //设置adapter
            lRecyclerView.setAdapter(lRecyclerViewAdapter);
            //设置是否可以上拉加载
           lRecyclerView.setLoadMoreEnabled(LoadMoreEnabled);
         //设置是否可以下拉刷新
           lRecyclerView.setPullRefreshEnabled(PullRefreshEnabled);



        // With no buttons, the separator and tab_NullView become INVISIBLE, keeping their space,
        // and the method returns after the list is already set up.
        if (listBottomTab == null|| listBottomTab.size() == 0) {//不需要
            mAlertDialog.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
            mAlertDialog.getView(R.id.tab_NullView).setVisibility(View.INVISIBLE);
            return this;
        }
        LinearLayout linearLayout= (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
        // One params object is shared by every button: full width, wrap height, weight 1, no
        // vertical margins, centered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.weight=1;
        params.topMargin=0;
         params.bottomMargin=0;
        params.gravity= Gravity.CENTER;
        int i=0;
        for (BottomTab bottomTab : listBottomTab) {
        Button  tabView=new Button(mContext);
            tabView.setLayoutParams(params);
            View  viewLine=new View(mContext);
            viewLine.setBackgroundResource(R.drawable.divider);
            // A 1-pixel divider is added after the first and each middle button, so three tabs
            // give button, divider, button, divider, button.
            viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams
                    .MATCH_PARENT));
            tabView.setTypeface(Typeface.DEFAULT_BOLD);

            // Position picks the background: bottom for one tab, left for the first, right for the
            // last, center otherwise; text size is set explicitly to 18sp.
            if (listBottomTab.size() == 1) {//只有一个按钮
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_bottom);
                linearLayout.addView(tabView);
            } else if (i==0) {

                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_left);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }  else if (i == listBottomTab.size() - 1 ) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_right);
                linearLayout.addView(tabView);
            } else {
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                tabView.setBackgroundResource(R.drawable.btn_def_center);
                linearLayout.addView(tabView);
                linearLayout.addView(viewLine);
            }

            // Passes the list index, so the dividers do not shift the reported position.
            setItemClickListener(tabView, i);
            i = i+1;
        }

        return this;
    }

    private void setItemClickListener(Button tabView, final int position) {

        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnItemClick still takes effect after
                // build; with none set the click does nothing. mAlertDialog is the dialog shown by
                // build.
                if (mTabBottomItemClick != null) {

                    mTabBottomItemClick.OnTabItemClick(v, position, mAlertDialog);
                }

            }
        });
       
    }

    public AlertDialogList setOnItemClick(TabBottomItemListener onTabItemClick) {

       mTabBottomItemClick=onTabItemClick;
       return this;
    }
    /**
     * Label and resolved color value; build copies them into each Button, so later edits do not
     * change buttons already shown.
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
    public interface TabBottomItemListener {
        /**
         * position is the tab's 0-based index in the tab list.
         */
        void OnTabItemClick(View v, int position,AlertDialog mLivePlayDialog);
    }
}
