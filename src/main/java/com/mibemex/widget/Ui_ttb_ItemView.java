/*
 * Reusable row of a label, a second text view and a button on a background layout, configured from
 * XML attributes. The constructor inflates the layout into this FrameLayout, binds the views,
 * applies attribute text, hint and background, then attaches a watcher that shows a clear icon
 * while the second text is non-empty. Clicks on the three views arrive at onViewClicked and go to
 * the registered UI_ItemClick; bindings are released on detach and restored on attach when needed.
 */
package com.mibemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvenor.utils.DensityUtil;
import com.mibemex.tool.TextWatcherE;
import com.dorlania.R;
import com.noober.background.drawable.DrawableCreator;

public class Ui_ttb_ItemView extends FrameLayout {
    @BindView(R.id.util_ttb_t)
    TextView utilTtbT;
    @BindView(R.id.util_ttb_tt)
    TextView utilTtbTt;
    @BindView(R.id.util_ttb_ttb)
    Button utilTtbTtb;
    @BindView(R.id.util_ttb_layout)
    LinearLayout utilTtbLayout;
    private int ui_ttb_Layout_Bg;
    private String uiStr_t;
    private String uiStr_tt;
    private String uiStr_tt_hideText;
    private String uiStr_ttb;
    private Unbinder unbinder;
    public Ui_ttb_ItemView(@NonNull Context context) {
        this(context,null);
    }

    public Ui_ttb_ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public Ui_ttb_ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.util_ui_ttb, this);
        // Binding must follow the inflate call, since the bound ids live in the just-inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ui_ttb_ItemView);
        // Attributes are read by position in the Ui_ttb_ItemView styleable array: 0 background, 1
        // first text, 2 second text, 3 hint, 4 button text. The background falls back to
        // circle_tips_bg when unset.
        uiStr_t = typedArray.getString(1);
        uiStr_tt = typedArray.getString(2);
        uiStr_tt_hideText = typedArray.getString(3);
        uiStr_ttb = typedArray.getString(4);
        ui_ttb_Layout_Bg = typedArray.getResourceId(0, R.drawable.circle_tips_bg);
        typedArray.recycle();
        setTtbLtt(uiStr_tt);
        setTtbLt(uiStr_t);
        setTtbLayout(ui_ttb_Layout_Bg);
        // The button keeps its layout text unless a non-empty value is given, and the hint is
        // applied only when present.
        if (null != uiStr_ttb && !uiStr_ttb.isEmpty()) {
            setTtbLttb(uiStr_ttb);
        }
        if (uiStr_tt_hideText != null) {
            if (null != utilTtbTt) {
                utilTtbTt.setHint(uiStr_tt_hideText);
            }
        }
        this.addX();
    }
    /**
     * 设置第一个文本
     */
    public void setTtbLt(String text) {
        utilTtbT.setText(text);
    }

    /**
     * 设置第二个文本
     */
    public void setTtbLtt(String text) {
        utilTtbTt.setText(text);
    }

    /**
     * 设置第二个文本提示
     */
    public void setTtbLttHint(String text) {
        utilTtbTt.setHint(text);
    }

    /**
     * 设置第三个按钮文字
     */
    public void setTtbLttb(String text) {
        utilTtbTtb.setText(text);
    }

    /**
     * 背景
     */
    public void setTtbLayout(int drawableId) {
        // A 0 id leaves the current background in place.
        if (drawableId != 0) {
            utilTtbLayout.setBackgroundResource(drawableId);
        }
    }

    /**
     * 设置第三个按钮颜色
     * @param pressedColor
     * @param unPressedColor
     */
    public void setTbbLttbColor(int pressedColor, int unPressedColor) {
        // Both arguments are color resource ids resolved with getColor; the corners use a 3dp
        // radius converted to pixels, and the normal fill is ti_blue.
        int d = DensityUtil.dip2px(getContext(), 3);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(0, d, 0, d)
                .setSolidColor(getResources().getColor(R.color.ti_blue))
                .setPressedSolidColor(getResources().getColor(pressedColor), getResources().getColor(unPressedColor))
                .build();
        utilTtbTtb.setBackground(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds after a detach cleared the fields, so the setters work again once the view
        // returns to a window.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the views and click listeners bound in the constructor. The bound fields are
        // null afterwards until the view is attached again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public interface UI_ItemClick {
        void onClick(View view);
    }

    /**
     * text内容增加或减少文字时候显示隐藏X
     */
    private Ui_ttb_ItemView addX() {
        utilTtbTt.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the view's full text rather than s; when empty the compound drawables are
                // cleared, otherwise the x drawable goes in the right-hand slot.
                if (utilTtbTt.getText().toString().isEmpty()) {
                    utilTtbTt.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable nav_up = getResources().getDrawable(R.drawable.x);
                    //setBounds一定不能丢，不然不显示x
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    utilTtbTt.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
        return this;
    }

    private UI_ItemClick click;

    public Ui_ttb_ItemView setUI_ItemClick(UI_ItemClick click) {
        this.click = click;
        return this;
    }

    @OnClick({R.id.util_ttb_t, R.id.util_ttb_tt, R.id.util_ttb_ttb})
    public void onViewClicked(View view) {
        // A registered UI_ItemClick takes every click; without one the switch below does nothing
        // for any of the three ids.
        if (click != null) {
            click.onClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.util_ttb_t:
                break;
            case R.id.util_ttb_tt:
                break;
            case R.id.util_ttb_ttb:
                break;
        }
    }
}
