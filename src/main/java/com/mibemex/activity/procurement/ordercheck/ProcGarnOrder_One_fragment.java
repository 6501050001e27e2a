/*
 * Drives a goods-receipt check screen. The user enters or scans a sheet ID, the sheet's lines are
 * fetched from the server and saved locally per user, and scanned barcodes are then saved as item
 * rows and summed against each line's planned quantity. Server replies arrive in
 * endPostRequestList, which sends sheet results to the import path and barcode results to
 * scanGoods. After each item save, refreshSheetData writes the line's totals and state, and
 * finaAll rebuilds the list from the local database. The current sheet ID is kept by Get_ID_util,
 * and ProcState events set isupdate so the list reloads the next time the fragment is shown.
 */
package com.mibemex.activity.procurement.ordercheck;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.GoodsChk;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IoItemsERP;
import com.mibemex.model.IoSheetERP;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ProcGarnOrder_One_fragment extends ScanNetFragment implements ICheckData<IoSheetERP, IoItemsERP, GoodsNumberData> {

    /**
     * Sheet ID that was typed or scanned in the sheet dialog, or picked from the search list;
     * getParams sends it with the sheet request.
     */
    private String dialogtext;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ulistview)
    ListView uListView;
    /**
     * thisEdittext and thisdialog hold the open sheet-ID dialog while the camera scanner runs, so
     * that onActivityResult can fill the dialog and close it.
     */
    EditText thisEdittext;
    AlertDialog thisdialog;
    @BindView(R.id.tv_total1)
    TextView tvTotal1;
    @BindView(R.id.tv_total2)
    TextView tvTotal2;
    @BindView(R.id.tv_total3)
    TextView tvTotal3;
    @BindView(R.id.tv_total4)
    TextView tvTotal4;
    @BindView(R.id.btnright)
    Button btnright;
    private MyAdapter myadapter;
    private String Ex_SendSheetID = APIConst.Io_SendSheetID;
    private String Io_SendBarCode = APIConst.Io_SendBarCode;
    private String sheetid;
    /**
     * Request code shared by startActivityForResult in dialogedittext and by the check in
     * onActivityResult.
     */
    private final int PHOTO_PIC_Location = 1;
    /**
     * Backing list of the adapter. refreshSheetTitle clears it and finaAll refills it, so the
     * adapter always shows this one list instance.
     */
    private List<IoSheetERP> listExsheet = new ArrayList<>();
    /**
     * Quantity given to scanned items that are saved without a quantity dialog. It starts at 1 and
     * is set from tvNumber's number dialog.
     */
    public String defQua = "1";
    /**
     * Set by ProcState events and checked in onHiddenChanged, which reloads once when the fragment
     * becomes visible.
     */
    private boolean isupdate;
    /**
     * Items from the last barcode reply after GoodsChk.isContains, kept so the GList branch can
     * pass them to GoodsChk.saveGoodsChk.
     */
    private List<IoItemsERP> exSheetModels;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.proc_one_erp, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
        uListView.setDivider(new ColorDrawable(0));
        uListView.setDividerHeight(1);
        // finaAll runs here and also in initData. Because refreshSheetTitle clears the list first,
        // repeated calls do not duplicate rows.
        finaAll();
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is created only once and bound to listExsheet; later calls only reload the
        // data.
        if (myadapter == null) {
            myadapter = new MyAdapter(getActivity(), listExsheet, R.layout.list_item_market_one_frag);
            uListView.setAdapter(myadapter);
        }
        finaAll();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Adds request fields to the base map depending on which request is being built. A flag
        // that matches neither request gets the base map unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Ex_SendSheetID) {
            // Sheet request: sends the entered sheet ID together with the computer and user codes.
            stateMap.put("strImSheetID", dialogtext);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Io_SendBarCode) {
            // Barcode request: sends the scanned text and the current sheet ID stored by
            // Get_ID_util.
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strImSheetID", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null));
        }
        return stateMap;
    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // The ProcState post runs before any check, so every reply, even an empty one, marks
            // the fragment for reload.
            EventBus.getDefault().post(new ProcState(true));
            // On an empty reply the server message is shown and nothing is saved; the finally
            // block still calls isShowCommit.
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }
            // Any flag other than the sheet request ends here. Barcode replies are passed on as
            // JSON together with the server message, which scanGoods uses to choose its branch.
            if (!flag.equals(Ex_SendSheetID)) {
                if (flag.equals(Io_SendBarCode)) {
                    scanGoods(JSONUtil.toJson(resultData), resultMsg);
                }
                return;
            }
            try {
                List<IoSheetERP> exSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), IoSheetERP.class);
                if (exSheetList.size() == 0) {
                    MsgUtil.alert("无数据！");
                    return;
                } else {
                    // getSearchSheetListDialog returns true when it shows a list to choose from;
                    // picking a row stores that row's sheet ID and requests the sheet again. When
                    // it returns false, the reply is taken as the sheet's lines and imported
                    // below.
                    boolean isSearch = DialogListChose.getSearchSheetListDialog(getActivity(), "", resultMsg, exSheetList, new DisplayListDialog.ListDialogClickListener<IoSheetERP>() {
                        @Override
                        public void onItemClick(View view, IoSheetERP ex, int position, com.dialog.AlertDialog dialog) {
                            super.onItemClick(view, ex, position, dialog);
                            dialogtext = ex.getSheetID();
                            loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
                        }
                    });
                    if (!isSearch) {
                        // The title and ID of the sheet are stored before any save, so finaAll and
                        // later barcode requests use this sheet even when its rows already exist
                        // locally.
                        Get_ID_util.getsetIoCheckSheetTitle(getActivity(), true, resultMsg);
                        List<IoSheetERP> IoSheetERPs = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), IoSheetERP.class);
                        // The first row's sheet ID stands for all rows; both the duplicate check
                        // and the cleanup use it.
                        String sheetid = IoSheetERPs.get(0).getSheetID();
                        Get_ID_util.getsetIoCheckSheetID(getActivity(), true, sheetid);
                        // A sheet already saved for this user is not imported again; its stored
                        // rows are only shown.
                        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(IoSheetERP.class);
                        if (isCount != 0) {
                            MsgUtil.alert("本地已存在！已加载");
                        } else {
                            // True only when every row saves; on any failure the saved rows are
                            // removed so the sheet can be imported again.
                            boolean resultmsgs = true;
                            for (int i = 0; i < IoSheetERPs.size(); i++) {
                                IoSheetERP sheet = IoSheetERPs.get(i);
                                resultmsgs &= saveSheet(sheet);
                            }
                            if (!resultmsgs) {
                                DataSupport.deleteAll(IoSheetERP.class, "sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode());
                            }
                            MsgUtil.alert(!resultmsgs ? "保存失败" : "保存成功");
                        }
                        finaAll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The inner catch covers parsing and import, so a failure there shows the error
                // dialog while the outer finally still runs.
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // Runs after every reply, including early returns and caught errors.
            isShowCommit();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed sheet request reopens the sheet-ID dialog so the user can try again. A failed
        // barcode request reloads the list and shows the server message.
        if (flag.equals(Ex_SendSheetID)) {
            MsgUtil.alert(resultMsg);
            dialogedittext();
        } else if (Io_SendBarCode.equals(flag)) {
            finaAll();
            MsgUtil.alert(resultMsg);
        }
    }

    public void finaAll() {
        // refreshSheetTitle clears listExsheet and updates the totals first. Rows are then loaded
        // only when a sheet ID is stored, so with no sheet the list stays empty.
        refreshSheetTitle(false);
        sheetid = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null);
        if (!sheetid.isEmpty()) {
            // Only lines that still need attention are listed: state "2", or a received quantity
            // that differs from the planned one. For example, a line with qua 10, sumqua 10 and
            // state "0" is left out, while sumqua 7 is shown.
            List<IoSheetERP> exSheetList = DataSupport.where("sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid, SystemFields.sysCurrentUsers
                    .get_UserCode(), "2").order("snid").find(IoSheetERP.class);

            if (MainApplication.R9BatNoIsVisi()) {
                // When batch numbers are enabled, each row's extended text is set to its batch
                // total. Unlike the adapter's batch queries, this sum also filters by SheetID.
                for (IoSheetERP tag : exSheetList) {
                    // Summed over the batch records of this line, user and sheet.
                    Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=? and SheetID=?", "IOIM",
                            tag.getGoodsID(), tag.getSNID(), tag.getUserCode(), tag.getSheetID()).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                    tag.setExtended(StringUtils.subNumberText(count.toString()));
                }
            }
            // The rows are sorted again with IoSheetERP's own ordering after the snid order from
            // the query.
            Collections.sort(exSheetList);
            listExsheet.addAll(exSheetList);
        }
        // The adapter is only told about the new rows once initData has created it.
        if (myadapter != null) {
            myadapter.setListDatas(listExsheet);
            myadapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化点击事件
     **/
    @Override
    protected void initListener() {
        //设置数量
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        // The new quantity becomes the default for the direct saves in scanGoods.
                        defQua = nuber;
                        tvNumber.setText(defQua);
                    }

                }, getActivity(), defQua, "");
            }
        });
        //ListView点击事件
        uListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listclickDialog(position);
            }
        });
    }

    /**
     * ListView点击事件的Dialog
     **/
    public void listclickDialog(int position) {
        // position indexes listExsheet directly; this matches the adapter because both use the
        // same list.
        final IoSheetERP exSheet = listExsheet.get(position);//获取该行的列表

        final String UUIDSheet = exSheet.getUUID();
        // Quantities and state are captured when the row is tapped, so quaFactory judges the
        // values as they were then.
        final String sumQua = "" + StringUtils.stringToFloat(exSheet.getSumQua());//已收数量
        final String Qua = "" + StringUtils.stringToFloat(exSheet.getQua());//采购数量
        final String stateone = StringUtils.stringisEmpty(exSheet.getState());   //状态
        final String remark = StringUtils.stringisEmpty(exSheet.getRemark());//备注

        DialogUtil.OnDialogEditClick o;
        DialogUtil.showDialogEditTip(getActivity(), "校验操作", o = new DialogUtil.OnDialogEditClick() {

            @Override
            public void onLeftClick(DialogController leftclick) {
                if (leftclick != null)
                    leftclick.cancel();
            }

            @Override
            public void onRightClick(DialogController controller) {
                try {
                    // Any exception from quaFactory, such as an unparseable state, is printed, and
                    // the dialog still closes in the finally block.
                    quaFactory(sumQua, Qua, stateone, UUIDSheet);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    controller.cancel();
                }
            }

            @Override
            public void onView(DialogController controller, View view) {
                controller.setText(R.id.dialog_tv_center, "");
                EditText edit = view.findViewById(R.id.dialog_et_center);
                edit.setHint("缺货填写备注");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                edit.setText(remark);
                try {
                    // The state is read fresh from the database by UUID, and the dialog offers the
                    // opposite state. "0" offers shortage, "1" opens the remark box with a save
                    // button and offers normal, and any other value offers a combined choice.
                    List<IoSheetERP> exSheets = DataSupport.where("uuid=?", UUIDSheet).find(IoSheetERP.class);
                    String state2 = exSheets.get(0).getState();
                    if ("0".equals(state2)) {
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为缺货");
                    } else if ("1".equals(state2)) {
                        edit.setVisibility(View.VISIBLE);
                        controller.setText(R.id.dialog_btn_center, "保存");
                        view.findViewById(R.id.img_line2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dialog_btn_center).setVisibility(View.VISIBLE);
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为正常");
                        InputMethodControl.FocusController(controller, getActivity(), edit);
                    } else {
                        controller.setTextBtn(R.id.dialog_tv_enter, "正常/缺货");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                }
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                // A fresh object with only the remark set, so updateAll writes just the remark to
                // the row with this UUID. The list reloads only when a row changed.
                IoSheetERP exSheet = new IoSheetERP();
                exSheet.setRemark(edittext);
                int upcount = exSheet.updateAll("uuid=?", UUIDSheet);
                if (upcount > 0) {
                    finaAll();
                }
                controller.cancel();
            }
        }).show();
    }

    /**
     * 校验操作数量判定
     **/
    public void quaFactory(String sumQua, String Qua, String stateone, String uuidSheet) {
        // Toggles a line between normal ("0") and shortage ("1"). Any empty input makes it return
        // without a change.
        if (!TextUtils.isEmpty(sumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(stateone)) {
            float sumQua2 = Float.parseFloat(sumQua);
            float Qua2 = Float.parseFloat(Qua);
            // A line cannot be marked short once the received quantity reaches the planned one
            // while the line is normal. For example, 10 received of 10 with state 0 is refused; 7
            // of 10 goes on to the toggle.
            if (sumQua2 > Qua2 || (sumQua2 == Qua2 && Integer.parseInt(stateone) == 0)) {
                MsgUtil.alert("已达到计划数量，不能设为缺货。");
                return;
            } else {
                List<IoSheetERP> exSheetList = DataSupport.where("uuid=?", uuidSheet).find(IoSheetERP.class);
                if (exSheetList.size() > 0) {
                    int state = StringUtils.stringToInt(exSheetList.get(0).getState());
                    IoSheetERP exSheet = new IoSheetERP();
                    // The stored state, not the captured one, decides the toggle: "0" becomes "1"
                    // and anything else becomes "0". Going from "1" back to normal also clears the
                    // remark.
                    exSheet.setState(state == 0 ? "1" : "0");
                    if (state == 1) {
                        exSheet.setRemark("");
                    }
                    int upcount = exSheet.updateAll("uuid=?", uuidSheet);
                    if (upcount > 0) {
                        finaAll();
                    }
                    // showState gets the new state: a stored 0 reports shortage (1), and any other
                    // value reports normal (0).
                    showState(state != 0 ? 0 : 1);
                } else {
                    return;
                }
            }
        } else {
            return;
        }
    }

    /**
     * 提示修改后的状态
     **/
    public void showState(int state) {
        // Only 0 and 1 produce a message; other values show nothing.
        if (state == 0) {
            MsgUtil.alert("已修改为正常");
            return;
        } else if (state == 1) {
            MsgUtil.alert("已修改为缺货");
            return;
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // A scan reloads with the barcode request, and its reply goes through endPostRequestList
        // to scanGoods.
        loadPost(Io_SendBarCode, Io_SendBarCode, "加载中......");
    }

    /******* 扫描商品后数据集 *******/
    public void scanGoods(String json, final String resultMsg) {
        try {
            // Parses the items from the barcode reply. resultMsg chooses the path: "GList" is a
            // goods-list pick that is checked against the sheet and resent as a new barcode
            // request; anything else saves the picked item.
            List<IoItemsERP> list = JSONUtil.parseJsonArrayWithGson(json, IoItemsERP.class);
            if (list.size() == 0) {
                MsgUtil.alert("无数据！");
                return;
            }
            exSheetModels = GoodsChk.isContains(list);
            DialogListChose.getListDialog(getActivity(), "", exSheetModels, new DialogListChose.onShowList<IoItemsERP>() {
                @Override
                public void onItemData(final IoItemsERP pickItems, Object object) {
                    if ("GList".equals(resultMsg)) {
                        // An item with no sheet ID is not on the current sheet, so it is rejected
                        // with an error sound.
                        if (StringUtils.stringisEmpty(pickItems.getSheetID()).isEmpty()) {
                            MsgUtil.alert("该条码不存在该单据中！");
                            MsgUtil.playErr(getActivity());
                        } else {
                            GoodsChk.saveGoodsChk(exSheetModels, pickItems);
                            // The edit text is rewritten with the "GList" prefix and the picked
                            // barcode before the request, because getParams sends getEditText as
                            // strBarCode.
                            setEditText("GList" + pickItems.getScanBarCode());
                            loadPost(Io_SendBarCode, Io_SendBarCode, "加载中......");
                        }
                    } else {
                        // With the confirm box enabled, every pick goes through a dialog. Items
                        // flagged GoodsUnitsSet open the unit dialog; all others open the quantity
                        // dialog with main quantity 0, piece quantity 1 and the batch number taken
                        // from the serial number.
                        if (MainApplication.getWebConfig().isConfirmBoxVisi()) {
                            if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                new ProcDiaog.Bulder(mContext).jisuan(pickItems).scanProc(pickItems, new ProcClcik<IoItemsERP>() {
                                    @Override
                                    public void onRight(IoItemsERP ioItemsERP, DialogController dialog) {
                                        // After a save, a total above plan only triggers a
                                        // warning; refreshSheetData still writes the line's totals
                                        // and the list reloads. If the save fails, nothing is
                                        // refreshed.
                                        if (saveItems(ioItemsERP)) {
                                            if (detectionData(ioItemsERP)) {
                                                MsgUtil.playErr(getActivity());
                                                MsgUtil.alert("数量已超出");
                                            }
                                            refreshSheetData(getSUMItemData(ioItemsERP), ioItemsERP);
                                            finaAll();
                                        }
                                        dialog.cancel();
                                    }
                                }).show();
                            } else {
                                pickItems.setMQua("0");
                                pickItems.setPQua("1");
                                pickItems.setBatNo(pickItems.getSerialNo());
                                new ProcDiaog.Bulder(mContext).updataProc2(pickItems, new ProcClcik<IoItemsERP>() {
                                    @Override
                                    public void onRight(IoItemsERP ioItemsERP, DialogController dialog) {
                                        dialog.cancel();
                                        if (pickItems != null) {
                                            pickItems.setRef(StringUtils.stringisEmptyTo1(pickItems.getRef()));
                                        }
                                        if (saveItems(pickItems)) {
                                            if (detectionData(pickItems)) {
                                                MsgUtil.playErr(getActivity());
                                                MsgUtil.alert("数量已超出!");
                                            } else {
                                                MsgUtil.alert("保存成功!");
                                            }
                                            refreshSheetData(getSUMItemData(pickItems), pickItems);
                                            finaAll();
                                        }
                                    }
                                }).show();
                            }
                        } else {
                            // Without the confirm box, GoodsUnitsSet items still open the unit
                            // dialog, starting from zero quantities with piece quantity defQua.
                            // All other items are saved at once with quantity defQua.
                            if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                pickItems.setQua("0");
                                pickItems.setMQua("0");
                                pickItems.setPQua(defQua);
                                new ProcDiaog.Bulder(mContext).scanProc(pickItems, new ProcClcik<IoItemsERP>() {
                                    @Override
                                    public void onRight(IoItemsERP ioItemsERP, DialogController dialog) {
                                        if (saveItems(ioItemsERP)) {
                                            if (detectionData(ioItemsERP)) {
                                                MsgUtil.playErr(getActivity());
                                                MsgUtil.alert("数量已超出");
                                            }
                                            refreshSheetData(getSUMItemData(ioItemsERP), ioItemsERP);
                                            finaAll();
                                        }
                                        dialog.cancel();
                                    }
                                }).show();
                            } else {
                                if (pickItems != null) {
                                    pickItems.setRef(StringUtils.stringisEmptyTo1(pickItems.getRef()));
                                    if (!pickItems.getResultFlag().equals("GoodsUnitsSet")) {
                                        pickItems.setQua(defQua);
                                    }
                                }
                                if (saveItems(pickItems)) {
                                    if (detectionData(pickItems)) {
                                        MsgUtil.playErr(getActivity());
                                        MsgUtil.alert("数量已超出!");
                                    } else {
                                        MsgUtil.alert("保存成功!");
                                    }
                                    refreshSheetData(getSUMItemData(pickItems), pickItems);
                                    finaAll();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a ProcState event, the data is reloaded once and
        // the flag is cleared. isShowCommit runs on every show.
        if (!hidden) {
            if (isupdate) {
                isupdate = false;
                initData();
            }
            isShowCommit();
        }
    }

    @OnClick({R.id.btnright, R.id.tv_total1})
    public void onViewClicked(View view) {
        // Both bound views call this method. Only btnright acts; tv_total1 falls through to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.btnright:
                // With no current sheet, the sheet-ID dialog opens directly. Otherwise the user
                // confirms the change first, and the message says the present sheet's work stays
                // saved and is reloaded when its ID is entered again.
                if (TextUtils.isEmpty(Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null))) {
                    dialogedittext();
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示！").setMessage("本次作业未完成，是否变更单据？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                            dialogedittext();
                        }
                    }).setNegativeButton("否", null).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Handles only a successful scan with the PHOTO_PIC_Location request code, and only while
        // the sheet-ID dialog is still open. The result fills that dialog, becomes dialogtext and
        // starts the sheet request.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == PHOTO_PIC_Location) {
                String result_location = data.getExtras().getString("result");
                //遍历界面控件是否存在对话框显示，有即赋值给存在相应对话框
                if (thisdialog != null && thisdialog.isShowing()) {
                    thisEdittext.setText("" + result_location);
                    dialogtext = result_location;
                    thisdialog.dismiss();
                    loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
                }
            }
        }
    }

    private void dialogedittext() {
        // Entered text goes straight into the sheet request. The scan option remembers the dialog
        // and its field, then opens CaptureActivity, whose result comes back in onActivityResult.
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                //记下当前对话框和输入框，并打开扫码界面
                thisdialog = dialog;
                thisEdittext = editText;
                Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent3, PHOTO_PIC_Location);
                return null;
            }
        }, getActivity(), "请输入单据号");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    public boolean refreshSheetTitle(boolean isshowtitile) {
        // Clearing listExsheet here is what lets finaAll append rows without duplicating them.
        listExsheet.clear();
        isShowCommit();
        sheetid = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null);
        // Sheet ID and user code are escaped with sqlEscapeString because they are joined into the
        // SQL text. The query sums received and planned quantities over the current sheet's lines
        // for this user.
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from IoSheetERP e where  e.sheetid=" + DatabaseUtils.sqlEscapeString(String.valueOf(sheetid)) + " and e" +
                ".usercode=" + DatabaseUtils.sqlEscapeString(String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())) + " GROUP BY e.sheetid";
        String title = Get_ID_util.getsetIoCheckSheetTitle(getActivity(), false, null);
        // The returned text is shown only when isshowtitile is true, and the method returns false
        // in every case.
        final String strtitle = GoodsNumberData.pingDataTitle(sql, title, viewRoot);
        if (isshowtitile) {
            MsgUtil.alert(strtitle);
        }
        return false;
    }

    @Override
    public boolean saveSheet(IoSheetERP sheet) {
        // Each imported line gets a new UUID, which the list dialog and quaFactory use to find it.
        // The received quantity starts at 0, the state at "0" and the remark empty.
        sheet.setUUID(UUID.randomUUID().toString());
        sheet.setSumQua("0");
        sheet.setState("0");
        sheet.setGdsBarCode(StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        sheet.setRemark("");
        // save returns false when the row is not stored; the import loop collects this to decide
        // on cleanup.
        return sheet.save();
    }

    @Override
    public boolean saveItems(IoItemsERP ioItems) {
        // Each save inserts a new row with its own UUID and time, so repeated scans of one item
        // add rows that getSUMItemData totals.
        String uuid = UUID.randomUUID().toString();
        ioItems.setSNID(StringUtils.stringisEmpty(ioItems.getSNID()));
        ioItems.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        ioItems.setDateTime(DateUtils.getDate());
        ioItems.setUUID(uuid);
        return ioItems.save();
    }

    @Override
    public IoItemsERP findItem(String uuid) {
        // Returns the first row with this UUID, or null when there is none.
        List<IoItemsERP> ioItemsList = DataSupport.where("uuid=?", uuid).find(IoItemsERP.class);
        if (ioItemsList.size() > 0) {
            return ioItemsList.get(0);
        }
        return null;
    }

    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        // Both methods return true when at least one row with the UUID was changed or deleted;
        // zero rows gives false.
        int sum = DataSupport.updateAll(IoItemsERP.class, contentValues, "uuid=?", uuid);
        return sum > 0;
    }

    @Override
    public boolean deleteItems(String uuid) {
        int sum = DataSupport.deleteAll(IoItemsERP.class, "uuid=?", uuid);
        return sum > 0;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData data, IoItemsERP ioItems) {
        isShowCommit();
        IoSheetERP sheet = new IoSheetERP();
        // With null data, the line gets received 0, piece total 0 and state "0".
        sheet.setSumQua(data == null ? "0" : data.getExCount());
        sheet.setState("0");
        sheet.setSumPQua(data == null ? "0" : data.getSumPQua());
        if (data != null) {
            // The state follows the totals: received above planned gives "2", otherwise it stays
            // "0". For example, exCount 12 against qua 10 gives "2", while 10 or 7 against 10
            // gives "0". A non-numeric total makes parseFloat throw NumberFormatException.
            if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                sheet.setState("2");
            } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                sheet.setState("0");
            }
        } else {
            sheet.setState("0");
        }
        // Matched against the current sheet ID field, not the sheet ID of the scanned item, and
        // limited to the current user's sheet rows.
        int bool = sheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", sheetid, ioItems.getGoodsID(), ioItems.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        if (bool > 0) {
            finaAll();
        }
        // The event is posted even when no row matched, and the method returns false in every
        // case.
        EventBus.getDefault().post(new ProcState(true));
        return false;
    }

    @Override
    public void showContent(IoItemsERP ioItems) {

    }

    @Override
    public GoodsNumberData getSUMItemData(IoItemsERP ioItems) {
        // Returns null when ioItems is null or when no scan row matches the sheet line.
        if (ioItems != null) {
            String goodsID = ioItems.getGoodsID();
            String snid = StringUtils.stringisEmpty(ioItems.getSNID());
            String sheetid = ioItems.getSheetID();
            // exCount sums the scanned quantities of one line and e.qua is its planned quantity.
            // Example: scans of 3 and 4 against 10 give exCount 7 and qua 10. The user filter
            // applies to both the sheet line and the scans.
            String sql = "select SUM(i.qua) as exCount ,SUM(i.pqua) as sumPQua,e.qua  from IoItemsERP i  inner join IoSheetERP e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid and e.usercode=i.usercode where e.sheetid=? and e.goodsid=?  and e.snid=? and e.usercode=? GROUP BY i.snid";
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID),
                    String.valueOf(snid), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean detectionData(IoItemsERP ioItems) {
        // For example, scans totalling 12 against a plan of 10 return true. A total of 0 returns
        // false whatever the plan.
        GoodsNumberData data = getSUMItemData(ioItems);
        return data != null && StringUtils.stringToFloat(data.getExCount()) != 0 && (StringUtils.stringToFloat(data.getExCount()) > StringUtils.stringToFloat(data.getQua()));
    }

    /**
     * 线程通知
     **/
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Only the flag is stored here; the reload happens in onHiddenChanged.
        isupdate = event.isState();
        Log.e("event", event.isState() + getClass().getSimpleName());
    }

    /******* 订单列表的适配器 *******/
    public class MyAdapter extends CommonAdapter<IoSheetERP> {
        public MyAdapter(Context ct, List list, int layoutId) {
            super(ct, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, IoSheetERP sheet) {

            // The row shows "(SNID)barcode", the goods ID with its name, and received over planned
            // quantity with the unit; the base field is always hidden.
            holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet
                    .getGdsBarCode()));
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
            holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText("" + sheet.getSumQua()));
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
            holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));

            String SumQua = sheet.getSumQua();//已收数量
            String Qua = sheet.getQua();//采购数量
            String state = sheet.getState();   //状态
            LinearLayout linearLayout = ((LinearLayout) holder.getView(R.id.llt));
            linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
            TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
            // Text, color and bold are reset first because rows are reused and would otherwise
            // keep the previous row's shortage marking.
            holder.setText(R.id.tv_marketone_state, "");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
            TextPaint tpaint = textView.getPaint();
            tpaint.setFakeBoldText(false);
            // Received at or below planned with a nonzero state marks the row short in red bold;
            // received above planned shows the abnormal-quantity text on orange. For example, 7 of
            // 10 with state "1" is short, and 12 of 10 is abnormal.
            if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
                try {
                    if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                        if (Integer.parseInt(state) != 0) {
                            textView.setText("缺货");
                            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                            tpaint.setFakeBoldText(true);
                        }
                    } else if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                        if (Integer.parseInt(state) != 0) {
                            textView.setText("缺货");
                            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                            tpaint.setFakeBoldText(true);
                        }
                    } else {
                        textView.setText("数量异常");
                        linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                }
            }


            // When batch numbers are enabled, each row gets a batch button. Binding the row posts
            // ProcState(true), which marks the fragment for reload when it is shown again.
            if (MainApplication.R9BatNoIsVisi()) {
                EventBus.getDefault().post(new ProcState(true));
                holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);
                if (!StringUtils.stringisEmpty(sheet.getRemark1()).isEmpty()) {
                    holder.setTextIsEmpty(R.id.expandTextView, sheet.getRemark1());
                } else {
                    holder.getView(R.id.expandTextView).setVisibility(View.GONE);
                }
                holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new BatNoDialog<BatchNoR9>(getActivity(), new BatNoDialog.BatNoAdapterListener() {
                            @Override
                            public String setBatNoDialogTitle(BatNoBean bean) {
                                return "【" + sheet.getGoodsID() + "】" + sheet.getGdsName() + "\t" + StringUtils.subNumberText("" + bean.getSheetQua());
                            }

                            @Override
                            public List<BatchNoR9> getData() {
                                // Batch records are matched by goods, by line number (stored in
                                // SMID) and by user, newest first.
                                List<BatchNoR9> batchNoR9List = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM",
                                        sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).order("id desc").find(BatchNoR9.class);
                                return batchNoR9List;
                            }

                            @Override
                            public boolean saveData(List<BatchNoR9> resultList, BatNoBean bean) {
                                Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM",
                                        sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float
                                        .class);
                                // A new record is refused once the existing batch total reaches
                                // the line's sheet quantity from the bean. Otherwise only the
                                // first result entry is saved, with its quantity from
                                // StringUtils.Math_jian on the sheet quantity and that total.
                                if (count >= bean.getSheetQua()) {
                                    MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                    MsgUtil.playErr(getActivity());
                                    return false;
                                }
                                BatchNoR9 batchNoR9 = resultList.get(0);
                                batchNoR9.setGoodsID(sheet.getGoodsID());
                                batchNoR9.setGdsName(sheet.getGdsName());
                                batchNoR9.setSMID(sheet.getSNID());
                                batchNoR9.setSheetID(sheet.getSheetID());
                                batchNoR9.setBaseID(sheet.getBaseID());
                                batchNoR9.setBaseName("");
                                batchNoR9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                                batchNoR9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                                batchNoR9.setBatchNoType("IOIM");
                                batchNoR9.setBatchNoQua(StringUtils.Math_jian(bean.getSheetQua(), count.floatValue()));
                                return batchNoR9.save();
                            }

                            @Override
                            public boolean dialogClose(View view, int position, com.dialog.AlertDialog mAlertDialog) {
                                // Closing the dialog reloads the data so the batch totals in the
                                // list update; the method returns false.
                                initData();
                                return false;
                            }

                            @Override
                            public BatNoBean checkMaxQua(float currentQua) {
                                // Builds the bean from the existing batch total, the quantity
                                // being entered, and the received total on the sheet line.
                                Float r9Qua = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM",
                                        sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float
                                        .class);
                                Float goodsCount = DataSupport.where("SheetID=? and GoodsID=? and SNID=? and UserCode=?", sheet.getSheetID(),
                                        sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(IoSheetERP.class, "SumQua", Float.class);
                                return new BatNoBean(r9Qua, currentQua, goodsCount);
                            }
                        });
                    }
                });
            } else {
                holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
                holder.getView(R.id.expandTextView).setVisibility(View.GONE);
            }

        }
    }
}
