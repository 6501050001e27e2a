/*
 * Fetches concession levels from the server and lists each level's content in a ListView, with the
 * search text passed along for colouring. play stores the request parameters, binds the adapter
 * and calls refreshData only when no rows are shown. refreshData clears both lists, shows a
 * loading dialog keyed by this class's name, and on a successful response fills listDataOld and
 * listDataNews and redraws. serchStr then narrows listDataNews from listDataOld locally.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.QConcessions_Level;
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

public class Concessions_Level implements IQcAdapter<Concessions_Level>, IQcManger {
    private Map<String, String> mParams;
    private Context mContext;
    private int mLayoutId;
    private ListView mListView;
    private Concessions_LevelAdapter concessions_LevelAdapter;
    /**
     * Rows the adapter shows; cleared and refilled in place, never replaced.
     */
    private List<QConcessions_Level.ResultDt> listDataNews = new ArrayList<>();
    /**
     * Full server result, used as the source for serchStr.
     */
    private List<QConcessions_Level.ResultDt> listDataOld = new ArrayList<>();
    /**
     * Last search text, read by the adapter on every bind.
     */
    String strSerch = "";

    private Concessions_Level(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static Concessions_Level width(Context mContext, ListView mListView) {
        return new Concessions_Level(mContext, mListView);
    }


    /**
     * The text must not be null, because toString is called on it. listDataOld is left untouched,
     * so a later search can widen the results again.
     */
    public Concessions_Level serchStr(String strSerchparam) {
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
     * The request is asynchronous, so this returns with both lists empty until the response is
     * handled.
     */
    public Concessions_Level refreshData() {
        listDataNews.clear();
        listDataOld.clear();
        // dialg58 ignores a second call with the same key, so repeated refreshes show one dialog,
        // which onClose closes.
        DialogContal.dialg58((Activity) mContext,"获取让步等级",Concessions_Level.class.getName());
        EHttpUtils.with(mContext).url(APIConst.PostIP(mContext) + "GetDvtLevelSourceDT").get().cache(false).params(mParams).request(new DIYHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                QConcessions_Level Qwase = JSONUtil.parse(result, QConcessions_Level.class);
                // With result code "1", the server message is shown and the lists stay empty.
                if("1".equals(Qwase.getResultCode())){
                    MsgUtil.alert(Qwase.getResultMsg());
                }else{
                    // listDataOld becomes the server's list, and listDataNews gets a copy of its
                    // elements.
                    listDataOld = Qwase.getResultDt();
                    listDataNews.addAll(listDataOld);
                    notifyAdapter();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                if(e!=null){
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            }

            @Override
            public void onClose() {
                super.onClose();
                DialogContal.close58(Concessions_Level.class.getName());
            }
        });
        return this;
    }

    /**
     * Whether to fetch depends only on listDataNews being empty. For example, after serchStr
     * leaves zero matches, play reloads from the server; strSerch keeps its value, but the
     * reloaded rows are not filtered.
     */
    public Concessions_Level play(Map<String, String> Params) {
        mParams = Params;
        notifyAdapter();
        if (listDataNews.size() == 0) {
            refreshData();
        }
        return this;
    }


    public Concessions_Level notifyAdapter() {
        mLayoutId = R.layout.rightlistview_items;
        // Later calls set the same adapter again and give it listDataNews before notifying it.
        if (concessions_LevelAdapter == null) {  //是否已经有 adapter 对象
            concessions_LevelAdapter = new Concessions_LevelAdapter(mContext, listDataNews, mLayoutId);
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

    public class Concessions_LevelAdapter extends
            CommonAdapter<QConcessions_Level.ResultDt> {
        /**
         * Starts at -1, below any row position, until setSelectedPosition stores one.
         */
        public int selectedPosition=-1;

        public Concessions_LevelAdapter(Context context, List<QConcessions_Level.ResultDt> data, int layoutId) {
            super(context, data, layoutId);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, int position, QConcessions_Level.ResultDt item) {
            TextView textView = (TextView) holder.getView(R.id.text1);
            SearchUtils.TextChangeColor(textView, StringUtils.stringisEmpty(item.getContent()), strSerch);
        }
    }

}
