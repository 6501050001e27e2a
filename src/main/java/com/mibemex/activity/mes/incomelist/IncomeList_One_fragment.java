/*
 * Drives a scanning screen. The right button opens an input dialog, typed or filled by a camera
 * scan, and its text is posted under the logistics-save flag; the reply either selects a sheet
 * already stored locally or saves the returned sheet rows through LitePal. The bar-code request
 * sends the main edit text, and its items appear in a picker; the picked item is checked against
 * the stored sheet rows before its info and the go button show. Every reply posts ProcState(true)
 * on EventBus, which the list fragment uses to decide whether to reload.
 */
package com.mibemex.activity.mes.incomelist;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IncomeListItems;
import com.mibemex.model.IncomeListSheet;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class IncomeList_One_fragment extends ScanNetFragment {
    public String defQua = "1";
    /**
     * Copy of the activity's sheet ID taken in finaAll; when it is empty the right button opens
     * the input dialog without asking for confirmation.
     */
    private String sheetid = "";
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
    @BindView(R.id.textContent)
    TextView textContent;


    /**
     * Flags passed to loadPost and matched in getParams and in both response callbacks to tell the
     * two requests apart.
     */
    private static String Qc_SendBarCode = "Object";
    private static String Qc_DoScan_ForLogisticsSave = "QC_DoScan_ForLogisticsSave";
    /**
     * Kept from the scan callback so onActivityResult can write the camera result into the box and
     * close the dialog.
     */
    EditText thisEdittext;
    AlertDialog thisdialog;

    private String dialogtext;
    private static final int PHOTO_PIC_Location = 1;
    @BindView(R.id.btn_goQc)
    Button btn_goQc;
    /**
     * Item accepted by checkItemsSave; the go button opens the edit activity only when this is
     * set.
     */
    private IncomeListItems incomeitems;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.incomelist, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
    }

    private void dialogedittext() {

        // Confirming typed text posts the logistics-save request; the scan callback keeps the
        // dialog and starts CaptureActivity with request code PHOTO_PIC_Location.
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {

            @Override
            public void OnEdittextLisener(String nuber) {

                dialogtext = nuber;
                loadPost(Qc_DoScan_ForLogisticsSave, Qc_DoScan_ForLogisticsSave, "获取数据中......");

            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                thisdialog = dialog;
                thisEdittext = editText;

                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, PHOTO_PIC_Location);
                // Posting ProcState(true) marks the list fragment for a reload the next time it is
                // shown.
                EventBus.getDefault().post(new ProcState(true));

                return null;
            }
        }, getActivity(), "请输入");
    }

    @OnClick({R.id.btnright, R.id.tv_total1})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnright) {
            // With no sheet loaded the dialog opens at once; otherwise the user must confirm
            // switching sheets, and answering no keeps the current sheet.
            if (TextUtils.isEmpty(sheetid)) {
                dialogedittext();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle(
                        "系统提示！").setMessage("本次作业未完成，是否变更单据？").setPositiveButton(
                        "是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                                dialogedittext();
                            }
                        }).setNegativeButton("否", null).show();
            }
        }
    }

    @Override
    protected void initData() {
        finaAll();
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, List<Map>> mp = new HashMap<>();
        List<Map> mapList;
        // Both requests send one T_Args row with computer ID, user code, sheet ID and scan text.
        // Logistics-save sends an empty sheet ID, the dialog text and scan type 0. Bar-code sends
        // the activity's sheet ID, the main edit text and scan type 1.
        if (flag == Qc_DoScan_ForLogisticsSave) {

            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("SheetID", "");
            map.put("ScanInput", dialogtext);
            map.put("ScanType", "0");

            mapList = new ArrayList<Map>();
            mapList.add(map);
            mp.put("T_Args", mapList);


        } else if (flag == Qc_SendBarCode) {

            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("SheetID", ((IncomeList_Activity) getActivity()).getSheetID());
            map.put("ScanInput", getEditText());
            map.put("ScanType", "1");


            mapList = new ArrayList<Map>();
            mapList.add(map);
            mp.put("T_Args", mapList);


        }
        // Any other flag leaves mp without a T_Args entry.
        return getParamsJson(JSONUtil.toJson(mp));
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty result shows the server message and returns early; the finally block still
            // posts ProcState(true).
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }

            if (flag.equals(Qc_DoScan_ForLogisticsSave)) {

                List<IncomeListSheet> incomeList = JSONUtil
                        .parseJsonArrayWithGson(
                                JSONUtil.toJson(resultData),
                                IncomeListSheet.class);

                boolean resultmsgs = false;


                // Only the first row's ExistSheet flag is checked: for an existing sheet the code
                // just selects it and reloads the totals.
                if (incomeList.get(0).isExistSheet()) {
                    ((IncomeList_Activity) getActivity()).setSheetID(incomeList.get(0).getSheetID());

                    finaAll();
                    MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
                    // 不存在，新建记录
                } else {
                    // Each returned row is stored locally with scanned total 0, an empty remark
                    // and state 0 for the current user; the sheet ID set on the activity is always
                    // the first row's.
                    for (IncomeListSheet tip : incomeList) {

                        ((IncomeList_Activity) getActivity()).setSheetID(incomeList.get(0).getSheetID());

                        tip.setSumQua("0");
                        tip.setRemark("");
                        tip.setState("0");
                        tip.setUserCode(SystemFields.sysCurrentUsers
                                .get_UserCode());
                        resultmsgs = tip.save();

                    }
                    String sved;
                    // resultmsgs holds only the last row's save result, so the success or failure
                    // message describes that row.
                    if (!resultmsgs) {
                        sved = "保存失败";
                    } else {
                        sved = "保存成功";
                    }
                    MsgUtil.alert(sved);
                    finaAll();
                }
            } else if (flag.equals(Qc_SendBarCode)) {
                List<IncomeListItems> incomeList = JSONUtil
                        .parseJsonArrayWithGson(
                                JSONUtil.toJson(resultData),
                                IncomeListItems.class);
                // Items are stamped with the current user code and date before the picker opens,
                // so checkItemsSave queries on the current user.
                for (IncomeListItems tip : incomeList) {
                    tip.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    tip.setDateTime(DateUtils.getDate());
                }

                DialogUtil.showListDialog2(getActivity(), "请选择商品", incomeList, new DialogUtil.DialogChoose<IncomeListItems>() {


                    @Override
                    public void OnDialogView(View view, Dialog dialog) {


                    }

                    @Override
                    public void CheckData(IncomeListItems check) {
                        // Picking an item only runs the local quantity check; nothing is saved at
                        // this point.
                        checkItemsSave(check);
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, IncomeListItems itemsMap, Dialog dialog) {
                        CharSequence text = StringUtils.stringToHtml(itemsMap.getSelContent());
                        holder.setText(R.id.tv_right, text);
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse and UI errors are shown in an error dialog instead of being thrown further.
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            EventBus.getDefault().post(new ProcState(true));
        }
    }

    /**
     * Null clears the info text and hides the go button; an item shows its HTML info content
     * together with the button.
     */
    private void showBarCode(IncomeListItems list) {
        if (list == null) {
            textContent.setText("");
            btn_goQc.setVisibility(View.INVISIBLE);
        } else {
            btn_goQc.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.VISIBLE);
            CharSequence oriText = StringUtils.stringToHtml(list.getInfoContent());
            textContent.setText(oriText);
        }
    }

    /**
     * Rejects a label already stored for the same snid, sheet, user and goods, unless its
     * ResultFlag is "Goods". It then stops with a message when no matching sheet row is stored.
     */
    private void checkItemsSave(IncomeListItems itemsMap) {
        int count = DataSupport.where("snid=? and sheetid=? and usercode=? and goodsid=?", itemsMap.getSNID(), itemsMap.getSheetID(), itemsMap.getUserCode(), itemsMap.getGoodsID()).count(IncomeListItems.class);
        if (count > 0 && !"Goods".equals(itemsMap.getResultFlag())) {
            MsgUtil.alert("该标签已存在！");
            return;
        }
        List<IncomeListSheet> listSheet = DataSupport.where("snid=? and sheetid=? and usercode=? and goodsid=?", itemsMap.getSNID(), itemsMap.getSheetID(), itemsMap.getUserCode(), itemsMap.getGoodsID()).find(IncomeListSheet.class);
        if (listSheet.isEmpty()) {
            MsgUtil.alert("未找到该商品的单据明细！");
            return;
        }
        IncomeListSheet sheetdata = listSheet.get(0);
        // The label is accepted while the scanned total plus this label fits within the unchecked
        // remainder. With Qua 10, HasChkQua 3 and SumQua 4, a label of 2 gives 6 <= 7 and passes,
        // while a label of 4 gives 8 and shows the message with 7.0.
        float qua = StringUtils.stringToFloat(sheetdata.getQua());
        float chkqua = StringUtils.stringToFloat(sheetdata.getHasChkQua());
        float suqua = StringUtils.stringToFloat(sheetdata.getSumQua());
        float quas = StringUtils.stringToFloat(itemsMap.getQua());
        if (suqua + quas <= qua - chkqua) {
            // Links the item to the matched sheet row's id before it is kept in incomeitems and
            // displayed.
            itemsMap.setIncomeListSheet_ID(sheetdata.getId());
            incomeitems = itemsMap;
            showToast(itemsMap);
        } else {
            MsgUtil.alert("该标签超过未检验数量" + (qua - chkqua));
        }

    }



    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed logistics-save request reopens the input dialog so another number can be
        // entered; any failure also clears the displayed item.
        if (flag.equals(Qc_DoScan_ForLogisticsSave)) {
            dialogedittext();
            MsgUtil.alert(resultMsg);
        } else if (Qc_SendBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
        showBarCode(null);
    }


    private void showToast(IncomeListItems itemsMap) {
        showBarCode(itemsMap);
    }


    @Override
    public boolean isGongxu() {
        return false;
    }


    @Override
    protected void initListener() {
        super.initListener();
        btn_goQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit activity in insert mode, passing the accepted item under the
                // incomeitems key.
                if (incomeitems != null) {
                    Map<String, Object> map_4 = new HashMap<>();
                    map_4.put("StateType", "insert");
                    map_4.put("incomeitems", incomeitems);
                    NavigatorUtil.openActivity(getActivity(),
                            IncomeListEdit_Activity.class, map_4);
                }
            }
        });
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Posts the bar-code request, whose parameters getParams builds from the main edit text.
        loadPost(Qc_SendBarCode, Qc_DoScan_ForLogisticsSave, "加载中......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the totals; hiding it clears the displayed item.
        if (!hidden) {
            initData();
        }else{
            showBarCode(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with no item displayed and the go button hidden.
        showBarCode(null);
    }

    public void finaAll() {
        sheetid = ((IncomeList_Activity) getActivity()).getSheetID();

        // Sums the scanned totals and the planned quantities of the current sheet for this user.
        // Because the filter is on one sheet ID, the query returns at most one group, and it
        // returns no rows when nothing is stored for that sheet and user.
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from IncomeListSheet e where  e.sheetid=? and e.usercode=? GROUP BY e.sheetid";
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cursor, GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);
            // The fields are cleared first and then filled only when the row is not null; tvTotal2
            // is visible only together with the totals.
            tvTotal1.setText("");
            tvTotal3.setText("");
            tvTotal4.setText("");
            tvTotal2.setVisibility(View.INVISIBLE);


            if (goods != null) {


                String ex = goods.getExCount();
                String qua = goods.getQua();
                // For sheet S1 with sums 4 and 10 the header reads [S1], then 4, then /10.
                tvTotal1.setText("[" + sheetid + "]");
                tvTotal3.setText(ex);
                tvTotal4.setText("/" + qua);
                tvTotal2.setVisibility(View.VISIBLE);
            }
        } else {

            tvTotal1.setText("");
            tvTotal3.setText("");
            tvTotal4.setText("");
            tvTotal2.setVisibility(View.INVISIBLE);
        }
        isShowCommit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // A cancelled scan changes nothing. A result is used only while the input dialog is still
        // open: it fills the box, closes the dialog and posts the same request that typing would.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PIC_Location:
                    // 处理扫描结果（在界面上显示）
                    String result_location = data.getExtras().getString("result");
                    if (thisdialog != null && thisdialog.isShowing()) {
                        thisEdittext.setText("" + result_location);
                        dialogtext = result_location;
                        thisdialog.dismiss();
                        loadPost(Qc_DoScan_ForLogisticsSave, Qc_DoScan_ForLogisticsSave, "获取数据中......");
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
