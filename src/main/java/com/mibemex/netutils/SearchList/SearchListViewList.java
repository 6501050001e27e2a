/*
 * Binds a ListView to a master list of filterable items and keeps a second, filtered list that the
 * adapter shows. The constructor copies the master list into the filtered list, wraps the ListView
 * in a LoadSir load service and shows either the empty or the success state. searchListData
 * attaches a text watcher that rebuilds the filtered list on every edit, unless a custom
 * SearchFilter claims the query, and then refreshes the adapter, the load state and the optional
 * SearchDataListener. Click handlers, row removal and the default row adapter all read from the
 * filtered list, so positions refer to what is on screen.
 */
package com.mibemex.netutils.SearchList;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.TextWatcherE;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class SearchListViewList<T extends BaseFilter> {
    /**
     * Master list; each search pass starts from this list, and notifyDataSetChanged replaces it.
     */
    private List<T> resList;
    /**
     * Filtered list given to the default adapter and read by the click listeners; it is cleared
     * and refilled in place rather than replaced.
     */
    private List<T> searchList;
    private Context mContext;
    private CommonAdapter wnAdapter;
    private ListView listView;
    /**
     * Current trimmed query, passed with each row's text to SearchUtils.TextChangeColor by the
     * default adapter.
     */
    private String searchStr = "";
    private LoadService loadService;
    /**
     * Key passed to getDName when the default adapter renders a row; empty until setDisplayField
     * is called.
     */
    private String DisplayField = "";

    private SearchDataListener listener;

    /**
     * A null list is replaced by an empty one so the size checks and copies below work, and a null
     * adapter selects DisplayContentAdapter over the filtered list with the listview_items layout.
     */
    public SearchListViewList(Context context, List<T> list, ListView listView, CommonAdapter adapter) {
        this.mContext = context;
        this.listView = listView;
        this.searchList = new ArrayList<>();

        if (list == null) {
            this.resList = new ArrayList<>();
        } else {
            this.resList = list;
        }
        this.searchList.addAll(resList);
        if (adapter == null)
            wnAdapter = new DisplayContentAdapter(mContext, searchList, R.layout.listview_items);
        else {
            wnAdapter = adapter;
        }

        // Registering with LoadSir wraps the ListView so the empty and success states can be
        // swapped over it; this has to happen before showCallback is used below.
        loadService = LoadSir.getDefault().register(this.listView);

        // With no items the empty view's text is set first and then that state is shown, so a null
        // or empty list starts on the empty view.
        if (resList.size() == 0) {
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无相关记录!");
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }

        listView.setAdapter(wnAdapter);
    }

    /**
     * Returns this so setters can be chained; the field only affects the default
     * DisplayContentAdapter.
     */
    public SearchListViewList setDisplayField(String displayField) {
        DisplayField = displayField;
        return this;
    }

    public SearchListViewList setSearchDataListener(SearchDataListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 为EditText添加TextchangLinstener
     *
     * @param mSearchText EditText
     * @param searchFlag  查询类别标志
     */
    public SearchListViewList searchListData(final EditText mSearchText, final String searchFlag) {
        // The field is made focusable and enabled so it can take input before the watcher is
        // attached.
        mSearchText.setFocusable(true);
        mSearchText.setEnabled(true);
        mSearchText.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The query is trimmed, so a field holding only spaces counts as empty and shows
                // the full list.
                searchStr = s.toString().trim();
                boolean isFilter = false;
                // A SearchFilter returning true takes over the query, and the built-in filtering,
                // state change and listener call are all skipped.
                if (searchFilter != null) {
                    isFilter = searchFilter.filter(searchStr);
                }
                if (!isFilter) {
                    // The adapter gets the query before the refill so rows redraw with the new
                    // highlight.
                    wnAdapter.setSearchStr(searchStr);
                    searchList.clear();
                    // An empty query restores every item; otherwise each item's isMatch decides
                    // with the searchFlag given to this method, keeping master-list order, so a
                    // query matching only the second of three items leaves a one-item list.
                    if (searchStr.length() == 0) {
                        searchList.addAll(resList);
                    } else {
                        for (T b : resList) {
                            if (b.isMatch(searchStr, searchFlag)) {
                                searchList.add(b);
                            }
                        }
                    }

                    // No match switches to the empty state with its own text, and the adapter is
                    // still refreshed below.
                    if (searchList.size() == 0) {
                        loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "查询无记录!");
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        loadService.showCallback(SuccessCallback.class);
                    }
                    wnAdapter.setListDatas(searchList);
                    wnAdapter.notifyDataSetChanged();

                    // The listener receives the live filtered list object, not a copy.
                    if (listener != null) {
                        listener.onDataChangeListener(searchList);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Optional hook consulted before the built-in filtering; when null the built-in path always
     * runs.
     */
    SearchFilter searchFilter;

    public SearchListViewList setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
        return this;
    }

    /**
     * 通知刷新数据
     */
    public SearchListViewList notifyDataSetChanged(List list) {
        // The new list becomes the master list and the filtered list is reset to all of it, so the
        // current query is not reapplied until the text changes again.
        resList = list;
        searchList.clear();
        searchList.addAll(resList);

        if (resList.size() > 0) {
            loadService.showCallback(SuccessCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
        wnAdapter.setListDatas(searchList);
        wnAdapter.notifyDataSetChanged();

        return this;
    }

    /**
     * 删除ListView中的元素
     *
     * @param view 移除的ListView中子Item的View
     * @param obj  移除的ListView中子Item
     * @param end  动画结束后的回调
     */
    public void removePoistion(View view, T obj, onAnimationEnd end) {
        // The item is looked up in the filtered list so its index matches the row on screen; it
        // leaves the list only after the collapse animation ends.
        int index = searchList.indexOf(obj);
        deleteItem(view, index, end);
    }

    /**
     * Default row adapter: fills text1 with the item's display name for DisplayField and passes
     * the current query for highlighting; its type parameter is separate from the outer one and
     * requires I_DisplayContent.
     */
    class DisplayContentAdapter<T extends I_DisplayContent> extends CommonAdapter<T> {

        public DisplayContentAdapter(Context context, List<T> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, T data) {
            // Any failure while binding a row is printed and shown through MsgUtil.alert instead
            // of propagating.
            try {
                TextView tv_Content = holder.getView(R.id.text1);
                SearchUtils.TextChangeColor(tv_Content, data.getDName(DisplayField), searchStr);
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Both handlers take the item from the filtered list at the adapter position, and the size
     * check skips the callback when nothing is displayed.
     */
    public SearchListViewList setAdapterListener(final ListClickListener<T> OnItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OnItemClickListener != null) {
                    if (searchList.size() > 0) {
                        OnItemClickListener.onItemClick(view, searchList.get(position), position);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (OnItemClickListener != null) {
                    if (searchList.size() > 0) {
                        // The callback's result is returned, so true consumes the long press and
                        // false leaves it unconsumed.
                        return OnItemClickListener.onItemLongClick(view, searchList.get(position), position);
                    }
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Shrinks the view's layout height from its measured height toward zero over 300 ms,
     * requesting layout on every frame; for a 120 px row at interpolated time 0.25 the height is
     * 120 - 30 = 90 px. On the last frame the original height is put back, so the view has its
     * full size again when reused.
     */
    public static void collapse(final View view, Animation.AnimationListener al) {
        final int originHeight = view.getMeasuredHeight();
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
        if (al != null) {
            animation.setAnimationListener(al);
        }
        animation.setDuration((long) (300));
        view.startAnimation(animation);
    }

    /**
     * Removal from the filtered list and the adapter refresh wait for onAnimationEnd, so the row
     * stays in the data while it collapses; the master list is not touched here.
     */
    private void deleteItem(View view, final int position, final onAnimationEnd end) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchList.remove(position);
                wnAdapter.notifyDataSetChanged();

                // The caller's callback runs after the filtered list and adapter are already
                // updated.
                if (end != null) {
                    end.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        collapse(view, al);
    }

    /**
     * Called once a removed row has finished collapsing and left the filtered list.
     */
    public interface onAnimationEnd {
        void onAnimationEnd();
    }

    /**
     * Receives the filtered list after each built-in search pass.
     */
    public interface SearchDataListener<T> {
        void onDataChangeListener(List<T> searchList);
    }

    /**
     * 自定义匹配方法
     */
    public interface SearchFilter {
        /**
         * @param searchStr 搜索字符串
         * @return 是否进行自己想要的操作如果返回true则不进行系统的方法，反之进行系统的方法
         */
        boolean filter(String searchStr);
    }
}
