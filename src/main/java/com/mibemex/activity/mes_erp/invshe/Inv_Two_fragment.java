/*
 * Shows the current user's saved inventory count lines for the activity's selected base as a
 * searchable list, newest first, and lets each line be edited or deleted. initData reads InvSheet
 * rows from LitePal off the main thread through RxJavaHelper and hands them to the
 * SearchListViewList built in onActivityCreated. convertSearch fills each row and wires its update
 * button to changeNumber. Each successful edit and each delete posts a ProcState event and calls
 * initData again, and notifySqlData reloads the same way.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.InvSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.SearchListViewList;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Inv_Two_fragment extends BaseListViewFragment {
    private SearchListViewList listViewList;
    private InvActivity activity;

    /**
     * Holds the rows from the last load; each load replaces it rather than refilling it, and its
     * size drives the row numbers.
     */
    public List<InvSheet> list2_tag = new ArrayList<>();
    private String userCode;
    private Bases base;

    @Override
    protected <T>void convertSearch(ViewHolder holder, int position, T obj, String searchStr) {
        super.convertSearch(holder, position, obj, searchStr);
        InvSheet item= (InvSheet) obj;
        // Rows arrive in descending id order, so the numbers count down from the list size: with 5
        // rows, position 0 shows 5 and position 4 shows 1.
        holder.setText(R.id.marke_tv_number, list2_tag.size() - position + "");
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), item.getGdsBarCode() + "(" + item.getBaseName() + ")", searchStr);
        String str = "";
        // Only rows flagged GoodsUnitsSet get the pack quantity and unit appended to the name; for
        // example, quantity 12 and unit box give "(12box)".
        if ("GoodsUnitsSet".equals(item.getResultFlag())) {
            str = "(" + item.getPQua() + item.getPUnit() + ")";
        }
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "["+item.getGoodsID() + "]", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), item.getGdsName() + str, searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), item.getUnit(), searchStr);

        holder.setText(R.id.tv_time, item.getDatetime());
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_sheetid, item.getBatNo());
        // The listener is set again on each bind, so a reused row view edits the item it now
        // shows.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only once, here; later loads pass their new list through
        // notifyDataSetChanged instead of building it again.
        listViewList = new SearchListViewList<>(getActivity(), list2_tag, uListview, new listAdapter(mContext, list2_tag, R.layout.list_item_market_two_frag))
                .searchListData(uEditText, "");
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        activity = (InvActivity) getActivity();
        isShowCommit();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        base = activity.getBase();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<InvSheet>() {
            @Override
            public List<InvSheet> onCall() {
                // Runs on an IO thread inside RxJavaHelper and filters by the selected base and
                // the logged-in user, so rows saved by other users are not shown.
                List<InvSheet> exItemList = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).order("id desc").find(InvSheet.class);
                return exItemList;
            }

            @Override
            public void onNext(List<InvSheet> list) {
                list2_tag = list;
                listViewList.notifyDataSetChanged(list);
                // With no rows, the empty view is shown and the search box is cleared and hidden,
                // since there is nothing to filter.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                }
            }

            // Nothing is needed here because RxJavaHelper has already shown the empty view and an
            // error dialog.
            @Override
            public void onError(Throwable throwable) {

            }
        });

    }
    //修改或删除盘点明细
    private void changeNumber(InvSheet invSheet) {
        // The uuid is captured once, so both the update and the delete match rows by this value.
        final String uuid = invSheet.getUuid();
        new ProcDiaog.Bulder(mContext).updata(invSheet, new ProcClcik<InvSheet>() {
            @Override
            public void onRight(InvSheet ioItemsERP, DialogController dialog) {
                // updateAll returns the number of rows it changed, so zero means no stored row had
                // this uuid.
                int blnitem = ioItemsERP.updateAll("uuid=?", uuid);
                if (blnitem > 0) {
                    MsgUtil.alert("修改成功！");
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                } else {
                    MsgUtil.alert("修改失败！");
                }
                // The dialog closes after both success and failure.
                dialog.cancel();
            }

            @Override
            public void onCenter(InvSheet ioItemsERP, DialogController dialog) {
                try {
                    // The event is posted before the delete runs, so listeners are notified even
                    // if deleteAll then throws.
                    EventBus.getDefault().post(new ProcState(true));
                    DataSupport.deleteAll(InvSheet.class, "uuid=?", uuid);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                } finally {
                    // finally closes the dialog whether or not the delete succeeded.
                    dialog.cancel();
                }
            }
        }).show();
    }

    /**
     * Reloads the list from the database each time this is called.
     */
    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
