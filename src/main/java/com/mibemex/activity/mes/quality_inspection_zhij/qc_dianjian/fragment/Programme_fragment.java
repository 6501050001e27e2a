/*
 * Shows the checklist of items for a spot-check or maintenance sheet and keeps the user's results
 * for each item in itemsList. On start it either asks the server for a plan's items (state 0,
 * using the plan ID from the incoming sheet) or reloads items saved locally under the intent's
 * uuid. With no plan available it offers a Snackbar that opens a plan picker, and picking a plan
 * reloads the items for it. Requests go through loadPost: getParams builds the body and
 * endPostRequestList handles the reply, both by comparing the request tag against the constants
 * below. Row edits, toggle changes, remarks and photo results write back into itemsList, which
 * TalMainSave and TalMainUpdata persist with LitePal.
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
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.MaintenanceComp_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.ProjectList;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.LogUtil;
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
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * The host activity calls TalMainSave or TalMainUpdata through ITal_Mainten to store the items
 * edited here.
 */
public class Programme_fragment extends BaseNetFragment implements ITal_Mainten {
    @BindView(R.id.edtscan)
    ClearEditText edtscan;
    @BindView(R.id.right_lv)
    ListView right_lv;
    @BindView(R.id.rootllt)
    LinearLayout rootllt;
    @BindView(R.id.ibn_jia)
    ImageButton ibn_jia;
    /**
     * Created in initData; every list refresh goes through notifyRightAdapter with this adapter.
     */
    private TalRightAdapter talRightAdapter;
    /**
     * Plans from the last plan-list reply, fed to the picker popup.
     */
    private List<ProjectList> projectList;
    /**
     * Replaced wholesale by each server load or local reload; adapter rows and dialogs change
     * these same objects, so the save methods see the user's edits.
     */
    private List<Machine_Check_Item> itemsList = new ArrayList<>();

    //请求标识与请求码
    private final String SpotCheck_GetChkProject = "SpotCheck_GetChkProject";
    /**
     * getParams and endPostRequestList compare the tag passed to loadPost against these constants
     * to pick the request body and the reply handling.
     */
    private final String SpotCheck_GetChkProjectList = "SpotCheck_GetChkProjectList";
    /**
     * Request code for ImageShowActivity; onActivityResult handles only results carrying this
     * code.
     */
    public final int TuPianResult = 1116;
    /**
     * endPostErr shows the error Snackbar only for this tag; the other tags rely on the base class
     * handling.
     */
    private final String Maintain_GetChkKpiList = "Maintain_GetChkKpiList";


