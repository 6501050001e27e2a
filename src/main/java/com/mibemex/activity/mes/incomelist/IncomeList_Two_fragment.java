/*
 * Shows the current user's income-list item lines for the sheet chosen by the host activity, read
 * from the LitePal database with each line's plan items and their KPI rows attached. Loaded rows
 * are kept whole in list2_tag and filtered by SNID against the search box into list2_tagnews,
 * which backs the adapter. A row's update button opens a dialog that either deletes the line with
 * its children and recomputes the sheet's summed quantity and state, or opens the edit screen. A
 * ProcState event sets a flag so the list reloads on the next resume.
 */
package com.mibemex.activity.mes.incomelist;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.mibemex.activity.mes.eoout.NumberCount;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.IncomeListItems;
import com.mibemex.model.IncomeListItemsKPI;
import com.mibemex.model.IncomeListPlanItems;
import com.mibemex.model.IncomeListSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class IncomeList_Two_fragment extends BaseListViewFragment {
    /**
     * Last search text, kept so that a reload filters again with the same text.
     */
    private String stredittext="";

    /**
     * Every row loaded for the sheet and user, unfiltered; replaced on each load.
     */
    public List<IncomeListItems> list2_tag = new ArrayList<>();
    /**
     * Filtered rows shown by the adapter; the row positions in convertList and changeNumber index
     * this list, and it is the list handed to initAdapter, so it is cleared and refilled rather
     * than reassigned.
     */
    public List<IncomeListItems> list2_tagnews = new ArrayList<>();

    private String userCode ;
    private String sheetID;
    /**
     * Set from ProcState events and cleared in onResume once the reload has run.
     */
    private boolean isupdate;
    /**
     * Row last opened in the dialog; notifyDataToSheet and the edit screen both read it.
     */
    private IncomeListItems by_id;


    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T itemdata) {
        // tv_barcode shows "(SNID)barcode", so SNID 3 with barcode A1 reads "(3)A1".
        final IncomeListItems item= (IncomeListItems) itemdata;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, "("+item.getSNID()+")"+item.getBarCode());
        holder.setText(R.id.tv_goodsname, item.getGdsName());
        holder.setText(R.id.tv_goodsid, "["+item.getGoodsID()+"]");
        holder.setText(R.id.tv_sheetid, ""+item.getSheetID());
        holder.setText(R.id.tv_qua, item.getQua());
        holder.setText(R.id.tv_unit, item.getUnit());
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The position is in the filtered list, which is the list changeNumber reads from.
            changeNumber(position);
            }
        });
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        isShowCommit();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = ((IncomeList_Activity) getActivity()).getSheetID();

        // Items come newest first (id desc); for each item its plan items are queried, and for
        // each plan its KPI rows, so the result carries the full tree that a later delete walks.
        RxJavaHelper
                .getHelper()
                .RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IncomeListItems>() {
            @Override
            public List<IncomeListItems> onCall() {
                List<IncomeListItems> exItemList = DataSupport.where("sheetid=? and usercode=?",sheetID,userCode)
                        .order("id desc").find(IncomeListItems.class);

                for (IncomeListItems items : exItemList) {
                    List<IncomeListPlanItems> planItemsList = DataSupport.where("IncomeListItems_ID=?", "" + items.getId())
                            .find(IncomeListPlanItems.class);

                    for (IncomeListPlanItems plan: planItemsList) {
                        List<IncomeListItemsKPI> kpiList = DataSupport.where("IncomeListPlanItems_ID=?", "" + plan.getId())
                                .find(IncomeListItemsKPI.class);
                        plan.setCommentList(kpiList);
                    }
                    items.setCommentPlanList(planItemsList);
                }

                return exItemList;
            }

            @Override
            public void onNext(List<IncomeListItems> list) {
                list2_tag=list;
                // Applies the current search text so a reload keeps the visible filter.
                notifyEditTextDate(stredittext);

                // With no rows the empty view is shown and the search box is cleared and hidden,
                // so no stale filter hides rows on a later load.
                if (list.size()==0){
                    loadService.showCallback(EmptyCallback.class);
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                }else{
                    uEditText.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }



    /**
     * Recomputes the sheet totals for by_id: the query sums qua over all item lines with the same
     * sheet, goods ID and SNID, joined to the sheet row for the current user.
     * NumberCount.inputCursor fills a sheet object from the cursor, and its sumQua and state are
     * written to every IncomeListSheet row with that sheet, goods ID and SNID. Run after a delete,
     * the sum no longer counts the deleted line.
     */
    private void notifyDataToSheet(){
        if (by_id == null) return;
        String sheetID=by_id.getSheetID();
        String goodsID=by_id.getGoodsID();
        String smid=by_id.getSNID();
        // These locals shadow the sheetID and userCode fields and come from the dialog's row.
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();

        String sql="select SUM(i.qua) as exCount ,e.qua ,e.state from " +
                "IncomeListItems as i  left join IncomeListSheet as e  " +
                "on  e.sheetid=i.sheetid  and  e.goodsid=i.goodsid and e.snid=i.snid " +
                "where   i.sheetid=? " +
                "and i.goodsid=? " +
                "and  e.usercode=? " +
                "and i.snid=? GROUP BY  i.goodsid,i.barcode,i.snid";
        Cursor cursor = DataSupport.findBySQL(sql, sheetID, goodsID, userCode, smid);
        IncomeListSheet sheet=new IncomeListSheet();

        NumberCount.inputCursor(cursor,sheet);
        ContentValues contentValues=new ContentValues();
        contentValues.put("sumQua",sheet.getSumQua());
        contentValues.put("state",sheet.getState());
        DataSupport.updateAll(IncomeListSheet.class, contentValues, "sheetid=? and goodsid=? and snid=?", sheetID, goodsID, smid);
        // State "2" plays the error sound and shows the "quantity exceeded" message.
        if(sheet.getState().equals("2")){
          MsgUtil.playErr(getActivity());
            MsgUtil.alertbottom(getActivity(),"数量超出！");
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the adapter to the filtered list; initData fills it later.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);

        //输入框监听
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                stredittext=s;
                notifyEditTextDate(s);
            }
        });

    }

    /**
     * Keeps rows whose SNID contains the text; an empty string keeps all rows. Typing "12" keeps
     * SNIDs "12" and "312".
     */
    private void notifyEditTextDate(String s) {
        list2_tagnews.clear();
        for (int i=0;i<list2_tag.size();i++){
            if (list2_tag.get(i).getSNID().contains(s.toString())){
                list2_tagnews.add(list2_tag.get(i));
            }
        }
        notifyDataList(list2_tagnews);
    }


    private void changeNumber(final int position) {
        if (list2_tagnews.size() == 0) return;

        final IncomeListItems items = list2_tagnews.get(position);
        // Posts ProcState(true) so that subscribers set their reload flag.
        EventBus.getDefault().post(new ProcState(true));

        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {

            @Override
            public void onView(DialogController controller, View view) {

              // Stores the row the dialog shows; the delete path's notifyDataToSheet and the edit
              // navigation both use it.
              by_id = list2_tagnews.get(position);
                controller.setText(R.id.tv_marketThreeph,""+StringUtils.stringisEmpty(by_id.getGdsName()));
                controller.setText(R.id.tv_marketThreetag,"("+by_id.getSNID()+")"+by_id.getGoodsID());
                controller.setText(R.id.tv_marketthreename,""+ StringUtils.stringisEmpty(by_id.getBarCode()));
                controller.setText(R.id.tv_marketThreepeople,  SystemFields.sysCurrentUsers.get_UserCode());
                controller.setText(R.id.tv_marketThreetime, ""+by_id.getDateTime());

                controller.getview().findViewById(R.id.tv_marketThreeUnit).setVisibility(View.GONE);
                // The quantity field and the base field are hidden, so the dialog only confirms an
                // action and takes no new value.
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, "" + by_id.getQua());
                editText.setVisibility(View.GONE);
                controller.getview().findViewById(R.id.tv_marketThree_base).setVisibility(View.GONE);
            }
            @Override
            public void onCenterClick(DialogController centerclick,String edittext) {
                centerclick.cancel();
            }

            @Override
            public void onLeftClick(DialogController leftclick) {
                // Deletes the line's plan items, then the KPI rows of each plan, then the line
                // itself; the plan IDs come from the list loaded in initData, so KPI rows can be
                // removed after their plan rows are gone.
                try {
                    List<IncomeListPlanItems> IncomePlanItemsList = items.getCommentPlanList();
                    DataSupport.deleteAll(IncomeListPlanItems.class, "IncomeListItems_ID=?", "" + items.getId());
                    for (IncomeListPlanItems planItem : IncomePlanItemsList) {
                        DataSupport.deleteAll(IncomeListItemsKPI.class, "IncomeListPlanItems_ID=?", "" + planItem.getId());
                    }

                    int delcount = DataSupport.deleteAll(IncomeListItems.class, "id=?", "" + items.getId());

                    // A successful delete reloads the list; a zero count shows a "delete failed"
                    // message.
                    if (delcount > 0) {
                        initData();
                    } else {
                        MsgUtil.alert("删除失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    notifyDataToSheet();
                   leftclick.cancel();
                }
            }
            @Override
            public void onRightClick(DialogController rightclick) {
                rightclick.cancel();
                // Posts the reload flag so the list is read again when the edit screen returns and
                // onResume runs.
                EventBus.getDefault().post(new ProcState(true));
                Map bundle = new HashMap<>();
                bundle.put("StateType", "update");
                // The edit screen gets the row and the "update" StateType.
                bundle.put("incomeitems", by_id);
                NavigatorUtil.openActivity(getActivity(), IncomeListEdit_Activity.class, bundle);

            }
        }).show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per flagged event, then clears the flag so later resumes do not query
        // again.
        if(isupdate){
            initData();
            isupdate=false;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Stores the event's state; onResume acts on it.
        isupdate=event.isState();
        Log.e("event",event.isState()+getClass().getSimpleName());
    }
}
