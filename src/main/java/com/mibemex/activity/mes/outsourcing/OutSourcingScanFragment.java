/*
 * Runs the outsourcing send-out scan screen. Scanning a label posts a DoScan request that carries
 * the work step and supplier stored in the SqlBean record. If the reply message is
 * "Action[AddWork]", the reply sets the stored work step. Otherwise the user picks one item from
 * the reply; it is stamped and saved locally through LitePal, then shown with a button to edit its
 * quantity and remark. The work step and supplier pickers fetch lists with LoadGet and write the
 * chosen item back to SqlBean. Each flag string links a getParams branch to its endPostRequestList
 * branch.
 */
package com.mibemex.activity.mes.outsourcing;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.mibemex.model.OutSourcing;
import com.mibemex.model.Resource;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Overrides the base fragment's hooks: getParams builds the request bodies, and endPostRequestList
 * and endPostErr handle the replies.
 */
public class OutSourcingScanFragment extends ScanNetFragment {

    /**
     * Wrapper around the scan-result text; showText animates it each time a record is displayed.
     */
    private LinearLayout llt_htmlContent;
    private HtmlTextView tvContent;
    /**
     * Shows the record's quantity in large red text, followed by its unit.
     */
    private HtmlTextView tv_HtmlContentRight;
    /**
     * Reused as the "change quantity" button. It becomes visible only after a scanned item has
     * been saved.
     */
    private Button btn_loadMore;

