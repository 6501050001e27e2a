/*
 * Shows a dialog for moving one goods line from one storage location to another and submits the
 * move to the server. The caller constructs the class with the activity, then calls the same-named
 * method with a MovLibraryChkSheet. The out-location and the in-location are each looked up
 * through the getBatNoData request using the text returned by DialogUtil's edit dialog; they are
 * stored in baseOut and baseIn and shown in their title bars. An in-location can only be chosen
 * after an out-location. The submit tab posts both locations, the quantity and the sheet's goods
 * and base IDs to uploadMovGoods. baseIn is read from and written to Get_ID_util storage, so the
 * last in-location is filled in on the next opening.
 */
package com.mibemex.activity.erp.movlibrary;

import android.view.View;
import android.widget.EditText;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.dialog.AlertDialogTopBottom;
import com.dialog.AlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ApiRootBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovLibDialog {
    /**
     * Activity used for dialogs, requests and loading indicators; set once in the constructor.
     */
    private BaseNetActivity mContext;
    /**
     * Restored from Get_ID_util storage each time the dialog opens and saved back after a valid
     * in-location lookup.
     */
    private BatchNoR9 baseIn;//调入库位
    /**
     * Set only by a successful out-location lookup and never cleared by this class, so a value
     * from an earlier opening of the same instance still passes the checks below.
     */
    private BatchNoR9 baseOut;//调出库位

    private BaseTitleBar baseCallInTv;
    private BaseTitleBar baseCallOutTv;
    private EditText goodsNumberEt;


    public MovLibDialog(BaseNetActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Because it has a return type, this is an ordinary method, not a constructor, so the dialog
     * appears only when a caller invokes it after construction.
     */
    protected void MovLibDialog(final MovLibraryChkSheet exSheet) {
        // Returns without showing anything when ClickUtils.isFastClick() is false.
        if (!ClickUtils.isFastClick()) return;
        baseIn = Get_ID_util.getDataClass(Get_ID_util.RType.MovLibDialog_BaseIn, BatchNoR9.class);
        // The title carries the sheet's base name, and the content carries the goods name in
        // brackets.
        AlertDialog dialog = new AlertDialogTopBottom(mContext, R.layout.r9_movlib).setTitle("库位调拨(" + exSheet.getBaseName() + ")")
                .setContent("【" + exSheet.getGdsName() + "】")
                .toBuilder().create();
        // The shared r9_movlib layout is cut down to the goods info, the two location bars and the
        // quantity field; its own submit button is hidden because submission goes through the
        // bottom tabs.
        dialog.getView(R.id.baseTv).setVisibility(View.GONE);
        dialog.getView(R.id.scanlayout).setVisibility(View.GONE);
        dialog.getView(R.id.goodsInfoTv).setVisibility(View.VISIBLE);
        dialog.getView(R.id.goodsSubmitBtn).setVisibility(View.GONE);
        baseCallOutTv =  (BaseTitleBar)dialog.getView(R.id.baseCallOutTv) ;
        baseCallInTv =  (BaseTitleBar)dialog.getView(R.id.baseCallInTv) ;
        goodsNumberEt =  (EditText)dialog.getView(R.id.goodsNumberEt) ;
        // The quantity starts from the sheet's summed quantity, passed through
        // StringUtils.stringZeroToEmpty.
        goodsNumberEt.setText(StringUtils.stringZeroToEmpty(exSheet.getSumQua()));
        // Only the in-location can be filled in at open, from the stored value.
        if (baseIn != null) {
            baseCallInTv.setCenterTextTitle(baseIn.getBatchNoName());
        }
        dialog.show();
        // Out-location: the entered text is sent as BatNoName to getBatNoData, and the first
        // returned location becomes baseOut.
        baseCallOutTv.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogandScan2(new DialogUtil.OnEditDialgandScan2Listener() {
                    @Override
                    protected void OnEditScan(String editText) {
                        // The loading dialog is keyed by this class name, and onClose closes it
                        // with the same key once the request ends.
                        DialogContal.dialg58(mContext, "获取数据中", MovLibDialog.class.getName());
                        HashMap<String, String> stateMap = new HashMap<>();
                        stateMap.put("BatNoName", editText);
                        EHttpUtils.with(mContext).url( APIConst.PostIP(mContext) + APIConst.getBatNoData   ).post().cache(false).params(stateMap).request(new DIYHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                try {
                                    final ApiRootBean<BatchNoR9> api = new Gson().fromJson(s,  new TypeToken<ApiRootBean<BatchNoR9>>() {}.getType());
                                    // A ResultCode of "1" is treated as a failure: its message is
                                    // shown with an error sound, and baseOut is left unchanged.
                                    if ("1".equals(api.getResultCode())) {
                                        MsgUtil.alert(api.getResultMsg());
                                        MsgUtil.playErr();
                                        return;
                                    }
                                    List<BatchNoR9> resultData = api.getResultDt();
                                    // An empty or missing result list changes nothing and shows no
                                    // message.
                                    if (resultData != null && resultData.size() > 0) {
                                        baseOut = resultData.get(0);
                                        baseCallOutTv.setCenterTextTitle(baseOut.getBatchNoName());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MsgUtil.playErr();
                                    // A response that Gson cannot parse, or any exception while
                                    // applying it, shows an error dialog with the exception text
                                    // and the raw response.
                                    DialogUtil.ShowAlertDialogErr(mContext, e.getLocalizedMessage() + "\n" + s);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                                if (e != null) {
                                    MsgUtil.playErr();
                                    MsgUtil.alert(e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onClose() {
                                super.onClose();
                                DialogContal.close58(MovLibDialog.class.getName());
                            }
                        });

                    }
                }, mContext, "输出调出库位");
            }
        });

        baseCallInTv.setbtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An in-location can only be chosen after an out-location, because the looked-up
                // in-location is compared with it.
                if (baseOut == null) {
                    MsgUtil.alert("请先选调出库位！");
                    return;
                }
                DialogUtil.showEditDialogandScan2(new DialogUtil.OnEditDialgandScan2Listener() {
                    @Override
                    protected void OnEditScan(String editText) {
                        DialogContal.dialg58(mContext, "获取数据中", MovLibDialog.class.getName());
                        HashMap<String, String> stateMap = new HashMap<>();
                        stateMap.put("BatNoName", editText);
                        EHttpUtils.with(mContext).url( APIConst.PostIP(mContext)+  APIConst.getBatNoData  ).post().cache(false).params(stateMap).request(new DIYHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                try {
                                    final ApiRootBean<BatchNoR9> api = new Gson().fromJson(s,  new TypeToken<ApiRootBean<BatchNoR9>>() {}.getType());
                                    if ("1".equals(api.getResultCode())) {
                                        MsgUtil.alert(api.getResultMsg());
                                        MsgUtil.playErr();
                                        return;
                                    }
                                    List<BatchNoR9> resultData = api.getResultDt();
                                    if (resultData != null && resultData.size() > 0) {
                                        BatchNoR9 scannedIn = resultData.get(0);
                                        // The result is dropped if baseOut is null when the
                                        // response arrives or if the first row is null.
                                        if (baseOut == null || scannedIn == null) return;

                                        // Locations are compared by BatchNoID; a location with the
                                        // same ID as the out-location is rejected, and baseIn
                                        // keeps its previous value.
                                        if (baseOut.getBatchNoID().equals(scannedIn.getBatchNoID())) {
                                            MsgUtil.alert("调入库位和调出库位不能一样！");
                                            return;
                                        }
                                        baseIn = scannedIn;
                                        // Persisting baseIn lets the next opening of this dialog
                                        // start with the same in-location.
                                        Get_ID_util.setDataClass(Get_ID_util.RType.MovLibDialog_BaseIn, baseIn);
                                        baseCallInTv.setCenterTextTitle(baseIn.getBatchNoName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DialogUtil.ShowAlertDialogErr(mContext, e.getLocalizedMessage() + "\n" + s);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                                if (e != null) {
                                    MsgUtil.playErr();
                                    MsgUtil.alert(e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onClose() {
                                super.onClose();
                                DialogContal.close58(MovLibDialog.class.getName());
                            }
                        });
                    }

                }, mContext, "输入调入库位");

            }
        });

        // The tab at position 0 (取消) just closes the dialog; any other position (确认提交) validates
        // and submits.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, final AlertDialog mAlertDialog) {
                if (position != 0) {
                    // Both locations must be set and have different BatchNoIDs before anything is
                    // sent.
                    if (baseOut == null || baseIn == null) {
                        MsgUtil.alert("调入和调出 库位不能为空！");
                        return;
                    }
                    if (baseOut != null && baseIn != null)
                        if (baseOut.getBatchNoID().equals(baseIn.getBatchNoID()) ) {
                            MsgUtil.alert("调入库位和调出库位相同,无法提交");
                            return;
                        }
                    // The quantity field is parsed by StringUtils.stringToInt and must be at least
                    // 1; for example, 3 passes and 0 is rejected with a message.
                    int Qua = StringUtils.stringToInt(goodsNumberEt.getText().toString());
                    if (Qua < 1) {MsgUtil.alert("调拨数量必须大于0 ！");return; }
                    HashMap<String, String> stateMap = new HashMap<>();
                    // The server receives a one-element list: one map with the goods, quantity,
                    // base and both locations' IDs and names, serialized by JSONUtil into objList
                    // alongside CompID and UserCode.
                    List<Map<String, String>> list = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    // The goods ID comes from getGoodsID2, while BaseID is the sheet's own base.
                    map.put("GoodsID", exSheet.getGoodsID2());
                    map.put("Qua", Qua + "");
                    map.put("BaseID", exSheet.getBaseID());
                    map.put("MovInBaseID", baseIn.getBatchNoID());
                    map.put("MovInBaseName", baseIn.getBatchNoName());
                    map.put("MovOutBaseID", baseOut.getBatchNoID());
                    map.put("MovOutBaseName", baseOut.getBatchNoName());
                    list.add(map);

                    String json = JSONUtil.toJson(list);
                    stateMap.put("CompID", SystemFields.mComputer.getComputerID());
                    stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                    stateMap.put("objList", json);
                    DialogContal.dialg58(mContext, "数据提交中", MovLibDialog.class.getName());
                    EHttpUtils.with(mContext).url( APIConst.PostIP(mContext) + APIConst.uploadMovGoods).post().cache(false).params(stateMap).request(new DIYHttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            try {
                                final ApiRootBean<BatchNoR9> api = new Gson().fromJson(s,  new TypeToken<ApiRootBean<BatchNoR9>>() {}.getType());
                                // On ResultCode "1" the dialog stays open, so the user can change
                                // the input and submit again; any other code closes it with a
                                // success message.
                                if ("1".equals(api.getResultCode())) {
                                    MsgUtil.alert(api.getResultMsg());
                                    MsgUtil.playErr();
                                    return;
                                } else {
                                    MsgUtil.alert("提交成功!");
                                    mAlertDialog.cancel();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogUtil.ShowAlertDialogErr(mContext, e.getLocalizedMessage() + "\n" + s);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            // A network failure shows its message but leaves the dialog open for
                            // another try.
                            if (e != null) {
                                MsgUtil.alert(e.getLocalizedMessage());

                            }
                        }

                        @Override
                        public void onClose() {
                            super.onClose();
                            DialogContal.close58(MovLibDialog.class.getName());
                        }
                    });
                } else
                    mAlertDialog.cancel();
            }
        }, "取消", "确认提交").build();
    }
}
