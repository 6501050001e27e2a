/*
 * Lets the user build and edit a list of maintenance check rows for a main sheet and writes them
 * to the local database through the ITal_Mainten hooks. Rows come from the database by the
 * intent's uuid, or from the server: the add button requests the KPI list, the response is
 * stripped of KPIs already present and offered in a searchable popup, and each pick appends a row.
 * Each row takes a value judged against its limits, a pass toggle, a remark, a photo, or deletion.
 * Typed values, deletions and database writes happen only while Tal_main_Activity.sheettype is 12.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.EditTextInputThreadHandler;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Tal_MainList;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageShowActivity;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.ToolsClass;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.ExtendedEditText;
import com.mibemex.widget.SlideCutListView;
import com.mibemex.widget.ToggleButtons;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 维修指示 Fragment
 */
public class MaintenanceIndic_fragment extends BaseNetFragment implements ITal_Mainten{
    /*
    控件
     */
    @BindView(R.id.edtscan)
    ClearEditText edtscan;
    @BindView(R.id.ibn_jia)
    ImageButton ibn_jia;
    @BindView(R.id.right_lv)
    ListView right_lv;
    @BindView(R.id.rootllt)
    LinearLayout rootllt;

    //跳转拍照的requestCode
    public final int TuPianResult = 1116;

    /*
    请求标识
     */
    private final String Maintain_GetChkKpiList = "Maintain_GetChkKpiList";

    /*
    数据集
     */
    public List<Machine_Check_Item> itemsListTal = new ArrayList<>();

    /*
    自定义适配器
     */
    private TalRightAdapter talRightAdapter;

    /*
    跳转参数,非0时按uuid加载已保存的数据
     */
    private int state;
    /**
     * Inflates the fragment layout and hides its fragmentroot child before returning the whole
     * inflated view.
     */
    @Override
    protected View initView() {
        View mFragmentView = View.inflate(mContext, R.layout.maintenance_indic_fragment, null);
        View view= mFragmentView.findViewById(R.id.fragmentroot);
        view.setVisibility(View.GONE);
        return  mFragmentView;
    }

