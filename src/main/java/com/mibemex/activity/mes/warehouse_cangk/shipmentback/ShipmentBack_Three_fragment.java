/*
 * Builds a per-goods summary of the current user's shipment-back records for the warehouse chosen
 * in the parent ShipmentBack_Activity, filtered by MainApplication.shipmentType. initData first
 * counts matching ShipmentBack rows to choose between the empty page and the list. When rows
 * exist, it runs a grouped SQL sum and turns each group into a fresh ShipmentBack holding only
 * goods ID, name, unit and total quantity. convertList then shows those fields and hides the
 * columns this summary has no data for. The fragment reloads when it is shown again while the base
 * class's isupdate flag is set.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipmentback;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ShipmentBack;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class ShipmentBack_Three_fragment extends BaseListViewFragment {
    /**
     * One summary entry per goods ID and name group; this instance is handed to the adapter once
     * in onActivityCreated, so initData refills it in place rather than replacing it.
     */
    public ArrayList<ShipmentBack> list2_tag = new ArrayList<>();
    private ShipmentBack_Activity activity;
    private String baseid, userCode;
    private Cursor cursor;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T t) {
        try {
            ShipmentBack sheet = (ShipmentBack) t;
            // The ID and name share one cell on two lines, for example "[G01]" above the goods
            // name.
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
            // The base, per-row quantity, SNID and state columns do not apply to a summed group,
            // so they are hidden and only ID/name, total and unit remain.
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
            holder.setText(R.id.tv_marketone_SumQua, sheet.getQua() + "");
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
            holder.getView(R.id.tv_marketone_Qua).setVisibility(View.GONE);
            holder.getView(R.id.tv_marketone_SNID).setVisibility(View.GONE);
            holder.getView(R.id.tv_marketone_state).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    public void initData() {
        // Cleared first so that repeated refreshes from onHiddenChanged do not append the same
        // groups twice.
        list2_tag.clear();
        activity = (ShipmentBack_Activity) getActivity();
        baseid = activity.getBase().get_BaseID();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();

        // The same three filters as the summary query below, so a count of zero means the grouped
        // query would also return no rows.
        int count = DataSupport.where("regionid=? and usercode=? and sheetType=?", baseid,
                userCode, MainApplication.shipmentType + "").count(ShipmentBack.class);
        loadService.showCallback(SuccessCallback.class);
        // No matching rows: hide the list and show the empty page with the no-summary message
        // instead.
        if (count == 0) {
            uListview.setVisibility(View.INVISIBLE);
            if (loadService != null) {
                loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无汇总数据！");
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            loadService.showCallback(SuccessCallback.class);
            uListview.setVisibility(View.VISIBLE);
            try {
                // Rows are grouped by goods ID and name and their quantities summed into the Qua
                // column; for example, two rows for one goods with qua 3 and 5 give one entry with
                // Qua 8.
                String sql = "select SUM(ShipmentBack.qua) AS Qua,goodsid,unit,gdsname from ShipmentBack where regionid=?"
                        + " and usercode=? and sheetType=? group by goodsid,gdsname";
                cursor = DataSupport.findBySQL(sql, baseid, userCode, MainApplication.shipmentType + "");
                while (cursor.moveToNext()) {
                    if (cursor != null) {
                        String GdsName = cursor.getString(cursor.getColumnIndex("gdsname"));
                        // The summed column is read back as text because the model's quantity
                        // setter takes a string.
                        String Qua = cursor.getString(cursor.getColumnIndex("Qua"));
                        String GoodsID = cursor.getString(cursor.getColumnIndex("goodsid"));
                        String Unit = cursor.getString(cursor.getColumnIndex("unit"));
                        ShipmentBack goodid = new ShipmentBack();
                        goodid.setGdsName(GdsName);
                        goodid.setQua(Qua);
                        goodid.setGoodsID(GoodsID);
                        goodid.setUnit(Unit);
                        // Each built object is display-only: it carries no uuid, sheet ID or
                        // region, so it cannot be used to update stored rows.
                        list2_tag.add(goodid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Query failures are shown to the user in an alert rather than thrown, and the
                // list keeps whatever groups were added before the failure.
                DialogUtil.ShowAlertDialog(mContext, new String[]{"异常提示", e.getLocalizedMessage(), "确定"});
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                closeCursor(cursor);
            }
        }
        // Runs on both branches, so the adapter is refreshed with an empty list when there is no
        // data.
        notifyDataList(list2_tag);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Data is reloaded only when the fragment becomes visible and another part of the screen
        // has marked it stale; clearing the flag afterwards prevents reloading on every later
        // show.
        if (!hidden) {
            if (isupdate) {
                initData();
                isupdate = false;
            }
        }
    }
}
