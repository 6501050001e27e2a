/*
 * Shows the summed sheet rows held by NmarketLoadActivity in a list. initData runs
 * findSheetSUMList through RxJavaHelper, sorts the result, refills list2_tag and shows the empty
 * state when there are no rows. convertList fills each row from list2_tag by position, and
 * notifySqlData reloads the whole list.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.os.Bundle;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.model.NomkSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NmarketLoadThree_fragment extends BaseListViewFragment {
    /**
     * Backing list handed to the adapter in initAdapter; it is cleared and refilled in place so
     * the adapter keeps the same reference.
     */
    public List<NomkSheet> list2_tag = new ArrayList<>();
    NmarketLoadActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_three_frag);
    }

    @Override
    public void initData() {
        activity = (NmarketLoadActivity) getActivity();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<NomkSheet>() {
            @Override
            public List<NomkSheet> onCall() {
                List<NomkSheet> list = activity.findSheetSUMList();
                // A null result is treated as an empty list, so the empty state still appears.
                if (list == null) list = new ArrayList<>();
                return list;
            }

            @Override
            public void onNext(List<NomkSheet> list) {
                Collections.sort(list);
                list2_tag.clear();
                list2_tag.addAll(list);
                notifyDataList(list2_tag);
                if (list.size() == 0) loadService.showCallback(EmptyCallback.class);
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void notifySqlData() {
        initData();
    }

    @Override
    protected  <T> void convertList(ViewHolder holder, final int position, T obj) {
        final NomkSheet model = list2_tag.get(position);
        // Row numbers count down: with 5 rows, position 0 shows "5" and position 4 shows "1".
        holder.setTextIsEmpty(R.id.marke_tv_number, (list2_tag.size()-position) + "");
        holder.setTextIsEmpty(R.id.tv_goodsid, "[" + model.getGoodsID() + "]");
        holder.setTextIsEmpty(R.id.tv_goodsname, model.getGdsName());
        holder.setTextIsEmpty(R.id.tv_qua, model.getQua());
        holder.setTextIsEmpty(R.id.tv_unit, model.getUnit());
        // The sheet-count column is always set blank.
        holder.setTextIsEmpty(R.id.tv_sheetidcount, "");
    }
}
