/*
 * Shows the current user's picked rows (PickItems) for the activity's sheet as a searchable list,
 * and lets each row be deleted, or have its quantity and batch edited, through a dialog. initData
 * loads the rows in the background, filtered by sheet id and user code, and refills the shared
 * list2_tag that the adapter and search were bound to in onActivityCreated. After a delete or
 * edit, selPickItemsToExSheet recomputes that goods' picked total on the sheet, and then initData
 * reloads the list. The list also reloads whenever the fragment is shown again.
 */
package com.mibemex.activity.mes.yesorder_exload;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.PickItems;
import com.mibemex.model.PickSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcurentmentPicking_Two_fragment extends BaseListViewFragment {

    /**
     * Refilled in place by onNext rather than reassigned, so it stays the same instance that was
     * handed to initAdapter and openSearch.
     */
    public List<PickItems> list2_tag = new ArrayList<>();
    private String userCode;

    private ProcPickingActivity activity;
    private String sheetID;

    @Override
    public void initData() {
        activity = (ProcPickingActivity) getActivity();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Read from the activity on every load, so a sheet id changed elsewhere takes effect at
        // the next reload.
        sheetID = activity.getSheetID();
        RxJavaHelper.getHelper().RxGetData(getActivity(),loadService,new RxJavaHelper.RxReultlData<PickItems>(){

            @Override
            public List<PickItems> onCall() {
                // Rows come back newest id first, but onNext re-sorts them with Collections.sort,
                // so the order on screen follows PickItems' own comparison.
                List<PickItems> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(PickItems.class);
                return exItemList;
            }

            @Override
            public void onNext(List<PickItems> list) {
                Collections.sort(list);
                list2_tag.clear();
                list2_tag.addAll(list);
                notifyDataList(list2_tag);
                // An empty result hides the search box and shows the empty-state view; any rows
                // make the search box visible again.
                if (list.size() == 0) {
                    uEditText.setVisibility(View.GONE);
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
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
        initAdapter(list2_tag, R.layout.list_item_market_two_frag);
        openSearch(list2_tag, "");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Kept hidden until onNext knows whether there are rows to search.
        uEditText.setVisibility(View.GONE);

    }


    private void changeNumber(int position) {
        // goodsID and uuid are captured before the dialog opens, because list2_tag can be refilled
        // while the dialog is up; uuid identifies the row for both delete and update.
        final String goodsID = "" + list2_tag.get(position).getGoodsID();
        final String uuid = StringUtils.stringisEmpty(list2_tag.get(position).getUUID());
        // The left button deletes, the right button saves the edit, and the center button only
        // closes the dialog.
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController controller) {//删除
                try {
                    // Deletes every row with this uuid; a count of 0 means no row matched, so no
                    // total is recomputed.
                    int delcount = DataSupport.deleteAll(PickItems.class, "uuid=?", uuid);
                    if (delcount > 0) {
                        // The sheet total is recomputed from the remaining rows before the list
                        // reloads.
                        selPickItemsToExSheet(sheetID, goodsID);
                        initData();
                        MsgUtil.alert("删除成功！");
                    } else {
                        MsgUtil.alert("删除失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);
                } finally {
                    // The dialog closes whether the delete succeeded, matched nothing, or threw.
                    controller.cancel();
                }
            }

            @Override
            public void onRightClick(DialogController controller) {//修改
                String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();
                String BatNo = ((EditText) controller.getText(R.id.tv_marketThree_base)).getText().toString();
                // If CheckEditText rejects the quantity, nothing is saved, but the dialog still
                // closes at the end of the method.
                if (UIUtils.CheckEditText(Qua)) {
                    try {
                        // A fresh object carrying only the two edited fields; LitePal's updateAll
                        // writes what is set on it to the rows matching the uuid.
                        PickItems pickItems = new PickItems();
                        pickItems.setBarCodeUnLoad(Qua);
                        pickItems.setBatNo(StringUtils.stringisEmpty(BatNo));
                        int blnitem = pickItems.updateAll("uuid=?", uuid);
                        if (blnitem > 0) {
                            MsgUtil.alert("修改成功！");
                            selPickItemsToExSheet(sheetID, goodsID);
                            initData();
                        } else {
                            MsgUtil.alert("修改失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);

                    }
                }
                controller.cancel();


            }

            @Override
            public void onView(DialogController controller, View view) {
                // Fills the dialog from the row at the tapped position, using the list as it is
                // when the dialog opens.
                PickItems by_id = list2_tag.get(position);
                controller.findViewById(R.id.tv_marketThreeph).setVisibility(View.GONE);
                controller.setText(R.id.tv_marketThreetag, "" + by_id.getGdsBarCode());
                controller.setText(R.id.tv_marketthreename, "" + by_id.getGdsName());
                controller.setText(R.id.tv_marketThreepeople, "" + SystemFields.sysCurrentUsers.get_UserName());
                controller.setText(R.id.tv_marketThreetime, "" + by_id.getDateTime());
                controller.setText(R.id.tv_marketThreeUnit, "" + by_id.getUnit());
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, "" + by_id.getBarCodeUnLoad());
                editText.selectAll();
                controller.setTextEdit(R.id.tv_marketThree_base, StringUtils.stringisEmpty(by_id.getBatNo()));
                // The batch field is hidden, so onRightClick reads back the batch value loaded
                // here.
                controller.getText(R.id.tv_marketThree_base).setVisibility(View.GONE);
                controller.setTextEdit(R.id.tv_marketThree_base, by_id.getBatNo()).setHint("输入批号");
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();

            }
        }).show();
    }

    /**
     * 重新汇总该商品的拣货数量并写回单据，超出单据数量时报警
     */
    private void selPickItemsToExSheet(String sheetID, String goodsID) {
        // Sums BarCodeUnLoad over the picked rows of this sheet and goodsid. The query also
        // returns the sheet's own quantity qua.
        String sql = "select (select SUM(i.BarCodeUnLoad) from PickItems i where i.sheetid=e.sheetid and i.goodsid=e.goodsid) as SumQua ,e.qua  from PickSheet e where e.sheetid=? and e.goodsid=?";
        // For example, with picked rows of 3 and 2 for one goods and a sheet qua of 4, the query
        // yields SumQua 5 and qua 4.
        Cursor cursor = DataSupport.findBySQL(sql, sheetID, goodsID);
        List<PickSheet> list = HappySQL.cursor2VOList(cursor, PickSheet.class);
        // If no PickSheet row matches this sheet and goods, nothing is written and no warning
        // sounds.
        if (list.size() > 0) {
            PickSheet sheet = new PickSheet();
            String sumQua = list.get(0).getSumQua();
            // SUM gives null once no picked rows remain (for example after the last one is
            // deleted), and that is stored as "0".
            sheet.setSumQua(sumQua == null ? "0" : sumQua);
            sheet.updateAll("sheetid=? and goodsid=?", sheetID, goodsID);
            // With the numbers above, 4 < 5, so the error sound plays to flag over-picking.
            if (StringUtils.stringToFloat(list.get(0).getQua()) < StringUtils.stringToFloat(list.get(0).getSumQua())) {
                MsgUtil.playErr(getActivity());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads the rows, so changes made on other pages show up.
        if (!hidden) {
            initData();
        }
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        PickItems item = (PickItems) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, item.getGdsBarCode());
        ((TextView)holder.getView(R.id.tv_sheetid)).setVisibility(View.VISIBLE);
        // A non-empty SNID is shown as a prefix to the name, for example "(A1)" followed by the
        // goods name.
        String snid = StringUtils.stringisEmpty(item.getSNID());
        String gds;
        if (snid.length() == 0) {
            gds = item.getGdsName();
        } else {
            gds = "(" + snid + ")" + item.getGdsName();
        }
        holder.setText(R.id.tv_goodsname, gds);
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_qua, item.getBarCodeUnLoad());
        holder.setText(R.id.tv_unit, item.getUnit());
        // Numbers rows counting down, so with 10 rows position 0 gets 10; the view was hidden
        // above.
        holder.setText(R.id.marke_tv_number, "" + (list2_tag.size() - position));
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position);
            }
        });
        // Highlights searchStr inside each displayed field; the tv_sheetid view shows the batch
        // number.
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), StringUtils.stringisEmpty(item.getGdsBarCode()), searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "[" + item.getGoodsID() + "]", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), gds, searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), item.getUnit(), searchStr);
        holder.setText(R.id.tv_time, item.getDateTime());
        holder.setText(R.id.tv_qua, item.getBarCodeUnLoad());
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_sheetid), item.getBatNo(), searchStr);
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position);
            }
        });

    }
}
