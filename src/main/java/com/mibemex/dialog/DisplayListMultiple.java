/*
 * Builds a dialog with a searchable list for single or multiple choice over items that implement
 * I_DisplayContent. The constructor keeps two lists: resList holds every item and searchList holds
 * the filtered rows the adapter shows. It inflates the layout, wires the click handlers and starts
 * the search. Each text change goes through a PublishSubject, debounced by 500 ms, to queryMatch
 * on the main thread, which refills searchList and refreshes the view. The choice mode is a static
 * field, so every instance shares it. The dialog exists only after addBottom runs, so listener
 * callbacks receive a null dialog before that.
 */
package com.mibemex.dialog;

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
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.ExtendedEditText;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 构建单选，多选的列表
 */
public class DisplayListMultiple<T extends I_DisplayContent> {
    /**
     * Assigned only in addBottom and handed to every listener callback.
     */
    public AlertDialog dialog;
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    public static final int INVALID_POSITION = -1;
    /**
     * Static, so setChoiceMode on any instance changes the mode for all instances and for later
     * dialogs. CHOICE_MODE_NONE and CHOICE_MODE_SINGLE both route clicks to the listener.
     */
    public static int mChoiceMode = CHOICE_MODE_NONE;
    /**
     * The trimmed current query, which the row adapter reads to highlight matches.
     */
    private String searchStr = "";
    private String DisplayField = "";
    /**
     * Key passed to getDID in setValue to decide when two items are the same.
     */
    private String valueFlag = "";
    Context mContext;
    /**
     * Full item set; it is the caller's list unless that was null, until setValue swaps in a new
     * list.
     */
    List<T> resList;
    /**
     * The list object bound to the adapter; it is cleared and refilled in place, so the adapter's
     * reference stays valid.
     */
    List<T> searchList;
    protected View rootView;

