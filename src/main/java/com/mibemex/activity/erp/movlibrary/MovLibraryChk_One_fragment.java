/*
 * Runs a barcode check of a stock-move sheet in four steps. A sheet number typed or scanned at the
 * top is posted under the Mov_ChkSheetID flag, and the returned sheet rows are stored locally with
 * LitePal for the current user. A barcode in the bottom field is posted under Mov_ChkSheetBarCode,
 * the returned items are offered in a pick dialog, and the chosen item is optionally confirmed,
 * then saved as a MovLibraryChkItems row. After each save, getSUMItemData totals the scanned
 * quantity for that sheet line, refreshSheetData writes the total and a state (0 normal, 1 short,
 * 2 over) onto the sheet rows, and finaAll reloads the list and header. The current sheet ID and
 * title are read and written through Get_ID_util, and every reload consults them.
 */
package com.mibemex.activity.erp.movlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.GoodsChk;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.MovLibraryChkItems;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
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
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MovLibraryChk_One_fragment extends ScanNetFragment implements ICheckData<MovLibraryChkSheet, MovLibraryChkItems, GoodsNumberData> {

    /**
     * These flag strings serve both as the request key passed to loadPost and as the switch value
     * in getParams, endPostRequestList and endPostErr, so the same constant must be used for all
     * of them.
     */
    private static String Mov_ChkSheetID = APIConst.Mov_ChkSheetID;
    private static String Mov_ChkSheetBarCode = APIConst.Mov_ChkSheetBarCode;
    /**
     * Holds the items from the latest barcode lookup after GoodsChk.isContains, so the pick
     * callback can hand the whole set to GoodsChk.saveGoodsChk.
     */
    private List<MovLibraryChkItems> exSheetModels;
    private MyAdapter myadapter;
    /**
     * Backing list of the adapter; finaAll clears and refills this same instance rather than
     * replacing it, which is what lets notifyDataSetChanged show the new rows.
     */
    private List<MovLibraryChkSheet> listExsheet = new ArrayList<>();
    Button market_btn;

    TextView market_tv;

    TextView market_tvcount;

    TextView market_tvcount2;

    ListView marketoneLv;

    TextView tv_l1;

    TextView tv_total;


    /**
     * Default quantity applied to a scanned item when no confirm box is configured; tv_l1 shows it
     * and edits it, and it stays a string because it is set straight onto item quantity fields.
     */
    public String defQua = "1";

    @Override
    protected View initView() {

        // Inflates the layout and binds the header, list and buttons before the view is handed
        // back to the base fragment.
        View view = View.inflate(mContext, R.layout.market_send_one_frag, null);
        initViewfind(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
    }

    private void initViewfind(View view) {
        market_btn = (Button) view.findViewById(R.id.btnright);
        market_btn.setOnClickListener(this);
        marketoneLv = (ListView) view.findViewById(R.id.ulistview);
        marketoneLv.setDivider(new ColorDrawable(0));
        marketoneLv.setDividerHeight(DensityUtil.dip2px(getActivity(), 5));

        market_tv = (TextView) view.findViewById(R.id.tv_total1);
        market_tv.setOnClickListener(this);
        market_tvcount = (TextView) view.findViewById(R.id.tv_total3);
        market_tvcount2 = (TextView) view.findViewById(R.id.tv_total4);
        tv_total = (TextView) view.findViewById(R.id.tv_total2);
        tv_l1 = (TextView) view.findViewById(R.id.tv_number);


        // The adapter is created once, around listExsheet, so later refreshes only mutate that
        // list.
        if (myadapter == null) {
            myadapter = new MyAdapter(getActivity(), listExsheet, R.layout.list_item_market_one_frag);
            marketoneLv.setAdapter(myadapter);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == market_btn) {
            // Called with false and null, this reads the stored current sheet ID; empty means no
            // sheet is in progress, so the sheet prompt opens directly.
            String num = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), false, null);
            if (TextUtils.isEmpty(num)) {
                showScanEdit("", "请输入单据号");
            } else {
                // Local rows of the current sheet stay in the database, so entering that number
                // again takes the already-stored path in endPostRequestList and reloads them.
                new AlertDialog.Builder(getActivity())
                        .setTitle("系统提示！")
                        .setMessage("本次作业未完成，是否变更单据？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                                showScanEdit("", "请输入单据号");
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }

        } else if (v == market_tv) {
            refreshSheetTitle(true);
        }
    }

    @Override
    protected void initData() {
        finaAll();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base parameters and adds the computer ID and user code for both
        // requests.
        HashMap<String, String> stateMap = (HashMap) super.getParams(flag);
        // The sheet lookup sends scanTopStr as the sheet ID.
        if (flag == Mov_ChkSheetID) {
            stateMap.put("strMovSheetID", scanTopStr);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());

        } else if (flag == Mov_ChkSheetBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("BarCode", getEditText());
            stateMap.put("strMovSheetID", Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), false, null));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // Notifies subscribers on every list response, before any checks, so they update even when
        // the result turns out empty.
        EventBus.getDefault().post(new ProcState(true));
        try {
            // An empty result shows only the server message; no state changes.
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }
            if (flag.equals(Mov_ChkSheetID)) {
                // The server message is kept as the sheet title; refreshSheetTitle later shows the
                // part after the first colon, e.g. "S1:North" gives "North".
                Get_ID_util.getsetMoveLibraryChkTitle(getActivity(), true, resultMsg);
                try {
                    List<MovLibraryChkSheet> exSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), MovLibraryChkSheet.class);
                    if (exSheetList.size() == 0) {
                        MsgUtil.alert("无数据！");
                        return;
                    }
                    //listview弹窗选择单号
                    boolean isSearch = DialogListChose.getSearchSheetListDialog(getActivity(), "", resultMsg, exSheetList, new DisplayListDialog.ListDialogClickListener<MovLibraryChkSheet>() {
                        @Override
                        public void onItemClick(View view, MovLibraryChkSheet ex, int position, com.dialog.AlertDialog dialog) {
                            super.onItemClick(view, ex, position, dialog);
                            scanTopStr = ex.getSheetID();
                            loadPost(Mov_ChkSheetID, Mov_ChkSheetID, "获取数据中......");
                        }
                    });
                    if (isSearch) {
                        return;
                    }
                    // The sheet ID for the whole batch comes from the first row.
                    MovLibraryChkSheet exSheet = exSheetList.get(0);
                    String sheetid = StringUtils.stringisEmpty(exSheet.getSheetID());
                    // Counts rows already stored for this sheet and user; the stored current ID is
                    // set before branching so finaAll reads the new sheet on either path.
                    int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(MovLibraryChkSheet.class);
                    Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), true, sheetid);
                    // Existing local progress wins: server rows are not written again, and the
                    // stored counts and states are kept.
                    if (isCount > 0) {
                        finaAll();
                        MsgUtil.alertTop(getActivity(), "本地已存在！已加载");

                    } else {

                        // The success message reflects the result of the last row saved.
                        boolean issave = false;
                        for (MovLibraryChkSheet sheet : exSheetList) {
                            // Each new row starts with zero scanned and zero packed totals and
                            // state 0, so it shows in finaAll's filter until its scanned total
                            // equals its plan.
                            sheet.setQua(StringUtils.subNumberText(sheet.getQua()));// 传过来的QUA会有很多小数点数字处理一下
                            sheet.setSumQua("0");
                            sheet.setState("0");
                            sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            sheet.setSumPQua("0");
                            sheet.setIMEI("");
                            issave = saveSheet(sheet);
                        }
                        MsgUtil.alert(!issave ? "保存失败" : "保存成功");
                        finaAll();
                        EventBus.getDefault().post(new ProcState(true));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                }


            } else if (flag.equals(Mov_ChkSheetBarCode)) {
                // Barcode responses go to the item pick flow.
                setMovLibraryChkItemsData(resultData, resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed sheet lookup reopens the sheet prompt; a failed barcode lookup only shows the
        // message.
        if (flag.equals(Mov_ChkSheetID)) {
            MsgUtil.alert(resultMsg);
            showScanEdit("", "请输入单据号");
        } else if (flag.equals(Mov_ChkSheetBarCode)) {
            MsgUtil.alert(resultMsg);
        }
    }

    private void setMovLibraryChkItemsData(List resultData, final String resultMsg) {
        try {
            // Parses the server rows into items; an empty parse shows a no-data message and stops.
            List<MovLibraryChkItems> list = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), MovLibraryChkItems.class);
            if (list.size() == 0) {
                MsgUtil.alert("无数据！");
                return;
            }
            // The list kept in exSheetModels is the one passed to the pick dialog and later to
            // saveGoodsChk.
            exSheetModels = GoodsChk.isContains(list);
            // The callback runs once the user picks an item, and takes one of three routes
            // depending on resultMsg and the confirm-box setting.
            DialogListChose.getListDialog(getActivity(), "", exSheetModels, new DialogListChose.onShowList<MovLibraryChkItems>() {
                @Override
                public void onItemData(MovLibraryChkItems pickItems, Object object) {
                    // For a "GList" response the pick is a first-stage choice: it must carry a
                    // sheet ID, otherwise an error is shown with an error sound.
                    if ("GList".equals(resultMsg)) {
                        if (StringUtils.stringisEmpty(pickItems.getSheetID()).isEmpty()) {
                            MsgUtil.alert("该条码不存在该单据中！");
                            MsgUtil.playErr(getActivity());
                        } else {
                            // Records the choice, sets the field to "GList" plus the item's scan
                            // barcode, and posts the barcode lookup again with that text.
                            GoodsChk.saveGoodsChk(exSheetModels, pickItems);
                            setEditText("GList" + pickItems.getScanBarCode());
                            loadPost(Mov_ChkSheetBarCode, Mov_ChkSheetBarCode, "加载中......");

                        }
                    } else {
                        // With the confirm box on, every pick goes through a dialog and only its
                        // confirm button saves the item via showToast.
                        if (MainApplication.getWebConfig().isConfirmBoxVisi()) {//根据是否需要核对展示核对弹窗
                            // GoodsUnitsSet items get a calculation step (jisuan) before the scan
                            // dialog.
                            if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                new ProcDiaog.Bulder(mContext)
                                        .jisuan(pickItems)
                                        .scanProc(pickItems, new ProcClcik<MovLibraryChkItems>() {
                                            @Override
                                            public void onRight(MovLibraryChkItems exItem, DialogController dialog) {
                                                dialog.cancel();
                                                showToast(exItem);
                                            }
                                        }).show();
                            } else {
                                // Other items are preset to MQua 0 and PQua 1, with BatNo copied
                                // from SerialNo, before the dialog opens.
                                pickItems.setMQua("0");

                                pickItems.setPQua("1");
                                pickItems.setBatNo(pickItems.getSerialNo());

                                new ProcDiaog.Bulder(mContext)
                                        .updataProc2(pickItems, new ProcClcik<MovLibraryChkItems>() {
                                            @Override
                                            public void onRight(MovLibraryChkItems ioItemsERP, DialogController dialog) {
                                                dialog.cancel();
                                                showToast(ioItemsERP);
                                            }
                                        }).show();
                            }
                        } else {//不需要核对相关信息
                            // Without a confirm box, GoodsUnitsSet items still need a dialog:
                            // their quantities are zeroed and PQua takes defQua, and the return
                            // keeps the defQua quantity below from being applied.
                            if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                pickItems.setQua("0");
                                pickItems.setMQua("0");
                                pickItems.setPQua(defQua);

                                new ProcDiaog.Bulder(mContext)
                                        .scanProc(pickItems, new ProcClcik<MovLibraryChkItems>() {
                                            @Override
                                            public void onRight(MovLibraryChkItems exItem, DialogController dialog) {
                                                dialog.cancel();
                                                showToast(exItem);
                                            }
                                        }).show();
                                return;
                            }
                            if (!"GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                // Other items take defQua as their quantity and are saved
                                // immediately with no dialog; e.g. defQua "3" records a quantity
                                // of 3 for one scan.
                                pickItems.setQua(defQua);
                            }
                            showToast(pickItems);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

    }

    private void showToast(MovLibraryChkItems exItem) {
        // Order matters: the item is saved first so that getSUMItemData's SUM includes it, then
        // the total is written onto the sheet rows and the list reloads.
        saveItems(exItem);
        refreshSheetData(getSUMItemData(exItem), exItem);
        finaAll();
    }

    public void finaAll() {
        // Clears the list and refreshes the header first, so an empty stored sheet ID leaves an
        // empty list and a blank header.
        listExsheet.clear();
        refreshSheetTitle(false);
        String sheetid = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), false, null);
        if (!sheetid.isEmpty()) {
            // Shows only rows still needing attention: state 2, or a scanned total different from
            // the plan; e.g. plan 5 with 3 scanned is listed, while plan 5 with 5 scanned and
            // state 0 drops out.
            List<MovLibraryChkSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), "2").order("snid").find(MovLibraryChkSheet.class);
            // The final order comes from MovLibraryChkSheet's own comparison; since
            // Collections.sort is stable, rows it treats as equal keep their snid order from the
            // query.
            Collections.sort(exSheetList);// 排序
            listExsheet.addAll(exSheetList);
        }

        if (myadapter != null) {
            myadapter.setListDatas(listExsheet);
            myadapter.notifyDataSetChanged();
        }
    }

    /**
     * 单号查找
     *
     * @param nuber
     */
    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        // After the base handling, posts the sheet lookup; getParams reads scanTopStr for the
        // sheet ID.
        loadPost(Mov_ChkSheetID, Mov_ChkSheetID, "获取数据中......");
    }

    @Override
    protected void initListener() {
        // Tapping a row opens the normal/short dialog for that row.
        marketoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listclickDialog(position);
            }
        });
        tv_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number opens an edit dialog seeded with defQua; the entered value
                // replaces defQua and is shown on tv_l1.
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tv_l1.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });
    }

    /**
     * 修改缺货状态
     *
     * @param position
     */
    public void listclickDialog(int position) {
        // Row values are copied into finals for the dialog callbacks; sheetid, goodsid, usercode,
        // gdsbarcode and snid together identify the row in each query and update below.
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        MovLibraryChkSheet exSheet = listExsheet.get(position);
        final String SheetID = StringUtils.stringisEmpty(exSheet.getSheetID());
        final String GoodsID = StringUtils.stringisEmpty(exSheet.getGoodsID());
        // Concatenating the float gives text such as "5.0", which is parsed back below, so these
        // two values are never empty.
        final String sumQua = "" + StringUtils.stringToFloat(exSheet.getSumQua());
        final String Qua = "" + StringUtils.stringToFloat(exSheet.getQua());
        final String stateone = StringUtils.stringisEmpty(exSheet.getState());
        final String gdsbarcode = StringUtils.stringisEmpty(exSheet.getGdsBarCode());
        final String snid = StringUtils.stringisEmpty(exSheet.getSNID());
        final String remark = StringUtils.stringisEmpty(exSheet.getRemark());
        DialogUtil.OnDialogEditClick o = new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                if (leftclick != null) {
                    leftclick.cancel();
                }
            }

            @Override
            public void onRightClick(DialogController controller) {
                try {
                    // If the state text is empty nothing is toggled, but the list still reloads
                    // and the dialog closes.
                    if (!TextUtils.isEmpty(sumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(stateone)) {
                        float sumQua2 = Float.parseFloat(sumQua);
                        float Qua2 = Float.parseFloat(Qua);
                        float state2 = Float.parseFloat(stateone);
                        // Refuses to mark short once the plan is met: e.g. plan 5 with 6 scanned,
                        // or 5 scanned at state 0, is refused; 3 scanned is allowed, and 5 scanned
                        // at state 1 may go back to normal.
                        if ((sumQua2 > Qua2) || (sumQua2 == Qua2 && state2 == 0)) {
                            MsgUtil.alert("已达到计划数量，不能设为缺货。");
                            controller.cancel();
                            return;
                        }
                        // The state is re-read from the database rather than taken from the list
                        // snapshot.
                        List<MovLibraryChkSheet> exSheetList = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid).find(MovLibraryChkSheet.class);
                        if (exSheetList.size() > 0) {
                            // State 0 becomes 1 and any other state becomes 0; the remark is
                            // cleared when a row leaves state 1. A fresh object carries just these
                            // values into updateAll.
                            int state = StringUtils.stringToInt(exSheetList.get(0).getState());
                            MovLibraryChkSheet exSheet = new MovLibraryChkSheet();
                            exSheet.setState(state == 0 ? "1" : "0");
                            if (state == 1) {
                                exSheet.setRemark("");
                            }
                            int upcount = exSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);
                            if (upcount > 0) {
                                finaAll();
                            }
                            // The message follows the new state whether or not the update touched
                            // a row.
                            showState(state == 0 ? 1 : 0);
                        }
                    }

                    // Every confirm path except the refusal reloads the list, notifies subscribers
                    // and closes the dialog; a parse error is only printed, which leaves the
                    // dialog open.
                    finaAll();
                    EventBus.getDefault().post(new ProcState(true));
                    controller.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onView(DialogController controller, View view) {
                // Lays out the dialog from the row's stored state: the remark box, save button and
                // focus appear only for state 1, and if the row is missing the lookup fails into
                // the error dialog.
                controller.setText(R.id.dialog_tv_center, "");
                EditText edit = (EditText) view.findViewById(R.id.dialog_et_center);
                edit.setHint("缺货填写备注");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                edit.setText(remark);
                try {
                    List<MovLibraryChkSheet> exSheets = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid).find(MovLibraryChkSheet.class);
                    String state2 = exSheets.get(0).getState();
                    // Any state other than 0 or 1, such as 2 for over-count, gets the neutral
                    // label.
                    if ("0".equals(state2)) {//0    正常
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为缺货");
                    } else if ("1".equals(state2)) {//1    缺货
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
                MovLibraryChkSheet exSheet = new MovLibraryChkSheet();
                // The center button writes only the remark (at most 100 characters from the
                // filter) and leaves the state as it is.
                exSheet.setRemark(edittext);
                int upcount = exSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);
                if (upcount > 0) {
                    finaAll();
                }
                controller.cancel();
            }
        };

        DialogUtil.showDialogEditTip(getActivity(), "出货操作", o).show();
    }

    public void showState(int state) {
        // States other than 0 and 1 show no message.
        if (state == 0) {
            MsgUtil.alert("已修改为正常");
        } else if (state == 1) {
            MsgUtil.alert("已修改为缺货");
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // After the base handling, posts the barcode lookup, which reads the bottom field's text
        // in getParams.
        loadPost(Mov_ChkSheetBarCode, Mov_ChkSheetBarCode, "加载中......");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading whenever the fragment is shown again picks up changes made while it was
        // hidden.
        if (hidden == false) {
            initData();
        }
    }

    /**
     * 刷新标题
     */
    @Override
    public boolean refreshSheetTitle(boolean isshowtitile) {
        isShowCommit();
        // Sums the scanned and planned quantities over all rows of the current sheet for this
        // user; grouping by sheet ID yields at most one row, e.g. plans 5 and 3 with 2 and 3
        // scanned show "5" and "/8".
        String sheetid = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), false, null);
        // No row means no local data for the sheet, which hides the total label and blanks the
        // header.
        String sql = "select SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from MovLibraryChkSheet e where  e.sheetid=? and e.usercode=? GROUP BY e.sheetid";
        List<GoodsNumberData> goodsList;
        try {
            goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                String exCount = data.getExCount();
                String qua = data.getQua();
                String title = Get_ID_util.getsetMoveLibraryChkTitle(getActivity(), false, null);
                String branch = "";
                if (!title.isEmpty()) {
                    // The branch is the second colon-separated part of the stored title; a title
                    // without a colon shows just the bracketed sheet ID.
                    if (title.contains(":")) {
                        String[] split = title.split(":");
                        branch = split[1];
                    }
                }
                tv_total.setVisibility(View.VISIBLE);
                market_tv.setText("[" + sheetid + "]" + branch);
                // Only the planned total is passed through subNumberText; the scanned total is
                // shown as the query returned it.
                market_tvcount.setText(exCount);
                market_tvcount2.setText("/" + StringUtils.subNumberText(qua));
            } else {
                tv_total.setVisibility(View.INVISIBLE);
                market_tv.setText("");
                market_tvcount.setText("");
                market_tvcount2.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
        return false;
    }

    @Override
    public boolean saveSheet(MovLibraryChkSheet exSheet) {
        return exSheet.save();
    }


    /**
     * Binds one sheet row: the SNID and barcode, goods ID and name, scanned over planned quantity
     * with unit, and a status label.
     */
    public class MyAdapter extends CommonAdapter<MovLibraryChkSheet> {
        public MyAdapter(Context ct, List list, int layoutId) {
            super(ct, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, final MovLibraryChkSheet sheet) {
            holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]" + "\n" + sheet.getGdsName()));
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
            holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText("" + sheet.getSumQua()));
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
            holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));
            String SumQua = sheet.getSumQua();//实际出货
            String Qua = sheet.getQua();//计划出货数量
            String state = sheet.getState();
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
            linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
            TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
            // The label, its color and its boldness are reset on every bind because row views are
            // reused; otherwise a red short label could carry over to another row.
            holder.setText(R.id.tv_marketone_state, "");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
            TextPaint tpaint = textView.getPaint();
            tpaint.setFakeBoldText(false);

            if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
                try {
                    // At or under plan, a nonzero state shows a red bold short label; over plan,
                    // e.g. 6 scanned against 5, shows the abnormal-quantity text on an orange
                    // background whatever the state.
                    if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {//(当实际出货<=计划出货)
                        if (Integer.parseInt(state) != 0) {//缺货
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
                    } else {//(当实际出货>计划出货)
                        textView.setText("数量异常");
                        linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                }
            }
            // When this option is on, each row gets a button that opens MovLibDialog for that row;
            // the host activity must be a BaseNetActivity for the cast.
            if (MainApplication.R9BatNoIsVisi()) {
                Button btn = (Button) holder.getView(R.id.btn_BatchNo);
                btn.setVisibility(View.VISIBLE);
                btn.setText("库位调拨");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MovLibDialog((BaseNetActivity) getActivity()).MovLibDialog(sheet);
                    }
                });
            }


        }
    }


    @Override
    public boolean saveItems(MovLibraryChkItems exItem) {
        // Stamps the item with the user, the current date, a random UUID and a batch number taken
        // from SerialNo, then inserts it through LitePal and returns whether the insert succeeded.
        exItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        exItem.setDateTime(DateUtils.getDate());
        exItem.setUUID(UUID.randomUUID().toString());
        exItem.setBatNo(StringUtils.stringisEmpty(exItem.getSerialNo()));
        return exItem.save();

    }


    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        return false;
    }

    @Override
    public boolean deleteItems(String uuid) {
        return false;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData data, MovLibraryChkItems exItem) {
        // Notifies subscribers and refreshes the commit state before writing the new total.
        EventBus.getDefault().post(new ProcState(true));
        isShowCommit();
        MovLibraryChkSheet sheet = new MovLibraryChkSheet();
        // A null total counts as zero scanned and state 0.
        sheet.setSumQua(data == null ? "0" : data.getExCount());
        sheet.setState("0");
        sheet.setSumPQua(data == null ? "0" : data.getSumPQua());
        // Over plan gives state 2; at or under plan gives 0, so a scan also clears a short mark.
        // E.g. plan 5: 6 scanned gives 2, while 4 or 5 scanned gives 0.
        if (data != null) {
            if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                sheet.setState("2");// 0正常1缺货2超出
            } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                sheet.setState("0");// 加满后设置为正常（0为正常）
            }
        } else {
            sheet.setState("0");
        }

        // This update matches sheetid, goodsid, snid and usercode, like the other updates in this
        // class.
        int bool = sheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", exItem.getSheetID(), exItem.getGoodsID(), exItem.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        // The over-count sound and message play only when a row was actually updated; the method
        // always returns false.
        if (bool > 0) {
            if (sheet.getState().equals("2")) {
                MsgUtil.playErr(MainApplication.getContextObject());
                MsgUtil.alertbottom(getActivity(), "数量超出！");
            }
            finaAll();
        }
        return false;
    }

    @Override
    public MovLibraryChkItems findItem(String uuid) {
        return null;
    }

    @Override
    public void showContent(MovLibraryChkItems exItem) {

    }

    @Override
    public GoodsNumberData getSUMItemData(MovLibraryChkItems exItem) {
        Cursor cursor = null;
        try {
            // The inputs identify one sheet line (sheet, goods, SNID) for the current user.
            String goodsID = exItem.getGoodsID();
            String snid = StringUtils.stringisEmpty(exItem.getSNID());
            String sheetid = exItem.getSheetID();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            // Sums the quantities of saved items joined to their sheet line, returning the scanned
            // total as exCount with the line's plan and state; e.g. items of 1 and 2 on SNID 7
            // give exCount 3.
            String sql = "select  SUM(i.qua) as exCount ,e.qua ,e.state from MovLibraryChkItems i  inner join MovLibraryChkSheet e  on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid " +
                    "where i.sheetid=? and i.goodsid=?  and i.snid=? and e.usercode=? GROUP BY i.snid";
            cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID), String.valueOf(snid), String.valueOf(userCode));
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID), String.valueOf(snid), String.valueOf(userCode)), GoodsNumberData.class);
            // Null is returned when no item matches or the query fails, and refreshSheetData
            // treats that null as zero.
            if (goodsList.size() > 0) {
                return goodsList.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // 关闭游标
            closeCursor(cursor);
        }
        return null;
    }

    @Override
    public boolean detectionData(MovLibraryChkItems exItem) {
        return false;
    }



}
