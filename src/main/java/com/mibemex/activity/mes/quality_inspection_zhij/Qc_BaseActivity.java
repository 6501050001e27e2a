/*
 * Builds a shared two-pane quality-inspection screen: a left list of items and a right list of
 * inspection data, each driven by an adapter that subclasses supply and refill. The three buttons
 * and the photo, remark and text-edit helpers do no work themselves; they call empty hooks
 * (onSaveClcik, onFangAn, onLeftLog, onProjectListItem, itemPhoto, itemRearmk,
 * editTextItemToString) that subclasses override. Edits to ExtendedEditText fields are debounced
 * through one shared runnable and handler. A text change schedules the runnable 800 ms later, it
 * sends a message, and the handler reads the field's tags and calls editTextItemToString. Photo
 * capture or viewing goes through ImageShowActivity with request code TuPianResult, and the result
 * returns through onActivityResult to itemPhoto.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibemex.model.ProjectList;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageShowActivity;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.ExtendedEditText;
import com.mibemex.widget.SlideCutListView;
import com.dorlania.R;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: Qc_BaseActivity
 *
 * @Description: 质检 基础类
 */
public abstract class Qc_BaseActivity<T> extends BaseNetActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //左边待质检物品清单
    protected ListView left_lv;
    /**
     * Only initLeftAdapter sets this; checkLeftPosition uses it to mark the selected row, so it
     * stays null until that call.
     */
    private LeftAdapter leftAdapter;

    //左边布局
    protected LinearLayout leftllt;
    //右边质检数据清单
    protected ListView right_lv;
    /**
     * Only initRightAdapter sets this; notifyRightAdapter does not change it.
     */
    public RightAdapter rightAdapter;
    //条码编号
    protected EditText edtscan;
    //质检结果第1行 名称
    protected TextView right_tip;
    protected TextView btn_seelog;
    protected TextView btn_seelcf;
    protected TextView btn_lcf;
    protected String str = "";
    /**
     * Trimmed filter text from the popup search box; OnConvert reads it to highlight matches, and
     * it carries over from one popup to the next.
     */
    String textStr = "";

    //当前的检查方案ID
    protected String FangAnID = "";

    /**
     * Request code for ImageShowActivity, started by tackPhoto and matched in onActivityResult.
     */
    public final int TuPianResult = 1116;

    /**
     * @return int    返回类型
     * @Title: getContentView
     * @Description: 布局ID
     */
    @Override
    protected int getContentView() {
        // Returns 0 because the layout is set directly in createContentView.
        return 0;
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // initListener dereferences left_lv, right_lv and the three buttons, so these IDs must
        // exist in tal_edit and this must run before it.
        setContentView(R.layout.tal_edit);
        leftllt = (LinearLayout) findViewById(R.id.leftllt);
        left_lv = (ListView) findViewById(R.id.left_lv);
        right_lv = (ListView) findViewById(R.id.right_lv);
        edtscan = (EditText) findViewById(R.id.edtscan);
        right_tip = (TextView) findViewById(R.id.right_tip);
        btn_seelog = (TextView) findViewById(R.id.btn_seelog);
        btn_seelcf = (TextView) findViewById(R.id.btn_seelcf);
        btn_lcf = (TextView) findViewById(R.id.btn_lcf);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * A null adapter is ignored and the previous one stays attached; a non-null one is also stored
     * so checkLeftPosition can update selection.
     */
    protected <T> void initLeftAdapter(LeftAdapter leftadapter) {
        if (leftadapter != null) {
            leftAdapter = leftadapter;
            left_lv.setAdapter(leftadapter);
        }
    }

    protected <T extends IQcCheck> void initRightAdapter(RightAdapter rightadapter) {
        if (rightadapter != null) {
            rightAdapter = rightadapter;
            right_lv.setAdapter(rightadapter);
        }
    }

    /**
     * Reattaches the given adapter before replacing its data, so passing a different adapter swaps
     * the list's adapter, while leftAdapter still points to the one from initLeftAdapter.
     */
    protected <T> void notifyLeftAdapter(LeftAdapter leftadapter, List<T> list) {
        if (leftadapter != null) {
            left_lv.setAdapter(leftadapter);
            leftadapter.setListDatas(list);
            leftadapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as notifyLeftAdapter for right_lv, and it also leaves rightAdapter unchanged.
     */
    protected <T> void notifyRightAdapter(RightAdapter rightadapter, List<T> list) {
        if (rightadapter != null) {
            right_lv.setAdapter(rightadapter);
            rightadapter.setListDatas(list);
            rightadapter.notifyDataSetChanged();
        }
    }


    protected void onSaveClcik() {

    }

    protected void onFangAn() {

    }

    protected void onLeftLog() {

    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in initListener route here.
        switch (v.getId()) {
            case R.id.btn_lcf://保存
                onSaveClcik();
                break;
            case R.id.btn_seelcf://方案
                onFangAn();
                break;
            case R.id.btn_seelog:
                onLeftLog();
                break;

        }
    }


    /**
     * The left list's listener is replaced in initListener, so from the views wired here only
     * right_lv clicks arrive; both branches are empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (view.getParent() == left_lv) {
            //左侧lv 点击事件
        } else if (view.getParent() == right_lv) {//右侧lv 点击事件
        }

    }

    /**
     * 点击RightTip 事件
     */
    @Override
    public void onRightOnclick() {

    }


    @Override
    protected void initListener() {
        super.initListener();

        // The anonymous listener set just below replaces this one, so left-list taps go to
        // checkLeftPosition instead of onItemClick.
        left_lv.setOnItemClickListener(this);
        right_lv.setOnItemClickListener(this);

        btn_seelog.setOnClickListener(this);
        btn_seelcf.setOnClickListener(this);
        btn_lcf.setOnClickListener(this);
        //左边lv 点击
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subclasses can override checkLeftPosition to react to a left-row tap.
                checkLeftPosition(parent, view, position, id);
            }
        });
    }

    /**
     * parent, view and id are not read here, and checkLeftPosition(int) passes null for both
     * views, so overrides must accept nulls.
     */
    public void checkLeftPosition(AdapterView<?> parent, View view, int position, long id) {

        if (leftAdapter != null) {
            leftAdapter.setSelectedPosition(position);
            leftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects a row from code, with the same highlight effect as a tap.
     */
    public void checkLeftPosition(int position) {
        checkLeftPosition(null, null, position, 0);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast requires the base class to return a HashMap; any other Map type throws
        // ClassCastException.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // The base handling runs first, then every failed request shows its message.
        super.endPostErr(flag, object, resultMsg);
        MsgUtil.alert(resultMsg);
    }

    /**
     * 公用的清单弹出，泛型继承
     *
     * @param title
     * @param progectList
     * @param <T>
     */
    protected <T extends ProjectList> void showPOPlistview(String title, final List<T> progectList) {

        // The copy is the filtered view: onAdapter refills it and item clicks index into it, so a
        // tapped position maps to the filtered list shown.
        final List<T> progectnewList = new ArrayList<>();
        progectnewList.addAll(progectList);

        // The popup starts with the full list; only typing in the search box switches it to
        // progectnewList.
        DialogUtil.showListPOP(this, title, progectList, R.layout.listview_items, new DialogUtil.onListViewPOP<T>() {
            @Override
            public void OnListView(ListView listView, final PopupWindow dialog) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With filter "ab" over names [x, ab, abc], tapping position 0 selects
                        // "ab", not "x".
                        onProjectListItem(progectnewList.get(position));
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // The popup's list must be a SlideCutListView or this cast throws; the remove
                // callback does nothing, so a swipe leaves progectnewList unchanged.
                SlideCutListView sliceListView = (SlideCutListView) listView;
                sliceListView.setRemoveListener(new SlideCutListView.RemoveListener() {
                    @Override
                    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                    }
                });
            }

            @Override
            public void OnConvert(ViewHolder helper, int position, T item, PopupWindow dialog) {
                //这里默认取Text属性显示，其他属性需要时候请手动开启
                SearchUtils.TextChangeColor(helper.getTextView(R.id.text1),
                        item.getProjectName(),
                        textStr);
            }

            @Override
            public void onAdapter(DialogUtil.DialogAdapterPoP adapterPoP, ListView listView, String str) {
                // Typing " ab " gives textStr "ab", and only names containing "ab"
                // (case-sensitive) remain; an empty filter keeps every item because contains("")
                // is true.
                textStr = str.trim();
                progectnewList.clear();
                for (T t : progectList) {
                    if (t.getProjectName().contains(textStr)) {
                        progectnewList.add(t);
                    }
                }
                adapterPoP.setListDatas(progectnewList);
                adapterPoP.notifyDataSetChanged();
            }

            @Override
            public void OnDialogView(View v, PopupWindow dialog) {
                // Hides the confirm button and divider and shows the search box, so a tap alone
                // picks an item.
                v.findViewById(R.id.dialog_tv_enter).setVisibility(View.GONE);
                v.findViewById(R.id.img_line).setVisibility(View.GONE);
                ((ClearEditText) v.findViewById(R.id.etSerch)).setVisibility(View.VISIBLE);
            }
        }).showAtLocation(left_lv, Gravity.CENTER, 0, 0);
    }

    /***
     * 终端项目的 清单点击事件。
     *
     * @param projectList
     * @param <T>
     */
    public <T extends ProjectList> void onProjectListItem(T projectList) {

    }

    /**
     * 点击图片：无图片时拍照，有图片时查看
     *
     * @param view
     * @param itemId
     * @param imageUrl
     */
    public void tackPhoto(final View view, final String itemId, final String imageUrl) {
        // imageUrl is captured when the listener is bound, so the view needs rebinding after a
        // photo is added to switch from taking to viewing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<String, String>();

                // Only the empty string means take a photo; a null imageUrl falls into the viewing
                // branch with a null ImageURL.
                if ("".equals(imageUrl)) {//说明没图片，要拍照
                    map.put("photo", "photo");//拍照
                } else {//一图片查看为主
                    map.put("photo", "see");
                    map.put("ImageURL", imageUrl);
                }

                // onActivityResult reads the item id back from the result under the same key to
                // tell itemPhoto which item the image belongs to.
                map.put("projectitmeid", itemId);
                NavigatorUtil.openActivityforResult(Qc_BaseActivity.this, ImageShowActivity.class, map, TuPianResult);
            }
        });
    }

    //点击备注，并写入
    public void tackRemark(final View remarkView, final String remark, final String itemId) {
        // The dialog is prefilled with the remark captured at binding time, not the latest edited
        // value.
        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dialogRemark(Qc_BaseActivity.this, remark, new DialogUtil.onRemarkTextClick() {
                    @Override
                    public void onRemarkListener(View view, String remarkString) {
                        // remarkView is passed along so the subclass can show the new remark on
                        // it.
                        itemRearmk(remarkView, remarkString, itemId);
                    }
                }).show();

            }
        });
    }

    /**
     * 子类实现
     */
    public void editTextItemToString(ExtendedEditText editText, String str, String itemID, int position) {

    }

    //fours edit 实现
    public void editFours(final ExtendedEditText editText) {
        // Debounce: the watcher is attached on focus gain and removed on focus loss, so refocusing
        // does not stack watchers. extendedEditText is shared, so moving to another field first
        // delivers the pending callback of the previous one.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Skips same-length replacements; replacing one character with another
                            // gives count 1 and after 1, so the timer is not restarted.
                            if (count != after) {
                                if (runnable != null) {//延迟文字变化时间，获取到800毫秒之后的数据变化
                                    handler.removeCallbacks(runnable);
                                    // Running directly here sends the pending message while
                                    // extendedEditText still points to the old field, so this must
                                    // happen before the reassignment below.
                                    if (runnable.pending && extendedEditText != null && extendedEditText != editText) {
                                        runnable.run();
                                    }
                                }
                                extendedEditText = editText;
                                runnable.pending = true;
                                // Each change restarts the delay, so editTextItemToString fires
                                // once, 800 ms after the last qualifying change; the text is read
                                // when the message is handled, so it already holds the new value.
                                handler.postDelayed(runnable, 800);
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {//清空事件，防止多次调用
                    editText.clearTextChangedListeners();
                }
            }
        });
    }


    //重写给子类写内容
    public void itemRearmk(View view, String remarkString, String itemId) {

    }

    //重写给子类处理图片
    public void itemPhoto(String urlPath, String itemId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results only reach the base class.
        if (resultCode == Activity.RESULT_OK) {
            // RequestCode
            if (requestCode == TuPianResult) {
                String urlImagePath = data.getStringExtra("urlImagePath");
                String projectitmeid = data.getStringExtra("projectitmeid");
                itemPhoto(urlImagePath, projectitmeid);
            }
        }
    }


    /**
     * 设置备注信息
     *
     * @param remark
     */
    public void setRemark(String remark) {
        // The listener ignores the entered text, so this method only displays the remark.
        DialogUtil.dialogRemark(this, remark, new DialogUtil.onRemarkTextClick() {
            @Override
            public void onRemarkListener(View view, String remarkString) {

            }
        }).show();
    }

    /**
     * 抽象面下的继承类T
     */
    public static class LeftAdapter extends CommonAdapter {
        /**
         * -1 means no row is selected; convert is empty here, so only subclass convert code reads
         * this value.
         */
        public int selectedPosition = -1;

        public LeftAdapter(Context mContext, List mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        //单选选择
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder viewHolder, int position, Object o) {
            //在子类中直接转化
        }

    }

    /**
     * 抽象面下的继承类T
     */
    public static class RightAdapter extends CommonAdapter {

        public RightAdapter(Context mContext, List mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, int position, Object o) {
            //在子类中直接写入显示
        }
    }


    /**
     * Created during field initialization on the main thread, so handleMessage and
     * editTextItemToString run there.
     */
    Qc_BaseActivity<T>.BaseHandler handler = new BaseHandler();
    /**
     * One runnable is shared by every debounced field; its pending flag and extendedEditText form
     * the shared debounce state.
     */
    Qc_BaseActivity<T>.Baserunnable runnable = new Baserunnable();
    /**
     * The field whose latest change is queued; Baserunnable reads it when it runs, not when it is
     * posted.
     */
    public ExtendedEditText extendedEditText;

    public class BaseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1010 marks messages sent by Baserunnable.
            if (msg.arg1 == 1010) {
                ExtendedEditText editText = (ExtendedEditText) msg.obj;
                // Requires tag_first to be non-null and tag_second to parse as an int; otherwise
                // this throws on the main thread.
                editTextItemToString(editText, StringUtils.stringisEmpty(editText.getText().toString()), editText.getTag(com.selvenor.R.id.tag_first).toString(), Integer.parseInt(editText.getTag(com.selvenor.R.id.tag_second) + ""));
            }

        }


    }

    /**
     * It is never started as a thread here; the handler runs it as a Runnable, or editFours calls
     * it directly, so run executes on the main thread.
     */
    public class Baserunnable extends Thread {

        boolean pending = false;

        @Override
        public void run() {
            // Cleared first so a later flush check sees nothing pending once this delivery starts.
            pending = false;
            super.run();
            Message message = handler.obtainMessage();
            message.obj = extendedEditText;
            message.arg1 = 1010;
            handler.sendMessage(message);
        }
    }
}
