/*
 * Shows a live stocktaking summary for the current user at the current location. initData first
 * counts the saved InvSheet rows for that user and location. With none, it shows the empty state.
 * Otherwise it runs a grouped SUM query through RxJavaHelper and sends the totals, one row per
 * goods item, to the list adapter. notifySqlData triggers the same reload.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.InvSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

//盘点实时
public class Inv_Three_fragment extends BaseListViewFragment {
    private InvActivity activity;

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    /**
     * Shared by the adapter and convertList; onNext replaces it with each new query result.
     */
    public List<InvSheet> list2_tag = new ArrayList<>();

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_three_frag);
    }

    public void initData() {
        activity = (InvActivity) getActivity();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final Bases base = activity.getBase();
        int isCount;
        // Count for this location and user, used to skip the query when nothing has been saved.
        isCount = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).count(InvSheet.class);//统计
        if (isCount < 0 || isCount == 0) {
            // The list is still notified before the empty view, so whatever list2_tag holds is
            // pushed to the adapter.
            notifyDataList(list2_tag);
            loadService.showCallback(EmptyCallback.class);
        } else {
            RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<InvSheet>() {
                public List<InvSheet> onCall() {
                    // Sums qua per goods item and unit; two rows of the same item with qua 2 and 3
                    // come back as one row with 5, aliased qua so the total fills the quantity
                    // column.
                    String sql = "select SUM(qua)as qua,goodsid,gdsname,usercode,unit,BaseID,username" +
                            " from invsheet where usercode=? and baseid=?" +
                            " group by goodsid,gdsname,unit,usercode,username,BaseID";
                    Cursor cursor = DataSupport.findBySQL(sql, userCode, base.getBaseID());
                    return HappySQL.cursor2VOList(cursor, InvSheet.class);
                }

                // Errors are ignored, so the list keeps its previous contents.
                public void onError(Throwable throwable) {
                }

                public void onNext(List<InvSheet> list) {
                    list2_tag = list;
                    notifyDataList(list2_tag);
                    // A query can return no rows even after a positive count, so the empty state
                    // is checked again here.
                    if (list.size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    }
                }
            });
        }
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        // Reads the row from list2_tag by position, not from obj.
        InvSheet item = list2_tag.get(position);
        // Numbers rows in reverse order, so with four rows the first one shows "4" and the last
        // shows "1".
        holder.setTextIsEmpty(R.id.marke_tv_number, (list2_tag.size() - position) + "");
        holder.setTextIsEmpty(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setTextIsEmpty(R.id.tv_goodsname, item.getGdsName());
        holder.setTextIsEmpty(R.id.tv_qua, item.getQua());
        holder.setTextIsEmpty(R.id.tv_unit, item.getUnit());
        holder.setTextIsEmpty(R.id.tv_sheetidcount, "");
    }
}
