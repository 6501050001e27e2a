/*
 * Edits one ring inspection record kept in the local LitePal database. In insert mode the sheet
 * comes inside the launching Intent; in update mode the sheet and its KPI rows are read back by
 * UUID. One ListView shows the choices for the step held in positionx, filled from cached lists or
 * from loadPost requests answered in endPostRequestList or onPostResponse. Picks and typed values
 * go into the shared Check object and the umodel rows of Plan_ItemsList, and typed measurements
 * are judged against each row's limits after an 800 ms pause. The save button writes the sheet and
 * one KPI row per item, and closes the screen when the write reports success.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ApiRootBean;
import com.mibemex.model.Check;
import com.mibemex.model.QCRing_ItemsKPI;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.model.ResponsibilityMan;
import com.mibemex.model.umodel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageShowActivity;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ExtendedEditText;
import com.mibemex.widget.ToggleButtons;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * Serves as the click listener for its own buttons and the item-click listener for right_lv, so
 * onClick and onItemClick branch on which view fired. The overrides getParams, endPostRequestList,
 * onPostResponse and endPostErr each branch on the same flag strings that are passed to loadPost.
 */
public class Ring_EditActivity extends BaseNetActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Source list for the step now shown; notifystrEditText filters it into newslistmodel. It is
     * reassigned to whichever cached or freshly parsed list belongs to the step, so it may be the
     * very same object as FcpResouceList, ZeRenAttribution or Plan_ItemsList.
     */
    private List<umodel> listmodel = new ArrayList<umodel>();
    /**
     * Filtered rows the adapter displays. notifystrEditText clears and refills this one instance
     * and hands it to the adapter, and onItemClick reads the tapped row from it by position, so
     * its order must match what is on screen.
     */
    private List<umodel> newslistmodel = new ArrayList<umodel>();
    /**
     * Request flag for the defect-reason list. Like the other flag fields, it is matched with ==
     * in getParams and endPostRequestList, which compares references, so a request must be started
     * with this field itself rather than with an equal string.
     */
    private String FlagGetWasteReason = "GetWasteReason2";
    /**
     * Cache of defect reasons; step 1 reuses it when it is non-empty instead of requesting again.
     */
    private List<umodel> FcpResouceList = new ArrayList<umodel>();
    private TextView btn_seelog,btn_responsibilityMan;//产品日志
    private TextView buttonlcf, right_tip;//生成良次废
    protected final String GetDutyaffiliation = "GetDutyaffiliation";
    /**
     * Cache of responsibility attributions for step 2, filled by the GetDutyaffiliation reply and
     * reused while non-empty.
     */
    private List<umodel> ZeRenAttribution = new ArrayList<umodel>();
    private ListView right_lv;
    /**
     * Request flag for the items of the selected inspection plan; its parameters carry
     * check.getFangAnID().
     */
    private String QC_GetProjectListDT = "QC_GetProjectListDT";
    /**
     * Inspection items for the current plan, one umodel per item. The save paths turn this list
     * into QCRing_ItemsKPI rows, and row edits in the adapter, notifitySaveData and the debounced
     * evaluation all write into these objects. A new plan reply replaces the whole list.
     */
    private List<umodel> Plan_ItemsList = new ArrayList<umodel>();
    /**
     * One entry per leftmenu label, in the same order. showLeftTag writes the chosen value of each
     * step into its Content by index, so indices 0 to 4 must keep matching positionx.
     */
    private ArrayList<umodel> left_list;
    private MyAdapter2 myAdapter2;
    /**
     * Step now shown, 0 to 4 as indexed in leftmenu. checkPostion sets it; notifystrEditText,
     * setTextPostion and the adapter's convert all branch on it, so it must be set before the
     * adapter rebinds.
     */
    private int positionx;
    /**
     * Request flag for the list of inspection plans shown in the plan chooser.
     */
    private String GetQcProjectList = "GetQcProjectList";
    /**
     * Cache of inspection plans; right_tip opens the chooser straight from it once it holds
     * entries.
     */
    private List<umodel> GetQcProjectListDT_listmodel = new ArrayList<umodel>();
    protected final String GetQcResouceID = "GetQcResouceID";
    /**
     * Request code for ImageShowActivity; onActivityResult matches it to take back the image path.
     */
    public final int TuPianResult = 1116;
    /**
     * Project item id of the row whose tool, photo or value is being changed. Row listeners set it
     * before an asynchronous step, and showTools and onActivityResult use it afterwards to find
     * that row again in Plan_ItemsList.
     */
    private String ProjectItemID;
    private List<QCRing_ItemsKPI> listtag = new ArrayList<QCRing_ItemsKPI>();
    private final String GetGoodsClass = "GetGoodsClass";
    /**
     * Cache of inspection tools; itemOnClick requests it only while it is empty.
     */
    private List<umodel> GetGoodsClassListDT_listmodel = new ArrayList<umodel>();
    QcRing_Sheet sheet;
    /**
     * Working copy of the record's header values: plan id, remark, product text, responsible
     * person and the picks from steps 0 to 4. The save paths copy from it into QcRing_Sheet.
     */
    Check check = new Check();
    /**
     * Either "insert" or "update" from the Intent. onClick chooses the save path by it, and any
     * value other than "insert" takes the update path.
     */
    String StateType = "";
    /**
     * Filter text for notifystrEditText. Nothing in this class reassigns it, so it stays empty,
     * every String.contains test passes, and each list is shown unfiltered.
     */
    private String str = ""; //搜索 用
    /**
     * UUID of the sheet. ItemIDuu is always set to the same value, and KPI rows link to the sheet
     * through that value in their itemid column.
     */
    private String SheetIDuu;
    private String ItemIDuu;
    /**
     * Plan id read from the stored sheet in update mode. On save it is compared with
     * check.getFangAnID() to decide whether the stored KPI rows must be replaced.
     */
    private String defFangAnID;
    /**
     * Adapter position of the row last edited; the handler uses it to find that row's view for a
     * re-bind.
     */
    private int thisposition;
    /**
     * Editor that last changed focus; the scroll listener clears its focus when a touch scroll
     * starts.
     */
    private ExtendedEditText editTextEdit;
    /**
     * Request flag for the responsible-person list. It is sent with APIConst.doAction, gets a JSON
     * body in getParams, and its reply is parsed in onPostResponse rather than in
     * endPostRequestList.
     */
    private String PDA_Quality_Check_Environment_GetDutyEmpList = APIConst.PDA_Quality_Check_Environment_GetDutyEmpList;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Only binds views here; listeners are attached in initListener and data is loaded in
        // initData.
        setContentView(R.layout.qc_edit);
        right_lv = (ListView) findViewById(R.id.right_lv);
        buttonlcf = (TextView) findViewById(R.id.btn_lcf);
        right_tip = (TextView) findViewById(R.id.right_tip);
        btn_seelog = (TextView) findViewById(R.id.btn_seelog);
        btn_responsibilityMan = (TextView) findViewById(R.id.btn_ResponsibilityMan);
    }

    /**
     * Step labels in positionx order: result class, defect reason, responsibility attribution,
     * responsible person, inspection items.
     */
    String[] leftmenu = new String[]{"良次废", "废次品原因", "责任归属", "责任人", "检验项目"};
    /**
     * Choices offered in step 0; each index becomes the lType of its umodel.
     */
    String[] strstring = new String[]{"良品", "次品", "废品", "返修", "返工", "工废", "料费"};

    /**
     * Builds left_list, reads the Intent (which can end the activity on failure) and hooks up the
     * scroll listener.
     */
    @Override
    protected void initData() {
        super.initData();
        setTitle("质检操作");
        setmLeftBtn("返回");
        setmRightBtn("备注");
        // left_list has to exist before getintentData runs, because setLCF calls showLeftTag,
        // which writes into left_list.get(0) through get(4).
        left_list = new ArrayList<umodel>();
        for (int i = 0; i < leftmenu.length; i++) {
            umodel model = new umodel();
            model.setName(leftmenu[i]);
            model.setlQua("0");
            model.setContent("");
            left_list.add(model);
        }

        getintentData();

        // A touch scroll clears focus from the last edited field. Its focus listener then removes
        // the TextWatchers it added, so a watcher holding one row's item stops receiving text once
        // scrolling starts.
        right_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (editTextEdit != null)
                        editTextEdit.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Reads the mode and the record. Any exception, such as a missing sheet extra or no stored
     * sheet for the UUID, is caught and the activity finishes.
     */
    private void getintentData() {
        Intent it = getIntent();
        if (it != null) {

            if (it != null) {
                try {
                    StateType = it.getStringExtra("StateType");
                    setTitle("物料环检");
                    // Insert mode generates a fresh UUID and takes the sheet object from a Bundle
                    // stored under "sheet" inside the extras. The sheet's default plan id and
                    // product text seed check.
                    if ("insert".equals(StateType)) {
                        StateType = "insert";
                        SheetIDuu = UUID.randomUUID().toString();
                        ItemIDuu = SheetIDuu;
                        sheet = (QcRing_Sheet) it.getExtras().getBundle("sheet").get("sheet");
                        check.setFangAnID(sheet.getDefProjectSheetID());
                        check.setAllMessage(sheet.getAllMessage());
                    } else if ("update".equals(StateType)) {
                        SheetIDuu = it.getStringExtra("sheetuuid");
                        ItemIDuu = SheetIDuu;
                        setLCF(ItemIDuu);
                    }
                    // Both modes open on step 4. Update mode shows the loaded items; insert mode
                    // starts with an empty Plan_ItemsList and so requests the plan items.
                    checkPostion(4);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    /**
     * Loads the stored sheet and its KPI rows by UUID. Header values are copied into check, and
     * each KPI row becomes a umodel appended to Plan_ItemsList; left_list is refreshed afterwards.
     */
    private void setLCF(String itemid) {
        int i = 0;
        List<QCRing_ItemsKPI> qc_itemsKPIs = DataSupport.where("itemid=?", itemid).find(QCRing_ItemsKPI.class);
        List<QcRing_Sheet> qC_Sheet = DataSupport.where("sheetuuid=?", itemid).find(QcRing_Sheet.class);
        // get(0) throws when no sheet has this UUID; getintentData catches that and finishes.
        sheet = qC_Sheet.get(0);
        defFangAnID = qC_Sheet.get(0).getDefProjectSheetID();
        check.setFangAnID(qC_Sheet.get(0).getDefProjectSheetID());
        check.setRemark(qC_Sheet.get(0).getRemark());
        check.setAllMessage(qC_Sheet.get(0).getAllMessage());
        check.setResponsName(StringUtils.stringisEmpty(qC_Sheet.get(0).getResponsName()));
        check.setResponsNameID(StringUtils.stringisEmpty(qC_Sheet.get(0).getResponsNameID()));
        // A non-empty responsible name is shown under the label in red via setTextViewS_E; an
        // empty one leaves the plain label.
        if (!StringUtils.stringisEmpty(check.getResponsName()).isEmpty()) {
            SpannableString respMan = UIUtils.setTextViewS_E("责任人*\n" + check.getResponsName() + "*", 0.5f, com.selvenor.R.color.red);
            btn_responsibilityMan.setText(respMan);
        } else {
            btn_responsibilityMan.setText("责任人");
        }
        // Row fields are copied one by one. The stored image path goes into ImageURL and the
        // stored ItemID into ItemsID, while ProjectItemID keeps the value that later in-place
        // updates match on.
        for (; i < qc_itemsKPIs.size(); i++) {
            umodel model = new umodel();
            model.setChkItemCode(qc_itemsKPIs.get(i).getChkItemCode());
            model.setChkItemName(qc_itemsKPIs.get(i).getChkItemName());
            model.setIsOK(qc_itemsKPIs.get(i).getIsOK());
            model.setCheckValue(qc_itemsKPIs.get(i).getChkValue());
            model.setItemsID(qc_itemsKPIs.get(i).getItemID());
            model.setProjectItemID(qc_itemsKPIs.get(i).getProjectItemID());
            model.setQC_KPI_Code(qc_itemsKPIs.get(i).getQC_KPI_Code());
            model.setQC_KPI_Name(qc_itemsKPIs.get(i).getQC_KPI_Name());
            model.setToolsName(qc_itemsKPIs.get(i).getToolsName());
            model.setToolsID(qc_itemsKPIs.get(i).getToolsid());
            model.setImageURL(qc_itemsKPIs.get(i).getImageLocalURL());
            model.setUpperLimit(qc_itemsKPIs.get(i).getUpperLimit());
            model.setLowerLimit(qc_itemsKPIs.get(i).getLowerLimit());
            model.setCheckItemRemark(StringUtils.stringisEmpty(qc_itemsKPIs.get(i).getItemRemark()));
            Plan_ItemsList.add(model);
        }
        showLeftTag();
    }

    /**
     * Save in insert mode writes a new sheet; any other mode updates the stored one.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonlcf) {
            if ("insert".equals(StateType)) {
                if (countNumberCheck()) {
                    // When neither the sheet nor check has a plan id, the user confirms before
                    // saving without a plan; otherwise the sheet is written at once.
                    if (TextUtils.isEmpty(sheet.getDefProjectSheetID()) && TextUtils.isEmpty(check.getFangAnID())) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("没有检验方案是否保存！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        insertQC_Sheet();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    } else {
                        insertQC_Sheet();
                    }
                }
            } else {
                if (countNumberCheck()) {
                    // The two plan ids are compared after both pass through
                    // StringUtils.stringisEmpty. Equal ids update the stored KPI rows in place;
                    // different ids replace them.
                    if (StringUtils.stringisEmpty(check.getFangAnID()).equals(StringUtils.stringisEmpty(defFangAnID))) {
                        updateAll(false);
                    } else {
                        updateAll(true);
                    }
                }

            }
        } else if (v == right_tip) {
            // Choosing a plan can replace the item list, so the user confirms first. The plan list
            // is then shown from the cache or requested.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("如果选择的方案会覆盖以存在的方案！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (GetQcProjectListDT_listmodel.size() > 0) {
                                showPOPlistview();
                            } else {
                                loadPost( GetQcProjectList, GetQcProjectList, "");
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else if (v == btn_seelog) {
            // Shows check's product text in a dialog.
            DialogUtil.ShowAlertDialog(this, new String[]{"产品信息", check.getAllMessage() + "", "关闭"});
        } else if (v == btn_responsibilityMan) {
            // Requests the responsible-person list; the reply opens the chooser from
            // onPostResponse.
            loadPost(PDA_Quality_Check_Environment_GetDutyEmpList, APIConst.doAction, "");
        }
    }

    /**
     * Only taps in right_lv count. position indexes newslistmodel, the filtered rows now
     * displayed, and the pick is applied to the current step.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getParent() == right_lv) {
            setTextPostion(newslistmodel.get(position), positionx, true);
        }
    }

    /**
     * The toolbar's right button edits the sheet remark, which stays in check until save.
     */
    @Override
    public void onRightOnclick() {
        DialogUtil.dialogRemark(this, check.getRemark(), new DialogUtil.onRemarkTextClick() {
            @Override
            public void onRemarkListener(View view, String remarkString) {
                check.setRemark(remarkString);
            }
        }).show();
    }

    @Override
    protected void initListener() {
        super.initListener();
        right_lv.setOnItemClickListener(this);
        buttonlcf.setOnClickListener(this);
        btn_seelog.setOnClickListener(this);
        right_tip.setOnClickListener(this);
        btn_responsibilityMan.setOnClickListener(this);
    }

    /**
     * Copies check's header values onto the Intent's sheet under the new UUID and saves it. KPI
     * rows are written only after the sheet has saved.
     */
    private synchronized void insertQC_Sheet() {

        sheet.setSheetUUID(SheetIDuu);
        sheet.setRemark(StringUtils.stringisEmpty(check.getRemark()));
        sheet.setResponsName(StringUtils.stringisEmpty(check.getResponsName()));
        sheet.setResponsNameID(StringUtils.stringisEmpty(check.getResponsNameID()));
        sheet.setDefProjectSheetID(StringUtils.stringisEmpty(check.getFangAnID()));
        boolean back = sheet.save();
        if (back) {
            insertQC_ItemsKPI(ItemIDuu);
        } else {
            MsgUtil.alert("添加失败！");
        }
    }

    /**
     * Writes one QCRing_ItemsKPI per Plan_ItemsList entry, all linked by ItemID. With an empty
     * list it reports success without writing anything.
     */
    private synchronized void insertQC_ItemsKPI(String ItemID) {
        boolean back = false;
        List<umodel> datalist = this.Plan_ItemsList;
        if (datalist.size() > 0) {
            for (int i = 0; i < datalist.size(); i++) {
                umodel model = datalist.get(i);
                QCRing_ItemsKPI kpi = new QCRing_ItemsKPI();
                kpi.setChkItemCode(model.getChkItemCode());
                kpi.setChkItemName(model.getChkItemName());
                kpi.setItemID(ItemID);
                kpi.setUpperLimit(model.getUpperLimit());
                kpi.setLowerLimit(model.getLowerLimit());
                kpi.setQC_KPI_Code(model.getQC_KPI_Code());
                kpi.setQC_KPI_Name(model.getQC_KPI_Name());
                kpi.setProjectItemID(model.getItemsID());
                kpi.setImageLocalURL(model.getImageURL());
                // An item left in the default state is saved with a blank value, tools and remark,
                // whatever was typed into it.
                if (model.getIsOK().equals(Ring_main_Activity.def)) {
                    kpi.setChkValue("");
                    kpi.setIsOK(Ring_main_Activity.def);
                    kpi.setToolsid("");
                    kpi.setToolsName("");
                    kpi.setItemRemark("");
                } else {
                    kpi.setChkValue(StringUtils.stringisEmpty(model.getCheckValue()));
                    kpi.setIsOK(model.getIsOK());
                    kpi.setToolsid(StringUtils.stringisEmpty(model.getToolsID()));
                    kpi.setToolsName(StringUtils.stringisEmpty(model.getToolsName()));
                    kpi.setItemRemark(StringUtils.stringisEmpty(model.getCheckItemRemark()));
                }
                back = kpi.save();
            }
            // The message and RESULT_OK follow the result of the last save in the loop.
            if (back) {
                MsgUtil.alert("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                MsgUtil.alert("保存失败");
            }
        } else {
            MsgUtil.alert("保存成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Writes header changes onto the stored sheet. It then either replaces the KPI rows when the
     * plan changed, or updates each row in place.
     */
    private synchronized void updateAll(boolean ischange) {
        // This local sheet only carries values for LitePal's updateAll, which applies them to rows
        // matching the UUID; it shadows the sheet field.
        QcRing_Sheet sheet = new QcRing_Sheet();
        sheet.setDefProjectSheetID(check.getFangAnID());
        sheet.setRemark(check.getRemark());
        sheet.setResponsName(StringUtils.stringisEmpty(check.getResponsName()));
        sheet.setResponsNameID(StringUtils.stringisEmpty(check.getResponsNameID()));
        sheet.updateAll("sheetuuid=?", SheetIDuu);
        if (ischange) {
            // Deleting first means rows from the previous plan do not remain alongside the new
            // ones; insertQC_ItemsKPI then writes the current list.
            DataSupport.deleteAll(QCRing_ItemsKPI.class, " itemid=?", this.ItemIDuu);
            insertQC_ItemsKPI(this.ItemIDuu);
        } else if (!ischange) {
            // In-place path: each item updates only the row with the same itemid and
            // projectitemid. Code, name, limits and KPI fields are left as stored.
            int back = 0;
            List<umodel> datalist = this.Plan_ItemsList;
            for (int i = 0; i < datalist.size(); i++) {
                umodel model = datalist.get(i);
                QCRing_ItemsKPI kpi = new QCRing_ItemsKPI();
                kpi.setItemID(this.ItemIDuu);
                kpi.setImageLocalURL(model.getImageURL());
                if (model.getIsOK().equals(Ring_main_Activity.def)) {
                    kpi.setChkValue("");
                    kpi.setIsOK(Ring_main_Activity.def);
                    kpi.setToolsid("");
                    kpi.setToolsName("");
                    kpi.setItemRemark("");
                } else {
                    kpi.setChkValue(StringUtils.stringisEmpty(model.getCheckValue()));
                    kpi.setIsOK(model.getIsOK());
                    kpi.setToolsid(StringUtils.stringisEmpty(model.getToolsID()));
                    kpi.setToolsName(StringUtils.stringisEmpty(model.getToolsName()));
                    kpi.setItemRemark(StringUtils.stringisEmpty(model.getCheckItemRemark()));
                }
                back = kpi.updateAll("itemid=? and projectitemid=? ", this.ItemIDuu, model.getProjectItemID());
            }
            // back holds the row count of the last update, so success is judged on the final item.
            // An empty list leaves it 0 and reports failure.
            if (back > 0) {
                MsgUtil.alert("修改成功");
                finish();
            } else {
                MsgUtil.alert("修改失败");
            }
        } else {
            MsgUtil.alert("未知错误！");
            finish();
        }
    }

    /**
     * Returns true on every call, so both save paths in onClick always go ahead.
     */
    private boolean countNumberCheck() {

        return true;
    }

    /**
     * Applies a pick from the right list to check, by step: 0 sets the result name, 1 the defect
     * reason id and name, 2 the attribution, 3 the responsible person, 4 the item id, code and
     * content. With isNext, steps 0 to 3 advance to the next step and step 4 reloads itself.
     */
    private void setTextPostion(umodel model, int positionx, boolean isNext) {
        if (positionx == 0) {
            check.setLiangCiFeiName(StringUtils.stringisEmpty(model.getLcfName()));
        } else if (positionx == 1) {
            check.setBadInfResouceID(StringUtils.stringisEmpty(model.getID()));
            check.setBadInfResouceName(StringUtils.stringisEmpty(model.getName()));
        } else if (positionx == 2) {
            // The attribution's DisplayWorkName is what gets shown. Its MakingID becomes
            // ResponsibilityID, which the step 3 request sends as strDutyaffiliation.
            String MakingID = StringUtils.stringisEmpty(model.getMakingID());
            String WorkName = StringUtils.stringisEmpty(model.getWorkName());
            String DisplayWorkName = StringUtils.stringisEmpty(model.getDisplayWorkName());
            check.setMakingID(MakingID);
            check.setWorkName(WorkName);
            check.setDisplayWorkName(DisplayWorkName);
            check.setResponsibilityName(DisplayWorkName);
            check.setResponsibilityID(MakingID);
        } else if (positionx == 3) {
            String ResourceID = StringUtils.stringisEmpty(model.getResID());
            String ResourceName = StringUtils.stringisEmpty(model.getResName());
            check.setResponsName(ResourceName);
            check.setResponsNameID(ResourceID);
        } else if (positionx == 4) {
            String ID = StringUtils.stringisEmpty(model.getID());
            String Code = StringUtils.stringisEmpty(model.getCode());
            String Content = StringUtils.stringisEmpty(model.getContent());
            check.setID(ID);
            check.setCode(Code);
            check.setContent(Content);
        }
        showLeftTag();
        // Example: a pick in step 2 calls checkPostion(3), which requests the person list for that
        // attribution.
        if (isNext) {
            if (positionx < 4) {
                checkPostion(positionx + 1);
            } else if (positionx == 4) {
                checkPostion(positionx);
            }
        }
    }

    /**
     * Mirrors check into left_list by index. The loop visits 0 to left_list.size()-1, and only
     * indices 0 to 4 have a source.
     */
    private void showLeftTag() {
        for (int i = 0; i < left_list.size(); i++) {
            if (i == 0) {
                left_list.get(0).setContent(check.getLiangCiFeiName());
            } else if (i == 1) {
                left_list.get(1).setContent(check.getBadInfResouceName());
            } else if (i == 2) {
                left_list.get(2).setContent(check.getResponsibilityName());
            } else if (i == 3) {
                left_list.get(3).setContent(check.getResponsName());
            } else if (i == 4) {
                left_list.get(4).setContent(check.getContent());
            }
        }
    }

    /**
     * Switches the right list to a step. It sets positionx, builds a fresh adapter over
     * newslistmodel with the layout for that step, then fills the adapter from a cache or starts a
     * request.
     */
    private void checkPostion(int position) {
        positionx = position;
        if (position == 4) {
            // Step 4 rows need the item editor layout with value field, toggle, photo, tool and
            // remark; steps 0 to 3 use a plain text row. The adapter is rebuilt because convert
            // reads different view ids for each layout.
            myAdapter2 = new MyAdapter2(Ring_EditActivity.this, newslistmodel, R.layout.qc_edit_list_item);
            right_lv.setAdapter(myAdapter2);
        } else {
            myAdapter2 = new MyAdapter2(Ring_EditActivity.this, newslistmodel, R.layout.rightlistview_items);
            right_lv.setAdapter(myAdapter2);
        }
        // right_tip is shown with the plan prompt on every step.
        right_tip.setVisibility(View.VISIBLE);
        right_tip.setText("点击选择检验方案");
        // Step 0 is built locally from strstring each time: seven entries with lType 0 to 6.
        if (position == 0) {
            List<umodel> list = new ArrayList<umodel>();
            for (int i = 0; i < strstring.length; i++) {
                umodel model = new umodel();
                model.setLcfName(strstring[i]);
                model.setlType(i);
                list.add(model);
            }
            listmodel = list;
            notifystrEditText(str);
        } else if (position == 1) {
            // Steps 1 and 2 reuse their cache. A request is made only while the cache is empty,
            // and the reply fills it.
            if (FcpResouceList.size() > 0) {
                listmodel = FcpResouceList;
                notifystrEditText(str);
            } else {
                loadPost( FlagGetWasteReason, FlagGetWasteReason, "");
            }
        } else if (position == 2) {
            if (ZeRenAttribution.size() > 0) {
                listmodel = ZeRenAttribution;
                notifystrEditText(str);
            } else {
                loadPost( GetDutyaffiliation, GetDutyaffiliation, "");
            }
        } else if (position == 3) {
            // Step 3 always requests, because the person list depends on the attribution picked in
            // step 2.
            loadPost( GetQcResouceID, GetQcResouceID, "");
        } else if (position == 4) {
            // Step 4 shows Plan_ItemsList when it has rows; otherwise it requests the plan's
            // items.
            if (Plan_ItemsList.size() > 0) {
                listmodel = Plan_ItemsList;
                notifystrEditText(str);
            } else {
                loadPost( QC_GetProjectListDT, QC_GetProjectListDT, "");
            }
        }
    }

    /**
     * Rebuilds newslistmodel from listmodel for the current step, keeping the rows whose
     * step-specific text contains str; step 0 keeps every row. Example: in step 3, a row with
     * ResID "R07" and ResName "QA" is tested on "R07QA".
     */
    private void notifystrEditText(String str) {
        newslistmodel.clear();
        for (umodel model : listmodel) {
            if (positionx == 0) {
                newslistmodel.add(model);
            } else if (positionx == 1) {
                if (StringUtils.stringisEmpty(model.getName()).contains(str)) {
                    newslistmodel.add(model);
                }
            } else if (positionx == 2) {
                if (StringUtils.stringisEmpty(model.getWorkName()).contains(str)) {
                    newslistmodel.add(model);
                }
            } else if (positionx == 3) {
                if (StringUtils.stringisEmpty(model.getResID() + model.getResName()).contains(str)) {
                    newslistmodel.add(model);
                }
            } else if (positionx == 4) {
                if (StringUtils.stringisEmpty(model.getContent()).contains(str)) {
                    newslistmodel.add(model);
                }
            }
        }
        myAdapter2.setListDatas(newslistmodel);
        myAdapter2.notifyDataSetChanged();
    }

    /**
     * The layout is set in createContentView, so this returns 0.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    /**
     * Adds request fields for each flag to the base map. The responsible-person flag instead
     * returns a separate JSON body built by getParamsJson.
     */
    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast requires the base class to return a HashMap.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == FlagGetWasteReason) {
            stateMap.put("workid", StringUtils.stringisEmpty(check.getWorkID()));
            stateMap.put("productid", "");
            stateMap.put("production", "");
            stateMap.put("project", "");
        } else if (flag == GetDutyaffiliation) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("MkSheetID", check.getMkSheetID());
            stateMap.put("MakingID", check.getMakingID());
        } else if (flag == GetQcResouceID) {
            stateMap.put("strCenterID", check.getCenterID());
            stateMap.put("strDutyaffiliation", StringUtils.stringisEmpty(check.getResponsibilityID()));
        } else if (flag == QC_GetProjectListDT) {
            stateMap.put("strQcProjectSheetID", StringUtils.stringisEmpty(check.getFangAnID()));
            stateMap.put("strQcProjectItemID", "");
        } else if (flag == GetGoodsClass) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == GetQcProjectList) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == PDA_Quality_Check_Environment_GetDutyEmpList) {
            // Body shape: {"T_Args":[{CompID, UserCode, GoodsID, ChkApplyItemID}]}, one map inside
            // a list, taken from the current sheet and the logged-in user.
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("GoodsID", StringUtils.stringisEmpty(sheet.getGoodsID()));
            jsonMap.put("ChkApplyItemID", sheet.getChkApplyItemID());
            List<Map> list1 = new ArrayList<Map>();
            list1.add(jsonMap);
            HashMap<String, List<Map>> argsMap = new HashMap<>();
            argsMap.put("T_Args", list1);

            return getParamsJson(JSONUtil.toJson(argsMap), PDA_Quality_Check_Environment_GetDutyEmpList);
        }
        return stateMap;
    }

    /**
     * Stores each list reply by flag. Lists for the current view are pushed through
     * notifystrEditText, while the tool and plan replies open their choosers.
     */
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            if (flag == FlagGetWasteReason) {
                FcpResouceList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                listmodel = FcpResouceList;
                notifystrEditText(str);
            } else if (flag == GetDutyaffiliation) {//责任归属
                ZeRenAttribution = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                listmodel = ZeRenAttribution;
                notifystrEditText(str);
            } else if (flag == GetQcResouceID) {
                // Person lists are not cached, since they depend on the chosen attribution.
                listmodel = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                notifystrEditText(str);
            } else if (flag == QC_GetProjectListDT) {
                // Fresh plan items start in the default state with no photo. The plan's goods id
                // and name become the row's tool, and ItemsID is copied to ProjectItemID, the key
                // that notifitySaveData and updateAll match on.
                Plan_ItemsList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                for (umodel qc : Plan_ItemsList) {
                    qc.setIsOK(Ring_main_Activity.def);
                    qc.setImageURL("");
                    qc.setToolsID(qc.getGoodsID());
                    qc.setToolsName(qc.getGdsName());
                    qc.setProjectItemID(qc.getItemsID());
                }
                listmodel = Plan_ItemsList;
                notifystrEditText(str);
            } else if (flag == GetGoodsClass) {
                GetGoodsClassListDT_listmodel = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                showTools();
            } else if (flag == GetQcProjectList) {
                GetQcProjectListDT_listmodel = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                showPOPlistview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alertbottom(this, e.getLocalizedMessage());
        }
    }


    /**
     * Handles the responsible-person reply itself and passes every other flag to the base class.
     */
    @Override
    public void onPostResponse(String flag, String response, String key) {
        if (flag == PDA_Quality_Check_Environment_GetDutyEmpList) {
            try {
                Gson gson = new Gson();
                ApiRootBean<ResponsibilityMan> api = gson.fromJson(response, new TypeToken<ApiRootBean<ResponsibilityMan>>() {
                }.getType());
                // ResultCode "1" is treated as an error: its message is shown and
                // MsgUtil.playErr() is called.
                if ("1".equals(api.getResultCode())) {
                    MsgUtil.alert(api.getResultMsg());
                    MsgUtil.playErr();
                } else {
                    List<ResponsibilityMan> resultData = api.getResultDt();
                    if (resultData != null && resultData.size() > 0) {
                        // An entry built from two empty strings and -1 is inserted at index 0,
                        // ahead of the returned people.
                        ResponsibilityMan main = new ResponsibilityMan("", "", -1);
                        resultData.add(0, main);
                        showQResponsibilityManList(resultData);
                    } else {
                        MsgUtil.alert("无记录！");
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(this, e);
            }

        } else {
            super.onPostResponse(flag, response, key);
        }
    }

    /**
     * After the base handling and an alert, a failed plan-items request re-filters with an empty
     * string, so the list shows listmodel as it stands.
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        MsgUtil.alert(resultMsg);
        if (flag == QC_GetProjectListDT) {
            notifystrEditText("");
        }
    }

    /**
     * Opens the plan chooser from the cached plans, returning early when ClickUtils.isFastClick()
     * is false.
     */
    private void showPOPlistview() {
        if (!ClickUtils.isFastClick()) return;
        new DisplayListDialog(this, GetQcProjectListDT_listmodel, "fangan")
                .addBottom(null, "取消")
                .setD_title("方案选择")
                .setDisplayField("fangan")
                .setAdapterListener(new DisplayListDialog.ListDialogClickListener<umodel>() {
                    @Override
                    public void onItemClick(View view, umodel umodel, int position, com.dialog.AlertDialog dialog) {
                        super.onItemClick(view, umodel, position, dialog);
                        String projectID = umodel.getQcProjectSheetID();
                        String projectName = umodel.getQcProjectName();
                        // Only a different plan id changes anything. check gets the new id, step 4
                        // is shown, and the new plan's items are requested; their reply replaces
                        // Plan_ItemsList. In update mode the differing id then makes the save
                        // delete and rewrite the KPI rows.
                        if (!StringUtils.stringisEmpty(projectID).equals(check.getFangAnID())) {
                            check.setFangAnID(projectID);
                            checkPostion(4);
                            loadPost(QC_GetProjectListDT, QC_GetProjectListDT, "");
                            Snackbar.make(Ring_EditActivity.this.findViewById(com.selvenor.R.id.toolbar), "已更换新方案:" + projectName, Snackbar.LENGTH_SHORT)
                                    .setActionTextColor(0xff00ff00).show();
                        } else {
                            Snackbar.make(Ring_EditActivity.this.findViewById(com.selvenor.R.id.toolbar), "当前方案与选择方案相同无需更换！", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Lists responsible people. A pick is stored in check, shown on btn_responsibilityMan, and
     * saved with the sheet.
     */
    private void showQResponsibilityManList(List<ResponsibilityMan> QRespManList) {
        if (!ClickUtils.isFastClick()) return;
        new DisplayListDialog(this, QRespManList, "")
                .addBottom(null, "取消")
                .setD_title("责任人选择")
                .setAdapterListener(new DisplayListDialog.ListDialogClickListener<ResponsibilityMan>() {
                    @Override
                    public void onItemClick(View view, ResponsibilityMan res, int position, com.dialog.AlertDialog dialog) {
                        super.onItemClick(view, res, position, dialog);
                        check.setResponsName(res.getResName());
                        check.setResponsNameID(res.getResID());
                        // An empty name restores the plain label.
                        if (!StringUtils.stringisEmpty(check.getResponsName()).isEmpty()) {
                            SpannableString respMan = UIUtils.setTextViewS_E("责任人*\n" + check.getResponsName() + "*", 0.5f, com.selvenor.R.color.red);
                            btn_responsibilityMan.setText(respMan);
                        } else {
                            btn_responsibilityMan.setText("责任人");
                        }
                    }
                });
    }

    /**
     * Tool chooser. The pick is applied to the row whose id is in ProjectItemID, which the row's
     * tool tap set before the list was loaded.
     */
    private void showTools() {
        if (!ClickUtils.isFastClick()) return;
        new DisplayListDialog(this, GetGoodsClassListDT_listmodel, "QcUtils")
                .addBottom(null, "取消")
                .setD_title("质检工具")
                .setDisplayField("QcUtils")
                .setAdapterListener(new DisplayListDialog.ListDialogClickListener<umodel>() {
                    @Override
                    public void onItemClick(View view, umodel umodel, int position, com.dialog.AlertDialog dialog) {
                        super.onItemClick(view, umodel, position, dialog);
                        notifitySaveData(ProjectItemID, umodel, Options.Tools);
                    }
                });
    }


    /**
     * Selects what itemOnClick and notifitySaveData act on for a row.
     */
    public enum Options {
        Photo, Tools, Reamk, Detect, Qualified,
    }

    /**
     * Called from a row in step 4. The typed value is first saved into every Plan_ItemsList entry
     * with the row's project item id. Then Photo opens ImageShowActivity, and Tools shows or loads
     * the tool list.
     */
    protected void itemOnClick(Options options, umodel good) {
        notifitySaveData(good.getProjectItemID(), good, Options.Detect);
        if (options == Options.Photo) {
            HashMap<String, String> map = new HashMap<>();
            // With no image yet, the viewer opens in "photo" mode; with one, it opens in "see"
            // mode with the path.
            if (good.getImageURL().trim().equals("")) {
                map.put("photo", "photo");
            } else {
                map.put("photo", "see");
                map.put("ImageURL", good.getImageURL());
            }
            NavigatorUtil.openActivityforResult(this, ImageShowActivity.class, map, TuPianResult);
        } else if (options == Options.Tools) {
            if (GetGoodsClassListDT_listmodel.size() == 0) {
                loadPost(GetGoodsClass, GetGoodsClass, "");
            } else {
                showTools();
            }
        }
    }

    /**
     * Copies one field from umode into each Plan_ItemsList entry whose project item id equals
     * itemsID, then redraws the list. Matching by id rather than by object lets a bare umodel, as
     * built in onActivityResult, carry just the new value.
     */
    private void notifitySaveData(String itemsID, umodel umode, Options options) {
        List<umodel> umodelList = this.Plan_ItemsList;
        if (options == Options.Photo) {
            for (umodel umodel : umodelList) {
                if (StringUtils.stringisEmpty(umodel.getProjectItemID()).equals(itemsID)) {
                    umodel.setImageURL(umode.getImageURL());
                }
            }
        } else if (options == Options.Reamk) {
            for (umodel umodel : umodelList) {
                if (StringUtils.stringisEmpty(umodel.getProjectItemID()).equals(itemsID)) {
                    // The remark dialog has already set CheckItemRemark on the row; this copies it
                    // into Remark on the matching entries.
                    umodel.setRemark(umode.getCheckItemRemark());
                }
            }
        } else if (options == Options.Tools) {
            for (umodel umodel : umodelList) {
                if (StringUtils.stringisEmpty(umodel.getProjectItemID()).equals(itemsID)) {
                    umodel.setToolsName(umode.getGdsName());
                    umodel.setToolsID(umode.getGoodsID());
                }

            }
        } else if (options == Options.Detect) {
            for (umodel umodel : umodelList) {
                if (StringUtils.stringisEmpty(umodel.getProjectItemID()).equals(itemsID)) {
                    Log.i("TAGB", "保存了");
                    umodel.setCheckValue(umode.getCheckValue());
                }
            }

        } else if (options == Options.Qualified) {
            for (umodel umodel : umodelList) {
                StringUtils.stringisEmpty(umodel.getProjectItemID()).equals(itemsID);
            }
        }
        myAdapter2.notifyDataSetChanged();
    }

    /**
     * Takes the image path back from ImageShowActivity, ignoring a null Intent. ProjectItemID, set
     * when the photo was tapped, picks the row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == TuPianResult) {
            String urlImagePath = data.getStringExtra("urlImagePath");
            umodel umodel = new umodel();
            umodel.setImageURL(urlImagePath);
            notifitySaveData(ProjectItemID, umodel, Options.Photo);
        }

    }

    /**
     * Binds rows for every step. positionx decides which fields are read, matching the layout
     * chosen in checkPostion.
     */
    class MyAdapter2 extends CommonAdapter {
        public MyAdapter2(Context context, List<umodel> data, int layoutId) {
            super(context, data, layoutId);
        }

        /**
         * Steps 0 to 3 fill one text view. Step 4 binds the full item editor and attaches its
         * listeners on each bind.
         */
        @Override
        public void convert(final ViewHolder holder, final int position, Object item) {
            final umodel good = (umodel) item;
            if (positionx == 0) {
                Log.i("abctest", position + good.getLcfName());
                holder.setText(R.id.text1, StringUtils.stringisEmpty(good.getLcfName()));
            } else if (positionx == 1) {
                holder.setText(R.id.text1, StringUtils.stringisEmpty(good.getName()));
            } else if (positionx == 2) {
                holder.setText(R.id.text1, StringUtils.stringisEmpty(good.getWorkName()));
            } else if (positionx == 3) {
                holder.setText(R.id.text1, StringUtils.stringisEmpty(good.getResID()) + "\n" + StringUtils.stringisEmpty(good.getResName()));
            } else if (positionx == 4) {
                holder.setText(R.id.test1, good.getChkItemName());
                holder.setText(R.id.test2, good.getQC_KPI_Name());
                holder.setText(R.id.testtool, good.getToolsName());
                holder.setText(R.id.testtoolid, good.getToolsID());
                holder.setText(R.id.ivpath, good.getImageURL());
                final ImageView ivphoto = holder.getView(R.id.ivphoto);
                final ExtendedEditText editText = holder.getView(R.id.test3);
                final ToggleButtons toggleButton = holder.getView(R.id.mTogBtn);
                TextView tvremark = holder.getView(R.id.tvremark);
                final TextView texttools = holder.getView(R.id.testtool);
                String upperLimit = StringUtils.stringisEmpty(good.getUpperLimit());
                String LowerLimit = StringUtils.stringisEmpty(good.getLowerLimit());
                String down;
                String up;
                // Hint example: limits "1.5" and "2.5" give a hint built from both after
                // StringUtils.subNumberText. Limits that are present but not numeric are shown as
                // stored, and a missing limit gives no hint.
                if (StringUtils.isNumeric(upperLimit) && StringUtils.isNumeric(LowerLimit)) {
                    down = StringUtils.subNumberText(LowerLimit);
                    up = StringUtils.subNumberText(upperLimit);
                    editText.setHint("参考:" + down + "~" + up);
                } else if (!upperLimit.isEmpty() && !LowerLimit.isEmpty()) {
                    editText.setHint("参考:" + LowerLimit + "~" + upperLimit);
                } else {
                    editText.setHint("");
                }

                // An empty value is seeded from SupportSymbol, which is written back to the item
                // too. Otherwise setText runs only when the text differs, since setText fires
                // attached TextWatchers and resets the cursor.
                if (StringUtils.stringisEmpty(good.getCheckValue()).isEmpty()) {
                    editText.setText(good.getSupportSymbol());
                    good.setCheckValue(StringUtils.stringisEmpty(good.getSupportSymbol()));
                } else if (!good.getCheckValue().equals(editText.getText().toString())) {
                    editText.setText(good.getCheckValue());
                }
                // The toggle shows the stored result: qualified, unqualified or default.
                if (Ring_main_Activity.qualified.equals(good.getIsOK())) {
                    toggleButton.setState(ToggleButtons.getState.SEL);
                } else if (Ring_main_Activity.unqualified.equals(good.getIsOK())) {
                    toggleButton.setState(ToggleButtons.getState.NOl);
                } else {
                    toggleButton.setState(ToggleButtons.getState.DEF);
                }

                down = StringUtils.stringisEmpty(good.getLowerLimit());
                up = StringUtils.stringisEmpty(good.getUpperLimit());


                // The toggle is left for the user only when there is no numeric range, meaning the
                // limits are not numeric or are both zero. A numeric range such as 1.5 to 2.5
                // disables it, because the debounced evaluation then sets the result from the
                // value.
                if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                    if (StringUtils.stringToFloat(down) == 0 && StringUtils.stringToFloat(up) == 0) {
                        toggleButton.setEnabled(true);
                    } else {
                        toggleButton.setEnabled(false);
                    }
                } else {
                    toggleButton.setEnabled(true);
                }


                {
                    Glide.with(Ring_EditActivity.this).load(good.getImageURL())
                            .placeholder(R.drawable.tackphoto) //占位符 也就是加载过程中显示的图片
                            .into(((ImageView) holder.getView(R.id.ivphoto)));
                }

                // A tool tap records this row as the target and keeps the typed text, then opens
                // the tool list.
                texttools.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectItemID = good.getProjectItemID();
                        String str = editText.getText().toString();
                        good.setCheckValue(str);
                        itemOnClick(Options.Tools, good);
                    }
                });


                texttools.setText(StringUtils.stringisEmpty(good.getToolsName()));

                // A photo tap records this row and its typed text before leaving for the image
                // screen, whose result onActivityResult matches through ProjectItemID.
                ivphoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectItemID = good.getProjectItemID();
                        String str = editText.getText().toString();
                        good.setCheckValue(str);
                        itemOnClick(Options.Photo, good);
                    }
                });

                // Shows the item remark, or a prompt to add one.
                if (!StringUtils.stringisEmpty(good.getCheckItemRemark()).isEmpty()) {
                    tvremark.setText(StringUtils.stringisEmpty(good.getCheckItemRemark()));
                } else {
                    tvremark.setText("点击加备注");
                }


                tvremark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dialogRemark(Ring_EditActivity.this, good.getCheckItemRemark(), new DialogUtil.onRemarkTextClick() {
                            @Override
                            public void onRemarkListener(View view, String remarkString) {
                                good.setCheckItemRemark(remarkString);
                                notifitySaveData(good.getProjectItemID(), good, Options.Reamk);
                            }
                        }).show();
                    }
                });

                // Toggle changes are written straight to the item's result and are saved with the
                // item.
                toggleButton.setStateListener(new ToggleButtons.onStateChangeListener() {
                    @Override
                    public void onStateChangeListener(final ToggleButtons.getState state) {
                        ProjectItemID = good.getItemsID();
                        if (state == ToggleButtons.getState.SEL) {
                            good.setIsOK(Ring_main_Activity.qualified);
                        } else if (state == ToggleButtons.getState.NOl) {
                            good.setIsOK(Ring_main_Activity.unqualified);
                        } else if (state == ToggleButtons.getState.DEF) {
                            good.setIsOK(Ring_main_Activity.def);
                        }
                    }
                });

                // Focus gain adds a TextWatcher and focus loss removes all of them, so only the
                // focused field schedules evaluations.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        editTextEdit = (ExtendedEditText) holder.getView(R.id.test3);
                        Log.i("焦点", hasFocus + "焦点");
                        if (hasFocus) {
                            // Each focus gain adds one more watcher; the removal on focus loss
                            // keeps them from piling up.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    Log.i("test", "start" + start + "count" + count + "after" + after);
                                    // Every edit schedules an evaluation. Typing one character
                                    // gives count 0 and after 1; selecting "5" and typing "6"
                                    // over it gives count 1 and after 1, and both are queued.
                                    if (count != 0 || after != 0) {
                                        // This is the debounce: the queued evaluation for this
                                        // item is dropped and a new one is posted 800 ms later, so
                                        // only the last edit in a burst is judged. Each evaluation
                                        // is posted with its item as the token, so an edit in one
                                        // row leaves an evaluation pending for another row in place.
                                        if (runnable != null) {
                                            handler.removeCallbacksAndMessages(good);
                                        }
                                        // evaluate the entered value after typing pauses
                                        runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs 800 ms after the last edit on this item. It
                                                // stores the editor text as the item's value, then
                                                // sets the result either from the range or from the
                                                // toggle.
                                                ProjectItemID = good.getProjectItemID();
                                                // thisposition is set again here, since edits on
                                                // other rows may have changed it while this run
                                                // waited.
                                                thisposition = position;
                                                String down = StringUtils.stringisEmpty(good.getLowerLimit());
                                                String up = StringUtils.stringisEmpty(good.getUpperLimit());
                                                String strd = StringUtils.stringisEmpty(editText.getText().toString());
                                                good.setCheckValue(strd);
                                                // Example with limits 1.5 and 2.5: a value of 2.0 is
                                                // qualified, 3 or 1 is unqualified, and text that
                                                // isn't numeric is unqualified too. When the limits
                                                // are both 0, or not numeric, the toggle's state
                                                // becomes the result.
                                                if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                                                    if (StringUtils.stringToFloat(down) == 0 && StringUtils.stringToFloat(up) == 0) {

                                                        if (toggleButton != null) {
                                                            if (toggleButton.getState() == ToggleButtons.getState.SEL) {
                                                                good.setIsOK(Ring_main_Activity.qualified);
                                                            } else if (toggleButton.getState() == ToggleButtons.getState.NOl) {
                                                                good.setIsOK(Ring_main_Activity.unqualified);
                                                            } else if (toggleButton.getState() == ToggleButtons.getState.DEF) {
                                                                good.setIsOK(Ring_main_Activity.def);
                                                            }
                                                        }
                                                        // Message 22 asks for no redraw, because the toggle
                                                        // already shows the state the result came from.
                                                        handler.sendEmptyMessage(22);
                                                    } else {
                                                        if (StringUtils.isNumeric(strd)) {
                                                            double str = Double.parseDouble(strd);
                                                            double downstr = Double.parseDouble(down);
                                                            double upstr = Double.parseDouble(up);
                                                            if (upstr >= str && str >= downstr) {
                                                                good.setIsOK(Ring_main_Activity.qualified);
                                                            } else {
                                                                good.setIsOK(Ring_main_Activity.unqualified);
                                                            }
                                                        } else {
                                                            good.setIsOK(Ring_main_Activity.unqualified);
                                                        }
                                                        // Message 11 redraws the row so the toggle shows the
                                                        // result set from the range.
                                                        handler.sendEmptyMessage(11);
                                                    }

                                                } else {
                                                    if (toggleButton != null) {
                                                        if (toggleButton.getState() == ToggleButtons.getState.SEL) {
                                                            good.setIsOK(Ring_main_Activity.qualified);
                                                        } else if (toggleButton.getState() == ToggleButtons.getState.NOl) {
                                                            good.setIsOK(Ring_main_Activity.unqualified);
                                                        } else if (toggleButton.getState() == ToggleButtons.getState.DEF) {
                                                            good.setIsOK(Ring_main_Activity.def);
                                                        }
                                                    }
                                                    handler.sendEmptyMessage(22);
                                                }
                                            }
                                        };
                                        thisposition = position;
                                        // The item is the token, which is what
                                        // removeCallbacksAndMessages(good) matches.
                                        handler.postAtTime(runnable, good, SystemClock.uptimeMillis() + 800);
                                    }
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        } else {
                            // Focus loss removes every watcher added on earlier focus gains.
                            editText.clearTextChangedListeners();
                        }

                    }
                });


            }
        }
    }

    /**
     * Last evaluation posted; once it is non-null, beforeTextChanged treats an evaluation as
     * possibly queued.
     */
    Runnable runnable;
    /**
     * Created with the activity, so it runs on the thread that built it, and row evaluations and
     * redraws happen on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Example: thisposition 7 with first visible position 5 picks child 2. If the row
                // is off screen, getChildAt gives null and getView builds an unattached view;
                // exceptions here are only logged.
                if (msg.what == 11) {
                    // re-bind the edited row so its state is redrawn
                    View view = right_lv.getChildAt(thisposition - right_lv.getFirstVisiblePosition());
                    right_lv.getAdapter().getView(thisposition, view, right_lv);
                } else {
                    // Any other code, including 22, changes nothing.
                    int what = msg.what;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


}
