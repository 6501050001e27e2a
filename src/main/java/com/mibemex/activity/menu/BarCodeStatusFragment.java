/*
 * Looks up the status of a scanned label or batch number and lists the returned rows in a tree
 * RecyclerView. addLoadData posts a query tagged with loadFlag, and getParams builds the request
 * body for that flag. endPostRequestList parses the reply and rebuilds the list, while endPostErr
 * alerts on failure. The load service starts on the empty view and switches to the list only when
 * rows arrive.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.mibemex.model.BarCodeScan;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarCodeStatusFragment extends ScanNetFragment {
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Replaced whole on each parsed reply, so it holds only the rows of the last query.
     */
    private List<BarCodeScan> baseList = new ArrayList<>();

    /**
     * A tag shared by the request, its parameters, its result and its error handler, so that only
     * this query's responses are handled below.
     */
    private final String loadFlag = "baseList";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描标签号/批号");
        // The load service wraps the RecyclerView and shows the empty callback until a query
        // returns rows.
        setLoadSirView(recyclerView);
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.recycler_search1, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected Map<String, String> getParams(String flag) {
        Map<String, String> map = super.getParams(flag);
        if (flag == loadFlag) {
            Map<String, String> m = new HashMap<>();
            // The same scanned text is sent as both BarCode and BatNo. For example, scanning X123
            // sends a one-element list holding BarCode X123 and BatNo X123, wrapped with the query
            // name PDA_Query_BarCodeStatus.
            m.put("BarCode", getEditText());
            m.put("BatNo", getEditText());
            List<Map> list = new ArrayList<>();
            list.add(m);
            return getParamsJsonQuery(JSONUtil.toJson(list), "PDA_Query_BarCodeStatus");
        }
        return map;
    }

    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            if (loadFlag.equals(flag)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                    return;
                }
                // The first result item is read as a map, and its Table entry is turned back into
                // JSON so Gson can build BarCodeScan objects from it. Any exception while parsing
                // is caught and alerted below.
                String json = JSONUtil.toJson(JSONUtil.listKeyMap(resultData.get(0).toString()).get("Table"));
                baseList = JSONUtil.parseJsonArrayWithGson(json, BarCodeScan.class);
                //判断空页面

                if (baseList.size() == 0) {
                    // An empty Table switches back to the empty view and returns before a new
                    // adapter is built.
                    loadService.showCallback(EmptyCallback.class);
                    MsgUtil.alert("无数据！");
                    return;
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }
                // A new adapter is created on every successful query, and every group is set
                // expanded before replaceAllItem hands the items to it.
                TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(treeRecyclerAdapter);
                ItemHelperFactory.createTreeItemList(baseList, BarCodeStatusAdapter.class, null);
                List<TreeItem> itemList = ItemHelperFactory.createItems(baseList, null);
                for (TreeItem item : itemList) {
                    if (item instanceof TreeItemGroup) {
                        ((TreeItemGroup) item).setExpand(true);
                    }
                }
                treeRecyclerAdapter.getItemManager().replaceAllItem(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Each load posts the loadFlag query to APIConst.Query with a loading message. Its outcome
        // arrives in endPostRequestList or endPostErr.
        loadPost(loadFlag, APIConst.Query, "查询数据中");
    }

    protected void endPostErr(final String flag, final Object object, final String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Only errors of this query are alerted here, and other flags are left to the base class.
        if (loadFlag.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }


}
