/*
 * A stock lookup screen: the user scans or types a product number or name, the fragment posts a
 * warehouse stock query, and the reply is parsed into goods and base-info lists that are shown as
 * an expanded tree. addLoadData posts under loadFlag, getParams builds the body for that flag, and
 * endPostRequestList and endPostErr react to replies that carry it. When several goods match, a
 * selection dialog is shown instead, and picking one puts its ID in the edit box and queries
 * again. The two lists are fields shared between the reply handler and dataInfo, so dataInfo must
 * only run after they are filled.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selvenor.dialog.AlertDialogList;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.mibemex.model.BBaseInfo;
import com.mibemex.model.BaseGoodsInfo;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.lcodecore.extextview.ExpandTextView;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockQueryFragment extends ScanNetFragment {
    /**
     * Tag for this fragment's one request; the custom branches in getParams and both reply
     * handlers act only on it.
     */
    private final String loadFlag = "baseList";
    /**
     * Filled from each reply's GoodsInfo. Its size decides between the empty view, the selection
     * dialog and the tree.
     */
    private List<BaseGoodsInfo> bGoodsInfoList;
    /**
     * Filled from the reply's BaseInfo and attached to every goods entry before the tree is built.
     */
    private List<BBaseInfo> bBaseInfoList;
    /**
     * A SHOW_ALL adapter whose contents dataInfo replaces wholesale on each single-match reply.
     */
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getEdit().setHint("扫描产品编号/名称");
        setLoadSirView(recyclerView);
        // The empty callback stays on until a query returns goods, so the list area starts blank.
        loadService.showCallback(EmptyCallback.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(treeRecyclerAdapter);

        // The query button is in the host activity's layout, not in this fragment's view, so it is
        // looked up through getActivity.
        Button b = (Button) getActivity().findViewById(R.id.btn_btn);
        b.setText("查询");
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

    @Override
    protected Map<String, String> getParams(String flag) {
        // Other flags get the base parameters unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == loadFlag) {
            // The same edit text goes in as both GoodsID and GdsName, so one input can match by
            // number or by name. The map is wrapped in a one-element list and sent as a JSON array
            // along with the procedure name.
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("GoodsID", getEditText());
            jsonMap.put("GdsName", getEditText());
            List<Map> list = new ArrayList();
            list.add(jsonMap);
            return getParamsJsonQuery(JSONUtil.toJson(list), "PDA_Query_WarehouseStock");
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);

        try {
            if (loadFlag.equals(flag)) {
                // An empty reply only raises an alert and leaves the current view as it is.
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                    return;
                }
                // Only the first row is read. Its GoodsInfo and BaseInfo values are turned back
                // into JSON so Gson can parse them into typed lists.
                Map<String, Object> result = JSONUtil.listKeyMap(resultData.get(0).toString());
                String goodsInfo = JSONUtil.toJson(result.get("GoodsInfo"));
                String baseInfo = JSONUtil.toJson(result.get("BaseInfo"));
                bGoodsInfoList = JSONUtil.parseJsonArrayWithGson(goodsInfo, BaseGoodsInfo.class);
                bBaseInfoList = JSONUtil.parseJsonArrayWithGson(baseInfo, BBaseInfo.class);
                // No goods shows the empty view and an alert; the adapter's previous tree items
                // are not cleared.
                if (bGoodsInfoList.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    MsgUtil.alert("无数据！");
                    loadService.showCallback(EmptyCallback.class);
                    return;
                }
                loadService.showCallback(SuccessCallback.class);
                dataInfo();
            }

        } catch (Exception e) {
            // Any exception while parsing or building the view raises its message and falls back
            // to the empty view.
            e.printStackTrace();
            MsgUtil.alert(e.getMessage());
            loadService.showCallback(EmptyCallback.class);
        }
    }


    //处理数据
    private void dataInfo() {
        // With more than one match the user must pick one first. For example, three goods give a
        // three-row dialog and no tree until a choice starts a new query.
        if (bGoodsInfoList.size() > 1) {
            final AlertDialogList dialogList;
            List<AlertDialogList.BottomTab> tabList = new ArrayList<>();
            // The only bottom tab closes the dialog without making a choice.
            AlertDialogList.BottomTab tab = new AlertDialogList.BottomTab("关闭", mContext.getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
            tabList.add(tab);
            dialogList = new AlertDialogList(mContext, new WNAdapter<BaseGoodsInfo>(getActivity(), R.layout.goodsitems, bGoodsInfoList) {
                @Override
                public void setData(ViewHolder holder, BaseGoodsInfo data, int position) {
                    try {
                        holder.setText(R.id.tv_GoodsID_GoodsName, "(" + data.getGoodsID() + ")" + data.getGdsName());


                        String wQua = data.getBalQuaSum();
                        // Total stock is shown as a span scaled 1.5 times and coloured red.
                        SpannableString ss = UIUtils.setTextViewS_E("(总库存)*" + wQua + "*", 1.5f, com.selvenor.R.color.red);
                        holder.setText(R.id.tv_BalQua, ss);

                        ExpandTextView textView = (ExpandTextView) holder.getView(R.id.tv_ExtendContent);
                        // Extended content is rendered as HTML in an expandable view and is hidden
                        // when StringUtils reports it empty.
                        if (!"".equals(StringUtils.stringisEmpty(data.getExtendContent()))) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(StringUtils.stringToHtml(data.getExtendContent()));
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgUtil.alert(e.getLocalizedMessage());
                    }
                }
            })
                    .setTitle("列表选择")
                    .setListBottomTab(tabList)
                    .setOnItemClick(new AlertDialogList.TabBottomItemListener() {
                        @Override
                        public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                            if (mAlertDialog != null) {
                                mAlertDialog.cancel();
                            }
                        }
                    })
                    .build();

            dialogList.toAdapter().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    try {
                        // position indexes bGoodsInfoList directly, which matches the order given
                        // to the adapter; the chosen ID replaces the edit text so addLoadData
                        // re-queries with that ID.
                        BaseGoodsInfo bgi = bGoodsInfoList.get(position);
                        getEdit().setText(bgi.getGoodsID());
                        addLoadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgUtil.alert(e.getLocalizedMessage());
                    }
                }
            });
            // The list is fixed, so pull-to-refresh and load-more are turned off.
            dialogList.setPullRefreshEnabled(false);
            dialogList.setLoadMoreEnabled(false);
            return;
        }

        // Single match: every goods entry gets the full BaseInfo list before the tree items are
        // built from the goods list.
        for (BaseGoodsInfo bgos : bGoodsInfoList) {
            bgos.setBaseInfo(bBaseInfoList);
        }

        ItemHelperFactory.createTreeItemList(bGoodsInfoList, StockQueryAdapter.class, null);
        List<TreeItem> items = ItemHelperFactory.createItems(bGoodsInfoList, null);
        // Groups are expanded so their children show without a tap.
        for (TreeItem item : items) {
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).setExpand(true);//设置 group 的状态
            }
        }
        // Replaces the whole list so that rows from an earlier query do not linger.
        treeRecyclerAdapter.getItemManager().replaceAllItem(items);
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Posts under loadFlag to the query endpoint and shows a progress message.
        loadPost(loadFlag, APIConst.Query, "查询数据中");
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // The message is shown only for this fragment's request, but the empty view is shown for
        // any failed flag.
        if (loadFlag.equals(flag))
            MsgUtil.alert(resultMsg);

        loadService.showCallback(EmptyCallback.class);
    }

}
