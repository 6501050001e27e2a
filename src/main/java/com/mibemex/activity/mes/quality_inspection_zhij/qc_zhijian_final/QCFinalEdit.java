/*
 * Lets a user enter or edit quality-inspection detail entries for one QC_Sheet passed in through
 * the intent, and stores them in the local LitePal database. A left menu lists a fixed sequence of
 * sections: quantities, waste reason, responsibility, responsible person, concession level,
 * inspection items, batch number and remark, plus a completed-worker section for some final
 * inspections. checkPostion loads the chosen section's helper into the one shared right-hand list.
 * A click there copies the picked values into the working Check object and moves on to the next
 * section. In insert mode each validated Check becomes an in-memory QC_Items with its QC_ItemsKPI
 * rows, and saveData writes all of them at once. In update mode the entries are read back from the
 * database, one is picked from a popup, edited, and rewritten by updateData.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.BatNo_List;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.CompletedMan;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Concessions_Level;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.InspectionPlanItems;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.QcProjectList;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Remark_List;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Responsibility;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.ResponsibilityMan;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Waste;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.WasteDefectiveGoods;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Check;
import com.mibemex.model.QC_Items;
import com.mibemex.model.QC_ItemsKPI;
import com.mibemex.model.QC_Sheet;
import com.mibemex.model.QConcessions_Level;
import com.mibemex.model.QInspectionPlanItems;
import com.mibemex.model.QResponsibility;
import com.mibemex.model.QResponsibilityMan;
import com.mibemex.model.QWaste;
import com.mibemex.model.QWasteDefectiveGoods;
import com.mibemex.model.QcList;
import com.mibemex.model.umodel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.BadgeView;
import com.mibemex.widget.CicleAddAndSubView;
import com.mibemex.widget.LinerLayoutMenu;
import com.mibemex.widget.SlideCutListView;
import com.mibemex.widget.Tag;
import com.mibemex.widget.TagListView;
import com.mibemex.widget.TagView;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Screen state is shared across handlers: check holds the entry being edited, listtag holds the
 * detail entries, and positionx, currentQc and list_Qc tell which section the right-hand list is
 * showing.
 */
public class QCFinalEdit extends BaseNetActivity implements View.OnClickListener {
    /**
     * TuPianResult is final, so it must be assigned here. Field initializers run before this body,
     * so the list created here replaces the one from the list_Qc declaration.
     */
    public QCFinalEdit() {
        TuPianResult = 1116;
        list_Qc = new ArrayList<>();
    }

    private LinerLayoutMenu linerLayoutMenu;
    private TextView buttonlcf;
    TextView tv_lcf;
    private ImageButton floatingActionButton; //添加至明细列表
    private TextView btn_seelcf;
    private TextView right_tip;
    private TextView btn_seelog; //产品履历
    private TextView right_tv_plan; //方案更换
    private ListView right_lv;
    private ListView left_lv;
    private BadgeView leftbadgeView;
    private BadgeView bottombageView;
    /**
     * Detail entries shown in the popup. In insert mode they exist only in memory until saveData.
     * In update mode updateSelData rebuilds them from the QC_Items rows whose sheetid is
     * SheetIDuu.
     */
    private List<QC_Items> listtag = new ArrayList<QC_Items>();
    /**
     * Set once the update-mode popup has been opened from onWindowFocusChanged, so later focus
     * changes do not open it again.
     */
    private boolean isupdateShow;
    /**
     * Sheet header read from the intent in initData. Its MakingID, DefProjectSheetID, BatNo and
     * ChkApplyItemID feed the section queries and the defaults restored by clearData.
     */
    QC_Sheet sheet;
    /**
     * The list_Qc entry for the section shown on the right. The search box filters this section
     * through getObject().serchStr.
     */
    private QcList currentQc;
    private BatNo_List batNo_List;
    private ResponsibilityMan responsibilityMan;
    private WasteDefectiveGoods wasteDefectiveGoods;
    private Responsibility responsibility;
    private InspectionPlanItems inspectionPlanItems;
    private Waste waste;
    private Concessions_Level concessions_level;
    private Remark_List remark_List;
    private CompletedMan completedMan;
    /**
     * ItemID of the detail entry picked for editing in update mode. An empty value means nothing
     * is picked, which blocks the add button and the menu. updateData resets it to "" after
     * writing.
     */
    private String itemid;
    /**
     * Sheet id used as the foreign key of every QC_Items row. initData gives it a fresh UUID in
     * insert mode and the sheet's own SheetID in update mode.
     */
    private String SheetIDuu;
    /**
     * Index into list_Qc of the section now shown, set only by checkPostion. Because it is static,
     * every instance of this screen shares it. The right-click handler and clearData branch on it.
     */
    public static int positionx = 0;
    String StateType = "";  //传递过来编辑的状态

