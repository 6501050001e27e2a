/*
 * Lists each stored shipment-back row for the current user, warehouse and shipment type, newest
 * first, and lets the user delete a row or edit its quantity and batch number. initData queries
 * the rows, switches between the empty page and the list, and reverses the result for display.
 * Each row's button opens a three-button dialog in lvItemOnclickDialog. Its delete and modify
 * handlers change the stored row by uuid, post a ProcState(true) event on EventBus so other
 * listeners can refresh, and then call initData again. All list positions refer to the reversed
 * list held in shipmentList.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipmentback;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ShipmentBack;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ShipmentBack_Two_fragment extends BaseListViewFragment {
    private ShipmentBack_Activity activity;
    private List<ShipmentBack> shipmentList = new ArrayList<>();
    private String regionID;

    @Override
    protected View initView() {
        // The activity must be captured before any data load, since initData reads the selected
        // warehouse from it.
        activity = (ShipmentBack_Activity) getActivity();
        View view = super.initView();
        initAdapter(shipmentList, R.layout.list_item_market_two_frag);
        return view;
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T t) {
        try {
            ShipmentBack item = (ShipmentBack) t;
            // Because the list is shown reversed, counting down from the size keeps each row's
            // stored order number; with three rows, the one at position 0 shows 3.
            holder.setText(R.id.marke_tv_number, shipmentList.size() - position + "");
            holder.setText(R.id.tv_barcode, item.getSheetID());
            holder.setText(R.id.tv_goodsname, item.getGdsName());
            holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
            holder.setText(R.id.tv_sheetid, item.getBatNo());
            holder.setText(R.id.tv_qua, item.getQua());
            holder.setText(R.id.tv_unit, item.getUnit());
            holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here indexes shipmentList as it is when the button is
                    // clicked, which initData may have replaced in the meantime.
                    lvItemOnclickDialog(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void initData() {
        regionID = activity.getBase().get_BaseID();
        isShowCommit();
        // The query result replaces the field with a new list, and that new list is what later
        // dialog lookups and notifyDataList use.
        shipmentList = DataSupport.where("regionid=? and usercode=? and  sheetType=?",
                regionID, SystemFields.sysCurrentUsers.get_UserCode(),
                MainApplication.shipmentType + "").find(ShipmentBack.class);

        if (loadService != null) {
            loadService.showCallback(SuccessCallback.class);
        }
        // No matching rows: hide the list and show the empty page with the no-detail message.
        if (shipmentList.size() == 0) {
            uListview.setVisibility(View.INVISIBLE);
            if (loadService != null) {
                loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无明细数据！");
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            loadService.showCallback(SuccessCallback.class);
            uListview.setVisibility(View.VISIBLE);
            // Reverses the stored order so that the most recently saved rows appear at the top.
            Collections.reverse(shipmentList);
        }
        notifyDataList(shipmentList);
    }

    /**
     * 自定义布局Dialog弹出
     *
     * @param position 点击位置
     */
    private void lvItemOnclickDialog(final int position) {
        // Left button deletes, centre button only closes, right button saves the edited quantity
        // and batch number; onView fills the dialog before it is shown.
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                try {
                    String uuid = shipmentList.get(position).getUuid();
                    // Rows are matched by uuid, so the delete removes every stored row carrying
                    // that uuid.
                    int bln = DataSupport.deleteAll(ShipmentBack.class, "uuid=?", uuid);
                    if (bln > 0) {
                        MsgUtil.alert("删除成功！");
                    }
                    // The event is posted even when nothing was deleted, so listeners refresh in
                    // either case.
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    leftclick.cancel();
                }
            }

            @Override
            public void onRightClick(DialogController controller) {
                try {
                    String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();
                    String BatNO = ((EditText) controller.getText(R.id.tv_marketThree_base)).getText().toString();
                    // The update runs only when the quantity text passes UIUtils.CheckEditText;
                    // otherwise the dialog still closes in finally and the edit is discarded.
                    if (UIUtils.CheckEditText(Qua)) {//判断数量
                        String uuid = shipmentList.get(position).getUuid();
                        // A blank entity with only quantity and batch number set, so LitePal's
                        // updateAll writes just those fields to the rows matching the uuid.
                        ShipmentBack shipment = new ShipmentBack();
                        shipment.setQua(Qua);
                        shipment.setBatNo(BatNO);
                        int bln = shipment.updateAll("uuid=?", uuid);
                        if (bln > 0) {
                            MsgUtil.alert("修改成功！");
                        }
                        EventBus.getDefault().post(new ProcState(true));
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    controller.cancel();
                }
            }

            @Override
            public void onView(DialogController controller, View view) {
                ShipmentBack by_id = shipmentList.get(position);
                // The dialog cannot be dismissed by touching outside it; it closes only through
                // one of its three buttons.
                controller.setCancelabl(false)
                        .setAttr(Gravity.CENTER, 8);
                controller.setText(R.id.tv_marketThreeph, by_id.getBarCode());
                controller.setText(R.id.tv_marketThreetag, by_id.getRegionName() + "");
                controller.setText(R.id.tv_marketthreename, "【" + by_id.getGoodsID() + "】" + by_id.getGdsName());
                controller.setText(R.id.tv_marketThreepeople, by_id.getUserName() + "");
                controller.setText(R.id.tv_marketThreetime, by_id.getDateTime() + "");
                controller.setText(R.id.tv_marketThreeUnit, by_id.getUnit() + "");
                // The quantity field is prefilled and fully selected so that typing replaces the
                // old value instead of appending to it.
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, by_id.getQua() + "");
                editText.selectAll();
                controller.getview().findViewById(R.id.tv_marketThree_base).setVisibility(View.VISIBLE);
                controller.setTextEdit(R.id.tv_marketThree_base, by_id.getBatNo()).setHint("输入批号");
                // The row's result flag and the batch-number field are passed to UIUtils.isGoods,
                // which receives the batch view together with the flag.
                UIUtils.isGoods(by_id.getResultFlag(), controller.getview().findViewById(R.id.tv_marketThree_base));
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();
            }
        }).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Same refresh rule as the summary tab: reload only when shown while the isupdate flag
            // is set, then clear the flag.
            if (isupdate) {
                initData();
                isupdate = false;
            }
        }
    }


}
