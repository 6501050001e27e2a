package com.mibemex.model;

/**
 * A production resource type or status (ID or Code, and Name), as the resource lists reply them.
 */
public class ResourceModel extends ResponseData<ResourceModel> {
    private String ID;
    private String Code;
    private String Name;

    public String getID() {
        return ID;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
