/*
 * Lists the locally stored sheet rows for the current sheet and user, each showing its scanned
 * total against the unchecked remainder and a state label. initData reads the sheet ID from
 * IncomeList_Activity and loads the rows through RxJavaHelper, then sorts them and shows an empty
 * view when there are none. ProcState events only set a flag, and the list reloads when the
 * fragment is shown again while that flag is set.
 */
package com.mibemex.activity.mes.incomelist;

import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.IncomeListSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class IncomeList_Three_fragment extends BaseListViewFragment {
    private String userCode;
    private String sheetID;
    /**
     * Backing list handed to the adapter; each load replaces it with the freshly queried rows.
     */
    public List<IncomeListSheet> list2_tag = new ArrayList<>();

    /**
     * Set from the most recent ProcState event and cleared after the reload it triggers.
     */
    private boolean isupdate;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_exeoone);


    }




    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = ((IncomeList_Activity) getActivity()).getSheetID();

        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IncomeListSheet>() {

            @Override
            public List<IncomeListSheet> onCall() {
                // The query runs in onCall, which is handed to RxJavaHelper; its results arrive in
                // onNext.
                List<IncomeListSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheetID, userCode).find(IncomeListSheet.class);
                return exSheetList;
            }

            @Override
            public void onNext(List<IncomeListSheet> list) {
                // Collections.sort orders the rows by IncomeListSheet's own comparison before they
                // are shown.
                Collections.sort(list);
                list2_tag = list;
                notifyDataList(list2_tag);
                // An empty result switches the load service to the empty view; the adapter has
                // already been given the empty list.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The fragment reloads only when it becomes visible with the flag set, so hiding and
            // showing it without a ProcState event keeps the current rows.
            if (isupdate) {
                initData();
                isupdate = false;
            }

        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ProcState event) {

        // Only records the state; the reload waits until onHiddenChanged shows the fragment.
        isupdate = event.isState();
        Log.e("event", event.isState() + "" + getClass().getSimpleName());
    }


    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        IncomeListSheet sheet = (IncomeListSheet) item;
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.subNumberText(sheet.getSNID()) + ")");
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText(sheet.getSumQua()));
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        // The denominator is Qua minus HasChkQua: with Qua 10 and HasChkQua 3 the value 7.0 is
        // passed to subNumberText.
        holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(StringUtils.stringToFloat(sheet.getQua()) - StringUtils.stringToFloat(sheet.getHasChkQua()) + ""));
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
        // The background, text, color and bold style are reset on every bind so a reused row does
        // not keep the styling of an earlier row.
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);
        int dState = StringUtils.stringToInt(sheet.getState());
        // State 1 shows a bold red label, state 2 an orange background with its label, and any
        // other state keeps the default blank label.
        if (dState == 1) {
            textView.setText("缺货");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
            tpaint.setFakeBoldText(true);
        } else if (dState == 2) {
            textView.setText("数量异常");
            linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
        }


    }


}
