/*
 * Shows the RFID inventory items stored locally for the activity's current base, user and sheet
 * ID, newest first, and lets the user filter, edit or delete them. initData loads rows into
 * list2_tag, notifystrEditText copies the rows matching the search keyword into list2_tagnews,
 * which is the list the adapter draws, and convertList binds each row and wires its long-press and
 * edit actions. Edits and deletions write through LitePal, recompute the quantity sum on the
 * owning sheet rows and then call initData again to reload.
 */
package com.mibemex.activity.mes_erp.rfid_invshe;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.dialog.AlertDialogBottom;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.RFIDInvItem;
import com.mibemex.model.RFIDInvSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class RInv_Two_fragment extends BaseListViewFragment {

    /**
     * Assigned only in initData, while convertList and changeNumber dereference it, so initData
     * must run before any row is bound.
     */
    private RInvActivity activity;
    private AlertDialog alertDialog;
    /**
     * Current search keyword, kept so a reload in onNext reapplies the same filter and so
     * convertList can pass it along when setting the row texts.
     */
    private String text = "";
    /**
     * Every row loaded by the last initData, unfiltered; the long-press delete iterates this list,
     * not the filtered one.
     */
    public List<RFIDInvItem> list2_tag = new ArrayList<>();
    /**
     * Filtered rows shown by the adapter; initAdapter binds this very instance, so
     * notifystrEditText refills it in place instead of replacing it.
     */
    public ArrayList<RFIDInvItem> list2_tagnews = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T date) {
        final RFIDInvItem sheet = (RFIDInvItem) date;
        // Numbers rows counting down from the filtered size: with 5 visible rows, position 0 shows
        // 5 and position 4 shows 1, so with the newest-first order the latest entry carries the
        // highest number.
        holder.setText(R.id.marke_tv_number, list2_tagnews.size() - position + "");

        String baseInfo;
        // Appends the base name in parentheses after a tab only when it is non-empty: batch B7
        // with base Main displays as B7\t(Main), while an empty base name leaves just B7.
        if (StringUtils.stringisEmpty(sheet.getBaseName()).length() == 0)
            baseInfo = "";
        else baseInfo = "\t(" + StringUtils.stringisEmpty(sheet.getBaseName()) + ")";
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), StringUtils.stringisEmpty(sheet.getBatNo()) + baseInfo, text);

        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "[" + sheet.getGoodsID() + "]", text);

        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), sheet.getGdsName(), text);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), sheet.getUnit(), text);

        holder.setText(R.id.tv_time,
                sheet.getDatetime());
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(sheet.getQua()));

        holder.setText(R.id.tv_sheetid, StringUtils.stringisEmpty(sheet.getGdsStandard()));
        holder.setTextIsEmpty(R.id.tv_Extended, StringUtils.stringisEmpty(sheet.getItemExtContent()));
        // The long-press delete is attached only while the activity has no sheet ID.
        if (activity.getSheetID().isEmpty()) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion runs only if the user taps the Snackbar action; dismissing it or
                    // letting it time out deletes nothing.
                    Snackbar.make(uListview, "是否删除当前无单据的数据!", Snackbar.LENGTH_LONG)
                            .setAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Deletes each loaded item, then its sheet for the current base,
                                    // user and sheet ID. Clearing the base afterwards makes initData return
                                    // an empty list.
                                    String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                                    for (RFIDInvItem item : list2_tag) {
                                        DataSupport.deleteAll(RFIDInvItem.class, "uuid=?", item.getUuid());
                                        DataSupport.deleteAll(RFIDInvSheet.class, "baseid=? and usercode=? and sheetid=? and snid=?",
                                                item.getBaseID(), userCode, activity.getSheetID(), item.getSNID());
                                    }
                                    activity.setSheetID("");
                                    activity.setBase(null);
                                    MsgUtil.alert("删除成功");
                                    initData();
                                }
                            }).show();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
        // position and sheet are captured for this binding, so the edit dialog opens for the row
        // bound here.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position, sheet);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts on the filtered list, and the keyword listener stores the text and
        // rebuilds that list on every change.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                text = s;
                notifystrEditText(s);
            }
        });
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    private void notifystrEditText(String keyword) {

        list2_tagnews.clear();
        // An empty keyword shows every loaded row.
        if (keyword.isEmpty()) {
            list2_tagnews.addAll(list2_tag);
        } else {
            for (int i = 0; i < list2_tag.size(); i++) {
                RFIDInvItem sheet = list2_tag.get(i);
                // Matches against one concatenation of name, goods ID, unit, base name and
                // barcode, case-sensitively, so a keyword may span two fields: name Bolt with
                // goods ID 12 gives Bolt12, which matches t1.
                if ((sheet.getGdsName()
                        + sheet.getGoodsID()
                        + sheet.getUnit()
                        + sheet.getBaseName()
                        + sheet.getGdsBarCode())
                        .contains(keyword)) {
                    list2_tagnews.add(sheet);
                }
            }
        }
        notifyDataList(list2_tagnews);
    }

    @Override
    public void initData() {
        // Refreshes the activity reference and the host's commit-button state before loading.
        activity = (RInvActivity) getActivity();
        isShowCommit();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<RFIDInvItem>() {
            @Override
            public List<RFIDInvItem> onCall() {
                // Without a selected base no query runs and an empty list is returned, which
                // onNext shows as the empty state.
                Bases base = activity.getBase();
                if (base == null)
                    return new ArrayList<>();
                // Rows must match base, current user and the activity's sheet ID together, so an
                // empty sheet ID matches only rows stored with an empty sheetid; ordering by id
                // desc puts the latest saved rows first.
                List<RFIDInvItem> exItemList = DataSupport.where("baseid=? and usercode=? and sheetid=?",
                        base.getBaseID(),
                        userCode,
                        activity.getSheetID())
                        .order("id desc")
                        .find(RFIDInvItem.class);
                return exItemList;
            }

            @Override
            public void onNext(List<RFIDInvItem> list) {
                // Replaces the unfiltered set, then reapplies the current keyword so the visible
                // list stays filtered across reloads.
                list2_tag = list;
                notifystrEditText(text);
                // With no rows the empty view is shown and the search box is cleared and hidden,
                // since there is nothing to filter; any rows bring the box back.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                } else
                    uEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void changeNumber(final int position, final RFIDInvItem sheet) {
        final String uuid = sheet.getUuid();
        EventBus.getDefault().post(new ProcState(true));
        // The dialog takes nine tenths of the window width, for example 972 px on a 1080 px wide
        // screen, with its height wrapping the content.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setContentView(R.layout.rfidinvdialog_items)
                .addDefaultAnimation()
                .setWidthAndHeight(DensityUtil.getWindowWidth(activity) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

        alertDialog = builder.create();
        // Hides the other quantity rows and the reference text, and the batch field is disabled
        // below, so only the quantity can be changed here.
        alertDialog.getView(R.id.llt_pqua).setVisibility(View.GONE);
        alertDialog.getView(R.id.llt_mqua).setVisibility(View.GONE);
        alertDialog.getView(R.id.tv_ref).setVisibility(View.INVISIBLE);
        alertDialog.setText(R.id.tv_goodsid, "商品编号：" + sheet.getGoodsID());
        alertDialog.setText(R.id.tv_goodsname, "商品名称：" + sheet.getGdsName());
        alertDialog.setText(R.id.edt_qua, sheet.getQua());
        alertDialog.setText(R.id.edt_batno, sheet.getBatNo());
        alertDialog.getView(R.id.edt_batno).setEnabled(false);
        alertDialog.setText(R.id.unit2, sheet.getUnit());

        // Tab order fixes the index passed to OnTabItemClick: 0 cancels, 1 deletes, 2 saves.
        List<AlertDialogBottom.BottomTab> tabList = new ArrayList<>();
        AlertDialogBottom.BottomTab tab = new AlertDialogBottom.BottomTab("取消", Color.parseColor("#ff838383"));
        AlertDialogBottom.BottomTab tab2 = new AlertDialogBottom.BottomTab("删除", mContext.getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
        AlertDialogBottom.BottomTab tab3 = new AlertDialogBottom.BottomTab("确定", mContext.getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
        tabList.add(tab);
        tabList.add(tab2);
        tabList.add(tab3);

        new AlertDialogBottom(alertDialog)
                .setListBottomTab(tabList)
                .addBottom(R.id.tabBottomLayout).
                setOnItemClick(new AlertDialogBottom.TabEditBottomItemListener() {
                    @Override
                    public void OnTabItemClick(View view, int positionx, AlertDialog mAlertDialog) {
                        if (positionx == 0)
                            mAlertDialog.dismiss();
                        else if (positionx == 1) {
                            try {
                                // Removes the item by uuid, then sums qua over the current user's
                                // remaining items with the same sheet ID and SNID and writes that
                                // total into the matching RFIDInvSheet rows.
                                DataSupport.deleteAll(RFIDInvItem.class, "uuid=?", uuid);
                                MsgUtil.alert("删除成功!");
                                String sum = DataSupport.where("usercode=? and  sheetid=? and snid=?",
                                        SystemFields.sysCurrentUsers.get_UserCode(),
                                        sheet.getSheetID(),
                                        sheet.getSNID()).sum(RFIDInvItem.class, "qua", String.class);
                                // A fresh RFIDInvSheet holding only the sum is used, so LitePal's
                                // updateAll changes just that field on the matched rows.
                                RFIDInvSheet st = new RFIDInvSheet();
                                st.setSumQua(StringUtils.stringisEmptyToZer0(sum));
                                st.updateAll("usercode=? and sheetid=? and snid=?",
                                        SystemFields.sysCurrentUsers.get_UserCode(),
                                        sheet.getSheetID(),
                                        sheet.getSNID());
                                initData();
                            } catch (Exception e) {
                                // On any failure the stack trace is printed and the list is not
                                // reloaded; the finally block still closes the dialog.
                                e.printStackTrace();
                            } finally {
                                mAlertDialog.dismiss();
                            }
                        } else if (positionx == 2) {//确定
                            // Re-reads the row from the filtered list by the bound position and
                            // writes the dialog's quantity and batch into it, while the database
                            // row to update is still chosen by the captured uuid.
                            RFIDInvItem sheet = list2_tagnews.get(position);
                            TextView edt_qua = (TextView) mAlertDialog.getView(R.id.edt_qua);
                            EditText textView = (EditText) mAlertDialog.getView(R.id.edt_batno);
                            sheet.setQua(edt_qua.getText().toString());
                            sheet.setBatNo(textView.getText().toString());
                            // updateAll returns the number of rows changed; zero means no item
                            // with that uuid was updated, which is reported as a failed edit.
                            int blnitem = sheet.updateAll("uuid=?", uuid);

                            if (blnitem > 0) {
                                MsgUtil.alert("修改成功！");
                                EventBus.getDefault().post(new ProcState(true));
                                // Same recomputation as in the delete branch, except the summed
                                // text is stored as returned, without the empty-to-zero
                                // conversion.
                                String sum = DataSupport.where("usercode=? and  sheetid=? and snid=?",
                                        SystemFields.sysCurrentUsers.get_UserCode(),
                                        sheet.getSheetID(),
                                        sheet.getSNID()).sum(RFIDInvItem.class, "qua", String.class);
                                RFIDInvSheet st = new RFIDInvSheet();
                                st.setSumQua(sum);
                                st.updateAll("usercode=? and sheetid=? and snid=?",
                                        SystemFields.sysCurrentUsers.get_UserCode(),
                                        sheet.getSheetID(),
                                        sheet.getSNID());
                                initData();
                            } else
                                MsgUtil.alert("修改失败！");
                            mAlertDialog.dismiss();
                        }
                    }
                }).toAlertDialog().show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible while the isupdate flag is set, and
        // clears the flag so later shows skip the reload until it is set again.
        if (!hidden)
            if (isupdate) {
                initData();
                isupdate = false;
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
