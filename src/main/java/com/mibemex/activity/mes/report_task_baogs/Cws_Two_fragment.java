/*
 * Shows the current user's CW_submitted rows from the local LitePal store, newest id first, in a
 * searchable list, and lets the user edit or delete a row through a bottom dialog. initData
 * queries through RxJavaHelper. onNext stores the rows in list2_tag and builds the list view or
 * refreshes it. Each row's button opens CwsDialog for its position. Both update and delete call
 * initData to reload, then call isShowCommit and post a ProcState event. list2_tag is shared by
 * the loader, the adapter and the dialog, which reads a row from it by adapter position.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_submitted;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Cws_Two_fragment extends BaseNetFragment {

    /**
     * Filled by the generated ViewBinder, which assigns this field directly.
     */
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    SearchRecyclerViewList searchRecyclerViewList;
    Cws_MoreDialog cws_MoreDialog;
    /**
     * onNext replaces this reference on every load instead of refilling it. CwsDialog indexes into
     * it by the list position, so it must hold the same rows the adapter shows.
     */
    public List<CW_submitted> list2_tag = new ArrayList<>();

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected View initView() {
        // Inflated without a parent. The layout must contain et_Search and mRecyclerView, or the
        // required-view binding fails.
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);  //fragment设置layout 实例化
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initListener() {

    }

    /**
     * The first call builds the searchable list around list2_tag. Later calls pass the newly
     * loaded list to the existing one.
     */
    public void initAdapter() {
        if (searchRecyclerViewList == null) {
            // The adapter and the search helper get the same list. searchListData then hooks the
            // search box to the list under the field name ItemContent.
            searchRecyclerViewList = new SearchRecyclerViewList<CW_submitted>(getActivity(), list2_tag, mRecyclerView,
                    new WNAdapter<CW_submitted>(getActivity(), R.layout.list_item_detailed, list2_tag) {

                        @Override
                        public void setData(final ViewHolder holder, CW_submitted item, final int position) {
                            super.setData(holder, item, position);
                            try {
                                // The number counts down. With 5 rows, position 0 shows 5 and
                                // position 4 shows 1, so under id-desc order the oldest row is
                                // numbered 1.
                                holder.setText(R.id.tv_number, "" + (getmDatas().size() - position));
                                HtmlTextView tv_Left = (HtmlTextView) holder.getView(R.id.tv_Left);
                                HtmlTextView tv_Right = (HtmlTextView) holder.getView(R.id.tv_Right);
                                HtmlTextView tv_Bottom = (HtmlTextView) holder.getView(R.id.tv_Bottom);
                                // The listener is set again on every bind, so a recycled row view
                                // opens the dialog for its current position.
                                holder.getView(R.id.btn_Update).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog opens only when isFastClick returns true.
                                        if (ClickUtils.isFastClick()) {
                                            CwsDialog(position);
                                        }
                                    }
                                });
                                SearchUtils.TextChangeHtmlColor(tv_Left, item.getItemContent(), item.getSearchStr());
                                // Shows the unfinished quantity as a large red number, followed by
                                // the unit in a smaller grey font.
                                tv_Right.setHtmlText("<font size='25' color='red'>" + StringUtils.subNumberText(item.getUnfinishedQua()) + "</font><font size='16' color='#363636'>" + StringUtils.stringisEmpty(item.getUnit()) + "</font>");
                                StringBuilder builder = new StringBuilder();
                                // The detail block is built only when the total weight is
                                // non-empty. Otherwise the text is set to empty, so a recycled
                                // view does not keep the previous row's details.
                                if (!(StringUtils.stringisEmpty(item.gettWeight())).isEmpty()) {
                                    builder.append("<font size='17' color='#696969'>" +
                                            StringUtils.stringZeroPrefix("总重:", item.gettWeight()) +
                                            StringUtils.stringZeroPrefix(" 单重:", item.getsWeight()) +
                                            StringUtils.stringZeroPrefix(" 去皮:", item.getpWeight()) +
                                            StringUtils.stringZeroPrefix(" 损耗:", item.getWastage()) +
                                            StringUtils.stringEmptyPrefix(" <br/>炉具:", item.getLuNo()) +
                                            StringUtils.stringEmptyPrefix(" 模具:", item.getMould()) +
                                            StringUtils.stringEmptyPrefix(" 材料批号:", item.getMaterialBatchNo()) +
                                            StringUtils.stringEmptyPrefix("<br/>备注:", item.getRemark()) +
                                            "</font>");
                                    tv_Bottom.setHtmlText(builder.toString());
                                }else {
                                    tv_Bottom.setHtmlText("");
                                }
                            } catch (Exception ex) {
                                // A failure while binding one row is printed and shown as an
                                // alert, and is not rethrown.
                                ex.printStackTrace();
                                MsgUtil.alert(ex.getLocalizedMessage());
                            }
                        }
                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView mRecyclerView, final LRecyclerViewAdapter mLAdapter) {
                    super.initSetAdapterBegin(mRecyclerView, mLAdapter);
                }
            }).searchListData(etSearch, "ItemContent");
        } else {
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }

    @Override
    protected void initData() {
        // onCall supplies the rows. onNext receives the result, and onError receives any failure.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<CW_submitted>() {
            @Override
            public List<CW_submitted> onCall() {
                // Filters by the current user's code, newest id first. The activity's isShowCommit
                // counts with the same filter.
                List<CW_submitted> mDestList = DataSupport.where("usercode = ?", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(CW_submitted.class);
                return mDestList;
            }

            @Override
            public void onNext(List<CW_submitted> list) {
                // The list is assigned before initAdapter runs, because initAdapter reads the
                // field.
                list2_tag = list;
                // An empty result only switches to the empty state. The adapter is built or
                // refreshed only when rows exist.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                    initAdapter();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed query shows the empty state and an error dialog with the exception's
                // message.
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", e.getLocalizedMessage(), "确定"});
            }
        });
    }

    /**
     * Opens the detail dialog for the row at the given adapter position, with bottom buttons for
     * confirm, delete and cancel.
     */
    private void CwsDialog(final int position) {
        if (list2_tag.size() < 0) return;
        final CW_submitted submitted = list2_tag.get(position);
        cws_MoreDialog = new Cws_MoreDialog(getActivity(), submitted);
        // The button labels at the end map in order to position1 0, 1 and 2.
        new AlertBottomAdapter(cws_MoreDialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View itemView, int position1, final AlertDialog mAlertDialog) {
                try {
                    //Update
                    if (position1 == 0) {
                        // Saves only if chkDataIsCorrect returns true. If it returns false, the
                        // dialog stays open.
                        if (cws_MoreDialog.chkDataIsCorrect()) {
                            // Updates the record by its id. A count above zero shows a success
                            // message, and the list reloads either way.
                            int upe = submitted.update(submitted.getId());
                            if (upe > 0) {
                                MsgUtil.alert("修改成功！");
                            }
                            initData();
                            mAlertDialog.cancel();
                        }
                    }
                    //Delete
                    else if (position1 == 1) {
                        // Deletes the record. The list reloads even if nothing was deleted.
                        int del = submitted.delete();
                        if (del > 0) MsgUtil.alert("删除成功！");
                        initData();
                        mAlertDialog.cancel();
                    } else {
                        mAlertDialog.cancel();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), ex);
                } finally {
                    // Runs after every button, including cancel and failures. It refreshes the
                    // commit state and posts ProcState(true).
                    isShowCommit();
                    EventBus.getDefault().post(new ProcState(true));
                }
            }
        }, "确认录入", "删除", "取消").build();
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

}
