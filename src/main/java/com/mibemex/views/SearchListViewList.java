/*
 * Binds a ListView to a searchable list of PinYinOrder items, keeping the source in resList and
 * the rows on screen in searchList, which the default adapter is built on. searchListData hooks a
 * ClearEditText: each edit stores the trimmed text in searchStr and pushes it into a
 * PublishSubject, which is debounced by 500 ms and delivered on the main thread to queryMatch.
 * queryMatch rebuilds searchList from resList, switches the LoadSir view between its empty and
 * success states, refreshes the adapter and tells the optional SearchDataListener. Row deletion
 * runs a collapse animation first and removes the item from searchList when it ends.
 */
package com.mibemex.views;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.PinYinOrder;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.ExtendedEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.Callback;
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

public class SearchListViewList<T extends PinYinOrder> {

    /**
     * Latest trimmed search text, written by the text watcher and read both by queryMatch and by
     * DisplayContentAdapter when it binds rows.
     */
    private  String searchStr = "";
    private String DisplayField = "";
    private Context mContext;
    private List<T> resList; //数据源表列
    private ListView listView;
    private CommonAdapter wnAdapter;
    private LoadService loadService;
    private List<T> searchList; //查询结果对象
    private SearchDataListener listener;

    public   <T extends PinYinOrder>SearchListViewList(Context mContext, List list, ListView listView, CommonAdapter commonAdapter) {
        this.mContext = mContext;
        this.listView = listView;
        searchList = new ArrayList<>();
        // A null list becomes an empty one; otherwise the caller's list is kept by reference, so
        // items the caller adds to it later are seen by the next queryMatch.
        if (list == null)
            this.resList = new ArrayList<>();
        else
            this.resList = list;
        // searchList starts as a full copy of the source, so every item is shown before any
        // search.
        searchList.addAll(resList);

        if (commonAdapter == null) {
            wnAdapter = new DisplayContentAdapter(mContext, searchList, R.layout.listview_items);
        } else
            wnAdapter = commonAdapter;

        // The ListView is registered with LoadSir so the tip view and the list can be swapped in
        // its place; an empty source shows the tip at once.
        loadService = LoadSir.getDefault().register(this.listView);
//        加载提示
        if (resList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, R.id.load_tips,"无相关记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        listView.setAdapter(wnAdapter);
    }

    public void setLoadService(Class<? extends Callback> callback) {
        if (loadService != null)
            loadService.showCallback(callback);
    }

    public void setLoadSuccess() {
        if (loadService != null)
            loadService.showSuccess();
    }

    public SearchListViewList setDisplayField(String displayField) {
        DisplayField = displayField;
        return this;
    }

    public SearchListViewList setSearchDataListener(SearchDataListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchListViewList searchListData(final ClearEditText mSearchText, final String searchFlag) {
        final PublishSubject<String> mSubject = PublishSubject.create();
        // debounce passes on only the text still standing 500 ms after the last edit, and
        // observeOn runs queryMatch on the main thread, where adapter calls belong. Typing "abc"
        // within 500 ms therefore gives one query, not three.
        final Subscription subscription = mSubject.debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                queryMatch(s,searchFlag);
            }
        }).subscribe();
        // The subscription is dropped in the edit text's detach callback, so the subject stops
        // delivering queries once the field leaves the window.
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
     * Matching uses the field searchStr, while the debounced s is only handed to each shown item
     * through setSearchStr. Empty text restores every source item; otherwise items pass when
     * isMatch(searchStr, searchFlag) is true, kept in resList order.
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
            loadService.findViewSetText(EmptyCallback.class, R.id.load_tips,"查询无记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
        // The adapter is pointed back at searchList on every query, because
        // a caller-supplied adapter may start with a different list.
        wnAdapter.setListDatas(searchList);
        wnAdapter.notifyDataSetChanged(); //添加页面刷新功能
        if (listener != null) {
            // The listener gets the live searchList, not a copy, so its contents change on the
            // next query or deletion.
            listener.onDataChangeListener(searchList);
        }
    }

    public SearchListViewList notifyDataSetChanged(List list) {
        // Unlike the constructor, list must not be null here. The adapter receives searchList,
        // which holds a copy of list's contents, so deletions show up on screen.
        this.resList = list;
        searchList.clear();
        searchList.addAll(resList);
        if (resList.size() > 0) {
            loadService.showCallback(SuccessCallback.class);
        } else {
            // The empty state here reuses whatever tip text was set last, and the current search
            // text is not re-applied, so the full list shows until the next edit.
            loadService.showCallback(EmptyCallback.class);
        }
        wnAdapter.setListDatas(searchList);
        wnAdapter.notifyDataSetChanged();
        return this;
    }


    public void removePoistion(View view, T position, final onAnimationEnd end) {
        // indexOf finds the first item equal to position. The row is removed from searchList only,
        // so resList still holds it and a later query can show it again.
        deleteItem(view, searchList.indexOf(position), end);
    }


    public SearchListViewList setAdapterListener(final ListClickListener<T> OnItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One ListClickListener serves both taps and long presses, and position is looked
                // up in searchList. On a long press the listener's result decides whether the
                // event is consumed.
                if (OnItemClickListener != null && searchList.size() > 0) {

                    OnItemClickListener.onItemClick(view, searchList.get(position), position);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (OnItemClickListener != null && searchList.size() > 0) {
                    return OnItemClickListener.onItemLongClick(view, searchList.get(position), position);
                } else return false;
            }
        });
        return this;
    }

    /**
     * item 关闭
     */
    public static void collapse(final View view, Animation.AnimationListener al) {
        // Height shrinks linearly from the measured height: for 120 px at interpolatedTime 0.5 it
        // is 120 - 60 = 60 px. On the final frame the height is set back to 120, so the view is
        // not left at zero height afterwards.
        final int originHeight = view.getMeasuredHeight(); //起始高度
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = originHeight;
                } else {
                    view.getLayoutParams().height = originHeight - (int) (originHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (al != null)
            animation.setAnimationListener(al);
        animation.setDuration(300);
        view.startAnimation(animation);
    }


    private void deleteItem(View view, final int position, final onAnimationEnd end) {

        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the collapse to finish. position was computed before the
                // animation, so searchList must not change in between, or a different row is
                // removed.
                searchList.remove(position);
                wnAdapter.notifyDataSetChanged();
                if (end != null)
                    end.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        collapse(view, al);
    }
    /**
     * Inner rather than static, so each bind reads the outer searchStr and DisplayField as they
     * are at that moment. Any exception while binding is printed and shown through MsgUtil.alert
     * instead of ending the bind.
     */
    class DisplayContentAdapter<T extends I_DisplayContent> extends CommonAdapter<T> {

        public DisplayContentAdapter(Context mContext, List<T> mDatas, int mLayoutId ){
            super(mContext, mDatas, mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, T data) {
                try {
                    TextView tv_Content = (TextView) holder.getView(R.id.text1);
                    SearchUtils.TextChangeColor(tv_Content, data.getDName(DisplayField), searchStr);

                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
        }
    }


      /**
       * Called after the collapsed row has been removed and the adapter notified.
       */
      public interface onAnimationEnd {
        void onAnimationEnd();
    }

    public interface SearchDataListener<T> {
        void onDataChangeListener(List<T> searchList);
    }
}
