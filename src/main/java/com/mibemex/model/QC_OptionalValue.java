package com.mibemex.model;

/**
 * One optional value of a QC check item (OptionalValueHelper fills Name from the "Name" column).
 */
public class QC_OptionalValue {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
