/*
 * Shows an editable list of QConcessions_Level.ResultDt rows in a ListView, where each row's
 * content can be edited and is saved when the field loses focus. Callers build it with width, load
 * rows through play(List), and narrow them with serchStr. listDataOld keeps the full set while
 * listDataNews holds what the adapter shows. notifyAdapter binds or refreshes the adapter after
 * each change of data, and edits reach the caller only through the onBatNoSvaeListener set with
 * setListener.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.mibemex.model.QConcessions_Level;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.widget.ExtendedEditText;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatNo_List implements IQcAdapter<BatNo_List>, IQcManger {
    private Map<String, String> mParams;
    private Context mContext;
    private int mLayoutId;
    private ListView mListView;
    private BatNoAdapter concessions_LevelAdapter;
    /**
     * Rows currently shown; play(List) replaces this object, while serchStr refills it in place.
     */
    private List<QConcessions_Level.ResultDt> listDataNews = new ArrayList<>();
    /**
     * Full set of rows that serchStr filters from, so a wider search can bring back rows that a
     * narrower one dropped.
     */
    private List<QConcessions_Level.ResultDt> listDataOld = new ArrayList<>();
    /**
     * Last search text; the adapter passes it to SearchUtils.TextChangeColor for every row it
     * draws.
     */
    String strSerch = "";

    private BatNo_List(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static BatNo_List width(Context mContext, ListView mListView) {
        return new BatNo_List(mContext, mListView);
    }


    /**
     * Rebuilds listDataNews from listDataOld with the items whose isMatch accepts the text, then
     * redraws. The text must not be null, because toString is called on it.
     */
    public BatNo_List serchStr(String strSerchparam) {
        strSerch = strSerchparam;
        listDataNews.clear();
        for (QConcessions_Level.ResultDt item : listDataOld) {
            if (item.isMatch(strSerchparam.toString(), "")) {
                listDataNews.add(item);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QConcessions_Level.ResultDt> getListDataNews() {
        return listDataNews;
    }


    /**
     * Only empties both lists; it fetches nothing and does not redraw, so call notifyAdapter or
     * play afterwards to show the change.
     */
    public BatNo_List refreshData() {
        listDataNews.clear();
        listDataOld.clear();
        return this;
    }

    /**
     * Copies the given rows into two new lists, so filtering listDataNews never shrinks
     * listDataOld or the caller's list.
     */
    public BatNo_List play(List<QConcessions_Level.ResultDt> lists) {
        listDataOld = new ArrayList<>(lists);
        listDataNews = new ArrayList<>(lists);
        notifyAdapter();
        return this;
    }

    /**
     * Only stores the parameters and rebinds the current rows; no data is fetched here.
     */
    public BatNo_List play(Map<String, String> Params) {
        mParams = Params;
        notifyAdapter();
        return this;
    }


    /**
     * setListDatas is needed on later calls because play(List) swaps listDataNews for a new list,
     * which the adapter would otherwise not see.
     */
    public BatNo_List notifyAdapter() {
        mLayoutId = R.layout.batnoedit_items;
        if (concessions_LevelAdapter == null) {  //是否已经有 adapter 对象
            concessions_LevelAdapter = new BatNoAdapter(mContext, listDataNews, mLayoutId);
            mListView.setAdapter(concessions_LevelAdapter);
        } else {  //已有 adapter 对象，通知更新
            mListView.setAdapter(concessions_LevelAdapter);
            concessions_LevelAdapter.setListDatas(listDataNews);
            concessions_LevelAdapter.notifyDataSetChanged();
        }
        return this;
    }


    @Override
    public void checked() {

    }

    public class BatNoAdapter extends
            CommonAdapter<QConcessions_Level.ResultDt> {
        /**
         * Starts at -1, below any valid row position, until setSelectedPosition stores one.
         */
        public int selectedPosition=-1;

        public BatNoAdapter(Context context, List<QConcessions_Level.ResultDt> data, int layoutId) {
            super(context, data, layoutId);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, int position, QConcessions_Level.ResultDt item) {
            ExtendedEditText editText = (ExtendedEditText) holder.getView(R.id.batNo);
            SearchUtils.TextChangeColor(editText, StringUtils.stringisEmpty(item.getContent()), strSerch);
            // The focus listener is set again on each bind, so a recycled row view saves into the
            // item it now shows rather than an earlier one.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On focus loss the text is reported and written into the item, so the edit
                    // survives a redraw; with no listener set, the edit is not stored in the item.
                    if (!b){
                        String batno=editText.getText().toString();
                        if (listener!=null){
                            listener.onBatNoSave(batno);
                            item.setContent(batno);
                            editText.clearFocus();
                            Log.e("batno",batno);
                        }
                        editText.clearTextChangedListeners();
                    }
                }
            });
        }
    }

    private BatNo_List.onBatNoSvaeListener listener;

    public void setListener(BatNo_List.onBatNoSvaeListener listener) {
        this.listener = listener;
    }

    public interface onBatNoSvaeListener {
        void onBatNoSave(String batno);
    }



}
