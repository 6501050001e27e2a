/*
 * Runs a scan-driven picking screen. A sheet number is fetched from the server and its lines are
 * stored locally as EoSheet rows. Each scanned barcode is then sent to the server, the chosen
 * match is saved as an EoItem, and the matching EoSheet line's scanned total and state are
 * recomputed from the saved items. Requests go out through loadPost with one of two flags:
 * getParams fills the parameters for each flag, and endPostRequestList or endPostErr handles the
 * answer. The current sheet ID is kept through Get_ID_util, and finaAll rereads the local rows
 * into listEoSheet after every change. State "0" marks a normal line, "1" a line set as out of
 * stock, and "2" a line scanned beyond its planned quantity.
 */
package com.mibemex.activity.r9.picking;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.activity.r9.BatNoDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.EoItem;
import com.mibemex.model.EoSheet;
import com.mibemex.model.EoSheetModel;
import com.mibemex.model.GoodsChk;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Keeps listEoSheet as the one list the adapter shows. Sheet loads, scans and state toggles all
 * refresh it through finaAll.
 */
public class Sales_picking_One_fragment extends ScanNetFragment {
    Button market_btn;
    TextView market_tv;
    TextView market_tvcount;
    TextView market_tvcount2;
    TextView tv_total;
    TextView tv_l1;
    ListView marketoneLv;
    private MyAdapter myadapter;
    /**
     * Request flags. Each loadPost call in this class passes one of these as its flag, and
     * getParams, endPostRequestList and endPostErr branch on it.
     */
    private String Eo_SendSheetID = APIConst.Eo_SendSheetID;
    private String Eo_SendBarCode = APIConst.Eo_SendBarCode;
    private List<EoSheet> listEoSheet = new ArrayList<>();
    /**
     * Sheet number typed in the scan dialog or picked from the search list. It is sent as
     * strEoSheetID when the sheet request is built.
     */
    private String dialogSheetCode = "";
    /**
     * Matches from the last barcode answer. They are kept in a field so the list dialog callback
     * can hand them to GoodsChk.saveGoodsChk.
     */
    private List<EoItem> eoSheetModels;
    /**
     * Default quantity, changed through the tv_l1 edit dialog. When the confirm box is off, the
     * barcode handler uses it as PQua for unit-set results and as Qua for plain goods results.
     */
    public String defQua = "1";
    AlertDialog dialogSheet = null;
    /**
     * Set from each ProcState event. When true, onHiddenChanged reloads the list once the next
     * time the fragment is shown, then clears it.
     */
    private boolean isupdate;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_send_one_frag, null);
        initViewfind(view);
        return view;
    }

    /**
     * The hint tells the user that the scan box takes a goods barcode or a goods number.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
    }

    /**
     * Binds views and wires clicks. The adapter is created once around listEoSheet; later
     * refreshes give it new data through setListDatas instead of building a new adapter.
     */
    private void initViewfind(View view) {
        market_btn = (Button) view.findViewById(R.id.btnright);
        market_btn.setOnClickListener(this);
        marketoneLv = (ListView) view.findViewById(R.id.ulistview);
        market_tv = (TextView) view.findViewById(R.id.tv_total1);
        market_tv.setOnClickListener(this);
        market_tvcount = (TextView) view.findViewById(R.id.tv_total3);
        market_tvcount2 = (TextView) view.findViewById(R.id.tv_total4);
        tv_total = (TextView) view.findViewById(R.id.tv_total2);
        tv_l1 = (TextView) view.findViewById(R.id.tv_number);
        if (myadapter == null) {
            myadapter = new MyAdapter(getActivity(), listEoSheet, R.layout.list_item_market_one_frag);
            marketoneLv.setAdapter(myadapter);
        }
    }


    /**
     * 获取单号
     */
    private void dialogedittext() {

        // Opens the scan dialog for a sheet number. The result is kept in dialogSheetCode and the
        // sheet request is posted. The dialog is held in dialogSheet so the success path in
        // endPostRequestList can close it.
        dialogSheet = DialogUtil.scanDialog(getActivity(), new DialogUtil.IScanResultListener() {
            @Override
            public void ScanResult(String ResultStr) {
                dialogSheetCode = ResultStr;
                loadPost(Eo_SendSheetID, Eo_SendSheetID, "获取数据中......");
            }
        }, "请输入单据号");

    }


    /**
     * The right button starts a new sheet. With no stored sheet ID it asks for one at once;
     * otherwise it first asks to switch, telling the user the unfinished sheet's local rows stay
     * saved and come back when its number is entered again. Tapping the title shows the sheet
     * number and unit in a tip.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == market_btn) {
            if (TextUtils.isEmpty(Get_ID_util.getsetEoSheetID(getActivity(), false, ""))) {
                dialogedittext();
            } else {
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle("系统提示！")
                        .setMessage("本次作业未完成，是否变更单据？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                                dialogedittext();

                            }
                        })
                        .setNegativeButton("否", null)
                        .show();

            }
        } else if (view == market_tv) {
            updatetitle(true);
        }

    }

    /**
     * Only reloads from the local database; this fragment asks the server only on sheet entry or a
     * scan.
     */
    @Override
    protected void initData() {
        finaAll();
    }

    /**
     * For the sheet request, adds the typed sheet number, the computer ID and the user code. For
     * the barcode request, sends the scan box text as strBarCode together with the stored current
     * sheet ID.
     */
    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap) super.getParams(flag);
        if (flag == Eo_SendSheetID) {
            stateMap.put("strEoSheetID", dialogSheetCode);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Eo_SendBarCode) {

            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strEoSheetID", Get_ID_util.getsetEoSheetID(getActivity(), false, ""));
        }
        return stateMap;
    }

    /**
     * Handles server answers for both flags. Sheet answers become local EoSheet rows, and barcode
     * answers lead through a choice list and an optional quantity dialog to showToast, which saves
     * the scan.
     */
    @Override
    protected void endPostRequestList(String flag, List arrayValue, final String resultMsg) {
        super.endPostRequestList(flag, arrayValue, resultMsg);
        // Posted before anything else, so onEventMainThread sets isupdate even when the answer
        // turns out empty or fails to parse.
        EventBus.getDefault().post(new ProcState(true));
        try {
            // An empty answer only shows the server message. The finally block still runs
            // isShowCommit.
            if (arrayValue.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }
            // The raw result list is turned back into JSON so it can be parsed into the model
            // class that matches the flag.
            String json = JSONUtil.toJson(arrayValue);
            if (flag.equals(Eo_SendSheetID)) {
                List<EoSheetModel> EoSheetModels = JSONUtil.parseJsonArrayWithGson(json, EoSheetModel.class);
                if (EoSheetModels.size() == 0) {
                    MsgUtil.alert("无数据！");
                    return;
                }
                // A true result means a list of the returned sheets was shown instead. Picking one
                // puts its SheetID in dialogSheetCode and posts the sheet request again, so the
                // rest of this branch runs only when no list was shown.
                boolean isSearch = DialogListChose.getSearchSheetListDialog(getActivity(), "", resultMsg, EoSheetModels, new DisplayListDialog.ListDialogClickListener<EoSheetModel>() {


                    @Override
                    public void onItemClick(View view, EoSheetModel eoSheetModel, int position, com.dialog.AlertDialog mAlertDialog) {
                        super.onItemClick(view, eoSheetModel, position, mAlertDialog);
                        dialogSheetCode = eoSheetModel.getSheetID();
                        loadPost(Eo_SendSheetID, Eo_SendSheetID, "获取数据中......");

                    }
                });

                if (isSearch) return;
                // Stores the server message as the sheet title. updatetitle later splits it on ':'
                // to get the branch and unit shown in the header.
                Get_ID_util.getsetEoSheetTitle(getActivity(), true, resultMsg);
                DialogUtil.cancelDialog(dialogSheet);
                boolean resultmsgs = false;
                //                     获取单号唯一表示
                String sheetid = StringUtils.stringisEmpty(EoSheetModels.get(0).getSheetID());
                // Counts local rows for this sheet and user. If any exist they are reloaded as
                // they are, which keeps scans already made under this sheet instead of overwriting
                // them with fresh zero totals.
                int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid,
                        SystemFields.sysCurrentUsers.get_UserCode()).count(EoSheet.class);
                // The sheet is stored as current before the branch, so finaAll and later barcode
                // requests use it in both cases.
                Get_ID_util.getsetEoSheetID(getActivity(), true, sheetid);
                if (isCount > 0) {
                    finaAll();
                    MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
                    return;

                } else {
                    // Empties the displayed list before the new lines are saved; finaAll refills
                    // it from the database.
                    listEoSheet.clear();
                    //                     加载到本地
                    Get_ID_util.getsetEoSheetID(getActivity(), true, sheetid);
                    if (isCount > 0) {
                        finaAll();
                        MsgUtil.alertTop(getActivity(), "本地已存在！已加载");

                        return;
                    }

                    // Each server line becomes one EoSheet row with SumQua "0" and State "0", so
                    // every line starts unscanned and normal. Qua holds the planned quantity that
                    // scans are compared against.
                    for (int i = 0; i < EoSheetModels.size(); i++) {//获取应该签收的数量
                        EoSheetModel model = EoSheetModels.get(i);
                        EoSheet sheet = new EoSheet();
                        sheet.setSMID(StringUtils.stringisEmpty(model.getSMID()));
                        sheet.setGoodsID(model.getGoodsID());
                        sheet.setGdsName(model.getGdsName());
                        sheet.setUnit(model.getUnit());
                        sheet.setQua(StringUtils.subText(model.getQua()));
                        sheet.setBaseID(model.getBaseID());
                        sheet.setSumQua("0");
                        sheet.setState("0");
                        sheet.setSheetID(sheetid);
                        sheet.setGdsBarCode(StringUtils.stringisEmpty(model.getGdsBarCode()));
                        sheet.setRemark("");
                        sheet.setItemsID(model.getItemsID());
                        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        sheet.setRemark1(model.getRemark1());

                        // resultmsgs holds only the last save's result. With three lines where the
                        // second save fails and the third succeeds, the alert still reports
                        // success.
                        resultmsgs = sheet.save();
                    }
                    MsgUtil.alert(!resultmsgs ? "保存失败" : "保存成功");
                    finaAll();
                }
            } else if (flag.equals(Eo_SendBarCode)) {
                // Barcode answer: the matches are shown in a list, and the chosen EoItem decides
                // how the scan is saved.
                List<EoItem> eoItems = JSONUtil.parseJsonArrayWithGson(json, EoItem.class);

                if (eoItems.size() != 0) { //如果有匹配关系
                    // Turns the raw matches into the list offered for choice. The field is read
                    // back inside the callback.
                    eoSheetModels = GoodsChk.isContains(eoItems);

                    DialogListChose.getListDialog(getActivity(), "", eoSheetModels, new DialogListChose.onShowList<EoItem>() {

                        @Override
                        public void onItemData(final EoItem pickItems, Object resultFlag) {

                            // When the server message is "GList", a chosen item with no SheetID is
                            // rejected with an error sound. Otherwise the choice is recorded
                            // through GoodsChk and the barcode is resent prefixed with "GList",
                            // since getParams reads strBarCode from the scan box.
                            if ("GList".equals(resultMsg)) {
                                if (StringUtils.stringisEmpty(pickItems.getSheetID()).isEmpty()) {
                                    MsgUtil.alert("该条码不存在该单据中！");
                                    MsgUtil.playErr(getActivity());
                                } else {
                                    GoodsChk.saveGoodsChk(eoSheetModels, pickItems);
                                    setEditText("GList" + pickItems.getScanBarCode());

                                    loadPost(Eo_SendBarCode, Eo_SendBarCode, "加载中......");

                                }
                            } else {
                                // With the confirm box on in the web config, the quantity is
                                // entered in a ProcDiaog before saving. Unit-set results open the
                                // calculating scan dialog; other results start at PQua 1 and MQua
                                // 0 in the update dialog. In both cases, confirming hands the
                                // edited item to showToast.
                                if (MainApplication.getWebConfig().isConfirmBoxVisi()) {
                                    if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {//设置规格进来的时候是设置规格
                                        // BatNo takes the SerialNo in every path that opens a
                                        // dialog. The direct save further down keeps the item's
                                        // own BatNo.
                                        pickItems.setBatNo(pickItems.getSerialNo());
                                        new ProcDiaog.Bulder(mContext).jisuan(pickItems).scanProc(pickItems, new ProcClcik<EoItem>() {
                                            @Override
                                            public void onRight(EoItem exItem, DialogController dialog) {
                                                showToast(exItem);
                                                dialog.cancel();
                                            }
                                        }).show();

                                    } else {
                                        pickItems.setMQua("0");
                                        pickItems.setPQua("1");
                                        pickItems.setBatNo(pickItems.getSerialNo());
                                        new ProcDiaog.Bulder(mContext).updataProc2(pickItems, new ProcClcik<EoItem>() {
                                            @Override
                                            public void onRight(EoItem pickItems1, DialogController dialog) {
                                                dialog.cancel();

                                                showToast(pickItems1);
                                            }
                                        }).show();
                                    }

                                } else {
                                    // Without the confirm box, unit-set results still open a
                                    // dialog, starting from Qua 0, MQua 0 and PQua defQua. Any
                                    // other result is saved at once.
                                    if ("GoodsUnitsSet".equals(pickItems.getResultFlag())) {//设置规格进来的时候是设置规格
                                        pickItems.setQua("0");
                                        pickItems.setMQua("0");
                                        pickItems.setPQua(defQua);
                                        pickItems.setBatNo(pickItems.getSerialNo());
                                        new ProcDiaog.Bulder(mContext).scanProc(pickItems, new ProcClcik<EoItem>() {

                                            @Override
                                            public void onRight(EoItem exItem, DialogController dialog) {
                                                showToast(exItem);
                                                dialog.cancel();
                                            }
                                        }).show();
                                    } else {
                                        // Only a "Goods" result gets defQua as its quantity; other
                                        // result flags are saved with the Qua the server returned.
                                        // For example, with defQua "3", a plain goods scan adds 3
                                        // to the line's scanned total.
                                        if ("Goods".equals(pickItems.getResultFlag())) {//扫描方式只能通过是同一件商品才有可能成功
                                            pickItems.setQua(defQua);
                                        }
                                        showToast(pickItems);
                                    }
                                }

                            }

                        }
                    });
                } else {
                    MsgUtil.alert("无数据！");

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), ex);
        } finally {
            isShowCommit();
        }

    }


    /**
     * Both request flags show the server's failure message; any other flag gets only the base
     * class handling.
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Eo_SendSheetID)) {
            MsgUtil.alert(resultMsg);
        } else if (Eo_SendBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * Builds each list row from an EoSheet: the SMID with the barcode, the goods ID and name, the
     * scanned total over the planned quantity with its unit, and a state mark.
     */
    public class MyAdapter extends CommonAdapter<EoSheet> {

        public MyAdapter(Context ct, List list, int layoutId) {
            super(ct, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, EoSheet sheet) {

            holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.subNumberText(sheet.getSMID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]" + "\n" + sheet.getGdsName()));
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);

            holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText(sheet.getSumQua()));
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
            holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));
            String SumQua = StringUtils.subNumberText(sheet.getSumQua());
            String Qua = StringUtils.subNumberText(sheet.getQua());
            String state = sheet.getState();
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
            // Background, mark text, colour and bold are reset before the checks because a row
            // view can be bound to a different line each time.
            linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
            TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
            holder.setText(R.id.tv_marketone_state, "");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
            final TextPaint tpaint = textView.getPaint();
            tpaint.setFakeBoldText(false);

            // SumQua not above Qua with a nonzero state shows the red bold out-of-stock mark.
            // SumQua above Qua shows the quantity-error mark on an orange background whatever the
            // state. For example, 3/5 in state "1" gives the red mark, 3/5 in state "0" gives no
            // mark, and 6/5 gives the orange one.
            if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
                try {
                    if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                        if (Float.parseFloat(state) != 0) {//然而状态却是缺货 尽量保持单据一次操作
                            textView.setText("缺货");
                            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));

                            tpaint.setFakeBoldText(true);
                        }
                    } else if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                        if (Float.parseFloat(state) != 0) {//然而状态却是缺货 尽量保持单据一次操作
                            textView.setText("缺货");
                            textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));

                            tpaint.setFakeBoldText(true);
                        }
                    } else {//数量超出
                        textView.setText("数量异常");
                        linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                }
            }
            // When the batch feature is on, every bound row posts a ProcState(true) and shows the
            // batch button, plus Remark1 when it is not empty.
            if (MainApplication.R9BatNoIsVisi()) {
                EventBus.getDefault().post(new ProcState(true));
                holder.getView(R.id.btn_BatchNo).setVisibility(View.VISIBLE);
                if (!StringUtils.stringisEmpty(sheet.getRemark1()).isEmpty()) {
                    holder.setTextIsEmpty(R.id.expandTextView, sheet.getRemark1());
                } else {
                    holder.getView(R.id.expandTextView).setVisibility(View.GONE);
                }
                // The batch dialog works on entries of type "EoEx" keyed by this line's GoodsID,
                // SMID and UserCode, and checks saves against the BatNoBean's sheet quantity.
                holder.getView(R.id.btn_BatchNo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new BatNoDialog<EoSheet>(getActivity(), new BatNoDialog.BatNoAdapterListener() {
                            @Override
                            public String setBatNoDialogTitle(BatNoBean batNoBean) {
                                return "【" + sheet.getGoodsID() + "】" + sheet.getGdsName() + "\t" + StringUtils.subNumberText(batNoBean.getSheetQua() + "");
                            }

                            @Override
                            public List<BatchNoR9> getData() {
                                // Returns the newest entries first, since they are ordered by id
                                // descending.
                                List<BatchNoR9> batchNoR9s = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?",
                                        "EoEx", sheet.getGoodsID()
                                        , sheet.getSMID(), sheet.getUserCode()).order("id desc").find(BatchNoR9.class);
                                return batchNoR9s;
                            }

                            @Override
                            public boolean saveData(List<BatchNoR9> resultList, BatNoBean batNoBean) {
                                // Sums the batch quantities already saved for this line. When the
                                // sum already reaches the sheet quantity nothing is saved; for
                                // example, a sheet quantity of 5 with 5 already saved is rejected
                                // with an error sound.
                                Float count = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "EoEx", sheet.getGoodsID()
                                        , sheet.getSMID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float.class);//获取上次保存的数量
                                if (count >= batNoBean.getSheetQua()) {
                                    MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                    MsgUtil.playErr(getActivity());
                                    return false;
                                } else {
                                    // Only the first entry of the result list is saved. It is
                                    // filled with this line's keys and the current user, and its
                                    // quantity comes from StringUtils.Math_jian applied to the
                                    // sheet quantity and the saved sum.
                                    BatchNoR9 batchNoR9 = resultList.get(0);
                                    batchNoR9.setGoodsID(sheet.getGoodsID());
                                    batchNoR9.setGdsName(sheet.getGdsName());
                                    batchNoR9.setSMID(sheet.getSMID());
                                    batchNoR9.setSheetID(sheet.getSheetID());

                                    batchNoR9.setBaseID(sheet.getBaseID());
                                    batchNoR9.setBaseName("");
                                    batchNoR9.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                                    batchNoR9.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                                    batchNoR9.setBatchNoType("EoEx");

                                    batchNoR9.setBatchNoQua(StringUtils.Math_jian(batNoBean.getSheetQua(), count.floatValue()));

                                    return batchNoR9.save();
                                }
                            }

                            @Override
                            public boolean dialogClose(View view, int yPoi, com.dialog.AlertDialog mAlertDialog) {
                                // Closing the dialog reloads the list, so finaAll recomputes the
                                // Extended batch totals.
                                initData();
                                return false;
                            }

                            @Override
                            public BatNoBean checkMaxQua(float currentQua) {
                                // Packs the saved batch total, the quantity being entered and the
                                // line's scanned SumQua into the BatNoBean the dialog works with.
                                Float r9Qua = DataSupport.where("BatchNoType=? and GoodsID=? and SMID=? and UserCode=?", "EoEx", sheet.getGoodsID()
                                        , sheet.getSMID(), sheet.getUserCode()).sum(BatchNoR9.class, "BatchNoQua", Float.class);//获取上次保存的数量
                                Float goodsCount = DataSupport.where("SheetID=? and GoodsID=? and SMID=? and UserCode=?",
                                        sheet.getSheetID(), sheet.getGoodsID()
                                        , sheet.getSMID(), sheet.getUserCode()).sum(EoSheet.class, "SumQua", Float.class);//获取已扫描商品数量
                                return new BatNoBean(r9Qua, currentQua, goodsCount);
                            }
                        });

                    }
                });

            } else {
                holder.getView(R.id.btn_BatchNo).setVisibility(View.GONE);
                holder.getView(R.id.expandTextView).setVisibility(View.GONE);
            }

        }
    }


    /**
     * @param eoItem 存入数据库的条码信息
     */
    private void showToast(EoItem eoItem) {
        //            保存数据，
        eoItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        // Saves a chosen scan as an EoItem stamped with the user, the current time and a random
        // UUID, then recomputes the matching EoSheet line from all saved items.
        eoItem.setDateTime(DateUtils.getDate());
        eoItem.setUUID(UUID.randomUUID().toString());
        eoItem.setSMID(StringUtils.stringisEmpty(eoItem.getSMID()));

        // Nothing further happens when the save fails; isExItemandSave has already shown the
        // failure alert.
        if (isExItemandSave(eoItem)) {
            String sheetID = StringUtils.stringisEmpty(eoItem.getSheetID());
            String goodsID = StringUtils.stringisEmpty(eoItem.getGoodsID());
            StringUtils.stringisEmpty(eoItem.getGdsBarCode());
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            String smid = StringUtils.stringisEmpty(eoItem.getSMID());
            Cursor cursor = null;
            try {
                // Sums the quantities of every saved EoItem for this sheet, goods ID and SMID, and
                // returns the total with the line's planned qua and state. The join on sheetid,
                // goodsid and smid ties the items to their EoSheet line.
                String sql = "select SUM(i.qua) as exCount ,e.qua ,e.state from eoitem i  inner join eosheet e  on "
                        + " e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.smid=i.smid where i.sheetid=?" +
                        " and i.goodsid=?  and i.smid=?" +
                        " and e.usercode=? GROUP BY i.goodsid";
                List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, sheetID, goodsID, smid,
                        String.valueOf(userCode)), GoodsNumberData.class);
                if (goodsList.size() > 0) {
                    GoodsNumberData data = goodsList.get(0);
                    EoSheet sheet = new EoSheet();
                    // The line's SumQua becomes that total and its State is set to "0", so a new
                    // scan also clears an out-of-stock mark; a total above qua sets "2" instead.
                    // For example, with a planned 5, items summing 6 give state "2" and a
                    // quantity-exceeded alert, while 5 or 4 leave "0".
                    sheet.setSumQua(data == null ? "0" : data.getExCount());
                    sheet.setState("0");
                    sheet.setPQua(data == null ? "0" : data.getSumPQua());
                    if (data != null) {
                        if (Float.parseFloat(data.getExCount()) > Float.parseFloat(data.getQua())) {
                            sheet.setState("2");
                        } else if (Float.parseFloat(data.getExCount()) == Float.parseFloat(data.getQua())) {
                            sheet.setState("0");
                        }
                    } else {
                        sheet.setState("0");
                    }
                    // Writes SumQua, State and PQua to the line for this sheet, goods ID, SMID and
                    // user. The alert and the reload happen only when a row was updated.
                    int bool = sheet.updateAll("sheetid=? and goodsid=?  and smid=? and usercode=?", sheetID, goodsID, smid, userCode);
                    if (bool > 0) {
                        if (sheet.getState().equals("2")) {
                            MsgUtil.playErr(MainApplication.getContextObject());
                            MsgUtil.alertbottom(getActivity(), "数量超出！");
                        }
                        initData();
                    }
                } else {
                    // With no matching items, the line is reset to a zero total and state "0".
                    EoSheet sheet = new EoSheet();
                    sheet.setSumQua("0");
                    sheet.setState("0");
                    sheet.setPQua("0");
                    sheet.updateAll("sheetid=? and goodsid=?  and smid=? and usercode=?", sheetID, goodsID, smid, userCode);
                }

                // After the update, shows a tip with the line's sheet, goods ID, name, BaseID and
                // scanned/planned totals.
                List<EoSheet> EoSheetList = DataSupport.where("sheetid=? and usercode=?  and goodsid=? and smid=?", eoItem.getSheetID(),
                        SystemFields.sysCurrentUsers.get_UserCode(), eoItem.getGoodsID(), eoItem.getSMID()).find(EoSheet.class);
                if (EoSheetList.size() > 0) {
                    MsgUtil.alertTip(getActivity(), EoSheetList.get(0).getSheetID() + "\n" + EoSheetList.get(0).getGoodsID() + "\n" + EoSheetList.get(0).getGdsName() + "\n" + EoSheetList.get(0).getBaseID() + "\t\t" + EoSheetList.get(0).getSumQua() + "/" + EoSheetList.get(0).getQua());
                }
                finaAll();
            } catch (Exception ex) {
                ex.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), ex);
            } finally {
                closeCursor(cursor);
            }

        }
    }

    /**
     * 保存数据
     *
     * @param eoItem
     * @return
     */
    private boolean isExItemandSave(EoItem eoItem) {
        // Returns true when the save worked; otherwise shows a failure alert and returns false.
        boolean issave = eoItem.save();
        if (!issave) {
            MsgUtil.alert("操作失败");
        } else {
            return true;
        }
        return issave;
    }


    /**
     * Refreshes the header, then reloads the lines of the stored sheet for the current user that
     * still need attention: lines in state "2" and lines whose SumQua differs from Qua. A line
     * scanned to exactly its quantity in state "0" or "1" drops out of the list. With no stored
     * sheet, the list is emptied.
     */
    public void finaAll() {
        updatetitle(false);
        String sheetid = Get_ID_util.getsetEoSheetID(getActivity(), false, "");
        if (!sheetid.isEmpty()) {

            List<EoSheet> EoSheetList = DataSupport.where("sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid,
                    SystemFields.sysCurrentUsers.get_UserCode(), "2").order("smid").find(EoSheet.class);
            // Sorts by EoSheet's own ordering, applied after the SMID order from the query.
            Collections.sort(EoSheetList);
            if (MainApplication.R9BatNoIsVisi()) {
                for (EoSheet tag : EoSheetList) {
                    // With the batch feature on, each line's Extended holds the sum of all "EoEx"
                    // batch quantities matching its GoodsID and GdsName, across SMIDs and users.
                    Float count = DataSupport.where("BatchNoType=? and GoodsID=? and GdsName=?", "EoEx", tag.getGoodsID(), tag.getGdsName()).sum(BatchNoR9.class, "BatchNoQua", Float.class);
                    tag.setExtended(StringUtils.subNumberText(count.toString()));
                }
            }

            // Replaces the list reference; the adapter receives the new list through setListDatas
            // below.
            listEoSheet = EoSheetList;
        } else {
            listEoSheet.clear();
        }

        if (myadapter != null) {
            myadapter.setListDatas(listEoSheet);
            myadapter.notifyDataSetChanged();
        }
        isShowCommit();

    }

    /**
     * 获取 头部单据 号 和数量
     *
     * @param isshowtip 是否显示单据号提示
     */
    private void updatetitle(boolean isshowtip) {
        // Sums SumQua and Qua over all of the sheet's lines for the user and shows them in the
        // header as scanned/planned. With no rows, the header is blanked and tv_total is hidden.
        Cursor cursor = null;
        String sheetid = Get_ID_util.getsetEoSheetID(getActivity(), false, "");
        String sql = "select SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from EoSheet e where  e.sheetid=?" +
                " and e.usercode=?" +
                " GROUP BY e.sheetid";
        try {
            cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid),
                    String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    String exCount = cursor.getString(cursor.getColumnIndex("exCount"));
                    String qua = cursor.getString(cursor.getColumnIndex("qua"));
                    // The stored title is split on ':'. Part 1 is shown as the branch and part 4,
                    // when present, as the unit name. A title with fewer than five parts leaves
                    // the unit name empty, and a title with one part shows no branch.
                    String title = Get_ID_util.getsetEoSheetTitle(getActivity(), false, "");
                    String branch = "";
                    String unitName = "";
                    if (!title.isEmpty()) {
                        String[] split = title.split(":");
                        if (split.length > 1) {
                            branch = split[1];
                            try {
                                unitName = split[4];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    tv_total.setVisibility(View.VISIBLE);
                    market_tv.setText("[" + sheetid + "]" + branch);
                    market_tvcount.setText(exCount);
                    market_tvcount2.setText("/" + qua);
                    // Only a title tap asks for the tip; the refresh from finaAll passes false.
                    if (isshowtip) {
                        if (unitName.isEmpty()) {
                            MsgUtil.alertTip(getActivity(), "[" + sheetid + "]" + branch);
                        } else {
                            MsgUtil.alertTip(getActivity(), "[" + sheetid + "]" + branch + "\n" + unitName);
                        }
                    }
                }
            } else {
                tv_total.setVisibility(View.INVISIBLE);
                market_tv.setText("");
                market_tvcount.setText("");
                market_tvcount2.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);

        } finally {
            closeCursor(cursor);
        }
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    /**
     * List taps open the per-line state dialog, and tapping tv_l1 lets the user change defQua.
     */
    @Override
    protected void initListener() {
        marketoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listclickDialog(position);
            }
        });
        tv_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tv_l1.setText(defQua);

                    }
                }, getActivity(), defQua, "");
            }
        });
    }

    /**
     * 每个条目里的点击事件，对单个商品数量修改
     *
     * @param currentposition
     */
    public void listclickDialog(final int currentposition) {

        // Opens a dialog that toggles one line between normal and out of stock and edits its
        // out-of-stock remark. The values are taken from the displayed row, while the toggle
        // rereads the state from the database.
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        EoSheet eoSheetList = listEoSheet.get(currentposition);
        final String SheetID = StringUtils.stringisEmpty(eoSheetList.getSheetID());
        final String GoodsID = StringUtils.stringisEmpty(eoSheetList.getGoodsID());
        final String sumQua = "" + StringUtils.stringToFloat(eoSheetList.getSumQua());
        final String Qua = "" + StringUtils.stringToFloat(eoSheetList.getQua());
        final String stateone = StringUtils.stringisEmpty(eoSheetList.getState());
        final String gdsbarcode = StringUtils.stringisEmpty(eoSheetList.getGdsBarCode());
        final String snid = StringUtils.stringisEmpty(eoSheetList.getSMID());
        final String remark = StringUtils.stringisEmpty(eoSheetList.getRemark());
        DialogUtil.OnDialogEditClick o;


        o = new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                leftclick.cancel();
            }

            @Override
            public void onRightClick(DialogController controller) {
                try {
                    // Refuses to mark a line out of stock once it is over plan, or exactly at plan
                    // while normal. Because && binds tighter than ||, a line at plan that is
                    // already out of stock can still be toggled back. For example, with qua 5:
                    // sumQua 5 in state "0" is refused, 3 in state "0" becomes "1", and 5 in state
                    // "1" becomes "0".
                    if (!TextUtils.isEmpty(sumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(stateone)) {
                        float sumQua1 = Float.parseFloat(sumQua);
                        float qua = Float.parseFloat(Qua);
                        int state = Integer.parseInt(stateone);
                        if (sumQua1 > qua || sumQua1 == qua && state == 0) {
                            MsgUtil.alert("已达到计划数量，不能设为缺货。");
                            controller.cancel();
                            return;
                        }

                        List<EoSheet> EoSheetList = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and smid=?",
                                SheetID, GoodsID, userCode, gdsbarcode, snid).find(EoSheet.class);
                        if (EoSheetList.size() > 0) {
                            //             更新
                            state = StringUtils.stringToInt(EoSheetList.get(0).getState());
                            EoSheet EoSheet1 = new EoSheet();
                            EoSheet1.setState(state == 0 ? "1" : "0");
                            if (state == 1) {
                                EoSheet1.setRemark("");
                            }
                            int upcount = EoSheet1.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and smid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);

                            showState(state == 0 ? 1 : 0);
                            if (upcount > 0) {
                                finaAll();
                            }
                        }

                    }
                    // The dialog closes and the list reloads even when the inputs were empty and
                    // nothing changed.
                    controller.cancel();
                    finaAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * @param controller
             * @param view       当输入正常时，输入备注无效，修改为缺货，输入备注发效。备注一次有效，
             */
            @Override
            public void onView(DialogController controller, View view) {

                // The remark box is limited to 100 characters and prefilled with the row's remark.
                // Button labels follow the state read from the database, and only an out-of-stock
                // line shows the save button and gets keyboard focus.
                controller.setText(R.id.dialog_tv_center, "");
                final EditText edit = (EditText) view.findViewById(R.id.dialog_et_center);
                edit.setHint("缺货填写备注");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                edit.setText(remark);
                try {
                    // Throws when the row is no longer in the database; the catch leaves the
                    // dialog with its default labels.
                    List<EoSheet> EoSheets = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and smid=?", SheetID, GoodsID, userCode, gdsbarcode, snid).find(EoSheet.class);
                    String state = EoSheets.get(0).getState();
                    if ("0".equals(state)) {//正常情况
                        edit.setHint("正常状态备注无效");
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为缺货");
                    } else if ("1".equals(state)) {//缺货情况
                        edit.setVisibility(View.VISIBLE);
                        controller.setText(R.id.dialog_btn_center, "保存");
                        view.findViewById(R.id.img_line2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dialog_btn_center).setVisibility(View.VISIBLE);
                        controller.setTextBtn(R.id.dialog_tv_enter, "修改为正常");
                        InputMethodControl.FocusController(controller, Sales_picking_One_fragment.this.getActivity(), edit);

                    } else {
                        edit.setHint("正常状态备注无效");
                        controller.setTextBtn(R.id.dialog_tv_enter, "正常/缺货");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                // The save button writes the typed text as the line's remark and reloads the list
                // when a row was updated.
                EoSheet EoSheet1 = new EoSheet();
                EoSheet1.setRemark(edittext);
                int upcount = EoSheet1.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and smid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);
                if (upcount > 0) {
                    finaAll();
                }
                controller.cancel();
            }
        };
        DialogUtil.showDialogEditTip(getActivity(), "拣货操作", o).show();

    }

    /**
     * Shows which state a line was changed to; any other value shows nothing.
     */
    public void showState(int state) {
        if (state == 0) {
            MsgUtil.alert("已修改为正常");
        } else if (state == 1) {
            MsgUtil.alert("已修改为缺货");

        }

    }

    /**
     * Posts the barcode request; getParams reads the barcode from the scan box.
     */
    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(Eo_SendBarCode, Eo_SendBarCode, "加载中......");
    }

    /**
     * Reloads once when the fragment becomes visible, if a ProcState event has set isupdate since
     * the last reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isupdate) {
                isupdate = false;
                initData();
            }
        }

    }

    /**
     * Takes the state flag from each ProcState event. In this class the event is posted by
     * endPostRequestList and, when batches are on, by row binding.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        isupdate = event.isState();
    }
}
