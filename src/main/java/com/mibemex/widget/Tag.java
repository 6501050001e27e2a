/*
 * Serializable data holder for one selectable tag: an id and title plus optional left, right and
 * background drawable resource ids and a checked flag, all read and written through plain getters
 * and setters.
 */
package com.mibemex.widget;

import java.io.Serializable;

public class Tag implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;
    /**
     * Resource ids stay 0 until set, and the no-argument constructor also leaves title null and id
     * 0.
     */
    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;
    private boolean isChecked;//是否选中，默认为false

    public Tag(){

    }
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }
    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
