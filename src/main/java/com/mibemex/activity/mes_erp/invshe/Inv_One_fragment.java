/*
 * Handles inventory scanning for a location in two steps. First it picks a storage location: a top
 * scan sends the region ID, and showBase makes the returned Bases current on the fragment, the
 * activity and the title. Then each scanned barcode is sent together with the current region ID.
 * The reply either switches the location or offers a list of InvSheet rows; the row the user picks
 * is stored locally through LitePal under a new uuid and shown in the content area. The uuid, base
 * and defQua fields are shared across these steps. initData must run first, because getParams and
 * saveInvSheet read base.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.mes_erp.GetUnitIDList;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.Bases;
import com.mibemex.model.InvSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Inv_One_fragment extends ScanNetFragment {

    private static final int PHOTO_PIC_Location = 1;
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;

    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_number)
    TextView tvL1;
    @BindView(R.id.tv_top2_center)
    TextView tv_top2_center;
    @BindView(R.id.et_scan)
    EditText etScan;
    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    @BindView(R.id.btn_btn)
    Button btnBtn;
    @BindView(R.id.btn_right2)
    Button btn_right2;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.tv_content4)
    TextView tvContent4;
    @BindView(R.id.tv_content5)
    TextView tvContent5;
    @BindView(R.id.tv_content6)
    TextView tvContent6;
    @BindView(R.id.tv_content7)
    TextView tvContent7;//账号
    @BindView(R.id.llt_two)
    LinearLayout llt_two;

    /**
     * Looked up from viewRoot in onActivityCreated; showBarCode depends on it being set.
     */
    InputTopUtils inputtopUtils;
    /**
     * Default quantity, starting at "1" and changed by tapping tvL1; it is applied to "Goods" rows
     * and used as PQua for "GoodsUnitsSet" rows.
     */
    public String defQua = "1";

    /**
     * ************************ API分割线
     ********************************************************************************** **/
    private String Inv_SendBarCode = APIConst.Inv_SendBarCode;
    private String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
    /**
     * Rows parsed from the most recent barcode reply and offered in the pick list.
     */
    private List<InvSheet> invSheetList;

    /**
     * ************************ API分割线
     ********************************************************************************** **/

    private InvActivity activity;
    /**
     * Current location, set by showBase and read whenever region ID or base name is needed.
     */
    Bases base;

    /**
     * Request code used when starting the unit list and when checking its result.
     */
    private final int UnitIDFLAG = 1231;
    /**
     * Identifies the record saved most recently; it stays empty until the first save, so quantity
     * edits match no row before then.
     */
    private String uuid = "";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.inv_one_frag, null);
        // The second content block starts hidden.
        view.findViewById(R.id.llt_two).setVisibility(View.GONE);
        return view;
    }

    /**
     * inputtopUtils must be found before showBarCode(null), which clears and hides the content
     * area through it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputtopUtils = (InputTopUtils) viewRoot.findViewById(R.id.inputtopUtils);
        showBarCode(null);
        inputtopUtils.setBtnContent("改数量");
    }

    /**
     * Reads the base from the activity; onHiddenChanged calls this again each time the fragment is
     * shown.
     */
    protected void initData() {
        activity = (InvActivity) getActivity();
        showBase(null);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Adds flag-specific fields to the parent's base parameters.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Inv_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("CompName", SystemFields.mComputer.getComputerName());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("UserName", SystemFields.sysCurrentUsers.get_UserName());
            // Uses the current base, so base must already be set when a barcode request is made.
            stateMap.put("strRegionID", StringUtils.stringisEmpty(StringUtils.stringisEmpty(base.getBaseID())));
            stateMap.put("strBarCode", getEditText());

        } else if (flag == ProSave_SendRegionID) {
            // scanTopStr holds the text from the location scan.
            stateMap.put("strRegionID", StringUtils.stringisEmpty(scanTopStr));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }

        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);

        try {
            if (flag.equals(Inv_SendBarCode)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else {
                    // This reply means the barcode was a location, so the first row becomes the
                    // current base instead of a goods record.
                    if (resultMsg.equals("Action[ChangeLot]")) {
                        Bases bases = JSONUtil.parse(JSONUtil.toJson(resultData.get(0)), Bases.class);
                        showBase(bases);
                    } else {

                        try {
                            // Any other reply is parsed as a list of InvSheet rows, and the user
                            // picks one.
                            invSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), InvSheet.class);

                            DialogListChose.getListDialog(getActivity(), "", invSheetList, new DialogListChose.onShowList<InvSheet>() {
                                @Override
                                public void onItemData(InvSheet pickItems, Object object) {
                                    // Unit-set rows get their quantities reset before an editing
                                    // dialog opens; with defQua "3", Qua and MQua become "0" and
                                    // PQua becomes "3", and the row is saved only from onRight.
                                    if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {
                                        pickItems.setQua(("0"));
                                        pickItems.setMQua(("0"));
                                        pickItems.setPQua((defQua));
                                        pickItems.setBatNo(pickItems.getSerialNo());
                                        new ProcDiaog.Bulder(mContext)
                                                .scanProc(pickItems, new ProcClcik<InvSheet>() {
                                                    @Override
                                                    public void onRight(InvSheet ioItemsERP, DialogController dialog) {
                                                        saveInvSheet(ioItemsERP);
                                                        dialog.cancel();
                                                    }
                                                }).show();
                                    } else {
                                        // Rows of every other kind are saved at once, without the
                                        // dialog.
                                        saveInvSheet(pickItems);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (flag.equals(ProSave_SendRegionID)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else {
                    Bases bases = JSONUtil.parse(JSONUtil.toJson(resultData.get(0)), Bases.class);
                    showBase(bases);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            // Runs after every outcome, including errors, so the commit state is refreshed each
            // time.
            isShowCommit();
        }

    }

    private void saveInvSheet(InvSheet sheet) {
        // A fresh uuid per save lets later quantity edits update only this record.
        uuid = UUID.randomUUID().toString();
        // Only "Goods" rows take defQua here; unit-set rows keep whatever quantity the dialog
        // left.
        if ("Goods".equals(sheet.getResultFlag()))
            sheet.setQua((defQua));
        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        sheet.setUserName(SystemFields.sysCurrentUsers.get_UserName());
        sheet.setDatetime(DateUtils.getDate());
        sheet.setBaseName(base.getBaseName());
        sheet.setBaseID(base.getBaseID());
        sheet.setBatNo(StringUtils.stringisEmpty(sheet.getSerialNo()));
        sheet.setUuid(uuid);
        // Inserts the row through LitePal; the content area is refreshed only on success, but
        // isShowCommit runs either way.
        boolean issave = sheet.save();
        MsgUtil.alert(issave ? "保存成功" : "保存失败");
        if (issave)
            showBarCode(sheet);
        isShowCommit();
    }

    /**
     * With null, the base is restored from the activity; with a result, base is replaced before
     * the ID check, so an empty-ID result still feeds later requests while the title and activity
     * keep the old location.
     */
    private void showBase(Bases b) {
        try {

            if (b != null) {
                base = b;
                if (!StringUtils.stringisEmpty(b.getBaseID()).isEmpty()) {
                    activity.setBase(b);
                    tvTopCenter.setText(b.getBaseName());
                    MsgUtil.alert("更换库位成功");
                    EventBus.getDefault().post(new ProcState(true));
                } else {
                    MsgUtil.alert("没有仓库数据！");
                }
            } else {
                base = activity.getBase();
                tvTopCenter.setText(base.getBaseName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors here, such as the activity having no base, are shown as a message instead of
            // propagating.
            MsgUtil.alert(e.getLocalizedMessage());
        }

    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        List<InvSheet> invSheets = DataSupport.where("uuid=?", uuid).find(InvSheet.class);
        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
            @Override
            public void OnNumberChangerLisener(String nuber) {
                ContentValues contentValuesExItem = new ContentValues();
                contentValuesExItem.put("qua", nuber);
                // updateAll returns the number of rows changed; the record is re-read and shown
                // only when at least one changed.
                int blnitem = DataSupport.updateAll(InvSheet.class, contentValuesExItem, "uuid=?", uuid);
                if (blnitem > 0) {
                    List<InvSheet> list = DataSupport.where("uuid=?", uuid).find(InvSheet.class);
                    if (list.size() > 0) {
                        showBarCode(list.get(0));
                    }
                }
            }

        }, getActivity(), invSheets.size() == 0 ? "1" : invSheets.get(0).getQua(), "请输入数量");
    }

    /**
     * Null clears and hides the content area; a row fills the seven text views and shows the
     * content area.
     */
    private void showBarCode(InvSheet sheet) {

        EventBus.getDefault().post(new ProcState(true));
        if (sheet != null) {
            tvContent1.setText(StringUtils.stringisEmpty(sheet.getGdsBarCode()));
            tvContent2.setText(StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]"));
            tvContent3.setText(StringUtils.stringisEmpty(sheet.getGdsName()));
            // Quantity and unit are joined with no separator, so "5" and "PCS" show as "5PCS".
            tvContent4.setText(StringUtils.stringisEmpty(sheet.getQua() + sheet.getUnit()));
            tvContent5.setText(StringUtils.stringisEmpty(sheet.getBaseName()));
            tvContent6.setText(StringUtils.stringisEmpty(sheet.getDatetime()));
            // Shows the current user's name, not the name stored on the row.
            tvContent7.setText(StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName()));
            inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
            // buttonBtn_content is null-checked because it may not exist; it is hidden only for
            // unit-set rows.
            if ("GoodsUnitsSet".equals(sheet.getResultFlag())) {
                if (buttonBtn_content != null)
                    buttonBtn_content.setVisibility(View.INVISIBLE);
            } else {
                if (buttonBtn_content != null)
                    buttonBtn_content.setVisibility(View.VISIBLE);
            }
            inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
            EventBus.getDefault().post(new ProcState(true));
        } else {
            inputtopUtils.setClearContentTV();
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
        }

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (Inv_SendBarCode.equals(flag)) {
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(ProSave_SendRegionID)) {
            showScanEdit("", "扫描仓库");
            MsgUtil.alert(resultMsg);
        }

    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        if (tvTopCenter.getText().length() == 0) {
            MsgUtil.alert("请先选择仓库！");
        } else
            loadPost(Inv_SendBarCode, Inv_SendBarCode, "获取信息中......");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {
        tvL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tvL1.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            InputMethodControl.focusEdit(getEdit());
            initData();
            showBarCode(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for UnitIDFLAG is handled.
        if (resultCode == getActivity().RESULT_OK && requestCode == UnitIDFLAG) {
            Map<String, String> map = new HashMap<>();
            map.put("UnitID", data.getExtras().getString("UnitID"));
            map.put("UnitName", data.getExtras().getString("UnitName"));
        }
    }

    @OnClick(R.id.btn_right)
    public void onViewClicked() {
        showScanEdit("", "扫描仓库");
    }

    @OnClick({R.id.btn_btn, R.id.btn_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_btn:
                break;
            case R.id.btn_right2:
                startActivityForResult(new Intent(getActivity(), GetUnitIDList.class), UnitIDFLAG);
                break;
        }
    }

    /**
     * After a location scan, requests that region's data using the literal flag
     * "ProSave_SendRegionID".
     */
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
    }
}
