/*
 * Android helper that ties a Bluetooth service binder to upload screens that may print after
 * saving. Per-key PrintBean records hold whether printing is on ("1" or "0"), and SqlBean holds
 * the print type and printer name. Those values, with the connection state, set checkbox text,
 * button labels and connect-button visibility, and decide whether a click continues or connects
 * first. print and printPDF then send the job one of three ways: text lines streamed over
 * Bluetooth, a server-side print action, or a PDF template downloaded and handed to the binder.
 * Most paths end in alertUploadDialog, which offers to stay on the screen or finish the activity.
 */
package com.mibemex.netutils.Print;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvenor.dialog.AlertBottomAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dialog.AlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.Responsibility;
import com.mibemex.db.PrintBean;
import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ApiRootBean;
import com.mibemex.model.PrintBT;
import com.mibemex.model.PrintSetting;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.Downapp.DownloadListener;
import com.mibemex.netutils.Downapp.DownloadTask;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.FileUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Keeps one binder and activity for its lifetime; downloadTask, progressView and dialog are
 * reassigned on every downloadDialog call, so they refer to the latest download only.
 */
public class BluetoothPrintUtils {

    private DownloadTask downloadTask;
    private NumberProgressBar progressView;
    private AlertDialog dialog;
    private BluetoothService.BluetoothBinder bluetoothBinder;
    private Activity activity;

    /**
     * The binder may be null; every method here checks it before use, either skipping the call or
     * alerting.
     */
    public BluetoothPrintUtils(BluetoothService.BluetoothBinder bluetoothBinder , Activity activity) {
        this.bluetoothBinder=bluetoothBinder;
        this.activity=activity;
    }

    /**
     * 开启打印服务,开启蓝牙
     */
    public void openPrintService() {
        if (bluetoothBinder!=null){
            bluetoothBinder.openBlue(activity);
        }
    }

    /**
     * 连接服务
     */
    public void connectionServer(Activity activity) {
        if (bluetoothBinder!=null){
            bluetoothBinder.connectionServer(activity);
        }
    }
    //监听蓝牙连接状态
    public void bluetoothBinderInstance(BluetoothService.BlueToothStateListener bluetoothBinderInstanceListener) {
        if (bluetoothBinder!=null){
            bluetoothBinder.setBlueTooStateListenerInstance(bluetoothBinderInstanceListener);
        }
    }

