/*
 * Builds a stack of scan-input sections inside a LinearLayout, choosing which to show from eleven
 * boolean XML attributes that all default to false. The constructor reads the flags and inflates
 * the chosen layouts in a fixed order. onFinishInflate then binds a ViewFindHelper to the whole
 * view, and most later calls look children up by id through it. The scan_contenttv flag gates most
 * setters: without that section they do nothing and return this or null. Calls through
 * inputTopHolder need onFinishInflate to have run first.
 */
package com.mibemex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.views.HtmlTextView;
import com.dorlania.R;

public class InputTopUtils extends LinearLayout {
    /**
     * Each flag mirrors the same-named attribute in R.styleable.InputTopUtils and decides whether
     * initView adds the matching section; they are read only in the constructor.
     */
    private boolean scanprocess=false;
    private boolean scanbarcode=false;
    private boolean scanbills=false;
    private boolean scannumerbarcode=false;
    private boolean scanhome=false;
    private boolean warehouse=false;
    private boolean scan_contenttv=false;
    private boolean scan_listview=false;
    private boolean resourcesel=false;
    private boolean sourcetaget=false;
    private boolean baseid=false;
    /**
     * Assigned only in onFinishInflate and null until then.
     */
    private ViewFindHelper inputTopHolder;


    public InputTopUtils(Context context) {
        this(context, null);
    }

    public InputTopUtils(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public InputTopUtils(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.InputTopUtils);
        scanprocess= tArray.getBoolean(R.styleable.InputTopUtils_scanprocess, false);
        scanbarcode=tArray.getBoolean(R.styleable.InputTopUtils_scanbarcode,false);
        scanbills=tArray.getBoolean(R.styleable.InputTopUtils_scanbills,false);
        scannumerbarcode=tArray.getBoolean(R.styleable.InputTopUtils_scannumerbarcode,false);
        scanhome=tArray.getBoolean(R.styleable.InputTopUtils_scanhome,false);
        warehouse=tArray.getBoolean(R.styleable.InputTopUtils_warehouse,false);
        scan_contenttv=tArray.getBoolean(R.styleable.InputTopUtils_scan_contenttv,false);
        scan_listview=tArray.getBoolean(R.styleable.InputTopUtils_scan_listview,false);
        resourcesel=tArray.getBoolean(R.styleable.InputTopUtils_resourcesel,false);
        sourcetaget=tArray.getBoolean(R.styleable.InputTopUtils_sourcetaget,false);
        baseid=tArray.getBoolean(R.styleable.InputTopUtils_baseid,false);
        // recycle hands the TypedArray back for reuse, so it has to come after the last
        // getBoolean.
        tArray.recycle();
        initView();
    }

    protected void initView() {
        // Clears existing children so that a second call rebuilds from the flags instead of
        // appending duplicates.
        this.removeAllViews();
        // Side padding is 3 dp and top padding 1 dp, converted to pixels by DensityUtil; bottom
        // padding is 0 for every section.
        int paddingtop = DensityUtil.dip2px(getContext(), 1);
        int padding = DensityUtil.dip2px(getContext(), 3);

        // Sections are added in this order whatever the attribute order: process, bills, resource
        // selection, base id, source/target, home, warehouse, barcode, number barcode, content
        // text, list.
        if (scanprocess) {
            // Inflating with a null root drops the layout's own root layout params, so addView
            // gives each section this LinearLayout's default params.
            ViewGroup viewgongxu= (ViewGroup) inflate(getContext(), R.layout.gongxu, null);
            viewgongxu.setPadding(padding,paddingtop,padding,0);
            this.addView(viewgongxu);
        }
        if (scanbills) {
            ViewGroup viewscanbills= (ViewGroup) inflate(getContext(), R.layout.scanbills, null);
            viewscanbills.setPadding(padding,paddingtop,padding,0);
            this.addView(viewscanbills);
        }

        if (resourcesel) {
            ViewGroup viewresourcesel= (ViewGroup) inflate(getContext(), R.layout.resourcesel, null);
            viewresourcesel.setPadding(padding,paddingtop,padding,0);
            this.addView(viewresourcesel);
        }

        if (baseid) {
            ViewGroup baseLayout= (ViewGroup) inflate(getContext(), R.layout.baselayout, null);
            baseLayout.setPadding(padding,paddingtop,padding,0);
            this.addView(baseLayout);
        }
        if (sourcetaget) {
            ViewGroup source_targethouse= (ViewGroup) inflate(getContext(), R.layout.source_targethouse, null);
            source_targethouse.setPadding(padding,paddingtop,padding,0);
            this.addView(source_targethouse);
        }
        if (scanhome) {
            ViewGroup viewscanhome= (ViewGroup) inflate(getContext(), R.layout.scanhome, null);
            viewscanhome.setPadding(padding,paddingtop,padding,0);
            this.addView(viewscanhome);
        }
        if (warehouse) {
            ViewGroup viewwarehouse= (ViewGroup) inflate(getContext(), R.layout.warehouse, null);
            viewwarehouse.setPadding(padding,paddingtop,padding,0);
            this.addView(viewwarehouse);
        }

        if (scanbarcode) {
            ViewGroup viewscan_erweima= (ViewGroup) inflate(getContext(), R.layout.scan_erweima, null);
            viewscan_erweima.setPadding(padding,paddingtop,padding,0);
            this.addView(viewscan_erweima);
        }
        if (scannumerbarcode) {
            ViewGroup viewscannumber= (ViewGroup) inflate(getContext(), R.layout.scannumber, null);
            viewscannumber.setPadding(padding,paddingtop,padding,0);
            this.addView(viewscannumber);
        }

        if (scan_contenttv) {
            // The content section is cast to LinearLayout so setGravity can center it; it fills
            // the parent and starts INVISIBLE.
            LinearLayout viewscannumber= (LinearLayout) inflate(getContext(), R.layout.scan_contenttv, null);
            LayoutParams layoutParamscontent=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            viewscannumber.setLayoutParams(layoutParamscontent);
            viewscannumber.setPadding(padding,paddingtop,padding,0);
            viewscannumber.setGravity(Gravity.CENTER);
            viewscannumber.setVisibility(INVISIBLE);
            this.addView(viewscannumber);
        }

        if (scan_listview) {
            ViewGroup viewscannumber= (ViewGroup) inflate(getContext(), R.layout.listview_scan, null);
            // MATCH_PARENT in both directions is set explicitly because the null-root inflate
            // discarded the layout's own size.
            ViewGroup.LayoutParams layoutParamscontent=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            viewscannumber.setLayoutParams(layoutParamscontent);
            viewscannumber.setPadding(padding,paddingtop,padding,0);
            this.addView(viewscannumber);
        }
    }

