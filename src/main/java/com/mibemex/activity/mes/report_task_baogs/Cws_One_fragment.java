/*
 * Drives a scan screen for reporting work over several processes at once. The operator picks
 * processes, an employee, a device and, when a chosen process has MakeType 1, a supplier; these
 * choices persist in the SqlBean record, and notifyDefaultValues redraws the pickers from it after
 * each change. A scanned label is sent with those choices, and getParams builds the parameters for
 * each request from its flag string. endPostRequestList dispatches the reply on the same flag: a
 * scan reply either switches the stored employee or device, or yields report rows. repeatWork
 * narrows those rows to one per process, insertData saves them locally as a group and showText
 * displays the last one, which the load-more dialog can then edit in place.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.dialog.AlertDialogSearchList;
import com.mibemex.dialog.DisplayListMultiple;
import com.mibemex.model.CW_submitted;
import com.mibemex.model.Resource;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.widget.Ui_ttb_ItemView;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

//扫描:"MultistepRW_ScanBarCode",精准修改产量:"ModifyBarCodeUQua_ModifyUQua"
public class Cws_One_fragment extends ScanNetFragment {
    /**
     * Request flags. getParams, endPostRequestList and endPostErr compare most flags by reference
     * (==), so callers must pass these exact fields rather than equal strings built elsewhere.
     */
    private final String MultistepRW_ScanBarCode = APIConst.MultistepRW_ScanBarCode;
    private final String ModifyBarCodeUQua_ModifyUQua = APIConst.ModifyBarCodeUQua_ModifyUQua;
    /**
     * Last non-empty text from the scan box. getParams refreshes it only when the box has text, so
     * a later request sent with an empty box, such as the re-scan after a quantity change, reuses
     * the previous code.
     */
    private String defBarCode = "";
    /**
     * Sent as dNewUQua in the quantity-change request.
     */
    private String defQua = "0".toString();
    private LinearLayout llt_htmlContent;
    private HtmlTextView tvContent;
    private LinearLayout llt;
    private HtmlTextView tv_HtmlContentRight;
    private Button btn_loadMore;
    /**
     * Current resource picker; its item listener reads this field at click time to close itself,
     * so opening another picker replaces what it closes.
     */
    AlertDialog dialog;

    /**
     * Rebuilt on every load-more click from the current cwSubmittedList.
     */
    Cws_MoreDialog cws_MoreDialog;//加载更多对话框

    private String GetWorkingProcedure = APIConst.GetWorkingProcedure;//"PDA_Complete_MultiWork_GetWorkList"//获取工作列表
    /**
     * Local flags whose text is never sent; getParams maps each one to its PDA_Complete_MultiWork
     * procedure name and endPostRequestList to its picker type.
     */
    private String GetResouceListByClass0 = "GetResouceListByClass0";//PDA_Complete_MultiWork_GetEmpList//获取人员列表
    private String GetResouceListByClass1 = "GetResouceListByClass1";//"PDA_Complete_MultiWork_GetDevList"//获取设备列表
    private String GetResouceListByClass2 = "GetResouceListByClass2";//"PDA_Complete_MultiWork_GetSupplierList";//获取供应商列表


    private Ui_ttb_ItemView ttb_itemViewWork;
    private Ui_ttb_ItemView ttb_ItemViewEmp;
    private Ui_ttb_ItemView ttb_ItemViewDevice;
    private Ui_ttb_ItemView ttb_ItemViewSupplier;//供应商


    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_cws_one, null);
        initViewfind(view);
        return view;
    }


    private void initViewfind(View view) {

        tvContent = view.findViewById(R.id.tv_HtmlContent);

        llt_htmlContent = view.findViewById(R.id.llt_HtmlContent);
        tv_HtmlContentRight = view.findViewById(R.id.tv_HtmlContentRight);

        btn_loadMore = view.findViewById(R.id.btn_loadMore);

        ttb_ItemViewSupplier = view.findViewById(R.id.ttb_ItemViewSupplier);
        ttb_itemViewWork = view.findViewById(R.id.ttb_ItemViewWork);
        ttb_ItemViewDevice = view.findViewById(R.id.ttb_ItemViewDevice);
        ttb_ItemViewEmp = view.findViewById(R.id.ttb_ItemViewEmp);

        llt = view.findViewById(R.id.cw_cardllt);//加载输出控件
        // Kept invisible until showText fills the card with a scan result.
        llt.setVisibility(View.INVISIBLE);

        // Each picker row has two targets: util_ttb_ttb fetches the option list from the server,
        // and util_ttb_tt clears the stored choice, persists it and redraws the rows.
        ttb_itemViewWork.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb:
                        // The reply arrives in endPostRequestList, which opens the multi-select
                        // process dialog.
                        LoadGet(GetWorkingProcedure, APIConst.doAction, "获取工序列表中", true);
                        break;
                    case R.id.util_ttb_tt:
                        SqlBean mb = SqlBean.getData();
                        // Clearing the process info JSON also hides the supplier row on the next
                        // redraw, and that redraw then clears the stored supplier as well.
                        mb.setCws_WorkNameStr("");
                        mb.setCws_WorkIDStr("");
                        mb.setCws_WorkInfoStr("");
                        mb.updateData();
                        notifyDefaultValues();
                        break;
                }
            }
        });

        ttb_ItemViewDevice.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb:
                        // The reply opens showBatNoDialog with type 1, which stores the picked
                        // device.
                        LoadGet(GetResouceListByClass1, APIConst.doAction, "获取设备列表中...", true);
                        break;
                    case R.id.util_ttb_tt:
                        SqlBean mb = SqlBean.getData();
                        mb.setCws_DevID("");
                        mb.setCws_DevName("");
                        mb.updateData();
                        notifyDefaultValues();
                        break;
                }
            }
        });

        ttb_ItemViewEmp.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb:
                        LoadGet(GetResouceListByClass0, APIConst.doAction, "获取人员列表中...", true);
                        break;
                    case R.id.util_ttb_tt:
                        SqlBean mb = SqlBean.getData();
                        mb.setCws_EmpID("");
                        mb.setCws_EmpName("");
                        mb.updateData();
                        notifyDefaultValues();
                        break;
                }
            }
        });

        ttb_ItemViewSupplier.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb:
                        LoadGet(GetResouceListByClass2, APIConst.doAction, "获取供应商列表中...", true);
                        break;
                    case R.id.util_ttb_tt:
                        SqlBean mb = SqlBean.getData();
                        mb.setCws_SupplierID("");
                        mb.setCws_SupplierName("");
                        mb.updateData();
                        notifyDefaultValues();

                        break;
                }
            }
        });

    }

    @Override
    protected void initListener() {
        // Load-more clicks reach onClick below, which first lets the base class handle its own
        // views.
        btn_loadMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        super.initData();

        // The scan box takes device, employee or label codes; the server reply decides which one
        // it was.
        getEdit().setHint("请扫描设备/人员/标签");

        if (this.btnBtn != null) {
            this.btnBtn.setText("确定");
        }

        // Restores the pickers from the persisted SqlBean record each time the screen is set up.
        notifyDefaultValues();
    }


    /**
     * Rows of the current scan. repeatWork fills it, insertData replaces it with the rows read
     * back after saving, and the load-more dialog edits it.
     */
    private List<CW_submitted> cwSubmittedList;

    private void notifyDefaultValues() {
        // The supplier row starts hidden on every redraw; only a stored process with MakeType 1
        // makes it visible again below.
        ttb_ItemViewSupplier.setVisibility(View.GONE);//隐藏供应商
        SqlBean mb = SqlBean.getData();
        if (mb != null) {
            ttb_itemViewWork.setTtbLtt(StringUtils.stringisEmpty(mb.getCws_WorkNameStr()));
            ttb_ItemViewSupplier.setTtbLtt(StringUtils.stringisEmpty(mb.getCws_SupplierName()));
            ttb_ItemViewEmp.setTtbLtt(StringUtils.stringisEmpty(mb.getCws_EmpName()));
            ttb_ItemViewDevice.setTtbLtt(StringUtils.stringisEmpty(mb.getCws_DevName()));
        }
        String WorkInfo = mb.getCws_WorkInfoStr();
        // Stored process info is a JSON list. Example: items with MakeType 0 then 1 show the
        // supplier row on the second item, and the visibility check then stops the loop.
        if (!StringUtils.stringisEmpty(WorkInfo).isEmpty()) {
            List<UtilsModel> WorkInfoList = JSONUtil.getObjectList(StringUtils.stringisEmpty(mb.getCws_WorkInfoStr()), UtilsModel.class);
            for (UtilsModel um : WorkInfoList) {
                if (um.getMakeType() == 1) {//判断是否委外工序
                    //是委外工序
                    ttb_ItemViewSupplier.setVisibility(View.VISIBLE);//显示供应商列表
                }
                if (ttb_ItemViewSupplier.getVisibility() == View.VISIBLE) {//如果有委外工序停止循环
                    break;
                }
            }
        }

        // A hidden supplier row must not leave an old supplier in the record, because getParams
        // sends SupplierID with every scan.
        if (ttb_ItemViewSupplier.getVisibility() == View.GONE) {//隐藏供应商默认值清空
            mb.setCws_SupplierID("");
            mb.setCws_SupplierName("");
            mb.updateData();//更新
        }

    }


    @Override
    protected Map<String, String> getParams(String method) {

        final SqlBean mb = SqlBean.getData();

        Map<String, String> map = super.getParams(method);

        // The scan box text is copied only when non-empty, so defBarCode survives the box being
        // cleared.
        if (!StringUtils.stringisEmpty(getEditText()).isEmpty()) {
            this.defBarCode = getEditText();//每次重新获取
        }
        if (method == MultistepRW_ScanBarCode) {

            // Scan request carries the full current selection: process IDs, employee, device and
            // supplier, plus the scanned text.
            map.put("CompID", SystemFields.mComputer.getComputerID()); //CompID      (数据库ID)
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//UserCode  (用户数据库编码)
            map.put("WorkIDList", StringUtils.stringisEmpty(mb.getCws_WorkIDStr()));//WorkIDList(工序ID列表)
            map.put("EmployeeID", StringUtils.stringisEmpty(mb.getCws_EmpID()));//EmployeeID  (人员ID)
            map.put("DevID", StringUtils.stringisEmpty(mb.getCws_DevID()));//DevID       (设备ID)
            map.put("SupplierID", StringUtils.stringisEmpty(mb.getCws_SupplierID()));//SupplierID
            map.put("ScanInput", defBarCode);//ScanInput    (扫描输入)

            // The fields are wrapped in a one-element list, serialized to JSON and passed to
            // getParamsJson with the procedure name; the map it returns replaces the one built
            // here. The list requests below repeat this pattern.
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            String strJson = JSONUtil.toJson(list);
            map = this.getParamsJson(strJson, "PDA_Complete_MultiWork_DoScan");
            return map;
        } else if (method == ModifyBarCodeUQua_ModifyUQua) {
            // The quantity-change request is sent as plain fields, not wrapped JSON, using the
            // saved barcode and defQua.
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
            map.put("strBarCode", defBarCode);
            map.put("dNewUQua", "" + defQua);
            return map;
        } else if (method == GetWorkingProcedure) {//获取工序列表
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//当前系统中用户ID
            // Empty process list and scan input ask for every process offered to the current user.
            map.put("WorkIDList", "");
            map.put("ScanInput", "");
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            String strJson = JSONUtil.toJson(list);
            map = this.getParamsJson(strJson, "PDA_Complete_MultiWork_GetWorkList");
            return map;
        } else if (method == GetResouceListByClass0) {//获取人员列表
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//当前系统中用户ID
            // Employee, device and supplier lists are all filtered by the currently stored process
            // IDs.
            map.put("WorkIDList", StringUtils.stringisEmpty(mb.getCws_WorkIDStr()));
            map.put("ScanInput", "");
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            String strJson = JSONUtil.toJson(list);
            map = this.getParamsJson(strJson, "PDA_Complete_MultiWork_GetEmpList");
            return map;
        } else if (method == GetResouceListByClass1) {//获取设备列表
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//当前系统中用户ID
            map.put("WorkIDList", StringUtils.stringisEmpty(mb.getCws_WorkIDStr()));
            map.put("ScanInput", "");
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            String strJson = JSONUtil.toJson(list);
            map = this.getParamsJson(strJson, "PDA_Complete_MultiWork_GetDevList");
            return map;
        } else if (method == GetResouceListByClass2) {//获取供应商列表
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//当前系统中用户ID
            map.put("WorkIDList", StringUtils.stringisEmpty(mb.getCws_WorkIDStr()));
            map.put("ScanInput", "");
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            String strJson = JSONUtil.toJson(list);
            map = this.getParamsJson(strJson, "PDA_Complete_MultiWork_GetSupplierList");
            return map;
        }
        // A flag matching none of the branches gets the base parameters unchanged.
        return map;
    }

    @Override
    protected void endPostRequestList(String flag, List datalist, String result) {
        super.endPostRequestList(flag, datalist, result);
        try {

            if (flag.equals(MultistepRW_ScanBarCode)) {//判断扫描进代码
                // An empty data list means the server returned only a message, which is shown when
                // not empty.
                if (datalist.size() == 0) {
                    if (!TextUtils.isEmpty(result)) {
                        MsgUtil.alert(result);
                    }
                } else {
                    // With data present, the result string names the action; the AddWork action is
                    // accepted without any change here.
                    if (result.equals("Action[AddWork]")) {
                        // 多工序模式查找模式
                    } else if (result.equals("Action[ChangeEmployee]")) {
                        // 多模块模式查询人员
                        List<UtilsModel> datas = reusltDsToLost(datalist, "Table", UtilsModel.class);
                        // Only the first returned row is used as the new employee; its Code and
                        // Name are persisted.
                        String id = datas.get(0).getCode();
                        String codeName = datas.get(0).getName();

                        SqlBean mbds = SqlBean.getData();
                        mbds.setCws_EmpID(id);
                        mbds.setCws_EmpName(codeName);
                        mbds.updateData();
                        notifyDefaultValues();//更新
                    } else if (result.equals("Action[ChangeDev]")) {
                        // 多模块模式查询设备
                        List<UtilsModel> datas = reusltDsToLost(datalist, "Table", UtilsModel.class);
                        // Only the first returned row is used as the new device, read from its
                        // DevID and DevName fields.
                        String devID = datas.get(0).getDevID();
                        String devName = datas.get(0).getDevName();

                        SqlBean mbds = SqlBean.getData();
                        mbds.setCws_DevID(devID);
                        mbds.setCws_DevName(devName);
                        mbds.updateData();
                        notifyDefaultValues();//更新
                    } else if (datalist.size() > 0) {
                        // Any other action means report rows, which go to repeatWork to be grouped
                        // per process before saving.
                        List<CW_submitted> cwSubmittedList = reusltDsToLost(datalist, "Table", CW_submitted.class);
                        repeatWork(cwSubmittedList);//判断是否重复
                    }

                }
            } else if (flag == ModifyBarCodeUQua_ModifyUQua) {//重载扫描方式
                //精准修改产量:"ModifyBarCodeUQua_ModifyUQua"
                this.loadPost(MultistepRW_ScanBarCode, "MultistepRW_ScanBarCode", "获取数据中......");
            } else if (flag == GetWorkingProcedure) {
                List<UtilsModel> objWorkList = reusltDsToLost(datalist, "Table", UtilsModel.class);
                showWorksDialog(objWorkList);
            } else if (flag == GetResouceListByClass0) {//"PDA_Complete_MultiWork_GetEmpList"//获取人员列表
                List<Resource> empList = reusltDsToLost(datalist, "Table", Resource.class);
                // The type codes 0, 1 and 2 tell showBatNoDialog which stored pair (employee,
                // device or supplier) the picked resource fills.
                showBatNoDialog(empList, 0);
            } else if (flag == GetResouceListByClass1) {//"PDA_Complete_MultiWork_GetDevList"//获取设备列表
                List<Resource> devList = reusltDsToLost(datalist, "Table", Resource.class);
                showBatNoDialog(devList, 1);
            } else if (flag == GetResouceListByClass2) {//"PDA_Complete_MultiWork_GetSupplierList"//获取供应商列表
                List<Resource> devList = reusltDsToLost(datalist, "Table", Resource.class);
                showBatNoDialog(devList, 2);
            }
        } catch (Exception e) {
            // Any failure while parsing a reply is shown in an error dialog instead of ending the
            // screen.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    /**
     * Choose dialogs still open for the current repeatWork pass; saving waits until this list is
     * empty.
     */
    List<Dialog> dialogController;
    DisplayListMultiple displayListMultiple;

    //判断是否重复的方法
    public void repeatWork(List<CW_submitted> listdata) {

        // Both collections are reset so rows from an earlier scan never mix into this batch.
        dialogController = new ArrayList<>();
        cwSubmittedList = new ArrayList<>();

        // LinkedHashMap keeps the groups in server order. Example: rows with WorkID A, B, A give
        // group A with two rows and group B with one.
        Map<String, List<CW_submitted>> map = new LinkedHashMap<>();
        for (CW_submitted sub : listdata) {
            String passId = sub.getWorkID();//map的键
            if (map.containsKey(passId)) {
                map.get(passId).add(sub);///同键同值赋值
            } else {//定义新值同键赋值
                List<CW_submitted> list = new ArrayList<CW_submitted>();
                list.add(sub);
                map.put(passId, list);
            }
        }
        for (Map.Entry<String, List<CW_submitted>> entr : map.entrySet()) {
            final List<CW_submitted> list_value = entr.getValue();

            //工序升序
            Collections.sort(list_value, new Comparator<CW_submitted>() {// 根据排序顺序升序排列
                @Override
                public int compare(CW_submitted lhs, CW_submitted rhs) {
                    // Rows of one process are sorted by CrafID as strings, so the choose dialog
                    // lists them in that order; string order puts "10" before "9".
                    return lhs.getCrafID().compareTo(rhs.getCrafID());
                }
            });
            // A single row for a process is taken as is; several rows for one process make the
            // user pick one.
            if (list_value.size() == 1) {//获取到一个标签
                cwSubmittedList.addAll(list_value);
            } else if (list_value.size() > 1) {
                DialogUtil.showListDialog2(getActivity(), "请选择加工顺序", list_value, new DialogUtil.DialogChoose<CW_submitted>() {
                    @Override
                    public void CheckData(CW_submitted data) {
                        // Keeps only the picked row in the group list, compared by identity, and
                        // adds it to the batch.
                        for (Iterator<CW_submitted> iterator = list_value.iterator(); iterator.hasNext(); ) {
                            CW_submitted csub = iterator.next();
                            if (csub != data) {
                                iterator.remove();
                            } else {
                                cwSubmittedList.add(data);
                            }
                        }
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, CW_submitted item, Dialog dialog) {
                        holder.setText(R.id.tv_right, StringUtils.stringToHtml(item.getSelListItemContent()));
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, Dialog dialog) {
                        // When this dialog is cancelled it leaves the open set; if it was the last
                        // one and at least one row was collected, the batch is saved.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                for (Iterator<Dialog> iterator = dialogController.iterator(); iterator.hasNext(); ) {
                                    Dialog dg = iterator.next();
                                    if (dg == dialog) {
                                        iterator.remove();
                                    }
                                }
                                if (dialogController.size() == 0) {
                                    if (cwSubmittedList.size() > 0) {//当所有窗口关闭结束存入数据
                                        insertData();
                                    }
                                }
                            }
                        });
                        // Registering the dialog here is what makes the check after the loop wait
                        // for the user instead of saving at once.
                        dialogController.add(dialog);//填加集合
                    }
                });
            }
        }
        // If no choose dialog was registered, every group had a single row, so the batch is saved
        // immediately.
        if (dialogController.size() == 0) {
            if (cwSubmittedList.size() > 0) {
                insertData();
            }
        }
    }


    @Override
    protected void endPostErr(String flag, Object err, String msg) {
        super.endPostErr(flag, err, msg);
        // Every branch shows the server message the same way; only the first compares by value.
        if (MultistepRW_ScanBarCode.equals(flag)) {//获取信息
            MsgUtil.alert(msg);
        } else if (flag == ModifyBarCodeUQua_ModifyUQua) {
            MsgUtil.alert(msg);
        } else if (flag == GetWorkingProcedure) {
            MsgUtil.alert(msg);
        } else {
            MsgUtil.alert(msg);
        }
    }


    public void showBatNoDialog(List<Resource> listData, final int class_TypeID) {

        // Resources are ordered by the pinyin of ResourceName, and the same ordered list backs the
        // search filter added below.
        List listDataPinYin = PinYinUtil.getOrderCity(listData, "ResourceName");
        dialog = new AlertDialogSearchList(getActivity(), new WNAdapter<Resource>(getActivity(), R.layout.list_item_cws_workprocedure, listDataPinYin) {
            @Override
            public void setData(com.selvenor.utils.rViewHolder.ViewHolder holder, Resource model, int layoutPosition) {
                holder.getView(R.id.cws_cbtx).setVisibility(View.GONE);//选择框不显示
                TextView tv = (TextView) holder.getView(R.id.cws_txtx);
                // Matches of the typed search text are coloured within the resource name.
                SearchUtils.TextChangeColor(tv, StringUtils.stringisEmpty(model.getResourceName()), model.getSearchStr());//改变字体颜色
            }
        }).setOnItemClickListener(new AlertDialogSearchList.ItemClickListener<Resource>() {//设置item事件
            @Override
            public void onItemClickListener(Resource t, View view, int position) {
                if (t != null) {
                    SqlBean sd = SqlBean.getData();
                    // Type 1 fills the device, 0 the employee and 2 the supplier; any other value
                    // persists nothing new.
                    if (class_TypeID == 1) {
                        sd.setCws_DevID(t.getResourceID());
                        sd.setCws_DevName(t.getResourceName());
                    } else if (class_TypeID == 0) {
                        sd.setCws_EmpName(t.getResourceName());
                        sd.setCws_EmpID(t.getResourceID());
                    } else if (class_TypeID == 2) {//修改供应商
                        sd.setCws_SupplierID(t.getResourceID());
                        sd.setCws_SupplierName(t.getResourceName());
                    }
                    sd.updateData();
                    notifyDefaultValues();//更新
                }
                // The picker closes even when no item object arrived.
                dialog.cancel();
            }
        }).addTextChange("", "ResourceName", listDataPinYin).build().getmAlertDialog();
        // The bottom bar adds only a cancel button; choosing happens by tapping an item.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消").build();
    }


    //显示工序内容方法
    private void showWorksDialog(List<UtilsModel> UtilsModelList) {

        // The saved process selection is parsed from the stored JSON so the dialog opens with
        // those items pre-checked.
        List<UtilsModel> UtilsModelListDB =
                SqlBean.getDataList(SqlBean.getData().getCws_WorkInfoStr(), UtilsModel.class);//得到数据库中存储的list工序

        displayListMultiple = new DisplayListMultiple<UtilsModel>(mContext, UtilsModelList, "WorkName")
                .setChoiceMode(2)//设置单选多选模式
                .setD_title("列表选择")//设置列表头窗口名称
                .setDisplayField("WorkID")//设置显示字段
                .setFlag("WorkID")
                .setValue(UtilsModelListDB)//传入数值
                .addBottom(new AlertBottomAdapter.TabBottomItemListener() {
                    @Override
                    public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                        // Position 1 is the second label, 确定; position 0, 取消, only closes the
                        // dialog.
                        if (position == 1) {
                            List<UtilsModel> ListNameID = displayListMultiple.getCheckedList();
                            SqlBean mb = new SqlBean();//new 一个数据库表
                            if (ListNameID.size() > 0) {
                                StringBuffer RepProResList_WorkID = new StringBuffer();
                                StringBuffer RepProResList_WorkName = new StringBuffer();

                                for (UtilsModel ums : ListNameID) {
                                    if (ums.isChecked() == true) {
                                        // Example: checked IDs 3 and 7 build "3,7," and the
                                        // substring drops the trailing comma to give "3,7"; names
                                        // are joined the same way.
                                        RepProResList_WorkID.append(ums.getWorkID() + ",");
                                        RepProResList_WorkName.append(ums.getWorkName() + ",");
                                    }
                                }
                                if (RepProResList_WorkID.length() > 0) {
                                    String WorkID = RepProResList_WorkID.substring(0, RepProResList_WorkID.length() - 1);//工序ID
                                    String Name = RepProResList_WorkName.substring(0, RepProResList_WorkName.length() - 1);//工序名称

                                    mb.setCws_WorkIDStr(WorkID);//存入ID
                                    mb.setCws_WorkNameStr(Name);//存入名称
                                    // The whole checked list is stored as JSON so
                                    // notifyDefaultValues can read each MakeType and the next
                                    // dialog can preselect these items.
                                    mb.setCws_WorkInfoStr(JSONUtil.toJson(ListNameID));
                                }
                            } else {
                                // With nothing checked, the stored process IDs, names and info are
                                // all cleared.
                                mb.setCws_WorkIDStr("");
                                mb.setCws_WorkNameStr("");
                                mb.setCws_WorkInfoStr("");
                            }
                            mb.updateData();
                            notifyDefaultValues();//更新
                        }
                        // The dialog closes for either button.
                        mAlertDialog.cancel();
                    }
                }, "取消", "确定");

    }

    @Override
    public boolean isGongxu() {
        return false;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_loadMore) {
            cws_MoreDialog = new Cws_MoreDialog(getActivity(), cwSubmittedList);
            new AlertBottomAdapter(cws_MoreDialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {

                @Override
                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                    // Position 0 is 确认录入, position 1 is 取消.
                    if (position == 0) {
                        // If the dialog's check fails, nothing is written and the dialog stays
                        // open so the values can be corrected.
                        if (cws_MoreDialog.chkDataIsCorrect() == true) {//接收对话框中的值
                            if (cwSubmittedList.size() > 0) {
                                // The last row is redrawn as the current result.
                                showText(cwSubmittedList.get(cwSubmittedList.size() - 1));
                                for (CW_submitted cub : cwSubmittedList) {
                                    // Each row is written back by its database id, which exists
                                    // because insertData reads the rows back after saving them.
                                    cub.update(cub.getId());//更新集合中的数据
                                }
                                // Hidden after a successful edit; the next showText makes it
                                // visible again.
                                btn_loadMore.setVisibility(Button.INVISIBLE);
                                EventBus.getDefault().post(new ProcState(true)); //发送信息回显修改换色
                                MsgUtil.alert("修改成功！");
                            }

                            mAlertDialog.cancel();
                        }

                    } else if (position == 1) {
                        mAlertDialog.cancel();
                    }

                }
            }, "确认录入", "取消").build();


        }


    }

    @Override
    protected void addLoadData() {
        // The base class triggers the scan request through addLocation.
        addLocation();
    }

    private void showText(CW_submitted resultList) {
        final SqlBean msd = SqlBean.getData();

        // Load-more becomes available as soon as a result is shown.
        btn_loadMore.setVisibility(View.VISIBLE);//加载数据后显示修改数值
        // Server-supplied ScanResultContent is used as is when present; otherwise the card text is
        // built from the row's fields and the stored selection.
        if (StringUtils.stringisEmpty(resultList.getScanResultContent()).isEmpty()) {
            StringBuilder text = new StringBuilder();
            if (!StringUtils.stringisEmpty(resultList.getBatNo()).isEmpty()) {
                text.append("批号:" + resultList.getBatNo() + "<br/>");
            }

            // Example: employee E1 with device D1 gives "E1(D1)"; with no employee the line is
            // left out even if a device is set.
            if (!TextUtils.isEmpty(msd.getCws_EmpName()) && !TextUtils.isEmpty(msd.getCws_DevName())) {
                text.append("<font size='16'>" + msd.getCws_EmpName() + "(" + msd.getCws_DevName() + ")</font><br/>");
            } else if (!TextUtils.isEmpty(msd.getCws_EmpName())) {
                text.append("<font size='16'>" + msd.getCws_EmpName() + "</font><br/>");
            }

            // The scanned code is appended to the instruction number when one exists, so MkSheetID
            // M1 with code B2 gives "指令:M1-B2".
            if (defBarCode.isEmpty()) {
                text.append("<font size='16'>指令:" + resultList.getMkSheetID() + "</font><br/>");
            } else {
                text.append("<font size='16'>指令:" + resultList.getMkSheetID() + "-" + StringUtils.stringisEmpty(defBarCode) + "</font><br/>");
            }
            text.append("<font size='18'><b>物料:" + resultList.getGdsName() + "</b></font><br/>");
            // SystemFields.mWorkID is set from this row only when the card is built locally.
            SystemFields.mWorkID = resultList.getWorkID();
            String AlreadyCompleteQua = resultList.getAlreadyCompleteQua();//已完工
            String WQua = resultList.getWQua();//指令数量

            text.append("<font size='18'>指令(" + WQua + "), 已完工(" + AlreadyCompleteQua + ")</font><br/>");

            text.append("<font size='16'>更多信息：</font><br/>");
            // The weight, furnace, mould and material line appears only when the total weight is
            // non-empty.
            if (!StringUtils.stringisEmpty(resultList.gettWeight()).isEmpty()) {
                text.append("<font size='17' color='#696969'>" + "总重:" + StringUtils.stringisEmpty(resultList.gettWeight())
                        + "  单重:" + StringUtils.stringisEmpty(resultList.getsWeight())
                        + "  去皮:" + StringUtils.stringisEmpty(resultList.getpWeight())
                        + "  损耗:" + StringUtils.stringisEmpty(resultList.getWastage()) + "<br/>"
                        + "炉具:" + StringUtils.stringisEmpty(resultList.getLuNo())
                        + "  模具:" + StringUtils.stringisEmpty(resultList.getMould())
                        + "  材料批号:" + StringUtils.stringisEmpty(resultList.getMaterialBatchNo()) + "</font>");
            }

            if (!StringUtils.stringisEmpty(resultList.getRemark()).isEmpty()) {
                text.append("<br/><font size='16' color='#828282'>" + "备注:" + StringUtils.stringisEmpty(resultList.getRemark()) + "</font>");
            }
            tvContent.setHtmlText(text.toString());
        } else {
            tvContent.setHtmlText(resultList.getScanResultContent());
        }
        // The right side shows the unfinished quantity in large red digits followed by the unit.
        String htmlingQua = "<font size='20' color='red'>" + StringUtils.stringisEmpty(resultList.getUnfinishedQua()) + "</font>" + StringUtils.stringisEmpty(resultList.getUnit());

        tv_HtmlContentRight.setHtmlText(htmlingQua);
        UIUtils.setContentAnimation(llt_htmlContent);                 //内容进入动画
        // The card becomes visible only after its content is set.
        llt.setVisibility(View.VISIBLE);//加载数据后显示

    }


    //存入数据库方法
    public void insertData() {

        // Nothing to save when no scan has produced rows yet.
        if (cwSubmittedList == null) {
            return;
        }
        if (cwSubmittedList.size() > 0) {
            // Only the first row's unfinished quantity is checked; if it parses to zero the whole
            // batch is rejected and nothing is saved.
            String dis = cwSubmittedList.get(0).getUnfinishedQua();//未完数值
            if (StringUtils.stringToDouble(dis) == 0) {
                MsgUtil.alert("未完数为0不能报工!");
                return;
            }

            //继续判断取得生成的数值进行数据的更新
            try {
                CW_submitted mapdate = cwSubmittedList.get(0);
                Get_ID_util.putSetMakingID(this.getActivity(), mapdate.getBatNo(), true);
                List<CW_submitted> mDestList = new ArrayList<>();
                // The duplicate check runs only when a batch number is present and looks for local
                // rows with that batch number, the first row's process and the current user; an
                // empty batch number skips it, so such rows are saved every time.
                if (!StringUtils.stringisEmpty(mapdate.getBatNo()).isEmpty()) {//批号
                    mDestList = DataSupport
                            .where("batno = ? and workid=? and usercode=?", mapdate.getBatNo(), mapdate.getWorkID(), SystemFields.sysCurrentUsers.get_UserCode())
                            .find(CW_submitted.class);
                }
                if (mDestList.size() == 0) {

                    // One group id is shared by every row of this batch; each row also gets its
                    // own UUID.
                    String BatNO_UUID = UUID.randomUUID().toString();
                    SqlBean ms = SqlBean.getData();
                    for (CW_submitted sumbit : cwSubmittedList) {

                        sumbit.setUserCode(StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode()));
                        // Completed and unfinished quantities both start at the server's
                        // unfinished quantity and all bad counts at "0", so the default report is
                        // the whole remainder.
                        sumbit.setUnCpQua(sumbit.getUnfinishedQua());//未完数量
                        sumbit.setCpQua(sumbit.getUnfinishedQua());//完成数量
                        sumbit.setBadQua("0");
                        sumbit.setInfQua("0");
                        sumbit.setMBadQua("0");
                        sumbit.setWBadQua("0");
                        sumbit.setRemark(StringUtils.stringisEmpty(sumbit.getRemark()));
                        sumbit.setReasonInfo("");
                        sumbit.setReasonID("");
                        sumbit.setBarCode(StringUtils.stringisEmpty(sumbit.getBarCode()));//获取原始条码
                        sumbit.setUnit(StringUtils.stringisEmpty(sumbit.getUnit()));
                        sumbit.setBatNo(StringUtils.stringisEmpty(sumbit.getBatNo()));

                        sumbit.setDateTime(DateUtils.getDate());//当前时间日期
                        // Employee, device and supplier are copied from the picker selection as it
                        // is at save time.
                        sumbit.setEmployeeCode(StringUtils.stringisEmpty(ms.getCws_EmpID()));//人员编号
                        sumbit.setDevID(StringUtils.stringisEmpty(ms.getCws_DevID()));//设备ID
                        sumbit.setEmployeeCodeName(StringUtils.stringisEmpty(ms.getCws_EmpName()));//人员名称
                        sumbit.setSupplierID(StringUtils.stringisEmpty(ms.getCws_SupplierID()));//供应商ID
                        sumbit.setSupplierName(StringUtils.stringisEmpty(ms.getCws_SupplierName()));//供应商名称
                        sumbit.setImageUrl("");
                        sumbit.setUUID(UUID.randomUUID().toString());
                        sumbit.setGroupUUID(BatNO_UUID);//添加提交分组标识
                        sumbit.save();

                    }
                    int batch = cwSubmittedList.size();
                    EventBus.getDefault().post(new ProcState(true)); //发送信息回显修改换色
                    MsgUtil.alert("保存成功！");
                    //显示开始提交的数据
                    cwSubmittedList = DataSupport.where("GroupUUID=?", BatNO_UUID).find(CW_submitted.class);
                    showText(cwSubmittedList.get(cwSubmittedList.size() - 1));
                } else {
                    // A duplicate hides load-more so the earlier saved rows are not edited through
                    // this scan.
                    btn_loadMore.setVisibility(Button.INVISIBLE);
                    MsgUtil.alert("已存在数据！请勿重复添加");
                }
                // Runs after both a save and a duplicate.
                isShowCommit();//判断是否显示提交按钮
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the card is hidden so a partial result is not shown as current.
                llt.setVisibility(View.INVISIBLE);
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again the card is hidden, so the previous result is not taken
        // as the current one.
        if (!hidden) {
            llt.setVisibility(View.INVISIBLE);
        }

    }

    //显示界面
    private void addLocation() {
        // Surrounding spaces are trimmed before the empty check, so a blank entry counts as empty.
        String num2 = getEditText().trim();//获得条码扫描的内容
        // Empty input shows a short hint and sends no request.
        if (TextUtils.isEmpty(num2)) {
            Toast.makeText(getActivity(), "请输入产品标签", Toast.LENGTH_SHORT).show();
            return;
        }
        loadPost(MultistepRW_ScanBarCode, APIConst.doAction, "获取数据中......");

    }
}
