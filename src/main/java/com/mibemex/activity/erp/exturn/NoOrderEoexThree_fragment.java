/*
 * Lists per-goods quantity totals from the NoOrderEoexSheet rows saved locally for the current
 * user and the stored warehouse. initData first counts matching rows. With none, it shows an empty
 * list and an alert. Otherwise it opens a progress dialog and runs a grouped SUM query on an IO
 * thread, and the shared subscriber refreshes the adapter and closes the dialog on the main
 * thread. The list reloads each time the fragment is shown.
 */
package com.mibemex.activity.erp.exturn;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.NoOrderEoexSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoOrderEoexThree_fragment extends BaseListViewFragment {
    /**
     * The adapter's list from onActivityCreated. The background query replaces this field with a
     * new list, which the subscriber then hands to notifyDataList.
     */
    public List<NoOrderEoexSheet> list2_tag=new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag,R.layout.list_item_market_three_frag);
    }

    @Override
    public void initData() {
        list2_tag.clear();
        final String userCode=SystemFields.sysCurrentUsers.get_UserCode();
        final Base base = Get_ID_util.getsetONOorderEoExBase(getActivity(), null, false);
        // Counting first, with the same filter as the query, skips the dialog and the query when
        // there is nothing to sum.
        int isCount = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).count(NoOrderEoexSheet.class);
        if(isCount<0 || isCount==0){
            notifyDataList(list2_tag);
            MsgUtil.alert("无汇总数据！");
        }else {
            openmyDialog();
            Observable.create(new Observable.OnSubscribe<List<NoOrderEoexSheet>>() {
                @Override
                public void call(Subscriber<? super List<NoOrderEoexSheet>> subscriber) {
                    // For example, two rows of the same goods and unit with qua 2 and 3 give one
                    // row with qua 5.
                    String sql = "select SUM(qua)as qua,goodsid,gdsname,unit,username from NoOrderEoexSheet where usercode=?"
                            + " and baseid=? group by goodsid,gdsname,unit,usercode,username";
                    Cursor cursor = DataSupport.findBySQL(sql, userCode, base.get_BaseID());
                    // Only the selected columns are filled in the resulting sheets.
                    list2_tag = HappySQL.cursor2VOList(cursor, NoOrderEoexSheet.class);
                    // The value sent is null; the result reaches the subscriber through the
                    // list2_tag field instead.
                    subscriber.onNext(null);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }


    /**
     * One subscriber is shared by every initData call. An error only closes the dialog and shows
     * no message.
     */
    Subscriber subscriber=new Subscriber<List<NoOrderEoexSheet>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            closemyDialog();
        }

        @Override
        public void onNext(List<NoOrderEoexSheet> market_threemodels) {
            notifyDataList(list2_tag);
            closemyDialog();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing on destroy stops results from reaching a destroyed view.
        if(subscriber!=null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        NoOrderEoexSheet model= (NoOrderEoexSheet) item;
        // Row numbers count down: with three rows, positions 0, 1 and 2 show 3, 2 and 1.
        holder.setTextIsEmpty(R.id.marke_tv_number, "" + (list2_tag.size() - position));
        holder.setTextIsEmpty(R.id.tv_goodsid, "["+model.getGoodsID()+"]");
        holder.setTextIsEmpty(R.id.tv_goodsname, model.getGdsName());
        holder.setTextIsEmpty(R.id.tv_qua, model.getQua());
        holder.setTextIsEmpty(R.id.tv_unit, model.getUnit());
        holder.setTextIsEmpty(R.id.tv_sheetidcount, "");
    }

}
