/*
 * Drives a procurement-arrival scan screen. The user enters or scans a sheet number, and the
 * server's sheet lines are stored in the local LitePal database per user code. Each scanned
 * barcode is then looked up on the server, the user picks one returned item, and it is saved
 * locally with the default quantity. The summed item quantity is checked against that sheet line's
 * planned quantity: an overflow removes or reverts the item, otherwise the line's scanned total
 * and the header totals are refreshed and a ProcState event is posted. State shared across calls
 * includes the uuid of the last saved item, the current sheet id and defQua.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IoItems;
import com.mibemex.model.IoSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 采购到货
 */

public class ProcGarn_One_fragment extends ScanNetFragment implements ICheckData<IoSheet, IoItems, GoodsNumberData> {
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
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * The two request flags serve both as loadPost keys and as selectors in getParams,
     * endPostRequestList and endPostErr.
     */
    private static final String Ex_SendSheetID = APIConst.Io_SendSheetID;
    private static final String Ex_SendBarCode = APIConst.Io_SendBarCode;
    /**
     * Sheet number typed or scanned in the sheet dialog, sent as strImSheetID by the sheet
     * request.
     */
    private String dialogtext;
    private List<IoSheet> listExsheet = new ArrayList<>();
    AlertDialog thisdialog;
    EditText thisEdittext;
    private static final int PHOTO_PIC_Location = 1;
    private String sheetid;
    private boolean isupdate;
    /**
     * Uuid of the most recently saved item; the quantity dialog and the overflow delete both act
     * on this one row.
     */
    private String uuid;
    /**
     * Quantity given to every newly saved item; only the tv_number dialog changes it, and that
     * label is hidden on creation.
     */
    public String defQua="1";
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.proc_one_mes, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
        tvNumber.setVisibility(View.GONE);
        inputtopUtils.setBtnContent("改数量");
        refreshSheetTitle(false);
    }

    @Override
    protected void initData() {
        super.initData();
        finaAll();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The sheet request sends the dialog's sheet number, while the barcode request sends the
        // input text plus the sheet id already stored by Get_ID_util.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Ex_SendSheetID) {
            stateMap.put("strImSheetID", dialogtext);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Ex_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strImSheetID",Get_ID_util.getsetIoCheckSheetID(getActivity(),false,null));
        }
        return stateMap;
    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
       // Only the last saved item can be edited; with none, the dialog opens prefilled with "1"
       // and its callback does nothing.
       final IoItems ioItems = findItem(uuid);
        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
            @Override
            public void OnNumberChangerLisener(String nuber) {

                if(ioItems!=null){
                    // The new quantity is written first so the summed check sees it. On overflow,
                    // the quantity read before the edit is written back. Example: a sheet line
                    // plans 10, other items sum to 6, and entering 5 makes 11 > 10, so the row
                    // returns to its old value and an error is shown.
                    ContentValues contentValuesExItem=new ContentValues();
                    contentValuesExItem.put("qua",nuber);
                    if(modifyItems(contentValuesExItem,uuid)){
                        if(detectionData(ioItems)){
                            contentValuesExItem.put("qua",ioItems.getQua());
                            if(modifyItems(contentValuesExItem,uuid)){
                                MsgUtil.alert("修改失败，数量超出");
                                MsgUtil.playErr(getActivity());
                                showContent(ioItems);

                            }else{
                                // If the revert write matches no row, the content panel is hidden.
                                showContent(null);
                            }
                        }else{
                            // The item is re-read so the panel and the sheet line reflect the
                            // stored quantity.
                            IoItems item = findItem(uuid);
                            if(item!=null){
                                refreshSheetData(getSUMItemData(ioItems), item);
                                showContent(item);
                            }
                        }
                    }
                }
            }
        },getActivity(),ioItems==null?"1":ioItems.getQua(),"请输入数量");
    }
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty result list only shows the server message; nothing is saved or scanned.
            if (resultData.size() >= 1) {
                if (flag.equals(Ex_SendSheetID)) {
                    // The server message is stored as the sheet title; refreshSheetTitle later
                    // shows the part after ':'.
                    Get_ID_util.getsetIoCheckSheetTitle(getActivity(), true, resultMsg);
                    try {
                        List<IoSheet> IoSheets = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), IoSheet.class);
                        final String sheetid= IoSheets.get(0).getSheetID();
                        Get_ID_util.getsetIoCheckSheetID(getActivity(),true,sheetid);
                        // A sheet already stored for this user is not saved again; only the header
                        // is reloaded.
                        int isCount=DataSupport.where("sheetid=? and usercode=?",sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(IoSheet.class);
                        if(isCount!=0){
                            finaAll();
                            MsgUtil.alert("本地已存在！已加载");
                            return;
                        }
                        if(IoSheets.size() > 0){
                            boolean resultmsgs=true;
                            for (IoSheet sheet : IoSheets) {
                                // saveSheet is called before the && so every line is attempted
                                // even after one fails. Any failure then deletes all of this
                                // sheet's lines for the user, so no partial sheet stays.
                                resultmsgs=saveSheet(sheet) && resultmsgs;
                            }
                            if(!resultmsgs){
                                DataSupport.deleteAll(IoSheet.class,"sheetid=? and usercode=?",sheetid, SystemFields.sysCurrentUsers.get_UserCode());
                            }
                            MsgUtil.alert(!resultmsgs?"保存失败":"保存成功");
                            refreshSheetTitle(true);
                        }
                        finaAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialogErr(getActivity(), e);
                    }
                } else if (flag.equals(Ex_SendBarCode)) {
                    scanGoods(JSONUtil.toJson(resultData));
                }
            } else {
                MsgUtil.alert(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // The commit check runs on every outcome, including exceptions.
            isShowCommit();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed sheet lookup reopens the sheet number dialog, while a failed barcode lookup
        // only refreshes the header.
        if (flag.equals(Ex_SendSheetID)) {
            MsgUtil.alert(resultMsg);
            dialogedittext();
        } else if (Ex_SendBarCode.equals(flag)) {
            finaAll();
            MsgUtil.alert(resultMsg);
        }
    }


    /**
     * Only refreshes the header totals from the local database.
     */
    public void finaAll() {

        refreshSheetTitle(false);
    }

    @Override
    protected void initListener() {

        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua= nuber;
                        tvNumber.setText(defQua);

                    }
                },getActivity(),defQua,"");
            }
        });
    }


    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Sends the barcode lookup; getParams reads the current input text and the stored sheet
        // id.
        loadPost(Ex_SendBarCode, Ex_SendBarCode, "加载中......");
    }

    /**
     * Parses the lookup result and lets the user pick one item. The pick is saved with a new uuid
     * and defQua, then checked against its sheet line. Example: a line plans 3 and already has 3,
     * so a new pick of 1 sums to 4 > 3 and that item is deleted. An empty list shows nothing, and
     * parse errors are only printed.
     */
    public void scanGoods(String str) {
        try {
            List<IoItems> exSheetModels = JSONUtil.parseJsonArrayWithGson(str, IoItems.class);
            if(exSheetModels.size()>0){
                DialogListChose.getListDialog(getActivity(), "", exSheetModels, new DialogListChose.onShowList<IoItems>() {
                    @Override
                    public void onItemData(final IoItems pickItems, Object object) {

                        //保存即可
                       if(saveItems(pickItems)){
                           //检测是否超出数量限制
                           if(detectionData(pickItems)){
                               deleteItems(uuid);
                               MsgUtil.alert("数量达到，保存失败");
                               MsgUtil.playErr(getActivity());
                           }else{
                               showContent(pickItems);
                               refreshSheetData(getSUMItemData(pickItems), pickItems);

                               finaAll();
                           }
                       }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // isupdate comes from ProcState events; the reload runs once per event, and the flag
            // is cleared before initData.
            if (isupdate) {
                isupdate = false;
                initData();
            }
            isShowCommit();
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
        }
    }

    @OnClick({R.id.btnright, R.id.tv_total1})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnright:
                // Without a stored sheet id the number is requested directly; otherwise the change
                // needs confirming, since earlier work stays stored locally under its sheet id.
                if(TextUtils.isEmpty(Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null))){
                    dialogedittext();
                }else{
                    refreshSheetTitle(false);
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示！").setMessage("本次作业未完成，是否变更单据？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MsgUtil.alertlong(getActivity(),"原来的单据作业内容已保存，下次输入单号自动调出");
                            dialogedittext();
                        }
                    }).setNegativeButton("否", null).show();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is used only while the sheet dialog is still open. It fills the dialog
        // field, dismisses it and starts the sheet request.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PIC_Location:
                    // 处理扫描结果（在界面上显示）
                    String result_location = data.getExtras().getString("result");
                    if (thisdialog != null && thisdialog.isShowing()) {
                        thisEdittext.setText("" + result_location);
                        dialogtext = result_location;
                        thisdialog.dismiss();
                        loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
                    }
                    break;
            }
        }
    }

    /**
     * 输入或扫描单据号的弹出框
     */

    private void dialogedittext() {
        // Typing a number sends the sheet request directly. The scan action records the dialog and
        // its field, then opens CaptureActivity, whose result returns through onActivityResult
        // with PHOTO_PIC_Location.
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {

            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取出货单数据中......");
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                thisdialog = dialog;
                thisEdittext = editText;
                // 扫描二维码/条形码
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
        // The header is cleared first, so it stays blank when no lines are stored for the current
        // sheet and user.
        listExsheet.clear();
        sheetid = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null);
        tvTotal1.setText("");
        tvTotal3.setText("");
        tvTotal4.setText("");
        tvTotal2.setVisibility(View.INVISIBLE);
        // Sums scanned (sumqua) and planned (qua) quantities over all lines of the sheet for this
        // user. Example: lines with sumqua 2 and 3 and qua 5 and 5 show "5" and "/10".
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from IoSheet e where  e.sheetid=?"
                + " and e.usercode=? GROUP BY e.sheetid";
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid),
                String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);
            if (goods != null) {
                final String ex = goods.getExCount();
                String qua = goods.getQua();
                String[] split = Get_ID_util.getsetIoCheckSheetTitle(getActivity(), false, null).split(":");
                // Totals are shown only when the stored title has text after a ':'. Example: a
                // title "A:B" displays "[sheetid]B".
                if(split.length>1){
                    tvTotal1.setText("[" + sheetid + "]" + split[1]);
                    tvTotal3.setText(ex);
                    tvTotal4.setText("/" + qua);
                    tvTotal2.setVisibility(View.VISIBLE);
                }
            }
        }
        // Always returns false, whatever was shown.
        return false;
    }

    @Override
    public boolean saveSheet(IoSheet ioSheet) {
        // Each line starts with a scanned total of 0 and is stamped with the user code, which all
        // later queries filter on.
        ioSheet.setSumQua("0");
        ioSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        return ioSheet.save();
    }

    @Override
    public boolean saveItems(IoItems ioItems) {
        // Each save replaces uuid, so earlier items can no longer be reached through
        // showBarCodeToWindow.
        uuid = UUID.randomUUID().toString();
        // The SNID goes through the same StringUtils.stringisEmpty call that getSUMItemData uses,
        // so the stored and queried values agree.
        ioItems.setSNID(StringUtils.stringisEmpty(ioItems.getSNID()));
        ioItems.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        ioItems.setDateTime(DateUtils.getDate());
        ioItems.setUUID(uuid);
        ioItems.setQua(defQua);
        return ioItems.save();
    }

    @Override
    public IoItems findItem(String uuid) {
        // Returns the first row with that uuid, or null when none exists.
        List<IoItems> ioItemsList = DataSupport.where("uuid=?", uuid).find(IoItems.class);
        if (ioItemsList.size() > 0)
            return ioItemsList.get(0);
        return null;
    }

    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        // True when at least one row was updated; the same rule applies to deleteItems.
        int sum = DataSupport.updateAll(IoItems.class, contentValues, "uuid=?", uuid);
        return sum > 0 ? true : false;
    }

    @Override
    public boolean deleteItems(String uuid) {
        int sum = DataSupport.deleteAll(IoItems.class, "uuid=?", uuid);
        return sum > 0 ? true : false;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData data, IoItems ioItems) {
        isShowCommit();
        IoSheet sheet = new IoSheet();
        // Only the sumqua field is set, so updateAll changes just that column on the matched
        // lines.
        sheet.setSumQua(data.getExCount());
        // The current user's sheet line is matched by the current sheet id field plus goods and
        // SNID, and its sumqua is set to the summed item quantity.
        int bool= sheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", sheetid, ioItems.getGoodsID(), ioItems.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        // The header is refreshed only when a line matched. The ProcState event is posted
        // regardless, and onEventMainThread stores its flag as isupdate.
        if(bool>0){
            finaAll();
        }
        EventBus.getDefault().post(new ProcState(true));
        return false;
    }

    @Override
    public void showContent(IoItems ioItems) {
        // Null hides the content panel; otherwise the item's barcode, goods id, name and quantity
        // with unit are shown.
        if(ioItems==null){
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
        }else{
            inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
            inputtopUtils.setTextView(R.id.tv_content1, "" + ioItems.getGdsBarCode());
            inputtopUtils.setTextView(R.id.tv_content2, "" + ioItems.getGoodsID());
            inputtopUtils.setTextView(R.id.tv_content3, "" + ioItems.getGdsName());
            inputtopUtils.setTextView(R.id.tv_content4, "" + ioItems.getQua() + "  " + ioItems.getUnit());
            inputtopUtils.setTextView(R.id.tv_content5, "");
            inputtopUtils.findViewById(R.id.tv_content6).setVisibility(View.GONE);
            inputtopUtils.findViewById(R.id.tv_content7).setVisibility(View.GONE);
        }
    }

    @Override
    public GoodsNumberData getSUMItemData(IoItems ioItems) {
        if(ioItems!=null){
            String goodsID= ioItems.getGoodsID();
            String snid = StringUtils.stringisEmpty(ioItems.getSNID());
            String sheetid= ioItems.getSheetID();
            // Joins the items to their sheet line on sheet, goods, SNID and user. It returns the
            // summed item quantity as exCount alongside the line's planned qua, and it uses the
            // item's own sheet id. It returns null when the item is null or nothing matches.
            String sql = "select SUM(i.qua) as exCount ,e.qua  from IoItems i  inner join IoSheet e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid and e.usercode=i.usercode where e.sheetid=?"
                    + " and e.goodsid=?  and e.snid=? and e.usercode=? GROUP BY i.goodsid";
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid),
                    String.valueOf(goodsID), String.valueOf(snid),
                    String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
            if(goodsList.size()>0){
                GoodsNumberData data = goodsList.get(0);
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean detectionData(IoItems ioItems) {
        GoodsNumberData data = getSUMItemData(ioItems);
        // True only when the sum is nonzero and exceeds the plan. Example: exCount 5 and qua 4
        // give true; exCount 4 and qua 4 give false; no row gives false.
        return data==null?false:StringUtils.stringToFloat(data.getExCount())==0 ? false : StringUtils.stringToFloat(data.getExCount()) > StringUtils.stringToFloat(data.getQua());
    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Only stores the flag; onHiddenChanged uses it to reload the next time the fragment is
        // shown.
        isupdate = event.isState();
    }
}
