/*
 * Lists the current user's check items for the current sheet from the local LitePal store, newest
 * first, and filters them as the user types. initData loads the rows through RxJavaHelper into
 * list2_tag. notifystrEditText then copies the matching subset into list2_tagnews, the list bound
 * to the adapter. Each row's update button opens a dialog that either saves the edited item or
 * deletes it by UUID. Either way, getSUMItemData sums the item quantities for that sheet line, and
 * refreshSheetData writes the totals and state back to the sheet row, then reloads when a row
 * matched.
 */
package com.mibemex.activity.erp.movlibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.MovLibraryChkItems;
import com.mibemex.model.MovLibraryChkSheet;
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

public class MovLibraryChk_Two_fragment extends BaseListViewFragment implements ICheckData<MovLibraryChkSheet,MovLibraryChkItems, GoodsNumberData> {



    /**
     * Full item list from the last initData load; onNext replaces it as a whole, and it is never
     * filtered in place.
     */
    public List<MovLibraryChkItems> list2_tag=new ArrayList<>();
    /**
     * Filtered subset of list2_tag shown on screen; initAdapter gets this same instance, so it is
     * cleared and refilled rather than reassigned.
     */
    public List<MovLibraryChkItems> list2_tagnews=new ArrayList<>();
    /**
     * Last text typed in the search box, kept so that onNext can reapply the filter after each
     * reload.
     */
    private String searchText="";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                searchText = s;
                notifystrEditText(s);
            }
        });
    }
    @Override
    public void initData() {
        // Both keys are read once here, before the query starts, and captured by the background
        // call below.
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<MovLibraryChkItems>() {
            @Override
            public List<MovLibraryChkItems> onCall() {
                /*
                 * 搜索本地数据
                 * 按id倒序排列
                 */
                List<MovLibraryChkItems> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(MovLibraryChkItems.class);
                return exItemList;
            }

            @Override
            public void onNext(List<MovLibraryChkItems> list) {
                // Reapplying searchText after swapping the list keeps the user's filter across
                // reloads. An empty result shows the empty callback and clears and hides the
                // search box. Otherwise the box is made visible again.
                list2_tag=list;
                notifystrEditText(searchText);
                if (list.size() == 0) {
                    loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无明细记录！");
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
     * Rebuilds list2_tagnews from list2_tag. An empty s keeps every item. Otherwise it keeps only
     * items whose SNID contains s as a case-sensitive substring, and items with a null SNID are
     * skipped. Example: s "12" keeps SNIDs "1203" and "512" but drops "21".
     */
    private void notifystrEditText(String s){
        list2_tagnews.clear();
        if (s.isEmpty()) {
            list2_tagnews.addAll(list2_tag);
        } else {
            for (int i = 0; i < list2_tag.size(); i++) {
                if (list2_tag.get(i).getSNID() != null && list2_tag.get(i).getSNID().contains(s.toString())) {
                    list2_tagnews.add(list2_tag.get(i));
                }
            }
        }
        notifyDataList(list2_tagnews);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        final MovLibraryChkItems item = (MovLibraryChkItems) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
        if ("GoodsUnitsSet".equals(item.getResultFlag())) {
            holder.setText(R.id.tv_goodsname, item.getGdsName() + "("+ StringUtils.subNumberText(item.getPQua()) + item.getPUnit() + ")");
        } else {
            holder.setText(R.id.tv_goodsname, item.getGdsName());
        }
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, item.getSheetID() + "");
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_unit, item.getUnit());
        // The click listener is reattached on every bind and captures the item bound here, so the
        // dialog always edits this row's item.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);
            }
        });
    }

    /**
     *修改数量
     * @param by_id
     */
    private void changeNumber(final MovLibraryChkItems by_id){
        // The UUID is read before the dialog opens, and both dialog actions below use it to find
        // the rows to update or delete.
        final String uuid=StringUtils.stringisEmpty(by_id.getUUID());
        isShowCommit();
        new ProcDiaog.Bulder(mContext).updata(by_id, new ProcClcik<MovLibraryChkItems>() {
            @Override
            public void onRight(MovLibraryChkItems ioItemsERP, DialogController dialog) {
                try {
                    // updateAll writes the dialog's edited item over every row with this UUID and
                    // returns how many rows changed; 0 means none matched.
                    int blnitem = ioItemsERP.updateAll("uuid=?", uuid);
                    if (blnitem > 0) {
                        MsgUtil.alert("修改成功！");
                        // Totals are recomputed from the database after the write, so the sheet
                        // line reflects the new quantity.
                        refreshSheetData(getSUMItemData(by_id), by_id);
                    } else {
                        MsgUtil.alert("修改失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The dialog is closed and ProcState(true) is posted whether the write
                    // succeeded, matched nothing or threw.
                    dialog.cancel();
                    EventBus.getDefault().post(new ProcState(true));
                }
            }

            @Override
            public void onCenter(MovLibraryChkItems ioItemsERP, DialogController dialog) {
                try {
                    // Deletes every item row sharing the UUID. If that was the line's last item,
                    // the inner join in getSUMItemData returns no rows, so it yields null and
                    // refreshSheetData resets both totals to "0".
                    int delcount=DataSupport.deleteAll(MovLibraryChkItems.class, " uuid=?",uuid);
                    if (delcount > 0) {
                        refreshSheetData(getSUMItemData(by_id), by_id);
                    } else {
                        MsgUtil.alert("删除失败！");
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    dialog.cancel();
                    EventBus.getDefault().post(new ProcState(true));
                }
            }
        }).show();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads only when the fragment becomes visible with isupdate set. The flag is then cleared,
     * so later show events skip the reload until it is set again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isupdate) {
            initData();
            isupdate = false;
        }
    }


    /**
     * The remaining ICheckData members below do nothing here; they return false or null, or have
     * empty bodies.
     */
    @Override
    public boolean refreshSheetTitle(boolean isshowtitile) {
        return false;
    }

    @Override
    public boolean saveSheet(MovLibraryChkSheet exSheet) {
        return false;
    }

    @Override
    public boolean saveItems(MovLibraryChkItems exItem) {
        return false;
    }

    @Override
    public MovLibraryChkItems findItem(String uuid) {
        return null;
    }

    @Override
    public boolean modifyItems(ContentValues contentValues, String uuid) {
        return false;
    }

    @Override
    public boolean deleteItems(String uuid) {
        return false;
    }

    /**
     * Writes SumQua, SumPQua and State onto the user's sheet row matching the item's sheet, goods and
     * SNID. State is "2" when the summed count exceeds the expected quantity (e.g. 5 against 4),
     * and "0" otherwise, including when the count is still short. Null data sets both totals to
     * "0". Always returns false.
     */
    @Override
    public boolean refreshSheetData(GoodsNumberData data, MovLibraryChkItems exItem) {
        EventBus.getDefault().post(new ProcState(true));
        isShowCommit();
        MovLibraryChkSheet  sheet=new MovLibraryChkSheet();
        sheet.setSumQua(data==null?"0":data.getExCount());
        sheet.setState("0");
        sheet.setSumPQua(data==null? "0":data.getSumPQua());
        if(data!=null) {
            // A non-numeric count or qua makes parseFloat throw. Called from the dialog, that
            // exception is caught by the dialog handler's catch and the dialog still closes.
            if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                sheet.setState("2");
            } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                sheet.setState("0");
            }
        }else {
            sheet.setState("0");
        }
        // Only the fields set on this sheet object are written. The over-count alert and the
        // reload happen only when at least one sheet row matched.
        int bool=sheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", exItem.getSheetID(), exItem.getGoodsID(), exItem.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
        if (bool > 0) {
            if(sheet.getState().equals("2")){
                MsgUtil.playErr(MainApplication.getContextObject());
                MsgUtil.alertbottom(getActivity(),"数量超出！");
            }
            initData();
        }
        return false;
    }

    @Override
    public void showContent(MovLibraryChkItems exItem) {

    }

    /**
     * Joins items to their sheet line on sheetid, goodsid and snid for the current user, then sums
     * item quantities per SNID. Example: items of 2 and 3 against a line qua of 4 give exCount 5
     * and qua 4. The method returns the first row, or null when nothing matches or the query
     * throws, in which case an error dialog is shown first.
     */
    @Override
    public GoodsNumberData getSUMItemData(MovLibraryChkItems exItem) {
        Cursor cursor=null;
        try {
            String goodsID = String.valueOf(exItem.getGoodsID());
            String snid = StringUtils.stringisEmpty(exItem.getSNID());
            String sheetid = String.valueOf(exItem.getSheetID());
            String userCode = String.valueOf(SystemFields.sysCurrentUsers.get_UserCode());
            String sql = "select  SUM(i.qua) as exCount ,e.qua ,e.state from MovLibraryChkItems i  " +
                    "inner join MovLibraryChkSheet e  on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid " +
                    "where i.sheetid=?" +
                    " and i.goodsid=?  and i.snid=? and e.usercode=? GROUP  BY i.snid";
            cursor = DataSupport.findBySQL(sql, sheetid, goodsID, snid, userCode);
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, sheetid, goodsID, snid, userCode), GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData data = goodsList.get(0);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // Runs on every path, including the early return of the found row.
            closeCursor(cursor);
        }
        return null;
    }

    @Override
    public boolean detectionData(MovLibraryChkItems exItem) {
        return false;
    }





}
