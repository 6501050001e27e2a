/*
 * Stores one outsourced goods-receipt line per LitePal row and fills in the query and edit hooks
 * its base class declares. Every query is limited to the signed-in user's code from
 * SystemFields.sysCurrentUsers, so rows saved under one user code stay out of another user's lists
 * and existence checks. The detail and upload lists read whole rows, newest first. The summary
 * runs raw SQL that totals Qua per group and maps the cursor back into this type. AlertUpdate
 * prefills an edit dialog from the current field values.
 */
package com.mibemex.model;

import android.content.Context;
import android.view.ViewGroup;

import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.google.gson.annotations.SerializedName;
import com.mibemex.db.SystemFields;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

// 委外入库明细表
public class OutSourcing extends ISqlStoredProcedure{

    /**
     * Row key that LitePal fills on save; the list queries sort on it in descending order, so the
     * most recently inserted lines come first.
     */
    private int id;
    private String UserCode; // 用户识别码
    private String BarCode; // 容器条码
    private String GoodsID;
    private String GdsName; // 商品名称
    private String Unit; // 单位
    private String WorkID;
    private String WorkName;

    private String GdsStandard; // 规格
    private String UUID;
    private String BatNo; // 商品批号
    private String Remark;
    private String DateTime;

    private String UserName;
    private String DataFlag; // 是否已上传
    /**
     * When reading JSON, Gson accepts either a Qua or a DefSendQua key for this field; when
     * writing, it always uses Qua.
     */
    @SerializedName(value = "Qua", alternate = { "DefSendQua" })
    private String Qua; // 实收数量
    private String SupplierID; // 供应商ID
    private String SupplierName;
    private String PlItemID; // 委外实体表ID

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getPlItemID() {
        return PlItemID;
    }

    public void setPlItemID(String plItemID) {
        PlItemID = plItemID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDataFlag() {
        return DataFlag;
    }

    public void setDataFlag(String dataFlag) {
        DataFlag = dataFlag;
    }

    /**
     * Matching is handed to the inherited isResMatch with both arguments unchanged.
     */
    @Override
    public boolean isMatch(String condition ,String pickModel) {
        return isResMatch(condition,pickModel);
    }

    @Override
    public boolean isExistData() {
        // Counts saved rows that have this object's BarCode and the signed-in user's UserCode,
        // with both values passed through StringUtils.stringisEmpty before binding. Any count
        // above zero returns true; for example, a count of 2 still gives true.
        int count = DataSupport.where("BarCode=? and UserCode=?", StringUtils.stringisEmpty(getBarCode() ),
                StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode() )).count(OutSourcing.class);
        return count > 0 ;
    }

    @Override
    public List findDetailedAll() {
        // No try block wraps this query, so a LitePal failure reaches the caller here, unlike in
        // findUploadAll.
        List<OutSourcing> mDestList = DataSupport.where("UserCode = ?", StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode() ))
                .order("id desc").find(OutSourcing.class);
        return mDestList ;
    }

    @Override
    public List findSummaryAll() {
        // Sums Qua per groupcontent for the signed-in user and names the sum Qua again, so each
        // summary row carries its total under the same field as a detail row.
        String sql = "select sum(Qua)as Qua,unit,groupcontent from  OutSourcing where UserCode=?"
                + " group by  groupcontent order by id desc";
        // Binds the user code through String.valueOf rather than StringUtils.stringisEmpty, then
        // turns the raw cursor into OutSourcing objects with HappySQL.cursor2VOList.
        List<OutSourcing> exItemList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql ,
                String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())) ,OutSourcing.class);
        return exItemList;
    }

    @Override
    public List findUploadAll() {
        try {
            // Runs the same user-scoped, newest-first query as findDetailedAll, but neither a null
            // result nor an exception reaches the caller.
            List<OutSourcing> mDestList = DataSupport.where("UserCode = ?", StringUtils.stringisEmpty(
                    SystemFields.sysCurrentUsers.get_UserCode() )).order("id desc").find(OutSourcing.class);

            // Replaces a null result with an empty list, so callers can iterate without checking.
            if (mDestList == null){
                mDestList = new ArrayList<>();
            }

            return mDestList;
        } catch (Exception e) {
            // The exception is only printed, and control falls through to the empty list below, so
            // a failed query looks the same as having nothing to upload.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public AlertDialog AlertUpdate(Context mContext) {
        // Width is four fifths of the window in integer math; for example, 1080 px gives 1080 * 4
        // / 5 = 864 px. Qua goes through stringZeroToEmpty, and the remark and unit go through
        // stringisEmpty, before they are set on the views.
        AlertDialog dialogQua = new AlertDialog.Builder(mContext)
                .setWidthAndHeight(DensityUtil.getWindowWidth( mContext ) * 4 / 5 ,
                        ViewGroup.LayoutParams.WRAP_CONTENT )
                .setContentView(R.layout.dialog_outsourcing)
                .addDefaultAnimation()
                .setText(R.id.tv_Title, "修改")
                .setText(R.id.tv_HtmlContent ,StringUtils.stringToHtmlCustomerTagHandler(getItemEditContent()) )
                .setText(R.id.edt_Qua ,StringUtils.stringZeroToEmpty( getQua() ) )
                .setText(R.id.edt_Remark ,StringUtils.stringisEmpty( getRemark() ) )
                .setText(R.id.tv_Unit ,StringUtils.stringisEmpty( getUnit() ) )
                .show();
        // The dialog is already showing when it is returned, so the caller only reads its fields
        // or attaches handlers.
        return dialogQua;
    }
}
