/*
 * Custom view that draws a gallery of Paint shaders: rows of linear gradients with mirror, clamp
 * and repeat tiling, a seven-stop linear gradient, radial and sweep gradients on circles, text
 * filled by a bitmap shader, and an eight-pointed star from nStarPath. Dragging records the last
 * touch point, and onDraw translates the canvas by it, so the whole drawing follows the finger.
 * One Paint is shared by every shape, and its shader and style are reset before each draw. The rad
 * helper converts degrees for the star math.
 */
package com.mibemex.activity.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlania.R;

/**
 * 着色器相关
 * <p>
 * ShaderView
 */
public class ShaderView extends View {
    /**
     * 画笔
     */
    private Paint mRedPaint;
    /**
     * Last touch position from a move event; both are zero until the first drag, so the drawing
     * starts at the view's top-left.
     */
    float x;
    float y;

    public ShaderView(Context context) {
        this(context, null);
    }

    public ShaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves update the position; returning true keeps the rest of the gesture coming to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            y = event.getY();
            x = event.getX();
            postInvalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 同一管理，设置颜色
         */
        int CC1 = Color.parseColor("#84F125");
        int CC2 = Color.parseColor("#5825F1");
        canvas.save();
        // Every shape below is placed relative to the touch point, so each redraw shifts the
        // drawing with the drag.
        canvas.translate(x, y);
        /**
         * 填充
         */
        mRedPaint.setStyle(Paint.Style.FILL);
        /**
         * 线性渐变
         * 渐变
         * 第一个渐变:起始坐标（-200,0），结束坐标（200,0），颜色渐变色【2种】喂，起始颜色，结束颜色，
         * Shader.TileMode.MIRROR 镜像平铺模式
         */
        mRedPaint.setShader(new LinearGradient(-200, 0, 200, 0, CC1, CC2, Shader.TileMode.MIRROR));
        /**
         * 矩形左右坐标
         */
        canvas.drawRect(-400, -200, 400, -100, mRedPaint);

        /**
         * 线性渐变
         * 第二个渐变:起始坐标（-200,0），结束坐标（200,0），颜色渐变色【2种】喂，起始颜色，结束颜色，
         * CLAMP 边缘拉伸模式
         */
        mRedPaint.setShader(new LinearGradient(-200, 0, 200, 0, CC1, CC2, Shader.TileMode.CLAMP));
        // Each row moves 150 px down; the rect spans y -200 to -100 in the moved frame, so rows
        // are 100 px tall with 50 px gaps.
        canvas.translate(0, 150);
        /**
         * 渐变【图案固定】
         */
        mRedPaint.setShader(new LinearGradient(-100, 0, 100, 0, CC1, CC2, Shader.TileMode.CLAMP));
        // The clamp gradient spans only x -100 to 100, so the remaining 300 px on each side of the
        // 800 px rect take the end colors unchanged.
        canvas.drawRect(-400, -200, 400, -100, mRedPaint);

        canvas.translate(0, 150);
        /**
         * 边缘重复模式
         */
        mRedPaint.setShader(new LinearGradient(-100, 0, 100, 0, CC1, CC2, Shader.TileMode.REPEAT));
        // With repeat, the 200 px gradient restarts every 200 px, so the 800 px wide rect shows
        // four full cycles.
        canvas.drawRect(-400, -200, 400, -100, mRedPaint);

        /**
         *多色渐变【7种】
         * **/
        int mColor[] = {
                Color.parseColor("#F60C0C"),
                Color.parseColor("#F3B913"),
                Color.parseColor("#E7F716"),
                Color.parseColor("#3DF30B"),
                Color.parseColor("#0DF6EF"),
                Color.parseColor("#0829FB"),
                Color.parseColor("#B709F4"),
        };
        /**
         * 多色渐变分布
         */
        float mPos[] = {
                1f / 7f,
                2f / 7f,
                3f / 7f,
                4f / 7f,
                5f / 7f,
                6f / 7f,
                7f / 7f,
        };
        // The seven stops run from 1/7 to 1 of the 600 px span, so the first color is reached at x
        // = -300 + 600/7, about -214, and the last at x = 300.
        canvas.translate(0, 150);
        /**
         * 多色渐变---一个渐变由两个或多个颜色组成
         * 起始坐标（-300,0），结束坐标（300,0），多色组，分布组
         */
        mRedPaint.setShader(new LinearGradient(-300, 0, 300, 0, mColor, mPos, Shader.TileMode.CLAMP));
        canvas.drawRect(-400, -200, 400, -100, mRedPaint);
        // This second translation by the touch point adds to the first, so the circles sit at (2x,
        // 2y + 450) from the view origin and move twice as far as the finger.
        canvas.translate(x, y);
        mRedPaint.setStyle(Paint.Style.FILL);
        /**
         * 光照颜色
         */
        mRedPaint.setShader(new RadialGradient(0, 0, 50, CC1, CC2, Shader.TileMode.MIRROR));
        /**
         * 画圆
         * 利用shader实现圆形渐变光照
         */
        canvas.drawCircle(0, 0, 150, mRedPaint);

        canvas.translate(350, 0);
        // Circles are 350 px apart with radius 150, leaving 50 px gaps; with clamp, everything
        // beyond the 50 px gradient radius takes the second color.
        mRedPaint.setShader(new RadialGradient(0, 0, 50, CC1, CC2, Shader.TileMode.CLAMP));
        /**
         * 画圆
         */
        canvas.drawCircle(0, 0, 150, mRedPaint);

