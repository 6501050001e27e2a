/*
 * Runs the outbound scanning screen: it loads a sheet from the server into local EoexSheet rows,
 * then records each scanned item as a local EoexItems row against one of those rows. Every server
 * call goes through loadPost with a flag; getParams builds that flag's parameters, and
 * endPostRequestList or endPostErr routes the reply. The sheet ID, sheet title and chosen
 * warehouse live on the hosting Eoex_Activity, which this fragment reads and writes. After each
 * successful reply it posts a ProcState event, and finaAll redraws the header totals from the
 * local rows.
 */
package com.mibemex.activity.mes.eoout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.EoexItems;
import com.mibemex.model.EoexSheet;
import com.mibemex.model.EoexSheetModel;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 出库扫描
 */
public class Eoex_One_fragment extends ScanNetFragment {
    /**
     * These two values serve both as the request names handed to loadPost and as the flags that
     * the reply callbacks compare against.
     */
    private static String Eo_SendSheetID = APIConst.Eo_SendSheetID;
    private static String Eo_SendBarCode = APIConst.Eo_SendBarCode;
    public Eoex_Activity activity;
    AlertDialog baseAlertDialog;

    private BaseTitleBar baseTitleSheet;
    private BaseTitleBar baseTitleBase;
    TextView tvNumber;
    TextView textContent;
    private String str_EoSheetID;
    private AlertDialog sheetAlertDialog;
    /**
     * Quantity given to each scan whose result flag is "Goods"; it starts at one item and the
     * tvNumber dialog replaces it.
     */
    public String defQua = "1";
    /**
     * Warehouse number typed into the warehouse dialog; getParams sends it for the region lookup.
     */
    private String ScanBaseID = "";
    private final String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.exeoonefragment, null);
        baseTitleSheet = (BaseTitleBar) view.findViewById(R.id.baseTitleSheet);
        baseTitleBase = (BaseTitleBar) view.findViewById(R.id.baseTitleBase);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        textContent = (TextView) view.findViewById(R.id.textContent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描商品条形码或商品编号");
    }

    /**
     * The typed sheet number is stored first because getParams reads str_EoSheetID when it builds
     * the request that loadPost starts.
     */
    private void sheetDialog() {
        sheetAlertDialog = DialogUtil.scanDialog(getActivity(), new DialogUtil.IScanResultListener() {
            @Override
            public void ScanResult(String scanStr) {
                str_EoSheetID = scanStr;
                loadPost(Eo_SendSheetID, Eo_SendSheetID, "获取数据中......");
            }
        }, "请输入单据号");
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Flags are compared by reference here, so the flag passed in must be the same String
        // object as the matching field.
        if (flag == Eo_SendSheetID) {
            stateMap.put("strEoSheetID", StringUtils.stringisEmpty(str_EoSheetID));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Eo_SendBarCode) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The barcode comes from the scan input box, and the sheet ID comes from the activity,
            // so a sheet must be loaded before goods lookups make sense.
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strEoSheetID", activity.getSheetID());
        } else if (flag == ProSave_SendRegionID) {
            stateMap.put("strRegionID", StringUtils.stringisEmpty(ScanBaseID));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // Posted before the flag is checked, so the list fragment marks itself for reload
            // after any successful reply, including an empty one.
            EventBus.getDefault().post(new ProcState(true));
            if (flag.equals(Eo_SendSheetID)) {
                // An empty sheet reply leaves the dialog open and shows the server message, so the
                // user can try another number.
                if (resultData.size() < 1) {
                    MsgUtil.alert(resultMsg);
                    return;
                }
                // For a sheet reply the server message becomes the sheet title; updateTitle later
                // splits it on ':'.
                activity.setSheetTitle(resultMsg);
                DialogUtil.cancelDialog(sheetAlertDialog);
                setDate(resultData);
            } else if (flag.equals(Eo_SendBarCode)) {
                if (resultData.size() < 1)
                    return;
                scanGoods(JSONUtil.toJson(resultData));
            } else if (flag.equals(ProSave_SendRegionID)) {
                DialogUtil.cancelDialog(baseAlertDialog);
                // Only the first row of the region reply is used; an empty list makes get(0)
                // throw, and the catch reports it in the error dialog.
                Map map = (Map) resultData.get(0);
                showBase(map);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e1);
        } finally {
            // Runs on success, failure and early return alike, so the commit button state always
            // follows the local data.
            isShowCommit();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // Every flag ends in the same alert of the server message.
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Eo_SendSheetID)) {
            MsgUtil.alert(resultMsg);
        } else if (Eo_SendBarCode.equals(flag)) {
            MsgUtil.alert(resultMsg);
        } else {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * A null map only redraws the warehouse title from the activity's current base, which is how
     * updateTitle uses it. A map with a BaseName key replaces the activity's base, and missing ID
     * or name values become empty strings. A map without that key changes nothing and only alerts.
     */
    private void showBase(Map basemap) {
        if (basemap != null) {
            if (basemap.containsKey("BaseName")) {
                Base base = new Base();
                base.set_BaseID(StringUtils.stringisEmpty(basemap.get("BaseID") == null ? "" : basemap.get("BaseID") + ""));
                base.set_BaseName(StringUtils.stringisEmpty(basemap.get("BaseName") == null ? "" : basemap.get("BaseName") + ""));
                activity.setBase(base);
                baseTitleBase.setCenterTextTitle(StringUtils.stringisEmpty(base.get_BaseName()));
                MsgUtil.alert("更换成功");
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        } else {
            Base base = activity.getBase();
            baseTitleBase.setCenterTextTitle(StringUtils.stringisEmpty(base.get_BaseName()));
        }
    }

    /**
     * Takes the first scanned item and offers every local row of the current sheet and user with
     * the same goods ID. The row the user picks gives its SNID to the scanned item before
     * showToast validates and saves it.
     */
    public void scanGoods(String jsonStr) {
        try {
            List<EoexItems> exSheetModels = JSONUtil.parseJsonArrayWithGson(jsonStr, EoexItems.class);
            final EoexItems pickItems = exSheetModels.get(0);
            if (exSheetModels.size() > 0) {
                String goodsID = exSheetModels.get(0).getGoodsID();
                List<EoexSheet> list_piaksheet = DataSupport.where("sheetid=? and usercode=? and goodsid=?",
                        activity.getSheetID(), SystemFields.sysCurrentUsers.get_UserCode(), goodsID).find(EoexSheet.class);
                DialogUtil.showListDialog2(getActivity(), "请选择商品", list_piaksheet, new DialogUtil.DialogChoose<EoexSheet>() {
                    @Override
                    public void CheckData(EoexSheet check) {
                        pickItems.setSNID(check.getSNID());
                        showToast(pickItems);
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, EoexSheet map, Dialog dialog) {
                        // For example, SNID 3, goods A100 and name Bolt are shown as
                        // "(3)[A100]Bolt"; the checkbox is hidden because one tap picks a row.
                        holder.setText(R.id.tv_right, "(" + map.getSNID() + ")" + "[" + map.getGoodsID() + "]" + map.getGdsName());
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, Dialog dialog) {

                    }
                });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e1);
        }
    }

    /**
     * Sums the scanned quantity (sumqua) and the required quantity (qua) over this sheet's rows
     * for the current user; grouping by sheetid gives at most one row, and null is returned when
     * the sheet has no local rows.
     */
    public GoodsNumberData findDataToTitle() {
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from EoexSheet e where  e.sheetid=?"
                + " and e.usercode=? GROUP BY e.sheetid";
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql,
                String.valueOf(activity.getSheetID()),
                String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())), GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData gdnd = goodsList.get(0);
            return gdnd;
        }
        return null;
    }

    /**
     * The sheet ID is read from the first server row, and it is stored on the activity before
     * branching so both paths below refresh the header for it.
     */
    private void setDate(List resultData) {
        try {
            List<EoexSheetModel> EoexSheetModels = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), EoexSheetModel.class);
            String sheetid = StringUtils.stringisEmpty(EoexSheetModels.get(0).getSheetID());
            int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(EoexSheet.class);
            activity.setSheetID(sheetid);
            // If this user already has local rows for the sheet, the server rows are dropped and
            // the saved progress is reloaded instead, so switching sheets and coming back keeps
            // earlier scans.
            if (isCount > 0) {
                finaAll();
                MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
                return;
            } else if (isCount > 0) {
                finaAll();
                MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
            } else {
                boolean resultmsg = true;
                for (int i = 0; i < EoexSheetModels.size(); i++) {
                    EoexSheetModel pickSheetModel = EoexSheetModels.get(i);
                    EoexSheet eoexSheet = new EoexSheet();
                    eoexSheet.setSNID(pickSheetModel.getSNID());
                    eoexSheet.setGoodsID(pickSheetModel.getGoodsID());
                    eoexSheet.setGdsName(pickSheetModel.getGdsName());
                    eoexSheet.setUnit(pickSheetModel.getUnit());
                    eoexSheet.setQua(StringUtils.subText(pickSheetModel.getQua()));
                    eoexSheet.setBaseID(pickSheetModel.getBaseID());
                    // A new row starts with nothing scanned and state 0, which the list fragment
                    // shows with no state label.
                    eoexSheet.setSumQua("0");
                    eoexSheet.setState("0");
                    eoexSheet.setSheetID(sheetid);
                    eoexSheet.setGdsBarCode(StringUtils.stringisEmpty(pickSheetModel.getGdsBarCode()));
                    eoexSheet.setRemark("");
                    eoexSheet.setItemsID(pickSheetModel.getItemsID());
                    eoexSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    eoexSheet.setExtended(pickSheetModel.getExtended());
                    eoexSheet.setGdsStandard(StringUtils.stringisEmpty(pickSheetModel.getGdsStandard()));
                    // The result stays true only if every row is saved.
                    resultmsg = eoexSheet.save() && resultmsg;
                }
                // A single message reports the whole batch, so a failure does not say which row
                // was not saved.
                MsgUtil.alert(!resultmsg ? "保存失败" : "保存成功");
                finaAll();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e1);
        }
    }

    /**
     * Stamps the scan with the current user, the time and a random UUID, shows its details, and
     * then decides whether to keep it. If the batch-number check finds this batch among this
     * sheet's and user's EoexItems rows, or the activity reports the quantity would be exceeded,
     * an error sound plays and nothing is saved. Otherwise the item is saved, passed to the
     * activity and the header totals are refreshed.
     */
    private void showToast(EoexItems EoexItems) {
        EoexItems.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        EoexItems.setDateTime(DateUtils.getDate());
        if ("Goods".equals(EoexItems.getResultFlag())) {
            EoexItems.setQua(defQua);
        }
        EoexItems.setUUID(UUID.randomUUID().toString());
        textContent.setText("标签：" + EoexItems.getGdsBarCode() + "\n商品编号：" + EoexItems.getGoodsID() +
                "\n商品名称：" + EoexItems.getGdsName() + "\n数量：" + StringUtils.stringisEmpty(EoexItems.getQua()) + EoexItems.getUnit());
        boolean checkBatNo = UIUtils.checkBatNo(EoexItems.getBatNo(), EoexItems.class, "sheetid=? and usercode=? and  BatNo=?"
                , activity.getSheetID(), SystemFields.sysCurrentUsers.get_UserCode(), StringUtils.stringisEmpty(EoexItems.getBatNo()));
        if (checkBatNo) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("本地已存在！");
        } else if (activity.getItemsCountComparison(EoexItems)) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("数量超出!保存失败。");
        } else {
            EoexItems.save();
            activity.notifyDataToSheet(EoexItems);
            finaAll();
        }
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initData() {
        // The activity reference must be set before finaAll, because the title queries read the
        // sheet ID from it.
        activity = (Eoex_Activity) getActivity();
        finaAll();
    }

    @Override
    protected void initListener() {
        baseTitleBase.addTextImgBtn(R.drawable.x, new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Clears both the displayed warehouse name and the activity's base, so later scans
                // carry no warehouse.
                baseTitleBase.setCenterTextTitle("");
                activity.setBase(null);
            }
        });
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tvNumber.setText(defQua);
                    }
                }, getActivity(), defQua, "");
            }
        });
        baseTitleSheet.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no sheet loaded the number dialog opens directly; otherwise the user
                // confirms first. The current sheet's local rows stay in place, and setDate
                // reloads them when that number is entered again.
                if (TextUtils.isEmpty(activity.getSheetID())) {
                    sheetDialog();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("系统提示！")
                            .setMessage("本次作业未完成，是否变更单据？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                                    sheetDialog();
                                }
                            })
                            .setNegativeButton("否", null).show();
                }
            }
        });
        baseTitleBase.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is kept in baseAlertDialog so the region reply can close it.
                baseAlertDialog = DialogUtil.scanDialog(getActivity(), new DialogUtil.IScanResultListener() {
                    @Override
                    public void ScanResult(String scanStr) {
                        ScanBaseID = scanStr;
                        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
                    }
                }, "请输入仓库号");
            }
        });
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Triggered by the scan input; it sends the typed barcode together with the current sheet
        // ID.
        loadPost(Eo_SendBarCode, Eo_SendBarCode, "加载中......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears the last scan's details and, when shown again, rereads the header in case other
        // tabs changed the local rows.
        textContent.setText("");
        if (!hidden) {
            initData();
        }
    }

    public void finaAll() {
        updateTitle(findDataToTitle());
        isShowCommit();
    }

    public void updateTitle(GoodsNumberData goods) {
        showBase(null);
        baseTitleSheet.setCenterTextTitlePrice("");
        if (goods != null) {
            String ex = goods.getExCount();
            String qua = goods.getQua();
            String[] split = activity.getSheetTitle().split(":");
            if (split.length > 1) {
                //单据号
                baseTitleSheet.setCenterTextTitle("[" + activity.getSheetID() + "]");
                SpannableString ss = UIUtils.setTextViewS_E("合计*" + ex + "*/" + qua, 1.1f, com.selvenor.R.color.red);
                baseTitleSheet.setCenterTextTitlePrice(ss);
            }

        }
    }

}
