/*
 * A LinearLayout that inflates one upload form layout into itself. It offers helpers to fill its
 * labels, read and write its edit text, reach its connect button and print checkbox, and show or
 * hide its content block. Children are found through a ViewFindHelper created in onFinishInflate,
 * so the helpers that look up children need that call to have run. Label setters treat an asterisk
 * as a marker: it is removed, and its position splits the text into ranges that get different size
 * or color spans.
 */
package com.mibemex;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

public class InputUploadUtils extends LinearLayout {

    private ViewFindHelper inputTopHolder;
    public InputUploadUtils(Context context){
       this(context,null);
    }

    public InputUploadUtils(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputUploadUtils(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        // Attaching to this puts the layout's children directly under this view; the view itself
        // is then set to fill its parent.
        View.inflate(getContext(), R.layout.layout_updateutils, this);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);

    }
    /**
     * content must be non-null. With "Qty*:" the asterisk is at 3 and the text becomes "Qty:".
     * UIUtils.strSpannable then gets range 0–3 with 0.9f and the black_40_transparent color.
     */
    public InputUploadUtils setTextView(int resoucID, String content) {
        if (resoucID!=0) {
            try {
               TextView textView = (TextView) inputTopHolder.getView(resoucID);
                textView.setVisibility(VISIBLE);
                if (content.contains("*")){
                    int start=content.indexOf("*");
                    SpannableString spantext= UIUtils.strSpannable(content.replace("*",""), 0.9f,getResources().getColor(com.selvenor.R.color.black_40_transparent),0,start);
                    textView.setText(spantext);
                }else{
                    textView.setText(content);
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getContext(),e);
            }
        }
        return this;
    }


    /**
     * Here color is a color resource id, resolved with getResources().getColor. For "Qty*12" the
     * text becomes "Qty12" and start is 3. Range 0–3 goes to strSpannable with 0.9f, and a
     * RelativeSizeSpan(size) covers "12" from 3 to 5.
     */
    public InputUploadUtils setTextView(int resoucID, String content,float size,int color) {
        if (resoucID!=0) {
            try {
                TextView textView = (TextView) inputTopHolder.getView(resoucID);
                textView.setVisibility(VISIBLE);
                if (content.contains("*")){
                    int start=content.indexOf("*");
                   String content1=content.replace("*","");
                    SpannableString spantext= UIUtils.strSpannable(content1, 0.9f,getResources().getColor(color),0,start);
                    spantext.setSpan(new RelativeSizeSpan(size), start, content1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(spantext);
                }else{
                    // Without an asterisk the whole text, from 0 to its length, goes to
                    // strSpannable with the given size.
                    int start=content.length();
                    SpannableString spantext= UIUtils.strSpannable(content, size,getResources().getColor(color),0,start);
                    textView.setText(spantext);
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getContext(),e);
            }
        }
        return this;
    }


    /**
     * Styles the tail instead of the head. With "Qty*12", strSpannable and the RelativeSizeSpan
     * both get range 3–5, so "12" is styled and "Qty" is left plain.
     */
    public InputUploadUtils setTextViewEnd(int resoucID, String content,float size,int color) {
        if (resoucID!=0) {
            try {
                TextView textView = (TextView) inputTopHolder.getView(resoucID);
                textView.setVisibility(VISIBLE);
                if (content.contains("*")){
                    int start=content.indexOf("*");
                    String content1=content.replace("*","");
                    SpannableString spantext= UIUtils.strSpannable(content1, 0.9f,getResources().getColor(color),start,content1.length());
                    spantext.setSpan(new RelativeSizeSpan(size), start, content1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(spantext);
                }else{
                    // start equals the length, so the range handed over runs from length to length
                    // and is empty.
                    int start=content.length();
                    SpannableString spantext= UIUtils.strSpannable(content, size,getResources().getColor(color),start,content.length());
                    textView.setText(spantext);
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getContext(),e);
            }
        }
        return this;
    }

    public Button setBtnContent(String content){

        Button textView = (Button) inputTopHolder.getView(R.id.btn_content1);
        textView.setText(content);
        textView.setVisibility(VISIBLE);
        return textView;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputTopHolder =ViewFindHelper.get(getContext(),this);
    }

    /**
     * 是否展示操作提示
     * @param visi
     */
    public void showRemark(int visi) {
        // Takes a View visibility constant such as VISIBLE or GONE for the llt_update block.
        inputTopHolder.getView(R.id.llt_update).setVisibility(visi);
    }

    public String getEditTextString() {
        EditText editText = (EditText) inputTopHolder.getView(R.id.editTextUpload);
        return editText.getText().toString();
    }

    public void setEditTextString(String eidt) {
        EditText editText = (EditText) inputTopHolder.getView(R.id.editTextUpload);
        editText.setText(eidt);
    }


    public Button getConnBtn() {
        Button button = (Button) inputTopHolder.getView( R.id.btn_Conn);
        return button;
    }

    public CheckBox getConnCheckBox() {
        CheckBox button = (CheckBox) inputTopHolder.getView(R.id.cb_bluePrint);
        return button;
    }


    /**
     * Unlike InputTopUtils, each direct TextView child of updateviewroot is hidden as well as
     * emptied.
     */
    public void setClearContentTV(){
        LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.updateviewroot);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view=linearLayout.getChildAt(i);
            if (view instanceof  TextView){
                TextView tv= (TextView) view;
                tv.setVisibility(GONE);
                tv.setText("");
            }
        }
    }



    /**
     * updateviewroot 模块显示or 隐藏
     * @param visibility
     * @return
     */
    public LinearLayout setVisibilityContentLLt(int visibility){
        LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.updateviewroot);
        linearLayout.setVisibility(visibility);
        // Showing the block attaches the default animation through setContentLLtAnimator(null).
        if (visibility== VISIBLE) {
            InputUploadUtils.this.setContentLLtAnimator(null);
        }
        return linearLayout;
    }
    //设置模块动画

    public void setContentLLtAnimator(Animation animation){
       // A null argument falls back to R.anim.animste loaded from resources.
       if (animation==null) animation= AnimationUtils.loadAnimation(getContext(), R.anim.animste);
        LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.updateviewroot);
        linearLayout.setAnimation(animation);
    }
}
