/*
 * Runs one screen of a sheet-based return flow: load a sheet, then scan labels against its lines
 * and show running totals. The right button opens an input dialog, or the camera scanner through
 * onActivityResult, to post the sheet number. Returned lines are saved locally with SumQua 0,
 * unless they already exist for this user. A scanned barcode is posted next; the user picks the
 * matching local line, and the item is stamped and handed to the presenter. Then SumQua is
 * rewritten and the totals are refreshed. The requests share the fields sheetid, dialogtext and
 * employeeStr, which getParams reads to build each request.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.activity.goods_interface.GoodsPresenterCompl;
import com.mibemex.activity.goods_interface.GoodsView;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.People;
import com.mibemex.model.PickItemsBack;
import com.mibemex.model.PickSheetBack;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * Acts both as a network fragment, whose request flags come back in getParams and the end
 * callbacks, and as the GoodsView the presenter calls back.
 */
public class ProcBack_One_fragment extends ScanNetFragment implements GoodsView {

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
    /**
     * Each flag constant is passed as both leading arguments to loadPost and is matched again in
     * getParams, endPostRequestList and endPostErr.
     */
    private static final String Ex_SendSheetID = APIConst.ProLoad_ScanMk;
    private static final String Ex_SendBarCode = APIConst.ProLoad_ScanBarCode;
    /**
     * Holds the sheet number typed or scanned in the dialog, which getParams sends as
     * strMkSheetID.
     */
    private String dialogtext;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.listview_content)
    ListView listviewContent;
    @BindView(R.id.textContent)
    TextView textContent;

    @BindView(R.id.tv_top3_center)
    TextView tv_people;
    @BindView(R.id.btn_right3)
    TextView tv_people_select;

    private AlertDialog employeeDialog;
    /**
     * Sent as both EmployeeID and EmployeeName, so one entry can match either field.
     */
    private String employeeStr;
    private final String SearchEmplyee = "Search_Emplyee";

    public String defQua = "1";

    private GoodsPresenterCompl compl;
    private ProcBackActivity activity;
    @Override
    protected View initView() {

        View view = View.inflate(mContext, R.layout.procbackone_fragment, null);
        compl = new GoodsPresenterCompl(getActivity(), this);
        view.findViewById(R.id.llt_three).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描标签");
        tvNumber.setVisibility(View.GONE);

    }

    /**
     * 弹出输入单号的对话框
     */
    private void dialogedittext() {

        // A confirmed entry stores the text and posts the sheet request. The scan button keeps the
        // dialog and its edit text so that onActivityResult can fill them in and dismiss the
        // dialog.
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");

            }
            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                thisdialog = dialog;
                thisEdittext = editText;
                Intent intent3 = new Intent(ProcBack_One_fragment.this.getActivity(), CaptureActivity.class);
                ProcBack_One_fragment.this.startActivityForResult(intent3, PHOTO_PIC_Location);
                return null;
            }
        }, getActivity(), "请输入指令");
    }



    @Override
    protected void initData() {
        // The host must be a ProcBackActivity, or this cast throws; finaAll reads the current
        // sheet id from it.
        activity = (ProcBackActivity) getActivity();

        finaAll();
    }

    @Override
    protected void initListener() {


    }


    @Override
    protected Map<String, String> getParams(String flag) {

        // Relies on the base class returning a HashMap; the branches below add the fields that
        // each flag needs.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);

        if (flag == Ex_SendSheetID) {

            stateMap.put("strMkSheetID", dialogtext);
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());

        } else if (flag == Ex_SendBarCode) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", this.getEditText());
            // Uses the sheet id last copied from the activity by finaAll, not dialogtext.
            stateMap.put("strMkSheetID", sheetid);
            stateMap.put("objArgs", "");
        }else if(flag==SearchEmplyee){

            stateMap.put("EmployeeID",  StringUtils.stringisEmpty(employeeStr));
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
            // Clears the previous label details before any result is handled.
            textContent.setText("");
            // An empty result list is treated as a failure, and only the server message is shown.
            if (resultData.size() >= 1) {
                if (flag.equals(Ex_SendSheetID)) {
                    // Called with true and the response message; updateTitle later calls it with
                    // false and splits what it returns on ':'.
                    Get_ID_util.getsetPickSheetBackTitle(getActivity(), true, resultMsg);

                    List<PickSheetBack> PickSheets = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), PickSheetBack.class);
                    String sheetid = PickSheets.get(0).getSheetID();
                    activity.setSheetID(sheetid);

                    // If this sheet is already stored for the user, nothing is saved again; the
                    // local lines are reloaded instead.
                    int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid,SystemFields.sysCurrentUsers.get_UserCode()).count(PickSheetBack.class);
                    if(isCount!=0){
                        finaAll();
                        MsgUtil.alert("本地已存在！已加载");
                        return;
                    }
                    boolean resultmsgs = false;
                    for (int i = 0; i < PickSheets.size(); i++) {

                        PickSheetBack sheet = PickSheets.get(i);
                        // The scanned quantity starts at zero; beginSaveItemData overwrites it
                        // with the summed unload quantities.
                        sheet.setSumQua("0");
                        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        resultmsgs = sheet.save();


                    }
                    // The message reflects only the result of the last save in the loop.
                    MsgUtil.alert(!resultmsgs ? "保存失败" : "保存成功");
                    finaAll();
                } else if (flag.equals(Ex_SendBarCode)) {
                    final String json = JSONUtil.toJson(resultData);
                    scanGoods(json);

                }else if(flag.equals(SearchEmplyee)){
                    final String json = JSONUtil.toJson(resultData);
                    List<People> peoleList=JSONUtil.parseJsonArrayWithGson(json,People.class);

                    // Only the first person returned is used; the name is shown and the person is
                    // passed to the activity.
                    if(peoleList.size()>0){
                        People people=peoleList.get(0);
                        tv_people.setText(people.getName());
                       activity.setPeople(people);
                        MsgUtil.alert("人员查询成功");
                    }

                }
            } else {
                MsgUtil.alert(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);

        }finally {
            // Runs on every path, including the early return for an existing sheet and caught
            // exceptions.
            isShowCommit();
        }


    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {

        super.endPostErr(flag, object, resultMsg);

        // A failed sheet lookup plays an error sound and reopens the input dialog so the user can
        // enter the number again.
        if (flag.equals(Ex_SendSheetID)) {
            //播放声音
            MsgUtil.playErr(getActivity());
            MsgUtil.alert(resultMsg);
            dialogedittext();

        } else if (Ex_SendBarCode.equals(flag)) {
            MsgUtil.playErr(getActivity());
            // A failed barcode lookup refreshes the totals from the local data before the message
            // is shown.
            finaAll();
            MsgUtil.alert(resultMsg);

        }else if(flag.equals(SearchEmplyee)){
            MsgUtil.alert(resultMsg);

        }

    }

    /**
     * Copied from the activity in finaAll and used by the local queries and the barcode request;
     * an empty value makes the right button skip its confirmation.
     */
    private String sheetid = "";

    /**
     * Needs activity to be set first, which initData does. It re-reads the sheet id, clears the
     * cached list and asks the presenter to refresh the title.
     */
    public void finaAll() {

        sheetid = activity.getSheetID();
        listExsheet.clear();
        compl.findDataToTitle();

    }


    private List<PickSheetBack> listExsheet = new ArrayList<>();

    /**
     * Rejects a label whose barcode and goods id already exist locally; this check is not limited
     * to the current sheet or user. Otherwise it shows the label details, stamps the item with
     * user, time, a new UUID and the sheet, then hands it to the presenter with the current
     * totals.
     */
    private void showToast(PickItemsBack exItem) {

        String BarCode = StringUtils.stringisEmpty(exItem.getGdsBarCode());
        String GoodsID = StringUtils.stringisEmpty(exItem.getGoodsID());
        int count = DataSupport.where("gdsbarcode=? and goodsid=?", BarCode, GoodsID).count(PickItemsBack.class);

        if (count > 0) {
            MsgUtil.alert("本地已存在！");
            return;
        }
        textContent.setText("标签：" + exItem.getGdsBarCode() + "\n" + "商品编号：" + exItem.getGoodsID() + "\n" +
                "商品名称：" + exItem.getGdsName() + "\n数量：" + exItem.getBarCodeQua() + exItem.getUnit());

        exItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        exItem.setDateTime(DateUtils.getDate());
        exItem.setUUID(UUID.randomUUID().toString());
        exItem.setSheetID(sheetid);
        // The unload quantity starts equal to the label quantity, and findDataGoodsID sums this
        // column.
        exItem.setBarCodeUnLoad(exItem.getBarCodeQua());

        compl.beginSaveItemData(findDataGoodsID(exItem), exItem,false);

    }

    @Override
    public boolean isGongxu() {
        return false;
    }
    @Override
    protected void addLoadData() {
        super.addLoadData();

        // Posts the scanned barcode; getParams reads it from the edit field through getEditText.
        loadPost(Ex_SendBarCode, Ex_SendBarCode, "加载中......");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, its data is reloaded so that a sheet changed in the
        // activity is picked up.
        if (!hidden) {
            initData();
            textContent.setText("");
        }
    }





    @OnClick({R.id.btnright, R.id.tv_total1,R.id.btn_right3})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_right3:
                // The employee dialog has no scan path; OnEdittext does nothing, and the scan
                // button is hidden below.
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
                }, getActivity(), "请输入人员编号或名称");
                if(employeeDialog!=null){
                    employeeDialog.findViewById(R.id.ibn_scan).setVisibility(View.GONE);
                }

                break;
            case R.id.btnright:
                //手输新的单号
                if (TextUtils.isEmpty(sheetid)) {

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

            // Bound for clicks but has no action.
            case R.id.tv_total1:

                break;

        }
    }

    /**
     * Only the first parsed item is used. The dialog lists this user's local lines of the current
     * sheet with the same goods id, and picking one copies its SNID onto the item before saving.
     */
    public void scanGoods(String str) {
        try {
            List<PickItemsBack> exSheetModels = JSONUtil.parseJsonArrayWithGson(str, PickItemsBack.class);

            if (exSheetModels.size() > 0) {
                final PickItemsBack pickItems = exSheetModels.get(0);
                String goodsID = exSheetModels.get(0).getGoodsID();
                final List<PickSheetBack> list_piaksheet = DataSupport.where("sheetid=? and usercode=? and goodsid=?", sheetid,
                        SystemFields.sysCurrentUsers.get_UserCode(), goodsID).find(PickSheetBack.class);

                DialogUtil.showListDialog2(getActivity(), "请选择商品", list_piaksheet, new DialogUtil.DialogChoose<PickSheetBack>() {
                    @Override
                    public void OnDialogView(View view, final Dialog dialog) {
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, PickSheetBack map, Dialog dialog) {
                        holder.setText(R.id.tv_right, "(" + map.getSNID() + ")" + "[" + map.getGoodsID() + "]" + map.getGdsName());
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }

                    @Override
                    public void CheckData(PickSheetBack check) {

                        pickItems.setSNID(check.getSNID());
                        showToast(pickItems);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

    }

    @Override
    public GoodsNumberData findDataToTitle() {

        // Sums over all of the sheet's lines for the user. For example, lines with SumQua 3 and 5
        // and qua 10 and 20 give exCount 8 and qua 30.
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from " +
                "PickSheetBack e where  e.sheetid=? and e.usercode=? GROUP BY e.sheetid";

        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid),
                String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cursor, GoodsNumberData.class);

        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);

            return goods;
        }
        // Null when the sheet has no local lines; updateTitle then leaves the totals blank.
        return null;
    }

    @Override
    public void updateTitle(GoodsNumberData goods) {
        // Fields are reset first; tvTotal2 is shown again only when the title splits into at least
        // two parts.
        tvTotal1.setText("");
        tvTotal3.setText("");
        tvTotal4.setText("");
        tvTotal2.setVisibility(View.INVISIBLE);
        if (goods != null) {
            String ex = goods.getExCount();
            String qua = goods.getQua();

            String headTitle = Get_ID_util.getsetPickSheetBackTitle(getActivity(), false, null);
            // A title of the form A:B gives tvTotal1 the text "[sheetid]B", and the totals appear
            // as exCount followed by "/qua".
            String[] split = headTitle.split(":");
            if (split.length > 1) {
                tvTotal1.setText("[" + sheetid + "]" + split[1]);
                tvTotal3.setText(ex);
                tvTotal4.setText("/" + qua);
                tvTotal2.setVisibility(View.VISIBLE);

            }
            People people=activity.getPeople();
            tv_people.setText(people.getName());
        }

    }

    @Override
    public <T> void beginSaveItemData(GoodsNumberData goodsNumModel, T objModel, boolean isFlag) {

        PickItemsBack exItem = (PickItemsBack) objModel;
        // A false flag means the limit was reached, and nothing is saved.
        if (!isFlag) {
            MsgUtil.alert("数量已达到规定数量");
            return;
        }
        boolean bool = exItem.save();

        if (bool) {
            // Recomputed after the save so that the new item's unload quantity is included in
            // exCount.
            GoodsNumberData data = findDataGoodsID(exItem);

            // Only SumQua is set on this object, so updateAll writes just that column. It writes
            // it to every line of this user matching the sheet and goods.
            PickSheetBack sheet = new PickSheetBack();
            sheet.setSumQua(data.getExCount());
            int updateAll = sheet.updateAll("sheetid=? and goodsid=? and usercode=?", sheetid, exItem.getGoodsID(),
                    SystemFields.sysCurrentUsers.get_UserCode());
            // The title refreshes only when at least one line was updated; the success message is
            // shown either way.
            if (updateAll > 0) {
                finaAll();
            }
            MsgUtil.alert("保存成功");
        } else {
            MsgUtil.alert("保存失败");
        }
    }

    @Override
    public <T> GoodsNumberData findDataGoodsID(T goodsNumModel) {
        // Returns null when the user has no line for this sheet and goods; limit 1 keeps only the
        // first match.
        PickItemsBack exItem = (PickItemsBack) goodsNumModel;

        // Items are summed per sheet, goods and user. For example, labels with unload
        // quantities 4 and 6 against one matching line give exCount 10. qua is taken from the
        // line, not summed.
        String sql = "select (select SUM(i.BarCodeUnLoad) from PickItemsBack i where i.sheetid=e.sheetid and " +
                "i.goodsid=e.goodsid and i.usercode=e.usercode) as exCount ,e.qua  from PickSheetBack e " +
                "where e.sheetid=? and e.goodsid=? and  e.usercode=? limit 1";

        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(exItem.getGoodsID()),
                String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cursor, GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);
            return goods;
        }
        return null;
    }

    //接受物理拍照返回的数据进行识别
    private static final int PHOTO_PIC_Location = 1;
    /**
     * Both are set in the sheet dialog's scan callback and are read when the scan result arrives.
     */
    EditText thisEdittext;
    AlertDialog thisdialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = this.getActivity();
        // Cancelled or failed scans are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTO_PIC_Location:
                //接受返回数据
                String result_location = data.getExtras().getString("result");
                // The result is used only while the sheet dialog is still open. The scanned text
                // is written into it, stored as the sheet number, and posted after the dialog is
                // dismissed.
                if (thisdialog != null && thisdialog.isShowing()) {
                    thisEdittext.setText("" + result_location);

                    dialogtext = result_location;
                    thisdialog.dismiss();

                    loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取出货单数据中......");
                }
                break;

            default:
                break;
        }
    }

}
