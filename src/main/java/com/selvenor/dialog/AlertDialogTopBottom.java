/*
 * Sets up a non-cancelable dialog, nine tenths of the window width, from a base layout into which
 * a caller's layout can be inflated, with title and content views that are filled or hidden.
 * Nothing here shows the dialog; toBuilder() exposes the configured builder for that.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;

public class AlertDialogTopBottom {
    protected View viewRoot;
    protected Context mContext;
    protected AlertDialog.Builder builder;

    public AlertDialogTopBottom(Context context, int centeraoutResId) {
        this.mContext = context;
        viewRoot = LayoutInflater.from(context).inflate(R.layout.base_alert_topbtoom, null);
        // -1 means no center layout; otherwise passing the container as parent inflates the layout
        // and attaches it inside llt_CententLayout.
        if (centeraoutResId != -1) {

            LayoutInflater.from(context).inflate(centeraoutResId, (ViewGroup) viewRoot.findViewById(R.id.llt_CententLayout));
        }
        // A 1080 pixel window gives a width of 972; setCancelable(false) is fixed here with no
        // setter to change it.
        builder = new AlertDialog.Builder(context).setWidthAndHeight((DensityUtil.getWindowWidth(context)) * 9 / 10
                , ViewGroup.LayoutParams.WRAP_CONTENT).setCancelable(false)
                .setContentView(viewRoot)
                .addDefaultAnimation()
        ;
    }


    public AlertDialog.Builder toBuilder() {
        return builder;
    }

    /**
     * 设置标题
     *
     * @param text
     * @return
     */
    public AlertDialogTopBottom setTitle(String text) {
        // null hides the title with GONE so it takes no space; the view is found in viewRoot, the
        // same view given to the builder as content.
        if (text == null) {
            this.viewRoot.findViewById(R.id.d_title).setVisibility(View.GONE);
        } else {
            this.builder.setText(R.id.d_title, text);
        }
        return this;
    }

    /**
     * 中间内容
     */
    public AlertDialogTopBottom setContent(String text) {
        // null hides the content view the same way setTitle hides the title.
        if (text == null) {
            this.viewRoot.findViewById(R.id.d_content).setVisibility(View.GONE);
        } else {
            this.builder.setText(R.id.d_content, text);
        }
        return this;
    }


}
