/*
 * Drives a shipment scan screen: a scanned label is sent to the server, and the returned shipment
 * rows are checked against local records, saved locally and shown. The user can then edit the
 * weights and quantity of the latest row. The warehouse is a Base held by the hosting
 * Shipment_Activity; it is chosen by typing or scanning a warehouse number, which goes out as a
 * second request, and its ID is mirrored in dialogtext and sent with every scan. Requests go
 * through loadPost, getParams builds their parameters by flag, and endPostRequestList and
 * endPostErr handle the replies by the same flag.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.dialog.AlertBottomAdapter;
import com.mibemex.InputTopUtils;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.Shipment;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/*
 *出库扫描页面*/

public class Shipment_One_fragment extends ScanNetFragment {
    /**
     * Local copy of the warehouse. It is refreshed from the activity by showBaseName and again
     * before rows are saved.
     */
    private Base base;
    private Shipment_MoreDialog cws_moreDialog;
    //预处理试验
    private final String ProSave_BeforeAddBarCode = APIConst.ProSave_BeforeAddBarCode;
    //切换仓库
    private final String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;

    private Button cw_btn_change;
    private TextView shipment_tv_number;
    /**
     * Host activity, which owns the current warehouse Base shared with this fragment.
     */
    private Shipment_Activity activity;


    private InputTopUtils inputtopUtils;
    /**
     * Rows found for the current uuid when the edit dialog opens; the dialog's confirm button
     * updates these.
     */
    private List<Shipment> shipmentList;
    @Override
    protected View initView() {
        // The cast requires the fragment to be hosted by Shipment_Activity. This reference is used
        // for every read and write of the warehouse.
        activity=(Shipment_Activity) getActivity();
        View view = View.inflate(mContext, R.layout.fragment_shipment_one, null);
        initViewfind(view);
        return view;
    }

