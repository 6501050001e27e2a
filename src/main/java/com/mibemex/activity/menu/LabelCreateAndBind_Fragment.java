/*
 * Scans a product code or label, lets the user pick one matching record, and collects quantity,
 * batch, rough batch, label count and supplier. It then uploads these to create labels or bind an
 * extension number, and hands the returned print sheet to the Bluetooth print helper. Each server
 * call goes through loadPost with one of four tag strings. getParams builds the T_Args JSON for
 * that tag, and endPostRequestList handles the reply by the same tag. The chosen record is held in
 * labelCreateAndBind; the supplier choice is stored in the shared SqlBean.
 */
package com.mibemex.activity.menu;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.dialog.AlertDialogSearchList;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.LabelCreateAndBind;
import com.mibemex.model.Resource;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.Ui_ttb_ItemView;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Transport;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class LabelCreateAndBind_Fragment extends ScanNetFragment {


    @BindView(R.id.DisplayContent)
    HtmlTextView DisplayContent;
    @BindView(R.id.cet_LabelQua)
    ClearEditText cetLabelQua;
    @BindView(R.id.LltLabelQua)
    LinearLayout LltLabelQua;
    @BindView(R.id.cet_LabelPl)
    ClearEditText cetLabelPl;
    @BindView(R.id.btn_AutoCreate)
    Button btnAutoCreate;
    @BindView(R.id.LltLabelPl)
    LinearLayout LltLabelPl;
    @BindView(R.id.cet_LabelRoughPl)
    ClearEditText cetLabelRoughPl;
    @BindView(R.id.LltLabelRoughPl)
    LinearLayout LltLabelRoughPl;
    @BindView(R.id.cb_bluePrint)
    CheckBox cbBluePrint;
    @BindView(R.id.btn_ExtendBind)
    Button btnExtendBind;
    @BindView(R.id.btn_CreateLabel)
    Button btnCreateLabel;
    @BindView(R.id.btn_Conn)
    Button btnConn;

    /**
     * These strings double as request tags: loadPost receives one, and getParams and
     * endPostRequestList both branch on the same value to build the request and to read its reply.
     */
    private String PDA_LabelMng_MakingOrBinding_Scan = APIConst.PDA_LabelMng_MakingOrBinding_Scan;
    private String PDA_LabelMng_MakingOrBinding_GetNewBatNo = APIConst.PDA_LabelMng_MakingOrBinding_GetNewBatNo;
    private String PDA_LabelMng_MakingOrBinding_Upload = APIConst.PDA_LabelMng_MakingOrBinding_Upload;
    private String PDA_LabelMng_MakingOrBinding_GetSupplierList = "PDA_LabelMng_MakingOrBinding_GetSupplierList";
    /**
     * The record chosen from the scan result list; it stays null until the user picks one. Upload,
     * new-batch and supplier requests all read it, so each of them is guarded by a null check
     * first.
     */
    private LabelCreateAndBind labelCreateAndBind;
    @BindView(R.id.llt_Content)
    RelativeLayout llt_Content;
    @BindView(R.id.et_inputCount)
    EditText et_inputCount;
    @BindView(R.id.ttb_ItemViewSupplier)
    Ui_ttb_ItemView ttb_ItemViewSupplier;

    /**
     * Holds the supplier search dialog so that its item click listener can cancel it after a
     * choice.
     */
    public AlertDialog dialog;

    /**
     * Sets up the empty state and the supplier row here rather than in initView, because the bound
     * views and loadService are needed and exist by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描产品编号/标签");
        setLoadSirView(llt_Content);
        // Replaces the empty view's text with a scan prompt; the null check keeps this working
        // with layouts that lack the emptytv text view.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        TextView emptytv = (TextView) view.findViewById(R.id.emptytv);
                        if (emptytv != null)
                            emptytv.setText("请先扫描产品编号/标签");
                    }
                });
        // Starts in the empty state until a scan succeeds and a record is picked in
        // endPostRequestList.
        loadService.showCallback(EmptyCallback.class);

        ttb_ItemViewSupplier.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Tapping this part of the supplier row requests the supplier list, but only
                    // after a record is chosen, because getParams reads its GoodsID and BarCode.
                    case R.id.util_ttb_ttb:
                        if (labelCreateAndBind != null) {
                            loadPost(PDA_LabelMng_MakingOrBinding_GetSupplierList, APIConst.doAction, "");
                        } else {
                            MsgUtil.alert("请先录入相关数据！");
                        }
                        break;
                    // Tapping this part clears the stored supplier ID and name, saves them, and
                    // refreshes the row so that it shows an empty name.
                    case R.id.util_ttb_tt:
                        SqlBean sqlBean = SqlBean.getData();
                        sqlBean.setLabelCreateAndBind_SupplierID("");
                        sqlBean.setLabelCreateAndBind_SupplierName("");
                        sqlBean.updateData();
                        initDefault();
                        break;
                }
            }
        });
    }

    /**
     * Refreshes the supplier row from the name stored in SqlBean, passed through
     * StringUtils.stringisEmpty before display.
     */
    private void initDefault() {
        SqlBean sqlBean = SqlBean.getData();
        ttb_ItemViewSupplier.setTtbLtt(StringUtils.stringisEmpty(sqlBean.getLabelCreateAndBind_SupplierName()));
    }

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.labelcreateandbind, null);
        return view;
    }

    /**
     * Hooks the create-label and extend-bind buttons into the Bluetooth print helper, but only if
     * that helper exists and write-storage permission is granted; otherwise an alert is shown and
     * the buttons are not passed to it.
     */
    @Override
    protected void initData() {
        super.initData();
        if (MainApplication.getBluetoothPrintUtils() != null) {
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // step1 receives the print checkbox, the connect button, the print
                                // key "PDA_LabelMng_MakingOrBinding" and both action buttons.
                                // printEvent and the upload print call use the same key.
                                MainApplication.getBluetoothPrintUtils().step1(cbBluePrint
                                        , btnConn, "PDA_LabelMng_MakingOrBinding", new BluetoothPrintUtils.OnModifyListener() {
                                            @Override
                                            public void onModifyingNOBlue(View view) {
                                                switch (view.getId()) {
                                                    // Plain label creation clears any extension number
                                                    // before committing, so a value left over from an
                                                    // earlier extend-bind is not uploaded. dataCommit
                                                    // itself alerts if no record is chosen.
                                                    case R.id.btn_CreateLabel:
                                                        if (labelCreateAndBind != null) {
                                                            labelCreateAndBind.setExtendSerialNo("");
                                                        }
                                                        dataCommit();
                                                        return;
                                                    // Extend-bind asks for an extension number in an
                                                    // edit dialog that can also scan. Either a typed
                                                    // value or a scanned value becomes ExtendSerialNo,
                                                    // and then the data is committed.
                                                    case R.id.btn_ExtendBind:
                                                        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                                                            @Override
                                                            public void OnEdittextLisener(String text) {
                                                                if (labelCreateAndBind != null) {
                                                                    labelCreateAndBind.setExtendSerialNo(text);
                                                                }
                                                                dataCommit();
                                                            }

                                                            @Override
                                                            public EditText OnEdittext(EditText mEdit, final android.support.v7.app.AlertDialog dialog) {

                                                                // The scan path opens CaptureActivity. On an OK
                                                                // result it reads the "result" extra, commits with
                                                                // it, and closes the edit dialog itself.
                                                                final Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                                                                startActivityForResultData(intent3, new ResultBack() {
                                                                    @Override
                                                                    public void resultOk(android.content.Intent data) {
                                                                        String result = data.getExtras().getString("result");
                                                                        if (labelCreateAndBind != null) {
                                                                            labelCreateAndBind.setExtendSerialNo(result);
                                                                        }
                                                                        dataCommit();
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                return null;
                                                            }
                                                        }, getActivity(), "请输入扩展号");
                                                        return;
                                                }

                                            }
                                        }, btnCreateLabel, btnExtendBind);
                            } else {
                                MsgUtil.alert("没有读写文件的权限！");
                            }
                        }
                    });
        } else {
            MsgUtil.alert("打印服务启动失败！");
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Logs the event flag, then lets the print helper refresh its connection state on btnConn
     * under the same print key passed to step1.
     */
    @Override
    public void printEvent(boolean Start) {
        super.printEvent(Start);
        Log.d("blueblue", Start + "-->");
        MainApplication.getBluetoothPrintUtils().step2(btnConn, "PDA_LabelMng_MakingOrBinding");
    }

    //上一次的数据
    private String previousLabel = "";

    /**
     * Builds one request body per tag: a single map of arguments wrapped in a list under "T_Args",
     * serialized to JSON and passed to getParamsJson. Tags not listed here fall back to the
     * parent's parameters.
     */
    @Override
    protected Map<String, String> getParams(final String urlTag) {
        HashMap<String, String> Jmap = (HashMap<String, String>) super.getParams(urlTag);
        if (urlTag == PDA_LabelMng_MakingOrBinding_Scan) {
            // A new scan value resets everything entered for the previous one, including the
            // stored supplier. For example, if previousLabel is "A" and the edit now holds "B",
            // the three inputs are cleared and the record is dropped. Rescanning "A" keeps them.
            if (!previousLabel.equals(getEditText().trim())) {
                cetLabelQua.setText("");
                cetLabelPl.setText("");
                cetLabelRoughPl.setText("");
                labelCreateAndBind = null;
                SqlBean sqlBean = SqlBean.getData();
                sqlBean.setLabelCreateAndBind_SupplierID("");
                sqlBean.setLabelCreateAndBind_SupplierName("");
                sqlBean.updateData();
                initDefault();
            }
            // Remembered so that the next scan can tell whether the input changed; the same
            // trimmed value is sent as ScanInput.
            previousLabel = StringUtils.stringisEmpty(getEditText().trim());

            HashMap<String, String> map = new HashMap<>();
            map.put("ScanInput", previousLabel);
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> mapList = new ArrayList<>();
            mapList.add(map);
            Map<String, List<Map>> maps = new HashMap<>();
            maps.put("T_Args", mapList);
            return getParamsJson(JSONUtil.toJson(maps), urlTag);
        } else if (urlTag == PDA_LabelMng_MakingOrBinding_GetNewBatNo) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ScanInput", StringUtils.stringisEmpty(getEditText().trim()));
            map.put("GoodsID", StringUtils.stringisEmpty(labelCreateAndBind.getGoodsID()));
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> mapList = new ArrayList<>();
            mapList.add(map);
            Map<String, List<Map>> maps = new HashMap<>();
            maps.put("T_Args", mapList);
            return getParamsJson(JSONUtil.toJson(maps), urlTag);
        } else if (urlTag == PDA_LabelMng_MakingOrBinding_Upload) {
            SqlBean sqlBean = SqlBean.getData();
            HashMap<String, String> map = new HashMap<>();
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("GoodsID", StringUtils.stringisEmpty(labelCreateAndBind.getGoodsID()));
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("BarCode", StringUtils.stringisEmpty(labelCreateAndBind.getBarCode()));
            map.put("Qua", StringUtils.stringisEmpty(cetLabelQua.getText().toString()));
            map.put("BatNo", StringUtils.stringisEmpty(cetLabelPl.getText().toString()));
            map.put("BloomBatNo", StringUtils.stringisEmpty(cetLabelRoughPl.getText().toString()));
            // The extension number is set by the print-helper callbacks just before dataCommit:
            // empty for plain creation, the typed or scanned value for extend-bind.
            map.put("ExtendSerialNo", labelCreateAndBind.getExtendSerialNo());
            // The label count is passed through StringUtils.stringisEmptyTo1 rather than
            // stringisEmpty, unlike the other inputs.
            map.put("LabelCount", StringUtils.stringisEmptyTo1(et_inputCount.getText().toString()));
            map.put("SupplierID", StringUtils.stringisEmpty(sqlBean.getLabelCreateAndBind_SupplierID()));
            List<Map> mapList = new ArrayList<>();
            mapList.add(map);
            Map<String, List<Map>> maps = new HashMap<>();
            maps.put("T_Args", mapList);
            return getParamsJson(JSONUtil.toJson(maps), urlTag);
        } else if (urlTag == PDA_LabelMng_MakingOrBinding_GetSupplierList) {
            HashMap<String, String> map = new HashMap<>();
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("GoodsID", StringUtils.stringisEmpty(labelCreateAndBind.getGoodsID()));
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("BarCode", StringUtils.stringisEmpty(labelCreateAndBind.getBarCode()));
            map.put("Qua", StringUtils.stringisEmpty(cetLabelQua.getText().toString()));
            map.put("BatNo", StringUtils.stringisEmpty(cetLabelPl.getText().toString()));
            map.put("BloomBatNo", StringUtils.stringisEmpty(cetLabelRoughPl.getText().toString()));
            map.put("ScanInput", "");
            List<Map> mapList = new ArrayList<>();
            mapList.add(map);
            Map<String, List<Map>> maps = new HashMap<>();
            maps.put("T_Args", mapList);
            return getParamsJson(JSONUtil.toJson(maps), urlTag);
        }

        return Jmap;
    }


    /**
     * Handles successful replies by tag. Any exception while reading or applying a reply is caught
     * below and shown in an error dialog instead of propagating.
     */
    @Override
    protected void endPostRequestList(String Tag, List reusltDs, String reusltMsg) {
        super.endPostRequestList(Tag, reusltDs, reusltMsg);
        List<LabelCreateAndBind> sheetList = null;
        try {
            if (PDA_LabelMng_MakingOrBinding_Scan.equals(Tag)) {
                // An empty result only alerts and leaves the empty state shown; otherwise every
                // row from "Table" is offered in a selection dialog.
                if (reusltDs.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else {
                    sheetList = reusltDsToLost(reusltDs, "Table", LabelCreateAndBind.class);
                    DialogUtil.showListDialog2(getActivity(), "请选择数据", sheetList, new DialogUtil.DialogChoose<LabelCreateAndBind>() {
                                @Override
                                public void OnConvert(ViewHolder holder, int position, LabelCreateAndBind map, Dialog dialog) {
                                    holder.setText(R.id.tv_right, StringUtils.stringToHtml(map.getSelContent()));
                                    holder.getView(R.id.cbx).setVisibility(View.GONE);
                                }

                                @Override
                                public void CheckData(LabelCreateAndBind check) {
                                    labelCreateAndBind = check;
                                    DisplayContent.setHtmlText(check.getDisplayContent());
                                    // A record with no bar code needs a new label, so the
                                    // quantity, batch, rough batch, count, supplier and create
                                    // button are shown. A record that has a bar code hides them.
                                    if (StringUtils.stringisEmpty(check.getBarCode()).isEmpty()) {
                                        LltLabelQua.setVisibility(View.VISIBLE);
                                        LltLabelPl.setVisibility(View.VISIBLE);
                                        btnCreateLabel.setVisibility(View.VISIBLE);
                                        et_inputCount.setVisibility(View.VISIBLE);
                                        cetLabelRoughPl.setVisibility(View.VISIBLE);
                                        ttb_ItemViewSupplier.setVisibility(View.VISIBLE);
                                        // The quantity is prefilled from the record after
                                        // StringUtils.subNumberText. If that yields "0", the field
                                        // is left blank so the user enters a value.
                                        cetLabelQua.setText(StringUtils.subNumberText(check.getQua()).equals("0") ? "" : StringUtils.subNumberText(check.getQua()));
                                    } else {
                                        LltLabelQua.setVisibility(View.GONE);
                                        LltLabelPl.setVisibility(View.GONE);
                                        btnCreateLabel.setVisibility(View.GONE);
                                        cetLabelRoughPl.setVisibility(View.GONE);
                                        ttb_ItemViewSupplier.setVisibility(View.GONE);
                                        // The count field is made INVISIBLE rather than GONE, so
                                        // it keeps its layout space while hidden.
                                        et_inputCount.setVisibility(View.INVISIBLE);
                                    }
                                    // The content area replaces the empty state only once a record
                                    // has been picked, not when the scan reply arrives.
                                    loadService.showCallback(SuccessCallback.class);
                                }

                                @Override
                                public void OnDialogView(View mView, Dialog dialog) {

                                }

                            }
                    );
                }
            } else if (PDA_LabelMng_MakingOrBinding_GetNewBatNo.equals(Tag)) {
                // The new batch number is applied only while the batch section is visible, meaning
                // the chosen record had no bar code. Any server message is shown first.
                if (LltLabelPl.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.stringisEmpty(reusltMsg).isEmpty()) {
                        MsgUtil.alert(reusltMsg);
                    }
                    sheetList = reusltDsToLost(reusltDs, "Table", LabelCreateAndBind.class);
                    if (sheetList != null && sheetList.size() > 0) {
                        // Only the first row is used; its batch number goes both into the input
                        // field and onto the current record.
                        String batNo = sheetList.get(0).getBatNo();
                        cetLabelPl.setText(batNo);
                        labelCreateAndBind.setBatNo(batNo);
                    }
                }
            } else if (Tag == PDA_LabelMng_MakingOrBinding_Upload) {

                // After upload, the first row's PrintSheetID goes to the print helper together
                // with a continue prompt plus the server message. Quantity and batch are then
                // cleared for the next label, while the rough batch and supplier are kept.
                sheetList = reusltDsToLost(reusltDs, "Table", LabelCreateAndBind.class);
                if (sheetList.size() > 0) {
                    MainApplication.bluetoothPrintUtils.print(getActivity(), sheetList.get(0).getPrintSheetID(), "PDA_LabelMng_MakingOrBinding", "上传成功！是否继续！" + reusltMsg);
                }
                cetLabelQua.setText("");
                cetLabelPl.setText("");
            } else if (Tag == PDA_LabelMng_MakingOrBinding_GetSupplierList) {

                // Supplier rows are read as Resource objects; an empty or missing list only
                // alerts.
                List<Resource> resourceList = reusltDsToLost(reusltDs, "Table", Resource.class);
                if (resourceList != null && resourceList.size() > 0) {
                    showSupplierDialog(resourceList);
                } else {
                    MsgUtil.alert("无供应商数据！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e.getLocalizedMessage());
        }

    }

    /**
     * Shows a searchable supplier list. A tap stores the chosen ID and name in SqlBean and
     * refreshes the supplier row. A bottom cancel button closes the dialog without a change.
     */
    public void showSupplierDialog(List<Resource> supplierList) {

        // The list returned by PinYinUtil.getOrderCity, keyed on ResourceName, feeds both the
        // adapter and the text filter, so both work on the same order.
        List undersupplierList = PinYinUtil.getOrderCity(supplierList, "ResourceName");

        dialog = new AlertDialogSearchList(getActivity(), new WNAdapter<Resource>(getActivity(), R.layout.list_item_cws_workprocedure, undersupplierList) {

            @Override
            public void setData(com.selvenor.utils.rViewHolder.ViewHolder holder, Resource resource, int position) {
                // Each row hides its checkbox and shows the resource name, coloured by SearchUtils
                // against the row's search string.
                holder.getView(R.id.cws_cbtx).setVisibility(View.GONE);
                TextView cws_txtx = (TextView) holder.getView(R.id.cws_txtx);
                SearchUtils.TextChangeColor(cws_txtx, StringUtils.stringisEmpty(resource.getResourceName()), resource.getSearchStr());
            }
        }).setOnItemClickListener(new AlertDialogSearchList.ItemClickListener<Resource>() {
            @Override
            public void onItemClickListener(final Resource data, View view, int position) {
                // A null item only closes the dialog; a real item replaces the stored supplier,
                // which the upload request later reads as SupplierID.
                if (data != null) {
                    SqlBean sqlBean = SqlBean.getData();
                    sqlBean.setLabelCreateAndBind_SupplierID(data.getResourceID());
                    sqlBean.setLabelCreateAndBind_SupplierName(data.getResourceName());
                    sqlBean.updateData();
                    initDefault();
                }
                dialog.cancel();
            }
        }).addTextChange("", "ResourceName", undersupplierList).build().getmAlertDialog();

        // Adds a single bottom button labelled for cancel, which closes the dialog it is attached
        // to.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int postion, AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消").build();
    }


    /**
     * Each load sends the scan request with a loading message; getParams reads the current edit
     * text at that moment.
     */
    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(PDA_LabelMng_MakingOrBinding_Scan, APIConst.doAction, "获取数据中...");
    }

    /**
     * A failed scan returns the screen to the empty state; failures of every tag show the server
     * message.
     */
    @Override
    protected void endPostErr(String Tag, Object object, String reusltMsg) {
        super.endPostErr(Tag, object, reusltMsg);
        if (PDA_LabelMng_MakingOrBinding_Scan.equals(Tag)) {
            if (loadService != null)
                loadService.showCallback(EmptyCallback.class);
        }
        MsgUtil.alert(reusltMsg);
    }

    /**
     * Single upload entry point for both print-helper actions; without a chosen record it only
     * alerts, which also keeps getParams from reading a null record.
     */
    public void dataCommit() {
        if (labelCreateAndBind != null) {
            loadPost(PDA_LabelMng_MakingOrBinding_Upload, APIConst.doAction, "");
        } else {
            MsgUtil.alert("请先录入相关数据！");
        }
    }


    @OnClick({R.id.btn_AutoCreate, R.id.btn_ExtendBind, R.id.btn_CreateLabel, R.id.btn_Conn})
    public void onViewClicked(View view) {
        // Only the auto-create button is handled here, and only once a record is chosen; clicks on
        // the other three bound buttons reach this switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_AutoCreate:
                if (labelCreateAndBind != null) {
                    loadPost(PDA_LabelMng_MakingOrBinding_GetNewBatNo, APIConst.doAction, "");
                }
                break;
        }
    }
}
