/*
 * Runs the first step of a picking job: choosing a picking sheet, a warehouse, an issuing
 * warehouse and a worker, then scanning goods barcodes and storing each picked item in LitePal.
 * Each choice opens a dialog that takes typed or camera-scanned text, stores it in a field and
 * calls loadPost with a flag. getParams fills that request by flag, and endPostRequestList or
 * endPostErr handles the reply by the same flag. The sheet, warehouses and worker live on the host
 * ProcPickingActivity, so finaAll rereads the sheet ID from it and redraws the title bars from
 * local totals. A scanned item passes through scanGoods, showToast and beginSaveItemData, which
 * saves it and rewrites the sheet's summed quantity.
 */
package com.mibemex.activity.mes.yesorder_exload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.People;
import com.mibemex.model.PickItems;
import com.mibemex.model.PickSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.BaseTitleBar;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * Must be hosted by ProcPickingActivity: initData casts the host to that type, and every later
 * step reads and writes the shared picking state through that reference.
 */
public class ProcurentmentPicking_One_fragment extends ScanNetFragment {


    /**
     * Assigned in initData. finaAll, showBase, showToast and the reply handlers all read the
     * sheet, warehouses and worker through it.
     */
    private ProcPickingActivity activity;
    /**
     * Local copy of the host's sheet ID, refreshed by finaAll. It keys every LitePal query and the
     * barcode request. While it is empty, baseTitle1 opens the sheet dialog without asking first.
     */
    private String sheetid = "";
    /**
     * Title bars: 1 shows the sheet, 2 the warehouse and the summed quantities, 3 the issuing
     * warehouse, and 4 the worker.
     */
    BaseTitleBar baseTitle1, baseTitle2,baseTitle3,baseTitle4;
    /**
     * Shows the details of the last accepted item. It is cleared at the start of every list reply
     * and whenever the fragment is shown again.
     */
    TextView textContent;
    public String defQua = "1";

    /**
     * Passed to loadPost as both the key and the flag for the worker lookup. getParams matches
     * flags with ==, so this same constant has to be passed.
     */
    private final String SearchEmplyee = "Search_Emplyee"; //员工
    /**
     * Kept so that the scan-result callback can fill in and close the dialog that started the
     * scan.
     */
    private AlertDialog employeeDialog;

    /**
     * Key for the warehouse lookup. For this flag, getParams adds strRegionID, taken from
     * ScanBaseID.
     */
    private final String ProSave_SendRegionID = APIConst.ProSave_SendRegionID; //扫描库位

