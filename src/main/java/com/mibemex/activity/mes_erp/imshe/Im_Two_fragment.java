/*
 * Shows the current user's locally stored ImSheet rows for the current base, newest first, in a
 * searchable list, and lets each row be edited or deleted through a dialog. onActivityCreated
 * binds a SearchListViewList to list2_tag and the search box. initData reads the rows in the
 * background through RxJavaHelper and hands them to that search list, and convertSearch draws each
 * row. changeNumber writes an edit or a delete by uuid, posts a ProcState event and reloads the
 * list, so all three paths share list2_tag.
 */
package com.mibemex.activity.mes_erp.imshe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.ImSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.SearchListViewList;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Im_Two_fragment extends BaseListViewFragment {

    private SearchListViewList searchListViewList;
    /**
     * Replaced by the freshly loaded list on each load rather than changed in place; convertSearch
     * reads its size to number the rows.
     */
    public List<ImSheet> list2_tag = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search list owns the adapter and filters by the text in uEditText, so later data
        // must reach it through notifyDataSetChanged.
        searchListViewList = new SearchListViewList<>(getActivity(), list2_tag, uListview,
                new listAdapter<ImSheet>(getActivity(), list2_tag, R.layout.list_item_market_two_frag))
                .searchListData(uEditText,null);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        isShowCommit();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // The rows are limited to the base from Get_ID_util and the signed-in user, both captured
        // before the background query runs.
        final Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ImSheet>() {
            @Override
            public List<ImSheet> onCall() {
                // Sorting by id descending puts the most recently saved row first.
                List<ImSheet> exItemList = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).order("id desc").find(ImSheet.class);
                return exItemList;
            }

            @Override
            public void onNext(List<ImSheet> list) {
                list2_tag = list;
                searchListViewList.notifyDataSetChanged(list2_tag);
                // With no rows the search box is cleared and hidden, and loadService shows the
                // empty page instead of the list.
                if (list.size() == 0) {
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    @Override
    protected <T> void convertSearch(ViewHolder holder, final int position, final T obj, String searchStr) {
        final ImSheet item = (ImSheet) obj;
        // Numbers count down from the list size, so the newest row gets the highest number: with 5
        // rows, position 0 shows 5 and position 4 shows 1.
        holder.setText(R.id.marke_tv_number, "" + (list2_tag.size() - position));
        String str = "";
        // Pack quantity and unit are appended to the name only for this result flag; for example
        // PQua 10 and PUnit box give "(10box)".
        if ("GoodsUnitsSet".equals(item.getResultFlag())) {
            str = "(" + item.getPQua() + item.getPUnit() + ")";
        }
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), item.getGdsBarCode() + "(" + item.getBaseName() + ")", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "[" + item.getGoodsID() + "]", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), item.getGdsName() + str, searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), item.getUnit(), searchStr);
        holder.setText(R.id.tv_time, item.getDatetime());
        holder.setText(R.id.tv_sheetid, item.getDatetime());
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        // This second write to tv_sheetid replaces the datetime set above, so the batch number is
        // what shows.
        holder.setText(R.id.tv_sheetid, item.getBatNo());
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);
            }
        });
    }

    /**
     * 部分信息修改及删除
     *
     * @param imSheet
     */
    private void changeNumber(final ImSheet imSheet) {
        // The uuid is read before the dialog opens, so the edited copy it returns is matched back
        // to the stored row by this key.
        final String uuid = imSheet.getUuid();
        new ProcDiaog.Bulder(mContext).updata(imSheet, new ProcClcik<ImSheet>() {
            @Override
            public void onRight(ImSheet ioItemsERP, DialogController dialog) {
                // updateAll returns how many stored rows matched the uuid; zero means the row
                // could not be found.
                int count = ioItemsERP.updateAll("uuid=?", uuid);
                if (count > 0) {
                    MsgUtil.alert("修改成功！");
                    // The ProcState event tells subscribers that local data changed, and initData
                    // then redraws this list.
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                }else {
                    MsgUtil.alert("修改失败！");
                }
                dialog.cancel();
            }

            @Override
            public void onCenter(ImSheet ioItemsERP, DialogController dialog) {
                // The dialog is closed before the delete, and a failed delete is only printed, so
                // the list is not reloaded in that case.
                dialog.cancel();
                try {
                    DataSupport.deleteAll(ImSheet.class, "uuid=?", uuid);
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // isupdate comes from the base fragment; the list is reloaded once on becoming
            // visible, and then the flag is cleared.
            if (isupdate) {
                initData();
                isupdate = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
