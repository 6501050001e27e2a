/*
 * Gives an LRecyclerView search-as-you-type filtering: resList holds the source items and
 * searchList the filtered ones. Edits from a ClearEditText are debounced by 500 ms into queryMatch
 * on the main thread. The WNAdapter is wrapped in an LRecyclerViewAdapter, which receives refresh
 * calls and click listeners, and pull-to-refresh and load-more are turned off. An optional
 * OnSysRecyclerViewConfig sets up the view around setAdapter. An IndexSlideBar can jump to the
 * first shown item whose pinyin initial matches the touched letter, clearing any search first.
 */
package com.mibemex.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.utils.IndexSlideBar;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.model.PinYinOrder;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.ExtendedEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SearchRecyclerViewList<T extends PinYinOrder> {

    private  String searchStr = "";
    private String DisplayField = "";
    private Context mContext;
    private List<T> resList; //数据源表列
    private LRecyclerView lRecyclerView;
    private WNAdapter wnAdapter;
    private LoadService loadService;
    /**
     * queryMatch and notifyDataSetChanged clear and refill this one instance rather than replacing
     * it, so the default adapter built on it sees those changes.
     */
    private final List<T> searchList; //查询结果对象
    private LRecyclerViewAdapter lAdapter;

    public SearchRecyclerViewList(Context mContext, List list, LRecyclerView lRecyclerView, WNAdapter wnAdapter, OnSysRecyclerViewConfig lRecyclerViewConfig) {
        this.mContext = mContext;
        this.lRecyclerView = lRecyclerView;
        searchList = new ArrayList<>();
        if (list == null)
            this.resList = new ArrayList<>();
        else
            this.resList = list;
        searchList.addAll(resList);

        if (wnAdapter == null) {
            this.wnAdapter = new DisplayContentAdapter(mContext, R.layout.listview_items, searchList);
        } else
            this.wnAdapter = wnAdapter;
        lAdapter = new LRecyclerViewAdapter(this.wnAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        // The begin hook runs before setAdapter to install the layout manager and decorations.
        // With no config, a vertical LinearLayoutManager and a 2 px gray divider are used.
        if (lRecyclerViewConfig != null)
            lRecyclerViewConfig.initSetAdapterBegin(lRecyclerView, lAdapter);
        else {
            lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            lRecyclerView.addItemDecoration(new DividerDecoration.Builder(mContext).setColorResource(android.R.color.darker_gray).setHeight(2).setPadding(2).build());
        }
        lRecyclerView.setAdapter(lAdapter);
        lRecyclerView.setLoadMoreEnabled(false);

        // The end hook runs only after the adapter is set, for setup that needs the adapter
        // already attached.
        if (lRecyclerViewConfig != null)
            lRecyclerViewConfig.initSetAdapterEnd(lRecyclerView, lAdapter);


        // Registered after the adapter is set; an empty source shows the no-records tip at once
        // instead of an empty list.
        loadService = LoadSir.getDefault().register(this.lRecyclerView);

//        加载提示
        if (resList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, R.id.load_tips, "无相关记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
    }

    public SearchRecyclerViewList(Context mContext, List list, LRecyclerView lRecyclerView, WNAdapter wnAdapter) {
        this(mContext, list, lRecyclerView, wnAdapter, null);
    }

    public SearchRecyclerViewList setDisplayField(String displayField) {
        DisplayField = displayField;
        return this;
    }

    public LRecyclerView getlRecyclerView() {
        return lRecyclerView;
    }

    public WNAdapter getWnAdapter() {
        return wnAdapter;
    }

    /**
     * Only switches in a DefaultItemAnimator and reports the row at position as changed on the
     * inner adapter; neither resList nor searchList is modified here.
     */
    public void removePoistion(int position) {
        lRecyclerView.setItemAnimator(new DefaultItemAnimator());
        wnAdapter.notifyItemChanged(position);
    }

    /**
     * Null until searchListData runs, so before then getmSearchEditText returns null and
     * clearSearchEditText does nothing.
     */
    private EditText mSearchText = null;

    public SearchRecyclerViewList searchListData(final ClearEditText mSearchText, final String searchFlag) {
        // The field is made visible here, so a layout can keep it hidden until search is wired up.
        mSearchText.setVisibility(View.VISIBLE);
        final PublishSubject<String> mSubject = PublishSubject.create();
        this.mSearchText = mSearchText;
        // Only the text still standing 500 ms after the last edit reaches queryMatch, on the main
        // thread, and the subscription ends in the field's detach callback.
        final Subscription subscription = mSubject.debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                queryMatch(s, searchFlag);
            }
        }).subscribe();

        mSearchText.onDetachedFromWindowListener(new ExtendedEditText.onDetachedFromWindowListener() {
            @Override
            public void setonDetachedFormWindow() {
                if (subscription != null) {
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
        });

        mSearchText.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                searchStr = s.toString().trim();
                mSubject.onNext(searchStr);

            }
        });
        return this;
    }

    /**
     * Filters with the field searchStr, while s only goes to setSearchStr on each kept item. Empty
     * text restores all of resList; otherwise isMatch(searchStr, searchFlag) picks items in source
     * order.
     */
    public void queryMatch(String s, String searchFlag) {
        searchList.clear();

        wnAdapter.setSearchStr(searchStr);
        if (searchStr.length() == 0) {
            searchList.addAll(resList);
            for (T filter : searchList) {
                filter.setSearchStr(s.toString());
            }
        } else {

            for (T filter : resList) {
                if (filter.isMatch(searchStr, searchFlag)) {
                    filter.setSearchStr(s.toString());
                    searchList.add(filter);
                }

            }
        }
        if (searchList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "查询无记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        wnAdapter.setmDatas(searchList);
        // The wrapper adapter is notified, since it is the one attached to the LRecyclerView.
        lAdapter.notifyDataSetChanged();
    }

    public SearchRecyclerViewList setSlideBar(IndexSlideBar indexSlideBar, final TextView tvCenterTip) {
        indexSlideBar.setVisibility(View.VISIBLE);
        indexSlideBar.setOnTouchLetterListener(new IndexSlideBar.OnTouchLetterListener() {
            @Override
            public void onTouchingLetterListener(String letter) {
                tvCenterTip.setVisibility(View.VISIBLE); //显示选择字符
                tvCenterTip.setText(letter);
                // Jumping works only with a LinearLayoutManager; with any other manager the letter
                // is shown but nothing scrolls. A letter with no matching item (-1) leaves the
                // scroll position alone.
                if (lRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = setOnSlideBarPositionF(searchList, (int) letter.charAt(0));
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lRecyclerView.getLayoutManager();
                    if (position != -1) {
                        linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                    }
                }
            }

            @Override
            public void onTouchedLetterListener() {
                tvCenterTip.setVisibility(View.INVISIBLE); //滑动选择条消失
            }

            @Override
            public void onTouchDown() {
                if (mSearchText != null) {
                    // Clearing the text goes through the text watcher, and the full list is
                    // restored at once so every letter can be found.
                    mSearchText.setText(""); //取消搜索目录内容
                    queryMatch("", null);
                    InputMethodControl.clearFocusable(mContext, mSearchText);
                }
            }
        });
        return this;
    }


    public SearchRecyclerViewList notifyDataSetChanged(List list) {
        this.resList = list;
        searchList.clear();
        searchList.addAll(resList);
        if (resList.size() > 0) {
            loadService.showCallback(SuccessCallback.class);
        } else {
            // An empty list shows the empty state with whatever tip text was set last.
            loadService.showCallback(EmptyCallback.class);
        }
        // The inner adapter gets list itself rather than searchList, so the two hold separate
        // lists until the next queryMatch hands searchList back to it; click lookups keep using
        // searchList.
        wnAdapter.setmDatas(list);
        lAdapter.notifyDataSetChanged();
        return this;
    }


    public SearchRecyclerViewList setAdapterListener(final ListClickListener<T> OnItemClickListener) {
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both listeners check position against searchList's size before the lookup, so an
                // out-of-range position is ignored instead of throwing.
                if (OnItemClickListener != null && searchList.size() > 0 && searchList.size() > position) {

                    OnItemClickListener.onItemClick(view, searchList.get(position), position);
                }
            }
        });

        lAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (OnItemClickListener != null && searchList.size() > 0 && searchList.size() > position) {

                    // The library's long-click callback returns nothing, so the listener's boolean
                    // result is dropped here.
                    OnItemClickListener.onItemLongClick(view, searchList.get(position), position);
                }
            }
        });


        return this;
    }
    /**
     * 设置列表滑动头部
     */
    public <T extends PinYinOrder> int setOnSlideBarPositionF(List<T> t, int section) {
        for (int i = 0; i < t.size(); i++) {
            String sortStr = t.get(i).getPinyinFirst();
            int firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the raw, untrimmed text, unlike the trimmed searchStr used for matching.
     */
    public String getmSearchEditText() {
        if (mSearchText != null)
            return mSearchText.getText().toString();
        else return null;
    }

    public void clearSearchEditText() {
        if (mSearchText != null)
            mSearchText.setText("");
    }

    /**
     * Binds text1 with the display name highlighted by the current searchStr, and text2 with
     * StringUtils.subNumberText applied to the item's ID for DisplayField. Errors are printed and
     * shown through MsgUtil.alert.
     */
    class DisplayContentAdapter<T extends I_DisplayContent> extends WNAdapter<T> {

        public DisplayContentAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
            super(mContext, mLayoutId, mDatas);
        }

        @Override
        public void setData(ViewHolder holder, T data, int position) {
            try {
                TextView tv_Content = (TextView) holder.getView(R.id.text1);
                SearchUtils.TextChangeColor(tv_Content, data.getDName(DisplayField), searchStr);
                holder.setText(org.litepal.R.id.text2, StringUtils.subNumberText(data.getDID(DisplayField)));
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert(e.getLocalizedMessage());
            }
        }
    }
    /**
     * Abstract but with no abstract methods, so a subclass overrides only the hooks it needs. A
     * subclass that keeps the default begin hook gets a 5 px transparent divider, unlike the 2 px
     * gray one used when no config is passed.
     */
    public static abstract class OnSysRecyclerViewConfig {

        /**
         * 在设置adapter之前调用可以设置不同的layoutManager
         * 默认设置LinearLayoutManager
         */
        public void initSetAdapterBegin(LRecyclerView view, LRecyclerViewAdapter lAdapter) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));  //可以不同样式
            view.addItemDecoration(new DividerDecoration.Builder(view.getContext()).setColorResource(android.R.color.transparent).setHeight(5).setPadding(5).build());
        }

        /**
         * 在set完initSetAdapterBegin()方法后调用可以设置Header等
         */
        public void initSetAdapterEnd(LRecyclerView view, LRecyclerViewAdapter lAdapter) {
        }

    }

}
