/*
 * Lists the IoItems lines of the current check sheet and user, filters them by SNID, and lets each
 * line be edited or deleted through a dialog. initData loads the items into list2_tag, newest
 * first. notifystrEditText copies the matching items into list2_tagnews, which is the list the
 * adapter displays. After an edit or delete, refreshSheetData writes the recalculated item total
 * into the matching IoSheet row, reloads, and posts ProcState(true). The subscriber turns that
 * event into the isupdate flag, and onHiddenChanged reloads the data when the fragment is shown
 * again.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.IoItems;
import com.mibemex.model.IoSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ProcGarn_Two_fragment extends BaseListViewFragment implements ICheckData<IoSheet, IoItems, GoodsNumberData> {
    /**
     * Set by initData and read by refreshSheetData, so initData must have run before any edit.
     */
    private String sheetID;
    /**
     * The last search text; it is reapplied after every reload so the filter stays in effect.
     */
    private String text = "";
    /**
     * Set from ProcState events and consumed in onHiddenChanged.
     */
    private boolean isupdate;
    public List<IoItems> list2_tag = new ArrayList<>();
    /**
     * Only ever cleared and refilled, never reassigned, so the adapter keeps pointing at the same
     * list object.
     */
    public List<IoItems> list2_tagnews = new ArrayList<>();

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = "" + Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<IoItems>() {
            @Override
            public List<IoItems> onCall() {
                // Ordering by "id desc" puts the most recently stored items first.
                List<IoItems> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(IoItems.class);
                return exItemList;
            }

            @Override
            public void onNext(List<IoItems> list) {
                list2_tag = list;
                // The current filter is applied to the fresh list before the empty check runs.
                notifystrEditText(text);
                if (list.size() == 0) {
                    // With no items the search box is cleared and hidden, and the empty state is
                    // shown.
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

            }
        });
    }

    /**
     * An empty string copies every item. Otherwise the method keeps items whose SNID contains the
     * text, so "12" matches "112" and "120".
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Row positions refer to list2_tagnews, the filtered list, not to list2_tag.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                text = s;
                notifystrEditText(text);
            }
        });
    }

    private void changeNumber(final int position) {
        // The position indexes the filtered list, matching what the adapter shows.
        IoItems ioItems = list2_tagnews.get(position);
        // The uuid is captured before the dialog opens, so both callbacks act on this row by uuid.
        final String uuid = StringUtils.stringisEmpty(ioItems.getUUID());
        new ProcDiaog.Bulder(mContext).updata(ioItems, new ProcClcik<IoItems>() {
            @Override
            public void onRight(IoItems ioItemsERP, DialogController dialog) {
                // Writes the dialog's edited object to every row with this uuid; a count of 0
                // means nothing was saved.
                int count = ioItemsERP.updateAll("uuid=?", uuid);
                if (count > 0) {
                    // The item is re-read from the database, so the total is built from the stored
                    // values.
                    IoItems ioItem = findItem(uuid);
                    if (ioItem != null) {
                        // detectionData returns false in this class, so a successful edit shows
                        // the success alert.
                        if (detectionData(ioItem))
                            MsgUtil.playErr(getActivity());
                        else
                            MsgUtil.alert("修改成功！");

                        refreshSheetData(getSUMItemData(ioItem), ioItem);
                    }
                } else {
                    MsgUtil.alert("修改失败！");
                }
                dialog.cancel();
            }

            @Override
            public void onCenter(IoItems ioItemsERP, DialogController dialog) {
                // The dialog closes before the delete. The total is then computed after the row is
                // gone; if no items remain, getSUMItemData returns null and the sheet sum becomes
                // "0".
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
        if (!hidden) {
            // Reloads only when an event has flagged an update; the flag is cleared first.
            if (isupdate) {
                isupdate = false;
                initData();
            }
        }
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        IoItems ioItems = (IoItems) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, "(" + ioItems.getSNID() + ")" + ioItems.getGdsBarCode());
        holder.setText(R.id.tv_goodsname, ioItems.getGdsName());
        holder.setText(R.id.tv_goodsid, "[" + ioItems.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, "" + ioItems.getSheetID());
        holder.setText(R.id.tv_qua, ioItems.getQua());
        holder.setText(R.id.tv_unit, ioItems.getUnit());
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNumber(position);
            }
        });

    }

    @Override
    public boolean refreshSheetTitle(boolean isshowtitile) {
        return false;
    }

    @Override
    public boolean saveSheet(IoSheet ioSheet) {
        // A newly saved sheet starts with a sum of "0" and is stamped with the current user code.
        ioSheet.setSumQua("0");
        ioSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        return ioSheet.save();
    }

    @Override
    public boolean saveItems(IoItems ioItems) {
        return false;
    }

    @Override
    public IoItems findItem(String uuid) {
        List<IoItems> ioItemsList = DataSupport.where("uuid=?", uuid).find(IoItems.class);
        if (ioItemsList.size() > 0) {
            return ioItemsList.get(0);
        }
        return null;
    }

    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        int sum = DataSupport.updateAll(IoItems.class, contentValues, "uuid=?", uuid);
        return sum > 0;
    }

    @Override
    public boolean deleteItems(String uuid) {
        int sum = DataSupport.deleteAll(IoItems.class, "uuid=?", uuid);
        return sum > 0;
    }

    @Override
    public boolean refreshSheetData(GoodsNumberData numberData, IoItems ioItems) {
        isShowCommit();

        IoSheet ioSheet = new IoSheet();
        // With no matching items the sum falls back to "0".
        ioSheet.setSumQua(numberData == null ? "0" : numberData.getExCount());
        // Matches the sheet row by sheet, goods, SNID and user, the same keys the SUM query joins
        // on. The fresh object has only the sum assigned.
        int ioSheetCount = ioSheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", sheetID, ioItems.getGoodsID(), ioItems.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        // The list is reloaded only when a sheet row was actually changed.
        if (ioSheetCount > 0) {
            finaAll();
        }
        // The event is posted whether or not a row changed, and the method always returns false.
        EventBus.getDefault().post(new ProcState(true));
        return false;

    }

    private void finaAll() {
        initData();
    }

    @Override
    public void showContent(IoItems ioItems) {

    }

    @Override
    public GoodsNumberData getSUMItemData(IoItems ioItems) {
        if (ioItems != null) {
            String goodsID = ioItems.getGoodsID();
            String snid = StringUtils.stringisEmpty(ioItems.getSNID());
            String sheetid = ioItems.getSheetID();
            // Sums item quantities joined to their sheet row; items with quantities 2 and 3 for
            // one goods line give exCount 5. If no items join, the result is empty and the method
            // returns null.
            String sql = "select SUM(i.qua) as exCount ,e.qua  from IoItems i  inner join IoSheet e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid and e.usercode=i.usercode where e.sheetid=? and e.goodsid=?  and e.snid=? and e.usercode=? GROUP BY i.goodsid";
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID), snid, String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean detectionData(IoItems ioItems) {
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Only records the state; the reload waits until the fragment is next shown.
        isupdate = event.isState();
        Log.e("event", event.isState() + getClass().getSimpleName());
    }
}
