/*
 * A network image view that records a form value as a URL string: the constructor reads the field
 * name, a drawable used as both the default and the error image, and a scale type string; setValue
 * stores the object's string form and getValue returns it.
 */
package com.mibemex.netutils.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.dorlania.R;

/**
 * 自定义图片显示 view
 * src 指定默认图片及加载失败时显示的图片
 */
public class XYImageView extends NetworkImageView implements IProperty  {
    public XYImageView(Context context) {
        super(context);
    }

    public String url;
    private String name,scaletype;

    public XYImageView(Context context,AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.custom);
        name=typedArray.getString(6);
        int src=typedArray.getResourceId(1, 0);
        scaletype=typedArray.getString(7);
        // The same resource id serves both states, and it is 0 when the attribute is absent.
        setDefaultImageResId(src);  //设置默认显示图片
        setErrorImageResId(src);
        typedArray.recycle();
    }

    /**
     * 通过接口 获取value值
     */
    @Override
    public Object getValue(){
        return url;
    }

    /**
     * 通过接口设置值
     * @param obj 需要赋值的Object
     */
    @Override
    public void setValue(RequestQueue queue,Object obj){
        // The stored url is the string form of obj, so a null value becomes the text null.
        this.url=""+obj;
        String imageUrl="";
        Log.i("imageUrl",imageUrl);
        // imageUrl stays empty unless the stored text contains http.
        if (this.url.contains("http")) {
            imageUrl = this.url;
        }
        Log.i("imageUrl",imageUrl);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
