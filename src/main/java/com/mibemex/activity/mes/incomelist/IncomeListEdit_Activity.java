/*
 * Drives a two-pane screen for entering or editing inspection counts (good, inferior, two kinds of
 * waste, concession, weight) against one income list record, where picking a page in the left menu
 * fills the shared right-hand list through one of five helper objects. Every page writes into the
 * single `check` object, `countNumberCheck` validates it, and `showCheckLcf` renders it as a
 * summary line and badge. In insert mode each validated entry becomes an in-memory
 * `IncomeListPlanItems` in `listtag`, and `saveData` later stores the record, its plan items and
 * their KPI rows with LitePal on an IO thread, then recomputes the matching `IncomeListSheet`
 * total. In update mode the user first picks a stored plan item from a popup, which sets `itemid`
 * and loads its values into `check`; `updateData` then rewrites that row and its KPI rows in place
 * and `notifyData` reloads `listtag` from the database. `initData` relies on `handlerParams`
 * having already set `StateType` and `incomeListItems`.
 */
package com.mibemex.activity.mes.incomelist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Concessions_Level;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.InspectionPlanItems;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.QcProjectList;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Remark_List;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Waste;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.WasteDefectiveGoods;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Check;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IncomeListItems;
import com.mibemex.model.IncomeListItemsKPI;
import com.mibemex.model.IncomeListPlanItems;
import com.mibemex.model.IncomeListSheet;
import com.mibemex.model.QConcessions_Level;
import com.mibemex.model.QInspectionPlanItems;
import com.mibemex.model.QWaste;
import com.mibemex.model.QWasteDefectiveGoods;
import com.mibemex.model.umodel;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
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
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//修改记录
public class IncomeListEdit_Activity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Two-pane menu: its left ListView selects the page and its right ListView is shared by all
     * page helpers; it also owns the search box.
     */
    private LinerLayoutMenu linerLayoutMenu;
    private TextView buttonlcf;
    private ImageButton floatingActionButton;
    private BadgeView bottombageView;
    private BadgeView leftbadgeView;
    TextView tv_lcf;
    private TextView btn_seelcf;
    private TextView btn_seelog;
    private Waste waste;//前表 废次原因
    private Concessions_Level concessions_level;//前表 让步等级
    private WasteDefectiveGoods wasteDefectiveGoods;//前表 录入数字
    private InspectionPlanItems inspectionPlanItems;//后表 检查项目
    private Remark_List remark_List;//备注
    private TextView right_tip;
    private TextView right_tv_plan;
    private MyAdapter myAdapter;
    /**
     * Detail rows. In insert mode these are unsaved entries built by `saveInListData`; in update
     * mode they come from the record's plan list and are rebuilt from the database by
     * `notifyData`.
     */
    private List<IncomeListPlanItems> listtag = new ArrayList<>();
    /**
     * The entry currently on screen. Every page, click handler and save path reads or writes this
     * one object, and `clearData` resets it between entries.
     */
    Check check = new Check();
    /**
     * Either "insert" or "update" from the start parameters. Most checks test `!"insert"`, so any
     * other value is treated like update there, although `initData` sets up neither mode for it.
     */
    String StateType = "";
    private String stateText = "";
    /**
     * Index of the visible left page (0 to 4). It is static, so it is shared by every instance of
     * this activity. The search watcher and the right-list click handlers read it to decide which
     * helper's data a click or filter belongs to.
     */
    public static int positionx = 0;
    private ListView right_lv;
    private ListView left_lv;
    private ArrayList<umodel> left_list = new ArrayList<>();
    /**
     * The order is fixed: `checkPostion`, `showLeftTag`, `clearLeftTag` and `MyAdapter` all use
     * index 0 for quantities, 1 for the waste reason, 2 for the concession level, 3 for the
     * inspection items and 4 for the remark.
     */
    String[] leftmenu = {"良次废数量", "废次品原因", "让步等级", "检验项目", "备注"};
    private IncomeListItems incomeListItems;
    /**
     * Id of the stored detail row chosen for editing in update mode. An empty value means no row
     * has been chosen yet; `updateData` clears it after a successful save.
     */
    private String itemid;
    /**
     * Ensures the detail popup opens automatically only on the first focus gain.
     */
    private boolean isupdateShow;
    /**
     * Kept so `onDestroy` can cancel a `saveData` that is still running.
     */
    private Subscription subscription;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.incomelistedit);
        linerLayoutMenu = findViewById(R.id.linerLayoutMenu);
        buttonlcf = findViewById(R.id.btn_lcf);
        tv_lcf = findViewById(R.id.tv_lcf);
        floatingActionButton = findViewById(R.id.fab_add_comment);
        btn_seelcf = findViewById(R.id.btn_seelcf);
        right_tip = findViewById(R.id.right_tip);
        btn_seelog = findViewById(R.id.btn_seelog);
        right_tv_plan = findViewById(R.id.right_tv_plan);
        // Two badges: `leftbadgeView` shows the entry's total on the floating button, and
        // `bottombageView` shows the detail-row count on the view-details button.
        leftbadgeView = new BadgeView(this, floatingActionButton);
        bottombageView = new BadgeView(this, btn_seelcf);
        right_lv = linerLayoutMenu.getRightListView();
        left_lv = linerLayoutMenu.getLeftListView();
        waste = Waste.width(this, right_lv);
        concessions_level = Concessions_Level.width(this, right_lv);
        wasteDefectiveGoods = WasteDefectiveGoods.width(this, right_lv);
        inspectionPlanItems = InspectionPlanItems.width(this, right_lv);
        remark_List = Remark_List.width(this, right_lv);//备注数据初始化
        // Each left row starts with quantity "0" and empty content. The content is later filled
        // with the chosen reason or level so that `MyAdapter` can show it as a tag.
        for (int i = 0; i < leftmenu.length; i++) {
            umodel umodel = new umodel();
            umodel.setName(leftmenu[i]);
            umodel.setlQua("0");
            umodel.setContent("");
            left_list.add(umodel);
        }
        myAdapter = new MyAdapter(this, left_list, R.layout.leftlistview_items);
        left_lv.setAdapter(myAdapter);
    }

    /**
     * Request code used to recognise the photo result in `onActivityResult`.
     */
    public final int TuPianResult = 1116;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == TuPianResult) {
            String urlImagePath = data.getStringExtra("urlImagePath");//相机拍的照片路径
            String projectItemID = data.getStringExtra("projectitmeid");
            inspectionPlanItems.setImageUrl(projectItemID, urlImagePath);
        }
    }

    @Override
    protected void handlerParams(Object data) {
        super.handlerParams(data);
        try {
            if (data instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) data;
                StateType = map.get("StateType") + "";
                incomeListItems = JSONUtil.parse(JSONUtil.toJson(map.get("incomeitems")), IncomeListItems.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            check.setAllMessage(incomeListItems.getInfoContent());
            setmLeftBtn("返回");
            if ("insert".equals(StateType)) {
                stateText = "录入";
                setTitle("收入单录入");
                floatingActionButton.setImageResource(R.drawable.add);
                check.setFangAnID(incomeListItems.getDefProjectSheetID());
                buttonlcf.setVisibility(View.VISIBLE);
                linerLayoutMenu.setChildClickable(true);
            } else if ("update".equals(StateType)) {
                setTitle("收入单修改");
                stateText = "修改";
                buttonlcf.setVisibility(View.GONE);
                floatingActionButton.setImageResource(R.drawable.gou);
                // In update mode the bottom badge shows how many stored detail rows the record
                // has.
                listtag.addAll(incomeListItems.getCommentPlanList());
                setBottomBadgeView(listtag.size() + "");
                // While no row is chosen, tapping the right pane only prompts the user and opens
                // the detail popup.
                linerLayoutMenu.setChildClickable(false)
                        .setChildClickableListener(new LinerLayoutMenu.ChildClickableListener() {
                            @Override
                            public void onClickableListener() {
                                if (StringUtils.stringisEmpty(itemid).isEmpty()) {//项目ID为空
                                    MsgUtil.alertCenter(MainApplication.getContextObject(), "请先选择修改的明细条目");
                                    showPOPlistview();
                                }
                            }
                        });
            }
            // Every start opens the quantity page, whatever the mode.
            checkPostion(0);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /*****************************************
     * 绑定事件
     *****************************************/
    @Override
    protected void initListener() {
        // Wires the buttons, the search box, the quantity animation callback, the right and left
        // menu clicks, the long-press numeric entry and the remark callback. All of them act on
        // `check` and `positionx`.
        super.initListener();
        buttonlcf.setOnClickListener(this);
        btn_seelcf.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        btn_seelog.setOnClickListener(this);
        right_tv_plan.setOnClickListener(this);
        // The search text replaces `stateText` and only filters on the reason page (1) and the
        // concession page (2). Other pages ignore it.
        linerLayoutMenu.getSearchEditText().addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
                stateText = s.toString();
                if (positionx == 1) {//废次品原因
                    waste.serchStr(stateText);
                } else if (positionx == 2) {//让步等级
                    concessions_level.serchStr(stateText);
                }
            }
        });
        /****************
         * 主页面录入数据接口
         * ****************/
        //控件内数量加减回调
        wasteDefectiveGoods.setOnCicleAddAndSubViewListener(new WasteDefectiveGoods.onListViewReusltData() {
            @Override
            public boolean onCicleAddAndSubView(View cicleAddAndSubView, int stype) {
                // `end` receives the badge's window coordinates and `location` the control's;
                // `MoveAnim` animates between the two points.
                int end[] = new int[2];
                leftbadgeView.getLocationInWindow(end);
                int[] location = new int[2];
                cicleAddAndSubView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                BadgeView textView = new BadgeView(IncomeListEdit_Activity.this);
                textView.show();
                if (stype == 0) {
                    textView.setText("-1");
                } else {
                    textView.setText("+1");
                }
                UIUtils.MoveAnim(textView, location, end, IncomeListEdit_Activity.this, new UIUtils.onAnimationEndListener() {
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
        linerLayoutMenu.setMenuListClick(new LinerLayoutMenu.ItemClickListener() {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, final int position, long id, LinerLayoutMenu.StateClick stateClick) {
                if (stateClick == LinerLayoutMenu.StateClick.LeftClick) {
                    checkPostion(position);
                } else if (positionx == 1) {//废次品原因
                    List<QWaste.ResultDt> dtList = waste.getListDataNews();
                    QWaste.ResultDt data = dtList.get(position);
                    check.setBadInfResouceID(StringUtils.stringisEmpty(data.getID()));
                    check.setBadInfResouceName(StringUtils.stringisEmpty(data.getName()));
                    checkPostion(2);
                } else if (positionx == 2) {// 让步等级
                    List<QConcessions_Level.ResultDt> dtList = concessions_level.getListDataNews();
                    QConcessions_Level.ResultDt data = dtList.get(position);
                    String ID = StringUtils.stringisEmpty(data.getID() + "");
                    String Code = StringUtils.stringisEmpty(data.getCode());
                    String Content = StringUtils.stringisEmpty(data.getContent());
                    check.setID(ID);
                    check.setCode(Code);
                    check.setContent(Content);
                    checkPostion(3);
                }
            }

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id, LinerLayoutMenu.StateClick stateClick) {
                if (stateClick == LinerLayoutMenu.StateClick.RightClick) {
                    if (positionx == 0) {//废数量
                        final List<QWasteDefectiveGoods> listDataNews = wasteDefectiveGoods.getListDataNews();
                        String defQua = StringUtils.subNumberText(listDataNews.get(position).getTypeQua());
                        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                            @Override
                            public void OnNumberChangerLisener(String num) {
                                // The typed value is shown on the row's add/subtract control at
                                // once, even when the branch below does not store it.
                                CicleAddAndSubView clicle = (CicleAddAndSubView) view.findViewById(R.id.addsubview);
                                clicle.setNum(StringUtils.stringToFloat(num));
                                QWasteDefectiveGoods good = listDataNews.get(position);
                                //更新原数据
                                if (Integer.parseInt(good.getTypeID()) == position) {
                                    listDataNews.get(position).setTypeQua(num);
                                    setLcfData();//更新刷新数据
                                }
                            }
                        }, IncomeListEdit_Activity.this, defQua, "输入数量");
                    }

                }
                return false;
            }
        });
        // Saving on the remark page only stores the text in `check`; it is written to the database
        // with the rest of the entry.
        remark_List.setRemarkListener(new Remark_List.onRearmkSavelistener() {
            @Override
            public void onReamrkSave(String str) {
                check.setRemark(str);
            }
        });
    }

    @Override// 当Activity获取或失去焦点时被回调
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 修改模式下首次获得焦点时弹出明细列表
        if (hasFocus && !isupdateShow && !StateType.equals("insert")) {
            showPOPlistview();
            // The flag is set right after the first automatic popup, so later focus changes, such
            // as closing a dialog, do not reopen it.
            isupdateShow = true;
        }
    }

    /**
     * 显示明细列表
     **/
    private void showPOPlistview() {
        // With no detail rows, a message is shown instead of an empty popup.
        if (listtag.size() == 0) {
            MsgUtil.alertCenter(MainApplication.getContextObject(), "没有明细数据！");
        } else {
            String str = "明细列表(右滑删除)";
            if (!StateType.equals("insert")) {
                str = "点击修改（右滑删除)";
            }
            // The popup lists `listtag` with the `qc_final_luru_items2` layout and is centred on
            // the first row of the left menu. Its callbacks handle right-swipe deletion and,
            // outside insert mode, selecting a row for editing.
            DialogUtil.showListPOP(this, str, listtag, R.layout.qc_final_luru_items2, new DialogUtil.onListViewListenerPOP<IncomeListPlanItems>() {
                @Override
                public void OnListView(final ListView listView, final PopupWindow dialog) {
                    SlideCutListView slideCutListView = (SlideCutListView) listView;
                    slideCutListView.setRemoveListener(new SlideCutListView.RemoveListener() {

                        @Override
                        public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                            // Only a right swipe deletes; other directions are ignored.
                            switch (direction) {
                                case RIGHT:
                                    // In insert mode nothing is stored yet, so the row is only
                                    // removed from memory. The popup closes when the last row
                                    // goes.
                                    if ("insert".equals(StateType)) {
                                        listtag.remove(position);
                                        DialogUtil.DialogAdapterPoP p = (DialogUtil.DialogAdapterPoP) listView.getAdapter();
                                        p.notifyDataSetChanged();
                                        setBottomBadgeView(listtag.size() + "");
                                        if (listtag.size() == 0) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    } else {
                                        if (listtag.size() > 0) {
                                            IncomeListPlanItems plan = listtag.get(position);
                                            // Outside insert mode the row is deleted from the
                                            // database by its id. The returned count of deleted
                                            // rows decides between success and failure.
                                            int qC_Sheet = DataSupport.delete(IncomeListPlanItems.class, plan.getId());
                                            if (qC_Sheet > 0) {
                                                MsgUtil.alertCenter(IncomeListEdit_Activity.this, "删除成功！");
                                                // `notifyData` reloads `listtag` from the database
                                                // and also clears the form, so the size check below
                                                // counts what is really stored.
                                                notifyData();
                                                if (listtag.size() == 0) {
                                                    // When the last detail row is gone, the parent
                                                    // `IncomeListItems` row is deleted as well and the
                                                    // screen closes.
                                                    DataSupport.delete(IncomeListItems.class, incomeListItems.getId());
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    finish();
                                                } else {
                                                    DialogUtil.DialogAdapterPoP p = (DialogUtil.DialogAdapterPoP) listView.getAdapter();
                                                    p.notifyDataSetChanged();
                                                    setBottomBadgeView(listtag.size() + "");
                                                }
                                            } else {
                                                MsgUtil.alertCenter(IncomeListEdit_Activity.this, "删除失败！");
                                            }
                                        }

                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    });
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Selecting works only outside insert mode. It records the row id in
                            // `itemid`, rebuilds the inspection page from the row's KPI rows,
                            // copies the row's values into `check`, and makes the right pane
                            // clickable.
                            if (!"insert".equals(StateType)) {
                                List<QInspectionPlanItems.ResultDt> resultDtList = new ArrayList<>();
                                itemid = listtag.get(position).getId() + "";
                                List<IncomeListItemsKPI> itemsKPIs = listtag.get(position).getCommentList();
                                // Each stored KPI becomes an inspection row. `ProjectItemID` feeds
                                // both `ItemsID` and `ProjectItemID`, and the stored local image
                                // path becomes the row's image URL.
                                for (IncomeListItemsKPI dt : itemsKPIs) {
                                    QInspectionPlanItems.ResultDt resultDt = new QInspectionPlanItems.ResultDt();
                                    resultDt.setChkItemCode(dt.getChkItemCode());
                                    resultDt.setChkItemName(dt.getChkItemName());
                                    resultDt.setCheckValue(dt.getChkValue());
                                    resultDt.setIsOK(dt.getIsOK());
                                    resultDt.setItemsID(dt.getProjectItemID());
                                    resultDt.setCheckItemRemark(dt.getItemRemark());
                                    resultDt.setLowerLimit(dt.getLowerLimit());
                                    resultDt.setProjectItemID(dt.getProjectItemID());
                                    resultDt.setQC_KPI_Code(dt.getQC_KPI_Code());
                                    resultDt.setQC_KPI_Name(dt.getQC_KPI_Name());
                                    resultDt.setUpperLimit(dt.getUpperLimit());
                                    resultDt.setImageURL(dt.getImageLocalURL());
                                    resultDt.setToolsID(dt.getToolsid());
                                    resultDt.setToolsName(dt.getToolsName());
                                    resultDt.setiCheckType(dt.getiCheckType());
                                    resultDt.setProjectItemRemark(dt.getProjectItemRemark());
                                    resultDtList.add(resultDt);
                                }
                                inspectionPlanItems.setListData(resultDtList);
                                IncomeListPlanItems items = listtag.get(position);
                                // This uses the same field pairing as `saveInListData`, in
                                // reverse: Lp with CpQua, Cp with InfQua, Gf with WBadQua, Lf with
                                // MBadQua and Rb with DVTAcceptQua. A value that is saved and
                                // reloaded therefore comes back in the same box.
                                check.setLp(items.getCpQua() + "");
                                check.setCp(items.getInfQua() + "");
                                check.setGf(items.getWBadQua() + "");
                                check.setLf(items.getMBadQua() + "");
                                check.setRb(items.getDVTAcceptQua() + "");
                                check.setWeight(items.getWeight() + "");
                                check.setBadInfResouceID(StringUtils.stringisEmpty(items.getReasonID()));
                                check.setBadInfResouceName(StringUtils.stringisEmpty(items.getReasonDesc()));
                                // The duty section id and name fill both the making and
                                // responsibility fields of `check`, while the work name is
                                // emptied.
                                check.setMakingID(items.getDutyAffiliationID());
                                check.setWorkName("");
                                check.setDisplayWorkName(items.getDutyAffiliationName());
                                check.setResponsibilityName(items.getDutyAffiliationName());//责任工段
                                check.setResponsibilityID(items.getDutyAffiliationID());
                                check.setResponsName(items.getDutyAffiliationPeopleName());//负责人
                                check.setResponsNameID(items.getDutyAffiliationPeopleID());//负责人id
                                check.setID(items.getBacklevelID());//让步等级编号
                                check.setCode(items.getBacklevel());//让步等级
                                check.setContent(items.getBacklevelName());//让步等级名称
                                check.setRemark(items.getRemarks());//备注
                                // The row's `ProjectItemID` holds the plan id that the save paths
                                // copied from `check.getFangAnID()`, so the plan is restored here.
                                check.setFangAnID(items.getProjectItemID());//方案id
                                // The summary is redrawn and the quantity page reopened before
                                // `updateListData`, which loads the row's counts into the quantity
                                // controls.
                                showCheckLcf();
                                checkPostion(0);
                                showLeftTag();
                                wasteDefectiveGoods.updateListData(items);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                linerLayoutMenu.setChildClickable(true);
                            }
                        }
                    });
                }

                @Override
                public void OnConvert(ViewHolder holder, final int position, IncomeListPlanItems map, PopupWindow dialog) {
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
                    holder.setText(R.id.tv_level, StringUtils.stringisEmpty(listtag.get(position).getBacklevelName()));//让步等级
                }

                @Override
                public void OnDialogView(View view, PopupWindow dialog) {
                    view.findViewById(R.id.dialog_tv_enter).setVisibility(View.GONE);
                    view.findViewById(R.id.img_line).setVisibility(View.GONE);
                }
            }).showAtLocation(linerLayoutMenu.getLeftListView().getChildAt(0), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置录入信息
     */
    public void setLcfData() {
        wasteDefectiveGoods.setCheckData(check);
        showCheckLcf();
    }

    @Override
    public void onClick(View v) {
        if (v == buttonlcf) {//检验录入数量，保存接收数据
            if (StateType.equals("insert")) {
                // If rows are already listed, only those are saved and the entry currently on
                // screen is not added. With an empty list, the screen entry must first pass
                // validation and is saved as the only row.
                if (listtag.size() > 0) {
                    saveData();
                } else {
                    if (countNumberCheck()) {
                        saveInListData();
                        saveData();
                    }
                }
            }
        } else if (v == floatingActionButton) {
            // In update mode nothing is saved until a detail row has been chosen in the popup.
            if (!StateType.equals("insert")) {//判断itemid是否为空
                if (StringUtils.stringisEmpty(itemid).isEmpty()) {//项目ID为空
                    MsgUtil.alertCenter(MainApplication.getContextObject(), "请点击明细列表选择修改的明细条目");
                    showPOPlistview();
                    return;
                }
            }
            if (countNumberCheck()) {
                // After being added, the entry is cleared and the quantity page reopened, ready
                // for the next entry.
                if (StateType.equals("insert")) {
                    saveInListData();//添加到明细
                    setBottomBadgeView(listtag.size() + "");
                    MsgUtil.alertCenter(MainApplication.getContextObject(), "已添加到明细列表！");
                    clearData();
                    checkPostion(0);
                } else if (countNumberCheck()) {//修改进货数据
                    updateData();
                    // `updateData` has already reloaded `listtag`, so a record with a single
                    // detail row closes the screen after its edit.
                    if (listtag.size() == 1) {
                        finish();
                    } else {
                        // `itemid` is empty only when `updateData` finished its main path. Then
                        // the right pane is locked again until another row is picked; after an
                        // exception it stays editable.
                        if (StringUtils.stringisEmpty(itemid).isEmpty()) {
                            linerLayoutMenu.setChildClickable(false);
                        }
                    }
                }
            }
        } else if (v == btn_seelcf) {
            showPOPlistview();
        } else if (v == btn_seelog) {
            // Shows the record's info text, copied into `check` by `initData`, rendered as HTML.
            DialogUtil.ShowAlertDialog(this, "产品信息", StringUtils.stringToHtml(check.getAllMessage()), "关闭");
        } else if (v == right_tv_plan) {
            QcProjectList.QcProjectPoP(this, left_lv, new QcProjectList.onItemClick() {
                @Override
                public void onItemClick(String projectID, String projectName) {
                    // The plan is replaced only when the chosen project differs from the current
                    // one. The inspection helper is told to reload, and the inspection page is
                    // reopened with the new plan id.
                    if (!StringUtils.stringisEmpty(projectID).equals(check.getFangAnID())) {
                        check.setFangAnID(projectID);
                        inspectionPlanItems.setRefashPlan(true);
                        checkPostion(3);
                        Snackbar.make(findViewById(com.selvenor.R.id.toolbar), "已更换新方案:" + projectName, Snackbar.LENGTH_SHORT).setActionTextColor(Color.GREEN).show();
                    } else {
                        Snackbar.make(findViewById(com.selvenor.R.id.toolbar), "当前方案与选择方案相同无需更换！", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 添加进明细列表数据
     ***/
    private void saveInListData() {
        // Builds one unsaved detail row from `check` and appends it to `listtag`; nothing reaches
        // the database until `saveData`. The quantities are parsed as floats. Bad quantity is the
        // sum of both waste kinds, e.g. gf 2 and lf 3 give BadQua 5. Repair, rework and
        // next-process return are always 0, and CheckQua is always "1".
        float lp = StringUtils.stringToFloat(check.getLp());
        float cp = StringUtils.stringToFloat(check.getCp());
        float gf = StringUtils.stringToFloat(check.getGf());
        float lf = StringUtils.stringToFloat(check.getLf());
        float rb = StringUtils.stringToFloat(check.getRb());
        float weight = StringUtils.stringToFloat(check.getWeight());
        IncomeListPlanItems qc_items = new IncomeListPlanItems();
        qc_items.setCreateTime(DateUtils.getDate());//创建时间
        qc_items.setUnCpQua("");
        // This remark is replaced further down by the one from `check`.
        qc_items.setRemarks(StringUtils.stringisEmpty(qc_items.getRemarks()));//备注
        qc_items.setCheckQua("1");//检验数
        qc_items.setOpTime(DateUtils.getDate());//操作时间
        qc_items.setWeight(weight);
        qc_items.setCpQua(lp);
        qc_items.setInfQua(cp);
        qc_items.setBadQua(gf + lf);
        qc_items.setRepairQua(0);
        qc_items.setReworkQua(0);
        qc_items.setWBadQua(gf);
        qc_items.setMBadQua(lf);
        qc_items.setDVTAcceptQua(rb);
        qc_items.setNextWorkReturnQua(0);
        qc_items.setReasonID(StringUtils.stringisEmpty(check.getBadInfResouceID()));
        qc_items.setReasonDesc(StringUtils.stringisEmpty(check.getBadInfResouceName()));
        qc_items.setiGoodsType("");//货品类型
        qc_items.setiGoodsTypeName("");//货品类型名称
        qc_items.setLcfName("");
        qc_items.setDutyAffiliationID(StringUtils.stringisEmpty(check.getResponsibilityID()));
        qc_items.setDutyAffiliationName(StringUtils.stringisEmpty(check.getResponsibilityName()));
        qc_items.setRemarks(StringUtils.stringisEmpty(check.getRemark()));
        qc_items.setDutyAffiliationPeopleID(StringUtils.stringisEmpty(check.getResponsNameID()));
        qc_items.setDutyAffiliationPeopleName(StringUtils.stringisEmpty(check.getResponsName()));
        qc_items.setBacklevel(check.getCode());
        qc_items.setBacklevelName(check.getContent());
        qc_items.setBacklevelID(check.getID());
        qc_items.setProjectItemID(check.getFangAnID());//方案id
        // KPI rows are copied from the inspection page into the list returned by `getCommentList`;
        // `saveData` later saves that same list per plan item.
        List<QInspectionPlanItems.ResultDt> datalist = inspectionPlanItems.getListData();//KPI
        List<IncomeListItemsKPI> qc_itemsKPIs = qc_items.getCommentList();
        for (int i = 0; i < datalist.size(); i++) {
            QInspectionPlanItems.ResultDt model = datalist.get(i);
            IncomeListItemsKPI kpi = new IncomeListItemsKPI();
            kpi.setChkItemCode(model.getChkItemCode());
            kpi.setChkItemName(model.getChkItemName());
            kpi.setUpperLimit(model.getUpperLimit());
            kpi.setLowerLimit(model.getLowerLimit());
            kpi.setQC_KPI_Code(model.getQC_KPI_Code());
            kpi.setQC_KPI_Name(model.getQC_KPI_Name());
            kpi.setProjectItemID(model.getItemsID());//当前行id
            kpi.setImageLocalURL(model.getImageURL());
            kpi.setProjectItemRemark(model.getProjectItemRemark());
            // For rows whose IsOK equals `Qc_final_main_Activity.def`, the value, tools and item
            // remark are stored empty and only the status is kept. Other rows keep what was
            // entered.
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
            qc_itemsKPIs.add(kpi);
        }
        listtag.add(qc_items);
    }

    /***
     * 修改保存
     */
    private void updateData() {
        // Rewrites the chosen row in place. First the record's plan id is updated. Then the row's
        // numeric columns are reset and rewritten, and finally its KPI rows are replaced.
        try {
            /*****************************************************
             * 判断条件
             *****************************************************/
            if (StringUtils.stringisEmpty(itemid).isEmpty()) {
                MsgUtil.alertCenter(MainApplication.getContextObject(), "请选择修改的明细条目");
                return;
            }
            /*****************************************************
             * 修改主表
             *****************************************************/
            incomeListItems.setDefProjectSheetID(check.getFangAnID());
            // Only the default project sheet id of the parent record changes here, and it is taken
            // from the current plan in `check`.
            incomeListItems.update(incomeListItems.getId());
            /*****************************************************
             * 修改明细表
             *****************************************************/
            IncomeListPlanItems items = new IncomeListPlanItems();
            // LitePal's `updateAll` skips fields that still hold their default value, so a
            // quantity lowered to 0 would not be written. These columns are therefore first
            // explicitly set back to their defaults with `setToDefault`, and the new values are
            // written next.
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
            items.updateAll("id=?", itemid);
            IncomeListPlanItems qc_items = new IncomeListPlanItems();
            qc_items.setOpTime(DateUtils.getDate());//操作时间
            // These use `Float.parseFloat`, so an empty or non-numeric quantity throws at this
            // point, after the reset above has already been stored. The catch then shows the error
            // dialog.
            qc_items.setWeight(Float.parseFloat(check.getWeight()));
            qc_items.setCpQua(Float.parseFloat(check.getLp()));
            qc_items.setInfQua(Float.parseFloat(check.getCp()));
            // BadQua is again the sum of the two waste kinds, matching `saveInListData`.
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
            qc_items.setProjectItemID(check.getFangAnID());//方案id
            qc_items.updateAll("id=?", itemid);
            /*****************************************************
             * KPI 删除重新新增子表
             *****************************************************/
            DataSupport.deleteAll(IncomeListItemsKPI.class, " IncomeListPlanItems_ID=? ", itemid);//将修改的id清除再增加
            List<QInspectionPlanItems.ResultDt> datalist = inspectionPlanItems.getListData();//KPI
            if (datalist.size() > 0) {
                for (int i = 0; i < datalist.size(); i++) {
                    QInspectionPlanItems.ResultDt model = datalist.get(i);
                    IncomeListItemsKPI kpi = new IncomeListItemsKPI();
                    kpi.setChkItemCode(model.getChkItemCode());
                    kpi.setChkItemName(model.getChkItemName());
                    kpi.setItemID(itemid);
                    kpi.setUpperLimit(model.getUpperLimit());
                    kpi.setLowerLimit(model.getLowerLimit());
                    kpi.setQC_KPI_Code(model.getQC_KPI_Code());
                    kpi.setQC_KPI_Name(model.getQC_KPI_Name());
                    kpi.setProjectItemID(model.getItemsID());//当前行id
                    kpi.setIncomeListPlanItems_ID(Integer.parseInt(itemid));
                    kpi.setImageLocalURL(model.getImageURL());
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
                    // A success or failure message is shown for each KPI row as it is saved.
                    if (kpi.save()) {
                        MsgUtil.alertCenter(this, "保存成功！");
                    } else {
                        MsgUtil.alertCenter(this, "保存失败！");
                    }
                }
            }
            // Clearing `itemid` means no row is chosen anymore. The caller relies on this to lock
            // the right pane, and `notifyData` then clears the form and reloads the list.
            itemid = "";
            notifyData();//刷新主表里面的数据
            checkPostion(0);//跳转到首页
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"修改数据错误提示", e.getLocalizedMessage(), "确定"});
        }
    }

    /**
     * 通知数据修改后刷新
     */
    private void notifyData() {
        // The form is cleared first; `clearData` resets the plan id from the record that is
        // current before the reload.
        clearData();
        try {
            // Rebuilds listtag from the database: the current record of this sheet and user,
            // with its plan items and their KPI rows.
            listtag.clear();
            List<IncomeListItems> exItemList = DataSupport
                    .where("sheetid=? and usercode=? and id=?", incomeListItems.getSheetID(), incomeListItems.getUserCode(), incomeListItems.getId() + "")
                    .order("id desc")
                    .find(IncomeListItems.class);
            for (IncomeListItems items : exItemList) {
                List<IncomeListPlanItems> planItemsList = DataSupport.where("IncomeListItems_ID=?", items.getId() + "").find(IncomeListPlanItems.class);
                for (IncomeListPlanItems plan : planItemsList) {
                    List<IncomeListItemsKPI> kpis = DataSupport.where("IncomeListPlanItems_ID=?", plan.getId() + "").find(IncomeListItemsKPI.class);
                    plan.setCommentList(kpis);
                }
                items.setCommentPlanList(planItemsList);
            }
            // The record found stays the current one. If none is found, listtag stays empty and
            // incomeListItems is kept.
            if (exItemList.size() > 0) {
                incomeListItems = exItemList.get(0);
                listtag.addAll(incomeListItems.getCommentPlanList());
                setBottomBadgeView("" + listtag.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"修改查询填充数据错误提示", e.getLocalizedMessage(), "确定"});
        }
    }

    private void clearData() {
        // Resets every entry field of `check` to "0" or empty. It also clears the inspection and
        // quantity helpers, and refreshes the left tags, the summary line and the badge.
        check.setLp("0");
        check.setCp("0");
        check.setGf("0");
        check.setLf("0");
        check.setRb("0");
        check.setWeight("0");
        check.setBadInfResouceID("");
        check.setBadInfResouceName("");
        check.setMakingID("");
        check.setWorkName("");
        check.setDisplayWorkName("");
        check.setResponsibilityName("");
        check.setResponsibilityID("");
        check.setResponsName("");//负责人
        check.setResponsNameID("");//负责人id
        check.setID("");//让步等级编号
        check.setCode("");//让步等级
        check.setContent("");//让步等级名称
        check.setRemark("");
        // The plan id returns to the record's default project sheet for the next entry.
        check.setFangAnID(incomeListItems.getDefProjectSheetID());
        inspectionPlanItems.clearData();
        wasteDefectiveGoods.clearListDataNews();
        // The quantity adapter is refreshed only while the quantity page is the visible one.
        if (positionx == 0) {
            wasteDefectiveGoods.notifyAdapter();
        }
        showLeftTag();
        setLcfData();
    }

    /**
     * 判断输入的内容是否合法
     **/
    private boolean countNumberCheck() {
        // The rules are checked in order and the first failure shows one message and returns
        // false. For example, lp 3 with rb 5 fails because the concession count is larger than the
        // good count. An entry with only lp 10 but a chosen reason fails the "waste is 0" rule. rb
        // 1 with no concession code fails the last rule.
        float lp = StringUtils.stringToFloat(check.getLp());
        float cp = StringUtils.stringToFloat(check.getCp());
        float gf = StringUtils.stringToFloat(check.getGf());
        float lf = StringUtils.stringToFloat(check.getLf());
        float rb = StringUtils.stringToFloat(check.getRb());
        float weight = StringUtils.stringToFloat(check.getWeight());
        // The sum is over all six amounts including weight, so an entry that has only a weight
        // passes this rule.
        if (lp + cp + gf + lf + rb + weight == 0) {
            MsgUtil.alertCenter(this, "请至少输入一个数量!");
            return false;
        } else if (lp < rb) {
            MsgUtil.alertCenter(this, "让步数不能大于良品数");
            return false;
        } else if (cp + gf + lf + rb > 0 && StringUtils.stringisEmpty(check.getBadInfResouceID()).equals("")) {
            MsgUtil.alertCenter(this, "废次品让步数量大于0，必须选择废次品原因！");
            return false;
        } else if (cp + gf + lf + rb + weight == 0 && !StringUtils.stringisEmpty(check.getBadInfResouceID()).isEmpty()) {
            MsgUtil.alertCenter(this, "废次品为0,不能选择废次品原因！");
            return false;
        } else if (rb > 0 && StringUtils.stringisEmpty(check.getCode()).isEmpty()) {
            MsgUtil.alertCenter(this, "让步数大于0,必须选择让步等级");
            return false;
        }
        // Adds up the good, inferior, weight, bad and concession amounts of the listed rows into
        // `sumqua`. Rows whose ItemID is contained in `itemid` are left out of the sum.
        float sumqua = 0;
        for (int i = 0; i < listtag.size(); i++) {
            IncomeListPlanItems items = listtag.get(i);
            if (StringUtils.stringisEmpty(items.getItemID()).isEmpty()) {
                sumqua += items.getCpQua() + items.getInfQua() + items.getWeight() + items.getBadQua() + items.getDVTAcceptQua();//全部相加
            } else {
                if (!StringUtils.stringisEmpty(itemid).contains(StringUtils.stringisEmpty(items.getItemID()))) {
                    sumqua += items.getCpQua() + items.getInfQua() + items.getWeight() + items.getBadQua() + items.getDVTAcceptQua();//全部相加，除了明细id存在的
                }
            }
        }
        return true;
    }


    //左边标签
    private void showLeftTag() {
        // Only rows 1 and 2 take content from `check`, namely the reason name and the concession
        // level text; the other rows are left as they are.
        for (int i = 0; i < left_list.size(); i++) {
            if (i == 1) {
                left_list.get(1).setContent(check.getBadInfResouceName());
            } else if (i == 2) {
                left_list.get(2).setContent(check.getContent());
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    //清除标签
    private void clearLeftTag(int i) {
        // Called when a left-row tag is tapped. Index 1 drops the chosen reason and index 2 drops
        // the concession level from `check`; any other index only refreshes the list.
        if (i == 1) {
            check.setBadInfResouceID("");
            check.setBadInfResouceName("");
            left_list.get(1).setContent(check.getBadInfResouceName());
        } else if (i == 2) {
            check.setID("");
            check.setCode("");
            check.setContent("");
            left_list.get(2).setContent(check.getContent());
        }
        myAdapter.notifyDataSetChanged();
    }

    //切换页面
    private void checkPostion(int position) {
        // Switches the right pane to a page. `positionx` is set before the search text is cleared,
        // so the watcher's filter, which fires on that `setText`, goes to the new page. By default
        // the search box is shown and the plan button and tip are hidden; each page then adjusts
        // this.
        myAdapter.setSelectedPosition(position);
        positionx = position;
        linerLayoutMenu.getSearchEditText().setText("");
        right_tv_plan.setVisibility(View.GONE);
        linerLayoutMenu.getSearchEditText().setVisibility(View.VISIBLE);
        right_tip.setVisibility(View.GONE);
        // The quantity page hides the search box and shows the tip.
        if (position == 0) {//数量录入
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            right_tip.setVisibility(View.VISIBLE);
            wasteDefectiveGoods.play();
        } else if (position == 1) {//废次品原因
            // The reason and concession pages are loaded with empty filter values.
            HashMap<String, String> stateMap = new HashMap<>();
            stateMap.put("workid", "");//工段
            stateMap.put("productid", "");//产品id
            stateMap.put("production", "");//产品类型
            stateMap.put("project", "");//检查项目
            waste.play(stateMap);
        } else if (position == 2) {// 让步等级
            HashMap<String, String> stateMap = new HashMap<>();
            stateMap.put("strCondition", "");
            concessions_level.play(stateMap);
        } else if (position == 3) {// 检查项目清单
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            HashMap<String, String> stateMap = new HashMap<>();
            // The inspection list is loaded for the current plan id, and the plan-switch button is
            // shown only on this page.
            stateMap.put("strQcProjectSheetID", StringUtils.stringisEmpty(check.getFangAnID()));//方案id
            stateMap.put("strQcProjectItemID", "");
            inspectionPlanItems.play(stateMap);
            right_tv_plan.setVisibility(View.VISIBLE);
        } else if (position == 4) {// 备注
            linerLayoutMenu.getSearchEditText().setVisibility(View.GONE);
            // The remark page is fed one row holding the current remark, wrapped in a concession
            // result object.
            List<QConcessions_Level.ResultDt> resultDtsList = new ArrayList<>();
            QConcessions_Level.ResultDt resultDt = new QConcessions_Level.ResultDt();
            resultDt.setContent(StringUtils.stringisEmpty(check.getRemark()));
            resultDtsList.add(resultDt);
            remark_List.play(resultDtsList);
        }
        showLeftTag();
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    /**
     * 录入后刷新小圆弧数据
     */
    private void showCheckLcf() {
        // Example: with lp 10, cp 2, gf 1, lf 1.5, rb 0 and weight 0, the badge gets 14.5 and the
        // waste part of the line shows 2.5. That waste value is gf plus lf, parsed back from their
        // formatted strings.
        String lp = StringUtils.SubFloat(check.getLp());
        String cp = StringUtils.SubFloat(check.getCp());
        String gf = StringUtils.SubFloat(check.getGf());
        String lf = StringUtils.SubFloat(check.getLf());
        String rb = StringUtils.SubFloat(check.getRb());
        String weidht = StringUtils.SubFloat(check.getWeight());
        // The badge total includes the weight, the same way `countNumberCheck` does.
        double sumQua = StringUtils.stringToDouble(check.getLp()) + StringUtils.stringToDouble(check.getCp()) + StringUtils.stringToDouble(check.getGf()) + StringUtils.stringToDouble(check.getLf()) + StringUtils.stringToDouble(check.getRb()) + StringUtils.stringToDouble(check.getWeight());
        setBadgeView(sumQua);
        String fp = StringUtils.subNumberText((StringUtils.stringToDouble(gf) + StringUtils.stringToDouble(lf)) + "");//废品=gf+lf
        tv_lcf.setText("良:" + lp + "\t次:" + cp + "\t废:" + fp + "\t让步:" + rb + "\t重量:" + weidht);
    }

    /***
     * 小圆弧替身数据
     */
    private BadgeView setBadgeView(double text) {
        // A total of 0 hides the badge; any other total is shown as formatted text.
        if (leftbadgeView != null) {
            leftbadgeView.setTextColor(Color.WHITE);
            leftbadgeView.setBadgePosition(1);
            leftbadgeView.setAlpha(1);
            leftbadgeView.setBadgeMargin(0, 0);
            if (text == 0) {
                leftbadgeView.setText("0");
                leftbadgeView.hide();
            } else {
                leftbadgeView.setText(StringUtils.subNumberText(text + ""));
                leftbadgeView.show();
            }
        }
        return leftbadgeView;
    }

    /**
     * 底边角标
     */
    private void setBottomBadgeView(String text) {
        // The text is parsed with `Float.parseFloat`, so callers must pass a number; they pass the
        // size of `listtag`. A count of 0 hides the badge.
        if (bottombageView != null) {
            bottombageView.setTextColor(Color.WHITE);
            bottombageView.setBadgePosition(2);
            bottombageView.setAlpha(1);
            bottombageView.setBadgeMargin(0, 0);
            if (Float.parseFloat(text) == 0) {
                bottombageView.setText("0");
                bottombageView.hide();
            } else {
                bottombageView.setText(StringUtils.subNumberText(text));
                bottombageView.show();
            }
        }

    }

    /**************************
     * 数据保存检测收货通知单
     ***************************/

    private void saveData() {
        try {
            subscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    /***
                     * 记录数据保存
                     */
                    incomeListItems.setCommentPlanList(listtag);
                    // If the parent record fails to save, an error is emitted and nothing else
                    // is written.
                    if (incomeListItems.save()) {
                        DataSupport.saveAll(incomeListItems.getCommentPlanList());
                        for (IncomeListPlanItems qc_items : incomeListItems.getCommentPlanList()) {
                            DataSupport.saveAll(qc_items.getCommentList());
                        }
                    } else {
                        subscriber.onError(new Throwable("保存失败"));
                        return;
                    }
                    // The save reports success only if `beginSaveItemData` updated at least one
                    // sheet row.
                    int number = beginSaveItemData(incomeListItems);
                    if (number > 0) {
                        subscriber.onNext("成功");
                    } else {
                        subscriber.onError(new Throwable("保存失败"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUtil.ShowAlertDialogErr(IncomeListEdit_Activity.this, e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(String exItems) {
                            MsgUtil.alert("保存成功");
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }


    }

    /**
     * 更新收货通知单
     **/
    public int beginSaveItemData(IncomeListItems items) {

        /************************************************************
         * 计算现已保存货品数量
         ***********************************************************/
        String sql = "select SUM(i.Qua) as exCount ,e.qua, case when SUM(i.Qua) > CAST(e.qua AS REAL) then '2' else '0' end as state  from IncomeListItems i  inner join IncomeListSheet e on    e.sheetid=i.sheetid and  e.goodsid=i.goodsid and e.snid=i.snid where e.sheetid=? and e.goodsid=? and  e.usercode=? and e.snid=?";
        Cursor cur = DataSupport.findBySQL(sql, items.getSheetID() + "", items.getGoodsID() + "", SystemFields.sysCurrentUsers.get_UserCode() + "", items.getSNID() + "");
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cur, GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData data1 = goodsList.get(0);
            IncomeListSheet sheet = new IncomeListSheet();
            sheet.setSumQua(data1.getExCount());  //总保存和
            sheet.setState(data1.getState());   //状态
            // The sum and state are written to every sheet row with this sheet, goods and SN,
            // without a user filter. The number of updated rows is returned.
            int bool = sheet.updateAll("sheetid=? and goodsid=? and snid=?", items.getSheetID(), items.getGoodsID(), items.getSNID());
            return bool;
        } else {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Draws the left menu rows. Each row shows its name, a removable tag with the chosen reason or
     * level, and a highlight when it is the selected page.
     */
    class MyAdapter extends LinerLayoutMenu.LeftAdapter {
        /**
         * -1 means no row is highlighted until `checkPostion` sets the page.
         */
        private int selectedPosition = -1;

        public MyAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, final int position, Object item) {
            umodel umodel = (umodel) item;
            TextView textView = holder.getView(R.id.text1);
            textView.setText(umodel.getName());
            final TagListView tagListView = (TagListView) holder.getView(R.id.tagview);
            // The quantity row never shows a tag.
            if (position == 0) {
                tagListView.setVisibility(View.GONE);
            } else {
                String context = StringUtils.stringisEmpty(umodel.getContent());
                // Tags are removed before one is added, because row views are reused and would
                // otherwise collect chips.
                tagListView.removeAllViews();
                // With empty content a tag is still added, but the list is hidden.
                if (context.isEmpty()) {
                    tagListView.addTag(new Tag(position, context));
                    tagListView.setVisibility(View.GONE);
                } else {
                    tagListView.addTag(new Tag(position, context));
                    tagListView.setVisibility(View.VISIBLE);
                }
            }
            tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    // Tapping the tag clears that selection from `check` and removes the chip.
                    clearLeftTag(position);
                    tagListView.removeTag(tag);
                }
            });
            LinearLayout cardView = holder.getView(R.id.lltroot);
            // The selected page's row gets the white background and the selected and pressed
            // states; all other rows use the `bg` colour.
            if (selectedPosition == position) {//位置就是当前项时定义一种颜色
                cardView.setSelected(true);
                cardView.setPressed(true);
                cardView.setBackgroundColor(getResources().getColor(com.selvenor.R.color.white));
            } else {//位置不是当前项定义另一种颜色
                cardView.setSelected(false);
                cardView.setPressed(false);
                cardView.setBackgroundColor(getResources().getColor(com.selvenor.R.color.bg));
            }
        }
    }
}
