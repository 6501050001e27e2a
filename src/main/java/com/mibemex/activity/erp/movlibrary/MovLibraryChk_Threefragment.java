/*
 * Lists this user's MovLibraryChkSheet rows for the current check sheet as the summary page,
 * marking short and over-counted rows. initData loads the rows through a helper, sorts them and
 * hands them to the adapter, whose convertList renders each row. addIMEI opens a scan dialog and
 * stores the chosen IMEI on a row, and activity results are routed into that dialog. A ProcState
 * event sets isupdate, and the list reloads the next time the fragment becomes visible.
 */
package com.mibemex.activity.erp.movlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.erp.exsend.ScanDialogIMEI;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MovLibraryChk_Threefragment extends BaseListViewFragment {

    public MovLibraryChk_Threefragment() {
    }

    /**
     * Backing list for the adapter; each load replaces it in onNext.
     */
    public List<MovLibraryChkSheet> list2_tag = new ArrayList<>();
    /**
     * Set from ProcState events and cleared by onHiddenChanged after it reloads.
     */
    private boolean isupdate ;
    private ScanDialogIMEI scanDialogIMEI;
    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);

        uListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * The dialog starts from the row's current IMEI and its checked quantity. On callback, a new
     * entity holding only the IMEI updates the row with the same id, and the list then reloads to
     * show the change.
     */
    public void addIMEI(MovLibraryChkSheet MovLibraryChkSheet1) {
        String goodsImei = MovLibraryChkSheet1.getIMEI();
        String goodsNumber = MovLibraryChkSheet1.getSumQua();

        scanDialogIMEI=new ScanDialogIMEI(getActivity());
        scanDialogIMEI.showDialogIEMI(goodsImei,goodsNumber).setCallBack(new ScanDialogIMEI.OnDialogIMIECallBack() {
            @Override
            public void IMEIStr(String Str) {
                MovLibraryChkSheet entity=new MovLibraryChkSheet();
                entity.setIMEI(Str);
                entity.update(MovLibraryChkSheet1.getId());
                initData();
            }
        });

    }


    @Override
    public void initData() {
        final String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<MovLibraryChkSheet>() {
            @Override
            public List<MovLibraryChkSheet> onCall() {

                // The query orders by snid, but onNext then re-sorts with the row class's own
                // ordering, and that ordering decides what is shown.
                List<MovLibraryChkSheet> movelibraryList = DataSupport.where("sheetid=? and usercode=? ", sheetID, usercode).order("snid").find(MovLibraryChkSheet.class);
                return movelibraryList;
            }

            @Override
            public void onNext(List<MovLibraryChkSheet> list) {
                Collections.sort(list);
                list2_tag =list;
                notifyDataList(list2_tag);
                // An empty result shows the empty-state view with its message in place of the
                // list.
                if (list.size() == 0) {
                    loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无汇总记录！");
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T itemVo) {
        final MovLibraryChkSheet sheet = (MovLibraryChkSheet) itemVo;

        holder.setText(R.id.tv_marketone_SNID, "("+ StringUtils.stringisEmpty(sheet.getSNID())+")"+StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("["+sheet.getGoodsID()+"]\n"+sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, sheet.getSumQua()+"");
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty( sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/"+sheet.getQua());

        String SumQua = sheet.getSumQua();
        String Qua = sheet.getQua();
        String state = sheet.getState();
        LinearLayout linearLayout= (LinearLayout) holder.getView(R.id.llt);
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView =(TextView) holder.getView(R.id.tv_marketone_state);
        // Resets the text, colour, weight and background first, because the holder's views are
        // reused across rows and would otherwise keep the previous row's marking.
        holder.setText(R.id.tv_marketone_state,"");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint tpaint = textView.getPaint(); // 获取该对象的 TextPaint 实例
        tpaint.setFakeBoldText(false); // 设置为非粗体

        // Marking needs all three values to be present; a parse failure is caught and shown in a
        // dialog.
        if(!TextUtils.isEmpty(SumQua)&&!TextUtils.isEmpty(Qua)&&!TextUtils.isEmpty(state)){
            try {

                // When the checked quantity is at most the expected one and the state is not 0,
                // the row shows the out-of-stock label in bold red, for example 3/5 with state 1.
                // When the checked quantity exceeds the expected one, for example 6/5, the row
                // shows the quantity-anomaly label on an orange background whatever the state.
                if(Float.parseFloat(SumQua) <= Float.parseFloat(Qua)){
                    if( Integer.parseInt(state)!=0){
                            textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true); // 设置为粗体
                        }
                }else if(Float.parseFloat(SumQua) < Float.parseFloat(Qua)){
                   if( Integer.parseInt(state)!=0){
                           textView.setText("缺货");
                           textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                           tpaint.setFakeBoldText(true); // 设置为粗体
                        }
                }else{
                    textView.setText("数量异常");
                    linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(),e);
            }
        }

        // Only when this application setting is on does a row get a button that opens MovLibDialog
        // for that row.
        if(MainApplication.R9BatNoIsVisi()){
            Button btn= (Button) holder.getView(R.id.btn_BatchNo);
            btn.setVisibility(View.VISIBLE);
            btn.setText("库位调拨");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MovLibDialog((BaseNetActivity)getActivity()).MovLibDialog(sheet);
                }
            });
        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible after an upload event, then clears the
        // flag so later page switches do not reload again.
        if (!hidden && isupdate){
            initData();
            isupdate = false ;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // scanDialogIMEI is assigned only in addIMEI. The activity forwards request IMEIFLAGScan
        // to every fragment.
        if (scanDialogIMEI != null) {
            scanDialogIMEI.onActivityResultIMEI(requestCode,resultCode,data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ProcState event) {
        // The upload fragment posts ProcState(true) after a successful upload.
        isupdate = event.isState();
    }
}
