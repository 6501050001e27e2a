/*
 * Base for list screens built on the listview_scan_title layout. After BaseNetActivity's initView
 * it finds the list, the search field and the container. It then binds one listAdapter whose row
 * drawing is forwarded to the overridable convertList and convertSearch hooks, and it passes typed
 * text to a caller's listener. Call initAdapter once the views exist, then notifyDataList to swap
 * data.
 */
package com.mibemex.netutils.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.dorlania.R;

import java.util.List;

public abstract class BaseListViewActivity extends BaseNetActivity {
    protected ListView uListview;
    /**
     * Holds the list given to the first initAdapter call; notifyDataList replaces the adapter's
     * data without updating this field.
     */
    protected List datalist;
    protected listAdapter adapter;
    protected EditText uEditText;
    protected LinearLayout ullt;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listview_scan_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_scan_title;
    }

    @Override
    protected void initView() {
        super.initView();
        uListview = (ListView) findViewById(R.id.ulistview);
        uEditText = (EditText) findViewById(R.id.uedt);
        ullt = (LinearLayout) findViewById(R.id.ullt);
    }

    protected void initAdapter(List list, int res) {
        // Only the first call builds and binds the adapter; later calls, even with another list or
        // layout, are ignored.
        if (adapter == null) {
            datalist = list;
            adapter = new listAdapter(this, datalist, res);
            uListview.setAdapter(adapter);
        }
    }

    protected void notifyDataList(List list) {
        // Does nothing until initAdapter has created the adapter.
        if (adapter != null) {
            adapter.setListDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    protected void addEditTextChange(final addTextListener listener) {
        // The field is made visible only once a listener is attached. Each call adds one more
        // watcher, so calling twice delivers each change twice.
        if (uEditText != null) {
            uEditText.setVisibility(View.VISIBLE);
            uEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every edit with the full current text, not just the changed part.
                    if (listener != null) {
                        listener.onTextChenge(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * An inner class so that it can call the enclosing activity's hooks; subclasses override
     * convertList and convertSearch rather than this adapter.
     */
    public class listAdapter<T> extends CommonAdapter<T> {


        public listAdapter(Context context, List<T> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, T item) {
            convertList(holder, position, item);
        }

        @Override
        public void convertSearchStr(ViewHolder holder, int position, T item, String searchStr) {
            convertSearch(holder, position, item, searchStr);
        }
    }

    /**
     * Empty by default; subclasses fill each row's views here, and in convertSearch with the
     * search text as well.
     */
    protected <T> void convertList(ViewHolder holder, int position, T item) {
    }

    protected <T> void convertSearch(ViewHolder holder, int position, T item, String searchStr) {
    }


    public interface addTextListener {
        public void onTextChenge(String str);
    }


}
