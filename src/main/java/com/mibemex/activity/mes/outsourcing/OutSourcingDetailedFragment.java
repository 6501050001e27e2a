/*
 * Shows the saved detailed OutSourcing records in a searchable recycler list, where each row can
 * be edited for quantity and remark or deleted. initData loads them with findDetailedAll through
 * RxJavaHelper and replaces list2_tag. initAdapter builds the SearchRecyclerViewList on the first
 * non-empty load and only hands it the new list on later loads. A row's button opens a bottom
 * dialog whose tabs cancel, delete or save. Every tab press then re-evaluates the commit tab with
 * isShowCommit and posts a ProcState event; delete and save also reload the list.
 */
package com.mibemex.activity.mes.outsourcing;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.model.OutSourcing;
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

public class OutSourcingDetailedFragment extends BaseNetFragment {
    /**
     * Both views are assigned by OutSourcingDetailedFragment$$ViewBinder from the inflated
     * search_recyclerview layout.
     */
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    /**
     * Created lazily by initAdapter and reused for every later load.
     */
    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * Replaced by a new list object on each successful load, which is why initAdapter passes the
     * current list to notifyDataSetChanged.
     */
    public List<OutSourcing> list2_tag = new ArrayList<>();

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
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
     * 初始化构造表格
     */
    public void initAdapter() {
        // The first call captures the current list2_tag in both the adapter and the search
        // wrapper, and later calls take the else branch.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<OutSourcing>(getActivity(), list2_tag, mRecyclerView,
                    new WNAdapter<OutSourcing>(getActivity(), R.layout.list_item_detailed, list2_tag) {

                        @Override
                        public void setData(ViewHolder holder, final OutSourcing item, final int position) {
                            super.setData(holder, item, position);
                            try {
                                // Rows count down from the adapter's data size, so the top row of
                                // 3 shows 3.
                                holder.setText(R.id.tv_number, "" + (getmDatas().size() - position));
                                HtmlTextView tv_Left = (HtmlTextView) holder.getView(R.id.tv_Left);
                                HtmlTextView tv_Right = (HtmlTextView) holder.getView(R.id.tv_Right);
                                final HtmlTextView tv_Bottom = (HtmlTextView) holder.getView(R.id.tv_Bottom);
                                holder.getView(R.id.btn_Update).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The edit dialog opens only when ClickUtils.isFastClick
                                        // returns true for this tap.
                                        if (ClickUtils.isFastClick())
                                            dialog(item);
                                    }
                                });
                                // Highlights the item's own search string inside its ItemContent
                                // text.
                                SearchUtils.TextChangeHtmlColor(tv_Left, item.getItemContent(), item.getSearchStr());
                                // Quantity is shown large and red after subNumberText formatting,
                                // followed by the unit in smaller dark grey.
                                tv_Right.setHtmlText("<font size='25' color='red'>" + StringUtils.subNumberText(item.getQua()) + "</font>" + "<font size='16' color='#363636'>" + StringUtils.stringisEmpty(item.getUnit()) + "</font>");
                                StringBuilder builder = new StringBuilder();
                                // Rows without a remark clear the text and hide the view, so a
                                // reused view does not keep the remark of an earlier row.
                                if (!StringUtils.stringisEmpty(item.getRemark()).isEmpty()) {
                                    builder.append("<font size='17' color='#696969'>" + StringUtils.stringEmptyPrefix("备注:", item.getRemark()) + "</font>");
                                    tv_Bottom.setHtmlText(builder.toString());
                                    tv_Bottom.setVisibility(View.VISIBLE);
                                } else {
                                    tv_Bottom.setHtmlText("");
                                    tv_Bottom.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MsgUtil.alert(e.getLocalizedMessage());
                            }

                        }
                    }
                    , new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);

                }
            }).searchListData(etSearch, "ItemContent");
        } else {
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }

    @Override
    protected void initData() {
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<OutSourcing>() {
            @Override
            public List<OutSourcing> onCall() {
                return new OutSourcing().findDetailedAll();
            }

            @Override
            public void onNext(List<OutSourcing> list) {
                // Only a non-empty result reaches initAdapter; an empty one just shows the empty
                // state.
                list2_tag = list;
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                    initAdapter();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed query shows the empty state and an alert dialog containing the error
                // message.
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", throwable.getLocalizedMessage(), "确定"});
            }
        });
    }

    private void dialog(final OutSourcing outSourcing) {
        if (list2_tag.size() < 0) {
            return;
        }

        // Tabs are set in the order cancel, delete, save, so positions 0, 1 and 2 map to those
        // actions, coloured info, danger and blue.
        new AlertBottomAdapter(outSourcing.AlertUpdate(mContext)
                , new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog alertDialog) {
                try {
                    // Save copies the edited quantity and remark onto this record, updates it by
                    // id and reloads, whether or not a row was reported as updated.
                    if (position == 2) {
                        EditText edt_Qua = (EditText) alertDialog.findViewById(R.id.edt_Qua);
                        EditText edt_Remark = (EditText) alertDialog.findViewById(R.id.edt_Remark);
                        outSourcing.setQua(edt_Qua.getText().toString());
                        outSourcing.setRemark(edt_Remark.getText().toString());
                        int upe = outSourcing.update(outSourcing.getId());
                        if (upe > 0) {
                            MsgUtil.alert("修改成功！");
                        }
                        initData();
                        alertDialog.cancel();
                    } else if (position == 1) {
                        // Delete removes this record, reports success when the returned count is
                        // above zero, then reloads.
                        int del = outSourcing.delete();
                        if (del > 0) {
                            MsgUtil.alert("删除成功！");
                        }
                        initData();
                        alertDialog.cancel();
                    } else {
                        alertDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                } finally {
                    isShowCommit();
                    EventBus.getDefault().post(new ProcState(true));
                }
            }
        }).setListBottomTabColor(com.selvenor.R.color.c_info, com.selvenor.R.color.c_danger, com.selvenor.R.color.c_blue)
                .setListBottomTab("取消", "删除", "保存")
                .build();
    }

    @Override
    public void notifySqlData() {
        // Reloads after the base class has handled the database change notice.
        super.notifySqlData();
        initData();
    }

}
