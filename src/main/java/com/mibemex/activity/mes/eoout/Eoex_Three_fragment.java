/*
 * Lists the current user's local rows for the activity's sheet and draws each one with its scanned
 * and required quantity and a state label. Rows are queried through RxJavaHelper, sorted with
 * EoexSheet's own ordering and swapped into the adapter, and the empty callback is shown when
 * there are none. A ProcState event only sets a flag; the reload happens the next time the
 * fragment becomes visible, and the flag is then cleared.
 */
package com.mibemex.activity.mes.eoout;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoexSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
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

public class Eoex_Three_fragment extends BaseListViewFragment {
    public List<EoexSheet> list2_tag = new ArrayList();
    Eoex_Activity activity;
    private boolean isupdate;
    private String userCode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_exeoone);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        activity = (Eoex_Activity) getActivity();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // The query runs in onCall, and the result reaches the list in onNext, which replaces
        // list2_tag rather than filling the existing list.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<EoexSheet>() {
            @Override
            public List<EoexSheet> onCall() {
                List<EoexSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ",
                        activity.getSheetID(), userCode).find(EoexSheet.class);
                return exSheetList;
            }

            @Override
            public void onNext(List<EoexSheet> list) {
                Collections.sort(list);
                list2_tag = list;
                notifyDataList(list2_tag);
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.ShowAlertDialogErr(getActivity(), e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only if an event arrived since the last load, so switching tabs without new
        // scans does not query again.
        if (!hidden && isupdate) {
            initData();
            isupdate = false;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // The event's state is stored as is, so an event with a false state cancels a pending
        // reload.
        isupdate = event.isState();
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        EoexSheet sheet = (EoexSheet) item;
        holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.subNumberText(sheet.getSNID()) + ")");
        // The standard is added after a tab only when it is non-empty, so rows without one show no
        // trailing gap.
        String gds = StringUtils.stringisEmpty(sheet.getGdsStandard()).isEmpty() ? "" : "\t" + sheet.getGdsStandard();
        holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n"
                + sheet.getGdsName()) + gds);
        holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
        holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText(sheet.getSumQua()));
        holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
        holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));
        holder.setTextIsEmptyHtml(R.id.tv_Extended, sheet.getExtended());
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
        // The background, state text, colour and bold are reset before the state is checked, so a
        // reused row view does not keep a previous row's shortage or anomaly look.
        linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
        TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
        holder.setText(R.id.tv_marketone_state, "");
        textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        TextPaint tpaint = textView.getPaint();
        tpaint.setFakeBoldText(false);
        // State 1 shows "缺货" in bold red, state 2 shows "数量异常" on an orange background, and any
        // other value, such as the 0 that new rows get, shows no label.
        int dState = StringUtils.stringToInt(sheet.getState());
        if (dState == 1) {
            textView.setText("缺货");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
            tpaint.setFakeBoldText(true);
        } else if (dState == 2) {
            textView.setText("数量异常");
            linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
        }
    }
}
