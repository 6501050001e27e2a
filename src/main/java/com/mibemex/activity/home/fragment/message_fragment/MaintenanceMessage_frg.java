/*
 * Shows a searchable, pull-to-refresh list of repair messages fetched with a POST "GetMessage"
 * request, and opens a detail screen when a row's button is tapped. loadData builds the request;
 * on success it stores the list, writes a count label to the host activity's right button and
 * calls initAdapter. initAdapter builds the list wrapper on its first call and afterwards only
 * pushes new data into it. Background message fetching in MainApplication is stopped once the
 * activity is created and resumed in onDestroy. The host activity must be a Messages_Activity,
 * since it is cast to one.
 */
package com.mibemex.activity.home.fragment.message_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.home.fragment.Messages_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Messages;
import com.mibemex.model.ResponseData;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修消息
 */

public class MaintenanceMessage_frg extends BaseNetFragment {

    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    /**
     * Stays null until the first non-empty load; initAdapter uses the null check to decide between
     * building and refreshing.
     */
    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * Replaced by each successful response rather than modified, so later lists reach the adapter
     * through notifyDataSetChanged.
     */
    private List<Messages> listData = new ArrayList<>();
    /**
     * Last label written to the host's right button, e.g. "维修(3)"; kept so onHiddenChanged can
     * restore it, and stays "" until a non-empty load.
     */
    private String messageCount="";
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        // The loading, empty and success states are drawn over this root view.
        return viewRoot;
    }

    @Override
    public void onReloading() {
        super.onReloading();
        // A reload always refetches from the server; pull-to-refresh also ends up here.
        loadData();
    }


    @Override
    protected void initData() {
        super.initData();
        loadData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //停止消息获取
        MainApplication.closeMessage();
    }




    /**
     * Relies on etSearch and mRecyclerView already being bound, and is only reached from a
     * non-empty successful load.
     */
    public void initAdapter() {
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<Messages>(getActivity(), listData, mRecyclerView,
                    new WNAdapter<Messages>(getActivity(), R.layout.list_item_utils, listData) {
                        @Override
                        public void setData(ViewHolder holder, final Messages model, int position) {
                            super.setData(holder, model, position);
                            try {
                                TextView top1tv = (TextView) holder.getView(R.id.top1tv);
                                TextView top2_tv = (TextView) holder.getView(R.id.top2_tv);
                                TextView top4_1_btn = (TextView) holder.getView(R.id.top4_1_btn);
                                // The second title is hidden when empty and has the current search
                                // term highlighted.
                                SearchUtils.TextChangeColorEmptyGone(top2_tv, model.getTitle2(), model.getSearchStr());
                                holder.setTextIsEmpty(R.id.top3_tv, model.getTitle3());
                                holder.setTextIsEmpty(R.id.top4_tv, model.getTitle4());
                                holder.setTextIsEmpty(R.id.top2_1_tv, model.getTopRight());
                                // The bottom line is always given empty text in this list.
                                holder.setTextIsEmpty(R.id.bottom_tv, "");
                                SearchUtils.TextChangeColorEmptyGone(top1tv, model.getMessageTextInfo(), model.getSearchStr());
                                top4_1_btn.setText(model.getBottomRight());
                                // Only the exact label "维修" gets the orange background; every
                                // other label, null included, gets blue.
                                top4_1_btn.setBackgroundResource("维修".equals(model.getBottomRight())?R.drawable.bg_selector_orange:R.drawable.bg_selector_blue);
                                top4_1_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(getActivity(),Tal_main_Activity.class);
                                        intent.putExtra("sheettype",12);
                                        // The related sheet id is passed through stringisEmpty
                                        // before being sent as "applysheetid"; sheettype 12 is
                                        // fixed for every row.
                                        intent.putExtra("applysheetid",StringUtils.stringisEmpty(model.getRelationSheetID()));
                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                // A failure while binding one row is printed and shown in an alert
                                // instead of propagating out of the adapter.
                                e.printStackTrace();
                                MsgUtil.alert(e.getLocalizedMessage());
                            }
                        }
                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);
                    // Pull refresh is switched on before the adapter is attached to the list.
                    lRecyclerView.setPullRefreshEnabled(true);
                }
            }).searchListData(etSearch, "");

            // The refresh listener is attached only once, when the wrapper is first built.
            searchRecyclerViewList.getlRecyclerView().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onReloading();
                }
            });
        } else {
            searchRecyclerViewList.notifyDataSetChanged(listData);
            // Stops the pull-refresh indicator once the new data has been handed over.
            searchRecyclerViewList.getlRecyclerView().refreshComplete(0);
        }
    }


    /**
     * 加载数据
     *
     * @param <T>
     */
    public <T extends ResponseData> void loadData() {
        // The loading overlay is shown before the request starts and replaced in every callback.
        loadService.showCallback(LoadingCallback.class);
        Map<String, String> map = new HashMap<>();
        // The outer form repeats the user code and computer id; "Args" carries a one-element JSON
        // array holding the event id and the same two values.
        map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        map.put("CompID", SystemFields.mComputer.getComputerID());
        map.put("ActionType", "0");
        HashMap<String, String> hashMapJsonMsg = new HashMap<>();
        hashMapJsonMsg.put("EventID", "Sys18031401");
        hashMapJsonMsg.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        hashMapJsonMsg.put("CompID", SystemFields.mComputer.getComputerID());
        ArrayList<Map> mapList = new ArrayList<>();
        mapList.add(hashMapJsonMsg);
        String Json = JSONUtil.toJson(mapList);
        map.put("Args", Json);
        NetUtil.loadOkData(getActivity(), HttpUtils.HttpMethodType.POST,
                map, "GetMessage", Messages.class, new NetUtil.onResponse<Messages>() {
                    @Override
                    public void onSuccess(List<Messages> t, String msg) {
                        loadService.showSuccess();
                        // The response list replaces the old one.
                        listData = t;
                        // On an empty result messageCount keeps its previous value and the host
                        // button is not updated.
                        if (listData.size() == 0) {
                            mRecyclerView.refreshComplete(0);
                            loadService.showCallback(EmptyCallback.class);
                        } else {

                            // For example, three messages give the label "维修(3)".
                            messageCount="维修("+listData.size()+")";
                            ((Messages_Activity) getActivity()).setmRightBtn(messageCount);

                            initAdapter();
                        }

                    }

                    @Override
                    public void onException(String msg) {
                        // Only touches the list and overlay while the view still exists; the alert
                        // is shown either way.
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete(0);
                            loadService.showCallback(EmptyCallback.class);
                        }
                        MsgUtil.alert(msg);
                    }

                    @Override
                    public void onClose() {
                        // Closing the request leaves the empty state on screen.
                        loadService.showCallback(EmptyCallback.class);
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onRightOnclick() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host's right button is shared with sibling fragments, so it is rewritten with this
        // fragment's label whenever it becomes visible.
        if(!hidden) {
            ((Messages_Activity) getActivity()).setmRightBtn(messageCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //恢复消息的获取
        MainApplication.openMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result coming back makes the list refresh, regardless of request or result code.
        if(mRecyclerView!=null){
            mRecyclerView.refresh();
        }
    }
}
