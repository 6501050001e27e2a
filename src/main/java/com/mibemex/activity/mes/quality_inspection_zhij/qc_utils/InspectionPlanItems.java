/*
 * Shows and edits the inspection items of a quality-check plan in a ListView. refreshData posts
 * mParams to QC_GetProjectItem and resets each returned row's verdict, photo and tool fields, and
 * notifyAdapter binds the rows through the inner adapter. Each row lets the user type a measured
 * value, toggle pass or fail, pick a tool, attach a photo and edit a remark. All of these are
 * written straight back into the shared listData objects that getListData returns. Typed values
 * are judged after an 800 ms pause by a single runnable posted on handler, which then redraws only
 * the edited row. play must be called first, because it stores the request parameters and creates
 * the adapter that setImageUrl, showRemark and showTools rely on.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dialog.AlertDialog;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.QCFinalEdit;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.QInspectionPlanItems;
import com.mibemex.model.QQualityTools;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageShowActivity;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.ExtendedEditText;
import com.mibemex.widget.ToggleButtons;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*测检项目*/
public class InspectionPlanItems implements IQcAdapter<InspectionPlanItems>, IQcManger {
    /**
     * Value field that last gained focus; the scroll listener clears its focus when a drag starts,
     * and losing focus runs that field's pending value check at once.
     */
    private ExtendedEditText editTextEdit;
    /**
     * Rows shown by the list. refreshData replaces this with the server's list object, so
     * notifyAdapter must hand the new reference to the adapter.
     */
    private List<QInspectionPlanItems.ResultDt> listData = new ArrayList<>();
    private Context mContext;
    private ListView mListView;
    private int mLayoutId;
    /**
     * Created by the first notifyAdapter call and null until then. clearData does nothing before
     * it exists, and setImageUrl, showRemark and tool selection must not run before it.
     */
    private InspectionPlanItemsAdapter concessions_LevelAdapter;
    /**
     * Position of the row whose value check was scheduled last; handler message 11 redraws this
     * row.
     */
    private int thisposition;
    /**
     * Request parameters stored by play and sent with every refreshData post.
     */
    private Map<String, String> mParams;
    /**
     * Request code used when opening ImageShowActivity from a row's photo icon.
     */
    public final int TuPianResult = 1116;
    /**
     * Pending debounced value check, shared by all rows; it is set back to null when it runs.
     */
    Runnable runnable;
    /**
     * When true, the next play call refetches even if rows are already loaded; refreshData resets
     * it as soon as a response arrives.
     */
    public boolean refashPlan = false;

    /**
     * Copies the given rows into the current list object instead of adopting the caller's list, so
     * later additions to or removals from that list have no effect here; the view is not refreshed
     * by this call.
     */
    public void setListData(List<QInspectionPlanItems.ResultDt> resultDts) {
        listData.clear();
        listData.addAll(resultDts);
    }

