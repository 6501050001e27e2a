/*
 * Searches production progress sheets by the scan field's text, lists them in a tree recycler
 * view, and on a tapped row queries that sheet's progress details and shows them in a popup list.
 * Both requests go through loadPost with one of two flag constants; getParams turns the flag into
 * a query body, and endPostRequestList and endPostErr branch on the same flag. The tap handler
 * stores the sheet's IDs in mkSheetID and makingID before posting, and the detail branch of
 * getParams reads them. baseList holds the last sheet result and is what the tap position indexes.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selvenor.dialog.AlertDialogList;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.mibemex.model.ProProgressItems;
import com.mibemex.model.ProProgressSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.lcodecore.extextview.ExpandTextView;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProProgressFragment extends ScanNetFragment {

    /**
     * Flag for the sheet search; getParams compares flags with ==, so loadPost must be given this
     * same constant, while the result and error handlers use equals.
     */
    private final String loadFlag = "ProProgressSheet";//加载的Flag
    private final String loadFlagItems = "ProProgressItems";//加载的Flag
    /**
     * Replaced on each sheet result; rows map one-to-one onto it because each sheet group's child
     * list is empty, so an adapter position is also an index here.
     */
    private List<ProProgressSheet> baseList = new ArrayList<>();
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);
    /**
     * Set by the tap handler and sent as MkSheetID and BarCode in the detail query; both start
     * empty until a row is tapped.
     */
    private String mkSheetID = "";
    private String makingID = "";
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getEdit().setHint("扫描产品编号/名称");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(treeRecyclerAdapter);
        setLoadSirView(recyclerView);
        loadService.showCallback(EmptyCallback.class);
        //点击跳转详情
        treeRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder viewHolder, int position) {

                ProProgressSheet item = baseList.get(position);
                mkSheetID = item.getMkSheetID();
                makingID = item.getMakingID();
                // The detail result comes back through endPostRequestList under loadFlagItems,
                // where it opens the progress dialog.
                loadPost(loadFlagItems, APIConst.Query, "查询数据中");

            }
        });

    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.recycler_search1, null);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        Map<String, String> stateMap = super.getParams(flag);
        if (flag == loadFlag) {
            Map<String, String> jsonMap = new HashMap<>();
            // The same scanned text goes under all four keys; with text A1 the body is a
            // one-element JSON array whose single object maps GoodsID, GdsName, MkSheetID and
            // BarCode each to A1.
            jsonMap.put("GoodsID", getEditText());
            jsonMap.put("GdsName", getEditText());
            jsonMap.put("MkSheetID", getEditText());
            jsonMap.put("BarCode", getEditText());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJsonQuery(JSONUtil.toJson(list), "PDA_Query_ProProgress");
        } else if (flag == loadFlagItems) {
            Map<String, String> jsonMap = new HashMap<>();
            // Unlike the search, the sheet's making ID is sent under the BarCode key.
            jsonMap.put("MkSheetID", mkSheetID);
            jsonMap.put("BarCode", makingID);
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJsonQuery(JSONUtil.toJson(list), "PDA_Query_ProProgressDetail");
        } else {
            return stateMap;
        }
    }


    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty response only alerts; the placeholder and current list are left as they
            // were. A null list throws and ends in the error dialog below.
            if (resultData.size() < 1) {
                MsgUtil.alert("没有相关数据！");
                return;
            } else {
                if (loadFlag.equals(flag)) {
                    // The first response element is parsed as a map whose Table entry is
                    // re-serialized and then read as a typed list.
                    Map<String, Object> map = JSONUtil.listKeyMap(resultData.get(0).toString());
                    String json = JSONUtil.toJson(map.get("Table"));
                    baseList = JSONUtil.parseJsonArrayWithGson(json, ProProgressSheet.class);

                    // A response with an empty Table switches the view to the empty placeholder.
                    if (baseList.size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                        MsgUtil.alert("无数据！");
                        return;
                    } else {
                        loadService.showCallback(SuccessCallback.class);
                        ItemHelperFactory.createTreeItemList(baseList, ProProgressSheetAdapter.class, null);

                        // Groups are marked expanded before replacing the adapter's items so they
                        // appear open; with empty child lists this adds no rows.
                        List<TreeItem> items = ItemHelperFactory.createItems(baseList, null);
                        for (TreeItem item : items) {
                            if (item instanceof TreeItemGroup) {
                                ((TreeItemGroup) item).setExpand(true);
                            }
                        }
                        treeRecyclerAdapter.getItemManager().replaceAllItem(items);


                    }
                } else if (loadFlagItems.equals(flag)) {

                    // Detail rows are parsed the same way, from the Table entry of the first
                    // response element.
                    Map<String, Object> map = JSONUtil.listKeyMap(resultData.get(0).toString());
                    String json = JSONUtil.toJson(map.get("Table"));
                    List<ProProgressItems> baseItemsList = JSONUtil.parseJsonArrayWithGson(json, ProProgressItems.class);
                    // No details means no dialog; only the alert is shown and the sheet list stays
                    // in place.
                    if (baseItemsList.size() == 0) {
                        MsgUtil.alert("无数据！");
                        return;
                    }

                    // The dialog has a single bottom tab, so the click listener below closes it
                    // for any tab position.
                    List<AlertDialogList.BottomTab> tabList = new ArrayList<>();
                    AlertDialogList.BottomTab tab = new AlertDialogList.BottomTab("关闭", mContext.getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
                    tabList.add(tab);


                    final DividerDecoration decoration = new DividerDecoration.Builder(mContext)
                            .setColorResource(android.R.color.transparent)
                            .setHeight(1f)
                            .setPadding(1f).build();


                    // Each detail row binds like a sheet row but shows the work step as
                    // (WorkID)WorkName and both reported and planned quantities.
                    AlertDialogList dialogList = new AlertDialogList(mContext, new WNAdapter<ProProgressItems>(getActivity(), R.layout.proprogress_items_items, baseItemsList) {


                        @Override
                        public void setData(com.selvenor.utils.rViewHolder.ViewHolder holder, ProProgressItems data, int position) {
                            try {
                                holder.setText(R.id.tv_MakingID, data.getMakingID());

                                holder.setText(R.id.tv_GoodsID_GoodsName, "(" + data.getWorkID() + ")" + data.getWorkName());

                                holder.setText(R.id.tv_beginData, data.getBeginDate());
                                holder.setText(R.id.tv_endData, data.getEndDate());


                                String wQua = data.getWQua();
                                // With Qua 30 and WQua 100 the text is (已报/计划)*30/100*, passed to
                                // setTextViewS_E with a 1.2 scale and the red color.
                                SpannableString spannableString = UIUtils.setTextViewS_E("(已报/计划)*" +
                                        data.getQua() + "/" + wQua + "*", 1.2f, com.selvenor.R.color.red);
                                TextView t = (TextView) holder.getView(R.id.tv_WQua);
                                t.setText(spannableString);
                                // Only counts other than the string 0 are listed: CpQua 5, InfQua
                                // 0, WBadQua 2, MBadQua 0 gives 良:5, a tab, then 工废:2. If CpQua is
                                // 0 the text starts with a tab.
                                String lcf = "";
                                if (!"0".equals(data.getCpQua())) {
                                    lcf = "良:" + data.getCpQua();
                                }
                                if (!"0".equals(data.getInfQua())) {
                                    lcf += "\t次:" + data.getInfQua();
                                }
                                if (!"0".equals(data.getWBadQua())) {
                                    lcf += "\t工废:" + data.getWBadQua();
                                }
                                if (!"0".equals(data.getMBadQua())) {
                                    lcf += "\t料废:" + data.getMBadQua();
                                }
                                holder.setText(R.id.tv_lcf, lcf);

                                ExpandTextView e = (ExpandTextView) holder.getView(R.id.tv_ExtendContent);

                                // The extended content row is hidden only when the content is
                                // exactly the empty string.
                                if (!"".equals(data.getExtendContent())) {
                                    e.setVisibility(View.VISIBLE);
                                    e.setText(StringUtils.stringToHtml(data.getExtendContent()));

                                } else {
                                    e.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                // A failing row alerts its message and keeps the fields set before
                                // the error; the rest of the list still binds.
                                e.printStackTrace();
                                MsgUtil.alert(e.getLocalizedMessage());
                            }
                        }
                    }).setTitle("进度列表")
                            .setListBottomTab(tabList)
                            .setDecoration(decoration)
                            .setOnItemClick(new AlertDialogList.TabBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View v, int pos, AlertDialog mAlertDialog) {
                                    if (mAlertDialog != null) {
                                        mAlertDialog.cancel();
                                    }
                                }
                            })
                            .build();

                    // The details are handed over as one complete list, so pull-to-refresh and
                    // load-more are both turned off after build.
                    dialogList.setPullRefreshEnabled(false);
                    dialogList.setLoadMoreEnabled(false);
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or dialog errors from either branch end here and are shown as an error
            // dialog.
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Each reload reruns the sheet search, reading the scan text when the parameters are
        // built.
        loadPost(loadFlag, APIConst.Query, "查询数据中");
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (loadFlag.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
        if (loadFlagItems.equals(flag)) {
            MsgUtil.alert(resultMsg);
            return;
        }
        // The empty placeholder is shown for every failed request except a failed detail
        // query, which keeps the sheet list visible.
        loadService.showCallback(EmptyCallback.class);
    }


}