        canvas.translate(350, 0);
        // Repeat restarts the 50 px radial gradient three times across the 150 px radius, with a
        // sharp edge at each restart.
        mRedPaint.setShader(new RadialGradient(0, 0, 50, CC1, CC2, Shader.TileMode.REPEAT));
        /***
         * 画圆
         * 利用shader实现圆形渐变光照
         */
        canvas.drawCircle(0, 0, 150, mRedPaint);

        // The next two circles share the repeat circle's origin; the 250 px multicolor circle
        // covers it, and the sweep circle is drawn on top of both.
        mRedPaint.setStyle(Paint.Style.FILL);
        /**
         * 多色圆渐变
         *  利用shader RadialGradient 参数【cx,cy,r,mColor[],mPos[],Shader.TileMode】【圆形渐变光照】
         */
        mRedPaint.setShader(new RadialGradient(0, 0, 200, mColor, mPos, Shader.TileMode.CLAMP));
        /**
         * 画圆
         */
        canvas.drawCircle(0, 0, 250, mRedPaint);

        mRedPaint.setStyle(Paint.Style.FILL);
        /**
         * 角度渐变【起始坐标，起始颜色，结束颜色】
         * 利用shader SweepGradient 参数【x,y,color0,color1】
         */
        mRedPaint.setShader(new SweepGradient(0, 0, CC1, CC2));
        /**
         * 画圆
         ***/
        canvas.drawCircle(0, 0, 150, mRedPaint);

        /**
         * 角度渐变【起始的坐标（已渲染的部分）以及渲染的路径,坐标移动】
         */
        canvas.translate(400, 0);
        /**
         * 角度渐变
         * 利用shader SweepGradient 参数【x,y,int[],position[]】
         */
        mRedPaint.setShader(new SweepGradient(0, 0, mColor, mPos));
        /**
         * 画圆
         */
        canvas.drawCircle(0, 0, 150, mRedPaint);
        /**
         * 解码图片
         */
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tupian);
        /***
         * 图片渐变
         * X Y都渲染完没有重复平铺
         * 将边缘颜色向外延伸。
         * BitmapShader 传入参数是（bitmap, tileX, tileY)
         * tileX, tileY 表示的是X轴方向上和Y轴方向上的渲染器
         */
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        /**
         * 设置着色器
         */
        mRedPaint.setShader(bitmapShader);
        // The text is filled and stroked with the bitmap shader; with clamp on both axes, glyph
        // areas past the bitmap's right or bottom edge take its edge pixels.
        mRedPaint.setTextSize(150);
        mRedPaint.setStrokeWidth(10);
        /**
         * 设置文本填充和笔的样式
         **/
        mRedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        /**
         *   利用canvas 实现文字绘制的方法【渐变】
         *   传入字符串，起始位置x轴，起始位置Y轴
         */
        canvas.drawText("王小明", 0, 500, mRedPaint);
        /**
         * 样式设置填充
         ****/
        mRedPaint.setStyle(Paint.Style.FILL);
        /**
         * 利用nstarPath 传入参数（R，r）进行星星渲染
         * */
        Path path = nStarPath(8, 500, 250);
        /**
         * 画路径
         * ***/
        canvas.drawPath(path, mRedPaint);
    }

    /***
     * 渲染（星星）
     * 【n 表示有多少个角 ，外接圆半径   内接圆半径】
     * ***/
    public static Path nStarPath(int n, float R, float r) {
        // Builds a closed star whose points alternate between outer radius R and inner radius r,
        // with its center at (R·cos(degrees1), R); y is negated because screen y grows downward. n
        // must be at least 2, since 360 / (n - 1) is integer division and throws
        // ArithmeticException when n is 1.
        Path path = new Path();
        // Integer division happens before widening: n = 8 gives 45, but n = 7 gives 51 rather than
        // about 51.43.
        float perDegrees = 360 / n;//【表示外夹角】
        float degrees1 = perDegrees / 2 / 2;//【表示外夹角的一半的一半】
        // 360 / (n - 1) / 2 is integer math too; for n = 8 it gives 51 then 25, so degrees2 = 25 -
        // 5.625 + 11.25 = 30.625, placing each inner point 19.375 degrees past its outer point.
        float degrees2 = 360 / (n - 1) / 2 - degrees1 / 2 + degrees1;//【表示内夹角的一半和另一个偏位角的和】
        /**【0为开始的标记  路径开始】
         *【R开始半径】
         *【点的位置（两个 moveTo（float x ,float y）利用Math.cos()）
         *【  Math.cos(rad(i * perDegrees + degrees1)
         *
         */
        path.moveTo((float) (R * Math.cos(rad(0 * perDegrees + degrees1)) + R * Math.cos(rad(degrees1))),
                (float) (-R * Math.sin(rad(0 * perDegrees + degrees1)) + R));
        /**
         * 角度渲染
         * 利用for个循环语句进行角度渲染共n个
         */
        for (int i = 0; i < n; i++) {
            // Each pass adds the outer point at i·perDegrees + degrees1 and then the inner point
            // at i·perDegrees + degrees2, giving 2n vertices.
            path.lineTo((float) (R * Math.cos(rad(i * perDegrees + degrees1)) + R * Math.cos(rad(degrees1))),
                    (float) (-R * Math.sin(rad(i * perDegrees + degrees1)) + R));
            path.lineTo((float) (r * Math.cos(rad(i * perDegrees + degrees2)) + R * Math.cos(rad(degrees1))),
                    (float) (-r * Math.sin(rad(i * perDegrees + degrees2)) + R));
        }
        // Closing joins the last inner point back to the first outer point.
        path.close();
        return path;
    }

    /**
     * 度转弧度的方法
     ***/
    public static float rad(float deg) {
        // 180 degrees gives pi; the result is narrowed to float.
        return (float) (Math.PI * deg / 180);
    }
}
