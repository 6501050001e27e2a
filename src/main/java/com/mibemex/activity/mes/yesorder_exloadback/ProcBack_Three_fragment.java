/*
 * Lists the current user's pick-back sheet lines for the activity's sheet, one row per goods,
 * showing the saved total against the required quantity. initData reads PickSheetBack rows through
 * RxJavaHelper, sorts them and hands them to the adapter bound in onActivityCreated, and
 * convertList renders each row. The SumQua shown here is the column that ProcBack_Two_fragment
 * recomputes after a saved item is deleted or edited. The list reloads each time the fragment
 * becomes visible again.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.PickSheetBack;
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

public class ProcBack_Three_fragment extends BaseListViewFragment {

    private String sheetID;
    private String userCode;
    private ProcBackActivity activity;
    /**
     * Backs the adapter: initAdapter receives this empty list first, and onNext replaces the
     * reference with each query result before passing it to notifyDataList.
     */
    public List<PickSheetBack> list2_tag = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        PickSheetBack sheet = (PickSheetBack) obj;
        holder.getView(R.id.tv_marketone_SNID).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]" + "\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, "" + StringUtils.subNumberText(sheet.getSumQua()));
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        /*采购单位*/
        holder.setText(R.id.tv_marketone_Qua, "/" + sheet.getQua());
        ((LinearLayout) holder.getView(R.id.llt)).setBackgroundResource(R.drawable.circle_tips_bgcenter);
        /*初始状态*/
        TextView statetv = (TextView) holder.getView(R.id.tv_marketone_state);
        float sumqua = StringUtils.stringToFloat(sheet.getSumQua());
        float qua = StringUtils.stringToFloat(sheet.getQua());
        // Only a total strictly above the required quantity is flagged. SumQua 9 against Qua 8
        // shows the red 数量超出, while 8 against 8 clears the label and resets its colour.
        if (sumqua > qua) {
            statetv.setText("数量超出");
            statetv.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        } else {
            statetv.setText("");
            statetv.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }

        holder.getView(R.id.tvstrRedBlue).setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);

    }

    @Override
    public void initData() {
        activity = (ProcBackActivity) getActivity();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = activity.getSheetID();
        // onCall builds the list and onNext receives it. The query filters on the sheet ID from
        // ProcBackActivity and the logged-in user's code, both read just above, so they must be
        // set before this call.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<PickSheetBack>() {

            @Override
            public List<PickSheetBack> onCall() {

                List<PickSheetBack> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheetID , userCode).find(PickSheetBack.class);

                return exSheetList;
            }

            @Override
            public void onNext(List<PickSheetBack> list) {

                // The query requests no order, so the rows appear in PickSheetBack's own sort
                // order.
                Collections.sort(list);
                list2_tag = list;
                notifyDataList(list2_tag);
                // An empty result still replaces the adapter data, and then the empty-state view
                // is shown through loadService.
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
    protected Object getLoadView() {
        return ullt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on every show picks up any SumQua values written while this fragment was
        // hidden, such as those from the saved-items fragment.
        if (!hidden) {
            initData();
        }

    }
}
