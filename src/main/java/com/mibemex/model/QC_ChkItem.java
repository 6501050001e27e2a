/*
 * Plain holder for one check result with item ID, value, verdict, a project code, an image encoded
 * as text and a remark. Unlike QC_CheckItem it does not implement Serializable and has no toString
 * of its own, so callers must turn it into JSON or a stored row themselves.
 */
package com.mibemex.model;

public class QC_ChkItem {
  private String ProjectItemID;

  private String CheckValue;

  private String IsOk;

  private String cChkappCode;    //检测项目编号

  /**
   * The image is carried as a string rather than as a file path or bytes.
   */
  private String  ImagetoString;   //图片字符串

  private    String ItemListRemark;
  public String getItemListRemark() {
    return ItemListRemark;
  }

  public void setItemListRemark(String itemListRemark) {
    ItemListRemark = itemListRemark;
  }


  public String getImagetoString() {
    return ImagetoString;
  }

  public void setImagetoString(String imagetoString) {
    ImagetoString = imagetoString;
  }

  public String getcChkappCode() {
    return cChkappCode;
  }

  public void setcChkappCode(String cChkappCode) {
    this.cChkappCode = cChkappCode;
  }

  public String getProjectItemID() {
    return ProjectItemID;
  }

  public void setProjectItemID(String projectItemID) {
    ProjectItemID = projectItemID;
  }

  public String getCheckValue() {
    return CheckValue;
  }

  public void setCheckValue(String checkValue) {
    CheckValue = checkValue;
  }

  public String getIsOk() {
    return IsOk;
  }

  public void setIsOk(String isOk) {
    IsOk = isOk;
  }

}
