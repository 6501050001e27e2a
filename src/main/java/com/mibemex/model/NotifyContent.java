/*
 * Holds what a notification shows: text, a show flag and two Integer drawable values. Four
 * constructors each set more of these, and the fields are boxed, so any value not passed stays
 * null rather than false or 0.
 */
package com.mibemex.model;

public class NotifyContent {

    private String Not_Content;

    private Boolean Not_IsShow;
    private  Integer DrawableName;
    private  Integer DefaultDrawable;//默认drawable

    public NotifyContent(){};

    /**
     * Leaves Not_Content and DefaultDrawable null.
     */
    public NotifyContent(Boolean not_IsShow, Integer DrawableName) {
        Not_IsShow = not_IsShow;
        this.DrawableName = DrawableName;
    }

    public NotifyContent(String content, Boolean not_IsShow,Integer DrawableName) {
        Not_Content = content;
        Not_IsShow = not_IsShow;
        this.DrawableName = DrawableName;
    }

    /**
     * The only constructor that sets DefaultDrawable.
     */
    public NotifyContent(String content, Boolean not_IsShow,Integer DrawableName,Integer mDrawable) {
        Not_Content = content;
        Not_IsShow = not_IsShow;
        this.DrawableName = DrawableName;
        DefaultDrawable = mDrawable;
    }

    public  Integer getDefaultDrawable() {
        return DefaultDrawable;
    }

    public   void setDefaultDrawable( Integer DefaultDrawable) {
        this.DefaultDrawable = DefaultDrawable;
    }

    public void setNot_Content(String Not_Content) {
        this.Not_Content = Not_Content;
    }

    public String getNot_Content() {
        return Not_Content;
    }

    public void setNot_IsShow(Boolean Not_IsShow) {
        this.Not_IsShow = Not_IsShow;
    }

    /**
     * Returns a Boolean that is null after the no-arg constructor, so unboxing it needs a null
     * check first.
     */
    public Boolean getNot_IsShow() {
        return Not_IsShow;
    }

    public  Integer getDrawableName() {
        return DrawableName;
    }

    public   void setDrawableName( Integer drawableId) {
        this.DrawableName = drawableId;
    }
}
