/*
 * Runs the load check for one sheet. The user enters or scans a sheet number, and the sheet's
 * lines are fetched and saved locally per user. Each scanned barcode is then matched to a local
 * sheet line and saved as an item row, after which that line's scanned total and state are
 * recomputed. The current sheet id is kept through Get_ID_util and read back by finaAll and
 * updatetitle, which rebuild the list of unfinished lines and the header totals after every
 * change. Requests go through loadPost with a flag; getParams builds the body for that flag, and
 * endPostRequestList and endPostErr dispatch on it.
 */
package com.mibemex.activity.mes_erp.exload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ExLoadItem;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class Market_Load_One_fragment extends ScanNetFragment {

    /**
     * Serves both as the request key and as the flag passed back to the callbacks; getParams
     * compares flags by reference, so callers must pass this very constant.
     */
    final static private String Ex_SendSheetID = APIConst.Load_SendSheetID;

    final static private String Ex_SendBarCode = APIConst.Load_SendBarCode;

    /**
     * Request code for the scanner started from the sheet-number dialog; onActivityResult accepts
     * only results carrying it.
     */
    final static private int PHOTO_PIC_Location = 1;
    @BindView(R.id.tv_total1)
    TextView market_tv;

    @BindView(R.id.tv_total2)
    TextView tv_total;
    @BindView(R.id.tv_total3)
    TextView market_tvcount;
    @BindView(R.id.tv_total4)
    TextView market_tvcount2;
    @BindView(R.id.tv_number)
    TextView tv_l1;
    @BindView(R.id.btnright)
    Button market_btn;

    @BindView(R.id.marketone_Lv)
    ListView marketoneLv;
    private MyAdapter myadapter;// listView数据结构适配器

    /**
     * Backs the adapter; finaAll clears and refills this same list instance before handing it to
     * the adapter again.
     */
    private List<ExLoadSheet> listExsheet = new ArrayList<>();
    /**
     * Sheet number typed or scanned in the dialog; getParams reads it only when building the sheet
     * request.
     */
    private String dialogtext;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_load_one_frag, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
        // The adapter is made once, so when the fragment's activity is recreated the existing
        // adapter and list are kept.
        if (myadapter == null) {
            myadapter = new MyAdapter(getActivity(), listExsheet, R.layout.list_item_market_one_frag);
            marketoneLv.setAdapter(myadapter);

        }
    }

    /*单号填写*/
    AlertDialog thisdialog;
    /**
     * Set when the dialog's scan action is used, so onActivityResult can fill this field, close
     * that dialog and send the request with the scanned text.
     */
    EditText thisEdittext;

    /**
     * Opens the sheet-number dialog. Confirming typed text stores it and requests the sheet; the
     * scan action instead remembers the dialog and its field and starts the scanner for
     * PHOTO_PIC_Location.
     */
    private void dialogedittext() {
        DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取出货单数据中......");//可以调取接口
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                thisdialog = dialog;
                thisEdittext = editText;
                Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent3, PHOTO_PIC_Location);
                return null;
            }
        }, getActivity(), "请输入单据号");

    }
    @Override
    protected void initData() {
        // Startup shows only what is stored locally for the saved sheet id; nothing is fetched
        // until a sheet number or barcode is entered.
        finaAll();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base parameters and adds fields by flag; any other flag gets the base
        // map unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Ex_SendSheetID) {
            stateMap.put("strExSheetID", dialogtext);
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Ex_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The barcode is the scan field's current text, and the sheet id is the one saved
            // after the last successful sheet fetch, not dialogtext.
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strExSheetID", Get_ID_util.getLoadSheetID(getActivity()));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // An empty result counts as a failure for either flag and only shows the server message.
        if (resultData.size() < 1) {
            MsgUtil.alert(resultMsg);
            return;
        }
        if (flag.equals(Ex_SendSheetID)) {
            // The result message is stored as the scan title; updatetitle later splits it on ':'
            // to find the branch shown in the header.
            Get_ID_util.setLoadMarket_scantitle(getActivity(), resultMsg);//保存备注
            try {
                List<ExLoadSheet> exLoadSheets = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ExLoadSheet.class);

                // The first returned line's sheet id becomes the current sheet, even when that
                // sheet is already stored locally.
                String sheetid = exLoadSheets.get(0).getSheetID();
                Get_ID_util.putLoadSheetID(getActivity(), sheetid);
                // Any existing local line for this sheet and user means it was loaded before, so
                // the stored lines and their scan progress are reused instead of being saved
                // again.
                int isCount = DataSupport
                        .where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode())
                        .count(ExLoadSheet.class);
                if (isCount != 0) {
                    finaAll();
                    MsgUtil.alert("本地已存在！已加载");
                } else {
                    boolean resultmsgs = false;
                    for (int i = 0; i < exLoadSheets.size(); i++) {
                        ExLoadSheet sheet = exLoadSheets.get(i);
                        // New lines start with nothing scanned and state 0, and are tagged with
                        // the user so each user keeps a separate copy of the sheet.
                        sheet.setSumQua("0");
                        sheet.setState("0");
                        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());//用户编号
                        resultmsgs = sheet.save();
                    }
                    // The message reflects the result of the last line saved in the loop.
                    MsgUtil.alert(resultmsgs == false ? "保存失败" : "保存成功");
                    finaAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        } else if (flag.equals(Ex_SendBarCode)) {
            setExItemData(resultData);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed sheet fetch reopens the number dialog for another try; a failed barcode fetch
        // refreshes the list and shows the message.
        if (flag.equals(Ex_SendSheetID)) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert(resultMsg);
            dialogedittext();
        } else if (Ex_SendBarCode.equals(flag)) {
            MsgUtil.playErr(getActivity());
            finaAll();
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * One match is recorded at once. Several matches are sorted with ExLoadItem's own ordering and
     * shown in a pick list, and only the chosen one is recorded.
     */
    private void setExItemData(List resultData) {
        try {
            List<ExLoadItem> exSheetModels = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ExLoadItem.class);
            if (resultData.size() == 1) {
                ExLoadItem exItem = exSheetModels.get(0);
                showToast(exItem);
            } else if (exSheetModels.size() > 1) {
                if (exSheetModels.size() > 1) {
                    Collections.sort(exSheetModels);
                }
                DialogUtil.showListDialog2(getActivity(), "请选择商品", exSheetModels, new DialogUtil.DialogChoose<ExLoadItem>() {
                    @Override
                    public void CheckData(ExLoadItem check) {
                        ExLoadItem exItem = check;
                        showToast(exItem);
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, ExLoadItem map, Dialog dialog) {
                        // Each choice reads as "(SNID)\t[GoodsID]name" and the row's checkbox is
                        // hidden, since a single tap picks the item.
                        holder.setText(R.id.tv_right, "(" + map.getSNID()
                                + ")" + "\t[" + map.getGoodsID() + "]" + map.getGdsName());
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, Dialog dialog) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    /**
     * Quantity stamped on every scanned item; it is kept as the entered text and changed through
     * the dialog opened from tv_l1.
     */
    public String defQua = "1";//设置初始默认数量

    /**
     * Saves the item only when a local sheet line matches it on sheet id, user, barcode, goods id
     * and SNID; without such a line it alerts and returns false with nothing saved.
     */
    private boolean isExloadItemandSave(ExLoadItem exItem) {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetId = StringUtils.stringisEmpty(exItem.getSheetID());
        String gdsBarCode = StringUtils.stringisEmpty(exItem.getGdsBarCode());
        String goodsID = StringUtils.stringisEmpty(exItem.getGoodsID());
        String snid = StringUtils.stringisEmpty(exItem.getSNID());
        String where = "sheetid=? and usercode=? and gdsbarcode=? and goodsid=? and snid=?";
        int sheetCount = DataSupport.where(where, sheetId, userCode, gdsBarCode, goodsID, snid).count(ExLoadSheet.class);
        if (sheetCount != 0) {
            boolean issave = exItem.save();
            return issave;
        } else {
            MsgUtil.alert("该单据没有该商品！");
            return false;
        }

    }

    //将对应信息存储
    private void showToast(final ExLoadItem exItem) {
        // Each scan becomes a new item row with its own UUID and time, so repeated scans of one
        // barcode add up in the sum below instead of replacing each other.
        exItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());//用户编号
        exItem.setDateTime(DateUtils.getDate());
        exItem.setUUID(UUID.randomUUID().toString());
        exItem.setQua(defQua);
        if (isExloadItemandSave(exItem))//保存进Item表中
        {
//            查询已扫数量，更新表中数据
            String sheetID = StringUtils.stringisEmpty(exItem.getSheetID());
            String goodsID = StringUtils.stringisEmpty(exItem.getGoodsID());
            String gdsBarCode = StringUtils.stringisEmpty(exItem.getGdsBarCode());
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            String snid = StringUtils.stringisEmpty(exItem.getSNID());
            Cursor cursor = null;
            try {
                // Sums the quantities of all item rows joined to the matching sheet line, and
                // returns that line's planned qua and current state alongside the total.
                String sql = "select SUM(i.qua) as exCount ,e.qua ,e.state from exloaditem i " +
                        " inner join exloadsheet e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid" +
                        " and e.snid=i.snid and i.usercode=e.usercode where e.sheetid=?" +
                        " and e.goodsid=? and  e.gdsbarcode=? " +
                        "and e.snid=? " + "and e.usercode=?" +
                        " GROUP BY i.goodsid,i.gdsbarcode";
                cursor = DataSupport.findBySQL(sql, sheetID, goodsID, gdsBarCode, snid, userCode);
                cursor.moveToFirst();
                ExLoadSheet sheet = new ExLoadSheet();
                // No joined row leaves nothing scanned, so the line is reset to state 0 and total
                // 0.
                if (cursor.getCount() > 0) {
                    String exCount = cursor.getString(cursor.getColumnIndex("exCount"));
                    String qua = cursor.getString(cursor.getColumnIndex("qua"));
                    String state = cursor.getString(cursor.getColumnIndex("state"));
                    // Scanned above plan sets state 2 and plays the error sound, and scanned equal
                    // to plan sets 0. Below plan, only a 2 is reset to 0, so a 1 stays. Example
                    // with plan 5: scanned 3 in state 1 keeps 1, scanned 5 sets 0, scanned 6 sets
                    // 2.
                    if (!exCount.isEmpty() && !qua.isEmpty()) {
                        float excount = Float.parseFloat(exCount);
                        float sumcount = Float.parseFloat(qua);
                        sheet.setSumQua(exCount);
                        if (sumcount < excount) {
                            sheet.setState("2");
                            MsgUtil.playErr(getActivity());
                        } else if (sumcount == excount) {
                            sheet.setState("0");//正常
                        } else {
                            if (state.equals("2")) {
                                sheet.setState("0");
                            }
                        }
                    }

                } else {
                    sheet.setState("0");
                    sheet.setSumQua("0");
                }
                // A fresh ExLoadSheet is used so LitePal's updateAll writes only the fields set
                // above to every line with these five keys.
                sheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", sheetID, goodsID, userCode, gdsBarCode, snid);

                List<ExLoadSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? and gdsbarcode=? and goodsid=? " +
                        "and snid=?", sheetID, userCode, gdsBarCode, goodsID, snid).find(ExLoadSheet.class);

                // Shows sheet, goods, name, base id and scanned/planned for the line just updated,
                // read back from the database so the new total appears.
                MsgUtil.alertTip(getActivity(), exSheetList.get(0).getSheetID() + "\n" + exSheetList.get(0).getGoodsID() + "\n" +
                        exSheetList.get(0).getGdsName() + "\n" + exSheetList.get(0).getBaseID() + "\t\t" + exSheetList.get(0).getSumQua()
                        + "/" + exSheetList.get(0).getQua());
                // Refreshes list and header, so a line whose total now matches its plan in state 0
                // leaves the list.
                finaAll();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && cursor.isClosed() == false) {
                    cursor.close();
                }
            }
        } else {
            MsgUtil.alert("保存失败！");
        }
    }


    /**
     * Rebuilds the list for the saved sheet and user, keeping only lines in state 2 or whose
     * stored scanned total differs from the plan; the header is refreshed first. With no saved
     * sheet id the list simply stays empty.
     */
    public void finaAll() {
        listExsheet.clear();
        updatetitle(false);
        String sheetid = Get_ID_util.getLoadSheetID(getActivity());
        if (!sheetid.isEmpty()) {
            List<ExLoadSheet> exSheetList = DataSupport
                    .where("sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), "2")
                    .order("snid")
                    .find(ExLoadSheet.class);
            // The query's snid order is then replaced by ExLoadSheet's own in-memory ordering.
            Collections.sort(exSheetList);
            listExsheet.addAll(exSheetList);

        }
        if (myadapter != null) {
            myadapter.setListDatas(listExsheet);
            myadapter.notifyDataSetChanged();
        }
    }

//    获取已扫数量
    private void updatetitle(boolean isshowtip) {
        // Sums scanned and planned quantities over every line of the saved sheet for this user for
        // the header. When no row comes back the totals are cleared and the total label hidden.
        // With isshowtip set, the sheet and branch also pop up as a tip, as when the header is
        // tapped.
        Cursor cursor = null;
        String sheetid = Get_ID_util.getLoadSheetID(getActivity());
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from exloadsheet e "
                + " where  e.sheetid=?"
                + " and e.usercode=?"
                + " GROUP BY e.sheetid";
        try {
            cursor = DataSupport.findBySQL(sql, sheetid, SystemFields.sysCurrentUsers.get_UserCode());
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    String ex = cursor.getString(cursor.getColumnIndex("exCount"));
                    String qua = cursor.getString(cursor.getColumnIndex("qua"));
                    String title = Get_ID_util.getLoadMarket_scantitle(getActivity());
                    String branch = "";
                    if (!title.isEmpty()) {
                        String[] split = title.split(":");
                        // Only a title of exactly four parts yields a branch: "a:B1:c:d" shows B1,
                        // while any other shape shows no branch.
                        if (split.length == 4) {
                            branch = split[1];
                        }
                    }//终端单变仓号
                    tv_total.setVisibility(View.VISIBLE);
                    market_tv.setText("[" + sheetid + "]" + branch);
                    market_tvcount.setText(ex);
                    market_tvcount2.setText("/" + qua);
                    if (isshowtip) {
                        MsgUtil.alertTip(getActivity(), "[" + sheetid + "]" + branch + "\t");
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
        } finally {
            closeCursor(cursor);
        }

    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {

        //listview中的每个条目的点击事件
        marketoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                // Line values are captured at tap time, so the dialog's buttons act on the line as
                // it was when tapped, even after the list is rebuilt.
                final String SheetID = listExsheet.get(position).getSheetID();
                final String GoodsID = listExsheet.get(position).getGoodsID();
                final String sumQua = listExsheet.get(position).getSumQua();
                final String Qua = listExsheet.get(position).getQua();
                final String stateone = listExsheet.get(position).getState();
                final String gdsbarcode = listExsheet.get(position).getGdsBarCode();
                final String snid = listExsheet.get(position).getSNID();
                final String remark = listExsheet.get(position).getRemark();

                DialogUtil.OnDialogEditClick o;
                DialogUtil.showDialogEditTip(getActivity(), "领料单操作", o = new DialogUtil.OnDialogEditClick() {
                    @Override
                    public void onLeftClick(DialogController leftclick) {
                        leftclick.cancel();
                    }

                    @Override
                    public void onRightClick(DialogController controller) {
                        try {
                            // If any of the three values is missing, the dialog just closes and
                            // the list refreshes.
                            if (TextUtils.isEmpty(sumQua) || TextUtils.isEmpty(Qua) ||
                                    TextUtils.isEmpty(stateone)) {
                                controller.cancel();
                                finaAll();
                                return;
                            }
                            float sumQua2 = Float.parseFloat(sumQua);
                            float Qua2 = Float.parseFloat(Qua);
                            float state2 = Float.parseFloat(stateone);
                            // Stock-out is refused when scanned exceeds plan, or equals plan while
                            // normal. Example with plan 10: scanned 10 in state 0 is refused,
                            // while scanned 7 goes on to toggle.
                            if (sumQua2 > Qua2 || (sumQua2 == Qua2 && state2 == 0)) {
                                MsgUtil.alert("已达到计划数量，不能设为缺货。");
                                controller.cancel();
                                return;
                            }
                            List<ExLoadSheet> exSheetList = DataSupport.where("sheetid=? and goodsid=? " +
                                            "and usercode=? and gdsbarcode=? and snid=?"
                                    , SheetID, GoodsID, userCode, gdsbarcode, snid)
                                    .find(ExLoadSheet.class);
                            if (exSheetList.size() > 0) {
                                // Toggles from the stored state, not the captured one: 0 becomes 1
                                // and any other value becomes 0. Leaving state 1 also clears the
                                // remark.
                                int state = StringUtils.stringToInt(exSheetList.get(0).getState());
                                ExLoadSheet exSheet = new ExLoadSheet();
                                exSheet.setState(state == 0 ? "1" : "0");
                                if (state == 1) {
                                    exSheet.setRemark("");
                                }
                                int upcount = exSheet.updateAll(
                                        "sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                                        SheetID, GoodsID, userCode, gdsbarcode, snid);

                                if (upcount > 0) {
                                    finaAll();
                                }
                                // Reports the new state whether or not the update matched a row;
                                // the list is rebuilt again after the dialog closes.
                                showState(state == 0 ? 1 : 0);
                            }
                            controller.cancel();
                            finaAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onView(DialogController controller, View view) {
                        try {
                            // Sets the dialog up from the line's current stored state. A normal
                            // line only offers the switch to stock-out. A stock-out line also
                            // shows the remark field, a save button and the input focus, and any
                            // other state offers a generic toggle.
                            controller.setText(R.id.dialog_tv_center, "");
                            final EditText edit = view.findViewById(R.id.dialog_et_center);
                            edit.setHint("缺货填写备注");
                            // Remarks are capped at 100 characters as they are typed.
                            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                            edit.setText(remark);
                            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                            String SheetID = listExsheet.get(position).getSheetID();
                            String GoodsID = listExsheet.get(position).getGoodsID();
                            String GdsBarCode = listExsheet.get(position).getGdsBarCode();
                            String snid = listExsheet.get(position).getSNID();
                            List<ExLoadSheet> exSheets = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?"
                                    , SheetID, GoodsID, userCode, GdsBarCode, snid).find(ExLoadSheet.class);
                            String state = exSheets.get(0).getState();
                            if ("0".equals(state)) {//正常
                                controller.setTextBtn(R.id.dialog_tv_enter, "修改为缺货");
                            } else if ("1".equals(state)) {
                                edit.setVisibility(View.VISIBLE);
                                controller.setText(R.id.dialog_btn_center, "保存");
                                view.findViewById(R.id.img_line2).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.dialog_btn_center).setVisibility(View.VISIBLE);
                                controller.setTextBtn(R.id.dialog_tv_enter, "修改为正常");
                                InputMethodControl.FocusController(controller, getActivity(), edit);
                            } else {
                                controller.setTextBtn(R.id.dialog_tv_enter, "正常/缺货");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCenterClick(DialogController controller, String edittext) {


                        // The save button writes only the remark to the tapped line, leaving its
                        // state and totals untouched.
                        ExLoadSheet exSheet = new ExLoadSheet();
                        exSheet.setRemark(edittext);
                        int upcount = exSheet.updateAll(
                                "sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
                                SheetID, GoodsID, userCode, gdsbarcode, snid);

                        if (upcount > 0) {
                            finaAll();
                        }
                        controller.cancel();
                    }
                }).show();
            }
        });

//        设置数量
        tv_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered number becomes the quantity for later scans and is shown on tv_l1.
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

    public void showState(int state) {
        if (state == 0) {
            MsgUtil.alert("已修改为正常");
        } else if (state == 1) {
            MsgUtil.alert("已修改为缺货");
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Each load triggered through the base class sends the scan field's text under the barcode
        // flag, checked against the saved sheet.
        loadPost(Ex_SendBarCode, Ex_SendBarCode, "加载中......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the list and header whenever the fragment is shown again, so they match the
        // saved sheet id and the database at that moment.
        if (!hidden) {
            initData();
        }
    }

    @OnClick({R.id.btnright, R.id.tv_total1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnright:
                // Without a saved sheet the number dialog opens at once; otherwise the user
                // confirms first. The old sheet's rows stay stored, so entering that number again
                // reloads them through the count check in endPostRequestList.
                if (TextUtils.isEmpty(Get_ID_util.getLoadSheetID(getActivity()))) {
                    dialogedittext();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("系统提示！");
                    builder.setMessage("本次作业未完成，是否变更单据？").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                            dialogedittext();
                        }
                    }).setNegativeButton("否", null).show();
                }
                break;
            case R.id.tv_total1:
                updatetitle(true);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is used only if it succeeded and the number dialog is still open; the
        // scanned text then drives the same sheet request as typing would.
        if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_PIC_Location) {
            Bundle bundle = data.getExtras();
            String result_location = bundle.getString("result");
            if (thisdialog != null && thisdialog.isShowing()) {
                thisEdittext.setText("" + result_location);
                dialogtext = result_location;
                thisdialog.dismiss();
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取出货单数据中......");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Draws one sheet line; every row first resets its background, label text, color and boldness,
     * because row views are reused.
     */
    public class MyAdapter extends CommonAdapter {

        public MyAdapter(Context ct, List list, int layoutId) {
            super(ct, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, Object item) {
            ExLoadSheet sheet = (ExLoadSheet) item;

            holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID())
                    + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()) + sheet.getMakingSheetID());
            holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]"
                    + sheet.getGdsName()));
            holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);

            holder.setText(R.id.tv_marketone_SumQua, "" + sheet.getSumQua());//已扫数量
            holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));//单位
            holder.setText(R.id.tv_marketone_Qua,"/"+sheet.getQua());

            String SumQua = sheet.getSumQua();
            String Qua = sheet.getQua();
            String state = sheet.getState();

            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
            linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
            TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
            holder.setText(R.id.tv_marketone_state, "");
            textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
            TextPaint tpaint = textView.getPaint();
            tpaint.setFakeBoldText(false);

            // Without all three values the row keeps the neutral look just applied.
            if (TextUtils.isEmpty(SumQua) || TextUtils.isEmpty(Qua) ||
                    TextUtils.isEmpty(state)) {
                return;
            }
            try {
                // At or below plan, a non-zero state shows a red bold stock-out label; above plan
                // shows a quantity warning on an orange background. Example with plan 5: scanned 3
                // in state 1 is red, and scanned 6 is orange.
                if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
                    if (Integer.parseInt(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
                    if (Integer.parseInt(state) != 0) {
                        textView.setText("缺货");
                        textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
                        tpaint.setFakeBoldText(true);
                    }
                } else {
                    textView.setText("数量异常");
                    linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }
}
