/*
 * Lists quality-inspection totals for the check type passed to the host activity and for the
 * logged-in user, one row per mksheetid and workid group. initView reads the check type, and
 * initData then runs an SQL aggregate over qc_sheet joined to qc_items through RxJavaHelper. The
 * resulting list is stored in list2_tag, and initAdapter then shows it. The first load builds the
 * list view and adapter, and later loads, such as the one from notifySqlData, reuse them and only
 * pass in the new list. Each row parses the summed strings to floats, reading null as zero.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Qc_three_frg_model;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Qc_final_Three_fragment extends BaseNetFragment {


    @BindView(R.id.et_Search)
    ClearEditText      etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView      mRecyclerView;
    /**
     * Created by the first initAdapter call and kept afterwards, which turns every later call into
     * a refresh.
     */
    SearchRecyclerViewList searchRecyclerViewList;

    /**
     * Stays -1 until initView runs, and initData binds it as the first SQL parameter, so initView
     * must run first.
     */
    private int iCheckType = -1;




    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    /**
     * onNext replaces this reference with each query's result rather than filling the existing
     * list.
     */
    public List<Qc_three_frg_model> list2_tag = new ArrayList<>();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        Intent intent = getActivity().getIntent();
        // getExtras() is used directly, so the host intent must carry extras, and a missing
        // checkType key gives 0 from getInt.
        iCheckType = intent.getExtras().getInt("checkType");
        return view;
    }

    @Override
    protected void initData() {
        //默认隐藏搜索宽
        etSearch.setVisibility(View.GONE);
        // onCall builds the rows from the local database, and onNext and onError choose which load
        // state loadService shows.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<Qc_three_frg_model>() {
            @Override
            public List<Qc_three_frg_model> onCall() {
                List<Qc_three_frg_model> list = new ArrayList<>();
                // Each quantity column is summed over the items of a sheet group, weight is
                // aliased as weightt, and checkcount counts items whose checkqua is not null.
                // Example: two items with cpqua 3 and 5 in one group give cpqua 8 and checkcount
                // 2.
                String sql = "select qc_sheet.mksheetid ,qc_sheet.workname,SUM(qc_items.cpqua)as cpqua,SUM(qc_items.infqua)as infqua,SUM(qc_items.badqua)as badqua,SUM(qc_items.mbadqua)as mbadqua,SUM(qc_items.weight)as weightt,\n" +
                        "SUM(qc_items.wbadqua)as wbadqua,SUM(qc_items.repairqua)as repairqua,SUM(qc_items.reworkqua)as reworkqua, SUM(qc_items.nextworkreturnqua)as nextworkreturnqua,COUNT(qc_items.checkqua) as checkcount\n" +
                        "                                     from  qc_sheet,qc_items\n" +
                        "                                       where  qc_sheet.sheetid=qc_items.sheetid  and qc_sheet.ichecktype=? and qc_sheet.operatorid=? group by qc_sheet.mksheetid,qc_sheet.workid  order by qc_sheet.id desc";
                // The two values bind in order to ichecktype and operatorid, and getString returns
                // null for a column whose sum is null.
                Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(iCheckType), SystemFields.sysCurrentUsers.get_UserCode());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String MkSheetID = cursor.getString(cursor.getColumnIndex("mksheetid"));
                        String workname = cursor.getString(cursor.getColumnIndex("workname"));
                        String cpqua = cursor.getString(cursor.getColumnIndex("cpqua"));
                        String infqua = cursor.getString(cursor.getColumnIndex("infqua"));
                        String badqua = cursor.getString(cursor.getColumnIndex("badqua"));
                        String checkcount = cursor.getString(cursor.getColumnIndex("checkcount"));
                        String wbadqua = cursor.getString(cursor.getColumnIndex("wbadqua"));
                        String mbadqua = cursor.getString(cursor.getColumnIndex("mbadqua"));
                        String reworkqua = cursor.getString(cursor.getColumnIndex("reworkqua"));
                        String repairqua = cursor.getString(cursor.getColumnIndex("repairqua"));
                        String nextworkreturnqua = cursor.getString(cursor.getColumnIndex("nextworkreturnqua"));
                        String weight = cursor.getString(cursor.getColumnIndex("weightt"));

                        Qc_three_frg_model threemodel = new Qc_three_frg_model();
                        threemodel.setMkSheetID(MkSheetID);
                        threemodel.setWorkName(workname);
                        threemodel.setCpQua(cpqua);
                        threemodel.setInfQua(infqua);
                        threemodel.setBadQua(badqua);
                        threemodel.setCheckcount(checkcount);
                        threemodel.setmBadQua(mbadqua);
                        threemodel.setwBadQua(wbadqua);
                        threemodel.setRepairQua(repairqua);
                        threemodel.setReworkQua(reworkqua);
                        threemodel.setNextWorkReturnQua(nextworkreturnqua);
                        threemodel.setWeight(weight);
                        list.add(threemodel);
                    }

                    // The cursor is closed only after the full read, and when findBySQL returns
                    // null, an empty list is returned.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                }
                return list;
            }

            @Override
            public void onNext(List<Qc_three_frg_model> list) {
                list2_tag = list;
                // An empty result shows the empty state, but initAdapter still runs, so the list
                // view is also handed the empty data.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }

                initAdapter();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty state and an alert with the message are shown, and
                // list2_tag keeps the rows from the earlier load.
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", e.getLocalizedMessage(), "确定"});
            }
        });

    }

    public void initAdapter() {

        // The adapter gets the list2_tag reference as it is at this moment, and because onNext
        // later assigns a new list, the else branch passes that new list in explicitly.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList =
                    new SearchRecyclerViewList<Qc_three_frg_model>(getActivity(), list2_tag, mRecyclerView,
                            new WNAdapter<Qc_three_frg_model>(getActivity(), R.layout.list_item_summay, list2_tag) {
                                @Override
                                public void setData(final ViewHolder holder, final Qc_three_frg_model model, int position) {
                                    super.setData(holder, model, position);
                                    try {
                                        // Rows are numbered in reverse: with 5 rows, position 0
                                        // shows 5 and position 4 shows 1.
                                        holder.setText(R.id.tv_number, "" + (getmDatas().size() - position));
                                        HtmlTextView tv_Left = (HtmlTextView) holder.getView(R.id.tv_Left);
                                        HtmlTextView tv_Right = (HtmlTextView) holder.getView(R.id.tv_Right);
                                        HtmlTextView tv_Bottom = (HtmlTextView) holder.getView(R.id.tv_Bottom);
                                        // A null sum (all values of the column null) is read as zero.
                                        Float cpqua = parseQua(model.getCpQua());
                                        Float infQua = parseQua(model.getInfQua());
                                        Float badQua = parseQua(model.getBadQua());
                                        Float Mbadqua = parseQua(model.getmBadQua());
                                        Float Wbadqua = parseQua(model.getwBadQua());
                                        Float repairQua = parseQua(model.getRepairQua());
                                        Float reworkQua = parseQua(model.getReworkQua());
                                        Float nextworkreturnqua = parseQua(model.getNextWorkReturnQua());

                                        Float weight = parseQua(list2_tag.get(position).getWeight());

                                        // The inspected count adds cpqua, infQua, Mbadqua and
                                        // Wbadqua only, and badQua, repair, rework and
                                        // next-work-return amounts are left out. Example: 8 + 1 +
                                        // 0.5 + 0.5 gives 10.0.
                                        float frg_checkqua = cpqua + infQua + Mbadqua + Wbadqua;

                                        // The left text is built once and stored on the model, so
                                        // binding a recycled row again reuses it, and a new query
                                        // produces new models that rebuild it.
                                        if (StringUtils.stringisEmpty(model.getGroupContent()).isEmpty()) {
                                            StringBuilder strBuilder = new StringBuilder();
                                            strBuilder.append("<font size='20' >指令：" + model.getMkSheetID() + "</font>");
                                            strBuilder.append("<br/><font size='18'color='#4F4F4F'>工序：" + model.getWorkName() + "</font>");
                                            strBuilder.append("<font size='18' color='#363636'></font>");
                                            model.setGroupContent(strBuilder.toString());
                                            tv_Left.setHtmlText(model.getGroupContent());
                                        } else {
                                            tv_Left.setHtmlText(model.getGroupContent());
                                        }
                                        tv_Right.setHtmlText("检验数：<font size='22' color='red'>" + StringUtils.subNumberText(frg_checkqua + "") + "</font>");


                                        String stringtext = "";
                                        // Float.toString gives "0.0" for zero, so zero quantities
                                        // are left out of the bottom line. For example, cpqua 8.0
                                        // with all others 0.0 produces only the cpqua entry.
                                        if (!cpqua.toString().equals("0.0")) {
                                            stringtext += "良品：" + StringUtils.subNumberText(cpqua + "") + "\t";
                                        }
                                        if (!infQua.toString().equals("0.0")) {
                                            stringtext += "次品：" + StringUtils.subNumberText(infQua + "") + "\t";
                                        }
                                        if (!Mbadqua.toString().equals("0.0")) {
                                            stringtext += "料废：" + StringUtils.subNumberText(Mbadqua + "") + "\t";
                                        }
                                        if (!Wbadqua.toString().equals("0.0")) {
                                            stringtext += "工废：" + StringUtils.subNumberText(Wbadqua + "") + "\t";
                                        }
                                        if (!repairQua.toString().equals("0.0")) {
                                            stringtext += "返修：" + StringUtils.subNumberText(repairQua + "") + "\t";
                                        }
                                        if (!reworkQua.toString().equals("0.0")) {
                                            stringtext += "返工：" + StringUtils.subNumberText(reworkQua + "") + "\t";

                                        }
                                        if (!weight.toString().equals("0.0")) {
                                            stringtext += "重量：" + StringUtils.subNumberText(weight + "");
                                        }

                                        tv_Bottom.setHtmlText("<font size='18' color='#828282'>" + stringtext + "</font");

                                    } catch (Exception ex) {
                                        // An error in one row is printed and alerted, which leaves
                                        // that row partly filled instead of failing the whole
                                        // list.
                                        ex.printStackTrace();
                                        MsgUtil.alert(ex.getLocalizedMessage());
                                    }
                                }
                            },

                            new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                                // Only defers to the default setup and adds nothing of its own.
                                @Override
                                public void initSetAdapterBegin(LRecyclerView recyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                                    super.initSetAdapterBegin(recyclerView, lRecyclerViewAdapter);

                                }
                            });
        } else
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);


    }

    /**
     * Returns 0 for null and otherwise parses the value's string form, so "12" gives 12.0, while
     * non-numeric text throws a NumberFormatException that is caught in setData.
     */
    private static Float parseQua(Object value) {
        return value == null ? 0f : Float.parseFloat(value + "");
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        // Reruns the whole query, and because the list view already exists, initAdapter then only
        // refreshes it with the new rows.
        initData();
    }
}
