/*
 * Contract for saving or updating a fragment's rows under a main sheet, each reporting success.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment;

public interface ITal_Mainten {

    public  boolean TalMainSave(int type, String sheetID, String talID);

    public  boolean TalMainUpdata(int type, String uuid, String sheetID);

}
