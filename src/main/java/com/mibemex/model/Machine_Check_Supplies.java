/*
 * Persists, through LitePal, one material line linked by SheetID and ItemID: goods ID, name, spec,
 * unit, stock quantity, amount, price and two remarks. Every number is a String, and nothing here
 * multiplies, totals or compares them.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class Machine_Check_Supplies extends DataSupport {

   /**
    * Amo, Price and Qua are unparsed strings. A cost such as Amo times Price must be computed by
    * the caller after parsing, for example "2" and "3.5" giving 7.0.
    */
   private String  Amo                             ;//用量
	private String  GoodsID                         ;//材料ID
	private String  Price                           ;//单价
	private String  Qua                             ;//库存数量
	private String  Remark                          ;//备注
	private String  Remark1                         ;//备注1
	private String  SheetID                         ;  //设备保养单号
	private String  GdsName                         ;  //商品名称
    /**
     * UUID is assigned only through setUUID. No value is produced in this class.
     */
    private String  UUID                            ;  //自增
    /**
     * Nothing here checks that ItemID or SheetID refers to an existing Machine_Check_Item or
     * Machine_Check_Sheet.
     */
    private String  ItemID                          ;        //点检项目ID
	private String  GdsStandard                           ;        //商品规格
	private String  Unit                            ;        //单位

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public void setItemID() {

    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;

    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAmo() {
        return Amo;
    }

    public void setAmo(String amo) {
        Amo = amo;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark1(String remark1) {
        Remark1 = remark1;
    }
}
