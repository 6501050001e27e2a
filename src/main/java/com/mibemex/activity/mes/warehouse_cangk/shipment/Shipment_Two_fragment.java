/*
 * Lists each of the current user's shipment lines for the active sheet type and lets the user edit
 * or delete one from a bottom dialog. initData loads the rows with a LitePal where-query through
 * RxJavaHelper, then shows the empty state with its own text, or shows the success state and
 * builds the list. initAdapter creates the SearchRecyclerViewList once, wiring the search box to
 * filter on ItemContent, and later calls only refresh its data. After an edit or delete, the
 * dialog handler reloads through initData, and its finally block always calls isShowCommit and
 * posts a ProcState event, whether the action succeeded, failed or was cancelled.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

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
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Shipment;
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

public class Shipment_Two_fragment extends BaseNetFragment {
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * Reassigned to each new query result in onNext, then passed to the existing list wrapper by
     * initAdapter.
     */
    private List<Shipment> shipmentList = new ArrayList<>();
    /**
     * Keeps the dialog for the last tapped row so the button handler can validate its input before
     * saving.
     */
    private Shipment_MoreDialog cws_moreDialog;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    //页面初始化
    public void initAdapter() {
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList(getActivity(), shipmentList, mRecyclerView, new WNAdapter<Shipment>(getActivity(), R.layout.list_item_detailed, shipmentList) {
                @Override
                public void setData(ViewHolder holder, final Shipment item, int position) {
                    super.setData(holder, item, position);
                    try {
                        // Counts from the adapter's own data: with 4 rows, the first shows 4 and
                        // the last shows 1.
                        holder.setText(R.id.tv_number, getmDatas().size() - position + "");
                        HtmlTextView tv_Left = holder.getView(R.id.tv_Left);
                        HtmlTextView tv_Right = holder.getView(R.id.tv_Right);
                        HtmlTextView tv_Bottom = holder.getView(R.id.tv_Bottom);

                        holder.getView(R.id.btn_Update).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog opens only when ClickUtils.isFastClick returns true.
                                if (ClickUtils.isFastClick()) {
                                    lvItemOnclickDialog(item);
                                }
                            }
                        });
                        // Colours the parts of the item text that match the item's search string.
                        SearchUtils.TextChangeHtmlColor(tv_Left, item.getItemContent(), item.getSearchStr());
                        tv_Right.setHtmlText("<font color='red'>" + item.getQua() + "</font>" + item.getUnit());
                        StringBuffer buffer = new StringBuffer();

                        // A weight is shown only when its normalised value is not the string "0";
                        // a value such as "0.0" is not equal to "0" and still appears.
                        if (!"0".equals(StringUtils.stringisEmptyToZer0(item.getWeight()))) {
                            buffer.append("总重:" + StringUtils.stringisEmptyToZer0(item.getWeight()));
                        }
                        if (!"0".equals(StringUtils.stringisEmptyToZer0(item.getWeightSingle()))) {
                            buffer.append("  单重:" + StringUtils.stringisEmptyToZer0(item.getWeightSingle()));
                        }
                        if (!"0".equals(StringUtils.stringisEmptyToZer0(item.getpWeight()))) {
                            buffer.append("  皮重:" + StringUtils.stringisEmptyToZer0(item.getpWeight()));
                        }
                        // The remark goes on its own line below the weights, and only when it is
                        // not empty.
                        if (!StringUtils.stringisEmpty(item.getRemark()).isEmpty()) {
                            buffer.append("<br/>备注:" + StringUtils.stringisEmpty(item.getRemark()));
                        }
                        tv_Bottom.setHtmlText(buffer.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgUtil.alert(e.getLocalizedMessage());
                    }

                }
            }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {

                @Override
                public void initSetAdapterBegin(LRecyclerView mRecyclerView, LRecyclerViewAdapter mLRecyclerViewAdapter) {
                    super.initSetAdapterBegin(mRecyclerView, mLRecyclerViewAdapter);

                }
            }).searchListData(etSearch, "ItemContent");
        } else {
            searchRecyclerViewList.notifyDataSetChanged(shipmentList);
        }
    }

    @Override
    protected void initData() {

        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<Shipment>() {

            @Override
            public List<Shipment> onCall() {
                // The placeholders take user code first and sheet type second, the reverse of the
                // summary fragment's query.
                List<Shipment> mDestList = DataSupport.where(" usercode=? and  sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), MainApplication.shipmentType + "").find(Shipment.class);
                return mDestList;
            }

            @Override
            public void onNext(List<Shipment> list) {
                shipmentList = list;
                if (shipmentList.size() == 0) {
                    if (loadService != null) {
                        // Sets this screen's own empty message before switching to the empty
                        // state.
                        loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无明细数据！");
                        loadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (loadService != null) {
                        loadService.showCallback(SuccessCallback.class);
                    }
                    // The success state is shown first, then the list is built or refreshed.
                    initAdapter();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", throwable.getLocalizedMessage(), "确定"});
            }
        });

    }

    /**
     * Builds a fresh dialog for the tapped row; the buttons map to positions 0 (confirm edit), 1
     * (delete) and 2 (cancel).
     */
    private void lvItemOnclickDialog(final Shipment shipment) {
        cws_moreDialog = new Shipment_MoreDialog(getActivity(), shipment);
        new AlertBottomAdapter(cws_moreDialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                try {
                    if (position == 0) {
                        // Saves only when the dialog's input passes its check; otherwise nothing
                        // happens and the dialog stays open for correction.
                        if (cws_moreDialog.chkDataIsCorrect()) {
                            // update returns the affected row count; the success message needs at
                            // least one row, but the reload and close happen either way.
                            int upe = shipment.update(shipment.getId());
                            if (upe > 0) {
                                MsgUtil.alert("修改成功！");
                            }
                            initData();
                            mAlertDialog.cancel();

                        }
                    } else if (position == 1) {
                        // Deletes the row with no further confirmation; as with update, the
                        // message depends on the count, but the reload does not.
                        int del = shipment.delete();
                        if (del > 0) {
                            MsgUtil.alert("删除成功！");
                        }
                        initData();
                        mAlertDialog.cancel();
                    } else {
                        mAlertDialog.cancel();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);

                } finally {
                    // Runs after every button, including cancel and failures, so the commit state
                    // and the ProcState listeners are refreshed each time.
                    isShowCommit();
                    EventBus.getDefault().post(new ProcState(true));

                }

            }
        }, "确认修改", "删除", "取消").build();
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        // Reloads the rows from the local database after the base class has handled the
        // notification.
        initData();
    }
}