    /**
     * Card that holds the result. It stays invisible until showText runs, and is hidden again each
     * time the fragment is shown.
     */
    private LinearLayout llt;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.outsourcing_scan_frg, null);
        initViewfind(view);
        return view;
    }

    /**
     * Both item views share the same two controls: util_ttb_ttb opens a picker and util_ttb_tt
     * clears the stored value.
     */
    private Ui_ttb_ItemView ttb_ItemViewSupplier;
    private Ui_ttb_ItemView ttb_itemViewWork;

    private void initViewfind(View view) {
        tvContent = (HtmlTextView) view.findViewById(R.id.tv_HtmlContent);
        llt_htmlContent = (LinearLayout) view.findViewById(R.id.llt_HtmlContent);
        tv_HtmlContentRight = (HtmlTextView) view.findViewById(R.id.tv_HtmlContentRight);
        btn_loadMore = (Button) view.findViewById(R.id.btn_loadMore);
        ttb_ItemViewSupplier = (Ui_ttb_ItemView) view.findViewById(R.id.ttb_ItemViewSupplier);
        ttb_itemViewWork = (Ui_ttb_ItemView) view.findViewById(R.id.ttb_ItemViewWork);
        llt = (LinearLayout) view.findViewById(R.id.cw_cardllt);
        llt.setVisibility(View.INVISIBLE);
        btn_loadMore.setText("修改数量");
        ttb_itemViewWork.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb://选择工序
                        // The reply comes back through endPostRequestList under this flag and
                        // opens the picker with classType 1, the work step.
                        LoadGet("PDA_OSP_SendOut_GetWorkList", APIConst.doAction, "获取工序列表中", true);
                        break;
                    case R.id.util_ttb_tt://清空工序
                        // Clearing writes empty strings and saves the record, so the next DoScan
                        // sends an empty WorkID until a new work step is chosen.
                        SqlBean sqlBean = SqlBean.getData();
                        sqlBean.setOutSourcing_WorkID("");
                        sqlBean.setOutSourcing_WorkName("");
                        sqlBean.updateData();
                        notifyDefaultValues();
                        break;
                }
            }
        });
        ttb_ItemViewSupplier.setUI_ItemClick(new Ui_ttb_ItemView.UI_ItemClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.util_ttb_ttb://选择供应商
                        // The reply opens the picker with classType 2, so the chosen item is
                        // stored as the supplier.
                        LoadGet("PDA_OSP_SendOut_GetSupplierList", APIConst.doAction, "获取供应商列表中...", true);
                        break;
                    case R.id.util_ttb_tt://清空供应商
                        SqlBean sqlBean = SqlBean.getData();
                        sqlBean.setOutSourcing_SupplierID("");
                        sqlBean.setOutSourcing_SupplierName("");
                        sqlBean.updateData();
                        notifyDefaultValues();
                        break;
                }
            }
        });

    }

    @Override
    protected void initListener() {
        // The fragment itself handles the click; onClick acts only once currentOutSourcing has
        // been set.
        btn_loadMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getEdit().setHint("请扫描标签");
        // btnBtn may be null, so its label is set only when the button exists.
        if (btnBtn != null)
            btnBtn.setText("确定");
        // Also runs after a quantity edit, because the edit dialog calls initData.
        notifyDefaultValues();
    }

    /**
     * Copies the stored work step and supplier names into the two item views. It does nothing when
     * no SqlBean record is returned.
     */
    private void notifyDefaultValues() {
        SqlBean sqlBean = SqlBean.getData();
        if (sqlBean != null) {
            ttb_itemViewWork.setTtbLtt(StringUtils.stringisEmpty(sqlBean.getOutSourcing_WorkName()));
            ttb_ItemViewSupplier.setTtbLtt(StringUtils.stringisEmpty(sqlBean.getOutSourcing_SupplierName()));
        }
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        SqlBean sqlBean = SqlBean.getData();
        // Starts from the base class parameters; each known flag adds its own fields to them.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // The scan request carries the current work step and supplier IDs along with the scanned
        // input text.
        if (flag == "PDA_OSP_SendOut_DoScan") {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("WorkID", StringUtils.stringisEmpty(sqlBean.getOutSourcing_WorkID()));
            stateMap.put("SupplierID", StringUtils.stringisEmpty(sqlBean.getOutSourcing_SupplierID()));
            stateMap.put("ScanInput", getEditText());
            // The map is wrapped in a one-element list and serialized to JSON. getParamsJson then
            // packages that JSON with the same flag.
            List<Map> list = new ArrayList<>();
            list.add(stateMap);
            return getParamsJson(JSONUtil.toJson(list), "PDA_OSP_SendOut_DoScan");
        } else if (flag == "PDA_OSP_SendOut_GetWorkList") {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The list requests filter on nothing, so ScanInput is sent empty.
            stateMap.put("ScanInput", "");
            List<Map> list = new ArrayList<>();
            list.add(stateMap);
            return getParamsJson(JSONUtil.toJson(list), "PDA_OSP_SendOut_GetWorkList");
        } else if (flag == "PDA_OSP_SendOut_GetSupplierList") {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("ScanInput", "");
            List<Map> list = new ArrayList<>();
            list.add(stateMap);
            return getParamsJson(JSONUtil.toJson(list), "PDA_OSP_SendOut_GetSupplierList");
        }
        // Any other flag gets the base parameters unchanged.
        return stateMap;

    }


    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            if (flag.equals("PDA_OSP_SendOut_DoScan")) {//扫码
                // An empty result raises an alert only when the server also sent a message;
                // otherwise nothing happens.
                if (resultData.size() == 0) {
                    if (!TextUtils.isEmpty(resultMsg))
                        MsgUtil.alert(resultMsg);
                } else if (resultMsg.equals("Action[AddWork]")) {
                    List<UtilsModel> list = reusltDsToLost(resultData, "T_Data", UtilsModel.class);
                    String wID = list.get(0).getWorkID();
                    String wName = list.get(0).getWorkName();
                    SqlBean sqlBean = SqlBean.getData();
                    sqlBean.setOutSourcing_WorkID(wID);
                    sqlBean.setOutSourcing_WorkName(wName);
                    sqlBean.updateData();
                    notifyDefaultValues();
                } else if (resultData.size() > 0) {
                    // Otherwise each T_Data row is a candidate item, and the user chooses one from
                    // a list dialog.
                    List<OutSourcing> cwSubmittedList = reusltDsToLost(resultData, "T_Data", OutSourcing.class);
                    DialogUtil.showListDialog2(getActivity(), "请选择商品", cwSubmittedList, new DialogUtil.DialogChoose<OutSourcing>() {
                        @Override
                        public void CheckData(OutSourcing resultList) {
                            SqlBean sqlBean = SqlBean.getData();
                            if (sqlBean != null) {
                                // A fresh UUID is set before saving so the saved row can be read
                                // back by it. That read-back gives currentOutSourcing the database
                                // id the edit dialog later updates by.
                                String uuid = UUID.randomUUID().toString();
                                resultList.setUUID(uuid);
                                resultList.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                                resultList.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                                resultList.setDateTime(DateUtils.getDate());
                                // The quantity is passed through subNumberText before storing, as
                                // the summary list also does when it displays the quantity.
                                resultList.setQua(StringUtils.subNumberText(resultList.getQua()));
                                // Ties the record to whichever work step and supplier are selected
                                // at the moment of the pick.
                                resultList.setWorkID(StringUtils.stringisEmpty(sqlBean.getOutSourcing_WorkID()));
                                resultList.setSupplierID(StringUtils.stringisEmpty(sqlBean.getOutSourcing_SupplierID()));
                                // For a duplicate, the user is alerted, the edit button is hidden
                                // and the content is cleared. Nothing is saved and
                                // currentOutSourcing is left as it was.
                                if (resultList.isExistData()) {
                                    MsgUtil.alert("本地已存在该数据！");
                                    btn_loadMore.setVisibility(View.INVISIBLE);
                                    tvContent.setHtmlText("");
                                } else {
                                    // The record is shown and becomes editable only when the save
                                    // succeeds.
                                    if (resultList.save()) {
                                        currentOutSourcing = DataSupport.where("uuid=?", uuid).findFirst(OutSourcing.class);
                                        btn_loadMore.setVisibility(View.VISIBLE);
                                        showText(currentOutSourcing);
                                    }
                                }
                            }
                        }

                        @Override
                        public void OnConvert(ViewHolder holder, int position, OutSourcing map, Dialog dialog) {
                            holder.setText(R.id.tv_right, map.getSelListItemContent());
                            // Only one item is picked per scan, so each row's checkbox is hidden.
                            holder.getView(R.id.cbx).setVisibility(View.GONE);
                        }

                        @Override
                        public void OnDialogView(View view, Dialog dialog) {

                        }
                    });
                }
            } else if (flag == "PDA_OSP_SendOut_GetWorkList") {//工序列表
                // Both list replies are parsed as Resource rows; the classType number decides
                // whether the pick becomes the work step (1) or the supplier (2).
                List<Resource> objWorkList = reusltDsToLost(resultData, "T_Data", Resource.class);
                showBatNoDialog(objWorkList, 1);
            } else if (flag == "PDA_OSP_SendOut_GetSupplierList") {//供应商
                List<Resource> devList = reusltDsToLost(resultData, "T_Data", Resource.class);
                showBatNoDialog(devList, 2);
            }

        } catch (Exception e) {
            // Any failure while parsing or saving is shown in an error dialog instead of
            // propagating.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    /**
     * The last record saved from a scan and the target of the quantity edit. It is set only after
     * a successful save.
     */
    OutSourcing currentOutSourcing;

    /**
     * Sorts the list by ResourceName pinyin and shows it in a searchable dialog. A click stores
     * the chosen ID and name as the work step or supplier, refreshes the item views and closes the
     * dialog. A classType other than 1 or 2 only closes it.
     */
    public void showBatNoDialog(List<Resource> listDatas, final int classType) {
        List listDataPinYin = PinYinUtil.getOrderCity(listDatas, "ResourceName");
        dialog = new AlertDialogSearchList(getActivity(), new WNAdapter<Resource>(getActivity(), R.layout.list_item_cws_workprocedure, listDataPinYin) {
            @Override
            public void setData(com.selvenor.utils.rViewHolder.ViewHolder holder, Resource resource, int position) {
                holder.getView(R.id.cws_cbtx).setVisibility(View.GONE);
                TextView tv = (TextView) holder.getView(R.id.cws_txtx);
                // Highlights the typed search string within the resource name.
                SearchUtils.TextChangeColor(tv, StringUtils.stringisEmpty(resource.getResourceName()), resource.getSearchStr());
            }

        }).setOnItemClickListener(new AlertDialogSearchList.ItemClickListener<Resource>() {
            @Override
            public void onItemClickListener(Resource resource, View view, int position) {
                // A null resource skips the update; the dialog still closes.
                if (resource != null) {
                    SqlBean sqlBean = SqlBean.getData();
                    if (classType == 1) {
                        sqlBean.setOutSourcing_WorkID(resource.getResourceID());
                        sqlBean.setOutSourcing_WorkName(resource.getResourceName());
                    } else if (classType == 2) {
                        sqlBean.setOutSourcing_SupplierID(resource.getResourceID());
                        sqlBean.setOutSourcing_SupplierName(resource.getResourceName());
                    }
                    // The record is saved and the views refreshed only after an item is chosen.
                    sqlBean.updateData();
                    notifyDefaultValues();
                }
                dialog.cancel();
            }
        }).addTextChange("", "ResourceName", listDataPinYin).build().getmAlertDialog();
        // Adds a single "cancel" tab below the picker that just closes it.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消").build();

    }

    /**
     * The open picker dialog. The item click handler reads it to close the dialog; the field is
     * assigned when the builder chain finishes.
     */
    AlertDialog dialog;


    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Every request error shows the server message in an alert, whatever the flag.
        MsgUtil.alert(resultMsg);
    }

    @Override
    protected void addLoadData() {
        // Called by the base class to start a load; here that means submitting the scanned label.
        addLocation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Does nothing until a scanned record has been saved.
        if (v == btn_loadMore && currentOutSourcing != null) {
            dialog(currentOutSourcing);
        }
    }

    /**
     * Opens the record's quantity and remark editor with two bottom tabs, "cancel" and "save".
     * Position 1 is "save". The finally block posts ProcState and calls isShowCommit whatever tab
     * was pressed and even when saving fails.
     */
    private void dialog(final OutSourcing outSourcing) {
        AlertDialog dialogQua = outSourcing.AlertUpdate(mContext);
        new AlertBottomAdapter(dialogQua, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                try {
                    // Position 1 is the "save" tab; any other tab just closes the dialog.
                    if (position == 1) {
                        EditText editText = (EditText) mAlertDialog.findViewById(R.id.edt_Qua);
                        EditText editTextRemark = (EditText) mAlertDialog.findViewById(R.id.edt_Remark);
                        String qua = editText.getText().toString();
                        String remark = editTextRemark.getText().toString();
                        outSourcing.setQua(qua);
                        outSourcing.setRemark(remark);
                        // The new quantity and remark are written back to the row by its database
                        // id.
                        outSourcing.update(outSourcing.getId());
                        // Hides the edit button once saved; it reappears only after the next
                        // successful scan.
                        btn_loadMore.setVisibility(View.INVISIBLE);
                        showText(outSourcing);
                        int upe = outSourcing.update(outSourcing.getId());
                        // Shows "modified successfully" only when the update reports at least one
                        // row changed.
                        if (upe > 0) {
                            MsgUtil.alert("修改成功！");
                        }
                        initData();
                    }
                    mAlertDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                } finally {
                    isShowCommit();
                    EventBus.getDefault().post(new ProcState(true));
                }
            }
        }).setListBottomTabColor(com.selvenor.R.color.c_info, com.selvenor.R.color.c_danger, com.selvenor.R.color.c_blue).setListBottomTab("取消", "保存").build();

    }


    /**
     * Posts ProcState(true), fills the content text and the red quantity followed by its unit,
     * animates the content and reveals the card. For example, a quantity of 12 with unit pcs shows
     * a large red 12 followed by pcs.
     */
    private void showText(OutSourcing resultList) {
        EventBus.getDefault().post(new ProcState(true));
        tvContent.setHtmlText(resultList.getScanResultContent());
        tv_HtmlContentRight.setHtmlText("<font size='20' color='red'>" + StringUtils.stringisEmpty(resultList.getQua()) + "</font>" + StringUtils.stringisEmpty(resultList.getUnit()));
        UIUtils.setContentAnimation(llt_htmlContent);
        llt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the previous result card is hidden; its text is
        // kept until the next showText.
        if (!hidden) {
            llt.setVisibility(View.INVISIBLE);
        }
    }

    private void addLocation() {
        // The input is trimmed, so a label of only spaces counts as empty: a toast asks for a
        // label and no request is sent.
        String num2 = getEditText().trim();
        if (TextUtils.isEmpty(num2)) {
            Toast.makeText(getActivity(), "请输入产品标签", Toast.LENGTH_SHORT).show();
            return;
        } else {
            loadPost("PDA_OSP_SendOut_DoScan", APIConst.doAction, "获取数据中......");
        }
    }


}
