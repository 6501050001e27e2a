/*
 * Holds the settings of one paged query and turns them into a JSON string through toString. The
 * settings are two query values, page number and size, a query type, ordering, a date range and
 * two extra values. They are set through the eight-argument constructor or the setters, and the
 * two extra values have setters only. Because it is Serializable, the whole object can be passed
 * where a Serializable is accepted.
 */
package com.mibemex.db;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/*
* 查询功能参数类, 以及查询参数所拼接JSON 字符串
* */
public class Parameters implements Serializable {
    private String _FirstqueryPara;
    private String _SecondqueryPara;
    /**
     * Page number and size are stored as given, with no range check, so zero or negative values
     * reach the JSON unchanged.
     */
    private int _CurPage;
    private int _PageSize;
    private int _queryType;
    private String _OrderColums;
    private String _Begin_Date;
    private String _End_Date ;
    private String _OtherPara;
    private String _OtherPara1;

    /**
     * The argument order puts queryType before PageSize. Swapping the two ints still compiles but
     * mixes the values up.
     */
    public Parameters(String FirstqueryPara, String SecondqueryPara, int CurPage, int queryType,
                      int PageSize, String OrderColums, String Begin_Date, String End_Date)
    {
        _FirstqueryPara = FirstqueryPara;
        _SecondqueryPara = SecondqueryPara;
        _CurPage = CurPage;
        _queryType = queryType;
        _PageSize =PageSize;
        _OrderColums = OrderColums;
        _Begin_Date = Begin_Date;
        _End_Date = End_Date;
    }

    /**
     * Leaves every String field null and every int 0 until the setters run.
     */
    public Parameters(){}

    public String get_FirstqueryPara() {
        return _FirstqueryPara;
    }

    public void set_FirstqueryPara(String _FirstqueryPara) {
        this._FirstqueryPara = _FirstqueryPara;
    }

    public String get_SecondqueryPara() {
        return _SecondqueryPara;
    }

    public void set_SecondqueryPara(String _SecondqueryPara) {
        this._SecondqueryPara = _SecondqueryPara;
    }

    public int get_CurPage() {
        return _CurPage;
    }

    public void set_CurPage(int _CurPage) {
        this._CurPage = _CurPage;
    }

    public int get_queryType() {
        return _queryType;
    }

    public void set_queryType(int _queryType) {
        this._queryType = _queryType;
    }

    public int get_PageSize() {

        return _PageSize;
    }

    public void set_PageSize(int _PageSize) {
        this._PageSize = _PageSize;
    }

    public String get_OrderColums() {
        return _OrderColums;
    }

    public void set_OrderColums(String _OrderColums) {
        this._OrderColums = _OrderColums;
    }

    public String get_Begin_Date() {
        return _Begin_Date;
    }

    public void set_Begin_Date(String _Begin_Date) {
        this._Begin_Date = _Begin_Date;
    }

    public String get_End_Date() {
        return _End_Date;
    }

    public void set_End_Date(String _End_Date) {
        this._End_Date = _End_Date;
    }

    @Override
    public String toString(){
        // Every field is written, and each key drops the leading underscore, with _queryType
        // written as QueryType. Because the map is a HashMap, key order in the output is not
        // fixed.
        HashMap<String, Object> paraHash=new HashMap<>(8);
        paraHash.put("FirstqueryPara",get_FirstqueryPara());
        paraHash.put("SecondqueryPara",get_SecondqueryPara());
        paraHash.put("CurPage",get_CurPage());
        paraHash.put("QueryType",get_queryType());
        paraHash.put("PageSize",get_PageSize());
        paraHash.put("OrderColums",get_OrderColums());
        paraHash.put("Begin_Date",get_Begin_Date());
        paraHash.put("End_Date",get_End_Date());
        paraHash.put("OtherPara",get_OtherPara());
        paraHash.put("OtherPara1",get_OtherPara1());
        return new JSONObject(paraHash).toString();
    }

    public String get_OtherPara() {
        return _OtherPara;
    }

    public void set_OtherPara(String _OtherPara) {
        this._OtherPara = _OtherPara;
    }

    public String get_OtherPara1() {
        return _OtherPara1;
    }

    public void set_OtherPara1(String _OtherPara1) {
        this._OtherPara1 = _OtherPara1;
    }
}
