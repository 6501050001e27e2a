/*
 * Scan fragment that shows results in a list, using the listview_scan_2 layout with a list, an
 * input field, a container and a tip text. Subclasses bind each row in convertlist, and the inner
 * listAdapter forwards every row to it. initAdapter creates the adapter only once, and later data
 * goes through notifyDataList. addEditTextChange shows the input field and reports each text
 * change to a listener.
 */
package com.mibemex.netutils.BaseFragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.dorlania.R;

import java.util.List;

public abstract class ScanListViewFragment extends ScanNetFragment{

    protected LinearLayout ullt;
    protected EditText uEditText;
    protected ListView uListview;
    protected TextView textView;
    protected listAdapter adapter;
    protected List datalist;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.listview_scan_2, null);
        findViewByid(view);
        return view;

    }

    @Override
    protected void initData() {
        super.initData();
    }
    /**
     * 重写这个方法
     * 插入更改数据
     *
     * @param list
     */
    protected abstract <T> void convertlist(ViewHolder holder, int position, T list);



    protected void findViewByid(View view){
        uListview = (ListView) view.findViewById(R.id.ulistview);
        uEditText = (EditText) view.findViewById(R.id.uedt);
        ullt = (LinearLayout) view.findViewById(R.id.ullt);
        textView=(TextView)view.findViewById( R.id.utv);
    }

    protected void setErrTip(String tip){
        if(textView!=null){
            // An empty tip hides the text view and any other tip shows it. The tip must not be
            // null, since equals is called on it.
            if (tip.equals("")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(tip);
            }
        }
    }
    /**
     * A non-static inner class, so each adapter is tied to the fragment whose convertlist it
     * calls.
     */
    public class listAdapter<T> extends CommonAdapter<T> {

        public listAdapter(Context context, List<T> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, T list) {
            // Row binding is left to the enclosing fragment, so subclasses never need their own
            // adapter class.
            convertlist(holder, position, list);
        }
    }

    protected <T> void initAdapter(List<T> list, int res) {
        // Only the first call builds the adapter. Later calls are ignored even with another list
        // or layout, so use notifyDataList for updates, and datalist keeps only the first list.
        if (adapter == null) {
            datalist = list;
            adapter = new listAdapter(getActivity(), list, res);
            uListview.setAdapter(adapter);
        }
    }
    protected <T> void  notifyDataList(List<T>  list) {
        if (adapter != null){
            // Does nothing before initAdapter has created the adapter.
            adapter.setListDatas(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * edittext监听事件
     * @param listener
     */
    protected void addEditTextChange(final BaseListViewFragment.addTextListener listener) {
        if (uEditText != null) {
            uEditText.setVisibility(View.VISIBLE);
            uEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {
                        // The full current text is passed on each change, not only the changed
                        // characters.
                        listener.onTextChange(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }



}
