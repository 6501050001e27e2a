/*
 * Abstract LitePal DataSupport base for cached inspection records. Every public field is a string
 * that defaults to empty and covers the sheet, item, check-item and KPI IDs, the measured value
 * with its limits and standard value, its source, the result, a remark, an image path, a per-row
 * unique key and the project name.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import org.litepal.crud.DataSupport;

/**
 * 检验数据缓存
 */
abstract public class IQcCheck extends DataSupport {
    
    public String SheetID = "";
    
    public String ItemID = "";
    
    public String ChkItemID = "";
    
    public String ChkKpiID = "";
    
    public String Chkvalue = "";
    
    public String LowerLimit = "";
    
    public String UpperLimit = "";
    
    public String ChkValueFrom = "";
    
    public String Result = "";
    
    public String Remark = "";

    public String StandValue = "";
    
    public String ImageUrl = "";//图片路径

    public String UUID = "";//一条数据的唯一主键

    public String ProjectName = "";
}
