/*
 * Saves scanned goods lines to the local database for a load flow, and lets the user change the
 * warehouse, pick a person and edit the last quantity. A scan reaches addLoadData, which posts
 * ProLoad_ScanBarCode with parameters built in getParams. endPostRequestList then either switches
 * the warehouse when the reply message is "Action[ChangeLot]", or lists the matching NomkSheet
 * rows and passes the user's choice to saveNomkSheet. saveNomkSheet stamps the sheet with user,
 * time, warehouse, a fresh uuid and the activity's red/blue value, then saves it, and showBarCode
 * displays it. Warehouse and person are shared with NmarketLoadActivity, and the last uuid links
 * the edit button to the saved row.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.NomkSheet;
import com.mibemex.model.People;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 功能描述：添加物料
 */
public class NmarketLoadOne_fragment extends ScanNetFragment {

    @BindView(R.id.tv_warehousecenter)
    TextView tvTopCenter;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Default quantity given to sheets whose ResultFlag is "Goods"; it is kept as the text entered
     * in the tv_number dialog.
     */
    public String defQua = "1";

    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    @BindView(R.id.btn_content1)
    Button btn_content1;
    @BindView(R.id.inputtopUtils)
    InputTopUtils inputtopUtils;

    @BindView(R.id.tv_top3_center)
    TextView tv_people;
    @BindView(R.id.btn_right3)
    TextView tv_people_select;

