/*
 * Keeps track of the item a user had focused across a list refresh. saveGoodsChk stores the list
 * size, the item's index and the Packing itself through Get_ID_util under RType.GoodsChk, and
 * isContains later reads that entry back. isContains narrows the new list to the one item whose
 * ResultFlag, GoodsID and GdsName equal those of the stored Packing. Each of its return paths
 * clears the stored entry, so the save must happen again before every refresh.
 */
package com.mibemex.model;

import com.mibemex.netutils.Get_ID_util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsChk implements Serializable {
    /** 存储当前刷新的集合总大小 */
    private int dateLength;
    /** 存储刷新结束后的焦点position */
    private int index;
    /** 存储刷新的商品信息 */
    private Packing packing;


    public int getDateLength() {
        return dateLength;
    }
    public void setDateLength(int dateLength) {
        this.dateLength = dateLength;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public Packing getPacking() {
        return packing;
    }
    public void setPacking(Packing packing) {
        this.packing = packing;
    }

    /**
     * 存储刷新后控件属性
     * @param packList
     * @param packing
     */
    public static <T extends  Packing> void saveGoodsChk(List<T> packList, T packing){
        GoodsChk goodsChk = new GoodsChk();
        goodsChk.setDateLength(packList.size());
        // indexOf uses equals, so the index is -1 when packing is not in packList.
        goodsChk.setIndex(packList.indexOf(packing));
        goodsChk.setPacking(packing);
        Get_ID_util.setDataClass(Get_ID_util.RType.GoodsChk, goodsChk);
    }


    /**
     * 判断刷新条码与之前存储的是否匹配
     * @param packList
     * @return
     */
    public static <T extends  Packing>  List isContains(List<T> packList){
        GoodsChk goodsChk = Get_ID_util.getDataClass(Get_ID_util.RType.GoodsChk, GoodsChk.class);
        int count = 0;
        try {
            List list = new ArrayList();
            // If nothing is stored or the list is empty, the input list is returned unchanged.
            if(goodsChk == null || packList.size() <= 0){
                Get_ID_util.setDataClass(Get_ID_util.RType.GoodsChk, null);
                return packList;
            }
            // A null ResultFlag, GoodsID or GdsName on a list item throws inside the try and lands
            // in the catch, which returns the full list.
            for (Object obj : packList){
                Packing packing = ((Packing)obj);
                //判断商品条码与流程代码是否相同
                if (packing.getResultFlag().equals(goodsChk.packing.getResultFlag()) &&
                        packing.getGoodsID().equals(goodsChk.packing.getGoodsID()) &&
                        packing.getGdsName().equals(goodsChk.packing.getGdsName()) ){
                    list.add(obj);
                    count += 1;
                }
            }
            Get_ID_util.setDataClass(Get_ID_util.RType.GoodsChk, null);
            // Only a unique hit narrows the list: of five items, one match returns a one-item
            // list, while zero or two matches return all five.
            if(count == 1)
                return list;
            else
                return packList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.GoodsChk, null);
        return packList;
    }


}
