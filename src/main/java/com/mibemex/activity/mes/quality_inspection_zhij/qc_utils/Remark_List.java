/*
 * Shows a list of editable remark rows in a ListView and reports each saved remark text to a
 * registered listener. The caller supplies rows through play(List), which keeps a full copy in
 * listDataOld and displays listDataNews. serchStr refilters listDataNews from listDataOld, and
 * every change reaches the screen through notifyAdapter. Inside a row, typing reveals a save
 * button. Saving happens either through that button or when the text field loses focus, and both
 * paths call the listener and write the text back into the row item. No request is made here;
 * refreshData only empties both lists.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mibemex.model.QConcessions_Level;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ExtendedEditText;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Remark_List implements IQcAdapter<Remark_List>, IQcManger {
    private Context mContext;
    /**
     * Rows currently shown. After play(List) this is the caller's own list object, not a copy.
     */
    private List<QConcessions_Level.ResultDt> listDataNews = new ArrayList<QConcessions_Level.ResultDt>();
    /**
     * Unfiltered rows that serchStr filters from.
     */
    private List<QConcessions_Level.ResultDt> listDataOld = new ArrayList<QConcessions_Level.ResultDt>();
    private int mLayoutId;
    private ListView mListView;
    private BatNoAdapter concessions_LevelAdapter;
    /**
     * Current search text, read by the row adapter to highlight matches. It starts empty.
     */
    String strSerch = "";
    private Map<String, String> mParams;
    //初始化数据


    private Remark_List(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static Remark_List width(Context mContext, ListView mListView) {
        Remark_List adapter = new Remark_List(mContext, mListView);
        return adapter;
    }

    @Override
    public Remark_List serchStr(String strSerch) {
        this.strSerch = strSerch;
        // Clears the shown list in place, which after play(List) is the caller's list. It then
        // refills it with the rows whose isMatch returns true and redraws.
        listDataNews.clear();
        for (QConcessions_Level.ResultDt resultDt : listDataOld) {
            if (resultDt.isMatch(strSerch.toString(), "")) {
                listDataNews.add(resultDt);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QConcessions_Level.ResultDt> getListDataNews() {
        return listDataNews;
    }

    @Override
    public Remark_List refreshData() {
        // Empties both lists without notifying the adapter, so the ListView shows the change only
        // after a later notifyAdapter call.
        listDataNews.clear();
        listDataOld.clear();

        return this;
    }

    public Remark_List play(List<QConcessions_Level.ResultDt> resultList) {
        // The caller's list is used directly for display while listDataOld gets a separate copy,
        // so a later search can bring back rows an earlier filter removed.
        this.listDataNews = resultList;
        listDataOld.clear();
        listDataOld.addAll(resultList);
        notifyAdapter();


        return this;
    }


    public Remark_List play(Map<String, String> mParams) {
        // Only stores the parameters and redraws; nothing in this class sends a request with them.
        this.mParams = mParams;
        notifyAdapter();
        return this;
    }

    @Override
    public void checked() {

    }

    @Override
    public Remark_List notifyAdapter() {
        mLayoutId = R.layout.editremark;

        // The adapter is built once. Later calls reattach it and hand it the current listDataNews,
        // which matters because play(List) can swap in a different list object.
        if (concessions_LevelAdapter == null) {
            concessions_LevelAdapter = new BatNoAdapter(mContext, listDataNews, mLayoutId);
            mListView.setAdapter(concessions_LevelAdapter);
        } else {
            mListView.setAdapter(concessions_LevelAdapter);
            concessions_LevelAdapter.setListDatas(listDataNews);
            concessions_LevelAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Receives the remark text on every save. When it is null, neither a button click nor a focus
     * loss saves the text or updates the item.
     */
    private onRearmkSavelistener listener;

    public interface onRearmkSavelistener {
        public void onReamrkSave(String content);
    }

    public void setRemarkListener(onRearmkSavelistener listener) {
        this.listener = listener;
    }

    public class BatNoAdapter extends CommonAdapter<QConcessions_Level.ResultDt> {
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public BatNoAdapter(Context context, List<QConcessions_Level.ResultDt> list, int layoutId) {
            //第一个参数是实现adapter的类，第二个是数据，第三个是布局
            super(context, list, layoutId);
        }

        @Override
        public void convert(final ViewHolder h, final int position, final QConcessions_Level.ResultDt item) {
            final ExtendedEditText editText = h.getView(R.id.ett);
            // Shows the item's content in the field, with the current search text highlighted.
            SearchUtils.TextChangeColor(editText, StringUtils.stringisEmpty(item.getContent()), strSerch);
            final Button btn2 = h.getView(R.id.reamrkBtn);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String batno = editText.getText().toString();
                    if (Remark_List.this.listener != null) {
                        // Branching on focus makes one click save exactly once, whichever state
                        // the field is in.
                        if (editText.hasFocus()) {
                            // Losing focus saves through the focus handler below.
                            editText.clearFocus();
                        } else {
                            Remark_List.this.listener.onReamrkSave(batno);
                            item.setContent(batno);
                        }
                    }

                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each focus gain adds a watcher that shows the button once the text is
                    // non-empty. The watchers are removed on focus loss, so they do not pile up
                    // across repeated focus changes.
                    if (hasFocus) {
                        editText.addTextChangedListener(new TextWatcherE() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                super.onTextChanged(s, start, before, count);
                                if (s.length() > 0) {
                                    btn2.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        // Focus loss saves the current text even when it is unchanged, and writes
                        // it into the item so the row shows the saved value when it is rebound.
                        String batno = editText.getText().toString();
                        if (Remark_List.this.listener != null) {
                            Remark_List.this.listener.onReamrkSave(batno);
                            item.setContent(batno);
                            editText.clearFocus();
                            Log.e("batno", batno);
                        }
                        // Watchers are removed whether or not a listener is set.
                        editText.clearTextChangedListeners();

                    }
                }
            });


        }
    }
}
