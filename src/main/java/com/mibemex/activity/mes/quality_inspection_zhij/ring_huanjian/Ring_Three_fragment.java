/*
 * Lists the current operator's locally stored ring inspection sheets, one row per sheet together
 * with its count of joined item rows. initData first counts the operator's QcRing_Sheet rows and
 * alerts when there are none. Otherwise it runs a grouped SQL query on an IO thread and hands the
 * mapped QcRing_Model list to the adapter on the main thread. The list is loaded again on a hide
 * or show only while isupdate is set.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.db.SystemFields;
import com.mibemex.model.QcRing_Model;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Ring_Three_fragment extends BaseListViewFragment {

    /**
     * Replaced by the query result in onNext, and read by convertList to number the rows.
     */
    private List<QcRing_Model> qcRing_sheetList = new ArrayList<QcRing_Model>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        QcRing_Model sheet = (QcRing_Model) item;
        if (sheet != null) {
            // Numbers count down: with 5 rows, position 0 shows 5 and position 4 shows 1.
            holder.setText(R.id.tv_number,""+(qcRing_sheetList.size()-position));
            // Goods result rows are labelled by goods id, and all others by barcode.
            if ("Goods".equals(sheet.getResultFlag())){
                holder.setText(R.id.qc_three_zhilia_tv, sheet.getGoodsID() + "【" + sheet.getGdsName() + "】");
            }
            else {
                holder.setText(R.id.qc_three_zhilia_tv, sheet.getBarCode() + "【" + sheet.getGdsName() + "】");
            }
            holder.setText(R.id.qc_three_jianyan_tv, "数量:" + sheet.getCount());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is bound to the initial list; later loads hand the new list over through
        // notifyDataList.
        initAdapter(qcRing_sheetList, R.layout.list_item_qcring_three_frag);

    }

    @Override
    public void initData() {
        qcRing_sheetList.clear();
        // The count only chooses between the alert and the query; the ordering does not change the
        // number.
        int mDestList = DataSupport.where("operatorid = ? "
                , SystemFields.sysCurrentUsers.get_UserCode())
                .order("id desc")
                .count(QcRing_Sheet.class);
        if (mDestList==0){
            //全部界面没有数据
            MsgUtil.alert("没有汇总数据！");

        }
        else {
            // The progress dialog is closed again in onNext or onError.
            openmyDialog();
            rx.Observable.create(new Observable.OnSubscribe<ArrayList<QcRing_Model>>() {

                @Override
                public void call(Subscriber<? super ArrayList<QcRing_Model>> subscriber) {
                    // One row per sheetuuid of the current operator. Only joined item rows are
                    // counted, so a sheet with no joined items shows 0.
                    String sql="  select *,count(qcring_itemskpi.itemid) count from qcring_sheet Left Join qcring_itemskpi on qcring_itemskpi.itemid=qcring_sheet.sheetuuid where qcring_sheet.operatorid = ? group by qcring_sheet.sheetuuid";
                    Cursor cursor = DataSupport.findBySQL(sql, SystemFields.sysCurrentUsers.get_UserCode());
                    // The result is passed to onNext and assigned to the field on the main thread.
                    ArrayList<QcRing_Model> list = new ArrayList<QcRing_Model>(HappySQL.cursor2VOList(cursor,QcRing_Model.class));
                    subscriber.onNext(list);

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<QcRing_Model>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closemyDialog();
                            // The error text is shown in a dialog, and the previous list stays in
                            // place.
                            DialogUtil.ShowAlertDialog(mContext, new String[]{"异常提示", e.getLocalizedMessage(), "确定"});
                        }

                        @Override
                        public void onNext(ArrayList<QcRing_Model> models) {
                            closemyDialog();
                            qcRing_sheetList = models;
                            notifyDataList(qcRing_sheetList);
                        }
                    });
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is reset after loading, so later hide or show events do not query again until
        // isupdate is set anew.
        if (isupdate) {
            initData();
            isupdate = false;
        }
    }
}