    //状态
    private int state;
    /**
     * Current search text of the plan picker; OnConvert highlights it in each plan name.
     */
    private String textStr = "";
    /**
     * Sent as SheetID with the plan-items request. It is set from the incoming sheet or from the
     * plan picked in the popup.
     */
    protected String FangAnID = "";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.programme_fragment, null);
        // The fragmentroot view starts hidden.
        view.findViewById(R.id.fragmentroot).setVisibility(View.GONE);
        return view;
    }


    @Override

    protected void initData() {
        super.initData();
        /**获取状态值**/
        state = getActivity().getIntent().getIntExtra("state", -1);
        talRightAdapter = new TalRightAdapter(getActivity(), itemsList, R.layout.qc_edit_list_item);
        // Only state 0 loads from the server. Any other value, including the -1 default when the
        // extra is absent, reloads items saved under the intent's uuid.
        if (state == 0) {
            Machine_Check_Sheet sheet = (Machine_Check_Sheet) getActivity().getIntent().getSerializableExtra("resource");
            String type;
            // sheettype 10 takes the sheet's SI plan ID; any other value takes its MT plan ID.
            if(Tal_main_Activity.sheettype==10){
                 type = sheet.getSIPlanSheetID();
            }else{
                 type = sheet.getMTPlanSheetID();
            }
            // A non-empty plan ID loads that plan's items. An empty one prompts the user
            // to pick a plan from the list.
            if(!"".equals(type)){
                FangAnID=type;
                // getParams reads FangAnID while building this request, so FangAnID must be
                // assigned before this call.
                loadPost(SpotCheck_GetChkProject, APIConst.doActionBySpConfig, "");
            } else {
                optionPlan("没有默认的方案。");
            }
        } else {
            String uuid = getActivity().getIntent().getStringExtra("uuid");
            // Items and sheet are both looked up by the same uuid. Without a stored sheet the
            // activity finishes, and with a sheet but no items the user is prompted to pick a
            // plan.
            List<Machine_Check_Item> machine_check_items = DataSupport.where("uuid=?", uuid).find(Machine_Check_Item.class);
            List<Machine_Check_Sheet> check_Sheet = DataSupport.where("uuid=?", uuid).find(Machine_Check_Sheet.class);
            if (check_Sheet.size() > 0) {
                check_Sheet.get(0);
                if (machine_check_items.size() > 0) {
                    itemsList = machine_check_items;
                    notifyRightAdapter(talRightAdapter, itemsList);
                } else {
                    optionPlan("没有默认的方案。");
                }
            } else {
                getActivity().finish();
            }
        }

    }


    /**
     * The Snackbar action runs onFangAn, so the user can open the plan picker straight from the
     * message.
     */
    private void optionPlan(String msg) {
        Snackbar.make(getActivity().getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(com.UHF.scan9151.R.color.ti_blue))
                .setAction("去选择方案", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onFangAn();
                    }
                }).show();
    }

    /**
     * Requests the plan list; endPostRequestList then opens the picker with the reply. Both the
     * Snackbar action and ibn_jia lead here.
     */
    protected void onFangAn() {
        loadPost(SpotCheck_GetChkProjectList, APIConst.doActionBySpConfig, "");
    }

    @Override
    protected void initListener() {
        super.initListener();

        ibn_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFangAn();
            }
        });

    }

    /**
     * Stamps every item with the given UUID and sheet ID, then saves them all in one saveAll call.
     * With no items it writes nothing and returns false, so the caller can tell that nothing was
     * stored.
     */
    @Override
    public boolean TalMainSave(int state, String UUID, String obj) {
        if (itemsList.size() > 0) {
            if (itemsList.size() > 0) {
                for (Machine_Check_Item item : itemsList) {
                    item.setUUID(UUID);
                    item.setSheetID(obj);
                }
                DataSupport.saveAll(itemsList);
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the stored items for UUID: it deletes every row with that uuid, then saves a clone
     * of each current item stamped with the FangAnID parameter, which hides the field of the same
     * name. An item whose clone throws is skipped, and the method returns true even when the list
     * is empty and nothing was deleted.
     */
    @Override
    public boolean TalMainUpdata(int state, String UUID, String FangAnID) {
        if (itemsList.size() > 0) {
            DataSupport.deleteAll(Machine_Check_Item.class, "uuid=?", UUID);
            if (itemsList.size() > 0) {
                for (Machine_Check_Item item : itemsList) {
                    try {
                        Machine_Check_Item clone = ToolsClass.cloneObj(item, Machine_Check_Item.class);
                        clone.setSheetID(FangAnID);
                        clone.setUUID(UUID);
                        clone.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    /**
     * 图片返回结果
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only a successful result for TuPianResult is handled. The returned image path goes to
        // every item whose ItemID equals projectitmeid, and the list is then redrawn so tackPhoto
        // rebinds with the new URL.
        if (resultCode == Activity.RESULT_OK && requestCode == TuPianResult) {
            String urlImagePath = data.getStringExtra("urlImagePath");
            String projectitmeid = data.getStringExtra("projectitmeid");
            for (Machine_Check_Item item : itemsList) {
                if (item.getItemID().equals(projectitmeid)) {
                    item.setImageUrl(urlImagePath);
                }
            }
            notifyRightAdapter(talRightAdapter, itemsList);

        }
    }

    @Override
    protected Map<String, String> getParams(String what) {
        // Both requests send a JSON array with one map holding the computer ID and user code. The
        // plan-items request also adds SheetID = FangAnID. Each one takes its method name from
        // Tal_main_Activity.methods.
        if (what == SpotCheck_GetChkProject) {
            Map map = new HashMap();
            LogUtil.e("Fangan",FangAnID);
            map.put("SheetID", FangAnID);
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> maps = new ArrayList<>();
            maps.add(map);

            Map params = getParamsJson((JSONUtil.toJson(maps)), Tal_main_Activity.methods.getGetChkProject());
            return params;
        } else if (what == SpotCheck_GetChkProjectList) {
            Map map = new HashMap();
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> maps = new ArrayList<>();
            maps.add(map);
            Map params = getParamsJson((JSONUtil.toJson(maps)), Tal_main_Activity.methods.getGetChkProjectList());
            return params;
        }
        // Any other tag uses the base class parameters.
        return super.getParams(what);
    }

    @Override
    protected void endPostRequestList(String what, List resultData, String msg) {
        super.endPostRequestList(what, resultData, msg);
        if (what == SpotCheck_GetChkProject) {
            try {
                // An empty reply raises an alert but still goes on, leaving an empty list on
                // screen.
                if (resultData.size() == 0) {
                    MsgUtil.alert("无方案数据");
                }
                // Round-tripping through JSON turns the generic reply list into typed
                // Machine_Check_Item objects.
                itemsList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Machine_Check_Item.class);
                // Fresh items start with the default result and an empty value and image. The
                // adapter then shows the limits as a hint, and tackPhoto opens in photo mode
                // because the URL is empty.
                for (Machine_Check_Item check : itemsList) {
                    check.setResult(Tal_main_Activity.def);
                    check.setChkvalue("");
                    check.setImageUrl("");
                }
                notifyRightAdapter(talRightAdapter, itemsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == SpotCheck_GetChkProjectList) {
            try {
                // Converts the reply into ProjectList objects and opens the picker with them. A
                // parse failure is only printed and no popup appears.
                projectList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ProjectList.class);
                showPOPlistview("选择方案", projectList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 弹框
     */
    protected <T extends ProjectList> void showPOPlistview(String title, final List<T> progectList) {
        // progectnewList is the filtered view that clicks index into. For example, after
        // filtering, tapping row 0 picks the first matching plan, not the first plan in
        // progectList.
        final List<T> progectnewList = new ArrayList<>();
        progectnewList.addAll(progectList);
        PopupWindow popupWindow = DialogUtil.showListPOP(getActivity(), title, progectList, R.layout.listview_items, new DialogUtil.onListViewPOP<T>() {
            @Override
            public void OnListView(ListView listView, final PopupWindow dialog) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chosen ID is stored both here and in the host activity, which must
                        // be a MaintenanceComp_Activity or the cast throws. The items for that
                        // plan are then requested and the popup is closed.
                        String strFangAnID = StringUtils.stringisEmpty(progectnewList.get(i).getSheetID());
                        FangAnID = strFangAnID;
                        ((MaintenanceComp_Activity) getActivity()).FangAnID = strFangAnID;
                        loadPost(SpotCheck_GetChkProject, APIConst.doActionBySpConfig, "");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                SlideCutListView listView1 = (SlideCutListView) listView;
                listView1.setRemoveListener(new SlideCutListView.RemoveListener() {
                    @Override
                    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {

                    }
                });
            }


            @Override
            public void OnConvert(ViewHolder holder, int i, T t, PopupWindow dialog) {
                // Redraws each plan name with the current search text highlighted.
                SearchUtils.TextChangeColor(holder.getTextView(R.id.text1), t.getProjectName(), textStr);
            }

            @Override
            public void onAdapter(DialogUtil.DialogAdapterPoP adapterPoP, ListView listView, String text) {
                // Keeps the plans whose name contains the trimmed text, using a case-sensitive
                // String.contains. Empty text keeps every plan. For example, typing " A1 " keeps
                // only names containing "A1".
                textStr = text.trim();
                progectnewList.clear();
                for (T model : progectList) {
                    if (model.getProjectName().contains(textStr)) {
                        progectnewList.add(model);
                    }
                }
                adapterPoP.setListDatas(progectnewList);
                adapterPoP.notifyDataSetChanged();
            }

            @Override
            public void OnDialogView(View view, PopupWindow dialog) {
                // Hides the confirm button and its divider and shows the search box; a plan is
                // chosen by tapping its row.
                view.findViewById(R.id.dialog_tv_enter).setVisibility(View.GONE);
                view.findViewById(R.id.img_line).setVisibility(View.GONE);
                ClearEditText editText = (ClearEditText) view.findViewById(R.id.etSerch);
                editText.setVisibility(View.VISIBLE);
            }
        });

        // right_lv only supplies the window token; the popup is centred on screen.
        popupWindow.showAtLocation(right_lv, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void endPostErr(String flag, Object object, String msg) {
        super.endPostErr(flag, object, msg);
        if (flag == Maintain_GetChkKpiList) {
            Snackbar.make(getActivity().getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(com.UHF.scan9151.R.color.ti_blue)).show();
        }
    }

    /**
     * Sets the adapter on right_lv each time and then swaps in the list, so the caller's list
     * becomes the adapter's data. A null adapter does nothing.
     */
    protected <T> void notifyRightAdapter(TalRightAdapter rightadapter, List<T> list) {
        if (rightadapter != null) {
            right_lv.setAdapter(rightadapter);
            rightadapter.setListDatas(list);
            rightadapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求获取照片
     */
    public void tackPhoto(final View view, final String itemId, final String imageUrl) {
        // The listener captures itemId and imageUrl when the row is bound. An empty URL opens
        // ImageShowActivity in photo mode; otherwise it opens in view mode with that URL. The path
        // comes back through onActivityResult keyed by projectitmeid.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap hahs = new HashMap();

                if ("".equals(imageUrl)) {
                    hahs.put("photo", "photo");
                } else {
                    hahs.put("photo", "see");
                    hahs.put("ImageURL", imageUrl);
                }
                hahs.put("projectitmeid", itemId);
                NavigatorUtil.openActivityforResult(getActivity(), ImageShowActivity.class, hahs, TuPianResult);
            }
        });
    }

    /**
     * 请求获取输入内容
     */
    public void tackRemark(final View remarkView, final String remark, final String itemId) {
        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog starts with the remark captured at bind time. Its result is written
                // to every item with a matching ItemID, and the list is redrawn to show it.
                DialogUtil.dialogRemark(getActivity(), remark, new DialogUtil.onRemarkTextClick() {
                    @Override
                    public void onRemarkListener(View view, String remarkString) {
                        for (Machine_Check_Item item : itemsList) {
                            if (item.getItemID().equals(itemId)) {
                                item.setRemark(remarkString);
                            }
                        }
                        notifyRightAdapter(talRightAdapter, itemsList);
                    }
                }).show();
            }
        });

    }

    /**
     * Binds one Machine_Check_Item per row. convert reattaches every listener on each call because
     * rows can be reused for other items.
     */
    class TalRightAdapter extends CommonAdapter {

        public TalRightAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, Object hobj) {
            final Machine_Check_Item item = (Machine_Check_Item) hobj;
            holder.setText(R.id.test1, item.getChkItemName());
            holder.setText(R.id.test2, item.getChkKpiName());
            holder.getView(R.id.linerLayoutTools).setVisibility(View.GONE);
            final TextView tvremark = (TextView) holder.getView(R.id.tvremark);
            final ImageView imageViewX = (ImageView) holder.getView(R.id.imageX);
            imageViewX.setVisibility(View.GONE);

            // An empty remark clears any text left over from a reused row and shows the prompt
            // hint.
            if (TextUtils.isEmpty(item.getRemark())) {
                tvremark.setText("");
                tvremark.setHint("填写备注");
            } else {
                tvremark.setText(item.getRemark());
            }
            //存一下路径
            holder.setText(R.id.ivpath, item.getImageUrl());
            /**输入值输入范围**/
            final ExtendedEditText editText = (ExtendedEditText) holder.getView(R.id.test3);
            // With no value entered, the hint shows the range as lower/upper, for example "5/10".
            if (TextUtils.isEmpty(item.getChkvalue())) {
                editText.setHint(item.getLowerLimit() + "/" + item.getUpperLimit());
            } else {
                editText.setText(item.getChkvalue());
            }

            holder.setText(R.id.test3, item.getChkvalue());
            final String down = StringUtils.stringisEmpty(item.getLowerLimit());
            final String up = StringUtils.stringisEmpty(item.getUpperLimit());
            ToggleButtons toggleButton = (ToggleButtons) holder.getView(R.id.mTogBtn);
            // The toggle can be used by hand only when either limit is non-numeric. With both
            // limits numeric it is disabled, and the result comes from the entered value in the
            // input listener below.
            if (!StringUtils.isNumeric(down) || !StringUtils.isNumeric(up)) {
                toggleButton.setEnabled(true);
            } else {
                toggleButton.setEnabled(false);
            }
            //状态设置
            if (Qc_final_main_Activity.qualified.equals(item.getResult())) {
                toggleButton.setState(ToggleButtons.getState.SEL);
            } else if (Qc_final_main_Activity.unqualified.equals(item.getResult())) {
                toggleButton.setState(ToggleButtons.getState.NOl);
            } else {
                toggleButton.setState(ToggleButtons.getState.DEF);
            }
            // A toggle change writes the matching result string straight onto this row's item.
            toggleButton.setStateListener(new ToggleButtons.onStateChangeListener() {
                @Override
                public void onStateChangeListener(ToggleButtons.getState state) {
                    if (state == ToggleButtons.getState.SEL) {
                        item.setResult(Qc_final_main_Activity.qualified);
                    } else if (state == ToggleButtons.getState.NOl) {
                        item.setResult(Qc_final_main_Activity.unqualified);
                    } else if (state == ToggleButtons.getState.DEF) {
                        item.setResult(Qc_final_main_Activity.def);
                    }
                }
            });
            tackRemark(holder.getView(R.id.tvremark), item.getRemark(), item.getItemID());
            final ImageView imageView = (ImageView) holder.getView(R.id.ivphoto);
            // The photo icon is hidden, but its click listener is still attached.
            imageView.setVisibility(View.INVISIBLE);
            tackPhoto(imageView, item.getItemID(), item.getImageUrl());

            // The editor is tagged with the item ID and the row position as a string for
            // EditTextInputThreadHandler.
            editText.setTag(com.selvenor.R.id.tag_first,item.getItemID());
            editText.setTag(com.selvenor.R.id.tag_second, position+"");
            EditTextInputThreadHandler.getInstanse().editFours(editText,right_lv).setListener(new EditTextInputThreadHandler.OnEditTextInputThreadHandler() {
                @Override
                public void EditTextInputListener(ExtendedEditText editText, String string,String itemID,int thisposition) {
                    for (Machine_Check_Item check_item : itemsList) {
                            if(check_item.getItemID().equals(itemID)){
                                String str = string;
                                String down = StringUtils.stringisEmpty(check_item.getLowerLimit());
                                String up = StringUtils.stringisEmpty(check_item.getUpperLimit());
                                // Judged only when both limits are numeric and not both zero. A
                                // numeric value inside the inclusive range is qualified; anything
                                // else is unqualified. For example, with limits 5 and 10, "5" and
                                // "10" are qualified while "12" and "abc" are unqualified. With a
                                // non-numeric limit the result is left to the toggle, and the
                                // entered text is stored either way.
                                if (StringUtils.isNumeric(down) && StringUtils.isNumeric(up)) {
                                    // 上下限都为0时不判定结果
                                    if (StringUtils.stringToFloat(down) == 0 && StringUtils.stringToFloat(up) == 0) {
                                    } else {
                                        if (StringUtils.isNumeric(str) ){
                                            double str2 = Double.parseDouble(str);
                                            double downstr = Double.parseDouble(down);
                                            double upstr = Double.parseDouble(up);
                                            if (upstr >= str2 && str2 >= downstr) {
                                                check_item.setResult(Qc_final_main_Activity.qualified);
                                            } else {
                                                check_item.setResult(Qc_final_main_Activity.unqualified);
                                            }
                                        } else {
                                            check_item.setResult(Qc_final_main_Activity.unqualified);
                                        }
                                    }
                                }
                                check_item.setChkvalue(string);
                            }
                    }
                    // Rebinds only the edited row in place. The child index is the list position
                    // minus the first visible position, so position 12 with row 9 at the top gives
                    // child 3.
                    View editView = right_lv.getChildAt(thisposition - (right_lv.getFirstVisiblePosition()));
                    right_lv.getAdapter().getView(thisposition, editView, right_lv);
                }
            });

        }
    }


}
