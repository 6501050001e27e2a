/*
 * Builds an iOS-style menu row by inflating menuitem_layout into this RelativeLayout, with a left
 * icon, left text, right text, right icon and checkbox. init reads the MenuItemView XML attributes
 * once to set colors, text sizes, icons, texts and which parts show. It then gives the row the
 * theme's selectable item background for touch feedback. Setters and getters let code change the
 * texts, the left icon size and the checkbox state afterwards.
 */
package com.mibemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.dorlania.R;

/**
 * 仿IOS的列表的菜单项控件
 */
public class MenuItem extends RelativeLayout {

    /**
     * Child views are looked up in init right after inflation, so they exist only if
     * menuitem_layout contains these ids.
     */
    ImageView iconLeft;
    ImageView iconRight;
    TextView menuTextLeft;
    TextView menuTextRight;

    CheckBox menuCheckBox;

    /**
     * Set from the chackeBox attribute in init and used only there to decide whether the checkbox
     * stays visible.
     */
    private boolean checkVis;

    /**
     * Both constructors need attributes and run the same init, so there is no code-only
     * constructor that takes just a Context.
     */
    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Takes height before width, both in dp, and converts each through dip2px. The cast assumes
     * the icon's parent in the inflated layout is a RelativeLayout.
     */
    public void setIconLeftParams(int height, int width) {
        LayoutParams params = (LayoutParams) iconLeft.getLayoutParams();
        params.width=dip2px(width);
        params.height=dip2px(height);
        iconLeft.setLayoutParams(params);
    }

    public ImageView getIconLeft() {
        return iconLeft;
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate attaches the layout to this view, which is why the getView lookups below can
        // find the children.
        inflate(context, R.layout.menuitem_layout, this);
        iconLeft = getView(R.id.icon_left);
        iconRight = getView(R.id.icon_right);
        menuTextLeft = getView(R.id.menu_text_left);
        menuTextRight = getView(R.id.menu_text_right);
        menuCheckBox = getView(R.id.menu_checkbox);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView);

        // The right text defaults to gray and the left text to the black_60_transparent color
        // resource.
        int rightTextColor = ta.getColor(
                R.styleable.MenuItemView_rightTextColor, Color.GRAY);

        int leftTextColor = ta
                .getColor(R.styleable.MenuItemView_leftTextColor, getContext().getResources().getColor(com.selvenor.R.color.black_60_transparent));
        menuTextRight.setTextColor(rightTextColor);
        menuTextLeft.setTextColor(leftTextColor);
        // getDimension returns pixels, and the default 15 is also taken as pixels. px2sp converts
        // the value because setTextSize(float) expects sp.
        float leftTextSize = ta.getDimension(R.styleable.MenuItemView_leftTextSize, 15);
        float rightTextSize = ta.getDimension(R.styleable.MenuItemView_rightTextSize, 15);
        menuTextLeft.setTextSize(DensityUtil.px2sp(this.getContext(), leftTextSize));//设置字体大小
        menuTextRight.setTextSize(DensityUtil.px2sp(this.getContext(), rightTextSize));


        // The left icon defaults to resource 0, which leaves the ImageView without an image.
        int leftIconId = ta.getResourceId(R.styleable.MenuItemView_leftIcon, 0);
        iconLeft.setImageResource(leftIconId);

        int rightIconId = ta.getResourceId(R.styleable.MenuItemView_rightIcon, com.UHF.scan9151.R.drawable.back);
        iconRight.setImageResource(rightIconId);

        String leftText = ta.getString(R.styleable.MenuItemView_leftText);

        if (leftText != null)
            menuTextLeft.setText(leftText);


        final String rightText = ta.getString(R.styleable.MenuItemView_rightText);
        // A missing or empty right text hides the view; setMenuTextRight makes it visible again.
        if (rightText == null || rightText.isEmpty()) {
            menuTextRight.setVisibility(View.GONE);
        } else {
            menuTextRight.setText(rightText);
        }

        checkVis = ta.getBoolean(R.styleable.MenuItemView_chackeBox, false);
        if (!checkVis) {
            menuCheckBox.setVisibility(GONE);
        }

        // The array is recycled before the theme lookup, and nothing is read from ta after this.
        if (ta != null)
            ta.recycle();  // 注意回收

        // 设置点击效果
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id and reads its drawable,
        // giving the row the platform's touch feedback as its background.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        setBackground(drawable);
    }


    public ImageView getIconRight() {
        return iconRight;
    }


    /**
     * 设置右边的提示文字
     */
    public void setMenuTextRight(String menuTextRight) {
        // Visibility is restored because init sets this view to GONE when no rightText attribute
        // was given.
        this.menuTextRight.setVisibility(VISIBLE);
        this.menuTextRight.setText(menuTextRight);
    }

    public CharSequence getMenuTextRight() {
        return this.menuTextRight.getText();
    }

    /**
     * 设置左边的文字
     */
    public void setMenuTextLeft(String menuTextLeft) {
        this.menuTextLeft.setVisibility(VISIBLE);
        this.menuTextLeft.setText(menuTextLeft);
    }

    public CharSequence getMenuTextLeft() {
        return this.menuTextLeft.getText();
    }

    /**
     * This is an unchecked generic cast, so a wrong target type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Converts dp to whole pixels using the display density, truncating the result; for example,
     * 24 dp at density 2.0 gives 48.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sets the checked state and returns the checkbox so callers can attach listeners. It does not
     * change the checkbox's visibility.
     */
    public CheckBox setRightCheckBox(boolean isChk) {
        if (menuCheckBox != null) {
            menuCheckBox.setChecked(isChk);
        }
        return menuCheckBox;
    }

    /**
     * Returns false when the checkbox view was not found.
     */
    public boolean isRightCheckBox() {
        if (menuCheckBox != null) {
            return menuCheckBox.isChecked();
        }
        return false;
    }
}
