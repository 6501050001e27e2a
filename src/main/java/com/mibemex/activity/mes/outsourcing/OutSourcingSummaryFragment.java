/*
 * Lists the summarized outsourcing records stored on the device. initData runs findSummaryAll
 * through RxJavaHelper and then shows either the empty state or the list, with an error dialog if
 * the query fails. The list view is built on the first non-empty load and refreshed with the new
 * list on later loads. notifySqlData reloads everything.
 */
package com.mibemex.activity.mes.outsourcing;

import android.view.View;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.model.OutSourcing;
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

public class OutSourcingSummaryFragment extends BaseNetFragment {
    /**
     * Holds the rows from the latest load; each load replaces the list object rather than changing
     * it in place.
     */
    public List<OutSourcing> list2_tag = new ArrayList<>();
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        // Returns the root view, so loadService swaps between the empty state and the content on
        // the whole screen.
        return viewRoot;
    }

    @Override
    public void initData() {
        // The layout includes a search box, but this screen hides it.
        etSearch.setVisibility(View.GONE);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<OutSourcing>() {
            @Override
            public List<OutSourcing> onCall() {
                OutSourcing outSourcing = new OutSourcing();
                List<OutSourcing> list1 = outSourcing.findSummaryAll();
                return list1;
            }

            @Override
            public void onNext(List<OutSourcing> list) {
                list2_tag = list;
                // An empty result shows the empty state and leaves the adapter untouched.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    initAdapter();
                    loadService.showCallback(SuccessCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed query shows the empty state and a "query error" dialog with the
                // exception's message.
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", throwable.getLocalizedMessage(), "确定"});
            }
        });
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

    SearchRecyclerViewList searchRecyclerViewList;

    public void initAdapter() {
        // The list view is created only once; later loads pass the new list object to
        // notifyDataSetChanged.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<OutSourcing>(getActivity(), list2_tag, mRecyclerView, new WNAdapter<OutSourcing>(getActivity(), R.layout.list_item_summay, list2_tag) {

                @Override
                public void setData(ViewHolder holder, OutSourcing item, int position) {
                    super.setData(holder, item, position);
                    try {
                        // Numbers count down: with 5 rows, the first row shows 5 and the last
                        // shows 1.
                        holder.setText(R.id.tv_number, "" + (getmDatas().size() - position));
                        HtmlTextView tv_Left = (HtmlTextView) holder.getView(R.id.tv_Left);
                        HtmlTextView tv_Right = (HtmlTextView) holder.getView(R.id.tv_Right);
                        HtmlTextView tv_Bottom = (HtmlTextView) holder.getView(R.id.tv_Bottom);
                        tv_Left.setHtmlText(item.getGroupContent());
                        // Quantity in red at size 25 after subNumberText, followed by the unit in
                        // gray at size 16.
                        tv_Right.setHtmlText("<font size='25' color='red'>" + StringUtils.subNumberText(item.getQua()) + "</font>" + "<font size='16' color='#363636'>" + StringUtils.stringisEmpty(item.getUnit()) + "</font>");
                        tv_Bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgUtil.alert(e.getLocalizedMessage());
                    }
                }
            }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView recyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(recyclerView, lRecyclerViewAdapter);
                }
            });

        } else {
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }
}
