/*
 * Runs a picking screen. The user loads an ERP sheet by typing or scanning its number, the sheet's
 * lines are copied into local LitePal tables, and each barcode scan is sent to the server, stored
 * as an EoItemErp row and summed back into the matching EoSheetErp line. The current sheet ID and
 * title are kept through Get_ID_util, and finaAll rebuilds the visible list and header from the
 * local tables after each change. Server replies arrive in endPostRequestList or endPostErr,
 * tagged with the same constant used as request endpoint, and getParams supplies the parameters
 * for each one. Tapping a line switches it between normal and shortage and edits its remark.
 */
package com.mibemex.activity.erp.pickingerp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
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

import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.EoItemErp;
import com.mibemex.model.EoSheetErp;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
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
import org.litepal.crud.DataSupport;

/**
 * Implements the ICheckData contract for sheet lines, scanned items and summary data. Only the
 * save, refresh and title methods do work here; the other members shown return null or false, or
 * do nothing.
 */
public class Sales_pickingERP_One_fragment extends ScanNetFragment implements ICheckData<EoSheetErp, EoItemErp, GoodsNumberData> {
    /**
     * Request code for the barcode scanner activity; onActivityResult matches it to route the
     * scanned sheet number.
     */
    private final static int PHOTO_PIC_Location = 1;
    /**
     * Each constant serves both as the endpoint passed to loadPost and as the flag that getParams,
     * endPostRequestList and endPostErr branch on.
     */
    private static String Eo_SendSheetID = APIConst.Eo_SendSheetID;
    private static String Eo_SendBarCode = APIConst.Eo_SendBarCode;
    /**
     * Sheet number typed or scanned in the input dialog; getParams sends it as strEoSheetID for
     * the sheet request.
     */
    private String dialogtext;
    Button market_btn;
    TextView market_tv;
    TextView market_tvcount;
    TextView market_tvcount2;
    ListView marketoneLv;
    private MyAdapter myadapter;
    TextView tv_l1;
    TextView tv_total;
    /**
     * Backing list of the adapter. finaAll replaces it with a fresh query result and passes the
     * new list to the adapter, so the reference changes over time.
     */
    private List<EoSheetErp> listEoSheet = new ArrayList<>();
    /**
     * Quantity given to each plain scan, and used as the pack quantity for items with unit
     * settings; the number dialog on tv_l1 changes it.
     */
    public String defQua = "1";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_send_one_frag, null);
        initViewfind(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getEdit is the base fragment's scan field; its hint asks for a goods barcode or goods
        // number.
        getEdit().setHint("扫描商品条形码或商品编号");
    }

    private void initViewfind(View view) {
        market_btn = (Button) view.findViewById(R.id.btnright);
        market_btn.setOnClickListener(this);
        marketoneLv = (ListView) view.findViewById(R.id.ulistview);
        market_tv = (TextView) view.findViewById(R.id.tv_total1);
        market_tv.setOnClickListener(this);
        market_tvcount = (TextView) view.findViewById(R.id.tv_total3);
        market_tvcount2 = (TextView) view.findViewById(R.id.tv_total4);
        tv_total = (TextView) view.findViewById(R.id.tv_total2);
        tv_l1 = (TextView) view.findViewById(R.id.tv_number);
        // The adapter is created once and bound to listEoSheet; later refreshes go through
        // setListDatas instead of a new adapter.
        if (myadapter == null) {
            myadapter = new MyAdapter(getActivity(), listEoSheet, R.layout.list_item_market_one_frag);
            marketoneLv.setAdapter(myadapter);
        }
    }
    /**
     * Opens the sheet-number dialog. Typed text triggers the sheet request at once; choosing to
     * scan launches the scanner and leaves the request to onActivityResult.
     */
    private void dialogedittext() {
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Eo_SendSheetID, Eo_SendSheetID, "获取数据中......");
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                // The scanner result comes back asynchronously, so the dialog and its field are
                // kept in thisdialog and edit for onActivityResult to fill and close.
                Intent tent3 = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(tent3, PHOTO_PIC_Location);
                edit = editText;
                thisdialog = dialog;
                return null;
            }
        }, getActivity(), "请输入单据号");
    }


    /**
     * Set while the scanner launched from the sheet dialog is pending; onActivityResult acts only
     * if this dialog is still showing.
     */
    AlertDialog thisdialog = null;
    public EditText edit = null;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == market_btn) {
            // An empty stored sheet ID means no sheet is in progress, so the dialog opens
            // directly. Otherwise the user confirms first, and the old sheet's local rows stay in
            // the database for the next time that number is entered (see setDate).
            if (TextUtils.isEmpty(Get_ID_util.getsetEoSheetErpID(getActivity(), false, ""))) {
                dialogedittext();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle("系统提示！").setMessage("本次作业未完成，是否变更单据？").setPositiveButton("是",
                        new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                MsgUtil.alertlong(getActivity(),"原来的单据作业内容已保存，下次输入单号自动调出");
                                dialogedittext();
                            }
                        }).setNegativeButton("否",null).show();
            }
        }else if(v==market_tv){
            // Tapping the total label recomputes the header and also shows it as an alert.
            refreshSheetTitle(true);
        }
    }


    @Override
    protected void initData() {
        // Rebuilds the list from the local tables for whichever sheet is currently stored.
        finaAll();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Both requests carry the computer ID and user code. The sheet request adds the typed
        // sheet number; the barcode request adds the scan field text and the stored sheet ID.
        if (flag == Eo_SendSheetID) {
            stateMap.put("strEoSheetID", dialogtext);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Eo_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // For a follow-up from the GList chooser, this text is "GList" plus the chosen
            // barcode, which endPostRequestList puts into the scan field.
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strEoSheetID", Get_ID_util.getsetEoSheetErpID(getActivity(), false, ""));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // An empty reply makes no change here; for the sheet request, the current sheet stays as
        // it was.
        if (resultData.size() < 1) {
            return;
        }
        if (flag.equals(Eo_SendSheetID)) {
            // The reply message is stored as the sheet title for the header. setDate then stores
            // the ID and loads the rows, and a ProcState(true) event goes out on the default
            // EventBus.
            Get_ID_util.getsetEoSheetErpTitle(getActivity(), true, resultMsg);
            setDate(resultData);
            EventBus.getDefault().post(new ProcState(true));
        } else if (flag.equals(Eo_SendBarCode)) {
            try {
                // Barcode replies are converted to EoItemErp through a JSON round trip and offered
                // in a chooser. The chosen item is handled by one of the three branches below.
                List<EoItemErp> listdata = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData),EoItemErp.class);
                DialogListChose.getListDialog(getActivity(), "", listdata, new DialogListChose.onShowList<EoItemErp>(){

                    @Override
                    public void onItemData(EoItemErp pickItems, Object object) {
                        // A "GList" reply message marks a candidate list. A choice with no sheet
                        // ID is rejected with an error sound; otherwise the barcode request is
                        // repeated with "GList" plus the chosen scan barcode in the scan field.
                        if ("GList".equals(resultMsg)) {
                            if (StringUtils.stringisEmpty(pickItems.getSheetID()).isEmpty()) {
                                MsgUtil.alert("该条码不存在该单据中！");
                                MsgUtil.playErr(getActivity());
                            } else {
                                setEditText("GList" + pickItems.getScanBarCode());
                                loadPost(Eo_SendBarCode, Eo_SendBarCode, "加载中......");
                            }
                        } else if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                            //商品关联单位数据
                            pickItems.setQua("0");
                            // For an item with unit settings, the quantities start at zero, defQua
                            // becomes the pack quantity and the serial number becomes the batch.
                            // The quantity dialog decides the rest, and saving happens only in its
                            // onRight.
                            pickItems.setMQua("0");
                            pickItems.setPQua(defQua);
                            pickItems.setBatNo(pickItems.getSerialNo());
                            new ProcDiaog.Bulder(mContext).scanProc(pickItems,new ProcClcik<EoItemErp>(){
                                @Override
                                public void onRight(EoItemErp exItem, DialogController dialog) {
                                    // Order matters here. The item row must be saved before
                                    // refreshSheetData sums item rows into the sheet line, and
                                    // showToast then reads the updated line and rebuilds the list.
                                    saveItems(exItem);
                                    refreshSheetData(null, exItem);
                                    showToast(exItem);
                                    dialog.cancel();
                                }
                            }).show();
                        } else {
                            // Any other item counts as defQua units. For example, with defQua "2",
                            // each scan adds 2 to the line's picked total.
                            pickItems.setQua(defQua);
                            saveItems(pickItems);
                            refreshSheetData(null, pickItems);
                            showToast(pickItems);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or dialog failure is shown to the user in an error dialog as well as
                // printed.
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Eo_SendSheetID)){
            // A failed sheet request reopens the number dialog so the user can retry, then shows
            // the server message.
            dialogedittext();
            MsgUtil.alert(resultMsg);
        } else if (Eo_SendBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * The sheet ID comes from the first returned row and is stored as current before the local
     * check. A sheet already on the device is therefore reloaded with its picking progress instead
     * of being saved again.
     */
    private void setDate(List resultData) {
        try {
            List<EoSheetErp> EoSheetModels = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), EoSheetErp.class);
            String sheetid = StringUtils.stringisEmpty(EoSheetModels.get(0).getSheetID());
            // Counted per user, so another user's copy of the same sheet does not count as
            // present.
            int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(EoSheetErp.class);
            Get_ID_util.getsetEoSheetErpID(getActivity(), true, sheetid);
            if (isCount > 0) {
                finaAll();
                MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
                return;
            }
            // Each fresh row goes through saveSheet, which resets its progress fields; exceptions
            // in this method are only printed.
            listEoSheet.clear();
            for (EoSheetErp sheet : EoSheetModels) {
                saveSheet(sheet);
            }
            finaAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the sheet line for the just-saved item by its five keys and shows sheet, goods,
     * name, base ID and picked/planned, such as "3/5" for stored values 3 and 5. With no match it
     * shows nothing, but the list is still rebuilt.
     */
    private void showToast(EoItemErp eoItem) {
        List<EoSheetErp> EoSheetList = DataSupport.where("sheetid=? and usercode=? and gdsbarcode=? and goodsid=? and snid=?",
                eoItem.getSheetID(), SystemFields.sysCurrentUsers.get_UserCode(),
                eoItem.getGdsBarCode(),
                eoItem.getGoodsID(),
                eoItem.getSNID()).find(EoSheetErp.class);
        if (EoSheetList.size() > 0) {
            MsgUtil.alertTip(getActivity(),
                    eoItem.getSheetID() + "\n" +
                            EoSheetList.get(0).getGoodsID() + "\n" +
                            EoSheetList.get(0).getGdsName() + "\n" +
                            EoSheetList.get(0).getBaseID() + "\t\t" +
                            EoSheetList.get(0).getSumQua() +
                            "/" +
                            EoSheetList.get(0).getQua());
        }
        finaAll();
    }

    public void finaAll() {
        refreshSheetTitle(false);
        String sheetid = Get_ID_util.getsetEoSheetErpID(getActivity(), false, "");
        if (!sheetid.isEmpty()) {
            // Lists lines of the current sheet and user that are in state "2" or whose picked
            // total differs from plan. For example, qua 5 with sumqua 5 in state "0" or "1" drops
            // out, while sumqua 3 stays listed. The SQL orders by snid, then Collections.sort
            // applies EoSheetErp's natural ordering.
            List<EoSheetErp> EoSheetList = DataSupport.where(
                    "sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), "2").order("snid").find(EoSheetErp.class);
            Collections.sort(EoSheetList);
            listEoSheet = EoSheetList;

        } else {
            // With no current sheet the list empties; isShowCommit still runs after the adapter
            // update.
            listEoSheet.clear();
        }
        if (myadapter != null) {
            myadapter.setListDatas(listEoSheet);
            myadapter.notifyDataSetChanged();
        }
        isShowCommit();
    }

    @Override
    protected void initListener() {
        marketoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions index straight into listEoSheet, which has to match what the adapter
                // shows; finaAll keeps both on the same list.
                listclickDialog(position);
            }
        });
        tv_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        // The number from the dialog replaces defQua as text and is shown on the
                        // label; later scans use it.
                        defQua = nuber;
                        tv_l1.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });

    }

    /**
     * Values are captured from the tapped row when the dialog opens. The five keys (sheet ID,
     * goods ID, user, barcode and SNID) then identify the database row in each callback.
     */
    public void listclickDialog(int position) {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        EoSheetErp eoSheetList = listEoSheet.get(position);
        String SheetID = StringUtils.stringisEmpty(eoSheetList.getSheetID());
        String GoodsID = StringUtils.stringisEmpty(eoSheetList.getGoodsID());
        String sumQua = StringUtils.stringToFloat(eoSheetList.getSumQua()) + "";
        String Qua = StringUtils.stringToFloat(eoSheetList.getQua()) + "";
        String stateone = StringUtils.stringisEmpty(eoSheetList.getState());
        String gdsbarcode = StringUtils.stringisEmpty(eoSheetList.getGdsBarCode());
        String snid = StringUtils.stringisEmpty(eoSheetList.getSNID());
        String remark = StringUtils.stringisEmpty(eoSheetList.getRemark());
        DialogUtil.OnDialogEditClick o;
        o = new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                leftclick.cancel();
            }

            @Override
            public void onRightClick(DialogController controller) {
                try {

                    // Missing quantities or state leave the row unchanged; the dialog closes and
                    // the list reloads.
                    if (TextUtils.isEmpty(sumQua) || TextUtils.isEmpty(Qua) || TextUtils.isEmpty(stateone)) {
                        controller.cancel();
                        finaAll();
                        return;
                    }
                    float sumQua2 = Float.parseFloat(sumQua);
                    float Qua2 = Float.parseFloat(Qua);
                    int state2 = Integer.parseInt(stateone);
                    // A line can be marked short only while under plan. For example, qua 5 with
                    // sumqua 6 is refused, and so is sumqua 5 in state 0, while sumqua 5 in state
                    // 1 may still switch back and sumqua 3 in state 0 proceeds. This check uses
                    // the state captured at open; the toggle below uses the state read fresh from
                    // the database.
                    if (sumQua2 > Qua2 || (sumQua2 == Qua2 && state2 == 0)) {
                        MsgUtil.alert("已达到计划数量，不能设为缺货。");
                        controller.cancel();
                        return;
                    }
                    List<EoSheetErp> EoSheetList = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                            SheetID,
                            GoodsID,
                            userCode,
                            gdsbarcode,
                            snid).find(EoSheetErp.class);
                    if (EoSheetList.size() > 0) {
                        int state = StringUtils.stringToInt(EoSheetList.get(0).getState());
                        // LitePal's updateAll on a fresh model writes only the fields set on it,
                        // so only the state and, when leaving shortage, the remark change. State 0
                        // becomes "1"; any other state, including "2", becomes "0".
                        EoSheetErp EoSheet = new EoSheetErp();
                        EoSheet.setState((state == 0 ? "1" : "0"));
                        // Leaving shortage clears the remark, matching the dialog hint that
                        // remarks do nothing for normal lines.
                        if (state == 1) {
                            EoSheet.setRemark("");
                        }
                        int upcount = EoSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                                SheetID,
                                GoodsID,
                                userCode,
                                gdsbarcode,
                                snid);
                        // The message reports the new state even when no row was updated.
                        showState(state == 0 ? 1 : 0);
                        if (upcount > 0) {
                            finaAll();
                        }
                    }
                    // Every path that reaches here closes the dialog and reloads, so finaAll can
                    // run twice after an update.
                    controller.cancel();
                    finaAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onView(DialogController controller, View view) {
                // The dialog follows the row's current database state. State "0" offers switching
                // to shortage, with the remark unused; state "1" shows the remark field and a save
                // button and offers switching back; any other state offers a generic toggle. An
                // empty query makes get(0) throw, which is printed and leaves the default layout.
                controller.setText(R.id.dialog_tv_center, "");
                EditText edit = (EditText) view.findViewById(R.id.dialog_et_center);
                edit.setHint("缺货填写备注");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                edit.setText(remark);
                try {
                    List<EoSheetErp> EoSheets = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                            SheetID,
                            GoodsID,
                            userCode,
                            gdsbarcode,
                            snid).find(EoSheetErp.class);
                    String state2 = EoSheets.get(0).getState();
                    if ("0".equals(state2)) {
                        edit.setHint("正常状态备注无效");
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为缺货");
                    } else if ("1".equals(state2)) {
                        edit.setVisibility(View.VISIBLE);
                        controller.setText(R.id.dialog_btn_center, "保存");
                        view.findViewById(R.id.img_line2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dialog_btn_center).setVisibility(View.VISIBLE);
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为正常");
                        InputMethodControl.FocusController(controller, getActivity(), edit);
                    } else {
                        edit.setHint("正常状态备注无效");
                        controller.setTextBtn(R.id.dialog_tv_enter, "正常/缺货");
                    }
                    EventBus.getDefault().post(new ProcState(true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                // Only the remark column is written, for the row matching the captured keys; the
                // list reloads when a row changed.
                EoSheetErp eoSheet = new EoSheetErp();
                eoSheet.setRemark(edittext);
                int upcount = eoSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                        SheetID,
                        GoodsID,
                        userCode,
                        gdsbarcode,
                        snid);
                if (upcount > 0) {
                    finaAll();
                }
                controller.cancel();
            }
        };
        DialogUtil.showDialogEditTip(getActivity(), "拣货操作", o).show();
    }

    /**
     * 0 and 1 match the states written in onRightClick; other values show nothing.
     */
    public void showState(int state) {
        if (state == 0) {
            MsgUtil.alert("已修改为正常");
        } else if (state == 1) {
            MsgUtil.alert("已修改为缺货");
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Sends the scan field's text, together with the current sheet ID, as a barcode request.
        loadPost(Eo_SendBarCode, Eo_SendBarCode, "加载中......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list and header are rebuilt from the local tables each time the fragment becomes
        // visible again.
        if (!hidden) {
            initData();
        }
    }
    @Override
    public boolean refreshSheetTitle(boolean isshow) {
        isShowCommit();
        String sheetid = Get_ID_util.getsetEoSheetErpID(getActivity(), false, "");
        // Sums picked and planned quantities for the current sheet and user. The values are
        // concatenated into the SQL, so they go through sqlLiteral. GoodsNumberData.pingDataTitle
        // receives this query, the stored title and viewRoot, and its returned text is alerted
        // when isshow is true.
        String sql = "select SUM(cast(ifnull(e.sumqua,0) as decimal)) as exCount ," +
                "SUM(cast(ifnull(e.qua,0) as decimal)) as qua ," +
                "e.state from EoSheetErp e" +
                " where " +
                " e.sheetid=" + sqlLiteral(sheetid) +
                " and e.usercode=" + sqlLiteral(SystemFields.sysCurrentUsers.get_UserCode()) +
                " GROUP BY e.sheetid";
        String title=Get_ID_util.getsetEoSheetErpTitle(getActivity(), false, "");
        String strtitle= GoodsNumberData.pingDataTitle(sql,title,viewRoot);
        if(isshow){
            MsgUtil.alert(strtitle);
        }
        // Returns false in every case, so the result carries no success information.
        return false;
    }
    @Override
    public boolean saveSheet(EoSheetErp sheet) {
        // subText normalises the planned quantity. The progress fields start at zero with state
        // "0" and an empty remark, so a newly loaded sheet shows nothing picked, and the row is
        // tied to the current user for the per-user queries.
        sheet.setQua(StringUtils.subText(sheet.getQua()));
        sheet.setSumQua("0");
        sheet.setState("0");
        sheet.setRemark("");
        sheet.setSumPQua("0");
        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        return sheet.save();
    }
    @Override
    public boolean saveItems(EoItemErp eoItem) {
        // Each scan becomes its own row with user, time and a random UUID. Repeated scans of one
        // barcode therefore add up in refreshSheetData instead of overwriting each other.
        eoItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        eoItem.setDateTime(DateUtils.getDate());
        eoItem.setUUID(UUID.randomUUID().toString());
        return eoItem.save();
    }
    @Override
    public EoItemErp findItem(String uuid) {
        return null;
    }

    @Override
    public boolean isGongxu() {
        return false;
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
    public void showContent(EoItemErp exItem) {

    }

    @Override
    public GoodsNumberData getSUMItemData(EoItemErp eoItem) {
        return null;
    }

    @Override
    public boolean detectionData(EoItemErp eoItem) {
        return false;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData numberData, EoItemErp exItem) {
        // Recomputes one sheet line from the item rows with the same sheet, goods, barcode and
        // SNID, joined to the current user's line. Item quantities are summed into exCount next to
        // the line's planned qua and state; for example, item rows of 3 and 3 give exCount 6.
        String sheetID = exItem.getSheetID();
        String goodsID = exItem.getGoodsID();
        String gdsBarCode = exItem.getGdsBarCode();
        String snid = exItem.getSNID();
        String sql = "select SUM(cast(ifnull(i.qua,0) as decimal)) as exCount ," +
                "e.qua ," +
                "e.state from eoitemerp i " +
                " inner join eosheeterp e " +
                " on " +
                " e.sheetid=i.sheetid" +
                " and e.goodsid=i.goodsid" +
                " and e.snid=i.snid" +

                " where i.sheetid=" + sqlLiteral(sheetID) +
                "and i.goodsid=" + sqlLiteral(goodsID) +
                " and  i.gdsbarcode=" + sqlLiteral(gdsBarCode)
                + " and i.snid=" + sqlLiteral(snid) +
                " and e.usercode=" + sqlLiteral(SystemFields.sysCurrentUsers.get_UserCode()) +
                " GROUP BY i.goodsid,i.gdsbarcode";
        // pingData maps the query result into a fresh EoSheetErp. When isEqules is true, an error
        // sound and a quantity-exceeded warning are shown, but the update below still runs.
        EoSheetErp eoSheetErp = GoodsNumberData.pingData(sql, new EoSheetErp());
        if (eoSheetErp.isEqules()) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alertbottom(getActivity(), "数量超出！");
        }
        // The model's fields are written to the line matching the five keys for the current user.
        eoSheetErp.updateAll("sheetid=? and goodsid=? and gdsbarcode=? and snid=? and usercode=?",
                sheetID,
                goodsID,
                gdsBarCode,
                snid,
                SystemFields.sysCurrentUsers.get_UserCode());
        EventBus.getDefault().post(new ProcState(true));
        return false;
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so a'b becomes
     * 'a''b'. String.valueOf first turns null into the text "null".
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
           switch ((requestCode)) {
               case PHOTO_PIC_Location:
                   // The scanned text fills the still-open sheet dialog and becomes the sheet
                   // number. The dialog then closes before the sheet request, just as with a typed
                   // entry.
                   String result_location= data.getExtras().getString("result");
                   if (thisdialog != null && thisdialog.isShowing()){
                       edit.setText(""+result_location);
                       dialogtext=result_location;
                       thisdialog.dismiss();
                       loadPost(Eo_SendSheetID, Eo_SendSheetID, "获取数据中......");
                   }
                   break;
           }
        }
    }

    /**
     * Shows each sheet line: SNID and barcode, goods ID and name, picked over planned with unit,
     * and a status label.
     */
    public class MyAdapter extends CommonAdapter<EoSheetErp> {
        public MyAdapter(Context ct, List list, int layoutId) {
            super(ct, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, EoSheetErp sheet) {
            holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.subNumberText(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);

            holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText(sheet.getSumQua()));
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
            holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));

            String SumQua = StringUtils.subNumberText(sheet.getSumQua());
            String Qua = StringUtils.subNumberText(sheet.getQua());
            String state = sheet.getState();
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
            // Rows are recycled, so the background, label text, colour and bold are reset before
            // each row is evaluated.
            linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
            TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
            holder.setText(R.id.tv_marketone_state, "");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
            TextPaint tpaint = textView.getPaint();
            tpaint.setFakeBoldText(false);
            // Rows lacking a quantity or state keep the reset look.
            if (TextUtils.isEmpty(SumQua) || TextUtils.isEmpty(Qua) || TextUtils.isEmpty(state)) {
                return;
            }
            try {
                // At or under plan, any nonzero state shows a red bold shortage label. Over plan,
                // such as 6 against 5, shows the abnormal-quantity label on an orange background.
                // A parse failure is shown in an error dialog.
                if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                    if (Float.parseFloat(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                    if (Float.parseFloat(state) != 0) {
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
    }
}
