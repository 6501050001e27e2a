/*
 * Shows the current user's picked items for the current pick sheet in a searchable list, and lets
 * the user edit or delete each item and, when batch entry is enabled, record batch quantities for
 * it. initData reads the EoItem rows from LitePal through RxJavaHelper and hands them to the
 * SearchListViewList created in onActivityCreated. After an edit or delete, selEoItemToEoSheet
 * re-sums the item quantities into the matching EoSheet row and marks that row with state "2" when
 * the sum exceeds the sheet quantity. Posting a ProcState event sets isupdate, and the next time
 * the fragment is shown, onHiddenChanged reloads the list.
 */
package com.mibemex.activity.r9.picking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dialog.AlertDialog;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.EoItem;
import com.mibemex.model.EoSheet;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.SearchListViewList;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Sales_picking_Two_fragment extends BaseListViewFragment {

    /**
     * Stays null until onActivityCreated builds it, so initData's onNext depends on
     * onActivityCreated having run first.
     */
    private SearchListViewList listViewList;
    /**
     * Only seeds the adapter at creation. initData later replaces this reference with each fetched
     * list and passes that list to notifyDataSetChanged.
     */
    public List<EoItem> list2_tag = new ArrayList<>();
    /**
     * Stale-data flag. onEventMainThread sets it from ProcState, and onHiddenChanged clears it
     * when it triggers a reload.
     */
    private boolean isupdate = false;

    @Override
    protected <T> void convertSearch(ViewHolder holder, int position, T obj, String searchStr) {
        super.convertSearch(holder, position, obj, searchStr);
        final EoItem item = (EoItem) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode,"("+item.getSMID()+")"+ item.getGdsBarCode());
        holder.setText(R.id.tv_goodsname, item.getGdsName());
        holder.setText(R.id.tv_goodsid,"[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid,"" + item.getSheetID());
        holder.setText(R.id.tv_qua,StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_unit, item.getUnit());

        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);

            }
        });

        // Both branches set the batch button's visibility explicitly, because a reused row view
        // would otherwise keep the state set for an earlier row.
        if(MainApplication.R9BatNoIsVisi()){

            holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);

            holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new BatNoDialog<BatchNoR9>(getActivity(), new BatNoDialog.BatNoAdapterListener() {

                        @Override
                        public String setBatNoDialogTitle(BatNoBean bean) {
                            // The title is the goods ID in 【】 brackets, then the goods name, a
                            // tab, and the sheet quantity formatted by subNumberText.
                            return "【"+item.getGoodsID()+"】"+item.getGdsName()+"\t"+StringUtils.subNumberText(bean.getSheetQua()+"");
                        }

                        @Override
                        public List<BatchNoR9> getData(){
                            // Loads the "EoEx" batch rows saved for this goods, SMID and item user
                            // code, newest first.
                            List<BatchNoR9> batchNoR9List=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?","EoEx",item.getGoodsID(),item.getSMID(),item.getUserCode()).order("id desc").find(BatchNoR9.class);
                            return batchNoR9List;
                        }


                        @Override
                        public boolean saveData(List<BatchNoR9> resultList,BatNoBean bean){

                            // Sums the quantity already assigned to batches. If that total already
                            // reaches the sheet quantity, the save is refused with an error sound.
                            // For example, a sheet quantity of 10 with 10 already assigned is
                            // refused, while 9.5 assigned lets the save go on.
                            Float count=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?","EoEx",item.getGoodsID(),item.getSMID(),item.getUserCode()).sum(BatchNoR9.class,"BatchNoQua",Float.class);
                            if(count>=bean.getSheetQua()){
                                MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                MsgUtil.playErr(getActivity());
                                return false;
                            }

                            // Only the first entry of resultList is filled and saved, so an empty
                            // list would throw here. Its quantity is StringUtils.Math_jian applied
                            // to the sheet quantity and the existing total.
                            BatchNoR9 r9= resultList.get(0);
                            r9.setGoodsID(item.getGoodsID());
                            r9.setGdsName(item.getGdsName());
                            r9.setSMID(item.getSMID());
                            r9.setSheetID(item.getSheetID());
                            r9.setBaseID(item.getBaseID());
                            r9.setBaseName("");
                            r9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            r9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                            r9.setBatchNoType("EoEx");
                            r9.setBatchNoQua(StringUtils.Math_jian(bean.getSheetQua(),count));
                            return r9.save();
                        }

                        @Override
                        public boolean dialogClose(View view,int id,AlertDialog mAlertDialog){
                            // Posts ProcState(true) so that subscribed fragments, including this
                            // one, mark their data stale. It then reloads this list right away.
                            EventBus.getDefault().post(new ProcState(true));
                            initData();
                            return false;
                        }

                        @Override
                        public BatNoBean checkMaxQua(float singleQua){
                            // Builds the limits for the dialog from three values: the batch total
                            // already saved, the single quantity passed in, and the SumQua total
                            // of the EoSheet rows for this sheet, goods, SMID and user.
                            Float r9Qua=DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?","EoEx",item.getGoodsID(),item.getSMID(),item.getUserCode()).sum(BatchNoR9.class,"BatchNoQua",Float.class);
                            Float goodsCount=DataSupport.where("SheetID=? and GoodsID=? and SMID=? and UserCode=?",item.getSheetID(),item.getGoodsID(),item.getSMID(),item.getUserCode()).sum(EoSheet.class,"SumQua",Float.class);
                            return new BatNoBean(r9Qua,singleQua,goodsCount);
                        }

                    });
                }
            });
        }else{
            holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        isShowCommit();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // The rows are scoped to this sheet ID and the logged-in user's code.
        final String sheetID = Get_ID_util.getsetEoSheetID(getActivity(), false, "");
        // Shows the loading view before the query starts. onNext replaces it with either the empty
        // view or the success view.
        loadService.showCallback(LoadingCallback.class);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<EoItem>() {
            @Override
            public List<EoItem> onCall() {
                // Returns the rows newest first, ordered by descending id.
                List<EoItem> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(EoItem.class);
                return exItemList;
            }

            @Override
            public void onNext(List<EoItem> data) {

                list2_tag = data;
                // With no rows, the search box is hidden and the empty view is shown. Otherwise
                // the search text is cleared and the box is shown with its hint.
                if (list2_tag.size() == 0) {
                    uEditText.setVisibility(View.GONE);
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    uEditText.setText("");
                    uEditText.setVisibility(View.VISIBLE);
                    uEditText.setHint("输入序号查询");
                    uEditText.setVisibility(View.VISIBLE);
                    loadService.showCallback(SuccessCallback.class);
                }

                // The adapter is refreshed in both branches, so an empty result also clears the
                // rows shown before.
                listViewList.notifyDataSetChanged(list2_tag);

            }

            @Override
            public void onError(Throwable e) {
                // Query failures are shown as an error dialog with the exception's message.
                DialogUtil.ShowAlertDialogErr(getActivity(), e.getLocalizedMessage());

            }
        });


    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts on list2_tag, and searchListData ties uEditText to the list so that
        // typed text filters the rows.
        listViewList = new SearchListViewList<>(getActivity(), list2_tag, uListview
                , new Sales_picking_Two_fragment.listAdapter(mContext, list2_tag, R.layout.list_item_market_two_frag)).searchListData(uEditText, "");
    }


    /**
     * Opens the edit dialog for one item. The dialog's right action saves the edited copy, the
     * centre action deletes the row, and both then resync the sheet totals. The item's UUID is
     * captured first because both actions use it to find the row.
     */
    private void changeNumber(final EoItem eoItem) {

        final String uuid = eoItem.getUUID();

        // Marks other subscribed fragments stale before any change is made.
        EventBus.getDefault().post(new ProcState(true));
        ProcDiaog.Bulder builder = new ProcDiaog.Bulder(mContext);
        builder.updata(eoItem, new ProcClcik<EoItem>() {
            @Override
            public void onRight(EoItem ioItemsERP, DialogController dialog) {
                // updateAll returns the number of rows changed. Zero means no row with this UUID
                // was found, which is reported as a failure.
                int blnitem = ioItemsERP.updateAll("uuid=?", uuid);
                if (blnitem > 0) {

                    MsgUtil.alert("修改成功！");
                   // Recomputes the EoSheet total for this goods. That method also reloads the
                   // list itself when it updates a sheet row.
                   selEoItemToEoSheet(eoItem.getSheetID(), eoItem.getGoodsID(), eoItem.getSMID());

                    initData();
                    initData();
                } else {
                    MsgUtil.alert("修改失败！");
                }
                // The dialog is closed whether the update succeeded or failed.
                dialog.cancel();
            }

            @Override
            public void onCenter(EoItem ioItemsERP, DialogController dialog) {
                try {
                    EventBus.getDefault().post(new ProcState(true));
                    // Removes the item row before resyncing, so the item no longer counts in the
                    // recomputed sum.
                    DataSupport.deleteAll(EoItem.class, "uuid=?", uuid);
                    selEoItemToEoSheet(eoItem.getSheetID(), eoItem.getGoodsID(), eoItem.getSMID());
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                } finally {
                    // Closes the dialog even when the delete or the resync throws.
                    dialog.cancel();
                }

            }
        }).show();
    }

    /**
     * Recomputes one EoSheet row from its EoItem rows. The query sums item quantities joined to
     * the sheet row on sheet, goods and SMID for the current user. Grouping by goods with these
     * filters yields at most one row.
     */
    private void selEoItemToEoSheet(String sheetID, String goodsID, String smid) {

        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        try {
            String sql = "select SUM(i.qua) as exCount ,e.qua ,e.state " +
                    "from eoitem i " +
                    " inner join eosheet e " +
                    " on " +
                    " e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.smid=i.smid" +
                    " where i.sheetid=?" +
                    " and i.goodsid=? " +
                    " and i.smid=? and e.usercode=? GROUP BY i.goodsid";
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, sheetID, goodsID, smid, userCode), GoodsNumberData.class);
            // No row comes back when no items remain for this goods, for example after a delete.
            // The else branch then resets the sheet's SumQua and PQua to "0" and its state to "0".
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                EoSheet sheet = new EoSheet();
                sheet.setSumQua(data == null ? "0" : data.getExCount());
                // "0" is the default state. It becomes "2" only when the summed quantity is
                // greater than the sheet quantity: 12 against 10 gives "2", while 10 or 8 against
                // 10 keeps "0".
                sheet.setState("0");
                sheet.setPQua(data == null ? "0" : data.getSumPQua());

                if (data != null) {
                    if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                        sheet.setState("2");
                    } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                        sheet.setState("0");
                    }
                } else {
                    sheet.setState("0");
                }

                // The update matches on sheet, goods, SMID and user code, like the query above.
                int bool = sheet.updateAll("sheetid=? and goodsid=?  and smid=? and usercode=?", sheetID, goodsID, smid, userCode);
                // Alerts and reloads only when a sheet row was actually updated. An over-quantity
                // result plays the error sound and shows a bottom message.
                if (bool > 0) {
                    if (sheet.getState().equals("2")) {

                        MsgUtil.playErr(MainApplication.getContextObject());
                        MsgUtil.alertbottom(getActivity(), "数量超出！");
                    }
                    initData();
                }
            } else {

                EoSheet sheet = new EoSheet();
                sheet.setSumQua("0");
                sheet.setState("0");
                sheet.setPQua("0");
                // This branch does not reload the list. The callers in changeNumber reload it
                // after this method returns.
                sheet.updateAll("sheetid=? and goodsid=?  and smid=? and usercode=?", sheetID, goodsID, smid, userCode);
            }

        } catch (Exception e) {
            // Any failure, such as a quantity string that parseFloat cannot read, is caught and
            // shown as an error dialog instead of escaping to the caller.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and a ProcState has marked the data
        // stale. The flag is cleared before the reload, so it triggers only once.
        if (!hidden && isupdate) {
            isupdate = false;
            initData();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        isupdate = event.isState();
        Log.e("event",event.isState()+Sales_picking_Two_fragment.this.getClass().getSimpleName());
    }

}
