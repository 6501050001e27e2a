/*
 * Represents the head of an incoming inspection sheet: its state, user, summed and checked
 * quantities, sheet and serial IDs, remark, and the IncomeListItems lines under it in commentList.
 * Through NubmerIm, shared code can set the summed quantity and state and ask whether the summed
 * quantity has passed the sheet's own quantity. compareTo sorts sheets by their numeric serial ID.
 * isExistSheet asks the LitePal database whether a row with this sheet ID already exists for the
 * current user.
 */
package com.mibemex.model;

import android.support.annotation.NonNull;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.db.SystemFields;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IncomeListSheet extends Packing implements Comparable,NubmerIm {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private List<IncomeListItems> commentList = new ArrayList<IncomeListItems>();

    public List<IncomeListItems> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<IncomeListItems> commentList) {
        this.commentList = commentList;

    }

    private String State;

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    private String UserCode;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    private String SumQua;

    public String getSumQua() {
        return SumQua;
    }

    public void setSumQua(String sumQua) {
        SumQua = sumQua;
    }

    private String ItemID;

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }


    private String SheetID;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    private String SNID;

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String sNID) {
        SNID = sNID;
    }

    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }


    private String HasChkQua;

    public String getHasChkQua() {
        return HasChkQua;
    }

    public void setHasChkQua(String hasChkQua) {
        HasChkQua = hasChkQua;
    }

    @Override
    public void setQuaIm(String qua){}
    @Override
    public void setSumQuaIm(String sumQua){
        setSumQua(sumQua);
    }
    @Override
    public void setStateIm(String state){setState(state);}

    /**
     * Returns true only when the parsed SumQua is strictly greater than the parsed Qua from
     * Packing. Parsed values of 10 and 10 give false; 10.5 and 10 give true.
     */
    @Override
    public boolean isEqules(){
        return StringUtils.stringToFloat(this.getSumQua())>StringUtils.
                stringToFloat(this.getQua());
    }

    /**
     * Orders sheets by SNID, parsed as an int, in ascending order. Parsed values of 3 here and 7
     * in o give 3 - 7 = -4, so this sheet sorts first. If parsing throws, the pair is treated as
     * equal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        IncomeListSheet exItem = (IncomeListSheet) o;
        int snid = 0;
        int stringToInt = 0;
        try {
            snid = StringUtils.stringToInt(exItem.getSNID());
            stringToInt = StringUtils.stringToInt(this.getSNID());
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return stringToInt - snid;
    }

    /**
     * Counts stored IncomeListSheet rows whose sheet ID matches this sheet and whose user code
     * matches SystemFields.sysCurrentUsers, and returns true if there is at least one. Because
     * sysCurrentUsers is dereferenced, it must be set before this is called.
     */
    public  boolean isExistSheet(){
        int isCount= DataSupport.where("sheetid=? and " +"usercode=?",this.getSheetID()
                ,SystemFields.sysCurrentUsers.get_UserCode()).count(IncomeListSheet.class);
        return  isCount>0;
    }
}