    /**
     * Inflates the layout unattached and keeps the title bars and text view that the listeners and
     * reply handlers update later.
     */
    @Override
    protected View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.procurentmentpiackingone, null, false);
        textContent = (TextView) view.findViewById(R.id.textContent);

        baseTitle1 = (BaseTitleBar) view.findViewById(R.id.baseTitle1);
        baseTitle2 = (BaseTitleBar) view.findViewById(R.id.baseTitle2);

        baseTitle3 = (BaseTitleBar) view.findViewById(R.id.baseTitle3);
        baseTitle4 = (BaseTitleBar) view.findViewById(R.id.baseTitle4);
        return view;
    }

    /**
     * Refreshes the titles once the host activity exists, because finaAll reads all of its state
     * from the host.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        finaAll();

    }

    /*
*
* 单据编号
* */
    private AlertDialog sheetIDDailog;

    /**
     * Opens a dialog for a sheet number that can be typed or scanned. Both paths put the number in
     * dialogtext before posting Ex_SendSheetID, because getParams sends dialogtext as
     * strMkSheetID.
     */
    private void sheetIDDialog() {
        sheetIDDailog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                dialogtext = nuber;
                loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
            }

            @Override
            public EditText OnEdittext(final EditText editText, final AlertDialog dialog) {
                // Starts the scanner through the host. Its result arrives later through
                // ResultBack, after this method has already returned null.
                final Intent intent = new Intent(getActivity(), CaptureActivity.class);
                activity.startActivityForResultData(intent, new ResultBack() {
                    @Override
                    public void resultOk(Intent data) {
                        Bundle bundle = data.getExtras();
                        String result_location = bundle.getString("result");
                        // A scan that returns after the dialog has closed is ignored. Otherwise
                        // the scanned text replaces the typed text, and the dialog closes before
                        // the request is sent.
                        if (sheetIDDailog.isShowing() && sheetIDDailog != null) {
                            dialogtext = result_location;
                            editText.setText(result_location);
                            sheetIDDailog.dismiss();
                            loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
                        }
                    }
                });
                return null;
            }
        }, getActivity(), "请输入指令");


    }


    @Override
    protected void initData() {
        // Binds the host before finaAll, which reads the sheet ID, warehouses and worker from it.
        activity = (ProcPickingActivity) getActivity();

        finaAll();
    }

    @Override
    protected void initListener() {


        // With no sheet chosen, the entry dialog opens at once; otherwise the user first confirms
        // the switch. Items stay in LitePal under the old sheet ID, and the sheet reply handler
        // reloads existing local rows instead of saving new ones, so entering that number again
        // brings the work back.
        baseTitle1.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sheetid)) {
                    sheetIDDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("系统提示！")
                            .setMessage("本次作业未完成，是否变更单据？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
                                    sheetIDDialog();
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                }
            }
        });

        /*领料仓*/
        baseTitle3.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the issuing warehouses of the current sheet. The reply
                // handler applies a single result directly or offers several in a list.
                loadPost(APIConst.ProLoad_ScanInBase, APIConst.ProLoad_ScanInBase, "获取领料仓库中");
            }
        });
        // Clears the issuing warehouse both on screen and on the host.
        baseTitle3.addTextImgBtn(R.drawable.x, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseTitle3.setCenterTextTitle("");
                activity.setLoadBase(null);
            }
        });

        /*仓库*/
        baseTitle2.addTextImgBtn(R.drawable.x, new View.OnClickListener() {
            // Clears the warehouse both on screen and on the host.
            @Override
            public void onClick(View v) {
                baseTitle2.setCenterTextTitle("");
                activity.setBase(null);
            }
        });
        baseTitle2.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept so the scan callback can close it. Typed or scanned text goes
                // into ScanBaseID, which getParams sends as strRegionID.
                baseAlertDialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(String nuber) {
                        ScanBaseID = nuber;
                        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
                    }

                    @Override
                    public EditText OnEdittext(final EditText editText, final AlertDialog dialog) {
                        final Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        activity.startActivityForResultData(intent, new ResultBack() {
                            @Override
                            public void resultOk(Intent data) {
                                Bundle bundle = data.getExtras();
                                String result_location = bundle.getString("result");
                                if (baseAlertDialog.isShowing() && baseAlertDialog != null) {
                                    ScanBaseID = result_location;
                                    editText.setText(result_location);
                                    baseAlertDialog.dismiss();
                                    loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
                                }
                            }
                        });
                        return null;
                    }
                }, getActivity(), "请输入仓库号");
            }
        });

        baseTitle4.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                employeeDialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
                    @Override
                    public void OnEdittextLisener(String nuber) {
                        employeeStr = nuber;
                        loadPost(SearchEmplyee, SearchEmplyee, "获取数据中......");
                    }

                    @Override
                    public EditText OnEdittext(final EditText editText, AlertDialog dialog) {
                        // Here the scan button is wired on the dialog's own view, and the result
                        // is fed back the same way as in the other dialogs. The text lands in
                        // employeeStr, which getParams sends as both EmployeeID and EmployeeName,
                        // so one field accepts either an ID or a name.
                        employeeDialog.findViewById(R.id.ibn_scan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                ((BaseNetActivity) getActivity()).startActivityForResultData(intent, new ResultBack() {
                                    @Override
                                    public void resultOk(Intent data) {
                                        Bundle bundle = data.getExtras();
                                        String result_location = bundle.getString("result");
                                        if (employeeDialog.isShowing() && employeeDialog != null) {
                                            employeeStr = result_location;
                                            editText.setText(result_location);
                                            employeeDialog.dismiss();
                                            loadPost(SearchEmplyee, SearchEmplyee, "获取数据中......");
                                        }
                                    }
                                });
                            }
                        });

                        return null;
                    }
                }, getActivity(), "请输入人员编号或名称");
            }
        });


    }


    @Override
    protected Map<String, String> getParams(String flag) {
        // Adds each flag's fields to the base parameters. The cast needs super.getParams to return
        // a HashMap. Every known flag sends the computer ID and user code: under
        // strCompID/strUserCode for sheet and barcode calls, and under CompID/UserCode for the
        // rest. An unknown flag gets only the base parameters.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Ex_SendSheetID) {
            stateMap.put("strMkSheetID", dialogtext);
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == Ex_SendBarCode) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The barcode comes from getEditText in the base class. strMkSheetID ties the scan to
            // the current sheet, so the server's reply refers to that sheet.
            stateMap.put("strBarCode", getEditText());
            stateMap.put("strMkSheetID", sheetid);
            stateMap.put("objArgs", "");
        } else if (flag == SearchEmplyee) {
            stateMap.put("EmployeeID", StringUtils.stringisEmpty(employeeStr));
            stateMap.put("EmployeeName", StringUtils.stringisEmpty(employeeStr));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == ProSave_SendRegionID) {
            stateMap.put("strRegionID", StringUtils.stringisEmpty(ScanBaseID));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        } else if (flag == APIConst.ProLoad_ScanInBase) {
            stateMap.put("strMkSheetID", StringUtils.stringisEmpty(sheetid));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    /**
     * Handles successful replies by flag. An empty list shows the server message and stops, so no
     * branch below sees an empty result. Any exception while parsing or saving is shown in an
     * error dialog instead of propagating.
     */
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            textContent.setText("");
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            }
            if (flag.equals(Ex_SendSheetID)) {
                // Stores the reply message. updateTitle reads it back with false and shows the
                // sheet and totals only if that value contains a colon.
                Get_ID_util.getsetPickSheetTitle(getActivity(), true, resultMsg);
                List<PickSheet> PickSheets = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), PickSheet.class);
                // The first row's sheet ID is used for all rows and becomes the host's current
                // sheet.
                String sheetid = PickSheets.get(0).getSheetID();
                activity.setSheetID(sheetid);
                // Rows are saved only if none exist for this sheet and user, so reloading a sheet
                // keeps the local picked sums. Each new row starts at sumQua 0, and the alert
                // reports the result of the last row's save.
                int cout = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(PickSheet.class);
                if (cout == 0) {
                    boolean resultmsgs = false;
                    for (int i = 0; i < PickSheets.size(); i++) {
                        PickSheet sheet = PickSheets.get(i);
                        sheet.setSumQua("0");
                        sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        resultmsgs = sheet.save();
                    }
                    MsgUtil.alert(!resultmsgs ? "保存失败" : "保存成功");
                    finaAll();
                } else {
                    finaAll();
                    MsgUtil.alert("本地已存在！已加载");
                }

            } else if (flag.equals(Ex_SendBarCode)) {
                // The reply list is serialized back to JSON so that scanGoods can parse it into
                // PickItems.
                scanGoods(JSONUtil.toJson(resultData));
            } else if (flag.equals(SearchEmplyee)) {
                // Only the first matching person is used. It sets both the worker title and the
                // host's worker.
                List<People> peoleList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), People.class);
                if (peoleList.size() > 0) {
                    People people = peoleList.get(0);
                    baseTitle4.setCenterTextTitle(people.getName());
                    activity.setPeople(people);
                }
                MsgUtil.alert("人员查询成功");

            } else if (flag.equals(ProSave_SendRegionID)) {
                // Only the first region row is read, as a raw map, and showBase turns it into a
                // Base.
                Map map = (Map) resultData.get(0);
                showBase(map);
            } else if (flag.equals(APIConst.ProLoad_ScanInBase)) {
                List<Base> loadBase = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Base.class);
                // A single issuing warehouse is applied at once. Several are offered in a list,
                // and the chosen one is applied the same way and the titles are redrawn.
                if (loadBase.size() == 1) {
                    Base base = loadBase.get(0);
                    activity.setLoadBase(base);
                    MsgUtil.alert("更换成功！");
                    finaAll();
                } else if (loadBase.size() > 0) {
                    DialogUtil.showListDialog2(getActivity(), "领料仓选择", loadBase, new DialogUtil.DialogChoose<Base>() {
                        @Override
                        public void OnDialogView(View view, final Dialog dialog) {

                        }

                        @Override
                        public void CheckData(Base base) {
                            activity.setLoadBase(base);
                            finaAll();
                        }

                        @Override
                        public void OnConvert(ViewHolder holder, int i, Base map, Dialog dialog) {
                            holder.setText(R.id.tv_right, "[" + map.get_BaseID() + "]" + map.get_BaseName());
                            holder.getView(R.id.cbx).setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    /*
    *
    *请求失败处理
    * */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // A failed sheet lookup reopens the entry dialog so another number can be tried. A failed
        // barcode plays the error sound and redraws the titles. Other failures only show the
        // message.
        super.endPostErr(flag, object, resultMsg);

        if (flag.equals(Ex_SendSheetID)) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert(resultMsg);
            sheetIDDialog();
        } else if (Ex_SendBarCode.equals(flag)) {
            MsgUtil.playErr(getActivity());
            finaAll();
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(SearchEmplyee)) {
            MsgUtil.alert(resultMsg);
        } else {
            MsgUtil.alert(resultMsg);
        }

    }

    private AlertDialog baseAlertDialog;
    /**
     * The last warehouse built from a region reply, or read back from the host when showBase gets
     * null.
     */
    private Base base;
    /**
     * Text from the warehouse dialog, sent as strRegionID.
     */
    private String ScanBaseID = "";
    /**
     * Text from the worker dialog, sent as both ID and name.
     */
    private String employeeStr = "";

    /**
     * With a reply map, builds a Base from BaseID and BaseName and stores it on the host; a
     * missing value becomes an empty string first. A map without BaseName counts as no warehouse
     * data. With null, which is how updateTitle calls it, it only redraws both warehouse titles
     * from the host's stored values.
     */
    private void showBase(Map map) {
        if (map != null) {
            if (map.containsKey("BaseName")) {
                base = new Base();
                base.set_BaseID(StringUtils.stringisEmpty(map.get("BaseID") == null ? "" : "" + map.get("BaseID")));
                base.set_BaseName(StringUtils.stringisEmpty(map.get("BaseName") == null ? "" : "" + map.get("BaseName")));
                activity.setBase(base);
                baseTitle2.setCenterTextTitle(base.get_BaseName());
                MsgUtil.alert("更换库位成功");
            } else {
                MsgUtil.alert("没有仓库数据！");
            }
        } else {
            base = activity.getBase();
            baseTitle2.setCenterTextTitle(base.get_BaseName());
            baseTitle3.setCenterTextTitle(activity.getLoadBase().get_BaseName());

        }
    }

    /**
     * Paths that change the sheet, warehouses or counts call this method. It copies the host's
     * sheet ID into sheetid first, because findDataToTitle and the titles filter by it.
     */
    public void finaAll() {
        sheetid = activity.getSheetID();
        updateTitle(findDataToTitle());
    }

    /**
     * Rejects an item whose barcode and goods ID are already stored; the check spans every sheet,
     * since the query has no sheet filter. Otherwise it shows the item's details and stamps it
     * with the user, the date, a random UUID and the sheet. It then decides the item's warehouse
     * and saves it.
     */
    private void showToast(final PickItems exItem) {
        String BarCode = StringUtils.stringisEmpty(exItem.getGdsBarCode());
        String GoodsID = StringUtils.stringisEmpty(exItem.getGoodsID());
        int count = DataSupport.where("gdsbarcode=? and goodsid=?", BarCode, GoodsID).count(PickItems.class);
        if (count > 0) {
            MsgUtil.alert("本地已存在！");
        } else {
            textContent.setText("标签：" + exItem.getGdsBarCode() + "\n" +
                    "商品编号：" + exItem.getGoodsID() + "\n" +
                    "商品名称：" + exItem.getGdsName() + "\n" +
                    "数量：" + exItem.getBarCodeQua() + exItem.getUnit());
            exItem.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
            exItem.setDateTime(DateUtils.getDate());
            exItem.setUUID(UUID.randomUUID().toString());
            exItem.setSheetID(sheetid);
            // findDataGoodsID sums BarCodeUnLoad, so the whole label quantity counts as picked.
            // For example, a label of 6 adds 6 to the goods total.
            exItem.setBarCodeUnLoad(exItem.getBarCodeQua());

            final String baseID = activity.getBase().get_BaseID();

            // Warehouse rules. If neither warehouse is set, nothing is saved. If only the
            // warehouse is set, it is stamped on the item. If only the issuing warehouse is set,
            // the item keeps the BaseID it came with. If both are set and the item's BaseID
            // differs from the warehouse, the user is asked; confirming stamps the warehouse,
            // declining keeps the item's own. Example: warehouse A, issuing B, item C gives the
            // prompt.
            if (baseID.equals("") && activity.getLoadBase().get_BaseID().equals("")) {
                MsgUtil.alert("未指定领料仓库，无法进行领料操作");
            } else if (!baseID.equals("") && activity.getLoadBase().get_BaseID().equals("")) {
                exItem.setBaseID(baseID);
                beginSaveItemData(findDataGoodsID(exItem), exItem, false);
            } else if (baseID.equals("") && !activity.getLoadBase().get_BaseID().equals("")) {
                beginSaveItemData(findDataGoodsID(exItem), exItem, false);
            } else if (!baseID.equals(exItem.getBaseID())) {
                new AlertDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("是否使用本地仓库")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exItem.setBaseID(baseID);
                                beginSaveItemData(findDataGoodsID(exItem), exItem, false);
                            }
                        })
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                beginSaveItemData(findDataGoodsID(exItem), exItem, false);
                            }
                        })
                        .show();
            } else {
                beginSaveItemData(findDataGoodsID(exItem), exItem, false);
            }

        }
    }


    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(Ex_SendBarCode, Ex_SendBarCode, "加载中......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
            textContent.setText("");
        }
    }

    /**
     * getParams compares these flags with ==, and the reply handlers compare them with equals.
     */
    private final static String Ex_SendSheetID = APIConst.ProLoad_ScanMk;//扫描
    private final static String Ex_SendBarCode = APIConst.ProLoad_ScanBarCode;//扫描
    /**
     * Sheet number typed or scanned in the sheet dialog; getParams reads it.
     */
    private String dialogtext;

    /*
    *
    *扫描商品，
    * */
    public void scanGoods(String str) {
        try {
            List<PickItems> exSheetModels = JSONUtil.parseJsonArrayWithGson(str, PickItems.class);
            final PickItems pickItems = exSheetModels.get(0);
            if (exSheetModels.size() > 0) {
                String goodsID = exSheetModels.get(0).getGoodsID();
                List<PickSheet> list_piaksheet = DataSupport.where("sheetid=? and usercode=? and goodsid=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), goodsID).find(PickSheet.class);
                DialogUtil.showListDialog2(getActivity(), "请选择商品", list_piaksheet, new DialogUtil.DialogChoose<PickSheet>() {
                    @Override
                    public void OnDialogView(View view, final Dialog dialog) {
                    }

                    @Override
                    public void CheckData(PickSheet pickSheet) {
                        pickItems.setSNID(pickSheet.getSNID());
                        showToast(pickItems);

                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int i, PickSheet map, Dialog dialog) {
                        holder.setText(R.id.tv_right, "(" + map.getSNID() + ")[" + map.getGoodsID() + "]" + map.getGdsName());
                        holder.getView(R.id.cbx).setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    /*
    *
    * 抬头合计指令数量*
    * */
    public GoodsNumberData findDataToTitle() {
        String sql = "select  SUM(e.sumqua) as exCount ,SUM(e.qua) as qua  from PickSheet e " +
                "where  e.sheetid=? and e.usercode=? GROUP BY e.sheetid";
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cursor, GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);
            return goods;
        }
        return null;
    }

    /***
     * 更新Title,界面
     * ***/
    public void updateTitle(GoodsNumberData goods) {
        baseTitle1.setCenterTextTitle("");
        baseTitle2.setCenterTextTitlePrice("");
        if (goods != null) {
            String ex = goods.getExCount();
            String qua = goods.getQua();
            String get_id = Get_ID_util.getsetPickSheetTitle(getActivity(), false, null);
            String[] split = get_id.split(":");
            if (split.length > 1) {
                baseTitle1.setCenterTextTitle("[" + sheetid + "]");
                baseTitle2.setCenterTextTitlePrice(UIUtils.setTextViewS_E("合计:*" + ex + "*/" + qua, 1.0F, com.selvenor.R.color.red));
            }
        }
        People people = activity.getPeople();
        if (people.getCode().equals("")) {
            activity.setPeople(new People(SystemFields.sysCurrentUsers.get_UserCode(), SystemFields.sysCurrentUsers.get_UserName()));
            baseTitle4.setCenterTextTitle(people.getName());
        } else {
            baseTitle4.setCenterTextTitle(people.getName());
        }

        showBase(null);

    }

    /*
   *
   *保存并修改主表数量
   * */
    public <T> void beginSaveItemData(GoodsNumberData data, T t, boolean bln) {
        PickItems goods = (PickItems) t;
        boolean save = goods.save();
        if (save) {
            GoodsNumberData dataGoodsID = findDataGoodsID(goods);
            PickSheet pickSheet = new PickSheet();
            pickSheet.setSumQua(dataGoodsID.getExCount());
            // LitePal's updateAll writes only the fields set on this blank PickSheet, so sumQua is
            // the only column that changes on the matching rows.
            int cout1 = pickSheet.updateAll("sheetid=? and goodsid=?", sheetid, goods.getGoodsID());
            if (cout1 > 0) {
                finaAll();
            }
            MsgUtil.alert("保存成功");
        } else {
            MsgUtil.alert("保存失败");
        }
    }

    /*
    * 合计商品已领数量和指令数量
    * */
    public <T> GoodsNumberData findDataGoodsID(T t) {
        PickItems items = (PickItems) t;
        // Sums BarCodeUnLoad of the stored items of this sheet and goods ID, next to the sheet row
        // for this sheet, goods and user. For example, items of 4 and 6 against a row with qua 20
        // give exCount 10 and qua 20.
        String sql = "select (select SUM(i.BarCodeUnLoad) from PickItems i where i.sheetid=e.sheetid and i.goodsid=e.goodsid) as exCount ,e.qua  from PickSheet e " +
                "where e.sheetid=? and e.goodsid=? and  e.usercode=?";
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(items.getGoodsID()), String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()));
        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(cursor, GoodsNumberData.class);
        if (goodsList.size() > 0) {
            GoodsNumberData goods = goodsList.get(0);
            return goods;
        }
        return null;
    }

}
