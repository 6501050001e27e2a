/*
 * Lists the current user's locally saved move rows, with quantities totalled per goods. initData
 * first counts the user's rows on the calling thread and shows the empty state when there are
 * none. Otherwise it runs a grouped SUM query on an IO thread and delivers the result on the main
 * thread, where it replaces list2_tag and refreshes the adapter. The load runs again each time the
 * fragment becomes visible, and the pending subscription is cancelled in onDestroy.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.db.SystemFields;
import com.mibemex.model.MoveLibrary;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.ErrorCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoveLibrary_Three_fragment extends BaseListViewFragment {
    /**
     * Holds the latest query so that onDestroy can cancel it.
     */
    private Subscription subscription;
//-------------------list
    public List<MoveLibrary> list2_tag = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        MoveLibrary m = (MoveLibrary) item;
        holder.setText(R.id.tv_goodsid, m.getGoodsID());
        holder.setText(R.id.tv_goodsname, m.getGdsName());
        holder.setText(R.id.tv_qua, m.getQua());
        holder.setText(R.id.tv_unit, m.getUnit());
        // Row numbers count down: with 4 rows, position 0 shows 4 and position 3 shows 1.
        holder.setText(R.id.marke_tv_number, "" + (list2_tag.size() - position));
    }

    @Override
    public void initData() {
        // This cheap count decides the empty state before any background work starts.
        int countnum = DataSupport.where("usercode=?", SystemFields.sysCurrentUsers.get_UserCode()).count(MoveLibrary.class);
        // Captured as final so the background callback can read it.
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        if (countnum == 0) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(LoadingCallback.class);
            subscription = Observable.create(new Observable.OnSubscribe<List<MoveLibrary>>() {
                @Override
                public void call(Subscriber<? super List<MoveLibrary>> subscriber) {
                    try {
                        // Totals qua over every row per goods, name, unit and user, with the sum
                        // aliased to qua so it maps back onto the qua field.
                        String sql = "select SUM(qua)as qua,goodsid,gdsname,unit,username from movelibrary where usercode=? group by goodsid,gdsname,unit,usercode,username";
                        Cursor cursor = DataSupport.findBySQL(sql, userCode);
                        // This local list shadows the field, which is replaced only in onNext.
                        List<MoveLibrary> list2_tag = HappySQL.cursor2VOList(cursor, MoveLibrary.class);
                        // Only onNext is emitted, so onCompleted never runs.
                        subscriber.onNext(list2_tag);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<MoveLibrary>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On failure, the error state is shown along with an alert carrying
                            // the exception message.
                            loadService.showCallback(ErrorCallback.class);
                            DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(List<MoveLibrary> moveLibraries) {
                            loadService.showCallback(SuccessCallback.class);
                            list2_tag = moveLibraries;
                            notifyDataList(list2_tag);
                        }
                    });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late result from reaching a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to the row layout before any data has loaded.
        initAdapter(list2_tag, R.layout.movelibrary_items3);


    }


    @Override
    protected Object getLoadView() {
        return viewRoot;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment is shown it reloads, which picks up rows saved since the last
        // load.
        if (!hidden) {
            initData();
        }
    }
}
