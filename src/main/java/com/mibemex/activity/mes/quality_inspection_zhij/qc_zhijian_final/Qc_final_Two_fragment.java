/*
 * Reads grouped quality-inspection records for the current user and the activity's check type from
 * the local LitePal database, and shows them in a list that the search box filters. initData is
 * the entry point: it shows a loading state and calls RxJavaHelper, whose onCall runs the query
 * and builds the models and whose onNext stores them in list2_tag, sets the empty or success state
 * and calls initAdapter. initAdapter builds the list on its first call and after that only hands
 * over new data. Each row's button opens a choice dialog: edit opens QCFinalEdit and reloads
 * afterwards, delete removes the group's rows and reloads, and view shows the stored product
 * message. The iCheckType set in initData is used by the query, the edit intent and the delete.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QC_Items;
import com.mibemex.model.QC_ItemsKPI;
import com.mibemex.model.QC_Sheet;
import com.mibemex.model.Qc_two_frg_model;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Qc_final_Two_fragment extends BaseNetFragment {
    /**
     * Filled by the generated binder; initAdapter also uses it as the input that filters the list.
     */
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;

    /**
     * Null until initAdapter runs for the first time, then reused so that later loads only replace
     * its data.
     */
    SearchRecyclerViewList searchRecyclerViewList;
    /***
     * Check type taken from the activity's "checkType" extra
     */
    private int iCheckType = -1;
    /**
     * Holds the latest list from onNext. Each load replaces it with a new list, and initAdapter
     * passes it to the adapter.
     */
    public List<Qc_two_frg_model> list2_tag = new ArrayList<>();

    @Override
    protected View initView() {
        // The layout must contain et_Search and mRecyclerView, because the binder requires both
        // views.
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);//需要加载的布局View
        return view;
    }

    @Override
    protected void initData() {
        isShowCommit();
        Intent in = getActivity().getIntent();
        // The hosting activity must have been started with extras, or getExtras() returns null
        // here. getInt gives 0 when the "checkType" key is absent.
        iCheckType = in.getExtras().getInt("checkType");

        // The loading overlay stays up until onNext switches it to the empty or success state.
        loadService.showCallback(LoadingCallback.class);

        // onCall produces the list, onNext receives it, and onError receives any failure thrown
        // while building it.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<Qc_two_frg_model>() {
            @Override
            public List<Qc_two_frg_model> onCall() {
                List<Qc_two_frg_model> list2 = new ArrayList<Qc_two_frg_model>();
                // Joins each item to its sheet, keeps only rows matching the check type and
                // operator, and groups by the source sheet and work pair. Each result row
                // therefore sums the quantity columns over every item of every sheet in that
                // group. For example, two sheets for the same source sheet and work with check
                // quantities 5 and 3 give one row with checkquaa 8. Non-aggregated columns such as
                // itemid, sheetid and createtime come from a single row of the group, picked by
                // SQLite.
                String sql = " SELECT qc_items.itemid,qc_items.uncpqua,qc_items.dvtacceptqua,qc_sheet.batno,qc_sheet.chkapplyitemid,qc_sheet.NeedSelCpRes,qc_sheet.GdsName,qc_sheet.materialcardno,qc_sheet.GdsStandard,qc_sheet.EmployeeName,qc_sheet.DevID,qc_sheet.DevName," +
                        " qc_items.createtime, qc_sheet.sourcesheetid,qc_sheet.rfidcode,qc_sheet.mksheetid,qc_sheet.allmessage,qc_sheet.workid, qc_sheet.workname,qc_sheet.qua,qc_sheet.sheetid,\n" +
                        " SUM(qc_items.checkqua)as checkquaa,SUM(qc_items.cpqua)as cpquaa ,SUM(qc_items.infqua)as infquaa , " +
                        "SUM(qc_items.badqua)as badquaa ,SUM(qc_items.repairqua)as repairquaa , " +
                        "SUM(qc_items.reworkqua)as reworkquaa,SUM(qc_items.wbadqua) as wbadquaa ," +
                        "SUM(qc_items.mbadqua)as mbadquaa ,SUM(qc_items.nextworkreturnqua)as nextworkreturnquaa ," +
                        "SUM(qc_items.weight)as weightt \n " +
                        "from qc_items INNER JOIN qc_sheet ON qc_sheet.sheetid = qc_items.sheetid" +
                        " where qc_sheet.ichecktype=?" +
                        " and qc_sheet.operatorid=? group by    " +
                        "qc_sheet.sourcesheetid , qc_sheet.workid order by qc_sheet.id desc";
                // The arguments bind to the two placeholders in order: the check type as text,
                // then the current user's code.
                Cursor cursor = DataSupport.findBySQL(sql, iCheckType + "", "" + SystemFields.sysCurrentUsers.get_UserCode());
                if (cursor != null) {
                    StringBuffer sb=new StringBuffer();
                    while (cursor.moveToNext()) {
                        String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
                        String sourcesheetid = cursor.getString(cursor.getColumnIndex("sourcesheetid"));
                        String mksheetid = cursor.getString(cursor.getColumnIndex("mksheetid"));
                        String workid = cursor.getString(cursor.getColumnIndex("workid"));

                        // These sums are read as floats. The other sums are read as strings, which
                        // the row renderer later parses.
                        float quaa = cursor.getFloat(cursor.getColumnIndex("checkquaa"));
                        String workname = cursor.getString(cursor.getColumnIndex("workname"));

                        float cpquaa = cursor.getFloat(cursor.getColumnIndex("cpquaa"));
                        float infquaa = cursor.getFloat(cursor.getColumnIndex("infquaa"));
                        float badquaa = cursor.getFloat(cursor.getColumnIndex("badquaa"));
                        String itemid = cursor.getString(cursor.getColumnIndex("itemid"));
                        String repairquaa = cursor.getString(cursor.getColumnIndex("repairquaa"));
                        String reworkquaa = cursor.getString(cursor.getColumnIndex("reworkquaa"));
                        String wbadquaa = cursor.getString(cursor.getColumnIndex("wbadquaa"));
                        String mbadquaa = cursor.getString(cursor.getColumnIndex("mbadquaa"));
                        String nextworkreturnquaa = cursor.getString(cursor.getColumnIndex("nextworkreturnquaa"));
                        String sheetid = cursor.getString(cursor.getColumnIndex("sheetid"));
                        String weightt = cursor.getString(cursor.getColumnIndex("weightt"));
                        String uncpquaa = cursor.getString(cursor.getColumnIndex("uncpqua"));
                        String qua = cursor.getString(cursor.getColumnIndex("qua"));
                        String allmessage = cursor.getString(cursor.getColumnIndex("allmessage"));
                        String dvtacceptqua = cursor.getString(cursor.getColumnIndex("dvtacceptqua"));
                        String batno = cursor.getString(cursor.getColumnIndex("batno"));
                        String rfidcode = cursor.getString(cursor.getColumnIndex("rfidcode"));
                        String GdsStandard = cursor.getString(cursor.getColumnIndex("gdsstandard"));
                        String EmployeeName = cursor.getString(cursor.getColumnIndex("employeename"));
                        String Devid = cursor.getString(cursor.getColumnIndex("devid"));
                        String DevName = cursor.getString(cursor.getColumnIndex("devname"));
                        String GdsName = cursor.getString(cursor.getColumnIndex("gdsname"));
                        String NeedSelCpRes = cursor.getString(cursor.getColumnIndex("needselcpres"));
                        String chkapplyitemid = cursor.getString(cursor.getColumnIndex("chkapplyitemid"));
                        String materialcardno = cursor.getString(cursor.getColumnIndex("materialcardno"));

                        GdsStandard=StringUtils.stringisEmpty(GdsStandard);
                        EmployeeName=StringUtils.stringisEmpty(EmployeeName);
                        Devid=StringUtils.stringisEmpty(Devid);
                        DevName=StringUtils.stringisEmpty(DevName);
                        GdsName=StringUtils.stringisEmpty(GdsName);
                        NeedSelCpRes=StringUtils.stringisEmpty(NeedSelCpRes);
                        chkapplyitemid=StringUtils.stringisEmpty(chkapplyitemid);
                        materialcardno=StringUtils.stringisEmpty(materialcardno);
                        Qc_two_frg_model model = new Qc_two_frg_model();
                        model.setGdsStandard(GdsStandard);
                        model.setEmployeeName(EmployeeName);
                        model.setDevID(Devid);
                        model.setDevName(DevName);
                        model.setGdsName(GdsName);
                        model.setCreatetime(createtime);
                        model.setSourceSheetId(sourcesheetid);
                        model.setMkSheetID(mksheetid);
                        model.setWorkName(workname);
                        model.setWorkId(workid);
                        // The float sums are stored as text such as "8.0", and the renderer parses
                        // them back to floats.
                        model.setCpQua(cpquaa + "");
                        model.setInfQua(infquaa + "");
                        model.setBadQua(badquaa + "");
                        model.setCheckQua(quaa + "");
                        model.setRepairQua(repairquaa);
                        model.setReworkQua(reworkquaa);
                        model.setwBadQua(wbadquaa);
                        model.setmBadQua(mbadquaa);
                        model.setNextWorkReturnQua(nextworkreturnquaa);
                        model.setItemid(itemid);
                        model.setSheetid(sheetid);
                        model.setWeight(weightt);
                        model.setUnCpQua(uncpquaa);
                        model.setQua(qua);
                        model.setAllMessage(allmessage);
                        model.setDVTAcceptQua(dvtacceptqua);
                        model.setBatNo(batno);
                        model.setRFIDCode(rfidcode);
                        model.setNeedSelCpRes(NeedSelCpRes);
                        model.setChkApplyItemID(chkapplyitemid);
                        model.setMaterialCardNo(materialcardno);
                        // remarks belong to this row's sheet only
                        sb.setLength(0);
                        // Only items of the one sheet id reported for this grouped row are read. A
                        // non-empty remark is appended with ";\n", so the remarks "A", "" and "B"
                        // give "A;\nB;\n".
                        List<QC_Items> qcl = DataSupport.where("SheetID=?", sheetid).find(QC_Items.class);
                        for (QC_Items qc_model : qcl) {
                              String reamrk=StringUtils.stringisEmpty(qc_model.getRemarks());
                              if(!reamrk.isEmpty()) {
                                  sb.append(reamrk+";\n");
                              }
                        }
                        model.setReamrk(sb.toString());
                        list2.add(model);
                    }
                    // The cursor is closed only after every row has been read into list2.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                return list2;
            }

            @Override
            public void onNext(List<Qc_two_frg_model> data) {
                // The new list replaces the old reference. initAdapter reads it right after.
                list2_tag = data;
                if (data.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }
                // This call runs even when the list is empty, so an existing list is also handed
                // the empty result and drops its old rows.
                initAdapter();
            }

            @Override
            public void onError(Throwable ex) {
                // A query failure is shown in an error dialog with the exception's message.
                DialogUtil.ShowAlertDialogErr(mContext, ex.getLocalizedMessage());
            }
        });
    }

    /**
     * The first call creates the SearchRecyclerViewList with a row adapter and ties the search box
     * to the "ItemContent" field. Later calls only pass the new list to notifyDataSetChanged.
     */
    public void initAdapter() {
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList(getActivity(), list2_tag, mRecyclerView,
                    new WNAdapter<Qc_two_frg_model>(getActivity(), R.layout.list_item_detailed, list2_tag) {
                        @Override
                        public void setData(ViewHolder holders, Qc_two_frg_model model, int position) {
                            super.setData(holders, model, position);
                            try {
                                // The row number counts down from the list size. With 5 rows,
                                // position 0 shows 5 and position 4 shows 1, so the first row,
                                // which has the highest sheet id in the query order, carries the
                                // largest number.
                                holders.setText(R.id.tv_number, "" + (getmDatas().size() - position));
                                HtmlTextView tv_Left = (HtmlTextView) holders.getView(R.id.tv_Left);
                                HtmlTextView tv_Right = (HtmlTextView) holders.getView(R.id.tv_Right);
                                HtmlTextView tv_Bottom = (HtmlTextView) holders.getView(R.id.tv_Bottom);
                                // The listener is set again on every bind, replacing the one left
                                // by the row this recycled view showed before. isFastClick lets
                                // through only the taps it accepts.
                                holders.getView(R.id.btn_Update).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickUtils.isFastClick()) {
                                            onRecyclerItemClick(model);
                                        }
                                    }
                                });
                                // The HTML summary is built once and stored in ItemContent, and
                                // later binds reuse it. ItemContent is also the field that
                                // searchListData filters on.
                                if (StringUtils.stringisEmpty(model.getItemContent()).isEmpty()) {
                                    String ss = "<font size='16' color='#696969'>" + model.getCreatetime() + "(" + model.getWorkName() + ")" + "</font>";
                                    // The material card number line is added only through
                                    // stringEmptyPrefixSuffix, with a line break before and after
                                    // it.
                                    String ss0 = StringUtils.stringEmptyPrefixSuffix("<br/>物流卡号：",model.getMaterialCardNo(), "<br/>");
                                    String ss1 = "指令："+ model.getMkSheetID() + "<br/>批号：" + StringUtils.stringisEmpty(model.getBatNo()) + "<br/><b>产品名称：" + StringUtils.stringisEmpty(model.getGdsName()) + "</b>";
                                    String ss2 = StringUtils.stringEmptyPrefix("<br/>产品规格:", StringUtils.stringisEmpty(model.getGdsStandard()));
                                    String ss3 = StringUtils.stringEmptyPrefix("<br/>报检人:", StringUtils.stringisEmpty(model.getEmployeeName()));
                                    String ss4 = StringUtils.stringEmptyPrefix("<br/>该工序的设备:", StringUtils.stringisEmpty(model.getDevName()));
                                    String allstring = ss + ss0 + ss1 + ss2 + ss3 + ss4;
                                    model.setItemContent(allstring);
                                    // The model's current search string is passed along with the
                                    // HTML when the left text is set.
                                    SearchUtils.TextChangeHtmlColor(tv_Left, model.getItemContent(), model.getSearchStr());
                                } else {
                                    SearchUtils.TextChangeHtmlColor(tv_Left, model.getItemContent(), model.getSearchStr());
                                }
                                // Each quantity string is parsed back to a float. A value that
                                // isn't a number, including the text "null", throws here and is
                                // handled by the catch at the end of this method.
                                Float CpQuaF = Float.parseFloat(model.getCpQua() + "");
                                Float InfQuaF = Float.parseFloat(model.getInfQua() + "");
                                Float BadQuaF = Float.parseFloat(model.getBadQua() + "");
                                Float mBadQuaF = Float.parseFloat(model.getmBadQua() + "");
                                Float wBadQuaF = Float.parseFloat(model.getwBadQua() + "");
                                Float RepairQuaF = Float.parseFloat(model.getRepairQua() + "");
                                Float ReworkQuaF = Float.parseFloat(model.getReworkQua() + "");
                                Float NextWorkReturnQuaF = Float.parseFloat(model.getNextWorkReturnQua() + "");
                                Float WeightF = Float.parseFloat(model.getWeight() + "");
                                Float DVTAcceptQuaF = Float.parseFloat(model.getDVTAcceptQua() + "");
                                String masg = "";
                                // A quantity is added to the bottom text only when its float text
                                // is not "0.0". For example, CpQua "8.0" and InfQua "0.0" give
                                // only the good-count entry.
                                if (!CpQuaF.toString().equals("0.0"))
                                    masg += "良品：" + StringUtils.subNumberText(CpQuaF + "") + "\t";
                                if (!InfQuaF.toString().equals("0.0"))
                                    masg += "次品：" + StringUtils.subNumberText(InfQuaF + "") + "\t";
                                if (!mBadQuaF.toString().equals("0.0"))
                                    masg += "料废：" + StringUtils.subNumberText(mBadQuaF + "") + "\t";
                                if (!wBadQuaF.toString().equals("0.0"))
                                    masg += "工废：" + StringUtils.subNumberText(wBadQuaF + "") + "\t";
                                if (!RepairQuaF.toString().equals("0.0"))
                                    masg += "返修：" + StringUtils.subNumberText(RepairQuaF + "") + "\t";
                                if (!ReworkQuaF.toString().equals("0.0"))
                                    masg += "返工：" + StringUtils.subNumberText(ReworkQuaF + "") + "\t";
                                if (!DVTAcceptQuaF.toString().equals("0.0"))
                                    masg += "让步数：" + StringUtils.subNumberText(DVTAcceptQuaF + "");
                                if (!WeightF.toString().equals("0.0"))
                                    masg += "重量：" + StringUtils.subNumberText(WeightF + "");
                                // The count on the right adds the good, defective, material-scrap
                                // and work-scrap amounts and the weight. Repair, rework and
                                // concession amounts are not part of it. For example, 8 + 1 + 0 +
                                // 1 + 0 shows 10.
                                Float allquaF=CpQuaF+InfQuaF+mBadQuaF+wBadQuaF+WeightF;
                                tv_Right.setHtmlText("<font size='16' color='#4F4F4F'>检验数：</font><font size='20' color='red'>" + StringUtils.subNumberText(allquaF + "") + "</font>");
                                // The bottom text shows the non-zero amounts, then the remarks
                                // collected in onCall.
                                tv_Bottom.setHtmlText("<font size='16' color='#4F4F4F'>" + masg + "</font>"+ "<br/>" + model.getReamrk());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MsgUtil.alert(ex.getLocalizedMessage());
                            }
                        }
                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView mRecyclerView, LRecyclerViewAdapter gridAdapter) {
                    // The setup hook adds nothing beyond the parent's behavior.
                    super.initSetAdapterBegin(mRecyclerView, gridAdapter);
                }
            }).searchListData(etSearch, "ItemContent");
        } else {
            // After the list exists, a reload only hands over the new data instead of building a
            // new adapter.
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }

    /**
     * 列表点击事件
     *
     * @param Qc_two_model
     */
    public void onRecyclerItemClick(final Qc_two_frg_model Qc_two_model) {
        // The dialog reports the clicked choice as an index in this order: 0 edit, 1 delete, 2
        // view, 3 cancel.
        final String[] items = {"修改", "删除", "查看", "取消"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
        listDialog.setTitle("请选择操作");
        DialogInterface.OnClickListener ListDialogOnclick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The edit sheet carries the group's keys and the one sheet id that the
                    // grouped query reported for this row. Making id and work name go through
                    // stringisEmpty, and the other fields are copied as they are.
                    QC_Sheet qc_sheet = new QC_Sheet();
                    qc_sheet.setSheetID(Qc_two_model.getSheetid());
                    qc_sheet.setWorkID(Qc_two_model.getWorkId());
                    qc_sheet.setiCheckType(iCheckType + "");
                    qc_sheet.setMkSheetID(Qc_two_model.getMkSheetID() + "");
                    qc_sheet.setSourceSheetID(Qc_two_model.getSourceSheetId());
                    qc_sheet.setQua(Qc_two_model.getQua());
                    qc_sheet.setBatNo(Qc_two_model.getBatNo());
                    qc_sheet.setMakingID(StringUtils.stringisEmpty(Qc_two_model.getMakingID()));
                    qc_sheet.setWorkName(StringUtils.stringisEmpty(Qc_two_model.getWorkName()));
                    qc_sheet.setNeedSelCpRes(Qc_two_model.getNeedSelCpRes());
                    qc_sheet.setChkApplyItemID(Qc_two_model.getChkApplyItemID());

                    // The edit screen receives the mode "update", the sheet inside a bundle under
                    // "sheet", and the check type under "iCheckType".
                    Intent in = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sheet", qc_sheet);
                    in.putExtra("StateType", "update");
                    in.putExtra("sheet", bundle);
                    in.putExtra("iCheckType", iCheckType);
                    in.setClass(Qc_final_Two_fragment.this.getActivity(), QCFinalEdit.class);

                        // Both the OK and the other result paths call initData, so the list is
                        // reloaded whatever the edit screen returns.
                        startActivityForResultData(in, new ResultBack() {
                            @Override
                            public void resultOk(Intent data) {
                                Qc_final_Two_fragment.this.initData();
                            }
                            @Override
                            public void resultElse(int resultCode, Intent datas) {
                                super.resultElse(resultCode, datas);
                                Qc_final_Two_fragment.this.initData();
                            }
                        });
                } else if (which == 1) {
                    // Delete runs right away, with no confirmation step after the choice.
                    delListData(Qc_two_model);
                } else if (which == 2) {
                    // The "" + prefix turns a null message into the text "null" rather than
                    // passing null to the dialog.
                    DialogUtil.ShowAlertDialog(Qc_final_Two_fragment.this.getActivity(), new String[]{"产品信息", "" + Qc_two_model.getAllMessage(), "关闭"});
                } else if (which == 3) {
                    dialog.dismiss();
                }
            }
        };
        listDialog.setItems(items, ListDialogOnclick);
        listDialog.create().show();
    }

    /**
     * The view that the load states are shown over.
     */
    @Override
    protected Object getLoadView() {
        // Load states are drawn over the fragment's root view.
        return viewRoot;
    }

    /**
     * Deletes every sheet of the current user that has the same source sheet, work and check type
     * as the clicked row, which is the same key the list groups on. It also deletes the items and
     * KPI rows of those sheets. The method is synchronized, so calls on the same fragment instance
     * run one at a time.
     */
    private synchronized void delListData(Qc_two_frg_model Qc_two_model) {
        try {
            List<QC_Sheet> qc_sheet = DataSupport.where("operatorid=?  and sourcesheetid=? and workid=? and ichecktype=?",
                    SystemFields.sysCurrentUsers.get_UserCode(), Qc_two_model.getSourceSheetId(), Qc_two_model.getWorkId(), iCheckType + "").find(QC_Sheet.class);
            for (int i = 0; i < qc_sheet.size(); i++) {
                String sheetid = qc_sheet.get(i).getSheetID();
                // Items and KPI rows are deleted for each sheet before the sheets themselves. KPI
                // rows are matched by an itemid equal to the sheet id.
                DataSupport.deleteAll(QC_Items.class, "sheetid=?  and ichecktype=?", sheetid, iCheckType + "");
                DataSupport.deleteAll(QC_ItemsKPI.class, "itemid=?", sheetid);
            }
            // delNUm counts the sheets removed. The success message appears only when at least one
            // sheet matched.
            int delNUm = DataSupport.deleteAll(QC_Sheet.class, "operatorid=?  and sourcesheetid=? and workid=? and ichecktype=?",
                    SystemFields.sysCurrentUsers.get_UserCode(), Qc_two_model.getSourceSheetId(), Qc_two_model.getWorkId(), iCheckType + "");
            if (delNUm > 0) {
                MsgUtil.alert("删除成功！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{"删除错误提示", ex.getLocalizedMessage(), "确定"});
        } finally {
            // Whether the delete succeeded or threw, a ProcState(true) event is posted and the
            // list is reloaded.
            EventBus.getDefault().post(new ProcState(true));
            initData();
        }
    }

    @Override
    public void notifySqlData() {
        // After the parent's handling, the list is reloaded through initData.
        super.notifySqlData();
        initData();
    }
}
