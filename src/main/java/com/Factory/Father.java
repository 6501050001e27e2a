package com.Factory;

/**
 * Made by an IFatherFactory; each subtype names its own paringName.
 */
public abstract class Father {

    protected String name;

    public void setName(String name) {
        this.name = name;
    }

    public abstract void paringName();
}
