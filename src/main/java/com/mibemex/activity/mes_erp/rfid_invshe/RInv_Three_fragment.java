/*
 * Lists the current user's stored RFID inventory items, summed per product by goods name, ID and
 * unit. initData runs the query and swaps in the result, and convertList draws each row by
 * position from list2_tag.
 */
package com.mibemex.activity.mes_erp.rfid_invshe;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.RFIDInvSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RInv_Three_fragment extends BaseListViewFragment {

    private RInvActivity activity;
    /**
     * Backing list read by convertList; initData replaces it with the query result, so it must be
     * the same list passed to notifyDataList.
     */
    public List<RFIDInvSheet> list2_tag = new ArrayList<>();


    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_three_frag);
    }

    @Override
    public void initData() {
        activity = (RInvActivity) getActivity();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        Bases base = activity.getBase();
        // With no base selected the empty view is shown; once a base is set, the query still
        // covers every base and sheet of this user.
        if (base == null) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        String sql = "select GdsName,GoodsID,Unit,usercode,SUM(Qua)as SumQua from rfidinvitem  where usercode=? group by GdsName,GoodsID,Unit, usercode ";
        Cursor cursor = DataSupport.findBySQL(sql, userCode);
        List<RFIDInvSheet> itemList = HappySQL.cursor2VOList(cursor, RFIDInvSheet.class);

        if (itemList == null || itemList.size() == 0) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
            list2_tag = itemList;
            notifyDataList(list2_tag);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Data reloads on showing only when isupdate was set, and the flag is cleared so that
            // repeated show and hide does not run the query again.
            if (isupdate) {
                initData();
                isupdate = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {

        RFIDInvSheet model = list2_tag.get(position);
        // Rows are numbered in reverse: with 5 rows, the top row shows 5 and the bottom row shows
        // 1.
        holder.setTextIsEmpty(R.id.marke_tv_number,(list2_tag.size() - position) + "");
        holder.setTextIsEmpty(R.id.tv_goodsid, "[" + model.getGoodsID()+"]");
        holder.setTextIsEmpty(R.id.tv_goodsname, model.getGdsName());
        holder.setTextIsEmpty(R.id.tv_qua, model.getSumQua());
        holder.setTextIsEmpty(R.id.tv_unit, model.getUnit());
        // The sheet count label is always blank in this per-product view.
        holder.setTextIsEmpty(R.id.tv_sheetidcount, "");
    }
}
