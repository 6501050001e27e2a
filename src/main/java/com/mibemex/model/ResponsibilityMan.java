package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

/**
 * A person who can be held responsible in an environment check (GetDutyEmpList rows): ResID,
 * ResName and ResType. Lists show the name and the ID whatever the display flag.
 */
public class ResponsibilityMan implements I_DisplayContent {
    private String ResID;
    private String ResName;
    private int ResType;
    private boolean Checked;

    public ResponsibilityMan(String resID, String resName, int resType) {
        ResID = resID;
        ResName = resName;
        ResType = resType;
    }

    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    /**
     * Searches name followed by ID; the flag is ignored.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return (StringUtils.stringisEmpty(ResName) + StringUtils.stringisEmpty(ResID)).contains(condition);
    }

    @Override
    public String getDName(String fieldFlag) {
        return ResName;
    }

    @Override
    public String getDID(String fieldFlag) {
        return ResID;
    }

    @Override
    public void setChecked(boolean checked) {
        Checked = checked;
    }

    @Override
    public boolean isChecked() {
        return Checked;
    }

    @Override
    public void toggle() {
        Checked = !Checked;
    }
}
