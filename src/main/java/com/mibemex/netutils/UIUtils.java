/*
 * View helpers, most of them independent. They show or hide TextViews depending on whether text is
 * empty, read input, add a trailing icon that appears only while a field has text, validate
 * quantities, split comma-separated scans, and check batch numbers by counting LitePal DataSupport
 * rows. They also build styled SpannableStrings around '*' markers, run scale and move animations,
 * and snapshot and blur views. getCacheBitmap feeds both getCacheImageView and setBlurBackground,
 * which hands a downscaled snapshot to blurBitmap, and both '*' helpers build their spans through
 * strSpannable.
 */
package com.mibemex.netutils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.logic.MainApplication;
import com.mibemex.model.Packing;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.MyImageView;
import com.dorlania.R;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class UIUtils {

    /**
     * Null or empty text hides the view with GONE, which also frees its layout space; otherwise
     * the view is made visible first, so a previously hidden view reappears with the new text.
     */
    public static void showUIisTextView(TextView v, String text) {
        if (TextUtils.isEmpty(text)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(text);
        }
    }

    /**
     * Maps null to "" so callers can append the result without a null check.
     */
    public static String showTextutils(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * 为了美化输入框的x
     */
    public static void addTextImgBtn(final TextView textView, View.OnClickListener listener) {
        // The watcher re-evaluates after every edit: non-empty text shows R.drawable.x on the
        // right, and empty text clears all four compound drawables, including any that were set
        // elsewhere on the left, top or bottom.
        textView.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //非空
                if (!textView.getText().toString().isEmpty()) { //如果内容不为空
                    Drawable nav_up = textView.getResources().getDrawable(R.drawable.x);
                    // 按图片默认的宽度和高度显示
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, nav_up, null);
                } else { //如果内容为空  drawableRight 为null
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        // The listener fires for a tap anywhere on the view, not only on the icon.
        textView.setOnClickListener(listener);

    }

    /**
     * ("Box","12") shows "Box(12)", ("","12") shows "(12)", and (null,"12") shows "null(12)"
     * through string concatenation; the view is hidden only when both texts are empty.
     */
    public static void showUIisTextView2(TextView v, String text, String text2) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(text2)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(text2)) {
                v.setText(text);
            } else {
                v.setText(text + "(" + text2 + ")");
            }
        }
    }

    public static String getEditText(EditText editText) {
        if (editText != null) {
            // Surrounding spaces are trimmed, so "  5 " gives "5"; a null view gives "".
            String edittext = editText.getText().toString().trim();
            return edittext;
        }
        return "";
    }

    public static String getTextView(TextView textView) {
        if (textView != null) {
            // Unlike getEditText, this value is not trimmed.
            String text = textView.getText().toString();
            return text;
        }
        return "";
    }

    /**
     * 内容变大变小效果
     *
     * @param target
     */
    public static void setContentAnimation(View target) {
        setContentAnimation(target, null);
    }

    /**
     * 内容变大变小效果，带监听动画
     *
     * @param target
     */
    public static void setContentAnimation(View target, Animator.AnimatorListener listener) {
        // Both axes grow from half to full size over 200 ms; the animator finds setScaleX and
        // setScaleY from the property names.
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(target, "ScaleX", 0.5f, 1f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(target, "ScaleY", 0.5f, 1f);

        AnimatorSet set = new AnimatorSet();

        set.playTogether(animatorx, animatory);
        set.setDuration(200);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();

    }

    /**
     * The input must not be null. Empty, zero or unparsable text raises an alert and returns
     * false: "0.00" parses to 0 and is rejected, "abc" throws NumberFormatException and is
     * rejected, and "-3" passes.
     */
    public static boolean CheckEditText(String string) {
        //工作量是否能改为空 或0
        if (string.isEmpty()) {
            MsgUtil.alert("数量不能修改为空！");
            return false;
        }
        if (!TextUtils.isEmpty(string)) {
            try {
                if (Float.parseFloat(string) == 0) {
                    MsgUtil.alert("数量不能修改为0");
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                MsgUtil.alert("数量输入错误");
                return false;
            }
        }
        return true;
    }

    /**
     * 按逗号分割字符串，恰好3段时返回3段，否则只返回第一段
     *
     * @param
     * @return
     */
    public static ArrayList<String> findBarCode(String string) {
        ArrayList<String> list_scan = new ArrayList<>(3);
        // "A,B,C" gives [A, B, C]; "A,B" and "A,B,C,D" give [A]; split drops trailing empty parts,
        // so "A,B," splits into two parts and also gives [A].
        String substr[] = string.split(",");
        if (substr.length == 3) {
            list_scan.add(substr[0]);
            list_scan.add(substr[1]);
            list_scan.add(substr[2]);
        } else {
            list_scan.add(substr[0]);
        }
        return list_scan;
    }

    /**
     * 如果条码是BarCode，则禁用选择商品
     *
     * @param resultFlag
     * @param view
     * @return
     */
    public static boolean isGoods(String resultFlag, View view) {
        // Putting the literal first makes a null flag simply return true. A BarCode flag disables
        // both clicking and focus, and nothing here restores them.
        if ("BarCode".equals(resultFlag)) {
            view.setEnabled(false);
            view.setFocusable(false);
            return false;
        }
        return true;
    }

    /**
     * 矩形圆角
     *
     * @return
     */
    public static ShapeDrawable showRoundRectShape() {
        // The eight values are x/y radius pairs for the four outer corners, 10 px each; the null
        // inner arguments make a solid shape with no hole.
        float outerR[] = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.WHITE);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * 缓存图片
     *
     * @param view 将要缓存的view
     * @return
     */
    public static Bitmap getCacheBitmap(View view) {
        // 设置允许当前的view缓存
        view.setDrawingCacheEnabled(true);
        // 启用DrawingCache并创建位图
        view.buildDrawingCache();
        // The cache can be null, for example when the view has zero size, so the caller receives
        // null.
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        // 复制一份位图
        bitmap = Bitmap.createBitmap(bitmap);
        // 用完后将缓存清理
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 判断批次号是否存在
     *
     * @param batNo
     * @return true：存在
     */
    public static boolean checkBatNo(String batNo, Class<?> DataClass, String... condition) {
        //扫描的批次号集合
        if (StringUtils.stringisEmpty(batNo).length() > 0) {
            // batNo only decides whether to query; the row filter is the condition varargs, where
            // the first entry is the where clause and later entries are its arguments.
            int count = DataSupport.where(condition).count(DataClass);//按指定条件查询的数量
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断批次号是否存在
     *
     * @param batNo
     * @return true：存在
     */
    public static boolean checkBatNoNull(String batNo, Class<?> DataClass, String... condition) {
        //扫描的批次号集合
        int count = DataSupport.where(condition).count(DataClass);//按指定条件查询的数量
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断批次号是否存在，同时排除相同批次号情况
     *
     * @return true：存在
     */
    public static boolean checkBatNo(String resBatNo, String newBatNo, Class<?> DataClass, String... condition) {
        //扫描的批次号集合
        resBatNo = StringUtils.stringisEmpty(resBatNo).trim();
        newBatNo = StringUtils.stringisEmpty(newBatNo).trim();
        // Keeping a record's own batch number, or entering a blank one, counts as no conflict
        // without a query; " B1" and "B1 " match after trimming.
        if (resBatNo.equals(newBatNo) || newBatNo.length() == 0) {  //相同情况，不存在
            return false;
        }
        int count = DataSupport.where(condition).count(DataClass);//按指定条件查询的数量
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 为了美化输入框的x
     */
    public static void addTextImgBtn(final TextView tv_content, final int resDrawableID, View.OnClickListener listener) {
        tv_content.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //非空
                if (!tv_content.getText().toString().isEmpty()) { //如果内容不为空
                    // Same behavior as the other addTextImgBtn, but with a caller-chosen drawable
                    // resource loaded through the view's Context.
                    Drawable nav_up = tv_content.getContext().getResources().getDrawable(resDrawableID);
                    // 按图片默认的宽度和高度显示
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_content.setCompoundDrawables(null, null, nav_up, null);
                } else { //如果内容为空  drawableRight 为null
                    tv_content.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        tv_content.setOnClickListener(listener);

    }

    /**
     * 缓存一个View成为Bitmap
     *
     * @param v
     * @return
     */
    public static ImageView getCacheImageView(View v, Context context) {
        // A null snapshot propagates as null instead of producing an empty image view.
        Bitmap _bitmap = getCacheBitmap(v);
        if (_bitmap == null) {
            return null;
        }
        MyImageView bit = new MyImageView(context);
        bit.setImageBitmap(_bitmap);
        // A transparent background means only the snapshot's own pixels are visible.
        bit.setBackgroundColor(context.getResources().getColor(com.selvenor.R.color.transparent));
        return bit;
    }

    /**
     * Color, bold and relative size all cover the same [start, end) range; EXCLUSIVE_EXCLUSIVE
     * keeps text later inserted at either edge unstyled, and start == end styles nothing.
     */
    public static SpannableString strSpannable(String str, float size, int color, int start, int end) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(color), // 设置颜色
                start, // 起始位置
                end, // 截至的位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗加大
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        ss.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan span = new RelativeSizeSpan(size); // 字体大小
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体
        return ss;
    }

    /**
     * 从*号处到末尾标注颜色
     *
     * @param textView   设置的textview
     * @param str        设置的字符串
     * @param textRelSize 字体大小
     * @param textColor  字体颜色
     */
    public static SpannableString setTextViewEnd(TextView textView, String str, float textRelSize, int textColor) {
        SpannableString spannableString;
        if (textView != null) {
            try {
                textView.setVisibility(View.VISIBLE);
                if (str.contains("*")) {
                    // "Total*12" gives index 5 and text "Total12", with "12" colored and bold; all
                    // '*' characters are removed, not only the first. The two size spans on that
                    // range compound, so the effective scale is 0.9 times textRelSize.
                    int index = str.indexOf("*");
                    str = str.replace("*", "");
                    spannableString = strSpannable(str, 0.9f, textView.getContext().getResources().getColor(textColor), index, str.length());
                    spannableString.setSpan(new RelativeSizeSpan(textRelSize), index, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
                    textView.setText(spannableString);
                } else {
                    // Without a marker the span range is empty at the end, so the text appears
                    // with no visible styling.
                    spannableString = strSpannable(str, textRelSize, textView.getContext().getResources().getColor(textColor), str.length(), str.length());
                    textView.setText(spannableString);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // The returned value is a plain copy without spans: the star-stripped text, or the
        // original str when textView is null; the styled string exists only on the view.
        return new SpannableString(str);
    }

    /**
     * 两个*号之间设置颜色
     *
     * @param str        设置的字符串
     * @param textRelSize 字体大小
     * @param textColor  字体颜色
     */
    public static SpannableString setTextViewS_E(String str, float textRelSize, int textColor) {
        SpannableString spannableString1;
        try {
            if (str.contains("*")) {
                // "a*bc*d" gives indexStart 1 and lastIndexOf 4; subtracting 1 accounts for the
                // first star being removed. The text becomes "abcd", with color and bold on "bc"
                // and the size span from "b" to the end.
                int indexStart = str.indexOf("*");
                int indexEnd = str.lastIndexOf("*") - 1;
                str = str.replace("*", "");
                // There is no view here, so colors are resolved through the application context.
                spannableString1 = strSpannable(str, 1.0f, MainApplication.getContextObject().getResources().getColor(textColor), indexStart, indexEnd);
                spannableString1.setSpan(new RelativeSizeSpan(textRelSize), indexStart, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
                return spannableString1;
            } else {
                spannableString1 = strSpannable(str, textRelSize, MainApplication.getContextObject().getResources().getColor(textColor), str.length(), str.length());
                return spannableString1;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return new SpannableString(str);
        }
    }

    /**
     * 动画移动
     *
     * @param v            移动的view
     * @param startLocaton 起点
     * @param endLocaton   目标位置
     * @param listener     移动动画监听
     */
    public static synchronized void MoveAnim(final View v, int[] startLocaton, int[] endLocaton, final Activity context, final onAnimationEndListener listener) {
        // The view travels inside a temporary LinearLayout added to the window's decor view, so it
        // can cross any layout; v must not already have a parent, or addView throws. Translation
        // runs from start to end over 400 ms, offset from the layout's own position, while alpha
        // rises from 0.5 to 1.
        final ViewGroup moveViewGroup = (ViewGroup) context.getWindow().getDecorView();
        final LinearLayout moveLinearLayout = new LinearLayout(context);
        moveViewGroup.addView(moveLinearLayout);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(mLayoutParams);

        moveLinearLayout.addView(v);

        TranslateAnimation moveAnimation = new TranslateAnimation(startLocaton[0], endLocaton[0], startLocaton[1], endLocaton[1]);
        moveAnimation.setDuration(400L);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(400L);

        AnimationSet moveAnimationSet = new AnimationSet(true);
        // fillAfter false returns the layout to its start position once the animation ends, just
        // before it is removed.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        moveAnimationSet.addAnimation(alphaAnimation);

        moveLinearLayout.startAnimation(moveAnimationSet);

        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.AnimationStartListner();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 将存放动画的布局从decorView中移除
                new Handler().post(new Runnable() {
                    public void run() {
                        moveViewGroup.removeView(moveLinearLayout);
                    }
                });
                if (listener != null) {
                    listener.AnimationEndListner();
                }
            }
        });
    }

    /**
     * For one MoveAnim call, AnimationStartListner is called before AnimationEndListner.
     */
    public interface onAnimationEndListener {
        void AnimationStartListner();

        void AnimationEndListner();
    }

    public interface onPackingDialog<T extends Packing> {
        void onPackingDialogListener(T packing, DialogController dialog);
    }

    /**
     * 加载背景虚化
     *
     * @param decorView
     * @param
     * @return
     */
    public static Bitmap setBlurBackground(View decorView, Activity activity) {
        Bitmap bitmap = getCacheBitmap(decorView);
        // The snapshot is shrunk to a third per side, so 1080x1920 becomes 360x640; this cuts the
        // blur work and widens the apparent blur when the result is scaled back up.
        Bitmap bitmapWidthHeight = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false);
        Bitmap bitmapBlur = blurBitmap(activity, bitmapWidthHeight, 20);
        return bitmapBlur;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap;
        // From API 17 the RenderScript intrinsic blur is used; on older versions the input bitmap
        // is returned unblurred.
        if (Build.VERSION.SDK_INT >= 17) {
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            //Instantiate a new Renderscript
            RenderScript rs = RenderScript.create(context);
            //Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            // Input and output allocations wrap the two bitmaps; U8_4 matches the four bytes per
            // pixel of ARGB_8888.
            Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
            //Set the radius of the blur
            blurScript.setRadius(radius);
            //Perform the Renderscript
            blurScript.setInput(allIn);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so the 20 used by
            // setBlurBackground fits; copyTo then moves the result from the output allocation back
            // into outBitmap before the context is destroyed.
            blurScript.forEach(allOut);
            //Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap);
            //After finishing everything, we destroy the Renderscript.
            rs.destroy();
        } else {
            // On the pre-17 path the returned bitmap is the same object that was passed in.
            outBitmap = bitmap;
        }
        return outBitmap;

    }

}
