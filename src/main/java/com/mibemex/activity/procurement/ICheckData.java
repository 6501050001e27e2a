package com.mibemex.activity.procurement;

import android.content.ContentValues;

/**
 * 获取信息和和加，减，查找，修改指定指定条目
 **/
public interface ICheckData<S, I, T> {

    boolean saveSheet(S sheet);//保存整单

    boolean saveItems(I items);//保存单条

    boolean modifyItems(ContentValues cv,String where);

    boolean refreshSheetTitle(boolean clear);

    /**
     * Takes the summed data from getSUMItemData and the item just changed or removed.
     */
    boolean refreshSheetData(T sum, I now);

    boolean deleteItems(String uuid);

    T getSUMItemData(I items);

    I findItem(String uuid); //查找单项

    boolean detectionData(I i);

    void showContent(I i); //显示详情

}
