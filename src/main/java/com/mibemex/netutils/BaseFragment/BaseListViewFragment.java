/*
 * A base fragment for a searchable list screen. It inflates one layout and binds its list, search
 * box, container and tip text view. The first initAdapter call builds a listAdapter, and that
 * adapter hands row binding to the fragment's convertList and convertSearch hooks. openSearch
 * filters a source list with BaseFilter.isMatch into a shared list on each text change, then
 * pushes the result to the adapter through notifyDataList. Because findViewByid runs inside
 * initView, the views exist before initData and initListener run in the base lifecycle.
 */
package com.mibemex.netutils.BaseFragment;

import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.TextWatcherE;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseListViewFragment extends BaseNetFragment {
    /**
     * Holds the last trimmed search text written by an openSearch watcher; it starts empty, which
     * means no filter.
     */
    protected String searchStr = "";
    protected ListView uListview;
    protected EditText uEditText;
    /**
     * Points at the list given to the first initAdapter call; notifyDataList swaps the adapter's
     * data without updating this field.
     */
    protected List datalist;
    protected LinearLayout ullt;
    protected TextView textView;

    @Override
    protected View initView() {
        // The base onCreateView calls this, so uListview is set before any initAdapter call;
        // calling initAdapter earlier would hit a null list view.
        View view = View.inflate(mContext, R.layout.listview_scan_2, null);
        findViewByid(view);
        return view;
    }

    protected void findViewByid(View view) {

        uListview = (ListView) view.findViewById(R.id.ulistview);
        uEditText = (EditText) view.findViewById(R.id.uedt);
        ullt = (LinearLayout) view.findViewById(R.id.ullt);
        textView = (TextView) view.findViewById(R.id.utv);
    }

    /**
     * An empty tip hides the text view and any other tip shows it; tip must not be null, because
     * equals is called on it.
     */
    protected void setErrTip(String tip) {
        if (textView == null) {
            return;
        }
        if (tip.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tip);
        }
    }

    /**
     * Only the first call creates the adapter and later calls are ignored, so a later list or
     * layout id has no effect; change rows through notifyDataList instead.
     */
    protected void initAdapter(List list, int res) {
        if (adapter == null) {
            datalist = list;
            adapter = new listAdapter(getActivity(), list, res);
            uListview.setAdapter(adapter);
        }
    }


    protected listAdapter adapter;

    /**
     * Does nothing until initAdapter has created the adapter.
     */
    protected <T> void notifyDataList(List<T> list) {
        if (adapter != null) {
            adapter.setListDatas(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Routes the adapter's bind callbacks to the fragment's hooks, so a subclass overrides
     * convertList and convertSearch instead of writing its own adapter.
     */
    public class listAdapter<T> extends CommonAdapter<T> {

        public listAdapter(Context context, List<T> list, int mLayoutId) {
            super(context, list, mLayoutId);

        }

        @Override
        public void convert(ViewHolder holder, int position, T t) {
            convertList(holder, position, t);
        }

        @Override
        public void convertSearchStr(ViewHolder holder, int position, T t, String search) {
            convertSearch(holder, position, t, search);
        }
    }

    /**
     * Empty by default; subclasses fill the row views here.
     */
    protected <T> void convertList(ViewHolder holder, int position, T t) {

    }

    protected <T> void convertSearch(ViewHolder holder, int position, T t, String search) {


    }

    /**
     * Receives the full text of the search box without trimming.
     */
    public interface addTextListener {
        void onTextChange(String search);
    }

    /**
     * 添加文本框监听事件
     *
     * @param listener
     */
    protected void addEditTextChange(final addTextListener listener) {
        // Each call attaches one more watcher, and watchers added earlier stay attached.
        if (uEditText == null) {
            return;
        }
        uEditText.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
    }

    /**
     * Shared by every openSearch watcher; it is cleared and refilled on each text change, then
     * handed to the adapter.
     */
    List searchList = new ArrayList();

    /**
     * For example, with three beans and the text " ab ", searchStr becomes "ab" and only beans
     * whose isMatch("ab", searchFlag) returns true are kept; blank text restores every bean from
     * resList.
     */
    public <T extends BaseFilter> void openSearch(final List<T> resList, final String searchFlag) {
        if (uEditText == null) {
            return;
        }
        uEditText.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                searchStr = s.toString().trim();
                searchList.clear();
                if (0 == searchStr.length()) {
                    searchList.addAll(resList);
                } else {
                    for (T bean : resList) {
                        if (bean.isMatch(searchStr, searchFlag)) {
                            searchList.add(bean);
                        }
                    }
                }

                notifyDataList(searchList);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the base handler for ProcState: it stores the flag that onHiddenChanged checks and
     * logs it with the class name.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        isupdate = event.isState();
        Log.e("event", event.isState() + getClass().getSimpleName());
    }
}
