/*
 * Three-state selector drawn as one of three bitmaps, chosen by where the finger sits across the
 * default bitmap's width. Touching or dragging splits that width into three equal zones mapped to
 * NOl, DEF and SEL. setState stores the state and redraws only on change, and the listener hears
 * each zone change within a gesture. onMeasure and onDraw rely on the bitmaps decoded in the
 * two-argument constructor.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlania.R;

public class ToggleButtons extends View {
    /**
     * Zone index of the previous touch event in this gesture, or -1 right after ACTION_DOWN so the
     * first zone touched always updates and notifies.
     */
    private int postionwid;
    public enum getState{DEF,SEL,NOl}
    public Bitmap defBitmap,selBitmap,nolBitmap;//默认差异选中
    //状态监听的接口
    public interface onStateChangeListener{
        //此方法，不管你是谁，只要点了，不管是不是初始状态，要设置就执行此方法
        //所以回调此方法的时候，别忘了在相应的回调方法里设置按钮状态，
        // 不然状态一直都不会变，而且会重复回调
        void onStateChangeListener(getState status);
    }

    public onStateChangeListener listener;
    public getState checkState = getState.DEF; //默认不选中的
    public ToggleButtons(Context context) {
        super(context,null);
    }
    public ToggleButtons(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
        //加载默认图片，主要是先获取宽高
        defBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.checkdef);
        selBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.checktrue);
        nolBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.checkfalse);
    }
    public ToggleButtons(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setState itself never calls the listener; only touch handling does, after calling this.
     */
    public void setState(getState state) {
        //相同的状态就别设置更改了
        if (checkState != state) {
            //有不同的设置，才执行onDraw()
            checkState = state;
            //刷新界面
            this.invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is whatever the parent's spec offers, while the height is the default bitmap's
        // height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //高度的的话，就用图片的高度
        int height = defBitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.isEnabled()){
            //此处过滤了其他事件，如：up
            int motionEvent = event.getAction();
            if (motionEvent == MotionEvent.ACTION_DOWN
                    || motionEvent == MotionEvent.ACTION_MOVE) {
                if (motionEvent == MotionEvent.ACTION_DOWN) {
                    postionwid = -1;
                }
                //这几个步骤可以理解为，把整个View的平分三份来检测点击的是哪个位置
                //而不是理解为平分400份，然后分为0，1，2等400个键
                int widths = defBitmap.getWidth() / 3;
                float x = event.getX() - getPaddingLeft();//获取点击的位置
                //点击的位置相对应哪个键的整数值
                int wid = (int) (x / widths);
                //设置超坐标，返回true，不然回传错误键值
                if (wid > 2) {
                    return true;
                }
                //不知道为什么有时候手指刚滑过去，打印出来是-1,限制一下
                if (wid < 0) {
                    wid = 0;
                }
                //如果两次要设置的状态（键值）不一样，才执行设置和接口回调方法
                if(postionwid != wid){
                    if(wid == 0){
                        //如果要执行回调方法上的switch case，这个地方就一定要设置初始值
                        setState( getState.NOl);
                    }else if(wid == 1){
                        setState( getState.DEF);
                    }else{
                        setState( getState.SEL);
                    }
                    //加个判断吧，有时候根本没注册就执行了，说明，还没有设置接口
                    if(null != listener){
                        listener.onStateChangeListener(getState());
                    }else{
                        try {
                            throw new Exception("togglebutton listener is null");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                postionwid = wid;
            }
        }
        // Returns true even when disabled or for other actions such as ACTION_UP, so this view
        // keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bitmap is drawn unscaled at the padding offset.
        super.onDraw(canvas);
        //根据状态绘制图案
        if (checkState == getState.DEF) {
            //直接绘制图片，下面代码一样样的
            canvas.drawBitmap(defBitmap, getPaddingLeft(), getPaddingTop(), null);
        }else if (checkState == getState.NOl) {
            canvas.drawBitmap(nolBitmap, getPaddingLeft(), getPaddingTop(), null);
        }
        else if (checkState == getState.SEL) {
            canvas.drawBitmap(selBitmap, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    public getState getState() {
        return this.checkState;
    }

    /**
     * 监听状态，带回调(接口方法)
     */
    public void setStateListener(onStateChangeListener listener) {
        this.listener = null;
        this.listener = listener;
    }
}
