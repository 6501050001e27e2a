/*
 * Describes one goods item with codes, names, units, prices, default places, brand, grade and
 * pinyin search keys, and can be passed between components as a Serializable. toString packs a
 * fixed set of eleven fields into a JSON object string, leaving out prices, class, brand, grade
 * and the pinyin fields. isMatch serves the BaseFilter contract with a substring search over the
 * class name joined to matchPin, so what matchPin holds decides which conditions hit. Only Gds_Ref
 * is numeric; every other value field is a String.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品类
 */
@SuppressWarnings("serial")
public class Goods implements Serializable, BaseFilter {

    private String Gds_BarCode; //商品条码	bcd，用于放件管理中，识别商品
    private String Goods_ID; // 商品序列号  用于定位商品信息
    private String Gds_ShortName; //商品简称
    /**
     * Gds_Ref is a boxed Double and starts null. toString passes null on for it while it is unset.
     */
    private Double Gds_Ref; //转化率	非0 数值
    private String Gds_Unit; //单位
    private String Gds_PUnit; //大包装单位
    private String Gds_Name; //商品名称
    private String Gds_Code; //商品编码
    private String Gds_Price1; //最低零售价
    private String Gds_Price; //批发价
    private String Gds_GdsPY; //拼音首字母
    /**
     * The lowercase initial on gds_DefaultPlace, gds_DefaultInPlace and gds_UnitBarCode differs
     * from the other fields, while their accessors still use the Gds_ prefix, so code that works
     * by field name must use the exact spelling.
     */
    private String gds_DefaultPlace; //默认货位码
    private String Gds_ClassName;//商品分类名称
    private String Gds_ClassID;//主分类ID
    private String gds_DefaultInPlace;//默认进货货位码
    private String Gds_DefaultInPlaceName;//默认进货货位名称
    private String Gds_DefaultPlaceName;//默认出货货位名称
    private String BrandName;//品牌

    private String gds_UnitBarCode;//条码单位


    private String GdsGrade;//级别
    /**
     * matchPin starts as an empty string rather than null, so until setMatchPin is called, isMatch
     * searches the class name alone.
     */
    private String matchPin = ""; //分类名+拼音首字母
    private String namePinYin="";//商品名称拼音
    /**
     * The list starts empty. The getter returns this same list, so items added through it change
     * this object, and the setter swaps the whole reference.
     */
    private ArrayList<String> namePinyinList = new ArrayList<String>();

