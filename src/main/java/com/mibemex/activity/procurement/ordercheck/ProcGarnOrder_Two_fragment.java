/*
 * Shows the current user's item rows for the active check sheet as a searchable list, and lets
 * each row be edited, deleted or given batch-number entries. initData reads the rows from the
 * local database in the background into list2_tag. notifystrEditText then copies the rows that
 * match the typed text into list2_tagnews, which is the list the adapter shows. After an edit or
 * delete, getSUMItemData totals the item quantities for that goods and SNID against the matching
 * sheet row. refreshSheetData writes those totals and a state onto the sheet row, and a successful
 * update reloads the list.
 */
package com.mibemex.activity.procurement.ordercheck;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.dialog.AlertDialog;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IoItemsERP;
import com.mibemex.model.IoSheetERP;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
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

public class ProcGarnOrder_Two_fragment extends BaseListViewFragment implements ICheckData<IoSheetERP, IoItemsERP, GoodsNumberData> {
    /**
     * Id of the active check sheet, set again on each initData call; it limits both the list query
     * and the sheet-row update in refreshSheetData.
     */
    private String sheetID;
    /**
     * Last search text typed, kept so that a reload applies the same filter instead of showing
     * every row.
     */
    private String text = "";
    /**
     * Full, unfiltered result of the latest load; onNext replaces it with the loaded list object.
     */
    public List<IoItemsERP> list2_tag = new ArrayList<>();
    /**
     * Filtered list bound to the adapter in onActivityCreated; it is cleared and refilled in place
     * so the adapter keeps holding the same list object.
     */
    public List<IoItemsERP> list2_tagnews = new ArrayList<>();

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Appending "" turns the returned id into text; if the getter returns null, the key
        // becomes the text "null".
        sheetID = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "";
        sheetID.isEmpty();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IoItemsERP>() {
            @Override
            public List<IoItemsERP> onCall() {
                // Rows are limited to this sheet and the current user, newest first by id.
                List<IoItemsERP> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(IoItemsERP.class);
                return exItemList;
            }

            @Override
            public void onNext(List<IoItemsERP> list) {
                list2_tag = list;
                list2_tagnews.clear();
                list2_tagnews.addAll(list);
                // The saved search text is applied again, so a reload after an edit keeps the
                // user's filter.
                notifystrEditText(text);
                // With no rows, the search box is cleared and hidden and the empty callback is
                // shown; otherwise the box is shown again with its hint.
                if (list.size() == 0) {
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                    uEditText.setHint("输入序号查询");
                }
            }

            @Override
            public void onError(Throwable throwable) {
            	DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // list2_tagnews is bound only once, here; later filtering changes this same list rather
        // than handing the adapter a new one.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                text = s;
                notifystrEditText(text);
            }
        });
    }

    /**
     * Substring match on SNID: with text "12", a row with SNID "A120" is kept and "A21" is
     * dropped. Empty text copies every row, and the adapter is told to redraw either way.
     */
    private void notifystrEditText(String s) {
        list2_tagnews.clear();
        if (s.isEmpty()) {
            list2_tagnews.addAll(list2_tag);
        } else {
            for (int i = 0; i < list2_tag.size(); i++) {
                if (list2_tag.get(i).getSNID().contains(s.toString())) {
                    list2_tagnews.add(list2_tag.get(i));
                }
            }
        }
        notifyDataList(list2_tagnews);
    }

    /**
     * position indexes the filtered list2_tagnews, the list on screen, not list2_tag. The right
     * button saves the edited row and the center button deletes it; both then recompute the totals
     * and update the sheet row.
     */
    private void changeNumber(int position) {
        // The uuid is captured before the dialog opens, so both callbacks act on that row by uuid
        // even if the list changes while the dialog is up.
        final String uuid = StringUtils.stringisEmpty(list2_tagnews.get(position).getUUID());
        IoItemsERP ioItems = list2_tagnews.get(position);
        new ProcDiaog.Bulder(mContext).updata(ioItems, new ProcClcik<IoItemsERP>() {
            @Override
            public void onRight(IoItemsERP ioItemsERP, DialogController dialog) {
                // Writes the edited object's values to every row with this uuid; a count of 0
                // means no row matched, and the failure message is shown.
                int count = ioItemsERP.updateAll("uuid=?", uuid);
                if (count > 0) {
                    // The row is read back from the database so the over-quantity check uses the
                    // stored values.
                    IoItemsERP ioItem = findItem(uuid);
                    if (ioItem != null) {
                        // When the summed quantity exceeds the sheet quantity, an error sound
                        // plays instead of the success message, but the sheet row is still updated
                        // with the new totals.
                        if (detectionData(ioItem)) {
                            MsgUtil.playErr(getActivity());
                        } else {
                            MsgUtil.alert("修改成功！");
                        }
                        refreshSheetData(getSUMItemData(ioItem), ioItem);
                    }
                } else {
                    MsgUtil.alert("修改失败！");
                }
                dialog.cancel();
            }

            @Override
            public void onCenter(IoItemsERP ioItemsERP, DialogController dialog) {
                // Totals are computed after the delete, so they leave out the removed row. If no
                // item rows remain for that goods and SNID, getSUMItemData returns null and the
                // sheet row gets zero quantities.
                dialog.cancel();
                if (deleteItems(uuid)) {
                    refreshSheetData(getSUMItemData(ioItemsERP), ioItemsERP);
                } else {
                    MsgUtil.alert("删除失败！");
                }
            }
        }).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload runs only when the fragment becomes visible with isupdate set. The flag is
        // cleared first, so each request causes one reload.
        if (!hidden && isupdate) {
            isupdate = false;
            initData();
        }
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        final IoItemsERP item = (IoItemsERP) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
        // Only rows flagged "GoodsUnitsSet" show their package quantity and unit after the name.
        if ("GoodsUnitsSet".equals(item.getResultFlag())) {
            holder.setText(R.id.tv_goodsname, item.getGdsName() + "(" + StringUtils.subNumberText(item.getPQua()) + item.getPUnit() + ")");
        } else {
            holder.setText(R.id.tv_goodsname, item.getGdsName());
        }
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, item.getSheetID() + "");
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_unit, item.getUnit());
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ProcState(true));
                changeNumber(position);
            }
        });
        final IoItemsERP sheet = item;
        // List row views are reused, so the else branch must hide the batch button explicitly;
        // otherwise a row could keep a button shown for an earlier row.
        if (MainApplication.R9BatNoIsVisi()) {
            holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BatNoDialog<BatchNoR9>(getActivity(), new BatNoDialog.BatNoAdapterListener() {
                        @Override
                        public String setBatNoDialogTitle(BatNoBean bean) {
                            return "【" + sheet.getGoodsID() + "】" + sheet.getGdsName() + "\t" + StringUtils.subNumberText(bean.getSheetQua() + "");
                        }

                        @Override
                        public List<BatchNoR9> getData() {
                            // Batch rows belong to an item by type "IOIM", goods id, SMID equal to
                            // the item's SNID, and the item's user code.
                            List<BatchNoR9> batchNoR9List = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).order("id desc").find(BatchNoR9.class);
                            return batchNoR9List;
                        }

                        @Override
                        public boolean saveData(List<BatchNoR9> resultList, BatNoBean bean) {
                            // Sums the batch quantity already entered for this item. Saving is
                            // refused once that sum has reached or passed the sheet quantity, so
                            // with sheet quantity 10 and 10 already entered, no new batch row is
                            // saved.
                            Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                            if (count >= bean.getSheetQua()) {
                                MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                MsgUtil.playErr(getActivity());
                                return false;
                            }
                            // Only the first entry of resultList is filled and saved, so the list
                            // must not be empty.
                            BatchNoR9 batchNoR9 = resultList.get(0);
                            batchNoR9.setGoodsID(sheet.getGoodsID());
                            batchNoR9.setGdsName(sheet.getGdsName());
                            batchNoR9.setSMID(sheet.getSNID());
                            batchNoR9.setSheetID(sheet.getSheetID());
                            batchNoR9.setBaseID(sheet.getBaseID());
                            batchNoR9.setBaseName("");
                            batchNoR9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                            batchNoR9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                            batchNoR9.setBatchNoType("IOIM");
                            batchNoR9.setBatchNoQua(StringUtils.Math_jian(bean.getSheetQua(), count));
                            return batchNoR9.save();
                        }

                        @Override
                        public boolean dialogClose(View view, int position, AlertDialog mAlertDialog) {
                            // Closing the batch dialog reloads the list, so the rows show the
                            // current data.
                            EventBus.getDefault().post(new ProcState(true));
                            initData();
                            return false;
                        }

                        @Override
                        public BatNoBean checkMaxQua(float currentQua) {
                            // Builds the bean from this item's batch total, the quantity being
                            // entered, and the summed SumQua of the matching sheet rows.
                            Float r9Qua = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "IOIM", sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                            Float goodsCount = DataSupport.where("SheetID=? and GoodsID=? and SNID=? and UserCode=?", sheet.getSheetID(), sheet.getGoodsID(), sheet.getSNID(), sheet.getUserCode()).sum(IoSheetERP.class, "SumQua", Float.class);
                            return new BatNoBean(r9Qua, currentQua, goodsCount);
                        }
                    });
                }
            });
        } else {
            holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean refreshSheetTitle(boolean isupdate) {
        return false;
    }

    @Override
    public boolean saveSheet(IoSheetERP ioSheet) {
        // A new sheet row starts with SumQua "0" and is stamped with the current user before
        // saving.
        ioSheet.setSumQua("0");
        ioSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        return ioSheet.save();
    }

    @Override
    public boolean saveItems(IoItemsERP ioItems) {
        return false;
    }

    @Override
    public IoItemsERP findItem(String uuid) {
        List<IoItemsERP> ioItemsList = DataSupport.where("uuid=?", uuid).find(IoItemsERP.class);
        if (ioItemsList.size() > 0) {
            return ioItemsList.get(0);
        }
        return null;
    }

    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        // True when at least one row with this uuid was updated.
        int sum = DataSupport.updateAll(IoItemsERP.class, contentValues, "uuid=?", uuid);
        if (sum > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteItems(String uuid) {
        // Removes every row with this uuid; returns true when at least one was deleted.
        int sum = DataSupport.deleteAll(IoItemsERP.class, "uuid=?", uuid);
        if (sum > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData data, IoItemsERP ioItems) {
        isShowCommit();
        // A fresh object carries only the values set below into updateAll, so just those columns
        // change on the matched sheet rows.
        IoSheetERP sheet = new IoSheetERP();
        sheet.setSumQua(data == null ? "0" : data.getExCount());
        sheet.setSumPQua(data == null ? "0" : data.getSumPQua());
        sheet.setState("0");
        if (data != null) {
            if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                sheet.setState("2");
            } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                sheet.setState("0");
            }
        } else {
            sheet.setState("0");
        }
        // Matches on this fragment's sheet id plus the item's goods and SNID, limited to the
        // current user's sheet rows.
        int bool = sheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", sheetID, ioItems.getGoodsID(), ioItems.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        if (bool > 0) {
            finaAll();
        }
        return false;
    }

    private void finaAll() {
        initData();
    }

    @Override
    public void showContent(IoItemsERP ioItems) {
    }

    @Override
    public GoodsNumberData getSUMItemData(IoItemsERP ioItems) {
        if (ioItems != null) {
            String goodsID = ioItems.getGoodsID();
            String snid = StringUtils.stringisEmpty(ioItems.getSNID());
            String sheetid = ioItems.getSheetID();
            // Joins items to sheet rows on sheet, goods, SNID and user, limited to the current
            // user's sheet rows. Because SNID is fixed, at most one group comes back.
            String sql = "select SUM(i.qua) as exCount ,e.qua ,SUM(i.pqua) as sumPQua from IoItemsErp i  inner join IoSheetErp e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid and e.usercode=i.usercode where e.sheetid=? and e.goodsid=?  and e.snid=? and e.usercode=? GROUP BY i.snid";
            // bound values keep the text that plain concatenation would give, "null" included
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID), String.valueOf(snid), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean detectionData(IoItemsERP ioItems) {
        // True only when data exists, exCount is nonzero, and exCount exceeds qua: 11 against 10
        // gives true, while missing data or an exCount of 0 gives false.
        GoodsNumberData data = getSUMItemData(ioItems);
        return data != null ? StringUtils.stringToFloat(data.getExCount()) != 0 ? StringUtils.stringToFloat(data.getExCount()) > StringUtils.stringToFloat(data.getQua()) : false : false;
    }
}
