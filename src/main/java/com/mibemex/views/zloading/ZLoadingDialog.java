/*
 * Builds and shows a loading dialog assembled in code. The setters store appearance settings and
 * return this for chaining. Each show() creates a new Dialog from the current settings and
 * dismisses any previous one. The dialog holds a rounded box with a LoadingView and an optional
 * hint text; LoadingView draws its arcs from elapsed time and schedules the next frame on each
 * draw.
 */
package com.mibemex.views.zloading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载对话框：链式设置样式、颜色、提示文字后show()
 */
public class ZLoadingDialog {
    private final Activity mContext;
    private Z_TYPE type = Z_TYPE.DOUBLE_CIRCLE;
    private int loadingColor = Color.parseColor("#1E90FF");
    private String hintText = "";
    private float hintTextSize = 14;
    private int hintTextColor = Color.GRAY;
    /**
     * A multiplier on LoadingView's 1000 ms rotation period, not a time in seconds.
     */
    private double durationTime = 1;
    private int backgroundColor = Color.WHITE;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * The Dialog from the last show(). cancel and dismiss close it and clear this field, so a
     * later show() builds a fresh one.
     */
    private Dialog dialog;

    public ZLoadingDialog(Activity context) {
        this.mContext = context;
    }

    /**
     * Only DOUBLE_CIRCLE adds the inner arc; any other type draws the outer arc alone.
     */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        this.hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    /**
     * @param percent 动画时长的倍数，0.5为一半时间（转得更快）
     */
    public ZLoadingDialog setDurationTime(double percent) {
        this.durationTime = percent;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public Dialog show() {
        // The previous dialog is dismissed first, so repeated calls leave a single dialog on
        // screen. Settings changed after show() apply only to the next call.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = create();
        dialog.show();
        return dialog;
    }

    public void cancel() {
        if (dialog != null) {
            // Dialog.cancel also notifies a cancel listener before dismissing, which dismiss()
            // does not.
            dialog.cancel();
        }
        dialog = null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private Dialog create() {
        Dialog d = new Dialog(mContext);
        // This must be requested before setContentView, and the order here keeps that.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // The rounded box comes from this GradientDrawable. The window background is made
        // transparent below so the default dialog frame does not show around it.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(8));
        bg.setColor(backgroundColor);
        root.setBackgroundDrawable(bg);
        LoadingView loadingView = new LoadingView(mContext, type, loadingColor, durationTime);
        root.addView(loadingView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // The hint is added only when hintText is non-empty, so a null or "" hint gives a box with
        // just the spinner.
        if (hintText != null && !hintText.isEmpty()) {
            TextView hint = new TextView(mContext);
            hint.setText(hintText);
            hint.setTextColor(hintTextColor);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            hint.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            root.addView(hint, lp);
        }
        d.setContentView(root);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return d;
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates, so 3 dp at density 1.5 gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 画加载动画：DOUBLE_CIRCLE为内外两个反向旋转的圆弧
     */
    private static class LoadingView extends View {
        private static final long BASE_PERIOD = 1000;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final Z_TYPE type;
        private final long period;
        private final long start = SystemClock.uptimeMillis();

        LoadingView(Context context, Z_TYPE type, int color, double durationTime) {
            super(context);
            this.type = type;
            // The period is 1000 ms times durationTime, with a floor of 100 ms. For example, 0.5
            // gives 500 ms per turn, and 0.05 would give 50 but becomes 100. The floor also keeps
            // the modulo in onDraw from dividing by zero.
            this.period = Math.max(100, (long) (BASE_PERIOD * durationTime));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Elapsed time drives the animation, not frame count. With a 1000 ms period and 2250
            // ms elapsed, fraction is 0.25, so the outer arc starts at 90° and the inner at -90°.
            float fraction = ((SystemClock.uptimeMillis() - start) % period) / (float) period;
            float stroke = paint.getStrokeWidth();
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The radius leaves one stroke width of margin so the stroke stays inside the view. In
            // the 48 dp view with a 3 dp stroke, the outer radius is 21 dp and the inner 10.5 dp.
            float outer = size / 2f - stroke;
            rect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            canvas.drawArc(rect, 360f * fraction, 270f, false, paint);
            if (type == Z_TYPE.DOUBLE_CIRCLE) {
                float inner = outer / 2f;
                rect.set(cx - inner, cy - inner, cx + inner, cy + inner);
                // The negated angle turns the inner arc the opposite way; both arcs sweep 270°.
                canvas.drawArc(rect, -360f * fraction, 270f, false, paint);
            }
            // Requests another frame on every draw, so the spinner keeps moving while the view is
            // drawn.
            postInvalidateOnAnimation();
        }
    }
}
