/*
 * A text field used as a drop-down: dataProvider holds the option maps, selectedItem is the chosen
 * map, and the text shows the chosen map's label entry. setValue searches dataProvider for the
 * first map whose value entry, as a string, equals the incoming object's string form and selects
 * it, while setSelectedItem selects a map directly. getValue returns the value entry of the
 * selection, and clear empties both the options and the selection.
 */
package com.mibemex.netutils.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于显示下拉选项，将数据放到dataProvider中
 * getValue() 返回 selectedItem 中 valueField 对应的值
 * setValue(RequestQueue queue, Object obj) 是根据 valueField 的值在 dataProvider 中查找数据，
 * 找到后赋给 selectedItem，并将其 labelField 域的值设置为 text 的值
 */
public class XYComboBox extends EditText implements IProperty {
    /**
     * Null until setValue finds a match or setSelectedItem is called.
     */
    public Map selectedItem=null;
    private String name,labelField,valueField;
    /**
     * Option maps keyed by the labelField and valueField names; clear sets it to null, after which
     * setValue finds nothing until a new list is assigned.
     */
    public List dataProvider=new ArrayList();
    public XYComboBox(Context context) {
        super(context);
    }
    public XYComboBox(Context context,AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.custom);
        name=typedArray.getString(6);
        valueField=typedArray.getString(10);
        labelField=typedArray.getString(2);
        typedArray.recycle();
    }

    public Map getSelectedItem(){
        return selectedItem;
    }
    public void setSelectedItem(Map item){
        this.selectedItem=item;
        this.setText(""+item.get(labelField));
    }

    /**
     * 通过接口 获取value值
     */
    @Override
    public Object getValue(){
        return selectedItem.get(valueField);
    }

    /**
     * 通过接口设置值
     * @param obj 需要赋值的Object
     */
    @Override
    public void setValue(RequestQueue queue,Object obj){
        Log.i("XYComboBox","value:\t\t"+obj);
        if (dataProvider!=null) {
            // The first matching map wins, and with no match the previous selection and text stay;
            // matching is by string, so an Integer 5 matches an option whose value is the String
            // "5".
            for (Object kv:dataProvider){
                Map m=(Map)kv;
                if (m.get(valueField).toString().equals(""+obj)){
                    selectedItem=m;
                    this.setText(""+m.get(labelField));
                    this.setHint("");
                    break;
                }
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * 清除 dataProvider数据集中的所有数据，同时清空选中项和显示的文本
     */
    public void clear(){
        if (dataProvider!=null) {
            // The list and the selected map are emptied in place before being dropped, so any
            // other holder of the same objects also sees them empty.
            dataProvider.clear();
            dataProvider = null;
        }
        if (selectedItem!=null){
            selectedItem.clear();
            selectedItem=null;
        }
        this.setText("");
    }

}