    /**
     * Finds the id with findViewById across this whole view. Non-null content is set and the
     * TextView made visible; null only clears the text and leaves visibility unchanged. Returns
     * this for chaining, even when nothing was done because the flag is off or the id is 0.
     */
    public InputTopUtils setTextView(int resoucID, String content){
        if (scan_contenttv) {
            if (resoucID!=0) {
                // The id must belong to a TextView in this hierarchy, otherwise the cast or
                // setText throws.
                TextView textView = (TextView) findViewById(resoucID);
                if (content == null) {
                    textView.setText("");
                }else{
                    textView.setText(content);
                    textView.setVisibility(VISIBLE);
                }
            }
        }
        return this;
    }


    /**
     * 设置不可见
     * @param resoucID
     * @return
     */
    public InputTopUtils setViewVisibiGONE(int resoucID){
        if (scan_contenttv) {
            if (resoucID != 0) {
                // Unlike setTextView, a missing view is tolerated here.
                View view = findViewById(resoucID);
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
        }
        return this;
    }

    /**
     * Shows btn_content1 with the given text and returns it; returns null when the content section
     * was not added.
     */
    public Button setBtnContent(String content){
        if (scan_contenttv) {
            Button     textView = (Button) inputTopHolder.getView(R.id.btn_content1);
            textView.setText(content);
            textView.setVisibility(VISIBLE);
            return textView;
        }   return null;
    }

    /**
     * This method is not gated by scan_contenttv. It needs llt_HtmlContent, tv_HtmlContent,
     * tv_HtmlContentRight and llt_Content all present, and swaps the plain content row for the
     * two-part HTML row.
     */
    public HtmlTextView setHtmlContent(String content,String content_right) {
        inputTopHolder.getView(R.id.llt_HtmlContent).setVisibility(VISIBLE);
        HtmlTextView tvHtml = (HtmlTextView) inputTopHolder.getView(R.id.tv_HtmlContent);
        tvHtml.setHtmlText(content);
        HtmlTextView tv_Right = (HtmlTextView) inputTopHolder.getView(R.id.tv_HtmlContentRight);
        tv_Right.setHtmlText(content_right);
        inputTopHolder.getView(R.id.llt_Content).setVisibility(GONE);
        return tvHtml;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML children are added, and the sections from the constructor are already in
        // place, so the helper is bound to the complete hierarchy.
        inputTopHolder =ViewFindHelper.get(getContext(),this);
    }

    public void setClearContentTV(){
        if (scan_contenttv) {
            LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.scan_contentLlt);
            // Only direct children are visited. TextView subclasses such as Button and EditText
            // are cleared too; nested views are not.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View view = linearLayout.getChildAt(i);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setText("");
                }
            }
        }
    }


    /**
     * scan_contenttv 模块显示or 隐藏
     * @param visibility
     * @return
     */
    public LinearLayout setVisibilityContentLLt(int visibility){
        if (scan_contenttv) {
            LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.scan_contentLlt);
            linearLayout.setVisibility(visibility);
            // Making the section visible also applies the content animation through
            // setContentLLtAnimator.
            if (visibility == VISIBLE) {
                InputTopUtils.this.setContentLLtAnimator(null);
            }
            return linearLayout;
        }
        return null;
    }

    //设置模块动画
    public LinearLayout setContentLLtAnimator(Animation animation){
        if (scan_contenttv) {
            LinearLayout linearLayout = (LinearLayout) inputTopHolder.getView(R.id.scan_contentLlt);
            // The layout is handed to UIUtils.setContentAnimation.
            UIUtils.setContentAnimation(linearLayout);
            return linearLayout;
        }
        return null;
    }

    /**
     * 给TextView 添加清除图标 和点击事件
     * @param tv_content
     * @param listener
     */
    public void addTextImgBtn(final TextView tv_content, OnClickListener listener) {
        tv_content.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the text: empty text removes all compound drawables, and any
                // text puts R.drawable.x at the right end.
                if (tv_content.getText().toString().isEmpty()) {
                    tv_content.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable nav_up = InputTopUtils.this.getResources().getDrawable(R.drawable.x);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; with empty bounds the icon would not show.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tv_content.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
        // The listener fires for a tap anywhere on the TextView, not only on the icon.
        tv_content.setOnClickListener(listener);
    }
}
