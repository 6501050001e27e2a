/*
 * Shows a tip dialog with a title, a content text and an optional row of bottom buttons. Setters
 * write the title and content through the builder and store tab labels. build() applies the
 * cancelable flag and shows the dialog; if tabs exist it adds one button per label to
 * tabBottomLayout, otherwise it hides the bottom line and the empty tab area. A button click
 * reports its index and the shown dialog to the TabBottomItemListener.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogTip {

    /**
     * Set by build(), so it is null until then; tab click callbacks receive it.
     */
    private AlertDialog mAlertDialog;
    protected Context mContext;//上下文
    protected AlertDialog.Builder builder;
    private List<BottomTab> listBottomTab;//底部文本

    /**
     * Applied in build() before show(); no method here changes it, so these dialogs stay
     * cancelable.
     */
    private boolean mCancelable = true;//默认为true
    private TabBottomItemListener mTabBottomItemClick;

    public AlertDialogTip(Context context) {
        this.mContext = context;
        // Width is four fifths of the window width (1080 gives 864); height wraps the content.
        builder = new AlertDialog.Builder(context).setWidthAndHeight((DensityUtil.getWindowWidth(context)) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(R.layout.base_tip_dilaog).addDefaultAnimation();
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
    public AlertDialogTip setTitle(String text) {
        this.builder.setText(R.id.d_title, text);
        return this;
    }

    /**
     * bottom_tab模型集合
     *
     * @param tabStr
     * @return
     */
    public AlertDialogTip setListBottomTab(String... tabStr) {
        // Only the first call builds the list; later calls change nothing because the list is
        // already non-null. Each label gets the resolved ti_blue color, and passing no labels
        // leaves an empty list, which build() treats as no tabs.
        if (listBottomTab == null) {
            listBottomTab = new ArrayList<>();
            for (String str : tabStr) {
                BottomTab temp = new BottomTab(str,
                        mContext.getResources().getColor(R.color.ti_blue));
                listBottomTab.add(temp);
            }
        }
        return this;
    }

    /**
     * 中间内容
     */
    public AlertDialogTip setContent(String text) {
        this.builder.setText(R.id.d_content, text);
        return this;
    }


    public AlertDialogTip build() {
        if (builder != null) {
            builder.setCancelable(mCancelable);
            mAlertDialog = builder.show();
            // With no tabs the line and tab area become INVISIBLE, so they still take their layout
            // space.
            if (listBottomTab == null || listBottomTab.size() == 0) {
                mAlertDialog.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
                mAlertDialog.getView(R.id.tab_NullView).setVisibility(View.INVISIBLE);
            } else {
                LinearLayout linearLayout = (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;

                // i and j are always equal and j is the index reported on click. Dividers follow
                // the first and middle buttons only, so two tabs give button 0, divider, button 1.
                for (int i = 0, j = 0; i < listBottomTab.size(); i++, j++) {
                    Button button = new Button(mContext);
                    button.setLayoutParams(layoutParams);

                    View view = new View(mContext);
                    view.setBackgroundResource(R.drawable.divider);
                    view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));

                    button.setTypeface(Typeface.DEFAULT_BOLD);

                    // A single tab uses the bottom background at default text size and breaks
                    // right after setting its listener, so it is registered once.
                    if (listBottomTab.size() == 1) {
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_bottom);
                        linearLayout.addView(button);
                        setItemClickListener(button, j);
                        break;
                    } else if (i == 0) {
                        //第一个
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_left);
                        linearLayout.addView(button);
                        linearLayout.addView(view);
                    } else if (i == listBottomTab.size() - 1) {
                        //最后一个
                        button.setTextSize(16);
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_right);
                        linearLayout.addView(button);
                    } else {
                        //中间
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setBackgroundResource(R.drawable.btn_def_center);
                        linearLayout.addView(button);
                        linearLayout.addView(view);
                    }

                    setItemClickListener(button, j);
                }
            }
        }
        return this;
    }

    /**
     * The dialog is read from the field at click time, so it is the one shown by the latest
     * build().
     */
    private void setItemClickListener(Button tabView, final int position) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, position, mAlertDialog);
                }
            }
        });
    }

    public interface TabBottomItemListener {
        void OnTabItemClick(View v, int position, AlertDialog alertDialog);
    }

    public AlertDialogTip setOnItemClick(TabBottomItemListener onTabItemClick) {
        this.mTabBottomItemClick = onTabItemClick;
        return this;
    }

    /**
     * Holds the same label and color value as AlertDialogListEdit.BottomTab but is a separate
     * type.
     */
    public static class BottomTab {
        private String Text;
        private int textColor;//文字颜色

        public BottomTab(String text, int textColor) {
            this.Text = text;
            this.textColor = textColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            this.Text = text;
        }
    }


}