    /**
     * Empties the rows and redraws the list, but only once an adapter exists; before the first
     * notifyAdapter call it leaves listData untouched.
     */
    public void clearData() {
        if (concessions_LevelAdapter != null) {
            listData.clear();
            concessions_LevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Private so that instances come from width; the scroll listener is attached once for each
     * instance.
     */
    private InspectionPlanItems(Context context, ListView mListView) {
        this.mContext = context;
        this.mListView = mListView;
        this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Focus is dropped only when a touch drag begins and QCFinalEdit.positionx
                    // equals 5; other scroll states and values do nothing.
                    if (QCFinalEdit.positionx == 5) {
                        if (editTextEdit != null) {
                            editTextEdit.clearFocus();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Factory for a new instance bound to the given list view; nothing is loaded until play is
     * called.
     */
    public static InspectionPlanItems width(Context context, ListView mListView) {
        return new InspectionPlanItems(context, mListView);
    }

    @Override
    public InspectionPlanItems refreshData() {
        // Old rows are dropped before the request, so listData is empty until a response arrives
        // and stays empty if the request fails.
        listData.clear();
        // Loading dialog keyed by this class name; onClose closes it by the same key.
        DialogContal.dialg58((Activity) mContext, "获取数据中", InspectionPlanItems.class.getName());
        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "QC_GetProjectItem")
                .post()
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            // Cleared before parsing, so it is false after any response, including
                            // one with result code "1" or one whose parsing throws.
                            refashPlan = false;//更新过后置否
                            QInspectionPlanItems zhijianOrder = JSONUtil.parse(s, QInspectionPlanItems.class);
                            // Result code "1" carries an error message; the list is redrawn empty
                            // because listData was cleared above.
                            if ("1".equals(zhijianOrder.getResultCode())) {
                                MsgUtil.alert(zhijianOrder.getResultMsg());
                                notifyAdapter();
                            } else {
                                listData = zhijianOrder.getResultDt();
                                // Each returned row starts unjudged with an empty photo URL, its
                                // tool preset to the row's own goods ID and name, and
                                // ProjectItemID copied from ItemsID. tackPhoto and setImageUrl
                                // rely on these values. A null result list makes this loop throw,
                                // and the catch shows an error dialog.
                                for (QInspectionPlanItems.ResultDt qc : listData) {
                                    qc.setIsOK(MainApplication.def);
                                    qc.setImageURL("");
                                    qc.setToolsID(qc.getGoodsID());
                                    qc.setToolsName(qc.getGdsName());
                                    qc.setProjectItemID(qc.getItemsID());
                                }
                                notifyAdapter();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.ShowAlertDialogErr(mContext, e);
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (e != null) {
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        DialogContal.close58(InspectionPlanItems.class.getName());
                    }
                });
        return this;
    }

    /**
     * Stores the parameters and binds the rows already held, then fetches only when there are none
     * or refashPlan is set. For example, reopening with 12 loaded rows and refashPlan false shows
     * those 12 rows, with their entered values, and sends no request.
     */
    public InspectionPlanItems play(Map<String, String> params) {
        this.mParams = params;
        notifyAdapter();
        if (listData.size()==0||refashPlan){
            refreshData();
        }
        return this;
    }

    public boolean isRefashPlan() {
        return refashPlan;
    }

    public void setRefashPlan(boolean refashPlan) {
        this.refashPlan = refashPlan;
    }

    /***
     *更新数据绑定
     */
    @Override
    public InspectionPlanItems notifyAdapter() {
        // On the first call this creates the adapter. On later calls it reattaches the adapter and
        // hands it the current listData, which refreshData may have replaced with a new list
        // object.
        mLayoutId = R.layout.qc_editfianl_list_item;
        if (concessions_LevelAdapter == null) {
            concessions_LevelAdapter = new InspectionPlanItemsAdapter(mContext, listData, mLayoutId);
            mListView.setAdapter(concessions_LevelAdapter);
        } else {
            mListView.setAdapter(concessions_LevelAdapter);
            concessions_LevelAdapter.setListDatas(listData);
            concessions_LevelAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /***
     *数据获取
     */
    public List<QInspectionPlanItems.ResultDt> getListData() {
        // Returns the live list, not a copy; its rows carry the values, verdicts, tools, photos
        // and remarks the user entered.
        return listData;
    }

    /*检查规则*/
    @Override
    public void checked() {

    }

    /*查询*/
    @Override
    public <T> T serchStr(String selectStr) {
        return null;
    }


    /**
     * Binds one inspection row. Every text, state and listener is set again on each bind because
     * ListView reuses row views across positions.
     */
    public class InspectionPlanItemsAdapter extends CommonAdapter<QInspectionPlanItems.ResultDt> {
        public int selectedPosition = -1;// 选中的位置

        public InspectionPlanItemsAdapter(Context context, List<QInspectionPlanItems.ResultDt> data, int layoutId) {
            super(context, data, layoutId);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * Reads from and writes to the given row object directly, so edits survive scrolling and
         * show through getListData.
         */
        @Override
        public void convert(final ViewHolder holder, final int position, final QInspectionPlanItems.ResultDt good) {
            holder.setText(R.id.test1, good.getChkItemName());//检查项目
            holder.setText(R.id.test2, good.getQC_KPI_Name());//指标名称
            holder.setText(R.id.testtool, good.getToolsName());//工具
            holder.setText(R.id.testtoolid, good.getToolsID());//工具id
            holder.setText(R.id.ivpath, good.getImageURL());//图片路径
            holder.setTextIsEmpty(R.id.indexRemark, good.getProjectItemRemark());


            final ImageView ivphoto = holder.getView(R.id.ivphoto);//相机图片
            final ExtendedEditText editText = (ExtendedEditText) holder.getView(R.id.test3);//测检值
            final ToggleButtons toggleButton = (ToggleButtons) holder.getView(R.id.mTogBtn);
            TextView tvremark = (TextView) holder.getView(R.id.tvremark);//备注
            final TextView texttools = (TextView) holder.getView(R.id.testtool);//工具
            tvremark.setText(StringUtils.stringisEmpty(good.getCheckItemRemark()));


            // The hint shows the reference range. When both limits are numeric they pass through
            // subNumberText first, otherwise they are shown as given, and the hint is blank unless
            // both are non-empty.
            final String upperLimit = StringUtils.stringisEmpty(good.getUpperLimit());
            final String LowerLimit = StringUtils.stringisEmpty(good.getLowerLimit());
            if (StringUtils.isNumeric(upperLimit) && StringUtils.isNumeric(LowerLimit)) {
                String down = StringUtils.subNumberText(LowerLimit);
                String up = StringUtils.subNumberText(upperLimit);
                editText.setHint("参考:" + down + "~" + up);
            } else {
                if (!upperLimit.isEmpty() && !LowerLimit.isEmpty()) {
                    editText.setHint("参考:" + LowerLimit + "~" + upperLimit);
                } else {
                    editText.setHint("");
                }
            }

            // An empty check value is prefilled with the row's support symbol, which is also
            // stored on the row. A stored value is written to the field only when it differs,
            // because setText would fire any attached text watcher and move the cursor.
            if (StringUtils.stringisEmpty(good.getCheckValue()).isEmpty()) {
                editText.setText(good.getSupportSymbol());
                good.setCheckValue(StringUtils.stringisEmpty(good.getSupportSymbol()));
            } else if (!good.getCheckValue().equals(editText.getText().toString())) {
                editText.setText(good.getCheckValue());
            }
            // The toggle mirrors the stored verdict: qualified, unqualified, or the default state
            // for any other value.
            if (Qc_final_main_Activity.qualified.equals(good.getIsOK())) {
                toggleButton.setState(ToggleButtons.getState.SEL);
            } else if (Qc_final_main_Activity.unqualified.equals(good.getIsOK())) {
                toggleButton.setState(ToggleButtons.getState.NOl);
            } else {
                toggleButton.setState(ToggleButtons.getState.DEF);
            }


            // The toggle is locked when both limits are numeric and at least one is non-zero,
            // because the verdict then comes from the typed value. Limits 0 and 0, or any
            // non-numeric limit, leave the choice to the user.
            String down = StringUtils.stringisEmpty(good.getLowerLimit());
            String up = StringUtils.stringisEmpty(good.getUpperLimit());
            if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                if (StringUtils.stringToFloat(down) != 0 || StringUtils.stringToFloat(up) != 0) {
                    toggleButton.setEnabled(false);
                } else {
                    toggleButton.setEnabled(true);
                }
            } else {
                toggleButton.setEnabled(true);
            }
            // These handlers capture this bind's position and row, which is why they are replaced
            // on every bind.
            texttools.setOnClickListener(new View.OnClickListener() {//工具事件
                @Override
                public void onClick(View v) {
                    String projectItemID = good.getProjectItemID();
                    showTools(position, projectItemID, v);
                }
            });
            texttools.setText(StringUtils.stringisEmpty(good.getToolsName()));//工具默认资料


            ivphoto.setOnClickListener(new View.OnClickListener() {//图片事件
                @Override
                public void onClick(View v) {
                    String projectItemID = good.getProjectItemID();
                    tackPhoto(position, projectItemID);
                }
            });
            // Loads the stored photo into the icon, with the camera drawable as placeholder.
            Glide.with(mContext).load(good.getImageURL()).placeholder(R.drawable.tackphoto).into((ImageView) holder.getView(R.id.ivphoto));//图片默认资料


            tvremark.setOnClickListener(new View.OnClickListener() {//备注事件
                @Override
                public void onClick(View v) {
                    String projectItemID = good.getProjectItemID();
                    String defRemark = good.getCheckItemRemark();
                    showRemark(position, projectItemID, defRemark);
                }
            });


            // Manual toggle changes are written to the row at once. With numeric, non-zero limits
            // the toggle is disabled, and the debounced check sets the verdict instead.
            toggleButton.setStateListener(new ToggleButtons.onStateChangeListener() {//状态稍发生变化
                @Override
                public void onStateChangeListener(ToggleButtons.getState state) {
                    if (state == ToggleButtons.getState.SEL) {
                        good.setIsOK(Qc_final_main_Activity.qualified);//是否合格
                    } else if (state == ToggleButtons.getState.NOl) {
                        good.setIsOK(Qc_final_main_Activity.unqualified);//是否合格
                    } else if (state == ToggleButtons.getState.DEF) {
                        good.setIsOK(Qc_final_main_Activity.def);//默认状态
                    }
                }
            });
            // Attaches the focus listener that adds the value watcher only while this field has
            // focus.
            tackPlanItems(holder, position, good, editText, toggleButton);
        }
    }

    /**
     * Created with the looper of the thread that builds this object, so value checks posted from
     * text watchers run on that same thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 11:
                        // Message 11 redraws only the row at thisposition by passing its on-screen
                        // child view back to getView, so the toggle updates without rebuilding the
                        // other rows. The child index is relative to the first visible row.
                        // Message 22 does nothing.
                        View convertView = mListView.getChildAt(thisposition - mListView.getFirstVisiblePosition());
                        mListView.getAdapter().getView(thisposition, convertView, mListView);
                        break;
                    case 22:

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * 检测值输入监听：按最大、最小值判定是否合格
     */
    private void tackPlanItems(final ViewHolder holder, final int position, final QInspectionPlanItems.ResultDt good, final ExtendedEditText editText, final ToggleButtons toggleButton) {
        // Watchers are added only while the field has focus and are all removed when it loses
        // focus, so a recycled field never judges a row it no longer shows.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Remembered so the scroll listener can take focus away from this field.
                editTextEdit = holder.getView(R.id.test3);
                Log.i("焦点", hasFocus + "焦点");
                if (hasFocus) {
                    // A new watcher is added on each focus gain; the previous one was removed when
                    // focus was last lost.
                    editText.addTextChangedListener(new TextWatcherE() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            Log.i("test", "start" + start + "count" + count + "after" + after);
                            // Every edit that removes or inserts characters schedules a check,
                            // including a same-length replacement of one character by another.
                            if (count != 0 || after != 0) {
                                // Debounce: each edit cancels the pending check, so the value is
                                // judged 800 ms after the last edit. There is a single shared
                                // runnable; a field that loses focus runs its pending check at once.
                                if (runnable != null) {
                                    handler.removeCallbacks(runnable);
                                }
                                // The check reads the limits and the field's text when it runs,
                                // not when the edit happened, and stores that text as the check
                                // value before judging.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        runnable = null;
                                        String down = StringUtils.stringisEmpty(good.getLowerLimit());
                                        String up = StringUtils.stringisEmpty(good.getUpperLimit());
                                        String strd = StringUtils.stringisEmpty(editText.getText().toString());
                                        good.setCheckValue(strd);
                                        if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                                            // If both limits are zero there is no range, so the
                                            // verdict comes from the toggle's current state and no
                                            // redraw is requested.
                                            if (StringUtils.stringToFloat(down) == 0 && StringUtils.stringToFloat(up) == 0) {
                                                if (toggleButton != null) {
                                                    if (toggleButton.getState() == ToggleButtons.getState.SEL) {
                                                        good.setIsOK(Qc_final_main_Activity.qualified);
                                                    } else if (toggleButton.getState() == ToggleButtons.getState.NOl) {
                                                        good.setIsOK(Qc_final_main_Activity.unqualified);
                                                    } else if (toggleButton.getState() == ToggleButtons.getState.DEF) {
                                                        good.setIsOK(Qc_final_main_Activity.def);
                                                    }
                                                }
                                                handler.sendEmptyMessage(22);
                                            } else {
                                                // Inclusive range check. With limits 1.5 and 3.0,
                                                // both 1.5 and 3.0 are qualified, 3.01 is
                                                // unqualified, and a non-numeric entry such as "abc"
                                                // is unqualified. If parsing fails even though
                                                // isNumeric passed, the verdict is left unchanged
                                                // and an error dialog names the text.
                                                if (StringUtils.isNumeric(strd)) {
                                                    try {
                                                        double checkNum = Double.parseDouble(strd);
                                                        double downstr = Double.parseDouble(down);
                                                        double upstr = Double.parseDouble(up);

                                                        if (upstr >= checkNum && checkNum >= downstr) {
                                                            good.setIsOK(Qc_final_main_Activity.qualified);
                                                        } else {
                                                            good.setIsOK(Qc_final_main_Activity.unqualified);
                                                        }
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                        DialogUtil.ShowAlertDialogErr(mContext, "字符" + strd + "输入错误:" + e.getLocalizedMessage());
                                                    }
                                                } else {
                                                    good.setIsOK(Qc_final_main_Activity.unqualified);
                                                }
                                                // The row is redrawn so the locked toggle shows the
                                                // computed verdict.
                                                handler.sendEmptyMessage(11);
                                            }
                                        } else {
                                            // If either limit is non-numeric, the verdict follows
                                            // the toggle, just as with zero limits.
                                            if (toggleButton != null) {
                                                if (toggleButton.getState() == ToggleButtons.getState.SEL) {
                                                    good.setIsOK(Qc_final_main_Activity.qualified);
                                                } else if (toggleButton.getState() == ToggleButtons.getState.NOl) {
                                                    good.setIsOK(Qc_final_main_Activity.unqualified);
                                                } else if (toggleButton.getState() == ToggleButtons.getState.DEF) {
                                                    good.setIsOK(Qc_final_main_Activity.def);
                                                }
                                            }
                                            handler.sendEmptyMessage(22);
                                        }
                                    }
                                };
                                // Recorded so that handler message 11 knows which row to redraw.
                                thisposition = position;
                                handler.postDelayed(runnable, 800);
                            }
                        }
                    });
                } else {
                    // Losing focus runs the pending check now instead of waiting, so the last
                    // typed value is judged before focus moves on.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                        runnable.run();
                    }
                    editText.clearTextChangedListeners();//取消Editview上的所以手动设置的监听，以达到不影响其他控件的目的
                }
            }
        });
    }

    /**
     * Opens ImageShowActivity in capture mode when the row has no photo, or in viewing mode with
     * the current URL; the row's ProjectItemID is passed in both modes. The row's image URL must
     * not be null here, which refreshData ensures by setting it to an empty string.
     */
    private void tackPhoto(int positionx, String projectItemID) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        QInspectionPlanItems.ResultDt good = listData.get(positionx);
        if (good.getImageURL().trim().equals("")) {
            stringStringHashMap.put("photo", "photo");
            stringStringHashMap.put("projectitmeid", good.getProjectItemID());
        } else {
            stringStringHashMap.put("photo", "see");
            stringStringHashMap.put("ImageURL", good.getImageURL());
            stringStringHashMap.put("projectitmeid", good.getProjectItemID());
        }
        NavigatorUtil.openActivityforResult(mContext, ImageShowActivity.class, stringStringHashMap, TuPianResult);

    }

    /***
     * 照相回传
     */
    public List<QInspectionPlanItems.ResultDt> setImageUrl(String projectItemID, String imageUrl) {
        // Sets the URL on every row with the given ProjectItemID, so rows that share an ID all get
        // the photo, and an ID with no match changes nothing. The adapter must already exist.
        for (QInspectionPlanItems.ResultDt resultDt : listData) {
            if (resultDt.getProjectItemID().equals(projectItemID)) {
                resultDt.setImageURL(imageUrl);
            }
        }
        concessions_LevelAdapter.notifyDataSetChanged();
        return listData;
    }


    /**
     * Opens the remark dialog filled with the current remark and stores the entered text on the
     * row at the bound position.
     */
    private void showRemark(final int positionx, String projectItemID, String defRemark) {
        DialogUtil.dialogRemark((Activity) mContext, defRemark, new DialogUtil.onRemarkTextClick() {
            @Override
            public void onRemarkListener(View view, String text) {
                listData.get(positionx).setCheckItemRemark(text);
                concessions_LevelAdapter.notifyDataSetChanged();
            }
        }).show();
    }


    //工具事件
    private void showTools(final int positionx, String projectItemID, final View v) {
        // Tools are requested with the current computer ID and user code. The chosen tool's goods
        // ID and name replace the row's tool fields and the list is redrawn. The dialog opens only
        // when ClickUtils.isFastClick returns true.
        HashMap<String, String> stateMap = new HashMap<>();
        stateMap.put("CompID", SystemFields.mComputer.getComputerID());
        stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        QualityTools.width(mContext)
                .play(stateMap, new QualityTools.ONQualityTools() {
                    @Override
                    public void OnToolsListData(List<QQualityTools.ResultDt> resultDtList) {
                        if (ClickUtils.isFastClick()) {
                            new DisplayListDialog(mContext, resultDtList, "QcUtils")
                                    .addBottom(null, "取消")
                                    .setD_title("质检工具")
                                    .setDisplayField("QcUtils")
                                    .setAdapterListener(new DisplayListDialog.ListDialogClickListener<QQualityTools.ResultDt>() {
                                        @Override
                                        public void onItemClick(View view, QQualityTools.ResultDt umodel, int position, AlertDialog dialog) {
                                            super.onItemClick(view, umodel, position, dialog);
                                            listData.get(positionx).setToolsID(umodel.getGoodsID());
                                            listData.get(positionx).setToolsName(umodel.getGdsName());
                                            concessions_LevelAdapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });

    }
}
