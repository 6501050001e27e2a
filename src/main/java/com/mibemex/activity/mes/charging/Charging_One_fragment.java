/*
 * Drives a charging step on a scanner fragment: the user picks a work place, scans a product
 * barcode to load a product sheet, then scans material barcodes that are saved to a local LitePal
 * table and can be edited or deleted there. Clicks and scans start requests tagged with one of
 * three flag strings. getParams builds the JSON arguments for that flag, and endPostRequestList
 * parses the reply for the same flag. The chosen place and product are kept on the hosting
 * ChargingActivity, and the last scanned material is kept in item. Successful replies and edits
 * post a ProcState event, and a received event marks the fragment for a refresh the next time it
 * is shown.
 */
package com.mibemex.activity.mes.charging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.dialog.AlertDialogSearchList;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ChargingItems;
import com.mibemex.model.ChargingSheet;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Charging_One_fragment extends ScanNetFragment {

    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.baseTitle1)
    BaseTitleBar baseTitle1;
    @BindView(R.id.baseTitle2)
    BaseTitleBar baseTitle2;
    @BindView(R.id.btn_loadMore)
    Button btn_loadMore;
    /**
     * Holds the work-place picker built in showWorkPlaceDialog so its item click listener can
     * cancel it.
     */
    AlertDialog dialog;
    /**
     * Set in initData by casting getActivity(), so this fragment expects to be hosted by
     * ChargingActivity.
     */
    private ChargingActivity activity;
    /**
     * The material from the last ScanMaterial reply; btn_loadMore opens the edit dialog for it,
     * and its UUID is the key to its stored row.
     */
    private ChargingItems item;

    /**
     * Each flag string serves both as the action name given to getParamsJson and as the key that
     * routes getParams and endPostRequestList.
     */
    private final String PDA_ProcessFlow_FeesIn_GetPlaceList = "PDA_ProcessFlow_FeesIn_GetPlaceList"; //获取加工工位列表
    private final String PDA_ProcessFlow_FeesIn_ScanGds = "PDA_ProcessFlow_FeesIn_ScanGds"; //扫描产品
    private final String PDA_ProcessFlow_FeesIn_ScanMaterial = "PDA_ProcessFlow_FeesIn_ScanMaterial"; //扫描物料
    /**
     * Set by ProcState events and consumed once in onHiddenChanged.
     */
    boolean isupdata;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.charging_one_fragment, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        // settingPlace(null) and settingGoods(null) re-read the place and product from the
        // activity and redraw both title bars; both call getters on the value, so the activity is
        // expected to hold a place and a product here.
        activity = (ChargingActivity) getActivity();
        settingPlace(null);
        settingGoods(null);
        // Re-running initData after a delete or update also hides the edit button, so the old item
        // can't be reopened.
        btn_loadMore.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initListener() {
        baseTitle1.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in endPostRequestList and, if it has places, opens the picker.
                LoadGet(PDA_ProcessFlow_FeesIn_GetPlaceList, APIConst.doAction, "获取工位列表中...", true);
            }
        });
        baseTitle1.addTextImgBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the displayed place name and the place stored on the activity.
                baseTitle1.setCenterTextTitle("");
                activity.setPlcae(null);
            }
        });
        baseTitle2.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the base class's scan entry for a product barcode.
                showScanEdit("", "扫描产品");
            }
        });
        btn_loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item stays null until a material scan has returned a row.
                if (item != null)
                    changeNumber(item);
            }
        });
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        // Each branch puts one row of arguments into a list under T_Args, serialises it to JSON
        // and passes it to getParamsJson with the flag as the action; the place list, for example,
        // sends {"T_Args":[{"CompID":…,"UserCode":…}]}.
        if (flag == PDA_ProcessFlow_FeesIn_GetPlaceList) {
            HashMap<String, String> jsonMap = new HashMap<>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            HashMap<String, List<Map>> argsMap = new HashMap<>();
            argsMap.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(argsMap), PDA_ProcessFlow_FeesIn_GetPlaceList);
        } else if (flag == PDA_ProcessFlow_FeesIn_ScanGds) {
            HashMap<String, String> jsonMap = new HashMap<>();
            // Sends scanTopStr, which addLoadData fills from the edit text before requesting a
            // product.
            jsonMap.put("ScanInput", StringUtils.stringisEmpty(scanTopStr));
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // settingPlace(null) also redraws title 1 as a side effect before PlaceID is read.
            jsonMap.put("PlaceID", settingPlace(null).getPlaceID());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            HashMap<String, List<Map>> argsMap = new HashMap<>();
            argsMap.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(argsMap), PDA_ProcessFlow_FeesIn_ScanGds);
        } else if (flag == PDA_ProcessFlow_FeesIn_ScanMaterial) {
            HashMap<String, String> jsonMap = new HashMap<>();
            // Needs a loaded product for the work order, task and barcode; addLoadData picks this
            // flag only when the product's MkSheetID is non-empty.
            jsonMap.put("ScanInput", StringUtils.stringisEmpty(getEditText().trim()));
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("PlaceID", activity.getPlcae().getPlaceID());
            jsonMap.put("MkSheetID", activity.getGoods().getMkSheetID());//工单ID
            jsonMap.put("TaskID", activity.getGoods().getTaskID());//任务ID
            jsonMap.put("GdsBarCode", activity.getGoods().getGdsBarCode());//产品条字符码
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            HashMap<String, List<Map>> argsMap = new HashMap<>();
            argsMap.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(argsMap), PDA_ProcessFlow_FeesIn_ScanMaterial);
        }
        // Flags other than the three above are handled by the base class.
        return (HashMap<String, String>) super.getParams(flag);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // Posted before parsing, for every reply that reaches here, including empty ones, so
        // subscribers such as onEventMainThread set their refresh flag.
        EventBus.getDefault().post(new ProcState(true));
        try {
            textContent.setText("");
            // An empty reply shows the server message and stops before any flag branch runs.
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }
            if (flag.equals(PDA_ProcessFlow_FeesIn_GetPlaceList)) {
                // Each flag reads its rows from a differently named table: T_WorkPlace here,
                // T_Args for products, T_Materials for materials.
                List<UtilsModel> list = reusltDsToLost(resultData, "T_WorkPlace", UtilsModel.class);
                if (list.size() == 0) {
                    MsgUtil.alert("无工位数据！");
                    return;
                }
                showWorkPlaceDialog(list);

            } else if (flag.equals(PDA_ProcessFlow_FeesIn_ScanGds)) {
                // The scan entry is closed whether or not a product came back.
                closeTopDialog();
                List<ChargingSheet> sheetList = reusltDsToLost(resultData, "T_Args", ChargingSheet.class);
                if (sheetList.size() == 0) {
                    MsgUtil.alert("无产品数据！");
                } else {
                    // Only the first sheet is used; it is stamped with the current user code and
                    // computer id before any save.
                    ChargingSheet goods = sheetList.get(0);
                    goods.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    goods.setCompID(SystemFields.mComputer.getComputerID());
                    // The sheet is saved only if no row with the same user, product barcode and
                    // GoodsID exists. Either way it becomes the current product, so rescanning a
                    // product selects it again without adding a duplicate row.
                    int count = DataSupport.where("userCode=? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(),
                            goods.getGdsBarCode(), goods.getGoodsID()).count(ChargingSheet.class);
                    if (count == 0) {
                        goods.save();
                    }
                    settingGoods(goods);
                }
            } else if (flag.equals(PDA_ProcessFlow_FeesIn_ScanMaterial)) {
                List<ChargingItems> list = reusltDsToLost(resultData, "T_Materials", ChargingItems.class);
                if (list.size() == 0) {
                    MsgUtil.alert("无物料数据！");
                } else {
                    // Only the first material is kept. It gets a fresh random UUID, which
                    // changeNumber later uses to find this row for update or delete.
                    item = list.get(0);
                    textContent.setText(StringUtils.stringToHtml(item.getDisplayContent()));
                    item.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    item.setUUID(UUID.randomUUID().toString());
                    item.setDateTime(DateUtils.getDate());
                    ChargingSheet sheet = activity.getGoods();
                    // Duplicates are checked per user, material barcode and the current product's
                    // barcode and GoodsID, so one material can be stored once under each product.
                    int count = DataSupport.where("userCode=? and MaterialBarCode=? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), item.getMaterialBarCode(), sheet.getGdsBarCode(), sheet.getGoodsID()).count(ChargingItems.class);
                    final boolean isExist = count > 0;

                    // On a duplicate nothing is saved and the edit button is hidden, since item is
                    // not a stored row.
                    if (isExist) {
                        MsgUtil.alert("本地已存在！");
                        btn_loadMore.setVisibility(View.INVISIBLE);
                    } else {
                        boolean isSave = item.save();
                        if (isSave) {
                            MsgUtil.alert("保存成功！");
                            btn_loadMore.setVisibility(View.VISIBLE);
                        } else {
                            MsgUtil.alert("保存失败！");
                            btn_loadMore.setVisibility(View.INVISIBLE);
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or saving is shown in an error dialog instead of leaving
            // this method.
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    /**
     * Opens a three-button dialog for a stored material: left deletes the row, right saves the
     * edited quantity, batch number and remark, and center only closes. Both changes find the row
     * by the UUID captured here.
     */
    private void changeNumber(final ChargingItems by_id) {
        final String uuid = StringUtils.stringisEmpty(by_id.getUUID());
        StringUtils.stringisEmpty(by_id.getUQua());

        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController controller) {
                try {
                    // deleteAll returns the number of rows removed; 0 means no row had this uuid,
                    // for instance one already deleted.
                    int delcount = DataSupport.deleteAll(ChargingItems.class, "uuid=?", uuid);
                    if (delcount > 0) {
                        // On success, initData redraws the titles from the activity's place and
                        // product.
                        initData();
                        MsgUtil.alert("删除成功！");
                    } else {
                        MsgUtil.alert("删除失败！");
                    }
                    btn_loadMore.setVisibility(View.INVISIBLE);
                    textContent.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);
                } finally {
                    // Runs even if the delete threw, so the event is posted and the dialog closes
                    // in every case.
                    EventBus.getDefault().post(new ProcState(true));
                    isShowCommit();
                    controller.cancel();
                }

            }

            @Override
            public void onRightClick(DialogController controller) {
                final String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();
                final String gdsSerialNo = ((EditText) controller.getText(R.id.tv_marketThree_base)).getText().toString();
                final String itemRemark = ((EditText) controller.getText(R.id.itemRemark)).getText().toString();
                // If the quantity check fails, nothing is saved and the dialog stays open, because
                // cancel is only reached inside this block.
                if (UIUtils.CheckEditText(Qua)) {
                    try {
                        // A fresh ChargingItems with only the edited fields set is passed to
                        // updateAll, so the update sets those fields on rows whose uuid matches
                        // and leaves the other columns as stored.
                        ChargingItems cCharging = new ChargingItems();
                        cCharging.setUQua(Qua);
                        cCharging.setItemRemark(StringUtils.stringisEmpty(itemRemark));
                        by_id.getMaterialBarCode();
                        cCharging.setMaterialSerialNo(StringUtils.stringisEmpty(gdsSerialNo));
                        int blnitem = cCharging.updateAll("uuid=?", uuid);
                        if (blnitem > 0) {
                            MsgUtil.alert("修改成功！");
                            initData();
                        } else
                            MsgUtil.alert("修改失败！");
                        textContent.setText("");
                        btn_loadMore.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);
                    } finally {
                        EventBus.getDefault().post(new ProcState(true));
                        controller.cancel();
                    }
                }
            }

            @Override
            public void onView(DialogController controller, View view) {
                // Fills the dialog from by_id: material id in parentheses before its name, unit,
                // current user name, and the quantity field preselected so typing replaces it.
                controller.findViewById(R.id.tv_marketThreeph).setVisibility(View.GONE);
                controller.setText(R.id.tv_marketThreetag, "" + by_id.getMaterialSerialNo());
                controller.setText(R.id.tv_marketThreepeople, "" + SystemFields.sysCurrentUsers.get_UserName());
                controller.setText(R.id.tv_marketThreetime, "");
                controller.setText(R.id.tv_marketthreename, "(" + by_id.getMaterialID() + ")" + by_id.getMaterialName());
                controller.setText(R.id.tv_marketThreeUnit, "" + by_id.getMaterialUnit());

                controller.setTextVis(R.id.itemRemark, StringUtils.stringisEmpty(by_id.getItemRemark()));
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, "" + by_id.getUQua());
                editText.selectAll();

                EditText editTextBatNo = (EditText) view.findViewById(R.id.tv_marketThree_base);
                editTextBatNo.setVisibility(View.VISIBLE);
                // The batch number is editable for flag "Goods" and disabled for "BarCode"; any
                // other flag leaves the field in its default state.
                if ("Goods".equals(by_id.getFlag())) {
                    editTextBatNo.setEnabled(true);
                } else if ("BarCode".equals(by_id.getFlag())) {
                    editTextBatNo.setEnabled(false);
                }
                editTextBatNo.setHint("修改/录入批号");
                editTextBatNo.setText(StringUtils.stringisEmpty(by_id.getMaterialSerialNo()));
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                // The center button discards edits without touching the database.
                controller.cancel();
            }
        }).show();

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Errors show the server message; unlike successful replies, no ProcState event is posted
        // from here.
        MsgUtil.alert(resultMsg);

    }


    public void showWorkPlaceDialog(List<UtilsModel> list) {
        // Places are sorted by PlaceName through PinYinUtil, and the search box is given the
        // sorted list with the PlaceName|PlaceID field list.
        List listData = PinYinUtil.getOrderCity(list, "PlaceName");
        dialog = new AlertDialogSearchList(getActivity(), new WNAdapter<UtilsModel>(getActivity(), R.layout.list_item_cws_workprocedure, listData) {
            @Override
            public void setData(ViewHolder holder, UtilsModel resource, int position) {
                holder.getView(R.id.cws_cbtx).setVisibility(View.GONE);
                // Each row reads "name--id".
                holder.setText(R.id.cws_txtx, StringUtils.stringisEmpty(resource.getPlaceName()) + "--" + resource.getPlaceID());
            }
        }).setOnItemClickListener(new AlertDialogSearchList.ItemClickListener<UtilsModel>() {
            @Override
            public void onItemClickListener(UtilsModel data, View view, int position) {
                if (data != null) {
                    // A tapped row becomes the place through settingPlace; a null row only closes
                    // the dialog.
                    settingPlace(data);
                }
                dialog.cancel();
            }
        }).setTitle("工位选择列表").addTextChange("", "PlaceName|PlaceID", listData).build().getmAlertDialog();

        // Adds a bottom cancel tab to the same picker dialog.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消").build();
    }

    /**
     * A null argument keeps the activity's current place; otherwise the given place is stored.
     * Either way title 1 is redrawn and the place is returned, so callers use it both to refresh
     * the title and to read the place.
     */
    private UtilsModel settingPlace(UtilsModel data) {
        if (data == null)
            data = activity.getPlcae();
        activity.setPlcae(data);
        baseTitle1.setCenterTextTitle(StringUtils.stringisEmpty(data.getPlaceName()));
        return data;
    }

    /**
     * Same pattern as settingPlace for the product; the title is built from TitleContent rendered
     * as HTML.
     */
    private ChargingSheet settingGoods(ChargingSheet data) {
        if (data == null)
            data = activity.getGoods();
        activity.setGoods(data);
        baseTitle2.setCenterTextTitle(StringUtils.stringToHtml(data.getTitleContent()));
        return data;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the product shared on the activity; the selected place is kept.
        activity.setGoods(null);
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        ChargingSheet model = settingGoods(null);
        // An empty MkSheetID means no product is loaded yet, so the input is sent as a product
        // scan. Once a product with a work order is loaded, the next input goes to ScanMaterial
        // under that product.
        if (StringUtils.stringisEmpty(model.getMkSheetID()).equals("")) {
            scanTopStr = getEditText();
            loadPost(PDA_ProcessFlow_FeesIn_ScanGds, APIConst.doAction, "加载产品中....");
        } else {
            loadPost(PDA_ProcessFlow_FeesIn_ScanMaterial, APIConst.doAction, "获取物料数据中....");
        }
    }


    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        // A top scan always requests a product, and on success replaces the current one.
        loadPost(PDA_ProcessFlow_FeesIn_ScanGds, APIConst.doAction, "加载产品中....");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Once visible again after an event set isupdata, the titles are reloaded and the material
        // text cleared. The flag is reset so this runs once until the next event.
        if (!hidden && isupdata) {
            initData();
            isupdata = false;
            textContent.setText("");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        // Copies the event state, so a later ProcState(false) cancels a pending refresh.
        isupdata = event.isState();
    }


}
