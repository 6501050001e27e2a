/*
 * Lists the current user's ImCheckSheet rows for the stored check sheet and marks each row's
 * shortage status. initData queries the rows off the calling thread through RxJavaHelper, sorts
 * them with ImCheckSheet's own ordering, hands them to the adapter, and shows the empty view when
 * there are none. A ProcState event, such as the one posted after a successful upload, only sets a
 * flag; the list reloads the next time the fragment becomes visible.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Stock_Three_fragment extends BaseListViewFragment {

    /**
     * Given to initAdapter at start; initData later replaces the reference with the loaded list
     * and passes it through notifyDataList.
     */
    public List<ImCheckSheet> list2_tag = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);//传集合 和适配器
    }
    @Override
    public void initData() {
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Both keys are read before the async query, so it uses the values current at call time.
        final String sheetID = Get_ID_util.getsetImCheckSheetID(getActivity(), false, "");
                RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ImCheckSheet>() {
                        @Override
                        public List<ImCheckSheet> onCall() {
                            List<ImCheckSheet> exSheetList = DataSupport
                                    .where("sheetid=? and usercode=? ", sheetID, userCode)
                                    .order("id")
                                    .find(ImCheckSheet.class);
                            return exSheetList;
                        }

                        @Override
                        public void onNext(List<ImCheckSheet> list) {
                            list2_tag = list;
                            // The natural ordering of ImCheckSheet replaces the query's id order.
                            Collections.sort(list2_tag);//排序
                            notifyDataList(list2_tag);
                            // The empty view is shown after the adapter is notified, so an emptied
                            // sheet leaves no stale rows.
                            if(list.size()==0){
                                loadService.showCallback(EmptyCallback.class);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });

    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    /**
     * Set by ProcState events and consumed by onHiddenChanged.
     */
    private boolean isupdate;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible with a pending update, then clears the
        // flag so one event gives one reload.
        if (hidden == false && isupdate) {
            initData();
            isupdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ProcState event) {
        // A later event with false state cancels a pending reload.
        isupdate = event.isState();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        // Row views are reused, so the background, text, colour and bold below are reset before
        // the status is applied.
        ImCheckSheet sheet = (ImCheckSheet) item;
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText("" + sheet.getSumQua()));
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));

        String SumQua = sheet.getSumQua();
        String Qua = sheet.getQua();
        String state = sheet.getState();

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);//初始化背景
        TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));//初始化状态
        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);

        // Status is set only when all three fields are non-empty; parse failures are caught and
        // shown in a dialog.
        if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
            try {
                // For example, SumQua "8", Qua "10" and state "1" show a red bold shortage mark,
                // while state "0" leaves it blank. SumQua "12" with Qua "10" shows the
                // quantity-error text on an orange background, whatever the state.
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
                    textView.setText("数量异常");
                    linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }
}
