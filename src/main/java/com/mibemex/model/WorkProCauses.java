package com.mibemex.model;

import java.io.Serializable;

/**
 * A reject/defect cause of a work procedure (ID and Name). Lists show it by its name.
 */
public class WorkProCauses implements Serializable {
    private String ID;
    private String Name;
    private boolean Selected;

    public WorkProCauses() {
    }

    public WorkProCauses(String id, String name) {
        ID = id;
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    @Override
    public String toString() {
        return Name;
    }
}
