/*
 * Shows the sales-picking lines of the current sheet for the logged-in user as a list, loading
 * them from the local LitePal database on a background call through RxJavaHelper. When
 * MainApplication.R9BatNoIsVisi() is on, each line is enriched with the summed quantity and a text
 * summary of its "EoEx" BatchNoR9 location records. A button on each row then opens a BatNoDialog
 * whose callbacks read, total and save those records. Saving and closing the dialog posts a
 * ProcState event. That event sets the isupdate flag, and the next time the fragment becomes
 * visible, onHiddenChanged reloads the list.
 */
package com.mibemex.activity.r9.picking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dialog.AlertDialog;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.EoSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.lcodecore.extextview.ExpandTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Subscription;

/**销售拣货*/
public class Sales_picking_Three_fragment extends BaseListViewFragment {
    /**
     * Backing list for the adapter; initData replaces the reference with the freshly queried list
     * rather than filling it in place.
     */
    public List<EoSheet> list2_tag = new ArrayList<>();
    private boolean isupdate = false;//是否保存了数据，首页界面数据是否需要更新。
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to the empty list first, and rows are supplied later by
        // notifyDataList after the query in initData finishes.
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);
    }

    @Override
    protected Object getLoadView() {
        // The fragment's root view is the area over which loadService shows its loading, empty and
        // success states.
        return viewRoot;
    }

    @Override
    public void initData() {
        final String userCode=SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID= Get_ID_util.getsetEoSheetID(getActivity(),false,"");
        // The loading state is shown before the query starts, and onNext later switches it to the
        // empty or success state.
        loadService.showCallback(LoadingCallback.class);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<EoSheet>() {
            @Override
            public List<EoSheet> onCall() {
                // Only rows matching both the sheet id and the current user code are read, ordered
                // by smid, though Collections.sort below decides the final order.
                List<EoSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ",sheetID, userCode).order("smid").find(EoSheet.class);
                return exSheetList;
            }
            @Override
            public void onNext( List<EoSheet> exSheetList) {
               // Without the batch flag, BatchNoQua and Extended keep whatever the database
               // returned.
               if(MainApplication.R9BatNoIsVisi()){
                   for (EoSheet tag: exSheetList) {
                       //获取实际定位数
                       Float count=DataSupport.where("BatchNoType=? and GoodsID=? and GdsName=?","EoEx",tag.getGoodsID(),tag.getGdsName()).sum(BatchNoR9.class,"BatchNoQua",Float.class);
                       tag.setBatchNoQua(StringUtils.subNumberText(count.toString()));

                       //获取扩展原因
                       List<BatchNoR9> r9List=DataSupport.where("BatchNoType=? and GoodsID=? and GdsName=?","EoEx",tag.getGoodsID(),tag.getGdsName()).find(BatchNoR9.class);
                       String remark = "";
                       for (BatchNoR9 r: r9List) {
                           // Builds one "【name】qty," entry per location record, for example
                           // records A and B give "【A】x,【B】y,".
                           remark +="【"+r.getBatchNoName()+"】"+ StringUtils.subNumberText(r.getBatchNoQua())+",";
                       }
                       // The trailing comma becomes a semicolon, giving "【A】x,【B】y;". With no
                       // records the remark stays empty and is stored as such.
                       if (remark.length() > 1) {
                           remark = remark.substring(0, remark.length() - 1) + ";";
                       }
                       tag.setExtended(remark);
                   }
                }
                // Uses EoSheet's own compareTo for the displayed order.
                Collections.sort(exSheetList);
                list2_tag=exSheetList;
                if(list2_tag.size()==0){
                    list2_tag.clear();
                    loadService.showCallback(EmptyCallback.class);
                }else{
                    loadService.showCallback(SuccessCallback.class);
                }
                notifyDataList(list2_tag);
            }

            @Override
            public void onError(Throwable thr) {
                // Errors from the background query are reported only through an alert dialog
                // carrying the throwable's localized message.
                DialogUtil.ShowAlertDialogErr(getActivity(), thr.getLocalizedMessage());
            }
        });
    }
    Subscription subscription;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The flag is cleared before reloading, so one ProcState(true) event triggers one
            // reload on the next show.
            if(isupdate){
                isupdate=false;
                initData();
            }
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState msg) {
        // Records whether a reload is needed; a ProcState(false) cancels a pending reload.
        isupdate=msg.isState();
        Log.e("event",msg.isState()+getClass().getSimpleName());
    }
    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T item) {
       final EoSheet sheet=(EoSheet) item;
        // Shows the SMID in parentheses, followed by the barcode.
        holder.setText(R.id.tv_marketone_SNID, "("+StringUtils.stringisEmpty(sheet.getSMID())+")" +StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("["+sheet.getGoodsID()+"]"+"\n"  +sheet. getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua,""+sheet.getSumQua());
        holder.setText(R.id.tv_marketone_unit,StringUtils. stringisEmpty( sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua,"/"+StringUtils.subNumberText(sheet.getQua()));
        String    SumQua= sheet.getSumQua();
        String    Qua=sheet.getQua();
        String    state=sheet.getState();
        LinearLayout linearLayout=holder.getView(R.id.llt);
        // Rows are recycled, so background, state text, color and bold are reset on every bind
        // before the checks below.
        linearLayout.setBackgroundResource( R.drawable.circle_tips_bgcenter);
        TextView   textView=holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state,"");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint    tpaint=textView.getPaint();
        tpaint.setFakeBoldText(false);
        // The stock label is only evaluated when SumQua, Qua and state are all non-empty. A parse
        // failure is caught and shown in an error dialog instead of breaking the bind.
        if(!TextUtils.isEmpty(SumQua) && ! TextUtils.isEmpty(Qua) && ! TextUtils.isEmpty(state)){
            try{
                // When SumQua is at most Qua and state is non-zero, the row shows "缺货" in bold
                // red. For example, SumQua 3, Qua 5 and state 1 gives that label.
                if(Float.parseFloat(SumQua)<= Float.parseFloat(Qua)){
                    if(Integer.parseInt(state)!=0){
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                }else if(Float.parseFloat(SumQua)<Float.parseFloat(Qua)){
                    if(Integer.parseInt(state)!=0){
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                }else{
                    // Reached when SumQua is greater than Qua, such as 6 against 5, and marks the
                    // row with an orange background.
                    textView.setText("数量异常");
                    linearLayout.setBackgroundResource( R.drawable.circle_tips_orange);
                }
            }catch (Exception ex){
                ex.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(),ex);
            }
        }

        // The location button and the expandable remark appear only with the batch flag on;
        // otherwise both are hidden below.
        if(MainApplication.R9BatNoIsVisi()){
            holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);
            if(!StringUtils.stringisEmpty(sheet.getExtended()).isEmpty()){
                holder.setTextIsEmpty(R.id.expandTextView,sheet.getExtended());
            }else{
                holder.getView(R.id.expandTextView).setVisibility(View.GONE);
            }

            Float BatNOQua=StringUtils.stringToFloat(sheet.getBatchNoQua());
            Float _sumQua=StringUtils.stringToFloat(sheet. getSumQua());
            ExpandTextView etv=(ExpandTextView)holder.getView(R.id.expandTextView);
            // Compares located quantity with the line total. For example, total 5 with 3 located
            // shows "库位分配未完成", 6 located shows "库位分配异常", and exactly 5 shows the plain remark in
            // grey.
            if(BatNOQua<_sumQua){
                holder.setTextIsEmpty(R.id.expandTextView,"  库位分配未完成!\n"+sheet.getExtended());
                etv.setTextColor(Color.parseColor("#FA8072"));
            }else if(BatNOQua>_sumQua){
                holder.setTextIsEmpty(R.id.expandTextView,"  库位分配异常!\n"+sheet.getExtended());
                etv.setTextColor(Color.parseColor("#FA8072"));
            } else{
                holder.setTextIsEmpty(R.id.expandTextView,sheet.getExtended());
                etv.setTextColor(Color.parseColor("#666666"));
            }
            holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataSupport.where("SheetID=? and GoodsID=? and SMID=? and UserCode=?",sheet.getSheetID(),sheet.getGoodsID(),sheet.getSMID(),sheet.getUserCode()).sum(EoSheet.class,"SumQua",Float.class);
                    // 销售出库 展示方法
                    new BatNoDialog<>(getActivity(), new BatNoDialog.BatNoAdapterListener() {
                        @Override
                        public String setBatNoDialogTitle(BatNoBean bean) {
                            // The dialog title joins goods id, name and the bean's sheet quantity.
                            return "【"+sheet.getGoodsID()+"】"+sheet.getGdsName()+"\t"+ StringUtils.subNumberText(""+bean.getSheetQua());
                        }

                        @Override
                        public List<BatchNoR9> getData() {
                                // Loads this line's "EoEx" location records for the current SMID
                                // and user, newest id first.
                                List<BatchNoR9> batchNoR9List=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?"
                                        ,"EoEx",sheet.getGoodsID(),sheet.getSMID(),sheet.getUserCode()).order("id desc").find(BatchNoR9.class);
                                return batchNoR9List;

                        }

                        @Override
                        public boolean saveData(List<BatchNoR9> resultList,BatNoBean bean) {
                            //查询实际定位数量，看是否已达到总数
                            Float count=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?","EoEx",sheet.getGoodsID(),sheet.getSMID(),sheet.getUserCode()).sum(BatchNoR9.class,"BatchNoQua",Float.class);
                                       // If the located total already reaches the sheet quantity,
                                       // nothing is saved and false is returned along with an
                                       // alert and error sound.
                                       if(count>=bean.getSheetQua()){
                                MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                MsgUtil.playErr(getActivity());
                                return false;
                            }
                            // Only the first entry of resultList is used, so the dialog must pass
                            // at least one record.
                            BatchNoR9 batchNoR9=resultList.get(0);
                            batchNoR9.setGoodsID(sheet.getGoodsID());
                            batchNoR9.setGdsName(sheet.getGdsName());
                            batchNoR9.setSMID(sheet.getSMID());
                            batchNoR9.setSheetID(sheet.getSheetID());
                            batchNoR9.setBaseID(sheet.getBaseID());
                            batchNoR9.setBaseName("");
                            batchNoR9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            batchNoR9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                            batchNoR9.setBatchNoType("EoEx");
                            //定位数量=总数量-已定位数量
                            batchNoR9.setBatchNoQua(StringUtils.Math_jian(bean.getSheetQua(),count.floatValue()));
                            // The dialog receives LitePal's save result as the success flag.
                            return  batchNoR9.save();
                        }

                        @Override
                        public boolean dialogClose(View view, int position, final AlertDialog mAlertDialog) {
                            //通知首页刷新并重新加载数据
                            EventBus.getDefault().post(new ProcState(true));
                            initData();
                            return false;
                        }

                        @Override
                        public BatNoBean checkMaxQua( float currentQua) {
                         //  查询实际定位数量和商品总数
                            Float r9Qua=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?","EoEx",sheet.getGoodsID(),sheet.getSMID(),sheet.getUserCode()).sum(BatchNoR9.class,"BatchNoQua",Float.class);


                            Float goodsCount=DataSupport.where("SheetID=? and GoodsID=? and SMID=? and UserCode=?",sheet.getSheetID(),sheet.getGoodsID(),sheet.getSMID(),sheet.getUserCode()).sum(EoSheet.class,"SumQua",Float.class);

                            // Passes the already-located total, the quantity being entered and the
                            // line's summed SumQua to the dialog for its limit check.
                            return new BatNoBean(r9Qua,currentQua,goodsCount);
                        }
                    });

                }
            });
        }else{
            holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
            holder.getView(R.id.expandTextView).setVisibility(View.GONE);
        }

    }
}
