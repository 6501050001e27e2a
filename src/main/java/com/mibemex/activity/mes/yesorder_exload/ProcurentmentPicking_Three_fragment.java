/*
 * Lists the PickSheet rows stored locally for the current sheet and user, showing each goods
 * line's picked quantity against its required quantity. initData runs the query through
 * RxJavaHelper, sorts the rows by PickSheet's natural order and hands them to the list adapter. An
 * empty result switches the view to the empty callback. convertList marks any row whose picked
 * quantity exceeds the required one.
 */
package com.mibemex.activity.mes.yesorder_exload;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.PickSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcurentmentPicking_Three_fragment extends BaseListViewFragment {
    public List<PickSheet> list2_tag = new ArrayList<>();
    private ProcPickingActivity activity;
    private String sheetID, userCode;

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        PickSheet sheet = ((PickSheet) obj);
        // The serial and base views of the shared row layout are hidden because a PickSheet row
        // does not fill them.
        holder.getView(R.id.tv_marketone_SNID).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, "" + StringUtils.subNumberText(sheet.getSumQua()));
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/" + sheet.getQua());
        LinearLayout lld = (LinearLayout) holder.getView(R.id.llt);
        lld.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView statetv = (TextView) holder.getView(R.id.tv_marketone_state);
        // Both sides are compared as floats, so sumQua "12" against qua "10" shows the red
        // over-quantity label.
        if (StringUtils.stringToFloat(sheet.getSumQua()) > StringUtils.stringToFloat(sheet.getQua())) {
            statetv.setText("数量超出");
            statetv.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        } else {
            // Text and colour are reset because a reused row view may still carry the warning from
            // another row.
            statetv.setText("");
            statetv.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to the initially empty list; initData later replaces list2_tag with
        // the query result.
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        activity = (ProcPickingActivity) getActivity();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = activity.getSheetID();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<PickSheet>() {
            @Override
            public List<PickSheet> onCall() {
                    // Runs in RxJavaHelper's onCall, reading the sheetID and userCode captured by
                    // initData just before.
                    List<PickSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ",
                            sheetID, userCode).find(PickSheet.class);
                return exSheetList;
            }
            @Override
            public void onNext(List<PickSheet> list) {
                // Sorting relies on PickSheet being Comparable.
                Collections.sort(list);
                list2_tag=list;
                notifyDataList(list2_tag);
                // An empty result replaces the list with the empty state view.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the throwable's localized message is shown to the user.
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
        // Reloads each time the fragment is shown again, so rows added while it was hidden appear.
        if (!hidden) {
            initData();
        }
    }
}
