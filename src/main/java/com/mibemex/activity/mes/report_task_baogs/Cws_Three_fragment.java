/*
 * Lists the current user's saved cw_submitted rows, summed per group content and unit, each shown
 * as its group content, summed CpQua in red and its unit. initData runs the query through
 * RxJavaHelper and stores each result in list2_tag. It then shows either the empty state or the
 * list. notifySqlData reruns the whole load, and initAdapter creates the list view once and
 * afterwards only passes it the newest list.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.database.Cursor;
import android.view.View;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_submitted;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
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

public class Cws_Three_fragment extends BaseNetFragment {
    @BindView(R.id.et_Search)
    ClearEditText etSearch;

    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;

    SearchRecyclerViewList searchRecyclerViewList;

    /**
     * Replaced by each query result rather than filled in place; initAdapter hands the current
     * object to the list view.
     */
    public List<CW_submitted> list2_tag = new ArrayList<>();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        // The shared search layout is reused, but this summary has no search, so the field is
        // hidden.
        etSearch.setVisibility(View.GONE);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<CW_submitted>() {
            @Override
            public List<CW_submitted> onCall() {

                // user code is passed as a bound argument
                Cursor cursor = DataSupport.findBySQL("SELECT  unit,groupcontent, SUM(cpqua) cpqua, SUM(infqua) infqua, SUM(badqua) badqua, SUM(wbadqua) wbadqua, SUM(mbadqua) mbadqua " +
                        " FROM cw_submitted WHERE usercode = ? GROUP BY groupcontent,unit order by id desc",
                        String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
                List<CW_submitted> list_data = HappySQL.cursor2VOList(cursor, CW_submitted.class);
                return list_data;
            }

            @Override
            public void onNext(List<CW_submitted> list) {
                list2_tag = list;
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    initAdapter();
                    loadService.showCallback(SuccessCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed query shows the empty state and an alert with the error message.
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", throwable.getLocalizedMessage(), "确定"});
            }
        });
    }

    @Override
    public void notifySqlData() {
        // Reloads from the database whenever the base fragment reports a data change.
        super.notifySqlData();
        initData();
    }

    public void initAdapter() {
        // The first load creates the list view. Later loads only notify it with the new list2_tag,
        // because the adapter was built around the earlier list object.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<CW_submitted>(getActivity(), list2_tag, mRecyclerView, new WNAdapter<CW_submitted>(getActivity(), R.layout.list_item_summay, list2_tag) {
                @Override
                public void setData(ViewHolder holder, CW_submitted item, int position) {
                    super.setData(holder, item, position);
                    try {
                        // Numbers rows in descending order: with three rows the top one shows 3
                        // and the last shows 1.
                        holder.setText(R.id.tv_number, (getmDatas().size() - position) + "");
                        HtmlTextView tv_Left = holder.getView(R.id.tv_Left);
                        HtmlTextView tv_Right = holder.getView(R.id.tv_Right);
                        HtmlTextView tv_Bottom = holder.getView(R.id.tv_Bottom);

                        tv_Left.setHtmlText(item.getGroupContent());
                        tv_Right.setHtmlText("<font size='25' color='red'>" + StringUtils.subNumberText(item.getCpQua()) + "</font>" +
                                "<font size='16' color='#363636'>" + StringUtils.stringisEmpty(item.getUnit()) + "</font>");
                        tv_Bottom.setHtmlText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgUtil.alert(e.getLocalizedMessage());
                    }
                }
            }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);
                }


            });
        } else {
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }
}