    /**
     * Current warehouse, taken from the activity in showBase(null) or from a server reply;
     * saveNomkSheet reads it directly, so it must be set before any save.
     */
    private Base base;
    /**
     * The warehouse dialog and its input field are kept so that a camera scan result can fill in
     * and close the dialog in onActivityResult.
     */
    private AlertDialog thisdialog;
    private EditText edit;
    private final String ProLoad_ScanBarCode = APIConst.ProLoad_ScanBarCode;
    private final String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
    private final String SearchEmplyee = "Search_Emplyee";
    private List<NomkSheet> NomkSheetList;
    /**
     * Request code for the camera scan that returns a warehouse number.
     */
    private static final int PHOTO_PIC_Location = 1;
    /**
     * Warehouse number last typed or scanned; it is sent as strRegionID.
     */
    private String dialogtext;
    NmarketLoadActivity activity;
    /**
     * Key of the sheet from the latest saveNomkSheet call; btn_content1 edits the qua of rows with
     * this uuid, and it is empty before the first call.
     */
    private String uuid = "";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.nmarketload_one, null);
        // Forces the llt_three section visible whatever the layout sets.
        view.findViewById(R.id.llt_three).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the detail block cleared and hidden.
        showBarCode(null);
        inputtopUtils.setTextView(R.id.tvleft_warehouse, "仓库");
    }

    @Override
    protected void initData() {
        // The host must be NmarketLoadActivity; showBase(null) then calls get_BaseName and getName
        // on the activity's base and person, so the activity must already hold both.
        activity = (NmarketLoadActivity) getActivity();
        showBase(null);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == ProLoad_ScanBarCode) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strMkSheetID", "");
            // objArgs is a one-element JSON array holding the activity's BaseID, e.g.
            // [{"BaseID":"W01"}]; on a JSON error the plain base parameters are returned without
            // the scan fields.
            try {
                JSONObject object = new JSONObject();
                object.put("BaseID", activity.getBase().get_BaseID());
                JSONArray array = new JSONArray();
                array.put(object);
                stateMap.put("objArgs", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return super.getParams(flag);
            }
        } else if (flag == ProSave_SendRegionID) {
            stateMap.put("strRegionID", StringUtils.stringisEmpty(dialogtext));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == SearchEmplyee) {
            // The typed search text is sent as both EmployeeID and EmployeeName.
            stateMap.put("EmployeeID", StringUtils.stringisEmpty(employeeStr));
            stateMap.put("EmployeeName", StringUtils.stringisEmpty(employeeStr));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty scan reply raises an alert, a reply message of "Action[ChangeLot]" is
            // treated as a warehouse change using the first row, and any other reply is parsed
            // into NomkSheet rows for the user to choose from.
            if (flag.equals(ProLoad_ScanBarCode)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else if (resultMsg.equals("Action[ChangeLot]")) {
                    Map map = (Map<String, String>) resultData.get(0);
                    showBase(map);
                } else {
                    NomkSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), NomkSheet.class);
                    // Sorting relies on NomkSheet's natural ordering.
                    if (NomkSheetList.size() > 1) Collections.sort(NomkSheetList);
                    DialogUtil.showListDialog2(getActivity(), "请选择商品", NomkSheetList, new DialogUtil.DialogChoose<NomkSheet>() {
                        @Override
                        public void OnConvert(ViewHolder holder, int position, NomkSheet map, Dialog dialog) {
                            holder.setText(R.id.tv_right, "[" + map.getGoodsID() + "]" + map.getGdsName());
                            holder.getView(R.id.cbx).setVisibility(View.GONE);
                        }

                        @Override
                        public void OnDialogView(View view, Dialog dialog) {

                        }

                        @Override
                        public void CheckData(NomkSheet check) {
                            saveNomkSheet(check);
                        }
                    });
                }
            } else if (flag.equals(ProSave_SendRegionID)) {
                // Only the first row of the region reply is used; an empty list throws, and the
                // catch below shows it as an error dialog.
                Map map = (Map<String, String>) resultData.get(0);
                showBase(map);
            } else if (flag.equals(SearchEmplyee)) {
                // Only the first person found is used; an empty result leaves the current person
                // unchanged, with no message.
                List<People> peoleList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), People.class);
                if (peoleList.size() > 0) {
                    People people = peoleList.get(0);
                    tv_people.setText(people.getName());
                    activity.setPeople(people);
                    MsgUtil.alert("人员查询成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // isShowCommit runs after every reply, including ones whose handling threw.
            isShowCommit();
        }
    }

    private void saveNomkSheet(NomkSheet sheet) {
        // A new uuid is assigned before the duplicate check, so after a rejected duplicate the
        // edit button matches no saved row.
        uuid = UUID.randomUUID().toString();
        String BarCode = StringUtils.stringisEmpty(sheet.getGdsBarCode());
        String GoodsID = StringUtils.stringisEmpty(sheet.getGoodsID());
        // A row that already exists locally with the same goods id and barcode blocks the save and
        // clears the display.
        int count = activity.findGoodsSheetCount(GoodsID, BarCode);
        if (count > 0) {
            MsgUtil.alert("本地已存在！");
            showBarCode(null);
        } else {
            // Sheets flagged "Goods" take defQua; any other flag takes the quantity from
            // getBarCodeQua.
            if ("Goods".equals(sheet.getResultFlag())) {
                sheet.setQua(defQua);
            } else {
                sheet.setQua(sheet.getBarCodeQua());
            }
            sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
            sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
            sheet.setDatetime(DateUtils.getDate());
            sheet.setBaseName(base.get_BaseName());
            sheet.setBaseID(base.get_BaseID());
            sheet.setUuid(uuid);
            sheet.setRedBlue(activity.getRedBlue());
            // The LitePal save returns whether the row was stored; only a stored sheet is
            // displayed.
            boolean issave = sheet.save();
            MsgUtil.alert(issave ? "保存成功" : "保存失败");
            if (issave) {
                showBarCode(sheet);
            }
        }
    }

    private void showBase(Map map) {
        // A map comes from a server reply and must contain BaseName; null means the header is
        // refreshed from the activity's stored warehouse and person instead.
        if (map != null) {
            if (map.containsKey("BaseName")) {
                base = new Base();
                // A null value becomes "" before stringisEmpty, and other values are turned to
                // text by concatenation, e.g. the number 12 becomes "12".
                base.set_BaseID(StringUtils.stringisEmpty(map.get("BaseID") == null ? "" : map.get("BaseID") + ""));
                base.set_BaseName(StringUtils.stringisEmpty(map.get("BaseName") == null ? "" : map.get("BaseName") + ""));
                activity.setBase(base);
                tvTopCenter.setText(base.get_BaseName());
                MsgUtil.alert("更换库位成功");
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        } else {
            base = activity.getBase();
            tvTopCenter.setText(base.get_BaseName());
            People people = activity.getPeople();
            tv_people.setText(people.getName());
        }
    }

    private void showBarCode(NomkSheet sheet) {
        // ProcState(true) is posted on the default EventBus each time the display is shown or
        // cleared.
        EventBus.getDefault().post(new ProcState(true));
        if (sheet != null) {
            // The batch number, when present, goes on a second line under the barcode, e.g.
            // "690123\nB01"; otherwise only the barcode is shown.
            inputtopUtils.setTextView(R.id.tv_content1, StringUtils.stringisEmpty(sheet.getBatNo()).isEmpty() ? StringUtils.stringisEmpty(sheet.getGdsBarCode()) :
                    StringUtils.stringisEmpty(sheet.getGdsBarCode()) + "\n" + StringUtils.stringisEmpty(sheet.getBatNo()));
            inputtopUtils.setTextView(R.id.tv_content2, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]"));
            inputtopUtils.setTextView(R.id.tv_content3, StringUtils.stringisEmpty(sheet.getGdsName()));
            // Quantity and unit are joined with no space, e.g. "5" and "box" give "5box".
            inputtopUtils.setTextView(R.id.tv_content4, StringUtils.stringisEmpty(sheet.getQua() + sheet.getUnit()));
            inputtopUtils.setTextView(R.id.tv_content5, StringUtils.stringisEmpty(sheet.getBaseName()));
            inputtopUtils.setTextView(R.id.tv_content6, StringUtils.stringisEmpty(sheet.getDatetime()));
            inputtopUtils.setTextView(R.id.tv_content7, StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName()));
            inputtopUtils.setBtnContent("修改");
            inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
        } else {
            inputtopUtils.setClearContentTV();
            inputtopUtils.setVisibilityContentLLt(View.GONE);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (ProLoad_ScanBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(ProSave_SendRegionID)) {
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(SearchEmplyee)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // A scan request is refused until the warehouse header shows text.
        if (tvTopCenter.getText().length() == 0) {
            MsgUtil.alert("请先选择仓库！");
        } else {
            loadPost(ProLoad_ScanBarCode, ProLoad_ScanBarCode, "获取信息中......");
        }
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {
        // The number dialog changes defQua, which affects only the "Goods" sheets saved
        // afterwards.
        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tv_number.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });
        btn_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the first matching row's qua, or "1" if none
                // matches; the entered number is written to every row with the current uuid, and
                // the first row is then re-read and shown.
                List<NomkSheet> NomkSheets = activity.findSheetUUID(uuid);
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String number) {
                        ContentValues contentValuesExItem = new ContentValues();
                        contentValuesExItem.put("qua", number);
                        // updateAll returns the count of changed rows; zero, such as when uuid is
                        // still empty, leaves the display untouched.
                        int update = DataSupport.updateAll(NomkSheet.class, contentValuesExItem, "uuid=?", uuid);
                        if (update > 0) {
                            List<NomkSheet> list = DataSupport.where("uuid=?", uuid).find(NomkSheet.class);
                            if (list.size() > 0) {
                                showBarCode(list.get(0));
                            }
                        }
                    }
                }, getActivity(), NomkSheets.size() == 0 ? "1" : NomkSheets.get(0).getQua(), "请输入数量");
            }
        });
    }

    @Override
    public void notifySqlData() {
        // Reloads the header from the activity and clears the detail block, for example after the
        // local data has changed.
        initData();
        showBarCode(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // 只处理成功码
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_PIC_Location) {
                String result_location = data.getExtras().getString("result");
                if (thisdialog != null && thisdialog.isShowing()) {// 扫描结果返回后再次刷新dialog中的文本内容
                    edit.setText("" + result_location);
                    dialogtext = result_location;
                    thisdialog.dismiss();
                    loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
                }
            }
        }
    }

    private AlertDialog employeeDialog;
    private String employeeStr;
    @OnClick({R.id.btn_right3, R.id.btn_warehouse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right3:///人员
                // The person dialog hides its scan button, so the only input is typed text, which
                // is then sent as a SearchEmplyee request.
                employeeDialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(String nuber) {
                        employeeStr = nuber;
                        loadPost(SearchEmplyee, SearchEmplyee, "获取数据中......");
                    }

                    @Override
                    public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                        return null;
                    }
                }, getActivity(),"请输入人员编号或名称");
                if (employeeDialog != null) employeeDialog.findViewById(R.id.ibn_scan).setVisibility(View.GONE);
                break;
            case R.id.btn_warehouse:
                // Typed input posts the region request directly, while OnEdittext starts
                // CaptureActivity and keeps the dialog and its field so that onActivityResult can
                // finish the entry.
                DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(String nuber) {
                        dialogtext = nuber;
                        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
                    }

                    @Override
                    public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                        Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent3, PHOTO_PIC_Location);
                        edit = editText;
                        thisdialog = dialog;
                        return null;
                    }
                }, getActivity(), "请输入仓库号");
                break;
        }
    }
}
