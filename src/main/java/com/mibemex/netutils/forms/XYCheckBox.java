/*
 * A check box whose form value is a fixed string read from its XML attributes: setValue checks the
 * box only when the incoming object's string form equals that string, and getValue returns that
 * string whether or not the box is checked.
 */
package com.mibemex.netutils.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.android.volley.RequestQueue;
import com.dorlania.R;

public class XYCheckBox extends CheckBox implements IProperty  {
    private String name,value;
    public XYCheckBox(Context context) {
        super(context);
    }

    public XYCheckBox(Context context,AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.custom);
        name=typedArray.getString(6);
        value=typedArray.getString(9);
        typedArray.recycle();
    }

    /**
     * 通过接口 获取value值
     */
    @Override
    public Object getValue(){
        return this.value;
    }

    /**
     * 通过接口设置值
     * @param obj 需要赋值的Object
     */
    @Override
    public void setValue(RequestQueue queue,Object obj){
        // The comparison is exact and case-sensitive on obj.toString().
        if (value.equals(obj.toString()))
            this.setChecked(true);
        else
            this.setChecked(false);
    }

    @Override
    public String getName() {
        return this.name;
    }

}
