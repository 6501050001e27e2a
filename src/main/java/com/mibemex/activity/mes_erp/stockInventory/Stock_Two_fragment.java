/*
 * Shows the inventory check items saved locally for the current sheet and user, with a text
 * filter, and lets the user edit or delete each item. initData loads the rows off the UI thread
 * through RxJavaHelper. notifystrEditText then copies the rows that match the current search text
 * into the list that the adapter shows. After an edit or delete in the ProcDiaog dialog, the code
 * recomputes the sheet totals through Stock and posts a ProcState event. It then reloads the list,
 * so the filter is applied again to fresh data.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.os.Bundle;
import android.view.View;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ImCheckItems;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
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

public class Stock_Two_fragment extends BaseListViewFragment  {

    /**
     * Every item loaded for the current sheet and user, newest first; replaced as a whole on each
     * load and never shown directly.
     */
    public List<ImCheckItems> list2_tag = new ArrayList<>();
    /**
     * Filtered subset actually displayed; the same instance is handed to the adapter, so it is
     * cleared and refilled in place rather than reassigned.
     */
    public ArrayList<ImCheckItems> list2_tagnews = new ArrayList<>();
    /**
     * Last search text, starting empty so the first load shows every item; reused when data is
     * reloaded.
     */
    private String str = "";
    private Stock stock;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding list2_tagnews here means notifystrEditText can refresh the view by mutating that
        // list.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        stock = new Stock(getActivity());
        // Stores the text before filtering so that a later initData keeps the user's filter.
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                str = s;
                notifystrEditText(s);
            }
        });
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, final T obj) {
        final ImCheckItems item = (ImCheckItems) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        // Barcode cell combines both values, e.g. SNID 3 and barcode 6901 give "(3)6901".
        holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
        if ("GoodsUnitsSet".equals(item.getResultFlag())) {
            String s1 = "(" + item.getPQua() + item.getPUnit() + ")"; //物品规格
        }
        holder.setText(R.id.tv_goodsname, item.getGdsName());
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, "" + item.getSheetID());
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_unit, item.getUnit());
        // Each row's update button opens the edit/delete dialog for that row's item.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);
            }
        });

    }


    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        isShowCommit();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = Get_ID_util.getsetImCheckSheetID(getActivity(), false, "");
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ImCheckItems>() {
            @Override
            public List<ImCheckItems> onCall() {
                // Ordering by id descending puts the most recently saved items first.
                List<ImCheckItems> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(ImCheckItems.class);
                return exItemList;
            }

            @Override
            public void onNext(List<ImCheckItems> list) {
                // The new rows are filtered with the stored text, so a reload while a search is
                // active still shows only matches.
                list2_tag = list;
                notifystrEditText(str);
                if (list.size() == 0) {
                    // With no rows the search box is cleared and hidden and the empty-state view
                    // is shown; any row makes the box visible again.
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

    private void notifystrEditText(String s) {
        // Requires a non-null string; an empty string copies every loaded item, otherwise items
        // keep their original order and only those whose isMatch accepts the text are kept.
        list2_tagnews.clear();
        if (s.isEmpty()) {
            list2_tagnews.addAll(list2_tag);
        } else {
            for (int i = 0; i < list2_tag.size(); i++) {
                final ImCheckItems imCheckItems = list2_tag.get(i);
                if (imCheckItems.isMatch(s, "")) {
                    list2_tagnews.add(imCheckItems);
                }
            }
        }
        notifyDataList(list2_tagnews);
    }

    private void changeNumber(ImCheckItems by_id) {
        try {
            // UUID is captured before the dialog opens so both update and delete target the stored
            // row by its key.
            final String uuid = by_id.getUUID();
            new ProcDiaog.Bulder(mContext).updata(by_id, new ProcClcik<ImCheckItems>() {
                @Override
                public void onRight(ImCheckItems imCheckItems, DialogController dialog) {
                    dialog.cancel();
                    // updateAll returns the number of rows written; zero means no row with that
                    // UUID was found and a failure alert is shown.
                    int blnitem = imCheckItems.updateAll("uuid=?", uuid);
                    if (blnitem > 0) {
                        MsgUtil.alert("修改成功！");
                        // Sheet totals are recomputed from the summed item data; a false result
                        // only raises a warning sound and message, and the saved change is kept.
                        boolean refresh = stock.refreshSheetData(stock.getSUMItemData(imCheckItems), imCheckItems);
                        if (!refresh) {
                            MsgUtil.playErr(getActivity());
                            MsgUtil.alertbottom(getActivity(), "数量超出！");
                        }
                        // Other screens listening for ProcState are told to refresh, then this
                        // list is reloaded.
                        EventBus.getDefault().post(new ProcState(true));
                        initData();
                    } else {
                        MsgUtil.alert("修改失败！");
                    }
                }

                @Override
                public void onCenter(ImCheckItems imCheckItems, DialogController dialog) {
                    dialog.cancel();
                    // Deletion follows the same path as an update: on success, totals are
                    // recomputed, the event is posted and the list reloads.
                    int delcount = DataSupport.deleteAll(ImCheckItems.class, " uuid=?", uuid);
                    if (delcount > 0) {
                        boolean refresh = stock.refreshSheetData(stock.getSUMItemData(imCheckItems), imCheckItems);
                        if (!refresh) {
                            MsgUtil.playErr(getActivity());
                            MsgUtil.alertbottom(getActivity(), "数量超出！");
                        }
                        EventBus.getDefault().post(new ProcState(true));
                        initData();
                    } else {
                        MsgUtil.alert("删除失败！");
                    }
                }

            }).show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and reported in an
            // error dialog instead of crashing.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e.getLocalizedMessage());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the fragment becomes visible and the inherited isupdate flag is
            // set, clearing the flag so it reloads once.
            if (isupdate) {
                initData();
                isupdate = false;
            }
        }
    }
}
