/*
 * Holds the web-service method names used for maintenance requests as plain strings, supplied
 * through the constructors or setters and read back by getters. No calls are made here, and the
 * getters return exactly what was last stored. Maintain_InputMaterials is the only field with a
 * value fixed at declaration.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

/**
 * 保养请求 WEBSERVICE 类
 */
public class TalMethods {
    private String GetChkProject;
    private String GetChkProjectList;
    private String GetResTypeList;
    private String InputRes;
    private String Upload;
    private String Maintain_InputMaterials = "Maintain_InputMaterials";
    private String Maintain_GetChkItemList;
    private String Maintain_GetChkKpiList;

    /**
     * Leaves the item-list and KPI-list method names null until their setters are called, so a
     * caller needing those names must use the seven-argument form or the setters.
     */
    public TalMethods(String getChkProject, String getChkProjectList, String getResTypeList, String inputRes, String upload) {
        GetChkProject = getChkProject;
        GetChkProjectList = getChkProjectList;
        GetResTypeList = getResTypeList;
        InputRes = inputRes;
        Upload = upload;
    }

    /**
     * Sets every method name except the fixed Maintain_InputMaterials, in the order the parameters
     * are listed.
     */
    public TalMethods(String getChkProject, String getChkProjectList, String getResTypeList, String inputRes, String upload, String maintain_GetChkItemList, String maintain_GetChkKpiList) {
        GetChkProject = getChkProject;
        GetChkProjectList = getChkProjectList;
        GetResTypeList = getResTypeList;
        InputRes = inputRes;
        Upload = upload;
        Maintain_GetChkItemList = maintain_GetChkItemList;
        Maintain_GetChkKpiList = maintain_GetChkKpiList;
    }

    /**
     * Returns null when the five-argument constructor was used and the setter was not called.
     */
    public String getMaintain_GetChkItemList() {
        return Maintain_GetChkItemList;
    }

    public void setMaintain_GetChkItemList(String maintain_GetChkItemList) {
        Maintain_GetChkItemList = maintain_GetChkItemList;
    }

    public String getMaintain_GetChkKpiList() {
        return Maintain_GetChkKpiList;
    }

    public void setMaintain_GetChkKpiList(String maintain_GetChkKpiList) {
        Maintain_GetChkKpiList = maintain_GetChkKpiList;
    }

    public String getGetChkProject() {
        return GetChkProject;
    }

    /**
     * Setters store the value as given, including null or an empty string, without any check.
     */
    public void setGetChkProject(String getChkProject) {
        GetChkProject = getChkProject;
    }

    public String getGetChkProjectList() {
        return GetChkProjectList;
    }

    public void setGetChkProjectList(String getChkProjectList) {
        GetChkProjectList = getChkProjectList;
    }

    public String getGetResTypeList() {
        return GetResTypeList;
    }

    public void setGetResTypeList(String getResTypeList) {
        GetResTypeList = getResTypeList;
    }

    public String getInputRes() {
        return InputRes;
    }

    public void setInputRes(String inputRes) {
        InputRes = inputRes;
    }

    public String getUpload() {
        return Upload;
    }

    public void setUpload(String upload) {
        Upload = upload;
    }
}
