/*
 * Builds and runs a dialog that lists the batch-number rows for one item. The user can scan or
 * type a batch name to fetch matching rows from the server, edit a row's quantity, or delete rows,
 * and a header shows the running total. The listener supplies the list, the title and the quantity
 * limits, decides whether a bottom-tab click closes the dialog, and stores the fetched rows. The
 * constructor must call getData before showBatNoDialog, which throws when no list is present, and
 * showBatNoDialog before notifiyBatNoCount, which needs the header's text view. After any change,
 * notififyAdapter reloads the list from the listener, refreshes the adapter and recomputes the
 * total.
 */
package com.mibemex.activity.r9;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.UHF.scan9151.R;
import com.selvenor.dialog.AlertDialogList;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.model.BatNoBean;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.BatchNoR9Result;
import com.mibemex.model.Packing;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.tool.Scan.ScanResult;
import com.mibemex.widget.ClearEditText;
import com.mibemex.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * T is used only by setContentData, which fills the dialog's content lines from one Packing.
 */
public class BatNoDialog<T extends Packing> {
    /**
     * Path of the batch lookup endpoint; loadPost appends it to APIConst.PostIP(activity).
     */
    private final String getBatNo = APIConst.getBatNoData;

    Activity activity;
    AlertDialogList dialogList;
    /**
     * Many methods check this for null, but with a null listener batNo_list stays null and the
     * constructor throws in showBatNoDialog.
     */
    BatNoAdapterListener batNoAdapter;
    /*输入序列号*/
    private Button btn_scan;
    private ClearEditText etScan;
    private TextView tv_batNoNumText;

    /*输入序列号*/
    ImageButton btn_QRcode;
    View rootView;
    /**
     * Set from checkMaxQua(0) when the dialog is built and replaced on each quantity edit.
     * loadPost passes whatever it holds at that moment to saveData.
     */
    BatNoBean bean;

    AlertDialog mAlertDialog;

    /**
     * Creating the object shows the dialog right away, so no separate show call is needed.
     */
    public BatNoDialog(Activity activity, BatNoAdapterListener tabBottomItemListener) {
        this.activity = activity;
        this.batNoAdapter = tabBottomItemListener;
        getData();//获取不可为空
        showBatNoDialog();
        notifiyBatNoCount();
    }

    //不可为空。确保List不为空
    List<BatchNoR9> batNo_list;

    private void setListData(List<BatchNoR9> list) {
        batNo_list = list;
    }

    /**
     * Replaces batNo_list with the listener's current list. This is how notififyAdapter picks up
     * rows that saveData added. With no listener, the old reference is kept.
     */
    public void getData() {
        if (batNoAdapter != null) {
            batNo_list = batNoAdapter.getData();
        }
    }

    /**
     * Works only after showBatNoDialog has created dialogList; before that it throws a
     * NullPointerException.
     */
    public AlertDialog getmAlertDialog() {
        return dialogList.getmAlertDialog();
    }

    /**
     * Builds the list dialog, wires row binding, the close tab, row editing and scan input, then
     * calls build(). It throws a RuntimeException when batNo_list is null.
     */
    public void showBatNoDialog() {
        if (batNo_list == null) {
            throw new RuntimeException("请传入List数据");
        }
        // The title stays empty when there is no listener.
        String title = "";
        if (batNoAdapter != null) {
            // Asks for the limits bean with an edit number of 0, before any edit, and uses it to
            // make the title.
            bean = batNoAdapter.checkMaxQua(0);
            title = batNoAdapter.setBatNoDialogTitle(bean);
        }
        List<AlertDialogList.BottomTab> tabList = new ArrayList<>();
        AlertDialogList.BottomTab tab = new AlertDialogList.BottomTab("关闭", activity.getResources().getColor(R.color.ti_blue));
        tabList.add(tab);

        // The header view holds the total-quantity label that notifiyBatNoCount updates.
        View headView = View.inflate(activity, com.dorlania.R.layout.batno_dialog_head, null);
        tv_batNoNumText = (TextView) headView.findViewById(com.dorlania.R.id.tv_batNoNumText);
        View batNoDialogView = LayoutInflater.from(activity).inflate(com.dorlania.R.layout.batnodialog, null);
        dialogList = new AlertDialogList(activity, batNoDialogView
                , new WNAdapter<BatchNoR9>(activity, com.dorlania.R.layout.batno_dialog_items, batNo_list) {
            @Override
            public void setData(ViewHolder holder, BatchNoR9 data, int position) {
                try {
                    holder.setText(com.dorlania.R.id.tv_batNoText, data.getBatchNoName());
                    holder.setText(com.dorlania.R.id.tv_batNoNumText, StringUtils.subNumberText(data.getBatchNoQua()));
                    // Runs on each bind, so every recycled row view gets a delete handler for the
                    // row it now shows.
                    del_items(holder, data, position);
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            }
        }).addHeaderView(headView).setListBottomTab(tabList);

        rootView = dialogList.getRootView();
        rootView.findViewById(com.dorlania.R.id.lltload).setVisibility(View.GONE);

        dialogList.setTitle(title).setOnItemClick(new AlertDialogList.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                if (batNoAdapter != null) {
                    // If the listener returns false, the scan field is cleared, focus goes back to
                    // it and the dialog closes. If it returns true, this code leaves the dialog
                    // open.
                    boolean isClose = batNoAdapter.dialogClose(view, position, mAlertDialog);
                    if (!isClose) {
                        if (etScan != null) {
                            etScan.setText("");
                            InputMethodControl.giveFocus(etScan);
                        }
                        mAlertDialog.dismiss();
                    }
                } else {
                    mAlertDialog.dismiss();
                }
            }
        }).build();


