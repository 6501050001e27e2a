/*
 * Splits a scanned product label. The scan text goes to the server, the first returned record is
 * shown and its quantity kept, the user types a split quantity, and an upload creates a new label
 * that is then printed over Bluetooth. addLoadData starts the scan, getParams builds the JSON body
 * for whichever flag is in flight, and endPostRequestList handles both replies, filling baseList
 * and uQua for the scan. Commit runs through the listener given to the print helper in initData,
 * which refuses to upload until a nonzero quantity is entered and baseList holds a record.
 */
package com.mibemex.activity.menu;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.LabelSplit;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 标签分割
 */
public class LabelSplitFragment extends ScanNetFragment implements View.OnClickListener {

    /**
     * The companion view binder fills these fields on bind and sets them back to null on unbind,
     * so none of these views may be touched outside that window.
     */
    @BindView(R.id.et_scan)
    ClearEditText etScan;

    @BindView(R.id.tv_name)
    TextView tvName;

    //标签变更数量输出
    @BindView(R.id.label_changeNumber)
    EditText labelChangeNumber;
    @BindView(R.id.btn_commit)
    Button btn_Commit;

    @BindView(R.id.cb_bluePrint)
    CheckBox cb_bluePrint;
    @BindView(R.id.btn_Conn)
    Button btnConn;

    @BindView(R.id.llt_layout)
    LinearLayout llt_layout;

    /**
     * Holds the records from the last successful scan and is null until the first reply. Only
     * index 0 is used: for display, for uQua and for the upload BarCode.
     */
    private List<LabelSplit> baseList;//数据