    /**
     * Working record for the entry being filled in. Right-list clicks, the remark and quantity
     * helpers, and the popup item click all write into it. saveInListData and updateData read it,
     * and clearData resets it.
     */
    Check check = new Check();


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Every helper below is bound to the same right_lv. Whichever one checkPostion last called
        // play on decides what the right list shows and what its click positions refer to.
        setContentView(R.layout.qctest2activity);
        linerLayoutMenu = (LinerLayoutMenu) findViewById(R.id.linerLayoutMenu);
        buttonlcf = (TextView) findViewById(R.id.btn_lcf);
        tv_lcf = (TextView) findViewById(R.id.tv_lcf);
        floatingActionButton = (ImageButton) findViewById(R.id.fab_add_comment);
        btn_seelcf = (TextView) findViewById(R.id.btn_seelcf);
        right_tip = (TextView) findViewById(R.id.right_tip);
        btn_seelog = (TextView) findViewById(R.id.btn_seelog);
        right_tv_plan=(TextView)findViewById(R.id.right_tv_plan);
        leftbadgeView = new BadgeView(this, floatingActionButton);
        bottombageView = new BadgeView(this, btn_seelcf);
        right_lv = linerLayoutMenu.getRightListView();
        left_lv = linerLayoutMenu.getLeftListView();
        waste = Waste.width(this, right_lv);
        responsibility = Responsibility.width(this, right_lv);
        responsibilityMan = ResponsibilityMan.width(this, right_lv);
        concessions_level = Concessions_Level.width(this, right_lv);
        wasteDefectiveGoods = WasteDefectiveGoods.width(this, right_lv);
        inspectionPlanItems = InspectionPlanItems.width(this, right_lv);
        batNo_List = BatNo_List.width(QCFinalEdit.this, right_lv);
        remark_List = Remark_List.width(QCFinalEdit.this, right_lv);
        completedMan = CompletedMan.width(QCFinalEdit.this, right_lv);
    }
    /**
     * Inspection type parsed from the sheet. The values 0, 1 and 2 pick the title, and -1 makes
     * initData close the screen. The value is also stored as text on every saved item and KPI row.
     */
    int iCheckType;

    @Override
    protected int getContentView() {
        // The layout is set directly by setContentView in createContentView, so no layout id is
        // returned here.
        return 0;
    }

    @Override
    protected void initListener() {
        super.initListener();
        buttonlcf.setOnClickListener(this);
        btn_seelcf.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        btn_seelog.setOnClickListener(this);
        right_tv_plan.setOnClickListener(this);
        linerLayoutMenu.getSearchEditText().addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // checkPostion assigns currentQc before it clears the search text, so the empty
                // string sent here always lands on the newly selected section.
                currentQc.getObject().serchStr(str);
            }
        });

        // Runs when a plus or minus control in the quantity section is tapped. A +1 or -1 badge
        // flies from the control to the top badge, and the totals refresh once the badge arrives.
        wasteDefectiveGoods.setOnCicleAddAndSubViewListener(new WasteDefectiveGoods.onListViewReusltData() {
            @Override
            public boolean onCicleAddAndSubView(final View cicleAddAndSubView, int stype) {
                int[] endScan = new int[2];  //终点
                leftbadgeView.getLocationInWindow(endScan);

                int[] initLocation = new int[2];
                cicleAddAndSubView.getLocationInWindow(initLocation);

                BadgeView textView = new BadgeView(QCFinalEdit.this);

                textView.show();

                // A stype of 0 means a decrement, and any other value means an increment.
                if (stype == 0) {
                    textView.setText("-1");
                } else {
                    textView.setText("+1");
                }

                // The add button stays disabled while the badge is moving, so an entry cannot be
                // saved in the middle of a change. setLcfData then runs after the motion ends.
                UIUtils.MoveAnim(textView, initLocation, endScan, QCFinalEdit.this, new UIUtils.onAnimationEndListener() {
                    @Override
                    public void AnimationEndListner() {
                        setLcfData();
                        floatingActionButton.setEnabled(true);
                    }

                    @Override
                    public void AnimationStartListner() {
                        floatingActionButton.setEnabled(false);
                    }
                });
                return true;
            }
        });

        // Left-list clicks pick a section. Right-list clicks take a value from the current
        // section's helper into check.
        linerLayoutMenu.setMenuListClick(new LinerLayoutMenu.ItemClickListener() {
            public void onListItemClick(AdapterView<?> parent, View view, final int position, long id, LinerLayoutMenu.StateClick stateClick) {
                //***********右边 条目点击*****************
                if (stateClick != LinerLayoutMenu.StateClick.LeftClick) {
                    // A right-list click in section 0 does nothing here, because quantities are
                    // changed through the plus and minus controls and the long-click dialog.
                    // Sections 5 to 7 copy nothing into check here; the click only advances.
                    if (positionx == 0) {
                        return;
                    } else if (positionx == 1) {
                        // The waste reason is stored as BadInfResouceID and BadInfResouceName.
                        // countNumberCheck requires it whenever cp, gf, lf or rb is above zero.
                        List<QWaste.ResultDt> dtList = waste.getListDataNews();
                        QWaste.ResultDt data = dtList.get(position);
                        check.setBadInfResouceID(StringUtils.stringisEmpty(data.getID()));
                        check.setBadInfResouceName(StringUtils.stringisEmpty(data.getName()));

                    } else if (positionx == 2) {
                        // One choice fills both the Making/WorkName fields and the Responsibility
                        // fields. The Responsibility fields become DutyAffiliation on the saved
                        // item, and section 3 uses ResponsibilityID as a filter.
                        List<QResponsibility.ResultDt> dtList = responsibility.getListDataNews();
                        QResponsibility.ResultDt data = dtList.get(position);
                        String MakingID = StringUtils.stringisEmpty(data.getMakingID());
                        String WorkName = StringUtils.stringisEmpty(data.getWorkName());
                        String DisplayWorkName = StringUtils.stringisEmpty(data.getDisplayWorkName());
                        check.setMakingID(MakingID);
                        check.setWorkName(WorkName);
                        check.setDisplayWorkName(DisplayWorkName);
                        check.setResponsibilityName(DisplayWorkName);
                        check.setResponsibilityID(MakingID);
                    } else if (positionx == 3) {
                        // The responsible person becomes DutyAffiliationPeople on the saved item.
                        // countNumberCheck requires it when gf is above zero.
                        List<QResponsibilityMan.ResultDt> dtList = responsibilityMan.getListDataNews();
                        QResponsibilityMan.ResultDt data = dtList.get(position);
                        String ResourceID = StringUtils.stringisEmpty(data.getResID());
                        String ResourceName = StringUtils.stringisEmpty(data.getResName());
                        check.setResponsName(ResourceName);
                        check.setResponsNameID(ResourceID);
                    } else if (positionx == 4) {
                        // The concession level's Code is what countNumberCheck looks at when rb is
                        // above zero. ID, Code and Content map to BacklevelID, Backlevel and
                        // BacklevelName.
                        List<QConcessions_Level.ResultDt> dtList = concessions_level.getListDataNews();
                        QConcessions_Level.ResultDt data = dtList.get(position);
                        String ID = StringUtils.stringisEmpty(data.getID() + "");
                        String Code = StringUtils.stringisEmpty(data.getCode());
                        String Content = StringUtils.stringisEmpty(data.getContent());
                        check.setID(ID);
                        check.setCode(Code);
                        check.setContent(Content);
                    }
                    else if (positionx==8){
                        // Index 8 exists only when initData appended the completed-worker section,
                        // so this branch can only fire in that case.
                        List<QResponsibilityMan.ResultDt> dtList = completedMan.getListDataNews();
                        QResponsibilityMan.ResultDt data = dtList.get(position);
                        String ID = StringUtils.stringisEmpty(data.getResID() + "");
                        String Code = StringUtils.stringisEmpty(data.getResType()+"");
                        String Content = StringUtils.stringisEmpty(data.getResName());
                        check.setCompletedID(ID);
                        check.setCompletedCode(Code);
                        check.setCompletedName(Content);
                    }

                    // Finds the current section's index by identity and opens the next one. With 8
                    // sections and section 2 current, section 3 opens. From the last section no
                    // next one exists, so only the left tags refresh.
                    int current_num = 0;
                    for (QcList qcList : list_Qc) {
                        if (qcList == currentQc) {
                            if (current_num + 1 < list_Qc.size()) {
                                checkPostion(current_num + 1);
                            } else if (current_num + 1 == list_Qc.size()) {
                                showLeftTag();
                            }
                            break;
                        }
                        current_num++;
                    }

                } else {
                    // A left-list click opens that section.
                    checkPostion(position);
                }

            }

            // Long-pressing a row in the quantity section opens a numeric dialog so an exact count
            // can be typed instead of stepping with the plus and minus controls. It returns false,
            // so the long press is not marked as consumed.
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id, LinerLayoutMenu.StateClick stateClick) {

                if (stateClick == LinerLayoutMenu.StateClick.RightClick) {
                    if (positionx == 0) {
                        final List<QWasteDefectiveGoods> listDataNews = wasteDefectiveGoods.getListDataNews();
                        // The dialog is prefilled with the row's current TypeQua, passed through
                        // subNumberText.
                        String defQua = StringUtils.subNumberText(listDataNews.get(position).getTypeQua());

                        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                            @Override
                            public void OnNumberChangerLisener(String num) {
                                CicleAddAndSubView clicle = (CicleAddAndSubView) view.findViewById(R.id.addsubview);
                                clicle.setNum(StringUtils.stringToFloat(num));
                                QWasteDefectiveGoods good = listDataNews.get(position);
                                // The control always shows the typed number, but TypeQua changes
                                // and totals refresh only when the row's TypeID, parsed as an int,
                                // equals its list position. A non-numeric TypeID makes parseInt
                                // throw.
                                if (Integer.parseInt(good.getTypeID()) == position) {
                                    listDataNews.get(position).setTypeQua(num);
                                    setLcfData();
                                }
                            }
                        }, QCFinalEdit.this, defQua, "输入数量");

                    }
                }
                return false;
            }
        });
        // The batch number goes straight onto the sheet header, not into check. saveData, and
        // updateData through qcsheet.setBatNo, then persist it.
        batNo_List.setListener(new BatNo_List.onBatNoSvaeListener() {
            @Override
            public void onBatNoSave(String str) {
                sheet.setBatNo(str);
            }
        });
        // The remark is kept in check and copied into Remarks when the entry is built or updated.
        remark_List.setRemarkListener(new Remark_List.onRearmkSavelistener() {
            @Override
            public void onReamrkSave(String str) {
                check.setRemark(str);
            }
        });

    }
    /**
     * Turns the current check into one QC_Items with its KPI rows and appends it to listtag
     * without touching the database. Callers validate with countNumberCheck first.
     */
    private void saveInListData() {
        float lp = StringUtils.stringToFloat(check.getLp());
        float cp = StringUtils.stringToFloat(check.getCp());
        float gf = StringUtils.stringToFloat(check.getGf());
        float lf = StringUtils.stringToFloat(check.getLf());
        float rb = StringUtils.stringToFloat(check.getRb());
        float weight = StringUtils.stringToFloat(check.getWeight());

            // Each entry gets a new random ItemID. Every KPI row built below carries the same id,
            // which is how KPIs are later found and deleted per entry.
            String uuid = UUID.randomUUID().toString(); //明细条目编号
            QC_Items qc_items = new QC_Items();
            qc_items.setCreateTime(DateUtils.getDate());
            qc_items.setUnCpQua("");
            qc_items.setSheetID(SheetIDuu);
            qc_items.setRemarks(StringUtils.stringisEmpty(qc_items.getRemarks()));
            qc_items.setItemID(uuid);
            qc_items.setCheckQua("1");
            qc_items.setOpTime(DateUtils.getDate());
            qc_items.setWeight(weight);
            qc_items.setCpQua(lp);
            qc_items.setInfQua(cp);
            // The stored bad quantity is the sum of the two waste kinds. For example, gf 2 and lf
            // 3 give BadQua 5, with WBadQua 2 and MBadQua 3 kept separately.
            qc_items.setBadQua(gf + lf);
            qc_items.setRepairQua(0);
            qc_items.setReworkQua(0);
            qc_items.setWBadQua(gf);
            qc_items.setMBadQua(lf);
            qc_items.setDVTAcceptQua(rb);
            qc_items.setNextWorkReturnQua(0);
            qc_items.setReasonID(StringUtils.stringisEmpty(check.getBadInfResouceID()));
            qc_items.setReasonDesc(StringUtils.stringisEmpty(check.getBadInfResouceName()));
            qc_items.setiGoodsType("");
            qc_items.setiGoodsTypeName("");
            qc_items.setLcfName("");
            // CheckQua is always "1" and the repair, rework and return quantities are always 0 for
            // entries made here.
            qc_items.setiCheckType(iCheckType + "");
            qc_items.setDutyAffiliationID(StringUtils.stringisEmpty(check.getResponsibilityID()));
            qc_items.setDutyAffiliationName(StringUtils.stringisEmpty(check.getResponsibilityName()));
            qc_items.setRemarks(StringUtils.stringisEmpty(check.getRemark()));
            qc_items.setDutyAffiliationPeopleID(StringUtils.stringisEmpty(check.getResponsNameID()));
            qc_items.setDutyAffiliationPeopleName(StringUtils.stringisEmpty(check.getResponsName()));
            qc_items.setBacklevel(check.getCode());
            qc_items.setBacklevelName(check.getContent());
            qc_items.setBacklevelID(check.getID());
            qc_items.setJProjectItemID(check.getFangAnID());
            qc_items.setCompletedName(check.getCompletedName());
            qc_items.setCompletedCode(check.getCompletedCode());
            qc_items.setCompletedID(check.getCompletedID());
            // One KPI row is made for each inspection-plan line currently held by
            // inspectionPlanItems, including lines the user never touched.
            List<QInspectionPlanItems.ResultDt> datalist = inspectionPlanItems.getListData();
            List<QC_ItemsKPI> qc_ItemsKPIs = new ArrayList<>();  //存储qc_itemkpi
            for (int i = 0; i < datalist.size(); i++) {
                QInspectionPlanItems.ResultDt model = datalist.get(i);
                QC_ItemsKPI kpi = new QC_ItemsKPI();
                kpi.setChkItemCode(model.getChkItemCode());
                kpi.setChkItemName(model.getChkItemName());
                kpi.setItemID(uuid);
                kpi.setUpperLimit(model.getUpperLimit());
                kpi.setLowerLimit(model.getLowerLimit());
                kpi.setQC_KPI_Code(model.getQC_KPI_Code());
                kpi.setQC_KPI_Name(model.getQC_KPI_Name());
                kpi.setProjectItemID(model.getItemsID());
                kpi.setiCheckType(iCheckType+"");
                kpi.setImageLocalURL(model.getImageURL());
                kpi.setProjectItemRemark(model.getProjectItemRemark());
                // A line still at the default result of Qc_final_main_Activity.def is saved with
                // an empty value, tool and remark, so no partial input is kept for unchecked
                // lines.
                if (model.getIsOK().equals(Qc_final_main_Activity.def)) { //默认值则把检验数据置空
                    kpi.setChkValue("");
                    kpi.setIsOK(Qc_final_main_Activity.def);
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
                qc_ItemsKPIs.add(kpi);
            }
            qc_items.setQc_ItemsKPI(qc_ItemsKPIs);
            // The entry is only held in memory. saveData writes listtag to the database later.
            listtag.add(qc_items);
    }

    @Override
    protected void initData() {
        super.initData();
        // Any exception during setup, such as a missing "sheet" bundle or an unparsable check
        // type, is printed and the screen closes with RESULT_OK.
        try {
            Intent it = getIntent();
            sheet = (QC_Sheet) it.getExtras().getBundle("sheet").get("sheet");
            // getiCheckType must hold an integer string, or parseInt throws into the catch below.
            iCheckType = Integer.parseInt(sheet.getiCheckType());
            StateType = it.getStringExtra("StateType");  //是否为编辑
            setmLeftBtn("返回");
            Qua = StringUtils.stringToFloat(sheet.getQua());
            check.setMkSheetID(sheet.getMkSheetID());
            check.setWorkID(sheet.getWorkID());
            check.setSourceSheetID(sheet.getSourceSheetID());
            check.setCenterID(sheet.getCenterID());
            check.setAllMessage(sheet.getAllMessage());

            // The insertion order fixes the section indices that checkPostion, showLeftTag,
            // clearLeftTag and the right-click handler all hard-code: 0 quantities, 1 reason, 2
            // responsibility, 3 person, 4 concession, 5 inspection items, 6 batch number, 7
            // remark.
            list_Qc.add(new QcList("良次废数量", wasteDefectiveGoods));
            list_Qc.add(new QcList("废次品原因", waste));
            list_Qc.add(new QcList("责任归属", responsibility));
            list_Qc.add(new QcList("责任人", responsibilityMan));
            list_Qc.add(new QcList("让步等级", concessions_level));
            list_Qc.add(new QcList("检验项目", inspectionPlanItems));
            list_Qc.add(new QcList("批号", batNo_List));
            list_Qc.add(new QcList("备注", remark_List));
            String argStter = null;
            // Insert mode starts a new sheet under a fresh SheetIDuu. It takes the work name,
            // MakingID and default plan from the header, shows the save button and lets the menu
            // respond.
            if ("insert".equals(StateType)) {
                argStter = "录入";
                SheetIDuu = UUID.randomUUID().toString(); //随机生成
                check.setWorkName(sheet.getWorkName());  //工序名称
                check.setMakingID(sheet.getMakingID());
                floatingActionButton.setImageResource(R.drawable.add);
                buttonlcf.setVisibility(View.VISIBLE);
                check.setFangAnID(sheet.getDefProjectSheetID());
                linerLayoutMenu.setChildClickable(true);
            } else if ("update".equals(StateType)) {
                argStter = "修改";
                buttonlcf.setVisibility(View.GONE);
                floatingActionButton.setImageResource(R.drawable.gou);
                SheetIDuu = sheet.getSheetID();
                updateSelData();
                // While the menu is locked, a tap with no picked entry shows a hint and reopens
                // the entry popup.
                linerLayoutMenu.setChildClickable(false).setChildClickableListener(new LinerLayoutMenu.ChildClickableListener() {
                    @Override
                    public void onClickableListener() {
                        if (StringUtils.stringisEmpty(itemid).isEmpty()) {
                            MsgUtil.alertCenter(MainApplication.getContextObject(), "请先选择修改的明细条目");
                            showPOPlistview();
                        }
                    }
                });
            }

            if (iCheckType == 0) {
                setTitle("抽/巡检" + argStter);
            } else if (iCheckType == 1) {
                setTitle("终检" + argStter);
                // The completed-worker section is added only for final inspection (type 1), only
                // when the sheet has no ChkApplyItemID, and only when NeedSelCpRes is nonzero. It
                // becomes index 8.
                String  chkApplyitmeid = StringUtils.stringisEmpty(sheet.getChkApplyItemID());
                if (chkApplyitmeid.length() == 0) {
                    int needSelCpRes = StringUtils.stringisEmptyToZer0Int(sheet.getNeedSelCpRes());
                    if (needSelCpRes != 0) //不为0则选择完工人员
                        list_Qc.add(new QcList("完工人员", completedMan));
                }
            } else if (iCheckType == 2) {
                setTitle("首检" + argStter);
            } else if (iCheckType == -1) {
                // A type of -1 means setup data could not be read, so the screen reports it and
                // closes.
                MsgUtil.alertCenter(getApplicationContext(), "获取检验类型失败或者计划数量获取失败！");
                setResult(RESULT_OK);
                finish();
            }
            // One left-menu row per section, in the same order, starting with a count of "0" and
            // empty tag text that showLeftTag fills later.
            for (int i = 0; i < list_Qc.size(); i++) {
                umodel umodel = new umodel();
                umodel.setName(list_Qc.get(i).getTitle());
                umodel.setlQua("0");
                umodel.setContent("");
                left_list.add(umodel);
            }
            myAdapter = new MyAdapter(this, left_list, R.layout.leftlistview_items);
            left_lv.setAdapter(myAdapter);
            // The first screen is always the quantity section.
            checkPostion(0);
        } catch (Exception ex) {
            ex.printStackTrace();
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onClick(View v) {
        if (v == buttonlcf) {  //保存

            // The save button acts only in insert mode.
            if ("insert".equals(StateType)) {
                // When entries are already collected, they are saved as they are, and whatever is
                // in check now is not added. Only with no collected entries is the current check
                // validated and saved as the single entry.
                if (listtag.size() > 0) {
                    saveData();
                } else {

                    if (countNumberCheck()) { //为真则合格
                        saveInListData();
                        saveData();
                    }
                }
            }
        }

        else if (v == floatingActionButton) {
            // In update mode the add button is refused until an entry has been picked from the
            // popup.
            if (!"insert".equals(StateType)) {
                if (StringUtils.stringisEmpty(itemid).isEmpty()) {
                    MsgUtil.alertCenter(MainApplication.getContextObject(), "请点击明细列表选择修改的明细条目");
                    showPOPlistview();
                    return;
                }
            }
            if (countNumberCheck()) {
                if ("insert".equals(StateType)) {
                    // Adds the entry, updates the count badge, and then clears check and returns
                    // to section 0 so the next entry starts empty.
                    saveInListData();
                    setBottomBadgeView(listtag.size() + "");
                    MsgUtil.alertCenter(MainApplication.getContextObject(), "已添加到明细列表！");
                    clearData();  //清空
                    checkPostion(0);
                } else {
                    // Update path: writes the picked entry back to the database. updateData then
                    // clears itemid and reloads listtag.
                    if (countNumberCheck()) {
                        updateData();
                        // When the sheet has exactly one entry, editing it completes the work and
                        // the screen closes. Otherwise the menu locks again until another entry is
                        // picked.
                        if (listtag.size() == 1) {
                            finish();
                        } else {
                            if (StringUtils.stringisEmpty(itemid).isEmpty())
                                linerLayoutMenu.setChildClickable(false);
                        }
                    }
                }
            }
        } else if (v == btn_seelcf) {  //查看明细
            showPOPlistview();
        } else if (v == btn_seelog) {
            //产品履历查看
            DialogUtil.ShowAlertDialog(QCFinalEdit.this, new String[]{"产品信息", check.getAllMessage() + "", "关闭"});
        } else if(v==right_tv_plan){
            // Lets the user pick another inspection plan for the current entry.
            QcProjectList.QcProjectPoP(QCFinalEdit.this, left_lv, new QcProjectList.onItemClick() {
                @Override
                public void onItemClick(String projectID, String projectName) {
                    // Only a different plan id is applied. Choosing the same plan again just shows
                    // a notice.
                    if (!StringUtils.stringisEmpty(projectID).equals(check.getFangAnID())) {
                        check.setFangAnID(projectID);

                        // The refresh flag together with reopening section 5 reloads the
                        // inspection items for the new plan id held in FangAnID.
                        inspectionPlanItems.setRefashPlan(true);
                        checkPostion(5);
                        Snackbar.make(findViewById(com.selvenor.R.id.toolbar), "已更换新方案:" + projectName, Snackbar.LENGTH_SHORT).setActionTextColor(Color.GREEN).show();

                    } else {
                        Snackbar.make(findViewById(com.selvenor.R.id.toolbar), "当前方案与选择方案相同无需更换！", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus == true && isupdateShow == false && !StateType.equals("insert")) {
            showPOPlistview();
            isupdateShow = true;
        }

    }

    /**
     * Shows listtag in a popup. A right swipe deletes an entry. In update mode, tapping an entry
     * loads it for editing.
     */
    private void showPOPlistview() {
        if (listtag.size() == 0) {
            MsgUtil.alertCenter(MainApplication.getContextObject(), "没有明细数据！");
            return;
        }
        String showvalue = "明细列表(右滑删除)";
        if (!StateType.equals("insert")) {
            showvalue = "点击修改（右滑删除)";
        }
        // The popup is anchored on the first child of the left list and centered in the window.
        DialogUtil.showListPOP(QCFinalEdit.this,
                showvalue, listtag,
                R.layout.qc_final_luru_items2, new DialogUtil.onListViewListenerPOP<QC_Items>() {
                    @Override
                    public void OnListView(final ListView listView, final PopupWindow dialog) {
                        SlideCutListView slideCutListView = (SlideCutListView) listView;
                        slideCutListView.setRemoveListener(new SlideCutListView.RemoveListener() {
                            @Override
                            public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                                switch (direction) {
                                    // Only a right swipe deletes; other directions are ignored.
                                    case RIGHT: //右边滑动删除
                                        // Insert mode removes the entry from memory only. The
                                        // popup closes when the last entry is gone.
                                        if ("insert".equals(StateType)) {
                                            listtag.remove(position);
                                            DialogUtil.DialogAdapterPoP p = (DialogUtil.DialogAdapterPoP) listView.getAdapter();
                                            p.notifyDataSetChanged();
                                            setBottomBadgeView(listtag.size() + "");
                                            if (listtag.size() == 0 && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        } else {

                                            // Update mode deletes in the database: first the
                                            // entry's KPI rows by ItemID, then the entry itself,
                                            // filtered by ItemID and check type. listtag is then
                                            // reloaded from the database instead of edited in
                                            // place.
                                            if (listtag.size() > 0) {
                                                //删除ItemID对应的数据
                                                DataSupport.deleteAll(QC_ItemsKPI.class, "itemid=? ", listtag.get(position).getItemID());
                                                int count = DataSupport.deleteAll(QC_Items.class,
                                                        " itemid=? and ichecktype=?",
                                                        listtag.get(position).getItemID(), iCheckType + "");
                                                if (count > 0) {
                                                    MsgUtil.alertCenter(QCFinalEdit.this, "删除成功！");
                                                    updateSelData();
                                                    DialogUtil.DialogAdapterPoP p = (DialogUtil.DialogAdapterPoP) listView.getAdapter();
                                                    p.notifyDataSetChanged();
                                                    setBottomBadgeView(listtag.size() + "");
                                                    // Once the last entry is deleted, the matching sheet
                                                    // header for this user, check type, source sheet,
                                                    // MkSheetID and WorkID is deleted too, and the
                                                    // screen closes.
                                                    if (listtag.size() == 0) {
                                                        DataSupport.deleteAll(QC_Sheet.class,
                                                                "operatorid=? and ichecktype=? and  sourcesheetid=? and mksheetid=? and workid=?",
                                                                SystemFields.sysCurrentUsers.get_UserCode(),
                                                                iCheckType + "", check.getSourceSheetID(), check.getMkSheetID(), check.getWorkID()
                                                        );
                                                        if (dialog.isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                        finish();
                                                    }
                                                } else {
                                                    MsgUtil.alertCenter(QCFinalEdit.this, "删除失败！");
                                                }
                                            }
                                        }
                                        break;

                                }
                            }
                        });

                        // Tapping an entry in update mode loads everything stored for it back into
                        // check and inspectionPlanItems so it can be edited.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (!"insert".equals(StateType)) { //更新状态
                                    //查询明细项目信息
                                    List<QInspectionPlanItems.ResultDt> resultDtList = new ArrayList<QInspectionPlanItems.ResultDt>();
                                    itemid = listtag.get(position).getItemID();
                                    // The stored KPI rows are turned back into plan lines, so the
                                    // inspection-items section shows the saved results rather than
                                    // a fresh plan.
                                    List<QC_ItemsKPI> kpiList = DataSupport.where("itemid=?", itemid).find(QC_ItemsKPI.class);
                                    for (QC_ItemsKPI kpi : kpiList) {
                                        QInspectionPlanItems.ResultDt resultDt = new QInspectionPlanItems.ResultDt();
                                        resultDt.setChkItemCode(kpi.getChkItemCode());
                                        resultDt.setChkItemName(kpi.getChkItemName());
                                        resultDt.setCheckValue(kpi.getChkValue());
                                        resultDt.setIsOK(kpi.getIsOK());
                                        resultDt.setItemsID(kpi.getProjectItemID());
                                        resultDt.setCheckItemRemark(kpi.getItemRemark());
                                        resultDt.setLowerLimit(kpi.getLowerLimit());
                                        resultDt.setProjectItemID(kpi.getProjectItemID());
                                        resultDt.setQC_KPI_Code(kpi.getQC_KPI_Code());
                                        resultDt.setQC_KPI_Name(kpi.getQC_KPI_Name());
                                        resultDt.setUpperLimit(kpi.getUpperLimit());
                                        resultDt.setImageURL(kpi.getImageLocalURL());
                                        resultDt.setToolsID(kpi.getToolsid());
                                        resultDt.setToolsName(kpi.getToolsName());
                                        resultDt.setiCheckType(kpi.getiCheckType());
                                        resultDt.setProjectItemRemark(kpi.getProjectItemRemark());
                                        resultDtList.add(resultDt);

                                    }
                                    inspectionPlanItems.setListData(resultDtList);

                                    QC_Items items = listtag.get(position);
                                    itemid = items.getItemID();
                                    // This reverses the mapping in saveInListData: CpQua goes back
                                    // to lp, InfQua to cp, WBadQua to gf, MBadQua to lf,
                                    // DVTAcceptQua to rb, and the reason, duty, person,
                                    // concession, remark and completed fields to their check
                                    // fields.
                                    check.setLp(items.getCpQua() + "");
                                    check.setCp(items.getInfQua() + "");
                                    check.setGf(items.getWBadQua() + "");
                                    check.setLf(items.getMBadQua() + "");
                                    check.setRb(items.getDVTAcceptQua() + "");
                                    check.setWeight(items.getWeight() + "");
                                    check.setBadInfResouceID(StringUtils.stringisEmpty(items.getReasonID()));
                                    check.setBadInfResouceName(StringUtils.stringisEmpty(items.getReasonDesc()));
                                    check.setMakingID(items.getDutyAffiliationID());
                                    // The responsibility display name comes from the stored
                                    // DutyAffiliationName, and WorkName is cleared.
                                    check.setWorkName("");
                                    check.setDisplayWorkName(items.getDutyAffiliationName());
                                    check.setResponsibilityName(items.getDutyAffiliationName());
                                    check.setResponsibilityID(items.getDutyAffiliationID());
                                    check.setResponsName(items.getDutyAffiliationPeopleName());
                                    check.setResponsNameID(items.getDutyAffiliationPeopleID());
                                    check.setID(items.getBacklevelID());
                                    check.setCode(items.getBacklevel());
                                    check.setContent(items.getBacklevelName());
                                    check.setRemark(items.getRemarks());
                                    check.setCompletedID(items.getCompletedID());
                                    check.setCompletedName(items.getCompletedName());
                                    check.setCompletedCode(items.getCompletedCode());

                                    // The quantity summary is drawn first, then section 0 opens
                                    // and the left tags refresh. After that the quantity helper
                                    // gets the entry so its controls show the stored counts.
                                    showCheckLcf();
                                    checkPostion(0);
                                    showLeftTag();
                                    wasteDefectiveGoods.updateListData(items);

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Unlocks the menu now that an entry is being edited.
                                    linerLayoutMenu.setChildClickable(true);
                                }
                            }
                        });

                    }

                    @Override
                    public void OnConvert(ViewHolder holder, final int position, QC_Items map, final PopupWindow dialog) {
                        holder.setText(R.id.tv_lp, StringUtils.subNumberText(listtag.get(position).getCpQua() + ""));
                        holder.setText(R.id.tv_weight, StringUtils.subNumberText(listtag.get(position).getWeight() + ""));
                        holder.setText(R.id.tv_cp, StringUtils.subNumberText(listtag.get(position).getInfQua() + ""));
                        holder.setText(R.id.tv_gf, StringUtils.subNumberText(listtag.get(position).getWBadQua() + ""));
                        holder.setText(R.id.tv_lf, StringUtils.subNumberText(listtag.get(position).getMBadQua() + ""));
                        holder.setText(R.id.tv_back, StringUtils.subNumberText(listtag.get(position).getDVTAcceptQua() + ""));
                        holder.setText(R.id.tv_reason, StringUtils.stringisEmpty(listtag.get(position).getReasonDesc() + ""));
                        holder.setText(R.id.tv_zeren, StringUtils.stringisEmpty(listtag.get(position).getDutyAffiliationName() + ""));
                        holder.setText(R.id.tv_zerenren, StringUtils.stringisEmpty(listtag.get(position).getDutyAffiliationPeopleName() + ""));
                        holder.setText(R.id.tv_remarks, StringUtils.stringisEmpty(listtag.get(position).getRemarks() + ""));
                        holder.setText(R.id.tv_level, StringUtils.stringisEmpty(listtag.get(position).getBacklevelName()));

                    }

                    @Override
                    public void OnDialogView(View view, PopupWindow dialog) {
                        view.findViewById(R.id.dialog_tv_enter).setVisibility(View.GONE);
                        view.findViewById(R.id.img_line).setVisibility(View.GONE);
                    }
                }).showAtLocation(linerLayoutMenu.getLeftListView().getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * Results for request code TuPianResult carry an image path for one inspection-plan line,
     * keyed by its project item id. Results with no intent data are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == TuPianResult) {
            String urlImagePath = data.getStringExtra("urlImagePath");
            String projectitmeid = data.getStringExtra("projectitmeid");
            inspectionPlanItems.setImageUrl(projectitmeid, urlImagePath);
        }
    }

    /**
     * Hands the shared check to the quantity helper, then redraws the summary line and top badge
     * from check.
     */
    public void setLcfData() {
        wasteDefectiveGoods.setCheckData(check);
        showCheckLcf();
    }

    /**
     * Resets check for the next entry. The counts go to "0", the pickers are emptied, and MakingID
     * and the plan id are restored from the sheet header rather than left blank.
     */
    private void clearData() {
        check.setLp("0");
        check.setCp("0");
        check.setGf("0");
        check.setLf("0");
        check.setRb("0");
        check.setWeight("0");
        check.setBadInfResouceID("");
        check.setBadInfResouceName("");
        check.setMakingID(sheet.getMakingID());
        check.setWorkName("");
        check.setDisplayWorkName("");
        check.setResponsibilityName("");
        check.setResponsibilityID("");

        check.setResponsName("");
        check.setResponsNameID("");
        check.setID("");
        check.setCode("");
        check.setContent("");
        check.setRemark("");
        check.setFangAnID(sheet.getDefProjectSheetID());
        check.setCompletedName("");
        check.setCompletedCode("");
        check.setCompletedID("");


        inspectionPlanItems.clearData();
        wasteDefectiveGoods.clearListDataNews();
        // The quantity helper's adapter is refreshed only when its section is the one on screen.
        if (positionx == 0) {
            wasteDefectiveGoods.notifyAdapter();
        }
        showLeftTag();
        setLcfData();
    }

    /**
     * Returns true when check's counts and picks are consistent, and otherwise shows the first
     * rule broken and returns false. For example, lp 10, rb 2, no concession level gives false; lp
     * 10 alone with no reason gives true.
     */
    private boolean countNumberCheck() {
        float lp = StringUtils.stringToFloat(check.getLp());
        float cp = StringUtils.stringToFloat(check.getCp());
        float gf = StringUtils.stringToFloat(check.getGf());
        float lf = StringUtils.stringToFloat(check.getLf());
        float rb = StringUtils.stringToFloat(check.getRb());
        float weight = StringUtils.stringToFloat(check.getWeight());

        // At least one count must be nonzero. Counts that sum to exactly zero, such as all zero,
        // fail here.
        if (lp + cp + gf + lf + rb + weight == 0) {
            MsgUtil.alertCenter(QCFinalEdit.this, "请至少输入一个数量!");
            return false;
        }

        // The concession count may not exceed the good count. lp 5 with rb 6 fails, while lp 6
        // with rb 6 passes.
        if (lp < rb) {
            MsgUtil.alertCenter(QCFinalEdit.this, "让步数不能大于良品数");
            return false;
        }

        // Any count in cp, gf, lf or rb requires a waste reason. cp 2 with an empty
        // BadInfResouceID fails.
        if (cp + gf + lf + rb > 0) {
            if (StringUtils.stringisEmpty(check.getBadInfResouceID()).equals("")) {
                MsgUtil.alertCenter(QCFinalEdit.this, "废次品让步数量大于0，必须选择废次品原因！");
                return false;
            }
        }

        // A nonzero gf requires a responsible person, checked through ResponsNameID.
        if (gf > 0) {
            if (StringUtils.stringisEmpty(check.getResponsNameID()).equals("")) {
                MsgUtil.alertCenter(QCFinalEdit.this, "工废大于0，必须选择责任人！");
                return false;
            }
        }

        // The opposite rule: with every count other than lp at zero, a waste reason may not be
        // chosen. lp 10 with a reason selected fails.
        if(cp + gf + lf + rb+weight==0) {
            if(!StringUtils.stringisEmpty(check.getBadInfResouceID()).isEmpty()) {
                MsgUtil.alertCenter(QCFinalEdit.this, "废次品为0,不能选择废次品原因！");
                return false;
            }
        }
        // A nonzero rb requires a concession level, checked through Code.
        if (rb > 0) {
            if (StringUtils.stringisEmpty(check.getCode()).isEmpty()) {
                MsgUtil.alertCenter(QCFinalEdit.this, "让步数大于0,必须选择让步等级");
                return false;
            }
        }
        float sumqua=0;
        for (int i = 0; i < listtag.size(); i++) {
            QC_Items items = listtag.get(i);
            if (!StringUtils.stringisEmpty(items.getItemID()).isEmpty()) {
                if (StringUtils.stringisEmpty(itemid).contains(StringUtils.stringisEmpty(items.getItemID())))
                    continue;
            }
            sumqua += items.getCpQua()+items.getInfQua()+items.getWeight()+items.getBadQua()+items.getDVTAcceptQua();
        }
        return true;
    }

    /**
     * Left-menu rows, index-aligned with list_Qc. Tag text comes from showLeftTag.
     */
    private ArrayList<umodel> left_list = new ArrayList<umodel>();
    private MyAdapter myAdapter;
    float Qua = 0f;
    /**
     * Request code, set to 1116 in the constructor and matched in onActivityResult.
     */
    public final int TuPianResult;

    /**
     * Copies the current pick names from check into the left-menu rows for sections 1 to 4 and 8.
     * Looping over left_list's size means row 8 is touched only when the completed-worker section
     * exists.
     */
    private void showLeftTag() {


        for (int i = 0; i < left_list.size(); i++) {
            if (i == 1) {
                left_list.get(1).setContent(check.getBadInfResouceName());
            } else if (i == 2) {
                left_list.get(2).setContent(check.getDisplayWorkName());
            } else if (i == 3) {
                left_list.get(3).setContent(check.getResponsName());
            }
            else if(i==4){
                left_list.get(4).setContent(check.getContent());
            }
            else if (i==8){
                left_list.get(8).setContent(check.getCompletedName());
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the check fields of one section when its tag is tapped, then updates that row's text.
     * For section 8 only check is cleared, and the caller's showLeftTag then refreshes the row.
     */
    private void clearLeftTag(int pos) {
        if (pos == 1) {
            check.setBadInfResouceID("");
            check.setBadInfResouceName("");
            left_list.get(1).setContent(check.getBadInfResouceName());
        } else if (pos == 2) {
            check.setDisplayWorkName("");
            check.setResponsibilityName("");
            check.setResponsibilityID("");

            left_list.get(2).setContent(check.getDisplayWorkName());
        } else if (pos == 3) {
            check.setResponsName("");
            check.setResponsNameID("");
            check.setICcardID("");
            left_list.get(3).setContent(check.getResponsName());
        }
        else if (pos ==4){
            check.setID("");
            check.setCode("");
            check.setContent("");
            left_list.get(4).setContent(check.getContent());
        }
        else if(pos==8){
            check.setCompletedCode("");
            check.setCompletedName("");
            check.setCompletedID("");

        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Left-menu adapter. It shows each section's name and its current pick as a removable tag, and
     * highlights the selected section.
     */
    class  MyAdapter extends LinerLayoutMenu.LeftAdapter {
        private int selectedPosition = -1;

        public MyAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(final ViewHolder holder, final int position, Object item) {
            umodel umodel = (umodel) item;
            TextView textView = (TextView) holder.getView(R.id.text1);
            textView.setText(umodel.getName());
            final TagListView tagListView = (TagListView) holder.getView(R.id.tagview);
            // The quantity section never shows a tag.
            if (position == 0) {
                tagListView.setVisibility(View.GONE);
            } else {
                String context = StringUtils.stringisEmpty(umodel.getContent());
                tagListView.removeAllViews();
                // A tag is added even for empty text, but the tag view is hidden so nothing shows.
                if (context.isEmpty()) {
                    tagListView.addTag(new Tag(position, context));
                    tagListView.setVisibility(View.GONE);
                } else {
                    tagListView.addTag(new Tag(position, context));
                    tagListView.setVisibility(View.VISIBLE);
                }
            }
            // Tapping a tag clears that section's pick from check and redraws the other rows.
            tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    clearLeftTag(position);
                    tagListView.removeTag(tag); //删除当前的布局
                    showLeftTag(); //把其他有的内容显示上来
                }
            });
            final LinearLayout cardView = (LinearLayout) holder.getView(R.id.lltroot);
            // The selected row gets a white background and the others get the normal background.
            // checkPostion sets the selected index.
            if (selectedPosition == position) {
                cardView.setSelected(true);
                cardView.setPressed(true);
                cardView.setBackgroundColor(getResources().getColor(com.selvenor.R.color.white));

            } else {
                cardView.setSelected(false);
                cardView.setPressed(false);
                cardView.setBackgroundColor(getResources().getColor(com.selvenor.R.color.bg));
            }
        }
    }

    /**
     * Opens section position on the right. It records the index and the section, resets the search
     * box and the plan button, then calls the section helper's play with the query arguments that
     * section needs. list_Qc.get throws if position is outside the list.
     */
    private void checkPostion(int position) {
        myAdapter.setSelectedPosition(position);
        positionx = position;
        currentQc = list_Qc.get(position);
        // Must follow the currentQc assignment, because clearing the text fires the search watcher
        // on currentQc.
        linerLayoutMenu.getSearchEditText().setText("");
        right_tv_plan.setVisibility(View.GONE);
        linerLayoutMenu.getSearchEditText().setVisibility(View.VISIBLE);
        right_tip.setVisibility(View.GONE); //右边不显示提示
        // The quantity section has no search box and shows the right-side hint instead.
        if (position == 0) {
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            right_tip.setVisibility(View.VISIBLE);
            wasteDefectiveGoods.play();
        } else if (position == 1) { //废次品原因
            HashMap<String, String> stateMap = new HashMap<String, String>();
            stateMap.put("workid", StringUtils.stringisEmpty(check.getWorkID()));
            stateMap.put("productid", "");
            stateMap.put("production", "");
            stateMap.put("project", "");
            waste.play(stateMap);
        } else if (position == 2) {
            HashMap<String, String> stateMap = new HashMap<>();
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("MkSheetID", check.getMkSheetID());
            stateMap.put("MakingID", check.getMakingID());
            responsibility.play(stateMap);
        } else if (position == 3) {
            HashMap<String, String> stateMap = new HashMap<String, String>();
            stateMap.put("strCenterID", check.getCenterID());
            stateMap.put("strDutyaffiliation", StringUtils.stringisEmpty(check.getResponsibilityID()));
            responsibilityMan.play(stateMap);
        } else if (position == 4) {
            HashMap<String, String> stateMap = new HashMap<String, String>();
            stateMap.put("strCondition", "");
            concessions_level.play(stateMap);
        }
        else if (position == 5) { //检验项目
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            HashMap<String,String> stateMap=new HashMap<String,String>();
            stateMap.put("strQcProjectSheetID",StringUtils.stringisEmpty(check.getFangAnID()));
            stateMap.put("strQcProjectItemID","");
            stateMap.put("strChkApplyItemID",StringUtils.stringisEmpty(sheet.getChkApplyItemID()));
            inspectionPlanItems.play(stateMap);
            right_tv_plan.setVisibility(View.VISIBLE);
        }
        else if (position == 6) { //批号
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            List<QConcessions_Level.ResultDt>  resultDtsList=new  ArrayList<QConcessions_Level.ResultDt>();
            QConcessions_Level.ResultDt  resultDt=new QConcessions_Level.ResultDt();
            resultDt.setContent(sheet.getBatNo()); //获取批号
            resultDtsList.add(resultDt);
            batNo_List.play(resultDtsList);
        } else if (position == 7) {
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            List<QConcessions_Level.ResultDt>  resultDtsList=new  ArrayList<QConcessions_Level.ResultDt>();
            QConcessions_Level.ResultDt  resultDt=new QConcessions_Level.ResultDt();
            resultDt.setContent(StringUtils.stringisEmpty(check.getRemark())); //获取备注
            resultDtsList.add(resultDt);
            remark_List.play(resultDtsList);
        }
        else if(position==8){//完工人员
            HashMap jsonMap = new HashMap();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("MkSheetID", check.getMkSheetID());
            jsonMap.put("MakingID", check.getMakingID());
            jsonMap.put("SheetType", sheet.getSheetType());
            jsonMap.put("SourceSheetID", sheet.getBarCode());
            jsonMap.put("ChkApplyItemID", sheet.getChkApplyItemID()); //检验申请单
            completedMan.play(APIConst.getParamsArgsJson(null,jsonMap,""));
        }

        // Left tags refresh after every switch, so the rows reflect picks made before the switch.
        showLeftTag();

    }
    /**
     * Redraws the one-line quantity summary and the top badge from check. The waste figure shown
     * is gf plus lf, and the badge total is lp+cp+gf+lf+rb+weight. For example, lp 5, gf 1, lf 2
     * shows a waste of 3 and a badge of 8.
     */
    private void showCheckLcf() {
        String lp = StringUtils.SubFloat(check.getLp());
        String cp = StringUtils.SubFloat(check.getCp());
        String gf = StringUtils.SubFloat(check.getGf());
        String lf = StringUtils.SubFloat(check.getLf());
        String rb = StringUtils.SubFloat(check.getRb());
        String weidht = StringUtils.SubFloat(check.getWeight());
        double sumQua = StringUtils.stringToDouble(check.getLp()) + StringUtils.stringToDouble(check.getCp())
                + StringUtils.stringToDouble(check.getGf()) + StringUtils.stringToDouble(check.getLf()) + StringUtils.stringToDouble(check.getRb())
                + StringUtils.stringToDouble(check.getWeight()); //总数
        setBadgeView(sumQua);  //上边数量提示
        // 废=工废+料废
        String fp = StringUtils.subNumberText((StringUtils.stringToDouble(gf) + StringUtils.stringToDouble(lf)) + "");
        tv_lcf.setText("良:" + lp + "\t次:" + cp + "\t废:" + fp + "\t让步:" + rb + "\t重量:" + weidht);
    }



    /**
     * Puts the total on the top badge, which is hidden when the total is zero.
     */
    private BadgeView setBadgeView(double text) {
        if (leftbadgeView != null) {
            leftbadgeView.setTextColor(Color.WHITE);
            leftbadgeView.setBadgePosition(1);
            leftbadgeView.setAlpha(1f);
            leftbadgeView.setBadgeMargin(0, 0);
            if (text == 0) {
                leftbadgeView.setText("0");
                leftbadgeView.hide();  //隐藏
            } else {
                leftbadgeView.setText(StringUtils.subNumberText(text + ""));
                leftbadgeView.show();  //显示
            }
        }
        return leftbadgeView;
    }

    /**
     * Puts the entry count on the bottom badge, which is hidden when the count is zero. text must
     * parse as a number.
     */
    private void setBottomBadgeView(String text) {
        if (bottombageView != null) {
            bottombageView.setTextColor(Color.WHITE);
            bottombageView.setBadgePosition(2);
            bottombageView.setAlpha(1f);
            bottombageView.setBadgeMargin(0, 0);
            if (Float.parseFloat(text) == 0) {
                bottombageView.setText("0");
                bottombageView.hide();  //隐藏
            } else {
                bottombageView.setText(StringUtils.subNumberText(text));
                bottombageView.show();  //显示
            }
        }
    }

    //保存到本地数据库
    private void saveData() {
        // Writes the sheet header, then each entry in listtag, then each entry's KPI rows, and
        // closes the screen with RESULT_OK. Entries and KPIs are written only if the header save
        // succeeds.
        try {
            sheet.setSheetID(SheetIDuu);
            sheet.setiCheckType(iCheckType + "");
            sheet.setQcItemsList(listtag);
            // The header takes SheetIDuu and the check type first, so the entries saved next,
            // which carry the same SheetIDuu, belong to it.
            boolean isOk= sheet.save();
            if(isOk) {
                for (QC_Items qc_items:sheet.getQcItemsList()){
                    qc_items.save();
                    for (QC_ItemsKPI kpi:qc_items.getQc_ItemsKPI()){
                        kpi.save();
                    }
                }
                MsgUtil.alertCenter(QCFinalEdit.this, "保存成功！");
                // In either case the result is RESULT_OK and the screen closes.
                if (!StringUtils.stringisEmpty(sheet.getChkApplyItemID()).isEmpty())
                {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                else {
                    setResult(RESULT_OK);
                    finish();
                }
            }else{
                MsgUtil.alertCenter(QCFinalEdit.this, "保存失败！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(QCFinalEdit.this, new String[]{"提示", e.getLocalizedMessage(), "确定"});

        } finally {
            // The ProcState(true) event is posted on every exit, including failure and exception.
            EventBus.getDefault().post(new ProcState(true));
        }
    }

    //修改数据后保存到本地数据库
    private void updateData() {
        // Rewrites the picked entry in place: header plan and batch number, then the entry's
        // fields, then its KPI rows deleted and rebuilt. Afterwards check is cleared, listtag is
        // reloaded and the screen returns to section 0.
        try {
            if (StringUtils.stringisEmpty(itemid).isEmpty()) {
                MsgUtil.alertCenter(MainApplication.getContextObject(), "请选择修改的明细条目");
                return;
            }
            // Only the plan id and batch number of the header are changed, matched by SheetIDuu.
            QC_Sheet qcsheet = new QC_Sheet();
            qcsheet.setDefProjectSheetID(check.getFangAnID());
            qcsheet.setBatNo(sheet.getBatNo());
            qcsheet.updateAll("sheetid=?", SheetIDuu);
            // LitePal's updateAll skips fields that hold Java default values. This first pass
            // zeroes the quantity columns explicitly, so a quantity edited down to 0 is not left
            // at its old value by the second pass.
            QC_Items items = new QC_Items();
            items.setToDefault("CpQua");
            items.setToDefault("InfQua");
            items.setToDefault("Weight");
            items.setToDefault("BadQua");
            items.setToDefault("RepairQua");
            items.setToDefault("ReworkQua");
            items.setToDefault("WBadQua");
            items.setToDefault("MBadQua");
            items.setToDefault("NextWorkReturnQua");
            items.setToDefault("DVTAcceptQua");
            items.updateAll("itemid=?", itemid);

            QC_Items qc_items = new QC_Items();
            qc_items.setSheetID(SheetIDuu);
            qc_items.setOpTime(DateUtils.getDate());
            // Float.parseFloat throws on empty or non-numeric text. That exception goes to the
            // catch below and is shown in a dialog.
            qc_items.setWeight(Float.parseFloat(check.getWeight()));
            qc_items.setCpQua(Float.parseFloat(check.getLp()));
            qc_items.setInfQua(Float.parseFloat(check.getCp()));
            qc_items.setBadQua(Float.parseFloat(check.getGf()) + Float.parseFloat(check.getLf()));
            qc_items.setRepairQua(0);
            qc_items.setReworkQua(0);
            qc_items.setWBadQua(Float.parseFloat(check.getGf()));
            qc_items.setMBadQua(Float.parseFloat(check.getLf()));
            qc_items.setDVTAcceptQua(Float.parseFloat(check.getRb()));
            qc_items.setNextWorkReturnQua(StringUtils.stringToFloat("0"));
            qc_items.setReasonID(StringUtils.stringisEmpty(check.getBadInfResouceID()));
            qc_items.setReasonDesc(StringUtils.stringisEmpty(check.getBadInfResouceName()));
            qc_items.setDutyAffiliationName(StringUtils.stringisEmpty(check.getResponsibilityName()));
            qc_items.setDutyAffiliationID(StringUtils.stringisEmpty(check.getResponsibilityID()));

            qc_items.setDutyAffiliationPeopleName(StringUtils.stringisEmpty(check.getResponsName()));
            qc_items.setDutyAffiliationPeopleID(StringUtils.stringisEmpty(check.getResponsNameID()));
            qc_items.setRemarks(StringUtils.stringisEmpty(check.getRemark()));
            qc_items.setBacklevel(check.getCode());
            qc_items.setBacklevelName(check.getContent());
            qc_items.setBacklevelID(check.getID());
            qc_items.setJProjectItemID(check.getFangAnID());
            qc_items.setCompletedName(check.getCompletedName());
            qc_items.setCompletedCode(check.getCompletedCode());
            qc_items.setCompletedID(check.getCompletedID());
            qc_items.updateAll("itemid=?", itemid);
            // The old KPI rows for this entry and check type are deleted, and one row per current
            // plan line is inserted under the same itemid.
            DataSupport.deleteAll(QC_ItemsKPI.class, " itemid=? and ichecktype=?", itemid, iCheckType + "");
            List<QInspectionPlanItems.ResultDt> datalist = inspectionPlanItems.getListData();
            if (datalist.size() > 0) {
                for (int i = 0; i < datalist.size(); i++) {
                    QInspectionPlanItems.ResultDt model = datalist.get(i);
                    QC_ItemsKPI kpi = new QC_ItemsKPI();
                    kpi.setChkItemCode(model.getChkItemCode());
                    kpi.setChkItemName(model.getChkItemName());
                    kpi.setItemID(itemid);
                    kpi.setUpperLimit(model.getUpperLimit());
                    kpi.setLowerLimit(model.getLowerLimit());
                    kpi.setQC_KPI_Code(model.getQC_KPI_Code());
                    kpi.setQC_KPI_Name(model.getQC_KPI_Name());
                    kpi.setProjectItemID(model.getItemsID());
                    kpi.setiCheckType(iCheckType + "");
                    kpi.setImageLocalURL(model.getImageURL());
                    kpi.setProjectItemRemark(model.getProjectItemRemark());
                    if (model.getIsOK().equals(Qc_final_main_Activity.def)) {
                        kpi.setChkValue("");
                        kpi.setIsOK(Qc_final_main_Activity.def);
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
                    // A save result message is shown once for each KPI row.
                    boolean isok = kpi.save();
                    if (isok) {
                        MsgUtil.alertCenter(QCFinalEdit.this, "保存成功！");
                    } else {
                        MsgUtil.alertCenter(QCFinalEdit.this, "保存失败！");
                    }
                }
            }

            // Clearing itemid before clearData and the reload means the next add or save needs a
            // fresh pick from the popup.
            itemid = "";
            clearData();
            updateSelData();
            checkPostion(0);
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"修改数据错误提示", ex.getLocalizedMessage(), "确定"});
        } finally {
            EventBus.getDefault().post(new ProcState(true));
        }
    }

    private void updateSelData() {
        // Rebuilds listtag from the database for SheetIDuu and refreshes the bottom badge. When
        // the header row exists, check's MakingID, CenterID and AllMessage are refreshed from it.
        // Errors are shown in a dialog and leave listtag as far as it got.
        try {
            listtag.clear();
            List<QC_Sheet> qc_SheetList = DataSupport.where("sheetid=?", SheetIDuu).find(QC_Sheet.class);
            if (qc_SheetList.size() > 0) {
                QC_Sheet qc_sheet = qc_SheetList.get(0);
                check.setMakingID(qc_sheet.getMakingID());
                check.setCenterID(qc_sheet.getCenterID());
                check.setAllMessage(qc_sheet.getAllMessage());
            }
            List<QC_Items> qc_items = DataSupport.where("sheetid=?", SheetIDuu).find(QC_Items.class);
            listtag.addAll(qc_items);
            setBottomBadgeView(listtag.size() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialog(QCFinalEdit.this, new String[]{"修改查询填充数据错误提示", ex.getLocalizedMessage(), "确定"});
        }
    }

    /**
     * Sections in menu order, built in initData. Its indices are the ones hard-coded by
     * checkPostion, showLeftTag, clearLeftTag and the right-click handler.
     */
    List<QcList> list_Qc = new ArrayList<QcList>();
}
