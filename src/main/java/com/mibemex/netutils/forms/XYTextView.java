/*
 * A text view that displays a form value formatted by the type set in its XML attributes, wrapped
 * in optional prefix and suffix labels, and reports the displayed text back as its value. The
 * constructor reads type, date format, number pattern, field name and labels from the custom
 * styleable and fills defaults. setValue picks a formatting branch by type and then adds the
 * labels, so getValue returns the labelled text rather than the raw value.
 */
package com.mibemex.netutils.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.mibemex.netutils.DateUtils;
import com.dorlania.R;

import java.text.DecimalFormat;
import java.util.Date;

public class XYTextView extends TextView implements IProperty  {
    private String name;
    private String dateFormat;
    private String moneyFormat;
    private String labelBefore,labelAfter;
    private int textType;
    public XYTextView(Context context) {
        super(context);
    }
    public XYTextView(Context context,AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.custom);
        // A missing type means TEXT, missing or empty formats become yyyy-MM-dd and #.0, and
        // missing labels become empty strings.
        textType=typedArray.getInt(8, TEXT);
        dateFormat=typedArray.getString(0);
        if (dateFormat==null||dateFormat.equals(""))
            dateFormat="yyyy-MM-dd";
        moneyFormat=typedArray.getString(5);
        if (moneyFormat==null||moneyFormat.equals(""))
            moneyFormat="#.0";
        name=typedArray.getString(6);
        labelBefore=typedArray.getString(4);
        if (labelBefore==null)
            labelBefore="";
        labelAfter=typedArray.getString(3);
        if (labelAfter==null)
            labelAfter="";
        typedArray.recycle();

    }

    public static final int TEXT=0;
    public static final int NUM=1;
    public static final int MONEY=2;
    public static final int DATE=3;
    public static final int DATETIME=4;
    public static final int TIMELENGTH=5;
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
        switch (textType) {
            case TEXT:
                setText(""+obj);
                break;
            case NUM:
                setText(""+obj);
                break;
            case MONEY:
                // With the default #.0 pattern, 3 shows as 3.0 and 2.46 as 2.5.
                DecimalFormat df = new DecimalFormat(moneyFormat);
                // A value that does not parse as a number is shown as plain text.
                try {
                    setText(df.format(Double.parseDouble(""+obj)));
                } catch (NumberFormatException e) {
                    setText(""+obj);
                }
                break;
            case DATE:
            case DATETIME:
                // Only a Date is formatted with dateFormat; a string or number is shown as its
                // string form.
                if (obj instanceof Date)
                    setText(DateUtils.to_char((Date) obj, dateFormat));
                else
                    setText(""+obj);
                break;
            case TIMELENGTH:
                // TIMELENGTH turns a Date into the text from DateUtils.getDiffTime, while a
                // non-Date returns early, leaving the old text and skipping the labels.
                if (obj instanceof Date)
                    setText(DateUtils.getDiffTime((Date)obj));
                else
                    return;
                break;
        }
        // Labels are added around the current text, so an unmatched type only adds them; with
        // labelBefore "No. " a value of 8 shows as No. 8.
        setText(labelBefore+getText()+labelAfter);
    }

    @Override
    public String getName() {
        return this.name;
    }

}