    LRecyclerView lRecyclerView;
    /**
     * Held per instance, so getLAdapter and every notify call reach this instance's list.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    TextView d_title;
    ClearEditText mSearchText;

    private LoadService loadService;
    AlertDialog.Builder builder;
    ListDialogClickListener OnItemClickListener;
    DisplayContentAdapter diaplyContentAdapter;

    public DisplayListMultiple(Context mContext, List list, String searchFlag) {
        this.mContext = mContext;
        // A null input becomes an empty list, so the size checks below and the empty-state view
        // still work.
        this.resList = list == null ? new ArrayList<T>() : list;
        this.searchList = new ArrayList<>();
        searchList.addAll(resList);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.base_list_search_dilaog2, null);
        lRecyclerView = (LRecyclerView) rootView.findViewById(com.dorlania.R.id.d_RecyclerView);
        d_title = (TextView) rootView.findViewById(com.dorlania.R.id.d_title);
        mSearchText = (ClearEditText) rootView.findViewById(R.id.mSearchText);
        // LoadSir wraps the recycler view so it can switch between the empty-state callback and
        // the normal list.
        loadService = LoadSir.getDefault().register(lRecyclerView);
        if (resList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, com.dorlania.R.id.load_tips, "无相关记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        diaplyContentAdapter = new DisplayContentAdapter<T>(mContext, com.dorlania.R.layout.checkbox_item, searchList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(diaplyContentAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            //多选的点击事件
            @Override
            public void onItemClick(View view, int position) {
                // Positions index searchList, which may be filtered, so the item is found in
                // resList with indexOf (equals). For example, with resList [A,B,C] and only C
                // shown, position 0 gives C, indexOf gives 2, and C toggles.
                if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
                    T data = searchList.get(position);
                    int index = resList.indexOf(data);
                    if (index != -1) resList.get(index).toggle();
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    // The title count comes from resList, so checked items hidden by the filter
                    // are still counted.
                    setD_title("列表选择(" + getCheckedList().size() + ")");
                } else if (OnItemClickListener != null) {
                    OnItemClickListener.onItemClick(view, searchList.get(position), position, dialog);
                }
            }
        });

        if (mChoiceMode == CHOICE_MODE_SINGLE && resList.size() == 1 && OnItemClickListener != null) {
            dialog.cancel();
            OnItemClickListener.onItemClick(null, resList.get(0), 0, dialog);
        }
        lRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (OnItemClickListener != null) {
                    OnItemClickListener.onItemLongClick(view, searchList.get(position), position, dialog);
                }
            }
        });
        // The search flag from the constructor is later passed to each item's isMatch.
        searchListData(mSearchText, searchFlag);
    }

    /**
     * 搜索的 结果显示
     */
    public DisplayListMultiple searchListData(final ClearEditText mSearchText, final String searchFlag) {
        final PublishSubject<String> mSubject = PublishSubject.create();
        // Debounce runs a query only after 500 ms without a new value, so typing "abc" quickly
        // causes one query for "abc". observeOn puts queryMatch on the main thread, where it
        // touches views.
        final Subscription subscription = mSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {//执行查询的操作
                        queryMatch(s, searchFlag);
                    }
                }).subscribe();

        mSearchText.onDetachedFromWindowListener(new ExtendedEditText.onDetachedFromWindowListener() {
            @Override
            public void setonDetachedFormWindow() {
                // Unsubscribing when the field detaches stops a pending debounced query from
                // running after the view is gone.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        });
        mSearchText.addTextChangedListener(new TextWatcherE() {
            //每次文本改变的 回调
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Text is trimmed here and again in queryMatch.
                mSubject.onNext(s.toString().trim());
            }
        });
        return this;
    }

    /**
     * With an empty query, single mode restores every item. Any other mode calls setValue with the
     * checked items, which moves them to the top. A non-empty query keeps, in resList order, the
     * items whose isMatch accepts it. An empty result shows the "no result" state.
     */
    public void queryMatch(String s, String searchFlag) {
        searchStr = s.toString().trim();
        searchList.clear();
        diaplyContentAdapter.setSearchStr(searchStr);
        //都为空
        if (searchStr.length() == 0) {
            if (mChoiceMode == CHOICE_MODE_SINGLE) {
                searchList.addAll(resList);
            } else {
                setValue(getCheckedList());//多选时，重新设置过的值
            }
        } else {
            for (T filter : resList) {
                if (filter.isMatch(searchStr, searchFlag)) {
                    searchList.add(filter);
                }
            }
        }
        if (searchList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, com.dorlania.R.id.load_tips, "查询无记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        // The same list object is passed back to the adapter, which keeps it bound after the
        // in-place rebuild.
        diaplyContentAdapter.setmDatas(searchList);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    public DisplayListMultiple setD_title(String title) {
        d_title.setText(title);
        return this;
    }

    public DisplayListMultiple setDisplayField(String displayField) {
        DisplayField = displayField;
        return this;
    }

    public LRecyclerViewAdapter getLAdapter() {
        return lRecyclerViewAdapter;
    }


    /**
     * 设置是单选还是多选
     *
     * @param choiceMode
     * @return
     */
    public DisplayListMultiple setChoiceMode(int choiceMode) {
        // Writes the static field, so the new mode also applies to other open instances.
        mChoiceMode = choiceMode;
        return this;
    }

    /**
     * 设置产品的标识字段
     *
     * @param flag
     * @return
     */
    public DisplayListMultiple setFlag(String flag) {
        valueFlag = flag;
        return this;
    }

    /**
     * 设置拣货的信息和，已经有的信息
     *
     * @return
     */
    public DisplayListMultiple setValue(List<T> checkList) {
        //产品的标识
        List<T> list = new ArrayList<>(resList);
        // For each given item, removes from the copy every item whose getDID(valueFlag) equals
        // that item's, so no identifier appears twice after the merge.
        for (T checkModel : checkList) {
            for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
                T model = iterator.next();
                //如果有同样的id，就删除
                if (model.getDID(valueFlag).equals(checkModel.getDID(valueFlag)) && iterator != null) {
                    iterator.remove();
                }
            }
        }
        // Puts the given items first. For example, resList [A,B,C] with checkList [B2], where B2
        // has B's id, becomes [A,C] and then [B2,A,C].
        list.addAll(0, checkList);
        // resList now points to a new list and no longer to the caller's list.
        resList = list;
        searchList.clear();
        searchList.addAll(resList);
        lRecyclerViewAdapter.notifyDataSetChanged();
        setD_title("列表选择(" + getCheckedList().size() + ")");
        return this;
    }

    /**
     * Scans resList rather than searchList, so the result ignores the current filter.
     */
    public List<T> getCheckedList() {
        List<T> list = new ArrayList<>();
        for (T checked : resList) {
            if (checked.isChecked()) {
                list.add(checked);
            }
        }
        return list;
    }

    /**
     * 设置底部的button
     *
     * @param tabStr
     * @return
     */
    public DisplayListMultiple addBottom(final AlertBottomAdapter.TabBottomItemListener mTabBottomItemClick, String... tabStr) {
        // Builds and shows the dialog; until this call nothing is on screen and dialog stays null.
        dialog = builder().show();
        if (mTabBottomItemClick != null) {
            new AlertBottomAdapter(dialog, mTabBottomItemClick, tabStr).build();
        } else {
            // With no listener, every bottom tab just cancels the dialog.
            new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
                @Override
                public void OnTabItemClick(View view, int position, AlertDialog dialog) {
                    dialog.cancel();
                }
            }, tabStr).build();
        }
        // Adds a one-pixel gray divider; each call to addBottom adds another decoration.
        lRecyclerView.addItemDecoration(new DividerDecoration.Builder(mContext)
                .setColorResource(android.R.color.darker_gray)
                .setHeight(1).setPadding(1).build());
        return this;
    }

    private AlertDialog.Builder builder() {
        // Width is always 9/10 of the window. Height is 8/10 for more than 10 items, otherwise
        // 6/10. On a 1080x1920 window that gives 972x1536 or 972x1152.
        if (resList.size() > 10) {
            builder = new AlertDialog.Builder(mContext)
                    .setContentView(rootView)
                    .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 9 / 10, DensityUtil.getWindowHight(mContext) * 8 / 10);
        } else {
            builder = new AlertDialog.Builder(mContext)
                    .setContentView(rootView)
                    .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 9 / 10, DensityUtil.getWindowHight(mContext) * 6 / 10);
        }
        return builder;
    }

    public DisplayListMultiple setAdapterListener(ListDialogClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
        return this;
    }


    /**
     * Non-static inner class, so it reads the outer DisplayField and searchStr. Its T shadows the
     * outer T.
     */
    class DisplayContentAdapter<T extends I_DisplayContent> extends WNAdapter<T> {
        public DisplayContentAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
            super(mContext, mLayoutId, mDatas);
        }

        @Override
        public void setData(ViewHolder holder, T data, int position) {
            try {
                TextView tv_Content = holder.getView(com.dorlania.R.id.cbx);
                // Shows the item's name for DisplayField, with the current query colored inside
                // it.
                SearchUtils.TextChangeColor(tv_Content, data.getDName(DisplayField), searchStr);
                holder.setChecked(com.dorlania.R.id.cbx, data.isChecked());
            } catch (Exception e) {
                // A row that fails to bind logs the error and shows its message instead of
                // crashing the list.
                e.printStackTrace();
                MsgUtil.alert((e.getLocalizedMessage()));
            }
        }
    }



    /**
     * 添加Item的事件 binding view
     */
    public static abstract class ListDialogClickListener<T extends I_DisplayContent> {
        ///T,因为点击 的时候，是不需要判断是否是一致的
        public void onItemClick(View view, T item, int position, AlertDialog dialog) {
            // The default single-click action closes the dialog; subclasses override it to react
            // to the chosen item.
            dialog.cancel();
        }

        public boolean onItemLongClick(View view, T item, int position, AlertDialog dialog) {
            dialog.cancel();
            // Returns false after closing the dialog.
            return false;
        }
    }
}
