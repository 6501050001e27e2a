/*
 * Saves stock-check items and keeps the totals and state of their check-sheet rows in step.
 * saveItemNotifySheet stamps and saves an item through saveItems, sums the matching items with
 * getSUMItemData, and hands that total to refreshSheetData, which writes the received and piece
 * sums and sets the sheet state to 2 when more was received than the sheet expects.
 * refreshSheetTitle reads sheet-level sums for the current sheet ID. Several other interface
 * methods here return fixed values or do nothing.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.ImCheckItems;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Stock implements ICheckData<ImCheckSheet, ImCheckItems, GoodsNumberData> {
    private Context mContext;

    public Stock(Context context) {
        mContext = context;
    }


    /**
     * Returns true whenever the item itself was saved, even if the sheet update reports an
     * overrun; the overrun is only signalled with an error sound and a bottom message.
     */
    public boolean saveItemNotifySheet(ImCheckItems items) {
        //直接保存
        boolean b = saveItems(items);
        if (b) {
            MsgUtil.alert("保存成功");
            GoodsNumberData sumItemData = getSUMItemData(items);
            boolean refresh = refreshSheetData(sumItemData, items);
            if (!refresh) {
                MsgUtil.playErr(MainApplication.getContextObject());
                MsgUtil.alertbottom(mContext, "数量超出！");
            }
            return true;
        } else
            return false;
    }


    @Override
    public boolean refreshSheetTitle(boolean isshowtitile) {
        String sheetid = Get_ID_util.getsetImCheckSheetTitle(mContext, false, "");
        // Sums sumqua and qua over the current user's rows of the current sheet; with both
        // filters, grouping by sheetid yields at most one row.
        String sql = "select SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from imchecksheet e where  "
                + "e.sheetid=?"
                + " and e.usercode=?"
                + " GROUP BY e.sheetid";
        try {
            Cursor query = DataSupport.findBySQL(sql, String.valueOf(sheetid),
                    String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));


            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(query, GoodsNumberData.class);
            if (goodsList.size() > 0) {
                GoodsNumberData goodsNumberData = goodsList.get(0);
                String exCount = goodsNumberData.getExCount();
                String qua = goodsNumberData.getQua();
                String baseinfo = StringUtils.stringisEmpty(Get_ID_util.getsetEoSheetTitle(mContext, false, ""));
                if (!baseinfo.isEmpty()) {
                    String[] vs = baseinfo.split(":");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(mContext, e);
        }
        return false;
    }

    @Override
    public boolean saveSheet(ImCheckSheet iCheckSheet) {
        return false;
    }

    @Override
    public boolean saveItems(ImCheckItems iCheckItems) {
        // Each save stamps the current user, the current date and a new random UUID, so every
        // saved item gets its own uuid key.
        iCheckItems.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        iCheckItems.setDateTime(DateUtils.getDate());
        iCheckItems.setUUID(UUID.randomUUID().toString());
        return iCheckItems.save();
    }

    @Override
    public ImCheckItems findItem(String uuid) {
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
     * @param sumquamap
     * @return true表示不用扣数量
     */
    @Override
    public boolean refreshSheetData(GoodsNumberData sumquamap, ImCheckItems iCheckItems) {
        EventBus.getDefault().post(new ProcState(true));
        ImCheckSheet checksheet = new ImCheckSheet();
        // A null total is treated as nothing received: both sums become 0 and the state stays 0.
        checksheet.setSumQua(sumquamap == null ? "0" : sumquamap.getExCount());//总数
        checksheet.setState("0");
        checksheet.setSumPQua(sumquamap == null ? "0" : sumquamap.getSumPQua());
        // State follows the received count against the expected qua: received 12 of 10 sets 2,
        // received 10 of 10 sets 0, and received 8 of 10 keeps the 0 set above.
        if (sumquamap != null) {
            if (Float.parseFloat(sumquamap.getExCount()) > Float.parseFloat(sumquamap.getQua())) {
                checksheet.setState("2");// 表示超收了
            } else if (Float.parseFloat(sumquamap.getExCount()) == Float.parseFloat(sumquamap.getQua())) {
                checksheet.setState("0");
            }
        } else {//这里已经没有数据了 那么只要不是2就可以了
            checksheet.setState("0");
        }
        // Every sheet row with the item's sheet ID, goods ID and SNID receives the sums and state.
        int bool = checksheet.updateAll("sheetid=? and goodsid=? and snid=?",
                iCheckItems.getSheetID(),
                iCheckItems.getGoodsID(),
                iCheckItems.getSNID());

        // True only when at least one sheet row was updated and the state is not 2, so an update
        // that touches no rows also yields false.
        if (bool > 0) {
            if (!checksheet.getState().equals("2"))
                return true;
        }
        return false;
    }

    @Override
    public void showContent(ImCheckItems iCheckItems) {

    }

    @Override
    public GoodsNumberData getSUMItemData(ImCheckItems items) {
        String sheetid = StringUtils.stringisEmpty(items.getSheetID());
        String goodsid = StringUtils.stringisEmpty(items.getGoodsID());
        String goodsbarcode = StringUtils.stringisEmpty(items.getGdsBarCode());
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        String snid = StringUtils.stringisEmpty(items.getSNID());
        try {
            // Joins items to their sheet rows on sheet, goods and SNID, filters by the item's
            // sheet, goods, barcode and SNID plus the current user, and groups by goods and
            // barcode: exCount is the summed scanned qua, qua the sheet's expected quantity and
            // sumPQua the summed pqua.
            String sql = "select  SUM(i.qua) as exCount ,e.qua ,SUM(i.pqua) as sumPQua,e" +
                    ".state from imcheckitems i  inner join imchecksheet e  on  e.sheetid=i.sheetid " +
                    "and e.goodsid=i.goodsid and e.snid=i.snid where i.sheetid=?" +
                    " and i.goodsid=? and " + " i.gdsbarcode=?" +
                    " and e.usercode=? and i.snid=?" +
                    " GROUP BY i.goodsid,i.gdsbarcode";
            Cursor query = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsid),
                    String.valueOf(goodsbarcode), String.valueOf(usercode), String.valueOf(snid));
            List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(query, GoodsNumberData.class);
            // Only the first group is returned; with no match or on error the method ends by
            // returning null, which refreshSheetData treats as zero counts.
            if (goodsList.size() > 0)
                return goodsList.get(0);
            else {
                GoodsNumberData numberData = new GoodsNumberData();
                numberData.setExCount("0");
                numberData.setQua("0");
                numberData.setSumPQua("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(mContext, e);
        }
        return null;
    }

    @Override
    public boolean detectionData(ImCheckItems iCheckItems) {
        return false;
    }
}