    /**
     * getParams compares the flag to these fields with ==, so loadPost must be given these exact
     * fields rather than equal strings.
     */
    private final String PDA_LabelMng_Split_Scan = APIConst.PDA_LabelMng_Split_Scan;
    private final String PDA_LabelMng_Split_Upload = APIConst.PDA_LabelMng_Split_Upload;
    /**
     * Holds the scanned label's quantity as text and is compared with the typed split quantity. It
     * stays empty until a scan succeeds.
     */
    private String uQua = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描产品标签");
        if (btnBtn != null) {
            btnBtn.setText("查询");
        }
        setLoadSirView(llt_layout);
        // The empty state shows until a scan reply switches the screen to SuccessCallback.
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.label_split_layout, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the helper is missing at start, only an alert is shown and step1 is never called.
        // Inside the callback the helper is looked up again rather than captured.
        if (MainApplication.getBluetoothPrintUtils() != null)
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean permission) {
                            if (permission) {
                                // step1 is given the checkbox, the connect button, the commit
                                // button and the listener below. It uses the same key that step2
                                // and print receive later, and onModifyingNOBlue is where the
                                // upload actually starts.
                                MainApplication.getBluetoothPrintUtils().step1(cb_bluePrint, btnConn, "PDA_LabelMng_Split", new BluetoothPrintUtils.OnModifyListener() {
                                    @Override
                                    public void onModifyingNOBlue(View view) {
                                        String editNumber = labelChangeNumber.getText().toString();
                                        if (StringUtils.stringToFloat(editNumber) == 0) {
                                            MsgUtil.alert("请输入数量");
                                            return;
                                        }
                                        // The upload body takes BarCode from baseList, so a scan
                                        // must already have returned at least one record.
                                        if (baseList != null && baseList.size() > 0) {
                                            loadPost(PDA_LabelMng_Split_Upload, APIConst.doAction, "上传数据中");
                                        } else {
                                            MsgUtil.alert("请先录入相关数据！");
                                            return;
                                        }
                                    }
                                }, btn_Commit);
                            } else {
                                MsgUtil.alert("没有读写文件的权限！");
                            }
                        }
                    });
        else
            MsgUtil.alert("打印服务启动失败！");
    }

    @Override
    public void printEvent(boolean isConn) {
        super.printEvent(isConn);
        MainApplication.getBluetoothPrintUtils().step2(btnConn, "PDA_LabelMng_Split");
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvName.setMovementMethod(ScrollingMovementMethod.getInstance());
        //标签数量
        labelChangeNumber.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The text is re-checked on every edit. Red text at size 22 flags an amount of 0
                // or one above the scanned quantity. For example, if uQua parses to 10, typing 12
                // turns the text red, while 10 or 5 shows black at size 18.
                String number = uQua;
                String editNumber = labelChangeNumber.getText().toString();
                if (StringUtils.stringToFloat(editNumber) == 0) {
                    labelChangeNumber.setTextColor(Color.RED);
                    labelChangeNumber.setTextSize(22);
                    return;
                }
                if (StringUtils.stringToFloat(number) < StringUtils.stringToFloat(editNumber)) {
                    labelChangeNumber.setTextColor(Color.RED);
                    labelChangeNumber.setTextSize(22);
                } else {
                    labelChangeNumber.setTextColor(Color.BLACK);
                    labelChangeNumber.setTextSize(18);
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The base parameters are returned unchanged for any other flag. They are also returned
        // for the upload flag when baseList is null or empty.
        HashMap<String, String> map = (HashMap<String, String>) super.getParams(flag);
        if (flag == PDA_LabelMng_Split_Scan) {
            // Builds {"T_Args":[{CompID, UserCode, ScanInput}]} as a one-element array and passes
            // the JSON to getParamsJson under the scan flag.
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("ScanInput", getEditText());

            List<Map> list = new ArrayList<>();
            list.add(jsonMap);

            Map<String, List<Map>> map2 = new HashMap<>();
            map2.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(map2), PDA_LabelMng_Split_Scan);

        } else if (flag == PDA_LabelMng_Split_Upload) {
            if (baseList != null && baseList.size() > 0) {
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
                jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                // SplitQua is sent exactly as typed, and BarCode comes from the first scanned
                // record.
                jsonMap.put("SplitQua", labelChangeNumber.getText().toString());//标签变更数量
                jsonMap.put("BarCode", baseList.get(0).getBarCode());

                List<Map> list = new ArrayList<>();
                list.add(jsonMap);

                Map<String, List<Map>> map2 = new HashMap<>();
                map2.put("T_Args", list);
                String json = JSONUtil.toJson(map2);
                return getParamsJson(json, PDA_LabelMng_Split_Upload);
            }
        }
        return map;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty reply ends handling for both flags with an alert, leaving baseList, uQua
            // and the screen unchanged.
            if (resultData.size() < 1) {
                MsgUtil.alert("没有相关数据！");
                return;
            }
            if (PDA_LabelMng_Split_Scan.equals(flag)) {
                // The first result item is read as a key map, and its Table entry is serialised
                // back to JSON and mapped into LabelSplit objects.
                String json = JSONUtil.toJson(JSONUtil.listKeyMap(resultData.get(0).toString()).get("Table"));

                baseList = JSONUtil.parseJsonArrayWithGson(json, LabelSplit.class);
                // At this point baseList has already been replaced by the empty list, so the
                // commit listener will refuse to upload.
                if (baseList.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    MsgUtil.alert("无数据！");
                    return;
                }
                tvName.setText(StringUtils.stringToHtml(baseList.get(0).getDisplayContent()));
                uQua = baseList.get(0).getUQua();
                loadService.showCallback(SuccessCallback.class);
            } else if (PDA_LabelMng_Split_Upload.equals(flag)) {
                String json = JSONUtil.toJson(JSONUtil.listKeyMap(resultData.get(0).toString()).get("Table"));
                // This local list leaves the baseList field unchanged, so a later commit sends the
                // same BarCode again.
                List<LabelSplit> baseList = JSONUtil.parseJsonArrayWithGson(json, LabelSplit.class);
                // The empty state is reused as a result panel: it shows the server message, plus
                // the new label's barcode when one came back.
                loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, resultMsg + (baseList.size() > 0 ? "\n生成新标签" + baseList.get(0).getBarCode() : ""));
                loadService.showCallback(EmptyCallback.class);

                if (baseList.size() > 0) {
                    // Printing happens only when a new label record came back and the print helper
                    // exists. The print call receives the same message text.
                    String PrintSheetID = StringUtils.stringisEmpty(baseList.get(0).getPrintSheetID());
                    if (MainApplication.getBluetoothPrintUtils() != null)
                        MainApplication.bluetoothPrintUtils.print(getActivity(), PrintSheetID, "PDA_LabelMng_Split", resultMsg + "\n生成新标签" + baseList.get(0).getBarCode());
                }
            }
        } catch (Exception e) {
            // A parse or cast failure in either branch is shown in an error dialog instead of
            // propagating.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(PDA_LabelMng_Split_Scan, APIConst.doAction, "查询数据中");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // An upload error only triggers the alert below, while a scan error also writes the
        // message into the empty state panel.
        if (PDA_LabelMng_Split_Upload.equals(flag)) {

        } else if (PDA_LabelMng_Split_Scan.equals(flag)) {
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, resultMsg);
            loadService.showCallback(EmptyCallback.class);
        }
        MsgUtil.alert(resultMsg);
    }

}
