/*
 * Serializable pair of Strings, SheetID and ProjectName, with plain accessors and no checks.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * 项目列表
 */

public class ProjectList implements Serializable {
    private String SheetID;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect method
     * bodies.
     */
    private String ProjectName;

}
