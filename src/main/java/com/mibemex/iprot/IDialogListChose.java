package com.mibemex.iprot;

/**
 * Describes goods entries for DialogListChose; it extends raw Comparable so lists can sort.
 */
public interface IDialogListChose extends Comparable {

    String getIGoodsID();    //iGoodsID
    String getIUnit();       //iUnit
    String getISNID();       //iSNID
    String getIGdsName();    //iGoodsName


    String ResultFlag();

}
