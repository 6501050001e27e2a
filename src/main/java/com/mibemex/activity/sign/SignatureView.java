/*
 * Signature pad view: finger strokes are smoothed into a Path that is drawn live, and on lift the
 * path is committed into an off-screen bitmap. A lift also schedules a save 1.5 seconds later, and
 * any new touch cancels it, so strokes written in quick succession are saved together. The save
 * scales the bitmap to a 200 by 200 snapshot, appends it to a list capped at MaxLength, clears the
 * pad and passes the same list to the okImage listener. At the cap it alerts and only clears the
 * pad.
 */
package com.mibemex.activity.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mibemex.netutils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

public class SignatureView extends View {

    private float downX, downY;
    private int PaintColor = Color.BLACK;
    private Paint mPaint;
    private Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * Movement threshold in px: a move within 4 px on both axes is ignored and its start point
     * kept, so small jitters add up until one axis exceeds it.
     */
    private int minLength = 4;
    private Runnable runnable = null;
    List<Bitmap> list = new ArrayList<>();
    private okImage okImage;
    /**
     * Cap on saved snapshots; at 1, every save after the first only alerts and wipes the pad.
     */
    private int MaxLength = 1;

    public SignatureView(Context context) {
        super(context, null);
        initPaint();
    }

    public SignatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(PaintColor);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Emboss lit from direction (1, 1, 1) with ambient 0.4, specular 6 and blur radius 3.5,
        // which gives strokes a raised look.
        EmbossMaskFilter mEmboss = new EmbossMaskFilter(
                new float[]{1, 1, 1},
                0.4f, 6, 3.5f);
        BlurMaskFilter mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        mPaint.setMaskFilter(mEmboss);

    }

    public SignatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public int getPaintColor() {
        return PaintColor;
    }

    /**
     * Changes the shared Paint, so the stroke in progress and later strokes use the new color,
     * while strokes already in the bitmap keep theirs.
     */
    public void setPaintColor(int color) {
        PaintColor = color;
        mPaint.setColor(color);
    }

    public int getMaxLength() {
        return MaxLength;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Uses the spec sizes minus padding whatever the measure mode is.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch cancels the pending save, so the next stroke joins the same snapshot.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                downX = event.getX();
                downY = event.getY();
                mPath.moveTo(downX, downY);
                invalidate();
                Log.i("TAGS", "downx" + downX + "downY" + downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                float lenx = Math.abs(moveX - downX);
                float leny = Math.abs(moveY - downY);

                if (lenx > minLength || leny > minLength) {
                    // The previous point is the control and the midpoint is the end, which smooths
                    // the line; from (0,0), a move to (10,0) adds quadTo(0, 0, 5, 0).
                    mPath.quadTo(downX, downY, (downX + moveX) / 2, (moveY + downY) / 2);
                    downX = moveX;
                    downY = moveY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // mCanvas exists only after onSizeChanged has given the view a size.
                mCanvas.drawPath(mPath, mPaint);
                mPath.reset();
                invalidate();
                // 抬笔一段时间后保存当前签名
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(11);
                    }
                };
                // The save fires 1500 ms after the last lift unless another touch comes first.
                handler.postDelayed(runnable, 1500);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Built with the constructing thread's looper, so saves run on that thread; the message code
     * is not checked.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (list.size() < MaxLength) {
                Matrix matrix = new Matrix();
                int newWidth = 200;
                // 计算缩放比例
                float scaleWidth = ((float) newWidth) / getWidth();
                float scaleHeight = ((float) newWidth) / getHeight();
                // 取得想要缩放的matrix参数
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                Bitmap newbmp = Bitmap.createBitmap(mBitmap, 0, 0, getWidth(), getHeight(), matrix, true);
                list.add(newbmp);
                // A fresh empty bitmap replaces the saved one, which clears the pad.
                mBitmap = Bitmap.createBitmap(mBitmap.getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                mCanvas.setBitmap(mBitmap);
                invalidate();
                if (okImage != null) {
                    // The listener gets this same list object, so removing items from it on the
                    // caller's side frees slots here.
                    okImage.onResultImgList(list);
                }
            } else {
                MsgUtil.alert("数量超过最大数量" + MaxLength);
                mBitmap = Bitmap.createBitmap(mBitmap.getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                mCanvas.setBitmap(mBitmap);
                invalidate();
            }

            return false;
        }
    });

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The backing bitmap matches the new view size; strokes drawn before a resize are dropped.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.drawPath(mPath, mPaint);
    }

    public interface okImage {
        void onResultImgList(List<Bitmap> mList);
    }

    public void OnImage(okImage okImage) {
        this.okImage = okImage;
    }

}
