/*
 * Shows the picking lines (EoSheetErp rows) of the current sheet for the current user, each with
 * its picked and required quantity and a colored status label. initData reads the rows through
 * RxJavaHelper: onCall runs the query, and onNext swaps in the result, sets the empty or success
 * view, sorts and redraws. A ProcState event only sets the isupdate flag. The actual reload waits
 * until onHiddenChanged sees the fragment become visible, so edits made in the item list fragment
 * show up here the next time this tab is opened.
 */
package com.mibemex.activity.erp.pickingerp;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoSheetErp;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Sales_pickingERP_Three_fragment extends BaseListViewFragment {
    /**
     * Set by the last ProcState event and cleared after the reload it triggers, so at most one
     * reload runs per event.
     */
    private boolean isupdate;
    /**
     * The adapter is created with this empty list, and onNext later replaces the reference with
     * the query result before passing it to notifyDataList.
     */
    public List<EoSheetErp> list2_tag = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化adapter
        initAdapter(list2_tag, R.layout.list_item_market_one_frag);

    }


    @Override
    public void initData() {
        //获取用户编码
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = Get_ID_util.getsetEoSheetErpID(getActivity(), false, "");

        // onCall supplies the rows and onNext receives them, so every change to the visible list
        // goes through onNext.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<EoSheetErp>() {
            @Override
            public List<EoSheetErp> onCall() {
                //查询
                List<EoSheetErp> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheetID, userCode).order("snid").find(EoSheetErp.class);
                return exSheetList;
            }

            @Override
            public void onNext(List<EoSheetErp> list) {
                list2_tag = list;
                // An empty result switches loadService to the empty callback and any other size to
                // the success callback; sorting and notifying still run in both cases.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }
                // Re-sorts by EoSheetErp's own Comparable ordering, and that ordering, not the
                // snid order from the query, is what the list finally shows.
                Collections.sort(list2_tag);
                notifyDataList(list2_tag);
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload happens only when the fragment becomes visible with a pending flag, and
        // clearing the flag stops later tab switches from querying again.
        if (!hidden && isupdate) {
            initData();
            isupdate = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ProcState event) {
        // Posted by the item list fragment as ProcState(true) after an edit or delete; an event
        // carrying false cancels a pending reload.
        this.isupdate = event.isState();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T item) {
        final EoSheetErp sheet = (EoSheetErp) item;
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]" + "\n" + sheet.getGdsName()));
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, sheet.getSumQua() + "");
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        // Together with the SumQua text this shows, for example, "3" and "/5" as picked over
        // required.
        holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));
        String SumQua = sheet.getSumQua();
        String Qua = sheet.getQua();
        String state = sheet.getState();

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
        // The background, label text, color and bold are reset on every bind, so each row starts
        // neutral and only the checks below can mark it.
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);

        TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));

        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);

        // All three values must be present; otherwise the status label stays blank.
        if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
            try {
                // Example: SumQua "3", Qua "5" and state "1" gives the red bold shortage label,
                // while state "0" leaves it blank. SumQua "6" with Qua "5" takes the else branch,
                // which shows the quantity-error text on an orange background.
                if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
//                    根据不同状态显示不同颜色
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
