/*
 * An editable text field bound to one form value: the constructor reads the type, date format,
 * number pattern and field name from the custom styleable, setValue formats the incoming object by
 * that type, and getValue returns whatever text is currently in the field. It adds no prefix or
 * suffix labels and has no time-length type.
 */
package com.mibemex.netutils.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.mibemex.netutils.DateUtils;
import com.dorlania.R;

import java.text.DecimalFormat;
import java.util.Date;

public class XYEditText extends EditText implements IProperty  {
    private String name;
    private String dateFormat;
    private String moneyFormat;
    public XYEditText(Context context) {
        super(context);
    }
    public XYEditText(Context context,AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.custom);
        // A missing type defaults to TEXT, and missing or empty formats default to yyyy-MM-dd and
        // #.0.
        this.textType=typedArray.getInt(8, TEXT);
        this.dateFormat=typedArray.getString(0);
        if (dateFormat==null||dateFormat.equals(""))
            this.dateFormat="yyyy-MM-dd";
        this.moneyFormat=typedArray.getString(5);
        if (moneyFormat==null||moneyFormat.equals(""))
            this.moneyFormat="#.0";
        this.name=typedArray.getString(6);
        typedArray.recycle();
    }
    private int textType;
    public static final int TEXT=0;
    public static final int NUM=1;
    public static final int MONEY=2;
    public static final int DATE=3;
    public static final int DATETIME=4;
    /**
     * 通过接口 获取value值
     */
    @Override
    public Object getValue(){
        return getText().toString();
    }

    /**
     * 通过接口设置值
     * @param obj 需要赋值的Object
     */
    @Override
    public void setValue(RequestQueue queue,Object obj){
        // A type matching no case leaves the text unchanged.
        switch (textType) {
            case TEXT:
                setText(""+obj);
                break;
            case NUM:
                setText(""+obj);
                break;
            case MONEY:
                // The number pattern is applied to the value parsed from its string form; with
                // #.0, 7 shows as 7.0.
                DecimalFormat df = new DecimalFormat(moneyFormat);
                setText(df.format(Double.parseDouble(""+obj)));
                break;
            case DATE:
            case DATETIME:
                // Both date types format with the same dateFormat, so a DATETIME field shows time
                // only if that pattern includes it.
                setText(DateUtils.to_char((Date) obj, this.dateFormat));
                break;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

}
