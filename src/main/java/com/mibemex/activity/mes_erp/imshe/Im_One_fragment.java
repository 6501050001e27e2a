/*
 * Runs a scan-and-save screen: a scanned barcode is posted to the server with the current user,
 * computer and warehouse, the returned goods are offered in a pick list, and the chosen item is
 * saved as an ImSheet row in the local LitePal database. getParams builds each request by flag
 * and, for a scan, splits the barcode into list_scan, which savaimSheet reads later for batch and
 * quantity, so a scan request must come before each save. endPostRequestList sends results either
 * to showBase, when the server asks for a warehouse change, or to the pick dialog and then
 * savaimSheet. The uuid of the last saved row lets showBarCodeToWindow edit that row's quantity,
 * and defQua, BaseID and the stored delivery unit feed every save.
 */
package com.mibemex.activity.mes_erp.imshe;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.mes_erp.GetUnitIDList;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.ImSheet;
import com.mibemex.model.UnitID;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Im_One_fragment extends ScanNetFragment {

    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;//仓位
    @BindView(R.id.tv_number)
    TextView tvL1;//默认数量

    @BindView(R.id.tv_top2_center)
    TextView tv_top2_center;//交货单位

    /**
     * Kept so the warehouse-number dialog can be closed once the server answers the region
     * request.
     */
    private AlertDialog thisdialog;
    private String dialogtext;
    private List<ImSheet> invSheetList;

    /**
     * Default quantity, set from the tvL1 dialog; it is applied to plain goods and used as the
     * package quantity of multi-unit goods when they are saved.
     */
    public String defQua = "1";
    /**
     * Copies the API constants into fields that serve both as request targets and as the flags
     * that getParams, endPostRequestList and endPostErr switch on.
     */
    public Im_One_fragment() {

        Inv_SendBarCode = APIConst.Inv_SendBarCode;
        ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
    }

    private String Inv_SendBarCode;//扫描URL地址
    private String ProSave_SendRegionID;//输入仓库地址
    private String BaseID;//仓库
    private String baseName;//仓库名称
    /**
     * Filled by getParams on each scan request and read later by savaimSheet, so it is null until
     * the first scan has been sent.
     */
    private ArrayList<String> list_scan;//扫码回来集合
    /**
     * Replaced on every call to savaimSheet; showBarCodeToWindow reads and updates the row with
     * this uuid.
     */
    private String uuid = "";
    InputTopUtils inputtopUtils;

    protected View initView() {
        View view = View
                .inflate(mContext, R.layout.inv_one_frag, null);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The input header is looked up here because viewRoot has been inflated by now;
        // showBarCode(null) then starts it empty and hidden.
        inputtopUtils = (InputTopUtils) viewRoot.findViewById(R.id.inputtopUtils);
        inputtopUtils.setBtnContent("改数量");
        showBarCode(null);
    }

    @Override
    protected void initData() {
        showBase(null);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super
                .getParams(flag);
        // Scan request: the first part of the split barcode is sent as strBarCode, and the whole
        // split is kept for savaimSheet.
        if (flag == Inv_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("CompName", SystemFields.mComputer.getComputerName());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("UserName", SystemFields.sysCurrentUsers.get_UserName());
            stateMap.put("strRegionID", StringUtils.stringisEmpty(BaseID));
            String s = getEditText();
            list_scan = UIUtils.findBarCode(s);
            // Needs findBarCode to return at least one part.
            stateMap.put("strBarCode", list_scan.get(0));
        } else if (flag == ProSave_SendRegionID) {
            stateMap.put("strRegionID",
                    StringUtils.stringisEmpty(dialogtext));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }

        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        Map map;
        try {
            if (flag.equals(Inv_SendBarCode)) {//如果是扫描跟获取数据
                // An empty result alerts and returns, but the finally block still runs
                // isShowCommit.
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                    return;
                }

                // The server answers with this message when the scanned code is a warehouse rather
                // than goods; the first row then replaces the current warehouse.
                if (resultMsg.equals("Action[ChangeLot]")) {//如果是选择仓库
                    map = (Map) resultData.get(0);
                    showBase(map);//显示仓库
                } else {//如果扫描的数据

                    try {
                        // Rows go through a JSON round trip to become ImSheet objects; a parse
                        // failure is only printed, so nothing is saved.
                        invSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ImSheet.class);
                        if (invSheetList.size() != 0) {

                            DialogListChose.getListDialog(getActivity(), "", invSheetList, new DialogListChose.onShowList<ImSheet>() {
                                public void onItemData(ImSheet pickItems, Object object) {
                                    // Multi-unit items start with main and auxiliary quantity 0,
                                    // package quantity defQua and batch number equal to the serial
                                    // number, and are saved only after the user confirms the
                                    // ProcDiaog; other items are saved at once.
                                    if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {//多单位
                                        pickItems.setQua("0");//默认主数量为0
                                        pickItems.setMQua("0");//默认辅数量为0
                                        pickItems.setPQua(defQua);//包装数量为默认数量
                                        pickItems.setBatNo(pickItems.getSerialNo());//默认生产批号为序列号
                                        new ProcDiaog.Bulder(mContext)
                                                .scanProc(pickItems, new ProcClcik<ImSheet>() {
                                                    public void onRight(ImSheet ioItemsERP, DialogController dialog) {
                                                        savaimSheet(ioItemsERP);//保存单据
                                                        dialog.cancel();
                                                    }
                                                }).show();


                                    } else {//单一单位
                                        savaimSheet(pickItems);//保存单据
                                    }
                                }
                            });

                        } else {

                            MsgUtil.alert("无数据！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (flag.equals(ProSave_SendRegionID)) {
                // Region response: closes the input dialog and shows the returned warehouse.
                DialogUtil.cancelDialog(thisdialog);
                map = (Map) resultData.get(0);
                showBase(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // Runs after success, after a caught error and after the early return for an empty
            // result.
            isShowCommit();//是否调到提交页面
        }

    }

    /**
     * 点击修改数据时的弹框
     */
    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        // Finds the row saved last by savaimSheet; if none matches, the dialog starts at "1",
        // otherwise at that row's quantity.
        List<ImSheet> imSheets = DataSupport.where("uuid=?", uuid).find(ImSheet.class);//根据uuid查询刚保存的数据
        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
            @Override
            public void OnNumberChangerLisener(String nuber) {
                ContentValues contentValuesExItem = new ContentValues();
                contentValuesExItem.put("qua", nuber);
                // Only the qua column of the matching row changes; when at least one row is
                // updated, it is read back and shown again.
                int blnitem = DataSupport.updateAll(ImSheet.class, contentValuesExItem, "uuid=?", uuid);//通过uuid把刚输入的数量更新

                if (blnitem > 0) {
                    List<ImSheet> list = DataSupport.where("uuid=?", uuid).find(ImSheet.class);//查询刚更新的数据
                    if (list.size() > 0) {
                        showBarCode(list.get(0));//显示刚更新好数据
                    }
                }
            }
        }, getActivity(), imSheets.size()==0? "1":imSheets.get(0).getQua(), "请输入数量");
    }

    private void savaimSheet(ImSheet sheet) {

        //保存消息到数据库
        uuid = UUID.randomUUID().toString();
        // A fresh uuid per save makes this row the one that later quantity edits target.
        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
        sheet.setDatetime(DateUtils.getDate());
        sheet.setBaseName(baseName);
        sheet.setBaseID(BaseID);
        sheet.setUuid(uuid);
        sheet.setSheetType(MainApplication.shipmentType+"");
        // The delivery unit is read from storage at save time, so a unit picked through btn_right2
        // applies to later saves.
        UnitID unitID = Get_ID_util.GetAndSetUnitID(getActivity(), false, null);
        sheet.setUnitID(unitID.getUnitID());
        sheet.setUnitName(unitID.getUnitName());
        // A three-part barcode supplies its own batch and quantity: for example, parts [code, B7,
        // 5] give batNo B7 and qua 5, overriding any dialog values.
        if (list_scan.size() == 3) {
            sheet.setQua(list_scan.get(2));
            sheet.setBatNo(list_scan.get(1));
        } else {
            // Otherwise items flagged "Goods" take defQua, and every item that is not multi-unit
            // takes its serial number as batch; multi-unit items keep what the dialog set.
            if(!"GoodsUnitsSet".equals(sheet.getResultFlag())) {
                if ("Goods".equals(sheet.getResultFlag())) {
                    sheet.setQua(defQua);
                }
                sheet.setBatNo(sheet.getSerialNo());
            }
        }

        boolean issave = sheet.save();
        // Alerts either way, but the saved item is shown only when save returns true.
        MsgUtil.alert(issave ? "保存成功" : "保存失败");
        if (issave)
            showBarCode(sheet);
        isShowCommit();//是否调到提交页面

    }

    /**
     * 显示出有条形码的
     *
     * @param sheet
     */
    private void showBarCode(ImSheet sheet) {
        // A non-null sheet fills the seven header lines and shows them; null clears and hides
        // them.
        if (sheet != null) {
            inputtopUtils.setTextView(R.id.tv_content1, StringUtils.stringisEmpty(sheet.getGdsBarCode()))
                    .setTextView(R.id.tv_content2, StringUtils.stringisEmpty(StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]")))
                    .setTextView(R.id.tv_content3, StringUtils.stringisEmpty(sheet.getGdsName()))
                    .setTextView(R.id.tv_content4, StringUtils.stringisEmpty(sheet.getQua() + sheet.getUnit()))
                    .setTextView(R.id.tv_content5, StringUtils.stringisEmpty(sheet.getBaseName()))
                    .setTextView(R.id.tv_content6, StringUtils.stringisEmpty(sheet.getDatetime()))
                    .setTextView(R.id.tv_content7, StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName()));

            // Multi-unit items hide buttonBtn_content and other items show it; the null checks let
            // this run before that view exists.
            if ("GoodsUnitsSet".equals(sheet.getResultFlag())) {
                if(buttonBtn_content!=null) {
                    buttonBtn_content.setVisibility(View.INVISIBLE);
                }
            }else{
                if(buttonBtn_content!=null) {
                    buttonBtn_content.setVisibility(View.VISIBLE);
                }
            }
            // Posts ProcState(true) on the EventBus whenever an item is displayed.
            EventBus.getDefault().post(new ProcState(true));
            inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
        } else {
            inputtopUtils.setClearContentTV();
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
        }

    }

    /**
     * 数据库获取的仓库信息
     */
    private void showBase(Map map) {
        // A map comes from a server response, and only one that contains BaseName is stored
        // through getsetImSheBase and made current; null reloads the stored warehouse.
        if (map != null) {//如果不等于空就是 让重新选择仓库
            if (map.containsKey("BaseName")) {
                Get_ID_util.getsetImSheBase(getActivity(), map, true);
                baseName = StringUtils.stringisEmpty("" + map.get("BaseName"));
                BaseID = StringUtils.stringisEmpty("" + map.get("BaseID"));

                tvTopCenter.setText(baseName);//仓库名称
                EventBus.getDefault().post(new ProcState(true));
                MsgUtil.alert("更换库位成功");
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        } else {//否则直接获取仓库ID和名称
            Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
            BaseID = base.get_BaseID();
            baseName = base.get_BaseName();
            tvTopCenter.setText(base.get_BaseName());
        }

        // Runs on both paths, so the delivery unit label is refreshed whenever the warehouse is.
        showUnitID();//显示交货单位

    }

    private void showUnitID() {
        UnitID unitID = Get_ID_util.GetAndSetUnitID(getActivity(), false, null);
        // An empty stored unit ID blanks the label instead of showing a name.
        if (!unitID.getUnitID().isEmpty()) {
            tv_top2_center.setText(unitID.getUnitName());
        } else {
            tv_top2_center.setText("");
        }
    }

    /**
     * Both request flags show the server's message; other flags get only the superclass handling.
     */
    protected void endPostErr(String flag, Object object, String msg) {
        super.endPostErr(flag, object, msg);

        if (Inv_SendBarCode.equals(flag)) {
            MsgUtil.alert(msg);
        } else if (flag.equals(ProSave_SendRegionID)) {
            MsgUtil.alert(msg);
        }
    }


    protected void addLoadData() {
        super.addLoadData();
        // A warehouse name must be on screen before a scan is posted, since the request sends
        // BaseID as strRegionID.
        if (tvTopCenter.getText().length() == 0) {
            MsgUtil.alert("请先选择仓库！");
        } else {
            loadPost(Inv_SendBarCode, Inv_SendBarCode,
                    "获取信息中......");
        }
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {
        // Tapping the default-quantity label edits defQua, which affects only rows saved
        // afterwards.
        tvL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tvL1.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it refocuses the input, reloads the
        // warehouse and unit, and clears the last-item panel.
        if (!hidden) {
            InputMethodControl.focusEdit(getEdit());
            initData();
            showBarCode(null);
        }
    }

    /**
     * 选择交货单位
     */
    @OnClick(R.id.btn_right2)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_right2) {
            // The picked unit is stored with GetAndSetUnitID(..., true, map), and the label is
            // then read back from storage.
            startActivityForResultData(new Intent(getActivity(), GetUnitIDList.class), new ResultBack() {
                @Override
                    public void resultOk(Intent data) {
                        Map<String, String> map = new HashMap<>();
                        map.put("UnitID", data.getExtras().getString("UnitID"));
                        map.put("UnitName", data.getExtras().getString("UnitName"));
                        Get_ID_util.GetAndSetUnitID(getActivity(), true, map);
                        showUnitID();
                    }
            });
        }
    }

    /**
     * 输入仓库号
     */
    @OnClick(R.id.btn_right)
    public void onViewClicked() {
        // The typed warehouse number is kept in dialogtext for getParams, and the dialog stays
        // open until the region response closes it.
        thisdialog = DialogUtil.scanDialog(getActivity(), new DialogUtil.IScanResultListener() {
            @Override
            public void ScanResult(String str) {
                dialogtext = str;
                loadPost(ProSave_SendRegionID,
                        "ProSave_SendRegionID", "获取仓库数据中......");
            }
        }, "输入仓库号");
    }
}
