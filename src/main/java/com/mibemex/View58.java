/*
 * Draws one filled shape that fills a square view and cycles between circle, rectangle and
 * triangle. onMeasure forces the height to equal the measured width. onDraw picks the shape from
 * mCurShape together with its matching paint, and changeShape advances mCurShape and redraws. Each
 * shape has its own paint, whose color comes from a resource read when the view is created.
 */
package com.mibemex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.UHF.scan9151.R;

public class View58 extends View {
    SweepGradient sweepGradient = new SweepGradient(20, 120, new int[]{Color.GREEN, Color.RED}, null);
    /**
     * Field initializers run after super() in the constructor, so getResources is available and
     * these colors are ready before the paints below use them.
     */
    public int color1=getResources().getColor(R.color.ti_blue);
    public int color2=getResources().getColor(com.selvenor.R.color.orange);
    public int  color3=  getResources().getColor(com.selvenor.R.color.changing_text3);
    /**
     * Public; assigning it directly does not redraw, unlike changeShape.
     */
    public Shape mCurShape = Shape.CIRCLE;
    private final Paint paintclicle;
    private final Paint paintcRect;
    private final Paint paintcPath;
    private final Path path;

    public enum Shape{
        CIRCLE,
        RECTANGLE,
        TRIANGLE
    }

    public View58(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintclicle=new Paint();
        paintclicle.setAntiAlias(true);
        paintclicle.setStrokeWidth(5);
        paintclicle.setStyle(Paint.Style.FILL);
        paintclicle.setColor(color1);
        paintclicle.setStrokeCap(Paint.Cap.ROUND);

        paintcRect=new Paint();
        paintcRect.setAntiAlias(true);
        paintcRect.setStrokeWidth(5);
        paintcRect.setStyle(Paint.Style.FILL);
        paintcRect.setColor(color2);
        paintcRect.setStrokeCap(Paint.Cap.ROUND);

        paintcPath=new Paint();
        paintcPath.setAntiAlias(true);
        paintcPath.setStrokeWidth(5);
        paintcPath.setStyle(Paint.Style.FILL);
        paintcPath.setColor(color3);
        paintcPath.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The measured height is replaced by the width, so a view 300 px wide is also 300 px tall.
        setMeasuredDimension(width, width);
    }

    /**
     * 多种图像 - 切换显示
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds=new RectF(0,0,getWidth(),getHeight());
        switch (mCurShape){
            case CIRCLE:
                canvas.drawOval(bounds,paintclicle);
                break;
            case RECTANGLE:
                canvas.drawRect(bounds,paintcRect);
                break;
            case TRIANGLE:
                path.moveTo(getWidth() / 2, 0);
                // The triangle is equilateral: for a 200 px width its base sits at 200·√3/2 ≈ 173
                // px, inside the square.
                path.lineTo(0, (float)( getWidth()*(Math.sqrt(3)/2)));
                path.lineTo(getWidth(),(float)( getWidth()*(Math.sqrt(3)/2)));
                path.close();
                canvas.drawPath(path, paintcPath);
                break;
        }
    }

    /**
     * Cycles CIRCLE to RECTANGLE to TRIANGLE and back to CIRCLE; invalidate makes onDraw show the
     * new shape.
     */
    public void changeShape() {
        switch (mCurShape){
            case CIRCLE:
                mCurShape = Shape.RECTANGLE;
                break;
            case RECTANGLE:
                mCurShape = Shape.TRIANGLE;
                break;
            case TRIANGLE:
                mCurShape = Shape.CIRCLE;
                break;
        }
        invalidate();
    }

    public Shape getCurShape(){
        return mCurShape;
    }
}
