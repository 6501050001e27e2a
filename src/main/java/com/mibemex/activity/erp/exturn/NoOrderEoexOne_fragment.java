/*
 * Scans barcodes against the selected warehouse and customer and saves each chosen goods line as a
 * NoOrderEoexSheet row in the local LitePal database. The warehouse (BaseID, baseName) is read
 * from stored settings by showBase(null). It is replaced when a ProSave_SendRegionID lookup or a
 * ChangeLot barcode reply returns a base record. The customer is read through Get_ID_util and
 * changed through the GetCusomerUnitIDList screen. A scan posts Inv_SendBarCode, and the returned
 * rows go to the presenter. beginSaveItemData then lets the user pick one row, stamps it with
 * user, time, warehouse, customer, a new uuid and a quantity, and saves it. The uuid field
 * remembers that row so btn_content1 can edit its quantity, and showBarCode mirrors it in the
 * InputTopUtils panel.
 */
package com.mibemex.activity.erp.exturn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.goods_interface.GoodsPresenterCompl;
import com.mibemex.activity.goods_interface.GoodsView;
import com.mibemex.activity.mes_erp.GetCusomerUnitIDList;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.NoOrderEoexSheet;
import com.mibemex.model.UnitID;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class NoOrderEoexOne_fragment extends ScanNetFragment implements GoodsView {
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.tv_number)
    TextView tvL1;
    @BindView(R.id.tv_top2_center)
    TextView tv_top2_center;
    @BindView(R.id.et_scan)
    EditText etScan;
    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    @BindView(R.id.btn_btn)
    Button btnBtn;
    @BindView(R.id.btn_right2)
    Button btn_right2;
    /**
     * Default quantity as text, "1" until it is changed through the tv_number dialog. It is
     * applied only to picked rows whose ResultFlag is "Goods" and whose barcode did not split into
     * three parts.
     */
    public String defQua = "1";
    /**
     * The current warehouse, set by showBase. It is sent as strRegionID with barcode requests and
     * copied into each saved sheet.
     */
    private String BaseID;
    private String baseName;
    private InputTopUtils inputUploadUtils;
    TextView left_title2;
    private GoodsPresenterCompl compl;
    private NoOrderEoexSheet sheet;
    /**
     * The barcode parts from the latest request, set in getParams and read later in CheckData.
     * Index 0 is sent as the barcode. When there are three parts, index 1 is the batch and index 2
     * the quantity.
     */
    private ArrayList<String> list_scan;
    private List<NoOrderEoexSheet> invSheetList;
    private String Inv_SendBarCode = APIConst.Inv_SendBarCode;
    private String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
    /**
     * Request code for the customer picker, matched in onActivityResult.
     */
    private final int UnitIDFLAG = 1231;
    /**
     * The uuid of the sheet most recently picked in CheckData; btn_content1 edits the row carrying
     * it.
     */
    private String uuid = "";

    //初始化视图布局
    @Override
    protected View initView() {
        // InputTopUtils and left_title2 are looked up by hand because they carry no @BindView.
        View view = View.inflate(mContext, R.layout.noorder_eoex_one, null);
        inputUploadUtils = (InputTopUtils) view.findViewById(R.id.inputtopUtils);
        left_title2 = (TextView) view.findViewById(R.id.left_title2);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here because endPostRequestList hands results to
        // compl.beginSaveItemData.
        compl = new GoodsPresenterCompl(getActivity(), this);
        compl.findDataToTitle();
    }


    /**
     * 用于初始化数据
     */
    @Override
    protected void initData() {
        showBase(null);
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast requires the base getParams to return a HashMap; any other Map type throws
        // ClassCastException.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Inv_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("CompName", SystemFields.mComputer.getComputerName());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("UserName", SystemFields.sysCurrentUsers.get_UserName());

            stateMap.put("strRegionID", StringUtils.stringisEmpty(BaseID));
            // findBarCode must return at least one part, or get(0) throws. The list is kept in the
            // field for CheckData.
            list_scan = UIUtils.findBarCode(getEditText());
            stateMap.put("strBarCode", list_scan.get(0));
        } else if (flag == ProSave_SendRegionID) {
            // The region id is scanTopStr, inherited from ScanNetFragment, rather than a field of
            // this class.
            stateMap.put("strRegionID", scanTopStr);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // A barcode reply has three outcomes. With no rows, the user gets an alert. With
            // resultMsg "Action[ChangeLot]", the first row is treated as a warehouse record and
            // applied through showBase. Otherwise every row becomes a NoOrderEoexSheet and is
            // passed on with isNetSave true.
            if (flag.equals(Inv_SendBarCode)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else if (resultMsg.equals("Action[ChangeLot]")) {
                    Map map = (Map) resultData.get(0);
                    showBase(map);
                } else {
                    // The JSON round trip turns the generic list of maps into typed sheets.
                    invSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), NoOrderEoexSheet.class);
                    compl.beginSaveItemData(null, invSheetList, true);
                }
            } else if (flag.equals(ProSave_SendRegionID)) {
                // An empty reply makes get(0) throw IndexOutOfBoundsException, which the catch
                // below shows as an error dialog.
                Map map = (Map) resultData.get(0);
                showBase(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (Inv_SendBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(ProSave_SendRegionID)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // A warehouse name must be on screen before a barcode is queried; an empty tvTopCenter
        // stops the request with an alert.
        if (tvTopCenter.getText().length() == 0) {
            MsgUtil.alert("请先选择仓库！");
        } else {
            loadPost(Inv_SendBarCode, Inv_SendBarCode, "获取信息中......");
        }
    }

    @Override
    protected void initListener() {
        // The entered text becomes the new defQua for later picks; rows that are already saved
        // keep their quantity.
        tvL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Each time the fragment is shown again, it focuses the scan box, reloads warehouse and
        // customer through initData and clears the info panel.
        if (!hidden) {
            InputMethodControl.focusEdit(getEdit());
            initData();
            showBarCode(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only an OK result from the customer picker is handled. Its extras must carry UnitID and
        // UnitName, or data.getExtras() may fail. The map goes to Get_ID_util.getCusomer with
        // true. showUnitID then reads the customer through the same method with false and
        // refreshes the label.
        if (resultCode == Activity.RESULT_OK && requestCode == UnitIDFLAG) {
            Map<String, String> map = new HashMap<>();
            map.put("UnitID", data.getExtras().getString("UnitID"));
            map.put("UnitName", data.getExtras().getString("UnitName"));
            Get_ID_util.getCusomer(getActivity(), true, map);
            showUnitID();
        }
    }

    @OnClick({R.id.btn_warehouse, R.id.btn_right2, R.id.btn_btn,R.id.btn_content1})
    public void onViewClicked(View view) {
        // btn_right2 opens the customer picker and btn_content1 edits the last saved row. btn_btn
        // and btn_warehouse reach this method but match no case that acts.
        switch (view.getId()) {
            case R.id.btn_right2:
                Intent intent = new Intent(getActivity(), GetCusomerUnitIDList.class);
                startActivityForResult(intent, UnitIDFLAG);
                break;
            case R.id.btn_btn:
                break;
            case R.id.btn_content1:
                // If no row carries the current uuid, the dialog starts from "1"; otherwise it
                // starts from that row's stored quantity.
                List<NoOrderEoexSheet> NoOrderEoexSheets = DataSupport.where("uuid=?", uuid).find(NoOrderEoexSheet.class);
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        ContentValues contentValuesExItem = new ContentValues();
                        contentValuesExItem.put("qua", nuber);
                        // updateAll returns the number of rows changed. Only when it is above zero
                        // is the row re-read and shown, so the panel shows the stored value.
                        int blnitem = DataSupport.updateAll(NoOrderEoexSheet.class, contentValuesExItem, "uuid=?", uuid);
                        if (blnitem > 0) {
                            List<NoOrderEoexSheet> NoOrderEoexSheets = DataSupport.where("uuid=?", uuid).find(NoOrderEoexSheet.class);
                            if (NoOrderEoexSheets.size() > 0) {
                                showBarCode(NoOrderEoexSheets.get(0));
                            }
                        }
                    }
                }, getActivity(), NoOrderEoexSheets.size() == 0 ? "1" : NoOrderEoexSheets.get(0).getQua(), "请输入数量");
                break;

        }
    }

    // ScanNetFragment re-wires btn_content1 to this method after ButterKnife bound it to onViewClicked.
    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        onViewClicked(nuber);
    }

    @OnClick(R.id.btn_right)
    public void onViewClicked() {
        showScanEdit("", "请输入仓库号");
    }

    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        // The reply comes back through endPostRequestList to showBase, which closes the top dialog
        // when the record has a BaseName.
        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
    }

    @Override
    public GoodsNumberData findDataToTitle() {
        // Sets the second header label and clears the panel. It returns null because no title data
        // is produced.
        left_title2.setText("客户:");
        showBarCode(null);
        return null;
    }

    @Override
    public void updateTitle(GoodsNumberData goodsNumberData) {

    }

    @Override
    public <T> void beginSaveItemData(GoodsNumberData goodsNumberData, T t, boolean isNetSave) {
        // Only network results are handled; a call with isNetSave false does nothing.
        if (isNetSave) {
            try {
                List<NoOrderEoexSheet> invSheetList = (List<NoOrderEoexSheet>) t;
                // Uses the natural ordering of NoOrderEoexSheet; a single row needs no sort.
                if (invSheetList.size() > 1) {
                    Collections.sort(invSheetList);
                }
                DialogUtil.showListDialog2(getActivity(), "请选择商品", invSheetList, new DialogUtil.DialogChoose<NoOrderEoexSheet>() {
                    @Override
                    public void OnConvert(ViewHolder holder, int position, NoOrderEoexSheet map, Dialog dialog) {
                        holder.setText(R.id.tv_right, "[" + map.getGoodsID() + "]" + map.getGdsName());
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, Dialog dialog) {

                    }

                    @Override
                    public void CheckData(NoOrderEoexSheet check) {
                        // The picked server row is filled in and saved as a new record. Each pick
                        // gets a fresh random uuid, so picking the same goods twice yields two
                        // rows.
                        sheet = check;
                        uuid = UUID.randomUUID().toString();
                        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                        sheet.setDatetime(DateUtils.getDate());
                        sheet.setBaseName(baseName);
                        sheet.setBaseID(BaseID);
                        sheet.setUuid(uuid);
                        sheet.setUnitID(Get_ID_util.getCusomer(getActivity(), false, null).getUnitID());
                        // For example, a scan split into [code, B01, 5] saves batch B01 with
                        // quantity 5. Otherwise only "Goods" rows take defQua, other rows keep the
                        // server quantity, and the serial number becomes the batch.
                        if (list_scan.size() == 3) {
                            //条码含批号和数量
                            sheet.setQua(list_scan.get(2));
                            sheet.setBatNo(list_scan.get(1));
                        } else {
                            if ("Goods".equals(sheet.getResultFlag())) {
                                sheet.setQua(defQua);
                            }
                            sheet.setBatNo(sheet.getSerialNo());
                        }
                        // uuid was set before saving. After a failed save, btn_content1 finds no
                        // row and offers "1".
                        boolean issave = sheet.save();
                        MsgUtil.alert(issave ? "保存成功" : "保存失败");
                        if (issave) {
                            showBarCode(sheet);
                        }

                    }
                });
            } catch (Exception e) {
                // Failures while building the dialog, such as a wrong list type, are only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> GoodsNumberData findDataGoodsID(T t) {
        return null;
    }

    //展示仓库和客户
    private void showBase(Map basemap) {
        // A server record must contain BaseName. It is then stored through getsetONOorderEoExBase
        // with true, copied into the fields and label, and the top dialog closes. Without a
        // record, the stored base is read back. Either path refreshes the customer label.
        if (basemap != null) {
            if (basemap.containsKey("BaseName")) {
                Get_ID_util.getsetONOorderEoExBase(getActivity(), basemap, true);
                baseName = StringUtils.stringisEmpty("" + basemap.get("BaseName"));
                BaseID = StringUtils.stringisEmpty("" + basemap.get("BaseID"));
                tvTopCenter.setText(baseName);
                MsgUtil.alert("更换库位成功");
                closeTopDialog();
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        } else {
            Base base = Get_ID_util.getsetONOorderEoExBase(getActivity(), null, false);
            BaseID = base.get_BaseID();
            baseName = base.get_BaseName();
            tvTopCenter.setText(base.get_BaseName());
        }
        showUnitID();
    }

    private void showUnitID() {
        UnitID unitID = Get_ID_util.getCusomer(getActivity(), false, null);
        // The label changes only for a non-empty customer id; otherwise it keeps its previous
        // text.
        if (!unitID.getUnitID().isEmpty()) {
            tv_top2_center.setText(unitID.getUnitName());
        }
    }


    private void showBarCode(NoOrderEoexSheet sheet) {
        if (sheet != null) {
            // Quantity and unit are joined with no space, so "5" and "PCS" show as "5PCS". The
            // user shown is the current login, not the row's user.
            inputUploadUtils
                    .setTextView(R.id.tv_content1, StringUtils.stringisEmpty(sheet.getGdsBarCode()))
                    .setTextView(R.id.tv_content2, StringUtils.stringisEmpty(sheet.getGdsName()))
                    .setTextView(R.id.tv_content3, StringUtils.stringisEmpty(sheet.getBaseName()))
                    .setTextView(R.id.tv_content4, StringUtils.stringisEmpty(sheet.getQua() + sheet.getUnit()))
                    .setTextView(R.id.tv_content5, StringUtils.stringisEmpty(sheet.getDatetime()))
                    .setTextView(R.id.tv_content6, StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName()))
                    .setVisibilityContentLLt(View.VISIBLE);
        } else {
            inputUploadUtils.setClearContentTV();
        }
    }
}