    /**
     * Reads the launch mode and builds the row adapter; the adapter must exist first, because
     * notifyRightAdapter does nothing while it is null.
     */
    @Override
    protected void initData() {
        super.initData();
        // The default of -1 means a missing extra is treated like any non-zero state and triggers
        // a database load.
        state = getActivity().getIntent().getIntExtra("state", -1);

        talRightAdapter = new TalRightAdapter(getActivity(), itemsListTal, R.layout.qc_edit_list_item);
        if (state != 0) {
            String uuid = getActivity().getIntent().getStringExtra("uuid");
            // Replaces the list object itself, so the next line hands the new list to the adapter
            // explicitly instead of relying on the one it was constructed with.
            itemsListTal = DataSupport.where("uuid=?", uuid).find(Machine_Check_Item.class);
            notifyRightAdapter(talRightAdapter, itemsListTal);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each tap re-fetches the full KPI list; filtering against rows already present happens
        // when the response arrives.
        ibn_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPost(Maintain_GetChkKpiList, APIConst.doActionBySpConfig, "获取维修指标列表");
            }
        });

    }

    /**
     * Stamps every row with the first string as its UUID and the second as its sheet ID and saves
     * them in one batch. Returns true for sheet type 12 even when the list is empty and nothing is
     * written, and false for any other sheet type without touching the database.
     */
    @Override
    public boolean TalMainSave(int type,String sheetID, String SheetId) {
        if (Tal_main_Activity.sheettype == 12) {
            if (itemsListTal.size() > 0) {
                if (itemsListTal.size() > 0) {
                    for (Machine_Check_Item item : itemsListTal) {
                        item.setUUID(sheetID);
                        item.setSheetID(SheetId);
                    }
                    DataSupport.saveAll(itemsListTal);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the stored rows for UUID with the current list. Unlike TalMainSave, it returns true
     * for every sheet type, including those where nothing is deleted or saved.
     */
    @Override
    public boolean TalMainUpdata(int type,String UUID, String sheetID) {
        if (Tal_main_Activity.sheettype == 12) {
            // Rows stored under UUID are deleted even when the list is empty, so removed items
            // stay removed.
            //把当前主表UUID 下的数据全部删除
            DataSupport.deleteAll(Machine_Check_Item.class, "uuid=?", UUID);
            if (itemsListTal.size() > 0) {
                //然后重新保存数据
                if (itemsListTal.size() > 0) {
                    for (Machine_Check_Item item : itemsListTal) {
                        // UUID and sheet ID are set on the object returned by cloneObj and that
                        // object is saved, not the list element itself.
                        Machine_Check_Item check_item = ToolsClass.cloneObj(item, Machine_Check_Item.class);
                        check_item.setUUID(UUID);
                        check_item.setSheetID(sheetID);
                        check_item.save();
                    }
                }
            }

        }
        return true;
    }

    /**
     * Receives the image path from the screen opened by tackPhoto and attaches it to every row
     * whose item ID matches the returned projectitmeid, then redraws the list. Other request codes
     * and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == TuPianResult) {
            String urlImagePath = data.getStringExtra("urlImagePath");
            //itemid
            String projectitmeid = data.getStringExtra("projectitmeid");
            for (Machine_Check_Item item : itemsListTal) {
                if (item.getItemID().equals(projectitmeid)) {
                    item.setImageUrl(urlImagePath);
                }
            }
            notifyRightAdapter(talRightAdapter, itemsListTal);
        }
    }

    /**
     * For the KPI-list request, sends a one-element JSON array holding this device's computer ID
     * and the current user code, wrapped by getParamsJson under the request flag; every other flag
     * falls through to the base class.
     */
    @Override
    protected Map<String, String> getParams(String flag) {
        if (flag == Maintain_GetChkKpiList) {
            Map<String, String> map = new HashMap<>();
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<>();
            list.add(map);
            return getParamsJson(com.utils.JSONUtil.toJson(list), Maintain_GetChkKpiList);
        }
        return super.getParams(flag);
    }

    /**
     * Re-serializes the generic result list and parses it into Tal_MainList objects, then drops
     * entries whose QC_KPI_Code equals the ChkKpiCode of a row already in itemsListTal. For
     * example, with rows for KPIs A and B and a response of A, B and C, only C reaches the popup.
     * An empty remainder produces a top alert instead, and any exception during parsing or
     * filtering is printed and shown in an error dialog.
     */
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag == Maintain_GetChkKpiList) {
            try {
                String json = JSONUtil.toJson(resultData);
                List<Tal_MainList> talList = JSONUtil.parseJsonArrayWithGson(json, Tal_MainList.class);
                Iterator<Tal_MainList> it = null;
                if (itemsListTal.size() > 0) {
                    for (Machine_Check_Item item : itemsListTal) {
                        String kpiCode = item.getChkKpiCode();
                         // A fresh iterator is needed for each existing row, since removal must go
                         // through the iterator that is walking talList.
                         it = talList.iterator();
                        while (it.hasNext()) {
                            Tal_MainList x = it.next();
                            if (x.getQC_KPI_Code().equals(kpiCode)) {
                                it.remove();
                            }
                        }
                    }
                }
                if (talList.size() != 0) {
                    showPOPlistview2("指标列表", (List) (talList));
                } else {
                    MsgUtil.alertTop(getActivity(), "列表无数据,或者数据已选择完毕");
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }
    /**
     * Current search text, used both to filter the popup and to highlight matches in its rows; as
     * a field it keeps its value from one popup to the next until the user types again.
     */
    private String textStr = "";
    /**
     * 列表对话框
     *
     * @param title            标题
     * @param progectList      数据集
     */
    protected void showPOPlistview2(String title, List<Tal_MainList> progectList) {
        // Holds the rows currently shown in the popup; it starts as a copy of the full list and is
        // refilled by the search filter, so click positions are resolved against it rather than
        // against progectList.
        final List<Tal_MainList> progectnewList = new ArrayList<>();
        progectnewList.addAll(progectList);
        final PopupWindow dialog = DialogUtil.showListPOP(getActivity(), title, progectList, R.layout.listview_items, new DialogUtil.onListViewPOP<Tal_MainList>() {
            @Override
            public void OnListView(ListView listView, final PopupWindow dialog) {
                SlideCutListView listView1 = (SlideCutListView) listView;
                //条目点击事件
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the filtered list, which is the data set last
                        // handed to the popup adapter in onAdapter.
                        Tal_MainList tal_main = progectnewList.get(position);
                        // The new row starts undecided with empty value, photo, limits and source;
                        // its item ID is the KPI code, the key that onActivityResult, itemRearmk
                        // and the value listener match on, and its ChkKpiCode is the same code
                        // that the response filter compares.
                        Machine_Check_Item item = new Machine_Check_Item();
                        //设置默认.尚未判定
                        item.setResult(Tal_main_Activity.def);
                        item.setChkvalue("");
                        item.setImageUrl("");
                        item.setUpperLimit("");
                        item.setLowerLimit("");
                        item.setStandValue("");
                        item.setChkValueFrom("");
                        item.setItemID(tal_main.getQC_KPI_Code());
                        item.setChkItemCode(tal_main.getChkItemCode());
                        item.setChkItemName(tal_main.getChkItemName());
                        item.setChkKpiCode(tal_main.getQC_KPI_Code());
                        item.setChkKpiName(tal_main.getQC_KPI_Name());
                        // The picked entry stays in this popup's data; it is filtered out only
                        // when the KPI list is fetched again.
                        itemsListTal.add(item);
                        notifyRightAdapter(talRightAdapter, itemsListTal);
                        // Dismisses after one pick, so adding several KPIs takes several taps on
                        // the add button.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                //拖动删除条目
                listView1.setRemoveListener(new SlideCutListView.RemoveListener() {
                    @Override
                    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                    }
                });
            }

            @Override
            public void OnConvert(ViewHolder holder, int position, Tal_MainList map, PopupWindow dialog) {
                // Shows item name and KPI name on two lines, highlighting the current search text.
                SearchUtils.TextChangeColor(holder.getTextView(R.id.text1), map.getChkItemName() + "\n" + map.getQC_KPI_Name(), textStr);
            }

            // Keeps entries whose two-line text of item name and KPI name contains the trimmed
            // query, matched case-sensitively; an empty query matches every entry and restores the
            // full list.
            @Override
            public void onAdapter(DialogUtil.DialogAdapterPoP adapterPoP, ListView listView, String str) {
                textStr = str.trim();
                progectnewList.clear();
                for (Tal_MainList msgList : progectList) {
                    if ((msgList.getChkItemName() + "\n" + msgList.getQC_KPI_Name()).contains(textStr)) {
                        progectnewList.add(msgList);
                    }
                }
                adapterPoP.setListDatas(progectnewList);
                adapterPoP.notifyDataSetChanged();
            }

            @Override
            public void OnDialogView(View view, PopupWindow dialog) {
                // Hides the confirm button and its divider and shows the search box, since a row
                // tap both chooses and closes.
                view.findViewById(R.id.dialog_tv_enter).setVisibility(View.GONE);
                view.findViewById(R.id.img_line).setVisibility(View.GONE);
                view.findViewById(R.id.etSerch).setVisibility(View.VISIBLE);
            }
        });
        dialog.showAtLocation(viewRoot, Gravity.CENTER, 0, 0);
    }
    /**
     * Shows the server's error message in a long Snackbar, but only for the KPI-list request;
     * other flags get just the base-class handling.
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag == Maintain_GetChkKpiList) {
            Snackbar.make(getActivity().getWindow().getDecorView(), resultMsg, Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(com.UHF.scan9151.R.color.ti_blue)).show();
        }
    }
    /**
     * 通用刷新数据适配器
     *
     * @param rightadapter
     * @param list
     */
    protected <T> void notifyRightAdapter(TalRightAdapter rightadapter, List<T> list) {
        // Sets the adapter on right_lv on every call and then swaps in the given list, so callers
        // may pass a different list object than the one the adapter was built with.
        if (rightadapter != null) {
            right_lv.setAdapter(rightadapter);
            rightadapter.setListDatas(list);
            rightadapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one check row per Machine_Check_Item; the callbacks it sets up write back into the
     * shared itemsListTal elements, which TalMainSave and TalMainUpdata persist.
     */
    class TalRightAdapter extends CommonAdapter {

        public TalRightAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, Object item) {
            final Machine_Check_Item check_item = (Machine_Check_Item) item;
            holder.setText(R.id.test1, check_item.getChkItemName());
            holder.setText(R.id.test2, check_item.getChkKpiName());
            holder.getView(R.id.linerLayoutTools).setVisibility(View.GONE);
            TextView tvremark = (TextView) holder.getView(R.id.tvremark);
            ImageView imageViewX = (ImageView) holder.getView(R.id.imageX);
            imageViewX.setVisibility(View.VISIBLE);
            // Deletes by the position captured when this row was bound, and only for sheet type
            // 12.
            imageViewX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Tal_main_Activity.sheettype!=12){
                        return;
                    }
                    MsgUtil.vibrator50();
                    itemsListTal.remove(position);
                    notifyRightAdapter(talRightAdapter, itemsListTal);
                    MsgUtil.alert("删除成功");
                }
            });
            // An empty remark shows a hint and clears any text left over from a recycled row view.
            if (TextUtils.isEmpty(check_item.getRemark())) {
                tvremark.setText("");
                tvremark.setHint("填写备注");
            } else {
                tvremark.setText(check_item.getRemark());
            }
            holder.setText(R.id.ivpath, check_item.getImageUrl());
            final ExtendedEditText editText = (ExtendedEditText) holder.getView(R.id.test3);
            // With no value yet, the hint shows the limits as "lower/upper".
            if (TextUtils.isEmpty(check_item.getChkvalue())) {
                editText.setHint(check_item.getLowerLimit() + "/" + check_item.getUpperLimit());
            } else {
                editText.setText(check_item.getChkvalue());
            }
            holder.setText(R.id.test3, check_item.getChkvalue());
            String down = StringUtils.stringisEmpty(check_item.getLowerLimit());
            String up = StringUtils.stringisEmpty(check_item.getUpperLimit());
            ToggleButtons toggleButton = (ToggleButtons) holder.getView(R.id.mTogBtn);
            // When both limits are numeric the toggle is locked and the result is decided from the
            // typed value below; otherwise the user sets it by hand.
            if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                toggleButton.setEnabled(false);
            } else {
                toggleButton.setEnabled(true);
            }
            //设置是否选择
            if (Qc_final_main_Activity.qualified.equals(check_item.getResult())) {
                // Maps the stored result to the toggle: qualified to SEL, unqualified to NOl,
                // anything else, including the default for new rows, to DEF.
                toggleButton.setState(ToggleButtons.getState.SEL);
            } else if (Qc_final_main_Activity.unqualified.equals(check_item.getResult())) {
                toggleButton.setState(ToggleButtons.getState.NOl);
            } else {
                toggleButton.setState(ToggleButtons.getState.DEF);
            }
            // Manual toggling writes the matching result straight onto this row's item.
            toggleButton.setStateListener(new ToggleButtons.onStateChangeListener() {
                @Override
                public void onStateChangeListener(ToggleButtons.getState state) {
                    if (state == ToggleButtons.getState.SEL) {
                        check_item.setResult(Qc_final_main_Activity.qualified);
                    } else if (state == ToggleButtons.getState.NOl) {
                        check_item.setResult(Qc_final_main_Activity.unqualified);
                    } else if (state == ToggleButtons.getState.DEF) {
                        check_item.setResult(Qc_final_main_Activity.def);
                    }
                }
            });
            // Remark and photo handlers carry the item ID so their results can be written back to
            // the matching row by ID.
            tackRemark(holder.getView(R.id.tvremark), check_item.getRemark(), check_item.getItemID());
            ImageView imageView = (ImageView) holder.getView(R.id.ivphoto);
            imageView.setVisibility(View.INVISIBLE);
            tackPhoto(imageView, check_item.getItemID(), check_item.getImageUrl());
            // Tags the field with the item ID and the position as a string; the input handler's
            // callback receives an itemID and thisposition, used below.
            editText.setTag(com.selvenor.R.id.tag_first, check_item.getItemID());
            editText.setTag(com.selvenor.R.id.tag_second, position + "");
            EditTextInputThreadHandler.getInstanse().editFours(editText, right_lv).setListener(new EditTextInputThreadHandler.OnEditTextInputThreadHandler() {
                @Override
                public void EditTextInputListener(ExtendedEditText editText, String string, String itemID, int thisposition) {
                    // Finds rows by item ID and stores the typed text. When both limits are
                    // numeric and at least one is non-zero, the result is recomputed: a numeric
                    // value inside the inclusive range is qualified, anything else unqualified.
                    // With limits 10 and 20, inputs 15 and 20 pass while 25 and "abc" fail; with
                    // both limits 0 the result is left as it was.
                    if (Tal_main_Activity.sheettype == 12) {
                        for (Machine_Check_Item check_item : itemsListTal) {
                            if (check_item.getItemID().equals(itemID)) {
                                String down = StringUtils.stringisEmpty(check_item.getLowerLimit());
                                String up = StringUtils.stringisEmpty(check_item.getUpperLimit());
                                String strd = string;
                                if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up) && (StringUtils.stringToFloat(down) != 0 || StringUtils.stringToFloat(up) != 0)) {
                                    double value = 0;
                                    if (StringUtils.isNumeric(strd)) {
                                        value = Double.parseDouble(strd);
                                        double downstr = Double.parseDouble(down);
                                        double upstr = Double.parseDouble(up);
                                        if (upstr >= value && value >= downstr) {
                                            check_item.setResult(Qc_final_main_Activity.qualified);
                                        } else {
                                            check_item.setResult(Qc_final_main_Activity.unqualified);
                                        }
                                    } else {
                                        check_item.setResult(Qc_final_main_Activity.unqualified);
                                    }
                                }
                                check_item.setChkvalue(string);
                            }
                        }
                    }
                    // Redraws only the edited row: the adapter position is turned into an index
                    // among visible children and passed back through getView as the convert view.
                    View view = right_lv.getChildAt(thisposition - right_lv.getFirstVisiblePosition());
                    right_lv.getAdapter().getView(thisposition, view, right_lv);
                }
            });
        }
    }
    /**
     * Opens ImageShowActivity for a result: with no image URL it asks for a new photo, otherwise
     * it opens the existing image for viewing. The item ID goes along as projectitmeid, which
     * onActivityResult uses to find the row.
     */
    public void tackPhoto(View view, final String itemId, final String imageUrl) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Only an exact empty string counts as having no photo; new rows start with "".
                if ("".equals(imageUrl)) {
                    map.put("photo", "photo");
                } else {
                    map.put("photo", "see");
                    map.put("ImageURL", imageUrl);
                }
                map.put("projectitmeid", itemId);
                NavigatorUtil.openActivityforResult(getActivity(), ImageShowActivity.class, map, TuPianResult);
            }
        });
    }

    /**
     * Opens the remark dialog pre-filled with the remark captured at bind time and passes the
     * entered text to itemRearmk.
     */
    public void tackRemark(final View remarkView, String remark, final String itemId) {
        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dialogRemark(getActivity(), remark, new DialogUtil.onRemarkTextClick() {
                    @Override
                    public void onRemarkListener(View view, String remarkString) {
                        itemRearmk(remarkView, remarkString, itemId);
                    }
                }).show();
            }
        });
    }

    /**
     * Sets the remark on every row with this item ID and redraws the list, so the new remark
     * appears when rows are bound again.
     */
    public void itemRearmk(View view, String remarkString, String itemId) {
        for (Machine_Check_Item item : itemsListTal) {
            if (item.getItemID().equals(itemId)) {
                item.setRemark(remarkString);
            }
        }
        notifyRightAdapter(talRightAdapter, itemsListTal);
    }
}
