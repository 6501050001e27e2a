/*
 * Shows the current user's locally stored ring-inspection sheets as a tree and lets the user
 * filter, edit, delete or view them. Each sheet is a parent item, and its children are the KPI
 * rows whose isok is not the qualified code. initData counts the user's sheets, then calls
 * RxJavaHelper.RxGetData: onCall builds the models from two SQL queries, and onNext stores them in
 * list2_tag and rebuilds the adapter through initAdapter. The scan box filters list2_tag on every
 * keystroke. A reload happens after the edit screen returns, after a delete, and on a hidden-state
 * change once a ProcState event has set isupdate.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.selvenor.utils.rViewHolder.RecycleViewDivider;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QCRing_ItemsKPI;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.model.Qc_two_frg_model_item;
import com.mibemex.model.Qc_tworing_model;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.TextWatcherE;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Ring_Two_fragment extends BaseNetFragment {

    private RecyclerView searchRecyclerView;
    private TreeRecyclerAdapter treeRecyclerAdapter;//树形列表适配器
    /**
     * Full result of the last load and the only source the scan filter reads; onNext replaces the
     * reference rather than refilling it.
     */
    public List<Qc_tworing_model> list2_tag = new ArrayList<>();
    private EditText et_scan_load;
    private LinearLayout lltscan;
    /**
     * Reused filter result, cleared on each keystroke and handed to initAdapter, so the adapter
     * shows either this list or list2_tag.
     */
    private List<Qc_tworing_model> scanNewList = new ArrayList<>();
    /**
     * Request code for the edit screen; onActivityResult reloads only when this code comes back.
     */
    private int resultflag = 111;
    private String inputtext = "";
    /**
     * Set by onEventMainThread and consumed in onHiddenChanged, which reloads at most once per
     * true event.
     */
    boolean isupdate = false;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qcring_two, null);
        // Views must be found before initListener runs, because it uses searchRecyclerView and
        // et_scan_load.
        initViewfind(view);
        initListener();
        return view;
    }

    private void initViewfind(View view) {
        searchRecyclerView = view.findViewById(R.id.searchRecyclerView);
        et_scan_load = view.findViewById(R.id.et_scan_load);
        lltscan = view.findViewById(R.id.lltscan);
    }

    @Override
    protected void initListener() {
        // The adapter is created once here; later loads only replace its data in initAdapter.
        treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(manager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setAdapter(treeRecyclerAdapter);
        searchRecyclerView.addItemDecoration(new RecycleViewDivider(1, 1, mContext.getResources().getColor(com.selvenor.R.color.bghui)));

        et_scan_load.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so matches from the previous keystroke do not pile up.
                scanNewList.clear();
                inputtext = s.toString();
                //创建一个扫描的数据源集合
                for (int i = 0; i < list2_tag.size(); i++) {
                    Qc_tworing_model qc_tworing_model = list2_tag.get(i);
                    //主备数据 条码或者物料数据
                    String scanmodel = qc_tworing_model.getBarcode() + qc_tworing_model.getGoodsid();
                    if (scanmodel.contains(inputtext)) {
                        scanNewList.add(qc_tworing_model);
                    }
                }
                initAdapter(scanNewList);
            }
        });


    }

    @Override
    protected void initData() {
        isShowCommit();
        list2_tag.clear();
        // Only a count is taken. It decides whether to run the full query and whether to show the
        // scan row.
        int mDestList = DataSupport.where("operatorid = ? ", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").count(QcRing_Sheet.class);
        // With no sheets, the adapter is given the just-cleared list2_tag so stale rows disappear,
        // and the scan row is hidden.
        if (mDestList == 0) {
            //清空数据
            initAdapter(list2_tag);
            lltscan.setVisibility(View.GONE);
            //没有数据！不处理，
            MsgUtil.alert("没有明细数据！");
        } else {
            lltscan.setVisibility(View.VISIBLE);
            //加载数据库数据
            RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<Qc_tworing_model>() {
                @Override
                public List<Qc_tworing_model> onCall() {
                    List<Qc_tworing_model> list = new ArrayList<>();
                    /**
                     * 查询头信息
                     * createtime,remark,itemcontent,barcode,batno,defprojectcode,defprojectsheetid,gdsname,goodsid,operatorid,qua,resultflag,unit,sheetuuid,allmessage
                     */
                    String sql = " select createtime,remark,itemcontent,barcode,batno,defprojectcode,defprojectsheetid,gdsname,goodsid,operatorid,qua,resultflag,unit,sheetuuid,allmessage from qcring_sheet " +
                            " where qcring_sheet.operatorid=? order by qcring_sheet.id desc";
                    Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
                    if (cursor != null) {
                        // Starts at the row count and drops by one per row, so with the
                        // id-descending order the newest sheet gets the highest number. For three
                        // sheets with ids 5, 7 and 9, id 9 gets "3", id 7 gets "2" and id 5 gets
                        // "1".
                        int MySize = cursor.getCount();
                        while (cursor.moveToNext()) {
                            String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
                            String barcode = cursor.getString(cursor.getColumnIndex("barcode"));
                            String batno = cursor.getString(cursor.getColumnIndex("batno"));
                            String defprojectcode = cursor.getString(cursor.getColumnIndex("defprojectcode"));
                            String gdsname = cursor.getString(cursor.getColumnIndex("gdsname"));
                            String goodsid = cursor.getString(cursor.getColumnIndex("goodsid"));
                            String sheetuuid = cursor.getString(cursor.getColumnIndex("sheetuuid"));
                            String allmessage = cursor.getString(cursor.getColumnIndex("allmessage"));
                            String remark = cursor.getString(cursor.getColumnIndex("remark"));
                            String itemcontent = cursor.getString(cursor.getColumnIndex("itemcontent"));
                            //qcring_sheet  .sheetuuid
                            Qc_tworing_model mo = new Qc_tworing_model();
                            mo.setCreatetime(createtime);
                            mo.setCreatetime(createtime);
                            mo.setBarcode(barcode);
                            mo.setDefprojectcode(defprojectcode);
                            mo.setBatno(batno);
                            mo.setGdsname(gdsname);
                            mo.setGoodsid(goodsid);
                            mo.setSheetuuid(sheetuuid);
                            mo.setAllmessage(allmessage);
                            mo.setRemark(remark);
                            mo.setItemContent(itemcontent);
                            mo.setCurrentNumber(MySize + "");
                            // KPI rows are linked to a sheet by itemid = sheetuuid. Rows whose
                            // isok equals Ring_main_Activity.qualified ("1") are excluded, so "0"
                            // and "2" remain. Under SQL rules, a row with NULL isok also fails the
                            // != test and is left out.
                            String sqlitem = "select chkitemcode,chkitemname,chkvalue,isok, " +
                                    "itemid,itemremark, lowerlimit,projectitemid,"
                                    + "qc_kpi_code,qc_kpi_name,upperLimit,ichecktype,imagelocalurl,toolsname,toolsid,isok from  qcring_itemskpi where itemid=? AND isok !=" + Ring_main_Activity.qualified;
                            //去检测不合格的kpi
                            Cursor cursoritem = DataSupport.findBySQL(sqlitem, String.valueOf(sheetuuid));
                            // Child rows of this sheet; a sheet with no failing KPI ends up with
                            // an empty child list.
                            List<Qc_two_frg_model_item> list1 = new ArrayList<>();
                            //查询所有没通过的项目
                            while (cursoritem.moveToNext()) {
                                /**
                                 * 每个子分类集合对象
                                 */
                                String itemid = cursoritem.getString(cursoritem.getColumnIndex("itemid"));
                                String chkitemcode = cursoritem.getString(cursoritem.getColumnIndex("chkitemcode"));
                                String chkitemname = cursoritem.getString(cursoritem.getColumnIndex("chkitemname"));
                                String qc_kpi_code = cursoritem.getString(cursoritem.getColumnIndex("qc_kpi_code"));
                                String qc_kpi_name = cursoritem.getString(cursoritem.getColumnIndex("qc_kpi_name"));
                                String chkvalue = cursoritem.getString(cursoritem.getColumnIndex("chkvalue"));
                                String isok = cursoritem.getString(cursoritem.getColumnIndex("isok"));
                                String projectitemid = cursoritem.getString(cursoritem.getColumnIndex("projectitemid"));
                                Qc_two_frg_model_item model = new Qc_two_frg_model_item();
                                model.setChkItemCode(chkitemcode);
                                model.setChkItemName(chkitemname);
                                model.setQc_Kpi_Code(qc_kpi_code);
                                model.setQc_Kpi_Name(qc_kpi_name);
                                model.setIsok(isok);
                                model.setProjectItemID(projectitemid);
                                model.setCheckValue(chkvalue);
                                model.setItemId2(itemid);
                                list1.add(model);
                            }
                            mo.setList(list1);
                            // Each sheet opens its own child cursor, so it is closed before the
                            // next row.
                            if (!cursoritem.isClosed()) {
                                cursoritem.close();
                            }
                            list.add(mo);
                            MySize--;
                        }
                        cursor.close();
                    }
                    return list;
                }

                @Override
                public void onNext(List<Qc_tworing_model> list) {
                    // From here the scan filter works on the newly loaded list.
                    list2_tag = list;
                    initAdapter(list2_tag);
                    // On an empty result, the empty-state callback is shown and the scan box is
                    // emptied and hidden.
                    if (list.size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                        et_scan_load.setText("");
                        et_scan_load.setVisibility(View.GONE);
                    } else {
                        et_scan_load.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
                }
            });

        }
    }


    //初始化adapter
    private synchronized void initAdapter(List<Qc_tworing_model> list) {
        // Called for both full and filtered lists. It rebuilds the tree items from the given
        // models and installs the click listener again each time.
        treeRecyclerAdapter.notifyDataSetChanged();
        List<TreeItem> datas = ItemHelperFactory.createItems(list, null);
        treeRecyclerAdapter.setDatas(datas);
        treeRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder holder, int position) {
                // The position is resolved through the item manager because the flat list mixes
                // sheet rows and KPI child rows.
                TreeItem item = treeRecyclerAdapter.getItemManager().getItem(position);
                Object data = item.getData();
                // Only sheet rows open the menu; taps on KPI children do nothing.
                if (data instanceof Qc_tworing_model) {
                    final Qc_tworing_model sheet = (Qc_tworing_model) data;
                    // Dialog indices map in this order: 0 edit, 1 delete, 2 view, 3 cancel.
                    final String[] items = new String[]{"修改", "删除", "查看", "取消"};
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("请选择操作");
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int index) {
                            /////这里一定要发送信息
                            EventBus.getDefault().post(new ProcState(true));
                            if (index == 0) {
                                if (list2_tag.size() > 0) {
                                    //进入编辑页面
                                    Intent it = new Intent(getActivity(), Ring_EditActivity.class);
                                    // The edit screen receives the sheet's uuid and the "update"
                                    // state; its return with resultflag triggers initData.
                                    it.putExtra("sheetuuid", sheet.getSheetuuid());
                                    it.putExtra("StateType", "update");
                                    startActivityForResult(it, resultflag);
                                }
                            } else if (index == 1) {
                                /**
                                 * 这里删除 要删除 主明细子明细
                                 * 刷新列表
                                 */
                                DataSupport.deleteAll(QcRing_Sheet.class, "sheetuuid=?", sheet.getSheetuuid());
                                DataSupport.deleteAll(QCRing_ItemsKPI.class, "itemid=?", sheet.getSheetuuid());
                                initData();
                            } else if (index == 2) {
                                LinearLayout inflate = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_textview, null);
                                TextView tv = inflate.findViewById(R.id.tv);
                                // The "" prefix makes a null allmessage show as the text "null"
                                // instead of failing.
                                tv.setText("" + sheet.getAllmessage());
                                DialogUtil.showDialog(getActivity(), inflate);
                            } else if (index == 3) {
                                dialog.dismiss();
                            }
                        }
                    };
                    builder.setItems(items, listener);
                    builder.create().show();
                }
            }
        });
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isupdate) {
            initData();
            isupdate = false;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Only records the flag; the reload is deferred to onHiddenChanged.
        isupdate = event.isState();
        Log.e("event", event.isState() + getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, so a cancelled edit also refreshes the list.
        if (requestCode == resultflag) {
            initData();
        }
    }

}
