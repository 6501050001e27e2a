/*
 * An EditText that clears its own text when a touch is released over its right compound drawable.
 * The drawable is captured in setCompoundDrawables and tested in onTouchEvent; with no right
 * drawable every touch passes straight to the base class.
 */
package com.mibemex.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        super(context);
    }
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    

    private Drawable dRight; 
    private Rect rBounds; 
    @Override
    protected void finalize() throws Throwable
    {
        dRight = null;
        rBounds = null;        
        super.finalize();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && dRight != null)
        {
            // The hit zone spans the drawable's width left of the right padding, e.g. view width
            // 300, right padding 10 and drawable width 40 accept x from 250 to 290, with y
            // anywhere between top and bottom padding.
            rBounds = dRight.getBounds();
            final int x = (int)event.getX();
            final int y = (int)event.getY(); 
            //判断触摸点是否在水平范围内
            
            //图片放在右边，只需要用rBounds.width()即可
            if(x >= (this.getWidth() - this.getPaddingRight() - rBounds.width())
                    && x <= (this.getWidth() - this.getPaddingRight()))
            {
                //获取竖直坐标
                    //纵坐标
                final int y1 = this.getPaddingTop();
                
                final int y2 = this.getHeight() - this.getPaddingBottom() ;
                //判断竖直坐标是否在范围内

                if(y >= y1 && y <= y2)
                {
                    System.out.println("touch");

                    this.setText(""); //执行点击后操作

                    // Turning the release into a cancel before passing it on keeps the base
                    // EditText from treating this touch as a normal tap.
                    event.setAction(MotionEvent.ACTION_CANCEL); 

                }
            }
        }

        //这句是继承属性，保证点击EditText时原有功能可以使用，这句很重要
        return super.onTouchEvent(event);
    }

    
    @Override
    //在这个方法里面获取右侧图标的Drawable
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // The stored right drawable always follows the latest one set, so a null right drawable
        // turns clearing off.
        dRight = right;
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