        //点击列表 修改明细 的数量
        dialogList.toAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                final BatchNoR9 batchNoR9 = batNo_list.get(position);
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String number) {
                        // A quantity that parses to 0 is rejected before the listener is asked.
                        if (StringUtils.stringToFloat(number) == 0) {
                            MsgUtil.alert("输入错误！");
                            return;
                        }
                        /*number 要确保库位实际数量不大于商品录入数量*/
                        if (batNoAdapter != null) {
                            bean = batNoAdapter.checkMaxQua(StringUtils.stringToFloat(number));
                            // Batch total without this row's old quantity, plus the new current
                            // quantity. Example: batch total 10, old row 4, current 6 gives 12.
                            // With a sheet quantity of 11 the edit is rejected.
                            double sum_Qua = StringUtils.stringToFloat(StringUtils.Math_jian(bean.getBatNoR9Qua() + "", batchNoR9.getBatchNoQua())) + bean.getCurrentQua();
                            if (sum_Qua > bean.getSheetQua()) {
                                MsgUtil.alert("库位数量不能大于商品录入数量，保存失败！");
                                MsgUtil.playErr(activity);
                                return;
                            }
                            // Stores the listener's current quantity, not the raw text, and then
                            // updates the record by its id.
                            batchNoR9.setBatchNoQua(bean.getCurrentQua() + "");
                            batchNoR9.update(batchNoR9.getId());
                            notififyAdapter();
                        }

                    }
                }, activity, StringUtils.subNumberText(batchNoR9.getBatchNoQua()), "请输入修改数量");
            }
        });
        // Runs after build() because etScan and the buttons live inside batNoDialogView.
        settScanListener(batNoDialogView);
    }

    /*输入成功后清空KeyBoard*/
    public void clearET() {
        if (etScan != null) {
            InputMethodControl.clearEdit(etScan);
        }
    }

    /**
     * Sums every row quantity through stringToFloat. For example, rows "2" and "3.5" give 5.5. It
     * returns 0 when the list is null and only writes the label once the header exists.
     */
    public float notifiyBatNoCount() {
        float qua = 0;//总数量
        if (batNo_list != null) {
            for (BatchNoR9 batchNoR9 : batNo_list) {
                qua += StringUtils.stringToFloat(batchNoR9.getBatchNoQua());
            }
            if (tv_batNoNumText != null) {
                tv_batNoNumText.setText("数量(" + StringUtils.subNumberText("" + qua) + ")");
            }
        }
        return qua;
    }

    /**
     * Reloads the list from the listener, passes it to the dialog's adapter and recomputes the
     * header total.
     */
    public void notififyAdapter() {
        getData();
        dialogList.notifyDataSetChanged(batNo_list);
        notifiyBatNoCount();
    }

    /**
     * Removes the row from the in-memory list and refreshes the adapter before deleting the stored
     * record. It shows "删除成功!" only when delete() reports more than zero rows, and recomputes the
     * total either way.
     */
    private void del_items(ViewHolder holder, final Packing packing, final int position) {
        holder.getView(com.dorlania.R.id.iv_batNoClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batNo_list.remove(packing);
                dialogList.getInnerAdapter().notifyDataSetChanged();
                int delnumer = packing.delete();
                if (delnumer > 0) {
                    MsgUtil.alert("删除成功!");
                }
                notifiyBatNoCount();
            }
        });
    }

    /**
     * Sets up three input routes, and each one ends in loadPost: the hardware scanner through
     * ScanManager, a camera scan through CaptureActivity, and the manual submit button.
     */
    private void settScanListener(View batNoDialogView) {
        etScan = (ClearEditText) batNoDialogView.findViewById(com.dorlania.R.id.et_scan);
        ScanManager.getInstance().KeyScan(etScan, "", new ScanResult() {
            @Override
            public void ScanString(String string, String flag) {
                super.ScanString(string, flag);
                loadPost(string);
            }
        });

        btn_QRcode = (ImageButton) batNoDialogView.findViewById(com.dorlania.R.id.btn_scan);
        btn_QRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入权限
                RxPermissions.getInstance(activity).request("android.permission.CAMERA").subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent openCameraIntent = new Intent(activity,
                                    CaptureActivity.class);
                            ((BaseNetActivity) activity).startActivityForResultData(openCameraIntent, new ResultBack() {
                                @Override
                                public void resultOk(Intent data) {
                                    // The scanned text is written into etScan so the user sees it,
                                    // then looked up at once.
                                    String result_location = data.getExtras().getString("result");
                                    etScan.setText(result_location);
                                    loadPost(result_location);
                                }
                            });
                        } else {

                            MsgUtil.alert("手机权限获取失败！");
                        }
                    }
                });

            }
        });
        btn_scan = (Button) batNoDialogView.findViewById(com.dorlania.R.id.btn_btn);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding spaces are trimmed; an empty field is still sent.
                String result_location = etScan.getText().toString().trim();
                loadPost(result_location);
            }
        });
    }

    /**
     * Sends an uncached GET with BatNoName as its only parameter. A loading dialog is opened under
     * this class's name, and onClose closes it with the same key.
     */
    public void loadPost(String batNoName) {
        Map<String, String> map = new HashMap<>(2);
        map.put("BatNoName", batNoName);
        List<Map> list = new ArrayList<>();
        list.add(map);
        DialogContal.dialg58(activity, "获取数据中", BatNoDialog.class.getName());
        EHttpUtils.with(activity)
                .url(APIConst.PostIP(activity) + getBatNo)
                .get()
                .cache(false)
                .params(map)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        BatchNoR9Result reulst = JSONUtil.parse(s, BatchNoR9Result.class);
                        // Result code "1" means failure: the server message is shown and the error
                        // sound plays. Any other code clears the input and hands the rows to the
                        // listener.
                        if ("1".equals(reulst.getResultCode())) {
                            MsgUtil.alert(reulst.getResultMsg());
                            MsgUtil.playErr(activity);
                        } else {
                            //清空KeyBoard
                            clearET();
                            List<BatchNoR9> batchNoList = reulst.getResultDt();
                            // An empty result saves nothing. The list is refreshed only when
                            // saveData returns true.
                            if (batchNoList.size() > 0 && batNoAdapter != null) {
                                // The bean passed here is the one from the last build or edit, not
                                // a fresh checkMaxQua call.
                                boolean issuccess = batNoAdapter.saveData(batchNoList, bean);
                                if (issuccess) {
                                    notififyAdapter();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (e != null) {
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        if (etScan != null) {
                            etScan.setText("");
                            InputMethodControl.giveFocus(etScan);
                        }
                        DialogContal.close58(BatNoDialog.class.getName());
                    }
                });
    }

    /**
     * Callbacks that own the data; the dialog only shows and edits what these return.
     */
    public interface BatNoAdapterListener {
        //关闭等底部按钮的回调
        boolean dialogClose(View view, int position, AlertDialog mAlertDialog);

        //adapter 设置初始化数据
        List<BatchNoR9> getData();

        /**
         * Returns the bean whose batch total, current quantity and sheet quantity are used in the
         * edit check, for the given edited number.
         */
        BatNoBean checkMaxQua(float editNumber);

        String setBatNoDialogTitle(BatNoBean bean);


        //保存数据
        boolean saveData(List<BatchNoR9> batchNoList, BatNoBean batNoBean);
    }

    /**
     * Needs rootView, so call it only after showBatNoDialog. It fills three lines with goods ID,
     * name, and quantity plus unit, and hides lines four to seven.
     */
    public void setContentData(T packing) {
        TextView tv_content1 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content1);
        TextView tv_content2 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content2);
        TextView tv_content3 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content3);
        TextView tv_content4 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content4);
        TextView tv_content5 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content5);
        TextView tv_content6 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content6);
        TextView tv_content7 = (TextView) rootView.findViewById(com.dorlania.R.id.tv_content7);
        tv_content4.setVisibility(View.GONE);
        tv_content5.setVisibility(View.GONE);
        tv_content6.setVisibility(View.GONE);
        tv_content7.setVisibility(View.GONE);
        tv_content1.setText(packing.getGoodsID());
        tv_content2.setText(packing.getGdsName());
        tv_content3.setText(packing.getQua() + "  " + packing.getUnit());

    }

}
