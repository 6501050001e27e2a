/*
 * Loads responsibility-assignment rows from the server into a ListView and filters them by a
 * search string. play stores the request parameters, binds the adapter and fetches only when
 * nothing is shown. refreshData clears both lists and sends a GET request; on success it keeps the
 * full server list in listDataOld and a copy in listDataNews for display. serchStr rebuilds
 * listDataNews from listDataOld and redraws, and the row adapter highlights the search text in
 * each field. The context must be an Activity, since refreshData casts it to open its dialog.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.QResponsibility;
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

public class Responsibility implements IQcAdapter<Responsibility>, IQcManger {
    private Context mContext;
    /**
     * Full server result that searches filter from. It is replaced by the response list on each
     * successful fetch.
     */
    private List<QResponsibility.ResultDt> listDataOld = new ArrayList<QResponsibility.ResultDt>();
    /**
     * Rows on screen. This is the same list object throughout, filled and cleared in place.
     */
    private List<QResponsibility.ResultDt> listDataNews = new ArrayList<QResponsibility.ResultDt>();
    private int mLayoutId;
    private ListView mListView;
    private ResponsibilityAdapter wasteAdapter;
    /**
     * Current search text. The adapter reads it when drawing rows, to highlight matches.
     */
    String strSerch = "";
    private Map<String, String> mParams;
    //初始化数据


    private Responsibility(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static Responsibility width(Context mContext, ListView mListView) {
        Responsibility adapter = new Responsibility(mContext, mListView);
        return adapter;
    }

    @Override
    public Responsibility serchStr(String strSerch) {
        this.strSerch = strSerch;
        // Example: with server rows A, B and C and a search matching only B, the shown list
        // becomes just B, while listDataOld still holds all three.
        listDataNews.clear();
        for (QResponsibility.ResultDt resultDt : listDataOld) {
            if (resultDt.isMatch(strSerch.toString(), "")) {
                listDataNews.add(resultDt);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QResponsibility.ResultDt> getListDataNews(){
        return listDataNews;
    }

    @Override
    public Responsibility refreshData() {
        // Cleared before requesting, so a failed or error-coded response leaves both lists empty.
        listDataNews.clear();
        listDataOld.clear();

        // The dialog is opened under this class name as its key, and onClose runs the matching
        // close.
        DialogContal.dialg58((Activity) mContext, "获取责任归属", Responsibility.class.getName());
        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "GetDutyaffiliation")
                .get()
                .cache(false)
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        QResponsibility Qwase = JSONUtil.parse(result, QResponsibility.class);
                        // Result code "1" is treated as an error: the server message is shown and
                        // the lists stay empty.
                        if ("1".equals(Qwase.getResultCode())){
                            MsgUtil.alert(Qwase.getResultMsg());
                        }else{
                            listDataOld=Qwase.getResultDt();
                            // Copied rather than shared, so filtering listDataNews later never
                            // removes rows from listDataOld.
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
                        DialogContal.close58(Responsibility.class.getName());
                    }
                });

        return this;
    }

    public Responsibility play(Map<String, String> mParams) {
        this.mParams = mParams;
        // Binds the adapter first, so the ListView has it before any response arrives.
        notifyAdapter();
        // Fetches only when nothing is shown. A search that matched no rows also leaves
        // listDataNews empty, so play refetches in that case too.
        if(listDataNews.size()==0){
            refreshData();
        }
        return this;
    }

    @Override
    public void checked() {

    }

    @Override
    public Responsibility notifyAdapter() {
        mLayoutId = R.layout.listview_numberitems;

        // Built once around listDataNews. Later calls reattach the adapter and refresh it with the
        // same list.
        if (wasteAdapter == null) {
            wasteAdapter = new ResponsibilityAdapter(mContext, listDataNews, mLayoutId);
            mListView.setAdapter(wasteAdapter);
        } else {
            mListView.setAdapter(wasteAdapter);
            wasteAdapter.setListDatas(listDataNews);
            wasteAdapter.notifyDataSetChanged();
        }
        return this;
    }


    public class ResponsibilityAdapter extends CommonAdapter<QResponsibility.ResultDt> {
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public ResponsibilityAdapter(Context context, List<QResponsibility.ResultDt> list, int layoutId) {
            //第一个参数是实现adapter的类，第二个是数据，第三个是布局
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder h, final int position, final QResponsibility.ResultDt item) {
            SearchUtils.TextChangeColor((TextView) h.getView(R.id.textNumber),
                    StringUtils.stringisEmpty(item.getCrafID() + ""), strSerch);
            // Example: centre name "A" and work name "B" display as "A【B】" in the second field.
            SearchUtils.TextChangeColor((TextView) h.getView(R.id.textRight1),
                    StringUtils.stringisEmpty(item.getCenterName() + "【" + item.getWorkName1()+ "】"), strSerch);
            SearchUtils.TextChangeColor((TextView) h.getView(R.id.textRight2),
                    StringUtils.stringisEmpty(item.getGroupName()), strSerch);

        }
    }
}
