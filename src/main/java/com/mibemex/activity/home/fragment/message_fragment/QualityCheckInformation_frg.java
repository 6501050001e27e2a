/*
 * Lists quality-inspection messages of four kinds, 首检, 终检, 巡检 and 环检, fetched with one POST
 * "GetMessage" request. On success loadData counts each kind, writes a combined label such as
 * "首(2)终(1)" to the host activity's right button, and builds or refreshes the list through
 * initAdapter. Tapping a row's button calls Nativeintent, which opens the matching inspection
 * activity with a check type number for a result. The returning result refreshes the list. Message
 * polling in MainApplication is stopped when the activity is created and resumed in onDestroy, and
 * the host must be a Messages_Activity.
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
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian.Ring_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Messages;
import com.mibemex.model.ResponseData;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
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
 * 质检消息
 */

public class QualityCheckInformation_frg extends BaseNetFragment {

    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    /**
     * Null until the first non-empty load; initAdapter uses it to choose between building and
     * refreshing.
     */
    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * All four counters are reset at the start of each success callback, so they describe only the
     * latest response.
     */
    int count = 0;//首检消息数量
    int finalcount = 0;//终检消息数量,
    int patrolcount = 0;//巡检消息数量，
    int ringcount = 0;//环检消息数量
    /**
     * Last combined label, restored on the host button by onHiddenChanged; "" until a load has
     * counted at least one known kind.
     */
    private String messageCount="";
    private List<Messages> listData = new ArrayList<>();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        // The loading, empty and success overlays cover this root view.
        return viewRoot;
    }

    @Override
    public void onReloading() {
        // Reloading always refetches; the list's pull-refresh listener also lands here.
        super.onReloading();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The right button is shared with sibling fragments, so this fragment's label is put back
        // whenever it is shown.
        if(!hidden) {
            ((Messages_Activity) getActivity()).setmRightBtn(messageCount);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //停止消息
        MainApplication.closeMessage();
    }


    /**
     * Must run after the views are bound; it is called only from a successful load with at least
     * one message.
     */
    public void initAdapter() {
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<Messages>(getActivity(),
                    listData, mRecyclerView,
                    new WNAdapter<Messages>(getActivity(), R.layout.list_item_utils, listData) {
                        @Override
                        public void setData(ViewHolder holder, final Messages model, int position) {
                            super.setData(holder, model, position);
                            try {
                                TextView top1tv = (TextView) holder.getView(R.id.top1tv);
                                TextView top2_tv = (TextView) holder.getView(R.id.top2_tv);
                                TextView top4_1_btn = (TextView) holder.getView(R.id.top4_1_btn);
                                // Both titles have the current search term highlighted.
                                SearchUtils.TextChangeColor(top1tv, model.getTitle1(), model.getSearchStr());
                                SearchUtils.TextChangeColor(top2_tv, model.getTitle2(), model.getSearchStr());
                                holder.setTextIsEmpty(R.id.top3_tv, model.getTitle3());
                                holder.setTextIsEmpty(R.id.top4_tv, model.getTitle4());
                                // Null top-right text and message text are passed through
                                // stringisEmpty before display.
                                holder.setTextIsEmpty(R.id.top2_1_tv, StringUtils.stringisEmpty(model.getTopRight()));
                                holder.setTextIsEmpty(R.id.bottom_tv, StringUtils.stringisEmpty(model.getMessageTextInfo()));
                                top4_1_btn.setText(model.getBottomRight());
                                String bottomRight = model.getBottomRight();
                                // Background by label: 首检 is orange, 终检 is blue, and anything
                                // else, including 巡检, 环检 and null, is green.
                                if ("首检".equals(bottomRight)) {
                                    top4_1_btn.setBackgroundResource(R.drawable.bg_selector_orange);
                                } else if ("终检".equals(bottomRight)) {
                                    top4_1_btn.setBackgroundResource(R.drawable.bg_selector_blue);
                                } else {
                                    top4_1_btn.setBackgroundResource(R.drawable.bg_selector_green);
                                }
                                top4_1_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // String.valueOf turns a null label into "null", so the
                                        // equals calls below cannot throw; no branch matches and
                                        // the tap opens nothing.
                                        String bottomRight = String.valueOf(model.getBottomRight());
                                        String chkApplyWorkName = model.getChkApplyWorkName();
                                        String chkApplyWorkID = model.getChkApplyWorkID();
                                        // The labels are mutually exclusive, so at most one branch
                                        // fires: 首检 maps to type 2, 终检 to 1 and 巡检 to 0 in
                                        // Qc_final_main_Activity, and 环检 maps to 5 in
                                        // Ring_main_Activity.
                                        if (bottomRight.equals("首检")) {
                                            Nativeintent(Qc_final_main_Activity.class, model, 2, chkApplyWorkID, chkApplyWorkName);
                                        }
                                        if (bottomRight.equals("终检")) {
                                            Nativeintent(Qc_final_main_Activity.class, model, 1, chkApplyWorkID, chkApplyWorkName);
                                        }
                                        if (bottomRight.equals("巡检")) {
                                            Nativeintent(Qc_final_main_Activity.class, model, 0, chkApplyWorkID, chkApplyWorkName);
                                        }
                                        if (bottomRight.equals("环检")) {
                                            Nativeintent(Ring_main_Activity.class, model, 5, chkApplyWorkID, chkApplyWorkName);
                                        }

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure binding one row is reported in an alert rather than
                                // thrown out of the adapter.
                                MsgUtil.alert(e.getLocalizedMessage());
                            }
                        }

                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);
                    // Pull refresh is enabled before the adapter is attached.
                    lRecyclerView.setPullRefreshEnabled(true);
                }
            }).searchListData(etSearch, "");
            // The refresh listener is set only once, when the wrapper is first built.
            searchRecyclerViewList.getlRecyclerView().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onReloading();
                }
            });
        } else {
            // Later loads hand the new list to the existing wrapper and end the refresh indicator.
            searchRecyclerViewList.notifyDataSetChanged(listData);
            searchRecyclerViewList.getlRecyclerView().refreshComplete(0);
        }
    }


    public <T extends ResponseData> void loadData() {
        // No loading overlay is shown before this request starts.
        Map<String, String> map = new HashMap<>();
        map.put("CompID", SystemFields.mComputer.getComputerID());
        map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        map.put("ActionType", "0");
        HashMap<String, String> hashMapJsonMsg = new HashMap<>();
        // The event id field carries four ids joined by '|' in a single value.
        hashMapJsonMsg.put("EventID", "10|15|13|40");
        hashMapJsonMsg.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        hashMapJsonMsg.put("CompID", SystemFields.mComputer.getComputerID());
        // Unlike the outer form, the inner JSON object also carries ActionType "0".
        hashMapJsonMsg.put("ActionType", "0");
        ArrayList<Map> mapList = new ArrayList<>();
        mapList.add(hashMapJsonMsg);
        String Json = JSONUtil.toJson(mapList);
        map.put("Args", Json);
        NetUtil.loadOkData(getActivity(), HttpUtils.HttpMethodType.POST,
                map, "GetMessage", Messages.class, new NetUtil.OnResp<Messages>(getActivity()) {
                    @Override
                    public void onSuccess(List<Messages> t, String msg) {
                        loadService.showSuccess();
                        listData = t;
                        count = 0;
                        finalcount = 0;
                        patrolcount = 0;
                        ringcount = 0;
                        if (listData.size() == 0) {
                            mRecyclerView.refreshComplete(0);
                            loadService.showCallback(EmptyCallback.class);
                        } else {

                            // Messages whose label is none of the four kinds are still listed but
                            // are not counted.
                            for (int i = 0; i < listData.size(); i++) {
                                Messages messages = listData.get(i);
                                String bottomRight = messages.getBottomRight();
                                if ("首检".equals(bottomRight)) {
                                    count++;
                                } else if ("终检".equals(bottomRight)) {
                                    finalcount++;
                                } else if ("巡检".equals(bottomRight)) {
                                    patrolcount++;
                                } else if ("环检".equals(bottomRight)) {
                                    ringcount++;
                                }
                            }

                            // The label is built in the fixed order 首, 终, 巡, 环, and kinds with a
                            // zero count are skipped; for example, two 首检 and one 环检 give
                            // "首(2)环(1)".
                            StringBuffer bufferTip = new StringBuffer();

                            if (count > 0)
                                bufferTip.append("首" + "(" + count + ")");
                            if (finalcount > 0)
                                bufferTip.append("终" + "(" + finalcount + ")");
                            if (patrolcount > 0)
                                bufferTip.append("巡" + "(" + patrolcount + ")");
                            if (ringcount > 0)
                                bufferTip.append("环" + "(" + ringcount + ")");


                            // Any non-empty label has at least four characters, as in "首(1)", so
                            // the text size drops to 14 whenever some kind was counted; an empty
                            // label leaves it unchanged.
                            if(bufferTip.length()>2){
                                ((Messages_Activity) getActivity()).getmRightBtn().setTextSize(14f);
                            }


                            // If no message matched a known kind, this sets the button to an empty
                            // label.
                            messageCount = bufferTip.toString();
                            ((Messages_Activity) getActivity()).setmRightBtn(bufferTip.toString());
                            initAdapter();

                        }
                    }

                    @Override
                    public void onException(String msg) {
                        // The alert is only shown while the list view still exists.
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete(0);
                            loadService.showCallback(EmptyCallback.class);
                            MsgUtil.alert(msg);
                        }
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
    public void onDestroy() {
        super.onDestroy();
        //恢复消息消息获取
        MainApplication.openMessage();
    }

    /**
     * Builds an explicit Intent to class c carrying the message's item id, a fixed "flagtype", the
     * check type and the work id and name. It is started with request code 12 so that
     * onActivityResult runs on return.
     */
    public void Nativeintent(Class c, Messages map, int type, String ChkApplyWorkID, String ChkApplyWorkName) {
        String chkApplyItemID = map.getChkApplyItemID();
        //初始化Intent对象
        Intent intent = new Intent();
        intent.putExtra("ChkApplyItemID", chkApplyItemID);
        intent.putExtra("flagtype", "Cooperative_message");
        intent.putExtra("checkType", type);
        intent.putExtra("ChkApplyWorkID", ChkApplyWorkID);
        intent.putExtra("ChkApplyWorkName", ChkApplyWorkName);
        intent.setClass(getActivity(), c);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the list after any returning activity, without checking request or result
        // code.
        if(mRecyclerView!=null){
            mRecyclerView.refresh();
        }
    }
}
