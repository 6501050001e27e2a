/*
 * Offers one base to BaseDialog through I_DisplayContent. The id comes from BaseID, the label
 * joins name and code, and search goes through the inherited isMatchPinYin. Tag is 0 until set.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;

/**
 * 描述：库存指定基地实体bean
 */
public class SourceLibrary extends ResponseData<SourceLibrary> implements I_DisplayContent {
    private String BaseID;
    private String BaseCode;
    private String BaseName;
    //上位机及原料库存：0是显示出基地所有的库存，1才按基地ID 显示对应数据
    private int Tag;

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getBaseCode() {
        return BaseCode;
    }

    public void setBaseCode(String baseCode) {
        BaseCode = baseCode;
    }

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    @Override
    public boolean isMatch(String condition, String flag) {
        return super.isMatchPinYin(condition, flag);
    }

    /**
     * flag is ignored, so every caller gets BaseID.
     */
    @Override
    public String getDID(String flag) {
        return getBaseID();
    }

    /**
     * Puts the name first and the code in brackets. For example, BaseName "North" with BaseCode
     * "N01" gives "North(N01)", and a null part prints as "null".
     */
    @Override
    public String getDName(String flag) {
        return getBaseName() + "(" + getBaseCode() + ")";
    }
}
