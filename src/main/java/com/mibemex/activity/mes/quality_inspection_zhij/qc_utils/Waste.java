/*
 * Fetches waste-reason rows from the server and shows their names in a ListView, filtered by a
 * search string. play stores the parameters, binds the adapter and fetches only when nothing is
 * shown. refreshData clears both lists and sends a GET request; on success it keeps the full list
 * in listDataOld and a copy in listDataNews. serchStr rebuilds listDataNews from listDataOld and
 * redraws, and each row highlights the search text in its name. The context must be an Activity,
 * because refreshData casts it to open its dialog.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.QWaste;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Waste implements IQcAdapter<Waste>, IQcManger {
    private Context mContext;
    /**
     * Full server result. Searches always filter from this list.
     */
    private List<QWaste.ResultDt> listDataOld = new ArrayList<QWaste.ResultDt>();
    /**
     * Shown rows. This is the same object for the adapter's life, filled and cleared in place.
     */
    private List<QWaste.ResultDt> listDataNews = new ArrayList<QWaste.ResultDt>();
    private int mLayoutId;
    private ListView mListView;
    private WasteAdapter wasteAdapter;
    String strSerch = "";
    private Map<String, String> mParams;
    //初始化数据


    private Waste(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static Waste width(Context mContext, ListView mListView) {
        Waste adapter = new Waste(mContext, mListView);
        return adapter;
    }

    @Override
    public Waste serchStr(String strSerch) {
        this.strSerch = strSerch;
        // Filters in place. Example: rows X and Y with a search matching only X leave just X
        // shown, while listDataOld keeps both.
        listDataNews.clear();
        for (QWaste.ResultDt resultDt : listDataOld) {
            if (resultDt.isMatch(strSerch.toString(), "")) {
                listDataNews.add(resultDt);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QWaste.ResultDt> getListDataNews(){
        return listDataNews;
    }

    @Override
    public Waste refreshData() {
        // Cleared first, so the list is empty until the response arrives and stays empty on a
        // failure or an error code.
        listDataNews.clear();
        listDataOld.clear();

        // The dialog is keyed by this class name and closed under the same key in onClose.
        DialogContal.dialg58((Activity) mContext, "获取废次品原因", Waste.class.getName());

        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "GetWasteReason2")
                .get()
                .cache(false)
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        QWaste Qwase = JSONUtil.parse(result, QWaste.class);
                        // Result code "1" is treated as an error: the message is shown and nothing
                        // is loaded.
                        if ("1".equals(Qwase.getResultCode())){
                            MsgUtil.alert(Qwase.getResultMsg());
                        }else{
                            listDataOld=Qwase.getResultDt();
                            // A copy, so filtering the shown list never alters the source list.
                            listDataNews.addAll(listDataOld);
                            notifyAdapter();
                        }


                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if(e!=null)
                            MsgUtil.alert(e.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        DialogContal.close58(Waste.class.getName());
                    }
                });

        return this;
    }

    public Waste play(Map<String, String> mParams) {
        this.mParams = mParams;
        notifyAdapter();
        // Fetches only when nothing is shown. A search with no hits also empties the list, so play
        // then refetches.
        if (listDataNews.size() == 0) {
            refreshData();
        }
        return this;
    }

    @Override
    public void checked() {

    }

    @Override
    public Waste notifyAdapter() {
        mLayoutId = R.layout.rightlistview_items;

        // Built once around listDataNews. Later calls reattach the adapter and refresh it.
        if (wasteAdapter == null) {
            wasteAdapter = new WasteAdapter(mContext, listDataNews, mLayoutId);
            mListView.setAdapter(wasteAdapter);
        } else {
            mListView.setAdapter(wasteAdapter);
            wasteAdapter.setListDatas(listDataNews);
            wasteAdapter.notifyDataSetChanged();
        }
        return this;
    }


    public class WasteAdapter extends CommonAdapter<QWaste.ResultDt> {
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public WasteAdapter(Context context, List<QWaste.ResultDt> list, int layoutId) {
            //第一个参数是实现adapter的类，第二个是数据，第三个是布局
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder h, final int position, final QWaste.ResultDt item) {
            // Only the name is shown, highlighted with the current search text.
            SearchUtils.TextChangeColor((TextView) h.getView(R.id.text1), StringUtils.stringisEmpty(item.getName()), strSerch);

        }
    }
}