    /**
     * pinyinFirst has no initial value, so it is null until setPinyinFirst runs.
     */
    private String pinyinFirst; //排序
    public String getPinyinFirst() {
        return pinyinFirst;
    }
    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }


    public String getMatchPin() {
        return matchPin;
    }
    public ArrayList<String> getNamePinyinList() {
        return namePinyinList;
    }

    public void setNamePinyinList(ArrayList<String> namePinyinList) {
        this.namePinyinList = namePinyinList;
    }

    public void setMatchPin(String matchPin) {
        this.matchPin = matchPin;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }



    public String getGds_DefaultPlace() {
        return gds_DefaultPlace;
    }

    public void setGds_DefaultPlace(String gds_DefaultPlace) {
        this.gds_DefaultPlace = gds_DefaultPlace;
    }

    public String getGoods_ID() {
        return Goods_ID;
    }

    public void setGoods_ID(String goods_ID) {
        Goods_ID = goods_ID;
    }

    public String getGds_Code() {
        return Gds_Code;
    }

    public void setGds_Code(String gds_Code) {
        Gds_Code = gds_Code;
    }

    public String getGds_Name() {
        return Gds_Name;
    }

    public void setGds_Name(String gds_Name) {
        Gds_Name = gds_Name;
    }

    public String getGds_ShortName() {
        return Gds_ShortName;
    }

    public void setGds_ShortName(String gds_ShortName) {
        Gds_ShortName = gds_ShortName;
    }

    public String getGds_BarCode() {
        return Gds_BarCode;
    }

    public void setGds_BarCode(String gds_BarCode) {
        Gds_BarCode = gds_BarCode;
    }

    public String getGds_Unit() {
        return Gds_Unit;
    }

    public void setGds_Unit(String gds_Unit) {
        Gds_Unit = gds_Unit;
    }

    /**
     * This returns the boxed value itself, so callers doing arithmetic must check for null first,
     * or unboxing throws NullPointerException.
     */
    public Double getGds_Ref() {
        return Gds_Ref;
    }

    public void setGds_Ref(Double gds_Ref) {
        Gds_Ref = gds_Ref;
    }

    public String getGds_Price() {
        return Gds_Price;
    }

    public void setGds_Price(String gds_Price) {
        Gds_Price = gds_Price;
    }

    public String getGds_PUnit() {
        return Gds_PUnit;
    }

    public void setGds_PUnit(String gds_PUnit) {
        Gds_PUnit = gds_PUnit;
    }

    public String getGds_ClassID() {
        return Gds_ClassID;
    }

    public void setGds_ClassID(String gds_ClassID) {
        Gds_ClassID = gds_ClassID;
    }

    public String getGds_GdsPY() {
        return Gds_GdsPY;
    }

    public void setGds_GdsPY(String gds_GdsPY) {
        Gds_GdsPY = gds_GdsPY;
    }

    public String getGds_DefaultInPlace() {
        return gds_DefaultInPlace;
    }

    public void setGds_DefaultInPlace(String gds_DefaultInPlace) {
        this.gds_DefaultInPlace = gds_DefaultInPlace;
    }

    public String getGds_ClassName() {
        return Gds_ClassName;
    }

    public void setGds_ClassName(String gds_ClassName) {
        Gds_ClassName = gds_ClassName;
    }

    public String getGds_Price1() {
        return Gds_Price1;
    }

    public void setGds_Price1(String gds_Price1) {
        Gds_Price1 = gds_Price1;
    }

    @Override
    public String toString() {
        // A HashMap keeps no order, so the key order in the JSON text is not fixed; compare by
        // key, not by position in the string.
        Map<String, String> invMap = new HashMap<String, String>();
        // The keys drop the Gds_ prefix and the underscores of the fields: for example,
        // Gds_DefaultPlace becomes DefaultPlace and Goods_ID becomes GoodsID.
        invMap.put("GoodsID", this.getGoods_ID());
        invMap.put("GdsCode", this.getGds_Code());
        invMap.put("GdsName", this.getGds_Name());
        invMap.put("GdsShortName", this.getGds_ShortName());
        invMap.put("GdsBarCode", this.getGds_BarCode());
        invMap.put("Unit", this.getGds_Unit());
        // When Gds_Ref is set, Double.toString renders it with a decimal part, so a Ref of 1 is
        // written as "1.0" and 12 as "12.0".
        invMap.put("Ref", this.getGds_Ref() == null ? null : this.getGds_Ref().toString());
        invMap.put("DefaultPlace", this.getGds_DefaultPlace());
        invMap.put("DefaultPlaceName", this.getGds_DefaultPlaceName());
        invMap.put("UnitBarCode", this.getGds_UnitBarCode());
        invMap.put("PUnit", this.getGds_PUnit());
        return new JSONObject(invMap).toString();
    }

    public String getGds_DefaultInPlaceName() {
        return Gds_DefaultInPlaceName;
    }

    public void setGds_DefaultInPlaceName(String gds_DefaultInPlaceName) {
        Gds_DefaultInPlaceName = gds_DefaultInPlaceName;
    }

    public String getGds_DefaultPlaceName() {
        return Gds_DefaultPlaceName;
    }

    public void setGds_DefaultPlaceName(String gds_DefaultPlaceName) {
        Gds_DefaultPlaceName = gds_DefaultPlaceName;
    }

    public String getGds_UnitBarCode() {
        return gds_UnitBarCode;
    }

    public void setGds_UnitBarCode(String gds_UnitBarCode) {
        this.gds_UnitBarCode = gds_UnitBarCode;
    }

    public String getGdsGrade() {
        return GdsGrade;
    }

    public void setGdsGrade(String gdsGrade) {
        GdsGrade = gdsGrade;
    }


    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    /**
     *
     * 方法描述：比较过滤条件是否相等
     * 适用范围：供具体实体类继承进行条件过滤时使用
     * @param condition 比较本身的字符串
     * @param flag 选填窗口篮子ID
     * @return 相等true
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        // The test is a case-sensitive substring match, and the flag argument is not read. For
        // example, class "Drinks" and matchPin "cola" give "Drinkscola", so "kscol" matches across
        // the join. An empty condition matches every goods because any String contains "". An
        // unset class name joins as the text "null".
        if ((this.getGds_ClassName() + this.getMatchPin()).contains(condition)) {
            return true;
        }
        return false;
    }
}
