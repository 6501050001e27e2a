/*
 * Third step of the pick check: it lists every ExLoadSheet row for the current sheet and user,
 * with picked over required quantity and a status label. initData queries on an IO thread through
 * RxJava. Results are delivered on the main thread to a per-call subscriber, which forwards them
 * to the shared subscriber field; that field appends to list2_tag and refreshes the adapter. A row
 * shows red bold "缺货" when picked is at most required and state is not 0. It shows "数量异常" on an
 * orange background when picked exceeds required.
 */
package com.mibemex.activity.mes_erp.exload;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Market_Load_Three_fragment extends BaseListViewFragment {


    /**
     * Holds the running query so a reload or onDestroy can cancel it.
     */
    Subscription subscription;
    /**
     * Backing list handed to initAdapter; initData clears it before each load, since onNext
     * appends.
     */
    public ArrayList<ExLoadSheet> list2_tag = new ArrayList<>();

    /**
     * Shared result handler. Each load wraps it in a new subscriber that forwards to it, so this
     * field is never subscribed directly and serves every reload.
     */
    Subscriber subscriber =new Subscriber<List<ExLoadSheet>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            closemyDialog();
            notifyDataList(list2_tag);
            MsgUtil.alert(e.getLocalizedMessage());
        }

        @Override
        public void onNext(List<ExLoadSheet> exLoadSheets) {
            // Re-sorts with ExLoadSheet's own compareTo, so the final order is decided there
            // rather than by the query's snid order.
            Collections.sort(exLoadSheets);
            list2_tag.addAll(exLoadSheets);
            closemyDialog();
            notifyDataList(list2_tag);
        }
    };


    /**
     * 正式的绑定数据的方法
     */
    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        final ExLoadSheet exLoadSheet = (ExLoadSheet) obj;
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(exLoadSheet.getSNID())+")" + StringUtils.stringisEmpty(exLoadSheet.getGdsBarCode())+StringUtils.stringisEmpty(exLoadSheet.getMakingSheetID()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + exLoadSheet.getGoodsID() + "]\n" + exLoadSheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, exLoadSheet.getSumQua() + "");
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(exLoadSheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/" + exLoadSheet.getQua());

        String SumQua = exLoadSheet.getSumQua();
        String Qua = exLoadSheet.getQua();
        String state = exLoadSheet.getState();
        LinearLayout linearLayout = holder.getView(R.id.llt);
        // Background, text, colour and bold are reset first so that a reused row view does not
        // keep a previous row's red label or orange background.
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView = holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);

        // All three strings are needed; if any is empty, the status stays blank.
        if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
            try {

                // Example: SumQua "8", Qua "10", state "1" shows 缺货; state "0" shows nothing;
                // SumQua "12" with Qua "10" shows 数量异常 whatever the state.
                if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                    if (Integer.parseInt(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else {
                    if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                        if (Integer.parseInt(state) != 0) {
                            textView.setText("缺货");
                            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                            tpaint.setFakeBoldText(true);
                        }
                    } else {
                        textView.setText("数量异常");
                        linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the adapter to list2_tag once the activity exists, so later notifyDataList calls
        // redraw from the same list.
        initAdapter(list2_tag,R.layout.list_item_market_one_frag);
    }



    @Override
    public void initData() {
        // Cancels a load still in flight and closes its dialog, so two loads do not both append to
        // the cleared list.
        if(subscription!=null&&!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
            closemyDialog();
        }
        list2_tag.clear();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheet=Get_ID_util.getLoadSheetID(getActivity()) + "";
        int isCount=DataSupport.where("sheetid=? and usercode=?", sheet, userCode).count(ExLoadSheet.class);
        if(isCount>=0 && isCount != 0) {
            openmyDialog();
            // 在 IO 线程查询汇总数据，主线程刷新列表
            subscription = Observable.create(new Observable.OnSubscribe<List<ExLoadSheet>>() {
                @Override
                public void call(Subscriber<? super List<ExLoadSheet>> subscriber) {

                    try {
                        // Runs on the IO thread; sheet and userCode are captured from the
                        // enclosing method.
                        List<ExLoadSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheet, userCode).order("snid").find(ExLoadSheet.class);
                        subscriber.onNext(exSheetList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure onError closes the dialog, redraws the empty list and shows
                        // the message.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ExLoadSheet>>() {
                // The wrapper is created on each load and only forwards, so results arrive on the
                // main thread through the shared handler.
                @Override
                public void onCompleted() {
                    Market_Load_Three_fragment.this.subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    Market_Load_Three_fragment.this.subscriber.onError(e);
                }

                @Override
                public void onNext(List<ExLoadSheet> exLoadSheets) {
                    Market_Load_Three_fragment.this.subscriber.onNext(exLoadSheets);
                }
            });
        }else
        {
            // No rows: redraw the already cleared list so a previous sheet's rows disappear.
            notifyDataList(list2_tag);
            MsgUtil.alert("无汇总数据！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending query so its result is not delivered after the fragment is destroyed.
        if(subscription!=null&&!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);     //只有用show,hide方法的时候才会走这里
        // Reloads the list each time the step is shown again, because other steps may have changed
        // the rows.
        if (!hidden) {
            initData();
        }
    }
}
