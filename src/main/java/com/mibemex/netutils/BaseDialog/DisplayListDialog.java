/*
 * Builds a searchable list dialog over items that implement I_DisplayContent. The constructor
 * inflates the view and copies resList into searchList, which the adapter displays. On each text
 * change, searchList is rebuilt from the items whose isMatch() accepts the trimmed text and
 * searchFlag, and LoadSir swaps between the empty view and the list. Callers chain setters and
 * setAdapterListener(), then call addBottom(), which creates and shows the AlertDialog. Click
 * listeners receive the dialog field and the item from the filtered list.
 */
package com.mibemex.netutils.BaseDialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvenor.R;
import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.DensityUtil;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ClearEditText;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class DisplayListDialog {
    /**
     * Set only by addBottom(); before that call it is null.
     */
    public AlertDialog dialog;
    AlertDialog.Builder builder;
    /**
     * Never null after construction; the full unfiltered source list.
     */
    List<? extends I_DisplayContent> resList;
    Context mContext;
    /**
     * The items currently shown; click positions index into this list, not resList.
     */
    List searchList;
    protected View rootView;
    LRecyclerView lRecyclerView;
    TextView d_title;
    ClearEditText mSearchText;
    private LoadService loadService;
    /**
     * Kept so the adapter can highlight the matching text in each row.
     */
    private String searchStr = "";
    DisplayContentAdapter diaplyContentAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Passed to getDName() and getDID() to choose which field each row shows.
     */
    private String DisplayField = "";

    /**
     * Default click handling cancels the dialog. A long click also returns false.
     */
    public abstract static class ListDialogClickListener<T> {
        public void onItemClick(View view, T data, int postion, AlertDialog alertDialog) {
            alertDialog.cancel();
        }

        //整个布局长按
        public boolean onItemLongClick(View view, T data, int postion, AlertDialog alertDialog) {
            alertDialog.cancel();
            return false;
        }
    }

    public <T extends I_DisplayContent> DisplayListDialog(Context mContext, List<T> resList, final String searchFlag) {
        this.mContext = mContext;
        // A null list becomes empty, and the empty view shows a no-records message.
        this.resList = resList == null ? new ArrayList<T>() : resList;
        searchList = new ArrayList<T>();
        searchList.addAll(this.resList);

        rootView = LayoutInflater.from(mContext).inflate(R.layout.base_list_search_dilaog, null);
        lRecyclerView = (LRecyclerView) rootView.findViewById(com.dorlania.R.id.d_RecyclerView);
        d_title = (TextView) rootView.findViewById(com.dorlania.R.id.d_title);
        mSearchText = (ClearEditText) rootView.findViewById(R.id.mSearchText);
        // LoadSir wraps the recycler view so it can swap in the empty callback.
        loadService = LoadSir.getDefault().register(lRecyclerView);
        if (this.resList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, com.dorlania.R.id.emptytv, "无相关记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        diaplyContentAdapter = new DisplayContentAdapter<>(mContext, com.dorlania.R.layout.listview_items, searchList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(diaplyContentAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The whole list is already in memory, so paging and pull-to-refresh are off.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);

        mSearchText.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                searchStr = s.toString().trim();
                searchList.clear();
                // Set before filtering so rows drawn after the rebuild highlight the new text.
                diaplyContentAdapter.setSearchStr(searchStr);
                if (searchStr.length() == 0) {
                    searchList.addAll(DisplayListDialog.this.resList);
                } else {
                    // Filters the full resList each time, so clearing or shortening the text
                    // brings back items dropped earlier.
                    for (BaseFilter filter : DisplayListDialog.this.resList) {
                        if (filter.isMatch(searchStr, searchFlag)) {
                            searchList.add(filter);
                        }
                    }
                }
                if (searchList.size() == 0) {
                    loadService.findViewSetText(EmptyCallback.class, com.dorlania.R.id.emptytv, "查询无记录!");
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }
                // The adapter gets the same list it already holds; notifyDataSetChanged() on the
                // wrapper redraws it.
                diaplyContentAdapter.setmDatas(searchList);
                lRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    public DisplayListDialog setD_title(String s) {
        d_title.setText(s);
        return this;
    }

    public DisplayListDialog setDisplayField(String s) {
        DisplayField = s;
        return this;
    }

    public LRecyclerViewAdapter getLAdapter() {
        return lRecyclerViewAdapter;
    }

    //整个布局点击
    public DisplayListDialog setAdapterListener(final ListDialogClickListener listener) {
        // The listener gets the item from searchList, so after filtering a tap gives the filtered
        // item, with the dialog as it stands at that moment.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null)
                    listener.onItemClick(view, searchList.get(position), position, dialog);
            }
        });
        lRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (listener != null)
                    listener.onItemLongClick(view, searchList.get(position), position, dialog);
            }
        });
        return this;
    }

    class DisplayContentAdapter<T extends I_DisplayContent> extends WNAdapter<T> {
        public DisplayContentAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
            super(mContext, mLayoutId, mDatas);
        }

        @Override
        public void setData(ViewHolder holder, T data, int position) {
            try {
                TextView tv_Content = holder.getView(com.dorlania.R.id.text1);
                // Colors the part of the display name that matches searchStr.
                SearchUtils.TextChangeColor(tv_Content, data.getDName(DisplayField), searchStr);

                // Errors while binding one row are caught and shown as a message, so the other
                // rows still bind.
                holder.setText(org.litepal.R.id.text2, StringUtils.subNumberText(data.getDID(DisplayField)));
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert(e.getLocalizedMessage());
            }
        }
    }

    public WNAdapter getWnAdapter() {
        return diaplyContentAdapter;
    }

    //底部添加 按钮
    public DisplayListDialog addBottom(final AlertBottomAdapter.TabBottomItemListener mTabBottomItemClick, String... tabStr) {
        // Builds and shows the dialog. Without a listener, every bottom button just cancels it.
        dialog = builder().show();
        if (null != mTabBottomItemClick)
            new AlertBottomAdapter(dialog, mTabBottomItemClick, tabStr).build();
        else
            new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
                @Override
                public void OnTabItemClick(View view, int position, AlertDialog alertDialog) {
                    alertDialog.cancel();
                }
            }, tabStr).build();

        //每个item底部增加分割线
        lRecyclerView.addItemDecoration(new DividerDecoration.Builder(mContext).setColorResource(android.R.color.darker_gray).setHeight(1f).setPadding(1F).build());
        return this;
    }

    private AlertDialog.Builder builder() {

        // Size depends on the full list, not the filtered one. Example: on a 1080x1920 window, 12
        // items give 864x1536 and 5 items give 864x1152.
        if (resList.size() > 10)
            builder = new AlertDialog.Builder(mContext)
                    .setContentView(rootView)
                    .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 8 / 10, DensityUtil.getWindowHight(mContext) * 8 / 10);
        else
            builder = new AlertDialog.Builder(mContext)
                    .setContentView(rootView)
                    .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 8 / 10, DensityUtil.getWindowHight(mContext) * 6 / 10);
        return builder;
    }
}
