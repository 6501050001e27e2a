/*
 * Loads a list of completed-work staff from the server and shows each entry's ResID and ResName in
 * a ListView, with the search text passed along for colouring. play stores the request parameters,
 * binds the adapter and starts refreshData. refreshData clears both lists, shows a loading dialog
 * and sends an asynchronous GET; the response fills listDataOld and listDataNew and triggers
 * notifyAdapter. serchStr then filters listDataNew from listDataOld without another request. The
 * loading dialog is opened and closed through DialogContal under one shared key.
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
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompletedMan implements IQcAdapter<CompletedMan>, IQcManger {
    private Map<String, String> mParams;
    private Context mContext;
    private int mLayoutId;
    private ListView mListView;
    private ResponsibilityMainAdapter wasteAdapter;
    /**
     * Full server result; serchStr filters from it.
     */
    private List<QResponsibilityMan.ResultDt> listDataOld=new ArrayList<>();
    /**
     * List the adapter shows; it is cleared and refilled in place, never replaced.
     */
    private List<QResponsibilityMan.ResultDt> listDataNew=new ArrayList<>();
    private String strSerch = "";

    private CompletedMan(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public static CompletedMan width(Context mContext, ListView mListView) {
        return new CompletedMan(mContext, mListView);
    }


    /**
     * Keeps the items of listDataOld whose isMatch accepts the text. For example, if three rows
     * were loaded and one matches, listDataNew ends with that one row, while listDataOld still has
     * all three for the next search.
     */
    public CompletedMan serchStr(String strSerchparam) {
        listDataNew.clear();
        strSerch = strSerchparam;
        for (QResponsibilityMan.ResultDt item : listDataOld) {
            if (item.isMatch(strSerchparam.toString(), "")) {
                listDataNew.add(item);
            }
        }
        notifyAdapter();
        return this;
    }

    public List<QResponsibilityMan.ResultDt> getListDataNews() {
        return listDataNew;
    }


    /**
     * Returns before the response arrives, so callers see empty lists until onSuccess runs.
     */
    public CompletedMan refreshData() {
        listDataNew.clear();
        listDataOld.clear();
        // The same Responsibility class-name key is used in onClose, so the dialog opened here is
        // the one that gets closed; a second refresh while it is open adds no extra dialog.
        DialogContal.dialg58((Activity) mContext,"获取完工人员列表", Responsibility.class.getName());
        EHttpUtils.with(mContext).url(APIConst.PostIP(mContext) + "QC_GetCpResList").get().cache(false).params(mParams).request(new DIYHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    QResponsibilityMan Qwase = JSONUtil.parse(result, QResponsibilityMan.class);
                    // A result code of "1" is handled as an error: its message is shown and the
                    // lists stay empty.
                    if("1".equals(Qwase.getResultCode())){
                        MsgUtil.alert(Qwase.getResultMsg());
                    }else{
                        // listDataOld takes the server's list itself, and listDataNew gets its
                        // elements copied, so filtering listDataNew leaves the full set intact.
                        listDataOld = Qwase.getResultDt();
                        listDataNew.addAll(listDataOld);
                        notifyAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(
                            mContext,
                            e.getLocalizedMessage() + "\n" + result);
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
                // Closes the loading dialog opened in refreshData, using the same key.
                DialogContal.close58(Responsibility.class.getName());
            }
        });
        return this;
    }


    /**
     * Binds the adapter first so the list view has it before any data arrives, then always
     * fetches.
     */
    public CompletedMan play(Map<String, String> Params) {
        mParams = Params;
        notifyAdapter();
        refreshData();
        return this;
    }

    public CompletedMan notifyAdapter() {
        mLayoutId = R.layout.rightlistview_items;
        try {
           // Later calls set the adapter again and hand it listDataNew before notifying; any
           // exception is shown in an error dialog instead of propagating.
           if (wasteAdapter == null) {  //是否已经有 adapter 对象
                wasteAdapter = new ResponsibilityMainAdapter(mContext, listDataNew, mLayoutId);
                mListView.setAdapter(wasteAdapter);
            } else {  //已有 adapter 对象，通知更新
               mListView.setAdapter(wasteAdapter);
                wasteAdapter.setListDatas(listDataNew);
                wasteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(
                    mContext,
                    e.getLocalizedMessage()
            );
        }
        return this;
    }


    @Override
    public void checked() {
    }

    public class ResponsibilityMainAdapter extends
            CommonAdapter<QResponsibilityMan.ResultDt> {
        public int selectedPosition=-1;

        public ResponsibilityMainAdapter(Context context, List<QResponsibilityMan.ResultDt> data, int layoutId) {
            super(context, data, layoutId);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, int position, QResponsibilityMan.ResultDt item) {
            TextView textView = (TextView) holder.getView(R.id.text1);
            // Shows the ID and the name on two lines, with StringUtils.stringisEmpty applied to
            // each value before they are joined.
            SearchUtils.TextChangeColor(textView, StringUtils.stringisEmpty(item.getResID())+"\n"+StringUtils.stringisEmpty(item.getResName()), strSerch);
        }
    }

}
