package com.mibemex.netutils.forms;

import com.android.volley.RequestQueue;

/**
 * 数据集中 form对象属性的基本接口函数
 * getValue() 是获取form 中相应 id属性的值，该方面返回的是form中相应的值，而不是返回接口数据类中的值
 * setValue(RequestQueue queue, Object obj) 是给form中的id属性值赋值，不同的控件类对不同类型的数据进行相应的转换后再给控件赋值
 */
public interface IProperty {
    public Object getValue();  //得到form属性的值
    public void setValue(RequestQueue queue,Object obj);  //给form中的属性赋值
    /**
     * In every form widget here, the name comes from custom attribute index 6.
     */
    public String getName();  //get the property name
}
