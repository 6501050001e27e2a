/*
 * Shows the goods lines of the current check sheet for the current user as a list, flags each
 * line's stock state, and lets the user assign storage-location batch quantities to a line.
 * initData loads IoSheetERP rows from the local LitePal database through RxJavaHelper, optionally
 * adding each row's allocated BatchNoR9 total and a text summary, then hands the sorted list to
 * the adapter. convertList binds one row at a time and, when the R9 batch feature is on, opens a
 * BatNoDialog whose callbacks query and save BatchNoR9 rows keyed by type "IOIM", goods ID, SNID
 * and user code. The isupdate flag links events to reloads: a ProcState event sets it, and the
 * next time the fragment is shown it triggers initData.
 */
package com.mibemex.activity.procurement.ordercheck;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dialog.AlertDialog;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.IoSheetERP;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ProcGarnOrder_Three_fragment extends BaseListViewFragment {
    /**
     * Set from ProcState events in onEventMainThread and cleared by onHiddenChanged, which reloads
     * the list at that point.
     */
    private boolean isupdate;
    /**
     * Handed to the adapter in onActivityCreated, then replaced by each load's result in onNext.
     */
    public List<IoSheetERP> list2_tag = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        final IoSheetERP sheet = (IoSheetERP) obj;
        // Each label is passed through StringUtils.stringisEmpty before display, so null values
        // from the row don't reach the view as raw nulls.
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")"
                + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, "" + sheet.getSumQua());
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/" + sheet.getQua());
        String SumQua = sheet.getSumQua();
        String Qua = sheet.getQua();
        String state = sheet.getState();
        LinearLayout linearLayout = holder.getView(R.id.llt);
        // Background, state text, colour and bold are reset before any branch runs, so a reused
        // row view never keeps the warning look of the row it showed before.
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView = holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);
        // The state label is only evaluated when SumQua, Qua and state are all present; otherwise
        // the row keeps the neutral reset look.
        if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
            try {
                // Rows with SumQua at or below Qua and a non-zero state are marked "缺货" in bold
                // red, e.g. SumQua 3 against Qua 5 with state 1; state 0 leaves the label blank.
                if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                    if (Integer.parseInt(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                    if (Integer.parseInt(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else {
                    // Rows not caught by the comparisons above, such as SumQua 12 against Qua 10,
                    // get the "数量异常" label and the orange background.
                    textView.setText("数量异常");
                    linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
        if (MainApplication.R9BatNoIsVisi()) {
            // Posted on every bind while batch mode is on, so any ProcState subscriber, including
            // onEventMainThread here when registered, has its update flag set to true.
            EventBus.getDefault().post(new ProcState(true));
            holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);
            if (!(StringUtils.stringisEmpty(sheet.getExtended()).isEmpty())) {
                holder.setTextIsEmpty(R.id.expandTextView, sheet.getExtended());
            } else {
                holder.getView(R.id.expandTextView).setVisibility(View.GONE);
            }
            Float batNOQua = StringUtils.stringToFloat(sheet.getBatchNoQua());
            Float sumQua = StringUtils.stringToFloat(sheet.getSumQua());
            ExpandTextView etv = (ExpandTextView) holder.getView(R.id.expandTextView);
            // Compares the allocated location total with the counted quantity: e.g. SumQua 10 with
            // 6 allocated gets the "库位分配未完成" prefix, 12 allocated gets "库位分配异常", and exactly 10
            // shows only the plain grey summary.
            if (batNOQua < sumQua) {
                holder.setTextIsEmpty(R.id.expandTextView, "  库位分配未完成!\n" + sheet.getExtended());
                etv.setTextColor(Color.parseColor("#FA8072"));
            } else if (batNOQua > sumQua) {
                holder.setTextIsEmpty(R.id.expandTextView, "  库位分配异常!\n" + sheet.getExtended());
                etv.setTextColor(Color.parseColor("#FA8072"));
            } else {
                holder.setTextIsEmpty(R.id.expandTextView, sheet.getExtended());
                etv.setTextColor(Color.parseColor("#666666"));
            }
            holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BatNoDialog<BatchNoR9>(getActivity(), new BatNoDialog.BatNoAdapterListener() {

                        @Override
                        public String setBatNoDialogTitle(BatNoBean bean) {
                            // The title ends with the bean's sheet quantity formatted by
                            // StringUtils.subNumberText, after the goods ID in brackets and the
                            // name.
                            return "【" + sheet.getGoodsID() + "】" + sheet.getGdsName() + "\t" + StringUtils.subNumberText("" + bean.getSheetQua());
                        }

                        /**
                         * 显示查询数据
                         */
                        @Override
                        public List<BatchNoR9> getData() {
                            // The sheet's SNID is matched against the SMID column of BatchNoR9,
                            // and rows come back newest first by id.
                            List<BatchNoR9> batchNoR9List = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                    "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()
                            ).order("id desc").find(BatchNoR9.class);
                            return batchNoR9List;
                        }

                        /**
                         * 保存操作
                         */
                        @Override
                        public boolean saveData(List<BatchNoR9> list, BatNoBean bean) {
                            // Sums the quantity already allocated for this goods line; if that sum
                            // already reaches the bean's sheet quantity, nothing is saved and the
                            // user gets an alert and an error sound.
                            Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                    "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()
                            ).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                            if (count >= bean.getSheetQua()) {
                                MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                MsgUtil.playErr(getActivity());
                                return false;
                            }
                            // Only the first entry of the passed list is filled in and saved.
                            BatchNoR9 batchNoR9 = list.get(0);
                            batchNoR9.setGoodsID(sheet.getGoodsID());
                            batchNoR9.setGdsName(sheet.getGdsName());
                            batchNoR9.setSMID(sheet.getSNID());
                            batchNoR9.setSheetID(sheet.getSheetID());
                            batchNoR9.setBaseID(sheet.getBaseID());
                            batchNoR9.setBaseName("");
                            // The saved row takes the logged-in user's code and name, while the
                            // queries above filter on the user code stored on the sheet row.
                            batchNoR9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            batchNoR9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                            batchNoR9.setBatchNoType("IOIM");//批号类型
                            // The stored quantity comes from StringUtils.Math_jian applied to the
                            // bean's sheet quantity and the sum computed above.
                            batchNoR9.setBatchNoQua(StringUtils.Math_jian(bean.getSheetQua(), count.floatValue()));
                            return batchNoR9.save();
                        }

                        @Override
                        public boolean dialogClose(View rootView, int dialogId, AlertDialog mAlertDialog) {
                            // Reloads the whole list when the dialog closes, so the allocation
                            // totals and summaries shown in each row pick up what was just saved.
                            initData();
                            return false;
                        }

                        /**
                         * 判断要保存的是否合法
                         */
                        @Override
                        public BatNoBean checkMaxQua(float qua) {
                            // Builds the bean from two sums over the same goods line: the location
                            // quantity already allocated in BatchNoR9 and the SumQua total of the
                            // matching IoSheetERP rows, together with the quantity being entered.
                            Float r9Qua = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                    "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()
                            ).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                            Float goodsCount3 = DataSupport.where("SheetID=? and GoodsID=? and SNID=? and UserCode=?",
                                    sheet.getSheetID(), sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()
                            ).sum(IoSheetERP.class, "SumQua", Float.class);
                            return new BatNoBean(r9Qua, qua, goodsCount3);
                        }

                    });

                }
            });
        } else {
            // With batch mode off, the batch button and the location summary are both hidden.
            holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
            holder.getView(R.id.expandTextView).setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to the initial empty list; rows appear only after initData delivers
        // data through notifyDataList.
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);

    }

    @Override
    protected Object getLoadView() {
        // viewRoot is the view the base class's loadService works on, for example when showing the
        // empty state.
        return viewRoot;
    }

    @Override
    public void initData() {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // The sheet ID comes back from Get_ID_util and is turned into a String by concatenation,
        // because the LitePal where arguments are strings.
        final String sheetID = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "";

        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IoSheetERP>() {
            @Override
            public List<IoSheetERP> onCall() {
                // Selects only this sheet's rows for the logged-in user, ordered by SNID; that
                // order is later replaced by the sort in onNext.
                List<IoSheetERP> exSheetList = DataSupport.where("sheetid=? and usercode=? ",
                        sheetID,
                        userCode
                ).order("snid").find(IoSheetERP.class);
                if (MainApplication.R9BatNoIsVisi()) {
                    for (IoSheetERP tag : exSheetList) {
                        /**
                         *查询库位数量
                         */
                        Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                "IOIM", tag.getGoodsID(), tag.getSNID(), tag.getUserCode()
                        ).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                        // The allocated total is stored on the row as formatted text, so
                        // convertList can compare it with SumQua without another query.
                        tag.setBatchNoQua(StringUtils.subNumberText(count.toString()));
                        /**
                         * 查询库位名称
                         */
                        List<BatchNoR9> r9List = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                "IOIM", tag.getGoodsID(), tag.getSNID(), tag.getUserCode()
                        ).find(BatchNoR9.class);
                        String remark = "";
                        for (BatchNoR9 r : r9List) {
                            // Each location adds "【name】qty," to the summary, e.g. two locations
                            // give "【A】3,【B】2," before the trailing comma is handled below.
                            remark += "【" + r.getBatchNoName() + "】" + StringUtils.subNumberText(r.getBatchNoQua()) + ",";
                        }
                        // An empty summary is left as it is; otherwise the trailing comma is
                        // swapped for a semicolon, turning "【A】3,【B】2," into "【A】3,【B】2;".
                        if (remark.length() > 1) {
                            remark = remark.substring(0, remark.length() - 1);
                            remark += ";";
                        }
                        tag.setExtended(remark);
                    }
                }
                return exSheetList;
            }

            @Override
            public void onNext(List<IoSheetERP> ioSheetERPList) {
                list2_tag = ioSheetERPList;
                // Sorting uses IoSheetERP's own ordering, so the display order follows its
                // compareTo rather than the SNID order of the query.
                Collections.sort(list2_tag);
                notifyDataList(list2_tag);
                // When the sheet has no rows, the empty-state callback is shown over the list.
                if (ioSheetERPList.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Load failures are reported only by their localized message in an alert, and the
                // list keeps its previous contents.
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The reload happens only when the fragment becomes visible and an event has set the
            // flag, and the flag is cleared first so each event causes at most one reload.
            if (isupdate) {
                isupdate = false;
                initData();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // The flag takes the event's value, so a ProcState(false) cancels a pending reload.
        isupdate = event.isState();
        Log.e("event", event.isState() + getClass().getSimpleName());
    }
}
