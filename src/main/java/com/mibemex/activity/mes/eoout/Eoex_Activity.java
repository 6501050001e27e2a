/*
 * Runs a four-page scan-and-upload flow over one sheet. It keeps the current sheet id, Base and
 * title in Get_ID_util storage under fixed keys, so every page reads the same values through these
 * accessors. After each scan, notifyDataToSheet sums the scanned quantities and writes the totals
 * back into the matching EoexSheet line. getItemsCountComparison checks beforehand whether a scan
 * would push a line past its ordered quantity.
 */
package com.mibemex.activity.mes.eoout;

import android.content.ContentValues;
import android.database.Cursor;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.EoexItems;
import com.mibemex.model.EoexSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Eoex_Activity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.pDA_Sales_ExByOrder));
    }



    @Override
    protected List<BaseNetFragment> getFragments() {

        // The order of this list sets each page's position, so Eoex_Four_fragment's
        // updatePosition(0) returns to Eoex_One_fragment.
        List<BaseNetFragment> list = new ArrayList<>();

        list.add(new Eoex_One_fragment());

        list.add(new Eoex_Two_fragment());

        list.add(new Eoex_Three_fragment());

        list.add(new Eoex_Four_fragment());

        return list;
    }

    /**
     * The upload page clears the sheet by calling setSheetID(""), so an empty string here means no
     * current sheet.
     */
    public String getSheetID(){
        return Get_ID_util.getDataString(Get_ID_util.RType.EoEx_Activity_Sheet);
    }

    public void setSheetID( String sheetID){
      Get_ID_util.setDataString(sheetID,Get_ID_util.RType.EoEx_Activity_Sheet);
    }


    /**
     * A missing stored value is replaced by Base("",""), so callers can call get_BaseID() without
     * a null check.
     */
    public Base getBase(){
        Base base = Get_ID_util.getDataClass(Get_ID_util.RType.EoEx_Activity_SheetBaseID, Base.class);
        if(base == null){
            base = new Base("","");
        }
        return base;
    }

    public void setBase( Base base){
        // A null argument is stored as an empty Base, which keeps getBase's non-null result
        // consistent.
        if(base == null){
            base = new Base("","");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.EoEx_Activity_SheetBaseID,base);
    }


    public String getSheetTitle(){
        return Get_ID_util.getDataString(Get_ID_util.RType.EoEx_Activity_SheetTitle);
    }

    public void setSheetTitle( String SheetTitle){
        Get_ID_util.setDataString(SheetTitle,Get_ID_util.RType.EoEx_Activity_SheetTitle);
    }

    @Override
    public void isShowCommit(){
        super.isShowCommit();
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        // Counts this user's lines for the current sheet. Zero marks the commit tab unchecked and
        // dims its title to half-transparent white.
        int mDestList = DataSupport.where("sheetid=? and usercode=?", getSheetID(),usercode).count(EoexSheet.class);
        if (mDestList == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        }else{
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }






    public void notifyDataToSheet(EoexItems by_id) {

        // A null item is ignored, so the sheet totals stay unchanged.
        if(by_id == null){
            return;
        }
        String sheetID = by_id.getSheetID();
        String GoodsID = by_id.getGoodsID();
        by_id.getGdsBarCode();
        String smid  = by_id.getSNID() ;
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();

        // Sums qua over all EoexItems for one sheet, goods and snid, and joins the EoexSheet line
        // to get its ordered qua and state. GROUP BY gives one row per goods and snid, so item
        // rows of 3 and 4 give exCount 7.
        String sql11="select SUM(i.qua) as exCount ,e.qua ,e.state from EoexItems as i  left join EoexSheet as e " +
                " on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and " +
                "e.snid=i.snid where   i.sheetid=? and " +
                "i.goodsid=?  and  e.usercode=?  and i.snid=?" +
                " GROUP BY  i.goodsid,i.snid";

        Cursor cursor = DataSupport.findBySQL(sql11, sheetID, GoodsID, usercode, smid);
        EoexSheet eoExSheet = new EoexSheet();

        // eoExSheet is filled only by this call, so the sumQua and state written below come from
        // the cursor as NumberCount maps it.
        NumberCount.inputCursor(cursor,eoExSheet );

        ContentValues values = new ContentValues();
        values.put("sumQua", eoExSheet.getSumQua());
        values.put("state", eoExSheet.getState());
        // The update filters on sheet, goods and snid but not on usercode.
        DataSupport.updateAll(EoexSheet.class, values, "sheetid=? and goodsid=? and snid=?", sheetID, GoodsID, smid);


            // State "2" is also the value the upload page counts to show its error label.
            if(eoExSheet.getState().equals("2")){
                MsgUtil.playErr(this);
                MsgUtil.alertbottom(this, "数量超出！");
            }

    }


    /**
     * Returns true when this item's qua plus the line's current sumQua exceeds the ordered qua.
     * For example, ordered 10, summed 8 and scanning 3 gives 11 > 10, so true. An equal total, or
     * no matching line, gives false.
     */
    public boolean getItemsCountComparison(EoexItems by_id){

        String sheetID = by_id.getSheetID();
        String GoodsID = by_id.getGoodsID();
        String smid  = by_id.getSNID() ;
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();

        /***********************判断扫描的数量****************************/

        EoexSheet eoExSheet = DataSupport.where("sheetid=? and usercode=? and snid=? and goodsid=?", sheetID, usercode, smid, GoodsID).findFirst(EoexSheet.class);

        if(eoExSheet != null){
            float sumqua = StringUtils.stringToFloat(by_id.getQua()) + StringUtils.stringToFloat(eoExSheet.getSumQua()) ;
            float qua = StringUtils.stringToFloat(eoExSheet.getQua());
            if(sumqua > qua){
                return true;
            }
        }
        return  false;
    }




}
