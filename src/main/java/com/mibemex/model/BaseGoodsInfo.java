/*
 * Top-level stock entry for one goods item, with its name, standard and total balance, plus a
 * BaseInfo list of BBaseInfo rows per base and position. TreeDataType binds it to
 * StockQueryAdapter as its view in the tree list, and Serializable lets it travel in an Intent or
 * Bundle extra.
 */
package com.mibemex.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.menu.StockQueryAdapter;

import java.io.Serializable;
import java.util.List;

@TreeDataType(iClass = StockQueryAdapter.class)
public class BaseGoodsInfo implements Serializable {

    /**
     * ExtendContent : 卷
     * GdsName : 钢材1
     * GdsStandard : 0.36
     * BalQuaSum : 1000
     * GoodsID : 8141672953541991
     * BaseInfo : [{"ExtendContent":"卷","GoodsID":"8141672953541991","BaseID":"53541993","BaseName":"氧化成膜QC","Position":"B4411","BalQua":"1000"}]
     */

    private String ExtendContent;
    private String GdsName;
    private String GdsStandard;
    /**
     * Stored as received; nothing here adds up the BalQua values of the BaseInfo rows, though in
     * the sample above the single row's 1000 matches the total of 1000.
     */
    private String BalQuaSum;
    private String GoodsID;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<BBaseInfo> BaseInfo;


    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getBalQuaSum() {
        return BalQuaSum;
    }

    public void setBalQuaSum(String balQuaSum) {
        BalQuaSum = balQuaSum;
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

    public String getExtendContent() {
        return ExtendContent;
    }

    public void setExtendContent(String extendContent) {
        ExtendContent = extendContent;
    }

    public List<BBaseInfo> getBaseInfo() {
        return BaseInfo;
    }

    public void setBaseInfo(List<BBaseInfo> baseInfo) {
        BaseInfo = baseInfo;
    }
}
