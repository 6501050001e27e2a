/*
 * Fetches resource rows, each an ID and a name, from the server into a ListView, filtered by a
 * search string. play stores the parameters, binds the adapter and always calls refreshData.
 * refreshData clears both lists and sends a GET request; on success it keeps the full list in
 * listDataOld and a copy in listDataNew. serchStr refilters listDataNew from listDataOld and
 * redraws, highlighting the search text. The context must be an Activity for the dialog cast in
 * refreshData.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.QResponsibilityMan;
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

public class ResponsibilityMan implements IQcAdapter<ResponsibilityMan>, IQcManger {
    private Context mContext;
    /**
     * Full server result, the source for every search.
     */
    private List<QResponsibilityMan.ResultDt> listDataOld = new ArrayList<QResponsibilityMan.ResultDt>();
    /**
     * Displayed rows, filled and cleared in place. getListDataNews returns this same list.
     */
    private List<QResponsibilityMan.ResultDt> listDataNew = new ArrayList<QResponsibilityMan.ResultDt>();
    private int mLayoutId;
    private ListView mListView;
    private ResponsibilityMainAdapter wasteAdapter;
    private String strSerch = "";
    private Map<String, String> mParams;

    //初始化数据


    private ResponsibilityMan(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static ResponsibilityMan width(Context mContext, ListView mListView) {
        ResponsibilityMan adapter = new ResponsibilityMan(mContext, mListView);
        return adapter;
    }

    @Override
    public ResponsibilityMan serchStr(String strSerch) {
        // Clears the shown list before storing the search text. It then keeps the rows whose
        // isMatch returns true and redraws.
        this.listDataNew.clear();
        this.strSerch = strSerch;
        for (QResponsibilityMan.ResultDt resultDt : listDataOld) {
            if (resultDt.isMatch(strSerch.toString(), "")) {
                listDataNew.add(resultDt);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QResponsibilityMan.ResultDt> getListDataNews() {
        return listDataNew;
    }

    @Override
    public ResponsibilityMan refreshData() {
        listDataNew.clear();
        listDataOld.clear();

        // The dialog key is Responsibility's class name, and onClose closes with that same key, so
        // the two strings must stay equal.
        DialogContal.dialg58((Activity) mContext, "获取责任归属人", Responsibility.class.getName());
        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "GetQcResouceID")
                .get()
                .cache(false)
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        QResponsibilityMan Qwase = JSONUtil.parse(result, QResponsibilityMan.class);
                        // Result code "1" means an error: the message is shown and both lists are
                        // left empty.
                        if ("1".equals(Qwase.getResultCode())) {
                            MsgUtil.alert(Qwase.getResultMsg());
                        } else {
                            listDataOld = Qwase.getResultDt();
                            // A copy, so filtering can clear the shown list without touching the
                            // source.
                            listDataNew.addAll(listDataOld);
                            notifyAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (e != null)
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

    public ResponsibilityMan play(Map<String, String> mParams) {
        this.mParams = mParams;
        notifyAdapter();
        // Unlike Responsibility and Waste, this always refetches, so each play call replaces the
        // rows with fresh server data. strSerch is not reset, so the old search text still drives
        // the highlighting while all rows are shown.
        refreshData();
        return this;
    }

    @Override
    public void checked() {

    }

    @Override
    public ResponsibilityMan notifyAdapter() {
        mLayoutId = R.layout.rightlistview_items;

        // Built once around listDataNew. Later calls reattach the adapter and refresh it.
        if (wasteAdapter == null) {
            wasteAdapter = new ResponsibilityMainAdapter(mContext, listDataNew, mLayoutId);
            mListView.setAdapter(wasteAdapter);
        } else {
            mListView.setAdapter(wasteAdapter);
            wasteAdapter.setListDatas(listDataNew);
            wasteAdapter.notifyDataSetChanged();
        }
        return this;
    }


    public class ResponsibilityMainAdapter extends CommonAdapter<QResponsibilityMan.ResultDt> {
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public ResponsibilityMainAdapter(Context context, List<QResponsibilityMan.ResultDt> list, int layoutId) {
            //第一个参数是实现adapter的类，第二个是数据，第三个是布局
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder h, final int position, final QResponsibilityMan.ResultDt item) {
            // Example: ID "7" and name "N" render as "7" with "N" on the next line, both
            // highlighted by the search text.
            SearchUtils.TextChangeColor((TextView) h.getView(R.id.text1),
                    StringUtils.stringisEmpty(item.getResID()) + "\n" + StringUtils.stringisEmpty(item.getResName()), strSerch);

        }
    }
}
