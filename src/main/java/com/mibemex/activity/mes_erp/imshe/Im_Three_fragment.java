/*
 * Lists the total quantity of each goods item saved in the local ImSheet table by the current user
 * for the current warehouse. initData runs a grouped SUM query through RxJavaHelper, replaces
 * list2_tag with the result and refreshes the adapter, falling back to the empty view when nothing
 * matches. The fragment reloads when it becomes visible again only if isupdate was set.
 */
package com.mibemex.activity.mes_erp.imshe;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.ImSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Im_Three_fragment extends BaseListViewFragment {

    public List<ImSheet> list2_tag = new ArrayList<>();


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
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ImSheet>() {
            @Override
            public List<ImSheet> onCall() {
                // SUM(qua) is aliased as qua so cursor2VOList fills the qua field of each ImSheet;
                // grouping by goodsid, gdsname and unit gives one row per goods item and unit.
                String sql = "select SUM(qua)as qua,goodsid,gdsname,unit,username from imsheet where usercode=? and baseid=? group by goodsid,gdsname,unit,usercode,username";
                Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(userCode), String.valueOf(base.get_BaseID()));
                return HappySQL.cursor2VOList(cursor, ImSheet.class);
            }

            @Override
            public void onNext(List<ImSheet> list) {
                // list2_tag is replaced before notifying because convertList numbers the rows from
                // its size.
                list2_tag = list;
                notifyDataList(list2_tag);
                if (list.size() == 0)
                    loadService.showCallback(EmptyCallback.class);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isupdate) {
            initData();
            // isupdate is cleared so later visibility changes do not reload until it is set again.
            isupdate = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void convertList(ViewHolder helper, int position, T item) {

        ImSheet model = (ImSheet) item;
        // Rows are numbered downward: with 3 rows, positions 0, 1 and 2 show 3, 2 and 1.
        helper.setTextIsEmpty(R.id.marke_tv_number, (list2_tag.size() - position) + "");
        helper.setTextIsEmpty(R.id.tv_goodsid, "[" + model.getGoodsID() + "]");
        helper.setTextIsEmpty(R.id.tv_goodsname, model.getGdsName());
        helper.setTextIsEmpty(R.id.tv_qua, model.getQua());
        helper.setTextIsEmpty(R.id.tv_unit, model.getUnit());

        // The sheet count column is always blanked.
        helper.setTextIsEmpty(R.id.tv_sheetidcount, "");
    }
}