    /**
     * @param closeListenter 蓝牙未打开前动作监听
     */
    public void openPrintService(Button uploadBtn, CheckBox checkBox, final String key, OnModifyListener closeListenter) {
        //初始化
        printYL(checkBox, key, uploadBtn);
        //下面4个方法:uploadBtn, checkBox,key,上传蓝牙状态监听
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Loads the stored record for this key and writes the new checked state as "1" or
                // "0". It then re-runs printYL so the button label follows the saved state.
                PrintBean bean = PrintBean.getData(key);
                bean.setPrintKey(key);
                bean.setIsPrint(isChecked ? "1" : "0");//是否打印
                bean.updateData();
                /**
                 * 如果下一步操作按钮不用随着状态变换 可以利用它来初始化下一步操作按钮上的文字
                 */
                printYL(checkBox, key, uploadBtn);
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler does nothing unless ClickUtils.isFastClick returns true.
                if (ClickUtils.isFastClick()) {
                    //根据设置界面的打印类型 判断是否开启蓝牙
                    SqlBean printBean = SqlBean.getData();
                    PrintBean bean = PrintBean.getData(key);
                    // Outcomes: printing on, Bluetooth type and connected goes to the listener.
                    // Printing on, Bluetooth type and not connected starts a connection instead.
                    // Printing on with a Bluetooth type and a null binder only alerts. Any other
                    // case goes straight to the listener.
                    if (bean.isPrintState()) {
                        if (printBean.isBluePrint()) {
                            if (bluetoothBinder == null) {
                                MsgUtil.alert("蓝牙连接失败！");
                            } else if (bluetoothBinder.getBlueToothState()) {//连接成功后取反
                                //取反
                                if (closeListenter != null) {
                                    closeListenter.onModifyingNOBlue(v);
                                }
                            } else {
                                // The cast requires the button to be hosted in an Activity
                                // context; any other context would throw ClassCastException.
                                bluetoothBinder.connectionServer((Activity) uploadBtn.getContext());
                            }
                        } else {
                            if (closeListenter != null) {
                                closeListenter.onModifyingNOBlue(v);
                            }
                        }
                    } else {
                        if (closeListenter != null) {
                            closeListenter.onModifyingNOBlue(v);
                        }
                    }
                }
            }
        });
        // The state listener is registered only for a Bluetooth print type, so other types keep
        // the label printYL set. A null binder here shows the failure alert once at setup.
        SqlBean printBean = SqlBean.getData();
        if (printBean.isBluePrint()) {
            if (bluetoothBinder != null) {
                bluetoothBinder.setBlueToothStateListener(new BluetoothService.BlueToothStateListener() {
                    @Override
                    public void ConnectionState(boolean connState) {
                        //连接成功
                        if (uploadBtn != null) {
                            // Reads the record again on every callback, so a checkbox change made
                            // after registration still decides the label.
                            boolean isPrint = PrintBean.getData(key).isPrintState();
                            if (isPrint) {
                                if (connState) {
                                    uploadBtn.setText("确认上传");
                                } else {
                                    uploadBtn.setText("连接蓝牙");
                                }
                            } else {
                                uploadBtn.setText("确认上传");
                            }
                        }
                    }
                });
            } else {
                MsgUtil.alert("蓝牙连接失败！");
            }
        }

    }

    /**
     * 上一步表单提交打印控制器
     *
     * @param checkBox 是否打印
     * @param key      打印按钮主键
     * @param updataBtn 下一步操作文字
     */
    public void printYL(CheckBox checkBox, String key, Button updataBtn) {
        // Does nothing if either view is null. The button reads "连接蓝牙" only when printing is on,
        // the type is Bluetooth and the binder is null or not connected. For example, printing on
        // with a connected binder gives "确认上传", and printing off gives "确认上传" whatever the state.
        if (checkBox != null && updataBtn != null) {
            SqlBean printBean = SqlBean.getData();
            PrintBean bean = PrintBean.getData(key);
            checkBox.setText(printBean.getPrintName());
            checkBox.setChecked(bean.isPrintState());
            checkBox.setVisibility(View.VISIBLE);
            if (bean.isPrintState()) {
                if (printBean.isBluePrint()) {
                    if (bluetoothBinder != null && bluetoothBinder.getBlueToothState()) {//连接成功后取反
                        updataBtn.setText("确认上传");
                    } else {
                        updataBtn.setText("连接蓝牙");
                    }
                } else {
                    updataBtn.setText("确认上传");
                }
            } else {
                updataBtn.setText("确认上传");
            }
        }
    }

    /**
     * Works like openPrintService but reads MainApplication.blueIsConnectedFlag instead of the
     * binder state. btnConn ends visible only when printing is on, the print type is Bluetooth and
     * the flag is false. Every extra button gets the same connect-or-continue gate for a Bluetooth type.
     */
    public void step1(CheckBox checkBox, final Button btnConn, final String key, final OnModifyListener listener, Button... btn) {
        // Returning here leaves btnConn and the extra buttons without listeners; a null btnConn
        // with a non-null checkBox would throw at the next setVisibility.
        if (checkBox==null) {
            return;
        }
        PrintBean bean = PrintBean.getData(key);
        SqlBean printBean = SqlBean.getData();
        checkBox.setChecked(bean.isPrintState());
        checkBox.setVisibility(View.VISIBLE);
        // Starts hidden so only the Bluetooth-and-disconnected branch below can reveal it.
        btnConn.setVisibility(View.INVISIBLE);
        if (bean.isPrintState()) {
            checkBox.setChecked(true);
            if (printBean.isBluePrint()) {
                if (MainApplication.blueIsConnectedFlag) {
                    btnConn.setVisibility(View.INVISIBLE);
                } else {
                    btnConn.setVisibility(View.VISIBLE);
                }
            }
        }
        checkBox.setText(printBean.getPrintName());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrintBean bean = PrintBean.getData(key);
                bean.setPrintKey(key);
                bean.setIsPrint(isChecked ? "1" : "0");//是否打印
                bean.updateData();
                // After saving the new state, step2 recomputes whether the connect button should
                // show.
                step2(btnConn, key);
            }
        });
        btnConn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (bluetoothBinder != null) {
                        bluetoothBinder.connectionServer((Activity) v.getContext());
                    }
                }
            }
        });
        // Each extra button gets its own listener that reads the print record when clicked, not
        // when step1 ran.
        if (btn!=null){
            for (int i=0;i<btn.length;i++){
                btn[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            PrintBean bean = PrintBean.getData(key);
                            //根据设置界面的打印类型 判断是否开启蓝牙
                            if (bean.isPrintState() && SqlBean.getData().isBluePrint()) {
                                if (MainApplication.blueIsConnectedFlag) {
                                    if (listener != null) {
                                        listener.onModifyingNOBlue(v);
                                    }
                                } else {
                                    //蓝牙连接
                                    if (bluetoothBinder != null) {
                                        // Starts a connection instead of continuing; the listener
                                        // is not called, so the user must click again once
                                        // connected.
                                        bluetoothBinder.connectionServer((Activity) v.getContext());
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onModifyingNOBlue(v);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only a Bluetooth print type changes visibility; for other types btnConn keeps whatever it
     * had. Any exception is printed and swallowed.
     */
    public void step2(final Button btnConn, final String key) {
        try {
            SqlBean printBean = SqlBean.getData();
            if (printBean.isBluePrint()) {
                PrintBean bean = PrintBean.getData(key);
                if (bean.isPrintState()) {
                    if (MainApplication.blueIsConnectedFlag) {//连接成功后取反
                        btnConn.setVisibility(View.INVISIBLE);
                    } else {
                        btnConn.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnConn.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //监听蓝牙连接状态
    public void openPrintServiceListener(BluetoothService.BlueToothStateListener bluetoothBinderInstanceListener) {
        // Calls the listener once, synchronously, with the current state instead of registering it
        // as bluetoothBinderInstance does.
        if (bluetoothBinder!=null){
            bluetoothBinderInstanceListener.ConnectionState(bluetoothBinder.getBlueToothState());
        }else {
            MsgUtil.alert("蓝牙连接失败！");
        }
    }

    /**
     * 开启打印服务
     */
    public void print(final Activity activity, final String strSheetID, final String strKey, final String resultMsg) {

        // With printing off for this key, only the continue-or-finish prompt is shown.
        boolean isPrint = PrintBean.getData(strKey).isPrintState();
        if (!isPrint) {
            alertUploadDialog(activity, resultMsg);
            return;
        }
        // Java's split drops trailing empty strings: "A1,,B2" yields an empty middle item and
        // stops here, "A1," yields just "A1" and prints, and "," yields length 0.
        String[] str = StringUtils.stringisEmpty(strSheetID).split(",");
        if (str.length == 0) {
            alertUploadDialog(activity, resultMsg);
            return;
        } else {
            for (String s : str) {
                if (StringUtils.stringisEmpty(s).trim().equals("")) {
                    alertUploadDialog(activity, resultMsg);
                    return;
                }
            }
        }
        // Passes isUpload as true, so every path of printPDF ends in the upload prompt.
        printPDF(activity,strSheetID,strKey,resultMsg,true);


    }

    public void printPDF(final Activity activity, String strSheetID, final String strKey, final String resultMsg,final boolean isUpload) {
        SqlBean printBean = SqlBean.getData();
        // A stored "0" blocks printing only for uploads; with isUpload false, as for a
        // download-only print, the job still runs.
        if ( "0".equals(PrintBean.getData(strKey).getIsPrint()) && isUpload) {
            alertUploadDialog(activity, resultMsg);
        } else {
            // Types "1" and "2" both go to printString on the application-wide instance, with the
            // success text prefixed to resultMsg; any other type fetches a PDF template from the
            // server.
            if ("1".equals(printBean.getPrintType())) {
                MainApplication.getBluetoothPrintUtils().printString(activity, strSheetID, strKey, "上传成功！是否继续！" + resultMsg,isUpload);
                return;
            }
            if ("2".equals(printBean.getPrintType())) {
                MainApplication.getBluetoothPrintUtils().printString(activity, strSheetID, strKey, "上传成功！是否继续！" + resultMsg,isUpload);
            } else {
                // The loading dialog is keyed by the Responsibility class name and closed with the
                // same key in onClose.
                DialogContal.dialg58(activity, "获取打印模板中", Responsibility.class.getName());
                HashMap<String, String> stateMap = new HashMap<>();
                stateMap.put("strSheetID", strSheetID);
                stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
                stateMap.put("strSheetName", strKey);
                stateMap.put("strModelKey", "");
                stateMap.put("strWhere", "");

                EHttpUtils.with(activity).url(APIConst.PostIP(activity) + "PrintByPDF")
                        .get()
                        .cache(false)
                        .params(stateMap)
                        .request(new DIYHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                try {
                                    ApiRootBean<PrintSetting> printSetting = new Gson().fromJson(s, new TypeToken<ApiRootBean<PrintSetting>>() {
                                    }.getType());
                                    // A ResultCode of "1" means no template; its message is shown
                                    // and, for uploads, the continue prompt follows.
                                    if ("1".equals(printSetting.getResultCode())) {
                                        MsgUtil.alert(printSetting.getResultMsg());
                                        if (isUpload){
                                            alertUploadDialog(activity, resultMsg);
                                        }
                                    } else {
                                        // An empty list deletes cached templates whose isLocation
                                        // is "0". Otherwise the first entry is saved as that
                                        // single row. ResultMsg is then passed on as the download
                                        // URL.
                                        List<PrintSetting> printSettingList = printSetting.getResultDt();
                                        if (printSettingList == null || printSettingList.size() == 0) {
                                            //删除打印模板
                                            DataSupport.deleteAll(PrintSetting.class, "isLocation=?", "0");
                                        } else {
                                            PrintSetting setting = printSettingList.get(0);
                                            setting.setIsLocation("0");
                                            setting.saveOrUpdate("isLocation=?", "0");
                                        }
                                        downloadDialog(activity, printSetting.getResultMsg(), resultMsg,isUpload);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse failure shows the error with the raw response and
                                    // does not show the upload prompt.
                                    DialogUtil.ShowAlertDialogErr(activity, e.getLocalizedMessage() + "\n" + s);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                                // A null exception shows nothing, not even the upload prompt.
                                if (e != null) {
                                    MsgUtil.alert(e.getLocalizedMessage());
                                    if (isUpload){
                                        alertUploadDialog(activity, resultMsg);
                                    }
                                }
                            }

                            @Override
                            public void onClose() {
                                super.onClose();
                                DialogContal.close58(Responsibility.class.getName());
                            }
                        });
            }
        }
    }

    /**
     * @param activity
     * @param url
     * @param resultMsg  成功消息内容
     * @param isUpload   是否是上传打印，下载不加消息
     */
    private void downloadDialog(final Activity activity, final String url, final String resultMsg, final boolean isUpload) {
        // Logs the template URL at error level before downloading.
        Log.e("printUrl",url);
        try {
            // Empties the PDF folder so the download lands in a clean directory; a failure to
            // delete is printed and ignored.
            FileUtils.deleteAllFiles(new File(FileUtils.readAbsolutePathFile()+"/PDF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(com.selvenor.R.layout.base_progress_dilaog)
                .addDefaultAnimation().setCancelable(false)
                .setText(R.id.d_title, "提示")
                .setText(R.id.d_content, "加载打印模板，请稍等!");

        dialog = builder.show();
        // The bottom "取消" item cancels the dialog, which runs the cancel listener below and stops
        // the download.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                dialog.cancel();
            }
        }, "取消")
                .build();
        // progressView is taken from this dialog's layout and is updated by onProgress.
        progressView = (NumberProgressBar) dialog.getView(com.selvenor.R.id.number_progress_bar);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (downloadTask != null) {
                    downloadTask.cancelDownload();
                }
            }
        });

        // The task saves into the PDF folder and reports progress, success with the saved path,
        // failure, pause or cancel.
        downloadTask = new DownloadTask(FileUtils.readAbsolutePathFile()+ "/PDF/", new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                progressView.setProgress(progress);
            }

            @Override
            public void onSuccess(String strPath) {
                    // On success the dialog closes and the upload prompt shows before the file is
                    // sent to the binder. A missing file only alerts, and a null binder skips
                    // printing.
                    dialog.cancel();
                if (isUpload){
                    alertUploadDialog(activity, resultMsg);
                }

                if (bluetoothBinder != null) {
                    if (new File(strPath).exists()) {
                        bluetoothBinder.printPdfFile(strPath);
                    } else {
                        MsgUtil.alert("打印模板路径获取错误，或文件被清理！");
                    }
                }

            }
            @Override
            public void onFailed(Exception e) {
                // Shows the download error, then the prompt for uploads, then closes the dialog.
                MsgUtil.alert(e.getLocalizedMessage());
                if (isUpload){
                    alertUploadDialog(activity, resultMsg);
                }
                dialog.cancel();

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onCanceled() {
                // Closes the dialog and stops the task, then for uploads shows the continue
                // prompt.
                dialog.cancel();
                downloadTask.cancelDownload();
                if (isUpload){
                    alertUploadDialog(activity, resultMsg);
                }
            }
        });
        // Starts the download with the URL taken from the server's result message.
        downloadTask.execute(url);
    }

    /**
     * The positive button keeps the activity open and, for an XFragmentManActivity, moves it to
     * position 0 with any error printed. The negative button finishes the activity.
     */
    private void alertUploadDialog(final Activity activity, String resultMsg) {
        new android.app.AlertDialog.Builder(activity).setTitle("提示").setMessage(resultMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (activity instanceof XFragmentManActivity) {
                    try {
                        ((XFragmentManActivity) activity).updatePosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        }).show();
    }

    /**
     * 蓝牙未打开前动作监听
     */
    public interface OnModifyListener {
        /**
         * Called when the action may go ahead without connecting first.
         */
        void onModifyingNOBlue(View v);
    }

    /**
     * Keys of the two-entry request map built by getParamsJson.
     */
    protected final String strActionFlag = "strActionFlag";
    protected final String strArgs = "strArgs";

    /**
     * Wraps a JSON argument string and an action name into the map the doAction endpoint receives.
     */
    protected Map<String, String> getParamsJson(String strArgsStr, String actionFlag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(strActionFlag, actionFlag);
        map.put(strArgs, strArgsStr);
        return map;
    }

    public void printString(final Activity activity, String strSheetID, String strKey, final String resultMsg, final boolean isUpdate) {
        // Shows a loading dialog under the same key that onClose closes.
        DialogContal.dialg58(activity, "获取打印数据中", Responsibility.class.getName());
        final SqlBean sqlBean = SqlBean.getData();
        final HashMap<String, String> stateMap = new HashMap<>();
        stateMap.put("CompID", SystemFields.mComputer.getComputerID());
        stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        stateMap.put("PrintSheetID", strSheetID);
        stateMap.put("PrintFlag", strKey);
        // The request sends a one-element JSON list holding computer ID, user code, sheet ID and
        // print flag.
        List<Map> list = new ArrayList<>();
        list.add(stateMap);
        // The default action is Bluetooth printing; type "1" replaces it with its own action, and
        // any other type keeps the default.
        Map<String, String> jsonParamsMap = getParamsJson(JSONUtil.toJson(list), "PDA_DoPrint_Bluetooth");
        if ("1".equals(sqlBean.getPrintType())) {
            jsonParamsMap = getParamsJson(JSONUtil.toJson(list), "PDA_DoPrint_YiLianYun");
        } else if ("2".equals(sqlBean.getPrintType())) {
            jsonParamsMap = getParamsJson(JSONUtil.toJson(list), "PDA_DoPrint_Bluetooth");
        }
        // POSTs to doAction; both the action map and the raw stateMap are passed as params.
        EHttpUtils.with(activity).url(APIConst.PostIP(activity) + APIConst.doAction)
                .post()
                .params(jsonParamsMap)
                .cache(false)
                .params(stateMap)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        try {
                            PrintBT printBT = JSONUtil.parse(json, PrintBT.class);
                            // A ResultCode of "1" is an error: only its message is shown.
                            if ("1".equals(printBT.getResultCode())) {
                                MsgUtil.alert(printBT.getResultMsg());
                            } else {
                                // For type "2", each row's content is split on "<br/>" and each
                                // piece is sent with a newline. For example, "A<br/>B" sends "A\n"
                                // then "B\n". A null binder skips every row without an alert.
                                if ("2".equals(sqlBean.getPrintType())) {
                                    if (printBT.getResultDt() != null && printBT.getResultDt().size() > 0) {
                                        List<PrintBT.ResultDt> list = printBT.getResultDt();
                                        for (PrintBT.ResultDt setting : list) {
                                            if (bluetoothBinder != null) {
                                                String[] splitStr = StringUtils.stringisEmpty(setting.getPrintContent()).split("<br/>");
                                                List<String> list1 = Arrays.asList(splitStr);
                                                for (int i=0;i<list1.size();i++){
                                                    String string = list1.get(i);
                                                    bluetoothBinder.SendDataString(StringUtils.stringisEmpty(string) + "\n");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if ("1".equals(sqlBean.getPrintType())) {
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.ShowAlertDialogErr(activity, e.getLocalizedMessage() + "\n");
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
                        // onClose runs after success and failure alike, so for updates the
                        // continue prompt appears even when printing failed.
                        if (isUpdate){
                            alertUploadDialog(activity, resultMsg);
                        }
                        DialogContal.close58(Responsibility.class.getName());
                    }
                });


    }
}
