/*
 * Shows a dialog holding a list of labelled text fields above a row of bottom buttons, set up
 * through chained setters and then build(). The setters only store a title, adapter, decoration,
 * layout manager, row models and tab models. build() fills in defaults for any of these left
 * unset, shows the dialog, wires the list view and creates one button per tab. Rows are bound
 * either by a caller's WNAdapter or by a default one that renders each EditParams and then hands
 * the row to the DataListener. A bottom button click reports its index, the dialog and the list
 * view to the TabEditBottomItemListener.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogListEdit {

    protected Context mContext;
    protected AlertDialog.Builder builder;
    /**
     * Set only by build(), so it is null before then; tab click callbacks receive it.
     */
    AlertDialog mAlertDialog;
    /**
     * Called by the default row binder after each row is filled, so callers can adjust row views;
     * a caller's adapter from setAdapter() never calls it.
     */
    private DataListener lifeListener;//回调
    /**
     * Looked up in the shown dialog by build(), so it is null until then.
     */
    protected LRecyclerView lRecyclerView;
    protected LRecyclerViewAdapter lRecyclerViewAdapter;//装饰类
    protected RecyclerView.ItemDecoration mDecoration;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Models for the bottom buttons; build() replaces a null or empty list with two defaults.
     */
    private List<BottomTab> listBottomTab;
    /**
     * Handed to the default adapter when build() creates it, so it must be set before build() for
     * rows to appear.
     */
    private List<EditParams> listEditParams;//列表模型
    private TabEditBottomItemListener mTabBottomItemClick;


    public AlertDialogListEdit(Context context) {
        this.mContext = context;
        // Width is four fifths of the window width, multiplied before dividing so integer division
        // loses under one pixel (1080 gives 864); height wraps the content.
        builder = new AlertDialog.Builder(context).setContentView(R.layout.base_list_dilaog)
                .setWidthAndHeight((DensityUtil.getWindowWidth(context)) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addDefaultAnimation();
    }

    public AlertDialogListEdit setAdapter(WNAdapter adapter) {
        // A supplied adapter stops build() from creating the default EditParams adapter, so
        // listEditParams is not bound and the DataListener is not called.
        this.lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        return this;
    }


    public AlertDialog.Builder toBuilder() {
        return builder;
    }

    public LRecyclerViewAdapter toAdapter() {
        return lRecyclerViewAdapter;
    }

    public LRecyclerView toRecyclerView() {
        return lRecyclerView;
    }

    /**
     * Only stored for build() to apply; the returned view is null before build(), and a value set
     * after build() does not reach the list already shown.
     */
    public LRecyclerView setDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.mDecoration = itemDecoration;
        return this.lRecyclerView;
    }

    /**
     * Stored like the decoration; build() falls back to a LinearLayoutManager when this is still
     * null.
     */
    public LRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this.lRecyclerView;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public AlertDialogListEdit setTitle(String title) {
        this.builder.setText(R.id.d_title, title);
        return this;
    }

    public List<EditParams> getListEditParams() {
        return listEditParams;
    }

    /**
     * 设置列表
     *
     * @param listEditParams
     * @return
     */
    public AlertDialogListEdit setListEditParams(List<EditParams> listEditParams) {
        this.listEditParams = listEditParams;
        return this;
    }

    public WNAdapter getInnerAdapter() {
        // Unwraps the adapter that LRecyclerViewAdapter decorates, which needs setAdapter() or
        // build() to have created the wrapper first.
        if (!(this.lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter)) {
            throw new RuntimeException("Adapter转换异常(WNAdapter)");
        }
        return (WNAdapter) this.lRecyclerViewAdapter.getInnerAdapter();
    }

    /**
     * 刷新列表
     *
     * @param list
     * @return
     */
    public AlertDialogListEdit notifyDataSetChanged(List list) {
        // Replaces the inner adapter's data and then notifies the wrapper, because the wrapper is
        // what build() attaches to the list; a non-WNAdapter inner adapter is left as is.
        if (this.lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter) {
            ((WNAdapter) this.lRecyclerViewAdapter.getInnerAdapter()).setmDatas(list);
            this.lRecyclerViewAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * bottom_tab模型集合
     *
     * @param list
     * @return
     */
    public AlertDialogListEdit setListBottomTab(List<BottomTab> list) {
        this.listBottomTab = list;
        return this;
    }

    /**
     * Call after the setters: creates the default adapter if none was set, shows the dialog, then
     * configures the list and bottom buttons on views found in the shown dialog.
     */
    public AlertDialogListEdit build() {
        try {
            if (builder != null) {

                if (lRecyclerViewAdapter == null) {
                    // Default binder: fills the label and field from EditParams, applies its hint
                    // and input type, moves the cursor, then gives the DataListener the holder and
                    // position for further changes.
                    WNAdapter<EditParams> adapter = new WNAdapter<EditParams>(mContext, R.layout.alertdialog_listedit, listEditParams) {
                        @Override
                        public void setData(ViewHolder holder, EditParams data, int pos) {
                            holder.setText(R.id.alert_listEdit_tv, data.getLeftText());
                            holder.setText(R.id.alert_listEdit_edit, data.getText());
                            EditText editText = (EditText) holder.getView(R.id.alert_listEdit_edit);
                            editText.setHint(data.getHideText());
                            editText.setInputType(data.getInputType());
                            // Placing the selection at the text length puts the cursor after the
                            // prefilled value rather than before it.
                            Selection.setSelection(editText.getText(), editText.getText().length());
                            if (AlertDialogListEdit.this.lifeListener != null) {
                                AlertDialogListEdit.this.lifeListener.onViewCreate(holder, pos);
                            }
                        }
                    };
                    lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                }

                // The list view exists only in the shown dialog's content, so it is looked up
                // after show() and the adapter is attached afterwards.
                mAlertDialog = builder.show();
                lRecyclerView = (LRecyclerView) mAlertDialog.getView(R.id.d_RecyclerView);

                if (mDecoration == null) {
                    // Default divider with a height and padding of 1 in a transparent color,
                    // giving rows a small gap with no visible line.
                    mDecoration = new DividerDecoration.Builder(mContext)
                            .setColorResource(android.R.color.transparent).setHeight(1f).setPadding(1f).build();
                }
                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(mContext);
                }

                lRecyclerView.addItemDecoration(mDecoration);
                lRecyclerView.setLayoutManager(layoutManager);
                lRecyclerView.setAdapter(lRecyclerViewAdapter);
                // 关闭加载更多
                lRecyclerView.setLoadMoreEnabled(false);
                // 关闭下拉刷新
                lRecyclerView.setPullRefreshEnabled(false);


                // Default tabs are the two shown labels at positions 0 and 1, both in the resolved
                // ti_blue color value that BottomTab stores.
                if (listBottomTab == null || listBottomTab.size() == 0) {
                    listBottomTab = new ArrayList<>();
                    BottomTab colse = new BottomTab("取消",
                            mContext.getResources().getColor(R.color.ti_blue));
                    BottomTab confim = new BottomTab("确认",
                            mContext.getResources().getColor(R.color.ti_blue));

                    listBottomTab.add(colse);
                    listBottomTab.add(confim);
                }

                LinearLayout linearLayout = (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
                // All buttons share this one params object with weight 1, so each gets an equal
                // weight in tabBottomLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                // i and j advance together, so j is always the tab's index in listBottomTab and is
                // what a click reports. A divider is made each pass but added only after the first
                // and middle buttons: three tabs give button 0, divider, button 1, divider, button
                // 2.
                for (int i = 0, j = 0; i < listBottomTab.size(); i++, j++) {
                    Button button = new Button(mContext);
                    button.setLayoutParams(layoutParams);

                    View view = new View(mContext);
                    view.setBackgroundResource(R.drawable.divider);
                    view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));

                    button.setTypeface(Typeface.DEFAULT_BOLD);

                    // A single tab uses the bottom background and default text size, then
                    // registers its listener and breaks, so the listener call after this chain is
                    // skipped.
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

                    // Reached for every tab when there are two or more, after the button is added.
                    setItemClickListener(button, j);
                }
            }

        } catch (Resources.NotFoundException e) {
            // Only a missing resource such as a color or drawable id is caught; its message is
            // shown in a long toast and this object is still returned.
            e.printStackTrace();
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * Captures only the tab index; the dialog and list view are read from the fields at click
     * time, so they come from the latest build().
     */
    private void setItemClickListener(Button tabView, final int position) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, position, mAlertDialog, lRecyclerView);
                }
            }
        });
    }

    /**
     * Receives the clicked button, its tab index, the shown dialog and its list view; nothing in
     * this class dismisses the dialog on click, so the listener decides that.
     */
    public interface TabEditBottomItemListener {
        void OnTabItemClick(View v, int position, AlertDialog alertDialog, LRecyclerView lRecyclerView);
    }

    public AlertDialogListEdit setOnItemClick(TabEditBottomItemListener onTabItemClick) {
        this.mTabBottomItemClick = onTabItemClick;
        return this;
    }

    public AlertDialogListEdit setDataListener(DataListener lifeListener) {
        this.lifeListener = lifeListener;
        return this;
    }

    /**
     * The hook has an empty default body, so subclasses override it only when they need to touch
     * each row.
     */
    public static abstract class DataListener {
        public void onViewCreate(ViewHolder holder, int pos) {
        }
    }


    /**
     * Model for one row of the default adapter, which reads each field in setData.
     */
    public static class EditParams {
        private String HideText;//提示文本
        private String Text;//输入框文本
        private String LeftText;//左边文本
        /**
         * Passed straight to EditText.setInputType, so it takes android.text.InputType flag
         * values.
         */
        private int InputType;//输入类型

        public EditParams(String hideText, String text, String leftText, int inputType) {
            HideText = hideText;
            Text = text;
            LeftText = leftText;
            InputType = inputType;
        }

        public String getHideText() {
            return HideText;
        }

        public void setHideText(String hideText) {
            HideText = hideText;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getLeftText() {
            return LeftText;
        }

        public void setLeftText(String leftText) {
            LeftText = leftText;
        }

        public int getInputType() {
            return InputType;
        }

        public void setInputType(int inputType) {
            InputType = inputType;
        }
    }

    /**
     * Label and resolved color value for one bottom button; build() applies both to the button it
     * creates.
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
