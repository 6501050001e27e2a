/*
 * Lets a user scan a warehouse and then query stock in it for a typed or scanned barcode, showing
 * one row per result, a quantity total and, on tapping a row, a dialog of in/out detail records.
 * Every request goes through loadPost with one of four flag fields; getParams builds that flag's
 * parameters, and endPostRequestList or endPostErr handle the reply for the same flag. The chosen
 * warehouse lives in the field base and is persisted through Get_ID_util under
 * StockQuery_R9fragmentBase, so later requests reload it from there. A goods query first sends
 * QueryGoodsInfoBase, and only that request's error path goes on to send GoodsStockQuery.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.dialog.AlertDialogSearchList;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.StockQueryR9;
import com.mibemex.model.StockQuery_R9List;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockQuery_R9Fragment extends ScanNetFragment {
    /**
     * The row the user tapped last, set by the item click handler and read by getParams for
     * GoodsStockQueryList; while null, that request carries only the superclass parameters.
     */
    private StockQueryR9 stockQueryR9;

    @BindView(R.id.baseTitle4)
    BaseTitleBar baseTitle4;

    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.textSum)
    TextView textSum;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.llt_Content)
    LinearLayout lltContent;

    /**
     * Wraps the WNAdapter built in initData; getInnerAdapter returns that inner adapter later so
     * its data can be swapped.
     */
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Starting list given to the adapter; a GoodsStockQuery success replaces this reference with a
     * new list, which is why that path hands the new list to the adapter through setmDatas.
     */
    private List<StockQueryR9> stockQueryR9List = new ArrayList<>();

    /**
     * These fields are both the flag passed to loadPost and the value getParams and endPostErr
     * compare with ==, so those branches match only when the flag is this very field.
     */
    private String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;//扫描仓库
    private String GoodsStockQuery = APIConst.GoodsStockQuery;//查询商品库存信息
    private String GoodsStockQueryList = APIConst.GoodsStockQueryList;//查询商品进出明细
    private String QueryGoodsInfoBase = APIConst.QueryGoodsInfoBase;//查询商品基本信息

    /**
     * Current warehouse; an empty UtilsModel("", "") stands for none chosen, which addLoadData
     * rejects through its empty BaseID.
     */
    private UtilsModel base;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("商品条码/库位条码");
        if (btnBtn != null) {
            btnBtn.setText("查询");
        }
        // The load-state overlay covers the content area and shows the empty state with a scan
        // prompt until a stock query succeeds.
        setLoadSirView(viewRoot.findViewById(R.id.llt_Content));
        loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "扫描条码查看存货信息！");
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.stockquery_r9fragment, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Restores the persisted warehouse, falling back to an empty model so base is not null
        // once initData has run.
        base = Get_ID_util.getDataClass(Get_ID_util.RType.StockQuery_R9fragmentBase, UtilsModel.class);
        if (base == null) {
            base = new UtilsModel("", "");
        }
        // The title button clears the warehouse in memory and in storage; the title goes through
        // stringisEmpty to show the empty name.
        baseTitle4.addTextImgBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base = new UtilsModel("", "");
                Get_ID_util.setDataClass(Get_ID_util.RType.StockQuery_R9fragmentBase, base);
                baseTitle4.setCenterTextTitle(StringUtils.stringisEmpty(base.getBaseName()));
            }
        });
        baseTitle4.setCenterTextTitle(base.getBaseName());

        // Rows flagged "BarCode" show the batch name, other rows show code【name】, and both show
        // quantity followed by unit; a binding exception is printed and alerted instead of ending
        // the list.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(new WNAdapter<StockQueryR9>(getActivity(), R.layout.stockqueryr9_items, stockQueryR9List) {
            @Override
            public void setData(ViewHolder holder, StockQueryR9 data, int position) {
                try {
                    if (StringUtils.stringisEmpty(data.getFlag()).equals("BarCode")) {
                        holder.setText(R.id.tv1, StringUtils.stringisEmpty(data.getBatchNoName()));
                        holder.setText(R.id.tv2, data.getQua() + StringUtils.stringisEmpty(data.getUnit()));
                    } else {
                        holder.setText(R.id.tv1, StringUtils.stringisEmpty(data.getGdsCode()) + "【" + StringUtils.stringisEmpty(data.getGdsName()) + "】");
                        holder.setText(R.id.tv2, data.getQua() + StringUtils.stringisEmpty(data.getUnit()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            }
        });
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(1f)
                .setPadding(1f)
                .setColorResource(com.selvenor.R.color.black_20_transparent)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh and load-more are off, so the list changes only through GoodsStockQuery
        // results.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A request goes out only when isFastClick returns true, and the tapped row is
                // stored first so getParams can read its GoodsID and batch name.
                if (ClickUtils.isFastClick()) {
                    stockQueryR9 = stockQueryR9List.get(position);
                    loadPost(GoodsStockQueryList, GoodsStockQueryList, "获取列表中...");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The title bar button opens the warehouse scan dialog; the scanned value comes back
        // through topScanLoad.
        baseTitle4.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanEdit("", "扫描仓库");
            }
        });
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast relies on the superclass returning a HashMap; each branch adds to its
        // parameters.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == ProSave_SendRegionID) {//扫描货位或仓库
            // The warehouse check sends the text scanned in the top scan dialog as the region ID.
            stateMap.put("strRegionID", StringUtils.stringisEmpty(scanTopStr));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == GoodsStockQuery) {//商品库存信息
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The stock query pairs the chosen warehouse ID with the edit box text as barcode.
            stateMap.put("strRegionID", StringUtils.stringisEmpty(base.getBaseID()));
            stateMap.put("strBarCode", StringUtils.stringisEmpty(getEditText()));
        } else if (flag == GoodsStockQueryList) {//商品库存列表
            if (stockQueryR9 != null) {
                // The warehouse is reread from storage here instead of taken from the field.
                base = Get_ID_util.getDataClass(Get_ID_util.RType.StockQuery_R9fragmentBase, UtilsModel.class);
                stateMap.put("CompID", SystemFields.mComputer.getComputerID());
                stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                stateMap.put("strRegionID", StringUtils.stringisEmpty(base.getBaseID()));
                stateMap.put("GoodsID", StringUtils.stringisEmpty(stockQueryR9.getGoodsID()));
                stateMap.put("BatchNoID", StringUtils.stringisEmpty(stockQueryR9.getBatchNoName()));
            }
        } else if (flag == QueryGoodsInfoBase) {//查询商品基本信息
            // As above, the warehouse ID is reread from storage before it is sent as BaseID.
            base = Get_ID_util.getDataClass(Get_ID_util.RType.StockQuery_R9fragmentBase, UtilsModel.class);

            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("BarCode", StringUtils.stringisEmpty(getEditText()));
            stateMap.put("BaseID", StringUtils.stringisEmpty(base.getBaseID()));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty result alerts "no data" and returns for every flag, so the branches below
            // only see non-empty data.
            if (resultData.size() < 1) {
                MsgUtil.alert("没有相关数据！");
                return;
            }
            if (flag.equals(ProSave_SendRegionID)) {//扫描货位或仓库
                // Serialising the raw result to JSON and parsing it back turns it into typed
                // models.
                List<UtilsModel> list = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), UtilsModel.class);
                if (list.size() > 0) {
                    // The first match becomes the warehouse: the scan dialog closes, the choice is
                    // persisted and titled, and the empty state reports success.
                    closeTopDialog();
                    base = list.get(0);
                    Get_ID_util.setDataClass(Get_ID_util.RType.StockQuery_R9fragmentBase, base);
                    baseTitle4.setCenterTextTitle(base.getBaseName());

                    loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "扫描仓库成功！");
                    loadService.showCallback(EmptyCallback.class);

                    MsgUtil.alert("扫描仓库成功！");
                }
            } else if (flag.equals(GoodsStockQuery)) {//商品库存信息
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                    return;
                }
                stockQueryR9List = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), StockQueryR9.class);
                if (stockQueryR9List.size() <= 0) {
                    return;
                }
                // This local stockQueryR9, not the field, is the first row; it decides the header
                // text and the unit shown with the total.
                StockQueryR9 stockQueryR9 = stockQueryR9List.get(0);
                // A "BarCode" first row puts the product name in the header; any other flag shows
                // a location label with the first row's batch name.
                if (StringUtils.stringisEmpty(stockQueryR9.getFlag()).equals("BarCode")) {
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText("品名:【" + StringUtils.stringisEmpty(stockQueryR9.getGdsName()) + "】");
                } else {
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText("库位:【" + StringUtils.stringisEmpty(StringUtils.stringisEmpty(stockQueryR9List.get(0).getBatchNoName()) + "】"));
                }
                if (lRecyclerView != null) {
                    // The inner adapter still holds the old list, so the new one is set explicitly
                    // before notifyDataSetChanged.
                    WNAdapter adapter = (WNAdapter<StockQueryR9>) lRecyclerViewAdapter.getInnerAdapter();
                    adapter.setmDatas(stockQueryR9List);
                    adapter.notifyDataSetChanged();

                    // The total adds each row's Qua parsed by stringToFloat and cast to float;
                    // rows "1.5" and "2" give 3.5, shown as "合计：" plus that number and the first
                    // row's unit, whatever units the other rows carry.
                    double summ = 0;
                    for (StockQueryR9 stockQueryR9t : stockQueryR9List) {
                        summ += (float) StringUtils.stringToFloat(stockQueryR9t.getQua());
                    }
                    textSum.setText("合计：" + StringUtils.subNumberText(String.valueOf(summ)) + StringUtils.stringisEmpty(stockQueryR9.getUnit()));
                }
                // Switching to the success callback removes the empty state and reveals the list.
                if (loadService != null) loadService.showCallback(SuccessCallback.class);
            } else if (flag.equals(GoodsStockQueryList)) {//商品库存列表
                List<StockQuery_R9List> list = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), StockQuery_R9List.class);
                // Detail rows pass through PinYinUtil keyed on SheetCode before the dialog shows
                // them.
                List<StockQuery_R9List> listData = PinYinUtil.getOrderCityNoOrder(list, "SheetCode");
                showBatNoDialog(listData);
            } else if (flag.equals(QueryGoodsInfoBase)) {//查询商品基本信息
                List<StockQueryR9> stockQueryR9List = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), StockQueryR9.class);
                if (stockQueryR9List.size() > 0) {
                    // Picking one of the matches puts its GoodsID into the edit box and sends
                    // QueryGoodsInfoBase again with that ID as BarCode.
                    DialogListChose.getListDialog(getActivity(), "", stockQueryR9List, new DialogListChose.onShowList<StockQueryR9>() {
                        @Override
                        public void onItemData(StockQueryR9 pickItems, Object object) {
                            getEdit().setText(pickItems.getGoodsID());
                            loadPost(QueryGoodsInfoBase, QueryGoodsInfoBase, "");
                        }
                    });
                }
            }

        } catch (Exception e) {
            // Any parse or view failure in these branches ends in an error dialog.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    /**
     * The header reads the first record's batch and goods names, so listData must not be empty; it
     * is called only after the empty-result check.
     */
    public void showBatNoDialog(List<StockQuery_R9List> listData) {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.stockqueryr9_headerview, null);
        TextView tv2 = (TextView) headView.findViewById(R.id.tvGoodsName);
        TextView tvBatNo = (TextView) headView.findViewById(R.id.tvBatNo);
        tvBatNo.setText("【" + listData.get(0).getBatchNoName() + "】");
        tv2.setText(StringUtils.stringisEmpty(listData.get(0).getGdsName()));
        // The dialog, titled "进出明细记录", gets a search box filtering listData on SheetCode and the
        // header view above its rows.
        AlertDialog dialog = new AlertDialogSearchList(getActivity(), new WNAdapter<StockQuery_R9List>(getActivity(), R.layout.stockqueryr9_dialog_items, listData) {
            @Override
            public void setData(ViewHolder holder, StockQuery_R9List resource, int position) {
                holder.setText(R.id.tv1, "" + StringUtils.stringisEmpty(resource.getSheetDate()));
                holder.setText(R.id.tv2, StringUtils.subNumberText(resource.getQua()));

                TextView tv = (TextView) holder.getView(R.id.tv2);
                // Positive quantities show green, zero and negative ones red.
                if (StringUtils.stringToFloat(resource.getQua()) > 0) {
                    tv.setTextColor(StockQuery_R9Fragment.this.getResources().getColor(com.selvenor.R.color.green));
                } else {
                    tv.setTextColor(StockQuery_R9Fragment.this.getResources().getColor(com.selvenor.R.color.red));
                }

                holder.setText(R.id.tvUnit, StringUtils.subNumberText(resource.getUnit()));
                holder.setText(R.id.tv3, "摘要:" + StringUtils.stringisEmpty(resource.getSheetCode()));
            }
        }).setTitle("进出明细记录")
                .addTextChange("模糊查询摘要", "SheetCode", listData)
                .addHeaderView(headView)
                .build().getmAlertDialog();
        // Adds a single "取消" button at the bottom that cancels the dialog.
        AlertBottomAdapter estimateItemAdapter = new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消");
        estimateItemAdapter.build();
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // A goods query needs a warehouse with a non-empty ID; only then does QueryGoodsInfoBase
        // go out.
        if (base != null) {
            if (base.getBaseID().isEmpty()) {
                MsgUtil.alert("请先选择仓库");
                return;
            }
            loadPost(QueryGoodsInfoBase, QueryGoodsInfoBase, "查询数据中");//查询商品基本信息
        } else {
            MsgUtil.alert("请先选择仓库");
        }
    }

    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        // The scanned value reaches getParams through scanTopStr, not through the nuber argument.
        loadPost(ProSave_SendRegionID, ProSave_SendRegionID, "查询数据中");
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // An error on the goods-info query sends GoodsStockQuery with the same edit text, and the
        // superclass error handling is skipped for this flag and for GoodsStockQuery.
        if (flag == QueryGoodsInfoBase) {
            loadPost(GoodsStockQuery, GoodsStockQuery, "");//查询商品库存信息
        } else if (flag == GoodsStockQueryList) {
            super.endPostErr(flag, object, resultMsg);
            MsgUtil.alert(resultMsg);
        } else if (flag == ProSave_SendRegionID) {
            super.endPostErr(flag, object, resultMsg);
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, resultMsg);
            loadService.showCallback(EmptyCallback.class);
            MsgUtil.alert(resultMsg);
            showScanEdit("", "扫描仓库");
        } else if (flag == GoodsStockQuery) {
            MsgUtil.alert(resultMsg);
        }
    }
}