    private void initViewfind(View view) {
        cw_btn_change = view.findViewById(R.id.btn_warehouse);
        shipment_tv_number = view.findViewById(R.id.tv_warehousecenter);
        // Fills the warehouse label from the activity as soon as the views are found, so the
        // activity must already hold a Base at this point.
        showBaseName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputtopUtils = viewRoot.findViewById(R.id.inputtopUtils);
        inputtopUtils.setBtnContent("录入更多信息");
        setHiddenText("扫描生产批号");
    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        // Only rows stored with the uuid of the latest successful scan are edited. Because each
        // saved row gets its own uuid, that is the last row of that scan.
        shipmentList= DataSupport.where("uuid=?",uuid).find(Shipment.class);
        cws_moreDialog=new Shipment_MoreDialog(getActivity(),shipmentList);
        AlertBottomAdapter Adapter = new AlertBottomAdapter( cws_moreDialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View mView, int poss, final com.dialog.AlertDialog mAlertDialog) {
                // The dialog closes only when chkDataIsCorrect passes. The rows it changed in
                // memory are then written back by id and redisplayed. An empty list closes the
                // dialog without writing anything.
                if (poss == 0) {
                    if(cws_moreDialog.chkDataIsCorrect()){
                        if(shipmentList.size()>0){
                            for (Shipment model:shipmentList) {
                                model.update(model.getId());
                            }
                            showBarCode(shipmentList);
                        }
                        mAlertDialog.cancel();
                    }
                } else if (poss == 1) {
                    mAlertDialog.cancel();
                }
            }
        }, "确认录入", "取消");

        Adapter.build();
    }
    private void showBarCode(List<Shipment> shipmentList) {
        // Posts ProcState(true) on EventBus, then displays the last row: its scan content, its
        // quantity in red and its unit.
        EventBus.getDefault().post(new ProcState(true));//发送出去
        Shipment shipment=shipmentList.get(shipmentList.size() - 1);
        inputtopUtils.setHtmlContent("" + StringUtils.stringisEmpty(shipment.getScanResultContent()),
                "<font size='" + 20 + "' color='" + "red" + "'>" + shipment.getQua() +
                        "</font>" + StringUtils.stringisEmpty(shipment.getUnit()));
        inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // For the scan request, the parameter map, including the current warehouse ID from
        // dialogtext, is wrapped in a one-element list. That list is serialized to JSON for
        // PDA_Base_SaveSheet_DoScan.
        if (flag == ProSave_BeforeAddBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers
                    .get_UserCode());
            stateMap.put("RegionOrBaseID", dialogtext);
            stateMap.put("ScanInput", getEditText());
            stateMap.put("RedBlue", "0");
            stateMap.put("SheetType", MainApplication.shipmentType + "");
            List<Map> list = new ArrayList<>();
            list.add(stateMap);
            return getParamsJson(JSONUtil.toJson(list),
                    "PDA_Base_SaveSheet_DoScan");

        } else if (flag == ProSave_SendRegionID) {
            // The warehouse request sends the typed or scanned number from dialogtext as
            // strRegionID and returns the map without wrapping.
            stateMap.put("strRegionID", dialogtext);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers
                    .get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(ProSave_BeforeAddBarCode)) {//预处理试验
            if (resultData.size() < 1) {
                MsgUtil.alert("返回数据为空！");
            } else if (resultMsg.equals("Action[ChangeLot]")) {
                List<Base> baseList = (List<Base>) reusltDsToLost(resultData, "Table", Base.class);
                if (baseList.size() > 0) {//更换库位
                    activity.setBase(baseList.get(0));
                }
                MsgUtil.alert("更换库位成功");
                showBaseName();
            } else {
                try {
                    base=activity.getBase();
                    List<Shipment> shipmentList = (List<Shipment>) reusltDsToLost(resultData, "Table", Shipment.class);
                    for (Shipment list : shipmentList) {
                        String BatNo=StringUtils.stringisEmpty(list.getBatNo());
                        // A row whose user, batch number and sheet match a local record stops the
                        // whole loop. Rows saved in earlier iterations stay saved, and nothing is
                        // displayed.
                        boolean isbatNo = UIUtils.checkBatNoNull(list.getBatNo(), Shipment.class, "usercode=?  and batno=? and sheetid=? ",
                                SystemFields.sysCurrentUsers.get_UserCode(),StringUtils.stringisEmpty(BatNo),StringUtils.stringisEmpty(list.getSheetID()));
                        if (isbatNo) {
                            MsgUtil.alert("本地已存在,请勿重复添加！");
                            return ;
                        }
                        // Each row gets a fresh uuid. The field keeps the last one, which
                        // showBarCodeToWindow later uses.
                        uuid = UUID.randomUUID().toString();
                        list.setDateTime(DateUtils.getDate());
                        list.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                        list.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        list.setRegionName(base.get_BaseName());
                        list.setRegionID(base.get_BaseID());
                        list.setUuid(uuid);
                        list.setBatNo(StringUtils.stringisEmpty(BatNo));
                        // Rows flagged Goods are stored with quantity 1; other rows keep the
                        // server's quantity.
                        list.setQua("Goods".equals(list.getResultFlag())?"1":list.getQua());
                        list.setSheetType(MainApplication.shipmentType+"");
                        list.save();
                    }
                    if(shipmentList.size()>0){
                        // When the first row's ResetBase is 1, the activity's warehouse is cleared
                        // so that a new one must be chosen.
                        if("1".equals((shipmentList.get(0).getResetBase()))){
                            activity.setBase(null);//设置空，重新选择仓库
                            showBaseName();
                        }
                        showBarCode(shipmentList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while parsing or saving is shown in an error dialog. Rows saved
                    // before the failure remain saved.
                    DialogUtil.ShowAlertDialogErr(getActivity(),e);
                }

            }
        } else if (flag.equals(ProSave_SendRegionID)) {
            // A reply with no rows is treated like one without RegionID. The RegionID key decides
            // whether the warehouse is updated, while the Base itself is built from BaseID and
            // BaseName.
            Map map = resultData.size() > 0 ? (Map) resultData.get(0) : new HashMap();
            if (map.containsKey("RegionID")) {
                base = new Base();
                base.set_BaseID(StringUtils.stringisEmpty(("" + map.get("BaseID"))));
                base.set_BaseName(StringUtils.stringisEmpty(("" + map.get("BaseName"))));
                activity.setBase(base);//设置库位变量
                showBaseName();
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        }
    }

    private void showBaseName() {
        base = activity.getBase();
        // dialogtext holds both the typed warehouse number and the current Base ID. Resetting it
        // to the ID here means the next scan sends the active warehouse.
        dialogtext = base.get_BaseID();
        shipment_tv_number.setText(base.get_BaseName());
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (ProSave_BeforeAddBarCode.equals(flag)) {//预处理试验
            // A failed scan hides the previous result so it is not mistaken for the result of this
            // scan.
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(ProSave_SendRegionID)) {//获取仓库
            // A failed warehouse lookup clears the label, then restores both the label and
            // dialogtext from the activity's still-current Base.
            shipment_tv_number.setText("");
            showBaseName();
            MsgUtil.alert(resultMsg);
        }
    }
    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Each load starts the scan flow. An empty scan field only shows a toast and sends
        // nothing.
        addLocation();
    }

    @Override
    protected void initListener() {
        cw_btn_change.setOnClickListener(this);
    }


    private String dialogtext = "";
    AlertDialog thisdialog = null;
    private static final int PHOTO_PIC_Location = 1;
    private String uuid = "";

    private void dialogedittext() {
        // Typing a number sends the warehouse request directly. The scan button instead opens
        // CaptureActivity and keeps the dialog, so onActivityResult can finish the same flow.
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                Intent intent3 = new Intent(getActivity(),
                        CaptureActivity.class);
                startActivityForResult(intent3, PHOTO_PIC_Location);
                thisdialog = dialog;
                return null;
            }
        }, getActivity(), "请输入仓库号");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned result is used only if the warehouse dialog is still open; otherwise it is
        // dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_PIC_Location) {
            String result_location = data.getExtras().getString("result");
            if (thisdialog != null && thisdialog.isShowing()) {
                dialogtext = result_location;
                thisdialog.dismiss();
                loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
            }
        }
    }
    @Override
    public boolean isGongxu() {
        return false;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_warehouse:
                dialogedittext();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//重新显示时隐藏上次结果
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
        }
    }

    private void addLocation() {
        String num2 = getEditText();
        if (TextUtils.isEmpty(num2)) {
            Toast.makeText(getActivity(), "请输入标签", Toast.LENGTH_SHORT).show();
            return;
        } else {//预处理试验
            // The scan text is read again in getParams. The request goes to APIConst.doAction
            // under the ProSave_BeforeAddBarCode flag.
            loadPost(ProSave_BeforeAddBarCode, APIConst.doAction, "加载中......");
        }

    }


}
