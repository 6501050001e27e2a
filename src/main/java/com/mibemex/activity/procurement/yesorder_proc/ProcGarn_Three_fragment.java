/*
 * Shows the current user's IoSheet rows for the active check sheet as read-only cards, each with a
 * summed quantity over its quantity. initData first counts matching rows. When there are none it
 * shows the empty state straight away; otherwise RxJavaHelper runs the query and onNext hands the
 * sorted result to the adapter set up in onActivityCreated. onHiddenChanged repeats the load when
 * the fragment becomes visible and the isupdate flag is set.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.IoSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcGarn_Three_fragment extends BaseListViewFragment {
    public List<IoSheet> list2_tag = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        IoSheet ioSheet = (IoSheet) obj;
        // With SNID "3", barcode "690" and sheet ID "S1", the line reads "(3)690S1".
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(ioSheet.getSNID()) + ")" + StringUtils.stringisEmpty(ioSheet.getGdsBarCode()) + StringUtils.stringisEmpty(ioSheet.getSheetID()));
        // The goods ID in brackets sits on the first line and the goods name on the second.
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + ioSheet.getGoodsID() + "]" + "\n" + ioSheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, "" + ioSheet.getSumQua());
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(ioSheet.getUnit()));
        // The quantity follows a slash after the sum, so a row reads like "5" then "/10".
        holder.setText(R.id.tv_marketone_Qua, "/" + ioSheet.getQua());
        ((LinearLayout) holder.getView(R.id.llt)).setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
        // The state text, colour and bold flag are reset on every bind, so a reused row view does
        // not keep another row's styling.
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        textView.getPaint().setFakeBoldText(false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to the initial list object; initData passes any later replacement
        // list through notifyDataList.
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        // The list is cleared first, so an empty result never shows rows left from an earlier
        // load.
        list2_tag.clear();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = "" + Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null);

        // A count is taken first, so the async load only starts when matching rows exist.
        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IoSheet.class);
        if (isCount < 0 || isCount == 0) {
            notifyDataList(list2_tag);
            loadService.showCallback(EmptyCallback.class);
        } else {

            RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IoSheet>() {
                @Override
                public List<IoSheet> onCall() {
                    // The rows come back already ordered by snid; onNext then re-sorts them by
                    // IoSheet's natural ordering.
                    List<IoSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheetID, userCode).order("snid").find(IoSheet.class);
                    return exSheetList;
                }

                @Override
                public void onNext(List<IoSheet> list) {
                    list2_tag = list;
                    Collections.sort(list);
                    notifyDataList(list2_tag);
                    if (list.size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });

            // The loading state is shown after the request is handed to RxJavaHelper; onNext
            // replaces it with either the data or the empty state.
            loadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload only happens when the fragment is shown and a pending update is flagged. The
        // flag is cleared before initData, so showing the fragment again does not reload twice.
        if (!hidden) {
            if (isupdate) {
                isupdate = false;
                initData();
            }
        }
    }
}
