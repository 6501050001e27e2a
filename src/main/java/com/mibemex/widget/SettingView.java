/*
 * Builds a settings row from a layout resource: a text label whose first text comes from a styled
 * attribute, plus a checkbox that callers can reveal, set and read back. The constructor inflates
 * the row into this LinearLayout itself, so both child views exist before any setter runs.
 */
package com.mibemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlania.R;

public class SettingView extends LinearLayout {

    private View view;
    private TextView textView;
    private CheckBox checkBox;
    public SettingView(Context context, AttributeSet attrs) {
        super(context,attrs);

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.textviewsty);

        // Reads the label from position 1 of the textviewsty styleable array, which is recycled
        // right after and must not be touched again.
        String text=typedArray.getString(1);
        typedArray.recycle();
        view=LayoutInflater.from(context).inflate(R.layout.systemsetlayout,this,true);
        textView=(TextView)view.findViewById(R.id.textview_content);
        textView.setText(text);
        checkBox=(CheckBox)view.findViewById(R.id.checkbox);
    }

    public SettingView setTextView(String text){
        if(textView!=null){
            textView.setText(text);
        }
        return this;
    }

    /**
     * Shows the checkbox if it was GONE before setting it, and returns the checkbox rather than
     * this view so the caller can attach listeners to it.
     */
    public CheckBox setCheckbox(boolean ischeck){
        if(checkBox!=null){
            if(checkBox.getVisibility()==GONE){
                checkBox.setVisibility(VISIBLE);
            }
            checkBox.setChecked(ischeck);
        }
        return checkBox;
    }


    public boolean isCheck(){
        if(checkBox!=null){
            return checkBox.isChecked();
        }else {
            return false;
        }
    }
}
