/*
 * A vertical title bar that inflates one of two layouts, chosen by a styled integer attribute, and
 * fills its title, content and button text from XML attributes. An optional extra layout resource
 * is inflated and appended after that content. The chained setters update both the cached text and
 * the bound views, so they rely on the constructor having found those views. addTextImgBtn makes
 * the content text show a right-hand drawable only while it holds text, and makes that text
 * clickable.
 */
package com.mibemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.TextWatcherE;

public class BaseTitleBar extends LinearLayout {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_content_Price;
    private Button btnClick;

    private CharSequence leftTextTile, centerTextTitle, centerTextTitlePrice, rightBtnTitle;
    private int addLayout;

    public BaseTitleBar(Context context) {
        this(context, null);
    }


    public BaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any exception during setup is printed and reported through DialogUtil.ShowAlertDialogErr
     * instead of being thrown to the caller or inflater.
     */
    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            setOrientation(VERTICAL);
            setShowDividers(SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(getResources().getDrawable(R.drawable.divider_trans));
            // The one-dp divider padding is converted to pixels for the current screen density.
            setDividerPadding(DensityUtil.dip2px(getContext(), 1));
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dorlania.R.styleable.BaseTitleBar);

            // Styleable indices: 0 = added layout, 1 = layout type, 2 = center text, 4 = left text, 5 = button text
            int typeLayout = typedArray.getInt(1, 1);
            leftTextTile = typedArray.getString(4);
            centerTextTitle = typedArray.getString(2);
            rightBtnTitle = typedArray.getString(5);
            // A resource id of 0 means no extra layout was given, which is what the check below
            // relies on.
            addLayout = typedArray.getResourceId(0, 0);
            // The layout type defaults to 1 when the attribute is absent; values other than 1 or 2
            // inflate no layout and bind no views.
            if (typeLayout == 1) {
                // Inflating with this bar as root attaches the children directly, so the
                // findViewById calls that follow search inside this bar.
                ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(com.dorlania.R.layout.base_title_bar, this);
                tv_title = (TextView) findViewById(com.dorlania.R.id.tv_title);
                tv_content = (TextView) findViewById(com.dorlania.R.id.tv_content);
                btnClick = (Button) findViewById(com.dorlania.R.id.btn_click);
            } else if (typeLayout == 2) {
                ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(com.dorlania.R.layout.base_title_bar2, this);
                centerTextTitlePrice = typedArray.getString(2);
                tv_title = (TextView) findViewById(com.dorlania.R.id.tv_title);
                tv_content = (TextView) findViewById(com.dorlania.R.id.tv_content);
                tv_content_Price = (TextView) findViewById(com.dorlania.R.id.tv_contentprice);
                btnClick = (Button) findViewById(com.dorlania.R.id.btn_click);
            }
            if (addLayout != 0) {
                // With no parent passed, the root layout attributes of this resource are not
                // applied, and addView gives it default LinearLayout parameters, placing it last.
                View view = LayoutInflater.from(getContext()).inflate(addLayout, null);
                addView(view);
            }
            // Recycled only after the last attribute read, since the typed array cannot be used
            // afterwards.
            typedArray.recycle();

            // Attributes that are missing come back as null, which these TextViews show as empty
            // text.
            tv_title.setText(leftTextTile);
            tv_content.setText(centerTextTitle);
            btnClick.setText(rightBtnTitle);

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getContext(), e);
        }

    }

    public BaseTitleBar setLeftTextTile(CharSequence leftTextTile) {
        this.leftTextTile = leftTextTile;
        tv_title.setText(leftTextTile);
        return this;
    }

    public BaseTitleBar setCenterTextTitle(CharSequence centerTextTitle) {
        this.centerTextTitle = centerTextTitle;
        tv_content.setText(centerTextTitle);
        return this;
    }

    /**
     * Stores the text in centerTextTitle and shows it in tv_content_Price, which only layout type
     * 2 binds.
     */
    public BaseTitleBar setCenterTextTitlePrice(CharSequence centerTextTitle) {
        this.centerTextTitle = centerTextTitle;
        tv_content_Price.setText(centerTextTitle);
        return this;
    }

    public BaseTitleBar setRightBtnTitle(CharSequence rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
        btnClick.setText(rightBtnTitle);
        return this;
    }

    /**
     * A null listener is ignored, so the button keeps whatever listener it had before.
     */
    public BaseTitleBar setbtnClick(OnClickListener listener) {
        if (listener != null) {
            btnClick.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The id must name a TextView anywhere inside this bar, including inside the added layout.
     */
    public BaseTitleBar setText(int resID, CharSequence text) {
        TextView tv = (TextView) findViewById(resID);
        tv.setText(text);
        return this;
    }

    /**
     * Each call adds another watcher, and the drawable only changes on the next text change, so
     * text already set keeps its current drawables.
     */
    public BaseTitleBar addTextImgBtn(final int resDrawableID, OnClickListener listener) {
        tv_content.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_content.getText().toString().isEmpty()) {
                    tv_content.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable nav_up = getResources().getDrawable(resDrawableID);
                    // setCompoundDrawables draws the drawable with its own bounds, so they are set
                    // here to its minimum size; otherwise nothing would show.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_content.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
        tv_content.setOnClickListener(listener);
        return this;
    }

    /**
     * Works the same as the overload above, but always uses the fixed drawable x.
     */
    public BaseTitleBar addTextImgBtn(OnClickListener listener) {
        tv_content.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_content.getText().toString().isEmpty()) {
                    tv_content.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable nav_up = getResources().getDrawable(com.dorlania.R.drawable.x);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_content.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
        tv_content.setOnClickListener(listener);
        return this;
    }


}
