/*
 * Runs RFID inventory counting on a handheld reader and keeps the results in a local LitePal
 * database. When the host activity is created, the reader is opened in the background. Once it
 * opens, holding the device scan key collects tag codes into barCodeList, and releasing the key
 * submits them with the DoScan request. The two title bars let the user pick a storage base
 * (GetRegion) and an inventory sheet (GetOrder), either typed in or scanned with the camera. The
 * current base and sheet id live on RInvActivity, and showBase copies them into this fragment
 * before request bodies are built in getParams and responses are stamped and saved in
 * endPostRequestList.
 */
package com.mibemex.activity.mes_erp.rfid_invshe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Bases;
import com.mibemex.model.RFIDInvItem;
import com.mibemex.model.RFIDInvSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.Scan.IScan;
import com.mibemex.tool.Scan.RfidLongScan9151;
import com.mibemex.tool.Scan.ScanResult;
import com.mibemex.widget.BaseTitleBar;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class RInv_One_fragment extends BaseNetFragment {
    private MyAdapter barCodeAdapter;
    /**
     * Holds the codes from the most recent reader callback. Each callback replaces the whole list
     * rather than appending to it. The list is cleared after a submit, after an error and when the
     * fragment is shown again, and its contents are joined into the DoScan ScanInput.
     */
    List<String> barCodeList = new ArrayList<>();
    ListView listView1;
    private RInvActivity activity;
    private Bases base;
    /**
     * Holds the sheets parsed from the last GetOrder response. They are written to the local
     * database only when the first sheet's id is not stored yet.
     */
    private List<RFIDInvSheet> invSheetList;
    BaseTitleBar sheetTitle1;
    BaseTitleBar baseTitle2;
    private LinearLayout lltScanLayout;
    private TextView tv_number;
    private TextView tv_rfid_tip;
    private String sheetID;
    public String defQua = "1";
    private String baseStr;
    AlertDialog baseDialog;
    private String sheetStr;
    AlertDialog sheetDialog;
    /**
     * Each of these three strings is used both as the request flag that loadPost, getParams and
     * endPostRequestList switch on, and as the action name passed to getParamsJson.
     */
    private String PDA_Base_inventory_Rfid_GetOrder = "PDA_Base_inventory_Rfid_GetOrder";
    private String PDA_Base_inventory_Rfid_GetRegion = "PDA_Base_inventory_Rfid_GetRegion";
    private String PDA_Base_inventory_Rfid_DoScan = "PDA_Base_inventory_Rfid_DoScan";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.rfidinv_one_frag, null);
        return view;
    }

    /**
     * Created in onActivityCreated, stopped in onPause and closed in onDestroy, so those lifecycle
     * methods assume it has been assigned.
     */
    private RfidLongScan9151 scan;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The waiting dialog is keyed by this class-name tag, and close58 uses the same tag in
        // both onNext and onError to dismiss it.
        DialogContal.dialg58(getActivity(), "RFID启动中", "RInv_One_fragment.class");
        scan = new RfidLongScan9151();
        // scan.open() is called from onCall, and the state it returns is handed to onNext. The key
        // listener is installed only on success, so after a failed open the scan key has no
        // handler in this fragment.
        RxJavaHelper.getHelper().RxGetDataT(getActivity(), loadService, new RxJavaHelper.RxResultDataT<IScan.State>() {

            @Override
            public IScan.State onCall() {
                IScan.State state = scan.open();
                return state;
            }

            @Override
            public void onNext(IScan.State list) {
                DialogContal.close58("RInv_One_fragment.class");
                if (list == IScan.State.success) {
                    MsgUtil.alert("扫描设备打开成功！");
                    KeyScan("", new ScanResult() {
                        @Override
                        public void ScanObj(Object obj, String flag) {

                            try {
                                // The reader reports a map whose keys are the tag codes. The key
                                // set becomes a new list, keeping the LinkedHashMap insertion
                                // order. A Map of any other class fails the cast, and the catch
                                // shows that error as an alert.
                                if (obj instanceof Map) {
                                    LinkedHashMap<String, Object> mapParams = (LinkedHashMap<String, Object>) obj;
                                    Set<String> key = mapParams.keySet();
                                    barCodeList = new ArrayList<String>(key);
                                    notifyAdapter();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MsgUtil.alert(e.getLocalizedMessage());
                            }
                        }
                    });
                } else {
                    MsgUtil.alert("扫描设备打开失败！");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // No alert is shown on failure; the dialog is closed and the scan key stays
                // unbound.
                DialogContal.close58("RInv_One_fragment.class");
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        scan.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scan.close();
    }

    @Override
    protected void initData() {
        // Views are found through the host activity, not through this fragment's own inflated
        // view.
        sheetTitle1 = (BaseTitleBar) getActivity().findViewById(R.id.sheetTitle1);
        baseTitle2 = (BaseTitleBar) getActivity().findViewById(R.id.baseTitle2);
        listView1 = (ListView) getActivity().findViewById(R.id.listView1);
        lltScanLayout = (LinearLayout) getActivity().findViewById(R.id.lltScanLayout);
        tv_number = (TextView) getActivity().findViewById(R.id.tv_number);
        tv_rfid_tip = (TextView) getActivity().findViewById(R.id.tv_rfid_tip);
        activity = (RInvActivity) getActivity();
        // Asks for confirmation, then deletes the local RFIDInvItem rows for the current base,
        // user and activity sheet id, and clears the sheet id on the activity and in the title.
        // RFIDInvSheet rows are left in place.
        sheetTitle1.addTextImgBtn(R.drawable.x, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle("删除操作").setMessage("是否删除" + activity.getSheetID() + "单据的内容!").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sheetTitle1.setCenterTextTitle("");
                        DataSupport.deleteAll(RFIDInvItem.class, "baseid= ? and usercode= ?  and sheetid=?  ", base.getBaseID(), SystemFields.sysCurrentUsers.get_UserCode(), activity.getSheetID());
                        activity.setSheetID("");
                        MsgUtil.alert("删除成功！");
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // showBase must run first, because it fills the base field that later requests and the
        // delete action read.
        showBase();
        notifyAdapter();
    }

    /**
     * The first call creates and binds the adapter. Later calls swap in the current list and
     * update the count label, so tv_number changes only from the second call on. For example, a
     * callback with three codes shows 3.
     */
    private void notifyAdapter() {
        if (barCodeAdapter != null) {
            barCodeAdapter.setListDatas(barCodeList);
            barCodeAdapter.notifyDataSetChanged();
            tv_number.setText(barCodeAdapter.getCount() + "");
        } else {
            barCodeAdapter = new MyAdapter(getActivity(), barCodeList, R.layout.text_item);
            listView1.setAdapter(barCodeAdapter);
        }

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Builds a one-element JSON array for the flag. GetRegion sends the entered base code.
        // GetOrder sends the sheet code plus the current base id. DoScan sends the joined codes
        // with the base and sheet ids. Any other flag gets the superclass map unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == PDA_Base_inventory_Rfid_GetRegion) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("ScanInput", StringUtils.stringisEmpty(baseStr));
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJson(JSONUtil.toJson(list), PDA_Base_inventory_Rfid_GetRegion);
        } else if (flag == PDA_Base_inventory_Rfid_GetOrder) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("ScanInput", sheetStr);
            // The current base id is sent as both RegionID and BaseID.
            jsonMap.put("RegionID", base.getBaseID());
            jsonMap.put("BaseID", base.getBaseID());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJson(JSONUtil.toJson(list), PDA_Base_inventory_Rfid_GetOrder);
        } else if (flag == PDA_Base_inventory_Rfid_DoScan) {
            Map<String, String> jsonMap = new HashMap<>();
            // Joins the codes with commas and then cuts the trailing comma. For example, ["A","B"]
            // becomes "A,B," and then "A,B". An empty list stays "", although KeyScan does not
            // submit when the list is empty.
            String inputStr = "";
            for (int i = 0; i < barCodeList.size(); i++) {
                String barcode = barCodeList.get(i);
                inputStr += barcode + ",";
            }
            if (inputStr.length() > 0) {
                inputStr = inputStr.substring(0, inputStr.length() - 1);
            }
            jsonMap.put("ScanInput", inputStr);
            jsonMap.put("RegionID", base.getBaseID());
            jsonMap.put("BaseID", base.getBaseID());
            // Reads the sheet id from the activity, which is "" after the delete action has run.
            jsonMap.put("SheetID", activity.getSheetID());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJson(JSONUtil.toJson(list), PDA_Base_inventory_Rfid_DoScan);
        }
        return stateMap;
    }

    @Override
    public void onPostResponse(String flag, String response, String key) {
        super.onPostResponse(flag, response, key);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        EventBus.getDefault().post(new ProcState(true));
        try {
            if (resultData.size() == 0) {
                MsgUtil.alert("数据返回为空");
                return;
            }
            if (flag.equals(PDA_Base_inventory_Rfid_GetOrder)) {
                try {
                    // Parses the first result element as a key map, re-serializes its "Table"
                    // entry to JSON and parses that into sheets.
                    String json = JSONUtil.toJson(JSONUtil.listKeyMap(resultData.get(0).toString()).get("Table"));
                    invSheetList = JSONUtil.parseJsonArrayWithGson(json, RFIDInvSheet.class);
                    if (invSheetList.size() > 0) {
                        // Only the first sheet's id is checked and stored on the activity, even
                        // when it already exists locally. If it exists, nothing is saved.
                        // Otherwise every returned sheet is stamped with the user, the date, the
                        // current base and region, an empty batch number, a zero sum and a fresh
                        // uuid.
                        int size = DataSupport.where("sheetid=?", invSheetList.get(0).getSheetID()).count(RFIDInvSheet.class);
                        activity.setSheetID(invSheetList.get(0).getSheetID());
                        if (size > 0) {
                            MsgUtil.alert("本地已存在！");
                        } else {
                            for (RFIDInvSheet sheet : invSheetList) {
                                String uuid = UUID.randomUUID().toString();
                                sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                                sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                                sheet.setDatetime(DateUtils.getDate());
                                sheet.setBaseName(base.getBaseName());
                                sheet.setBaseID(base.getBaseID());
                                sheet.setRegionID(base.getRegionID());
                                sheet.setRegionName(base.getRegionName());
                                sheet.setBatNo("");
                                sheet.setSumQua("0");
                                sheet.setUuid(uuid);
                                sheet.setSheetID(StringUtils.stringisEmpty(sheet.getSheetID()));
                            }
                            // After the save, showBase refreshes the sheet title with the newly
                            // set id, and the activity updates its commit state.
                            DataSupport.saveAll(invSheetList);
                            showBase();
                            MsgUtil.alert("保存成功");
                            activity.isShowCommit();
                        }
                    } else {
                        MsgUtil.alert("无数据返回");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            } else if (flag.equals(PDA_Base_inventory_Rfid_GetRegion)) {
                // This local list shadows the base field. The first entry's Table row becomes the
                // activity's base, and showBase then reloads the field. An empty list does
                // nothing, while an empty Table throws into the outer catch.
                List<Bases> base = JSONUtil.parseJsonArrayWithGson(resultData.get(0).toString(), Bases.class);
                if (base.size() > 0) {
                    activity.setBase(base.get(0).getTable().get(0));
                    showBase();
                    MsgUtil.alert("更换库位成功");
                }
            } else if (flag.equals(PDA_Base_inventory_Rfid_DoScan)) {
                try {
                    String json = JSONUtil.toJson(JSONUtil.listKeyMap(resultData.get(0).toString()).get("Table"));
                    // Each returned item is stamped with the user, the date, the current base and
                    // a fresh uuid. It is saved only if no local row has the same user, activity
                    // sheet id, SNID and barcode. For example, five returned items with two
                    // already stored give "已存在2条" and "保存成功3条".
                    List<RFIDInvItem> invSheetList = JSONUtil.parseJsonArrayWithGson(json, RFIDInvItem.class);
                    if (invSheetList.size() > 0) {
                        int doSave = 0;
                        int doNotSave = 0;
                        for (RFIDInvItem sheet : invSheetList) {
                            String uuid = UUID.randomUUID().toString();
                            sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                            sheet.setDatetime(DateUtils.getDate());
                            sheet.setBaseName(base.getBaseName());
                            sheet.setBaseID(base.getBaseID());
                            sheet.setRegionID(base.getRegionID());
                            sheet.setRegionName(base.getRegionName());
                            sheet.setSNID(StringUtils.stringisEmpty(sheet.getSNID()));
                            sheet.setUuid(uuid);
                            // The duplicate check uses the activity's sheet id, while the quantity
                            // sum below uses the item's own sheet id.
                            int count = DataSupport.where("usercode=? and sheetid=? and snid=? and gdsbarcode=? ", SystemFields.sysCurrentUsers.get_UserCode(), activity.getSheetID(), sheet.getSNID(), sheet.getGdsBarCode()).count(RFIDInvItem.class);
                            if (count == 0) {
                                doSave++;

                                sheet.save();
                                // Refresh the sheet's total quantity from its saved items
                                String sum = DataSupport.where("usercode=? and  sheetid=? and snid=?", SystemFields.sysCurrentUsers.get_UserCode(), sheet.getSheetID(), sheet.getSNID()).sum(RFIDInvItem.class, "qua", String.class);
                                // Only SumQua is set on this blank object, so LitePal's updateAll
                                // changes just that column on the matching sheet rows.
                                RFIDInvSheet ss = new RFIDInvSheet();
                                ss.setSumQua(sum);
                                ss.updateAll("usercode=? and sheetid=? and snid=?", SystemFields.sysCurrentUsers.get_UserCode(), sheet.getSheetID(), sheet.getSNID());


                            } else {
                                doNotSave++;
                            }
                        }
                        showBase();
                        MsgUtil.alert(resultMsg + "\n" + (doNotSave == 0 ? "" : "已存在" + doNotSave + "条！") + "\t" + (doSave == 0 ? "" : "保存成功" + doSave + "条!"));
                    } else {
                        MsgUtil.alert("无数据返回");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                } finally {
                    // Runs whether parsing succeeds or fails, so the next key press starts from an
                    // empty list.
                    barCodeList.clear();
                    barCodeList.clear();
                    notifyAdapter();
                }
            }
            // Returns key focus to the root view so that scan-key events keep reaching the
            // listener set in KeyScan.
            focus();
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        } finally {
            isShowCommit();
        }
    }

    /**
     * Copies the activity's base and sheet id into this fragment and its titles. Any exception,
     * such as no base chosen yet, is shown as an error dialog instead of crashing. It must be
     * called again whenever the activity's base changes, since getParams and the save stamping
     * read the field.
     */
    private void showBase() {
        try {
            base = activity.getBase();
            baseTitle2.setCenterTextTitle(base.getBaseName());
            sheetID = activity.getSheetID();
            sheetTitle1.setCenterTextTitle(sheetID);

            base.getBaseID().isEmpty();

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // Mirrors the success path: it posts ProcState(true), discards the collected codes, shows
        // the server message and restores focus.
        EventBus.getDefault().post(new ProcState(true));
        super.endPostErr(flag, object, resultMsg);
        barCodeList.clear();
        notifyAdapter();
        MsgUtil.alert(resultMsg);
        focus();
    }


    @Override
    protected void initListener() {
        // Opens an input dialog for a sheet number. A typed value is stored in sheetStr and sent
        // as GetOrder.
        sheetTitle1.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(final String nuber) {
                        sheetStr = nuber;
                        loadPost(PDA_Base_inventory_Rfid_GetOrder, APIConst.doAction, "获取数据中......");
                    }

                    @Override
                    public EditText OnEdittext(final EditText editText, final AlertDialog dialog) {
                        // The dialog's scan button opens CaptureActivity. Its "result" extra
                        // becomes sheetStr, fills the edit text, closes the dialog and triggers
                        // GetOrder.
                        sheetDialog.findViewById(R.id.ibn_scan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                ((BaseNetActivity) getActivity()).startActivityForResultData(intent, new ResultBack() {
                                    @Override
                                    public void resultOk(Intent data) {
                                        String result_location = data.getExtras().getString("result");
                                        if (sheetDialog.isShowing() && sheetDialog != null) {
                                            sheetStr = result_location;
                                            editText.setText(result_location);
                                            sheetDialog.dismiss();
                                            loadPost(PDA_Base_inventory_Rfid_GetOrder, APIConst.doAction, "获取数据中......");
                                        }
                                    }

                                });
                            }
                        });
                        return null;
                    }
                }, getActivity(), "请输单据号");
            }
        });
        // Same flow as the sheet title, but the value goes to baseStr and triggers GetRegion to
        // change the storage base.
        baseTitle2.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(final String nuber) {
                        baseStr = nuber;
                        loadPost(PDA_Base_inventory_Rfid_GetRegion, APIConst.doAction, "获取数据中......");
                    }

                    @Override
                    public EditText OnEdittext(final EditText editText, final AlertDialog dialog) {
                        baseDialog.findViewById(R.id.ibn_scan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                ((BaseNetActivity) getActivity()).startActivityForResultData(intent, new ResultBack() {
                                    @Override
                                    public void resultOk(Intent data) {
                                        String result_location = data.getExtras().getString("result");
                                        if (baseDialog.isShowing() && baseDialog != null) {
                                            baseStr = result_location;
                                            editText.setText(result_location);
                                            baseDialog.dismiss();
                                            loadPost(PDA_Base_inventory_Rfid_GetRegion, APIConst.doAction, "获取数据中......");
                                        }
                                    }

                                });
                            }
                        });
                        return null;
                    }
                }, getActivity(), "请输入仓库号");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, reloads views, titles and the base from the activity, restores key
        // focus and drops any codes left from before.
        if (!hidden) {
            initData();
            focus();
            barCodeList.clear();
            barCodeList.clear();
            notifyAdapter();
        }
    }

    /**
     * Makes the root view focusable even in touch mode and requests focus, because the key
     * listener set on viewRoot only receives events while that view holds focus.
     */
    public void focus() {
        viewRoot.setFocusable(true);
        viewRoot.setFocusableInTouchMode(true);
        viewRoot.requestFocus();
        viewRoot.requestFocusFromTouch();
    }

    /**
     * True from the scan key's ACTION_DOWN until its ACTION_UP. The repeated DOWN events sent
     * while the key is held are ignored, so the read is not restarted.
     */
    boolean isScaning;

    // Holding the scan key reads RFID tags; releasing it submits the collected codes.
    public void KeyScan(final String flag, final ScanResult result) {
        focus();
        viewRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("ActionDown", ":-----------------------------" + event.getAction());
                // Only keys accepted by MainApplication.getKeyCode are handled; all other keys
                // return false and pass through. ACTION_UP hides the progress layout, stops the
                // reader and submits unless no codes were read.
                if (MainApplication.getKeyCode(keyCode)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        isScaning = false;
                        lltScanLayout.setVisibility(View.GONE);
                        if (scan != null) {
                            scan.stop();
                        }
                        if (barCodeList.size() == 0) {
                            MsgUtil.alert("当前无数据不提交数据！");
                            return true;
                        }
                        loadPost(PDA_Base_inventory_Rfid_DoScan, APIConst.doAction, "获取数据中......");
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Returning false for repeated DOWN events lets them pass on unconsumed
                        // while the read that is already running continues.
                        if (isScaning) {
                            return false;
                        }
                        isScaning = true;
                        lltScanLayout.setVisibility(View.VISIBLE);
                        if (scan != null) {
                            scan.read(flag, result);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Shows each collected code as plain text in the text1 view of text_item.
     */
    class MyAdapter extends CommonAdapter<String> {

        public MyAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, String item) {
            holder.setText(R.id.text1, item);
        }
    }

}
