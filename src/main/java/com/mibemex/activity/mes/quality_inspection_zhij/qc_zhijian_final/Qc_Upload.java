/*
 * Reads the inspection records saved locally for the current user and check type, and turns each
 * one into an upload-ready QC_ChkSheet. getUPloadData joins qc_sheet with qc_items and copies each
 * joined row's counts, reasons and ids into a sheet. It then runs a second query on qc_itemskpi by
 * that row's itemid to build the sheet's check-item list, adding a Base64 image when a local image
 * path is stored. Both cursors are kept in fields so the error path and the final cleanup can
 * close whichever one is open. Any exception shows an alert and returns null instead of a list.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.QC_ChkItem;
import com.mibemex.model.QC_ChkSheet;
import com.mibemex.netutils.PhotoUtils.ImageUtils;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Qc_Upload {
    /**
     * Extra SQL appended after the bound filters. Because it is concatenated rather than bound,
     * anything placed here must be a valid continuation of the WHERE clause.
     */
    private String chkappSql = "";
    /**
     * Held as fields rather than locals so the catch block and the later cleanup can both reach
     * them.
     */
    private Cursor cursoritem;
    private Cursor cursor;

    /**
     * 读取本地检验记录并组装上传数据
     */
    public List<QC_ChkSheet> getUPloadData(Activity activity, int iCheckType) {
        // Returns an empty list when no rows match and null after any exception, so callers must
        // handle both results.
        List<QC_ChkSheet> listPro = new ArrayList<>();
        try {

            // The tables are joined on sheetid, and each joined item row yields its own
            // QC_ChkSheet; a sheet with three items therefore produces three upload objects. The
            // check type and operator are bound as query arguments.
            String sql = "select *\n" +
                    "from  qc_sheet,qc_items\n" +
                    "where  qc_sheet.sheetid=qc_items.sheetid and qc_sheet.ichecktype=? and qc_sheet.operatorid=? " + chkappSql;
            // SystemFields.sysCurrentUsers must be set before this is called; if it is not, the
            // exception path runs and null is returned.
            cursor = DataSupport.findBySQL(sql, String.valueOf(iCheckType),
                    String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex("mksheetid"));
                    // Counts are read as floats and later sent as text, so a stored 12 is uploaded
                    // as "12.0".
                    float en_badqua = cursor.getFloat(cursor.getColumnIndex("badqua"));
                    float en_cpqua = cursor.getFloat(cursor.getColumnIndex("cpqua"));
                    float en_infqua = cursor.getFloat(cursor.getColumnIndex("infqua"));
                    float en_mbadqua = cursor.getFloat(cursor.getColumnIndex("mbadqua"));
                    float en_dvtacceptqua = cursor.getFloat(cursor.getColumnIndex("dvtacceptqua"));
                    float en_weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                    float en_wbadqua = cursor.getFloat(cursor.getColumnIndex("wbadqua"));
                    float en_nextworkreturnqua = cursor.getFloat(cursor.getColumnIndex("nextworkreturnqua"));
                    float en_reworkqua = cursor.getFloat(cursor.getColumnIndex("reworkqua"));

                    String reasonid = cursor.getString(cursor.getColumnIndex("reasonid"));
                    String defprojectsheetid = cursor.getString(cursor.getColumnIndex("jprojectitemid"));
                    cursor.getString(cursor.getColumnIndex("mksheetid"));
                    String sheetid = cursor.getString(cursor.getColumnIndex("sheetid"));

                    String sheettype = cursor.getString(cursor.getColumnIndex("sheettype"));
                    String workid = cursor.getString(cursor.getColumnIndex("workid"));
                    cursor.getString(cursor.getColumnIndex("workname"));
                    cursor.getString(cursor.getColumnIndex("checkqua"));
                    String sourcesheetid = cursor.getString(cursor.getColumnIndex("sourcesheetid"));
                    cursor.getString(cursor.getColumnIndex("createtime"));
                    String reasondesc = cursor.getString(cursor.getColumnIndex("reasondesc"));
                    // repairqua is read as text, so it is sent exactly as stored, and a NULL
                    // column becomes the text "null" through the concatenation in setRepairQua.
                    String repairqua = cursor.getString(cursor.getColumnIndex("repairqua"));
                    String itemid = cursor.getString(cursor.getColumnIndex("itemid"));
                    String lcfname = cursor.getString(cursor.getColumnIndex("lcfname"));
                    String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                    String dutyaffiliationid = cursor.getString(cursor.getColumnIndex("dutyaffiliationid"));
                    String dutyaffiliationpeopleid = cursor.getString(cursor.getColumnIndex("dutyaffiliationpeopleid"));
                    String backlevel = cursor.getString(cursor.getColumnIndex("backlevel"));
                    cursor.getString(cursor.getColumnIndex("backlevelname"));
                    cursor.getString(cursor.getColumnIndex("backlevelid"));
                    String crafid = cursor.getString(cursor.getColumnIndex("crafid"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                    String batno = cursor.getString(cursor.getColumnIndex("batno"));
                    String completedid = cursor.getString(cursor.getColumnIndex("completedid"));

                    // Only completedid, the apply item id and materialcardno pass through
                    // stringisEmpty here, with crafid and groupid handled at the setters. Every
                    // other string is sent exactly as the cursor returned it.
                    completedid = StringUtils.stringisEmpty(completedid);
                    String uChkApplyItemId = cursor.getString(cursor.getColumnIndex("chkapplyitemid"));
                    uChkApplyItemId = StringUtils.stringisEmpty(uChkApplyItemId);

                    String materialcardno = cursor.getString(cursor.getColumnIndex("materialcardno"));
                    materialcardno = StringUtils.stringisEmpty(materialcardno);

                    QC_ChkSheet chkMk = new QC_ChkSheet();
                    chkMk.setCrafID(StringUtils.stringisEmpty(crafid));
                    chkMk.setGroupID(StringUtils.stringisEmpty(groupid));
                    // User and computer fields come from SystemFields, not from the stored row, so
                    // each sheet is stamped with the current session's values.
                    chkMk.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    chkMk.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                    chkMk.setCompID(SystemFields.mComputer.getComputerID());
                    chkMk.setComputer(SystemFields.mComputer.getComputerName());
                    chkMk.setCheckType(iCheckType + "");
                    // The upload sheet id is left empty; the local row's sheetid is sent as AutoID
                    // further down.
                    chkMk.setQcSheetID("");
                    chkMk.setQcProjectSheetID(defprojectsheetid);
                    chkMk.setCpQua(en_cpqua + "");

                    chkMk.setInfQua(en_infqua + "");
                    chkMk.setBadQua(en_badqua + "");
                    chkMk.setRepairQua(repairqua + "");
                    chkMk.setReworkQua(en_reworkqua + "");
                    chkMk.setNextWorkReturnQua(en_nextworkreturnqua + "");
                    chkMk.setWBadQua(en_wbadqua + "");
                    chkMk.setMBadQua(en_mbadqua + "");
                    chkMk.setWeight(en_weight + "");
                    chkMk.setReasonID(reasonid);
                    chkMk.setReasonName(reasondesc);
                    chkMk.setScanSheetID(sourcesheetid);// 原始检验单ID
                    chkMk.setSheetType(sheettype);
                    chkMk.setCpResourceType("0");// 默认 0
                    chkMk.setCpResourceID(completedid);
                    chkMk.setDutyaffiliationEmployeeID(dutyaffiliationpeopleid);
                    chkMk.setDvtLevelID(backlevel);
                    chkMk.setDVTAcceptQua(en_dvtacceptqua + "");// 让步接受数量
                    chkMk.setBatchNo(batno);
                    chkMk.setMaterialCardNo(materialcardno);
                    // Concession reasons are filled only when a concession count exists. For
                    // example, dvtacceptqua 2.0 copies reasonid and reasondesc, while 0 sends
                    // empty strings. The same reason is always set as ReasonID and ReasonName
                    // above.
                    if (en_dvtacceptqua > 0) {
                        chkMk.setDVTReasonID(reasonid);
                        chkMk.setDVTReasonName(reasondesc);
                    } else {
                        chkMk.setDVTReasonID("");
                        chkMk.setDVTReasonName("");
                    }
                    // A null lcfname is treated like an unlisted name and gives goods type 0.
                    int ixcount = lcfname == null ? 0 : initGoodsType(lcfname);
                    // For example, lcfname "次品" gives goods type "1", and "废品" gives "0".
                    chkMk.setGoodsType(ixcount + "");
                    chkMk.setWorkID(workid);
                    chkMk.setChkApplyItemID(uChkApplyItemId);
                    chkMk.setMakingID(dutyaffiliationid);
                    chkMk.setRemark(remarks);
                    chkMk.setAutoID(sheetid);
                    // Check items are fetched by the itemid of the current joined row, so each
                    // sheet carries only the items of its own qc_items row.
                    String sqlitem = "SELECT qc_itemskpi.itemid,qc_itemskpi.projectitemid,qc_itemskpi.imagelocalurl,qc_itemskpi.chkitemcode, qc_itemskpi.chkitemname,qc_itemskpi.itemremark,\n" +
                            "     qc_itemskpi.qc_kpi_code,qc_itemskpi.toolsid, qc_itemskpi.qc_kpi_name,qc_itemskpi.chkvalue, qc_itemskpi.isok FROM qc_itemskpi\n" +
                            "    WHERE qc_itemskpi.itemid = ?";
                    // This field is reassigned for every outer row. Because it is closed at the
                    // end of each pass, only the current one can still be open when an exception
                    // reaches the catch.
                    cursoritem = DataSupport.findBySQL(sqlitem, String.valueOf(itemid));
                    List<QC_ChkItem> itemData = new ArrayList<>();
                    while (cursoritem.moveToNext()) {
                        String check = cursoritem.getString(cursoritem.getColumnIndex("chkvalue"));
                        String isok = cursoritem.getString(cursoritem.getColumnIndex("isok"));
                        String projectitemid = cursoritem.getString(cursoritem.getColumnIndex("projectitemid"));
                        String toolsid = cursoritem.getString(cursoritem.getColumnIndex("toolsid"));
                        String imagelocalurl = cursoritem.getString(cursoritem.getColumnIndex("imagelocalurl"));
                        imagelocalurl = StringUtils.stringisEmpty(imagelocalurl);
                        String itemremark = cursoritem.getString(cursoritem.getColumnIndex("itemremark"));
                        QC_ChkItem chkMk_Item = new QC_ChkItem();
                        chkMk_Item.setProjectItemID(projectitemid);
                        chkMk_Item.setCheckValue(check);
                        // 合格标记在本地与上传之间互换
                        if (MainApplication.def.equals(isok)) {
                            chkMk_Item.setIsOk(MainApplication.unqualified);
                        } else if (MainApplication.unqualified.equals(isok)) {
                            chkMk_Item.setIsOk(MainApplication.def);
                        } else {
                            chkMk_Item.setIsOk(isok);
                        }
                        chkMk_Item.setcChkappCode(toolsid);
                        chkMk_Item.setItemListRemark(itemremark);
                        String bitmapToBase64DB = "";
                        // The picture is shrunk and compressed by PhotoUtils before Base64
                        // encoding, so the upload carries a reduced image rather than the original
                        // file.
                        if (!imagelocalurl.equals("")) {
                            try {
                                Bitmap smallBitmap = PhotoUtils.getSmallBitmap(imagelocalurl);
                                Bitmap bitmap1 = PhotoUtils.compressImage(smallBitmap);
                                bitmapToBase64DB = ImageUtils.bitmapToBase64(bitmap1);
                            } catch (Exception e) {
                                // A failed image still keeps the check item, sent with an empty
                                // image string, so one unreadable file drops neither the item nor
                                // its sheet.
                                e.printStackTrace();
                                chkMk_Item.setImagetoString("");
                                itemData.add(chkMk_Item);
                                continue;
                            }
                        }
                        chkMk_Item.setImagetoString(bitmapToBase64DB);
                        itemData.add(chkMk_Item);
                    }
                    // Closing here, before the next outer row reassigns the field, keeps at most
                    // one inner cursor open at a time.
                    cursoritem.close();
                    chkMk.setQC_ChkItemList(itemData);
                    listPro.add(chkMk);
                }
            }
        } catch (Exception e) {
            // Any failure while reading discards the whole batch: the sheets built so far are
            // dropped, and null is returned after the alert.
            e.printStackTrace();
            if (cursoritem != null && !cursoritem.isClosed())
                cursoritem.close();
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            DialogUtil.ShowAlertDialog(activity, new String[]{"异常提示", e.getLocalizedMessage(), "确定"});
            return null;
        }
        // This cleanup runs after the read succeeds; a failed read closes the cursors above.
        // cursoritem is normally already closed by then, so the isClosed checks prevent a second close.
        try {
            if (cursoritem != null && !cursoritem.isClosed())
                cursoritem.close();
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            return listPro;
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(activity, new String[]{"异常提示", e.getLocalizedMessage(), "确定"});
            return null;
        }
    }

    /**
     * Returns 1 for every listed category except 废品, and 0 for 废品 or any unlisted name. The
     * comparison is exact, so a name with extra spaces also gives 0.
     */
    private int initGoodsType(String reason) {
        if (reason.equals("良品")) {
            return 1;
        } else if (reason.equals("次品")) {
            return 1;
        } else if (reason.equals("废品")) {
            return 0;
        } else if (reason.equals("返修")) {
            return 1;
        } else if (reason.equals("返工")) {
            return 1;
        } else if (reason.equals("工废")) {
            return 1;
        } else if (reason.equals("料废")) {
            return 1;
        } else if (reason.equals("下工序返工")) {
            return 1;
        } else {
            return 0;
        }
    }
}
