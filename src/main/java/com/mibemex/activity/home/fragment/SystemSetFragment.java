/*
 * Builds a settings screen from menu rows and opens a dialog or toggle for each row, saving the
 * choices to the local SysSet table, to the print record from SqlBean, to Get_ID_util storage or
 * to MainApplication. It also updates the app: a version request is posted through the base
 * fragment, endPostRequestList compares the result with the installed version, and downAPP asks a
 * bound DownloadService to fetch the APK. The listener registered in startServerDown reports
 * progress into the dialog that downAPP creates and installs the file when it finishes.
 * onActivityCreated uses the row fields that initView assigns, so initView must run first. The
 * service binding made in initListener is released in onDestroy.
 */
package com.mibemex.activity.home.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.dialog.AlertDialogListEdit;
import com.selvenor.dialog.AlertDialogTip;
import com.selvenor.utils.DensityUtil;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.DAL.ComputerController;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Computer;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Downapp.DownloadService;
import com.mibemex.netutils.FileUtils;
import com.mibemex.netutils.GetServerTable;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.MenuItem;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 系统设置
 */
public class SystemSetFragment extends BaseNetFragment {
    /**
     * Menu rows found in initView. onActivityCreated hides some of them depending on the launch
     * intent and the configuration; most of them then share onClickListener.
     */
    private MenuItem lay_Server_Set, lay_ComputerName_Set, lay_Service, lay_exit, rltDelData, messageset, rltupdate,
            isuseRfid, keycodePlan, rltkeycode, netTimeOut, PrintType, connBlue;
    /**
     * Assigned only inside openComputerDialog's permission callback. machineSetting reads the
     * device ID from it, so a machine-number save works only after that dialog has run.
     */
    TelephonyManager tm;
    private View view;
    private Computer mComputer;
    /**
     * Serves as both the request name and the flag passed to LoadPostLOAD. endPostRequestList and
     * endPostErr react only to results whose flag equals this value.
     */
    private String VERSION_CODE = "GetVersionInfo";
    FrameLayout frameLayout;

    /**
     * Progress text, progress bar and dialog are created in downAPP and updated from the download
     * callbacks in startServerDown, so those callbacks expect a download started through downAPP.
     */
    private TextView progress_number;
    /**
     * Set in downAPP before the download starts, so the failure dialog can show the URL that was
     * tried.
     */
    private String downURL = "";
    private ProgressBar progressBar;
    private AlertDialog bundle;
    /**
     * Non-null only while the service is connected; downAPP does nothing when it is still null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Bound in startServerDown and unbound in onDestroy; the same instance must be used for both
     * calls.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before downAPP is called, because downAPP skips the download
            // while downloadBinder is null.
            downloadBinder = (DownloadService.DownloadBinder) service;
            // When the host activity was started with a non-empty "downURL" extra, the download
            // begins as soon as the service connects. The extra only triggers it; downAPP takes
            // its URL from APIConst.getDownAppUrl.
            String url = getActivity().getIntent().getStringExtra("downURL");
            if (!StringUtils.stringisEmpty(url).isEmpty())
                downAPP();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 2 shows the full settings (server, account, machine number and update rows), hides
        // the Bluetooth row and adds a back button. Any other value, including the default 0,
        // hides those four rows and the RFID row and shows the Bluetooth row.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        setTitle("系统设置");
        if (type != 2) {
            lay_Server_Set.setVisibility(View.GONE);
            lay_ComputerName_Set.setVisibility(View.GONE);
            lay_Service.setVisibility(View.GONE);
            rltupdate.setVisibility(View.GONE);
            connBlue.setVisibility(View.VISIBLE);
            view.findViewById(R.id.isuseRfid).setVisibility(View.GONE);
        } else {
            connBlue.setVisibility(View.GONE);
            setmLeftBtn("返回");
            int intent = getActivity().getIntent().getIntExtra("intent", 0);
            // An "intent" extra of 21 opens the machine-number dialog straight away, so the caller
            // can jump to that setting.
            if (intent == 21) {
                openComputerDialog();
            }
        }

        // Runs after the type branch, so when the configuration is not MES the Bluetooth row is
        // hidden even though the type branch just made it visible.
        if (Get_ID_util.getConfig(getActivity(), null) != Get_ID_util.ConfigENUN.MES) {
            messageset.setVisibility(View.GONE);
            connBlue.setVisibility(View.GONE);
        }
    }

    @Override
    protected void settitleColor() {
    }

    @Override
    protected View initView() {
        // Inflates the settings layout and gives its list a staggered entry animation from
        // getAnimationController before the rows are looked up.
        view = View.inflate(getActivity(),
                R.layout.systemset2, null);
        LinearLayout system_llt = (LinearLayout) view.findViewById(R.id.system_llt);
        system_llt.setLayoutAnimation(getAnimationController());

        lay_Server_Set = (MenuItem) view.findViewById(R.id.layoutSet);
        lay_ComputerName_Set = (MenuItem) view.findViewById(R.id.layoutSetComputer);
        lay_Service = (MenuItem) view.findViewById(R.id.ServiceSet);
        lay_exit = (MenuItem) view.findViewById(R.id.layoutexit);
        rltDelData = (MenuItem) view.findViewById(R.id.rltDelData);
        messageset = (MenuItem) view.findViewById(R.id.messageset);
        rltupdate = (MenuItem) view.findViewById(R.id.rltupdate);
        isuseRfid = (MenuItem) view.findViewById(R.id.isuseRfid);
        netTimeOut = (MenuItem) view.findViewById(R.id.netTimeOut);
        keycodePlan = (MenuItem) view.findViewById(R.id.keycodePlan);
        PrintType = (MenuItem) view.findViewById(R.id.PrintType);
        connBlue = (MenuItem) view.findViewById(R.id.connBlue);

        netTimeOut.setMenuTextLeft("网络超时设置");
        // Each right-hand text shows the value currently stored, so the row reflects the saved
        // setting when the screen opens.
        netTimeOut.setMenuTextRight(Get_ID_util.getsetNetTimeOutText(false, null));
        rltupdate.setMenuTextLeft("程序版本号");
        rltupdate.setMenuTextRight(APIConst.getAppVersionName(getActivity()));

        messageset.setMenuTextLeft("协同消息刷新间隔");
        messageset.setMenuTextRight(Get_ID_util.messageTimeStr());

        boolean is = Get_ID_util.getRFIDFlag(getActivity());
        // On each click the checkbox state read at that moment is saved as the RFID flag. Turning
        // it off also pauses the shared ScanManager so scanning stops at once.
        isuseRfid.setRightCheckBox(is).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Get_ID_util.putRFIDFlag(getActivity(), isuseRfid.isRightCheckBox());
                if (!isuseRfid.isRightCheckBox())
                    ScanManager.getInstance().Pause();
            }
        });
        frameLayout = (FrameLayout) view.findViewById(R.id.fragmentroot);
        rltkeycode = (MenuItem) view.findViewById(R.id.rltkeycode);
        // The scan plan is stored as the string "true" or "false" through "" + isChecked and read
        // back with StringUtils.stringToBoolean.
        boolean bln = StringUtils.stringToBoolean(Get_ID_util.getDataString(Get_ID_util.RType.PDA_ScanPlan));
        keycodePlan.setRightCheckBox(bln).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Get_ID_util.setDataString("" + isChecked, Get_ID_util.RType.PDA_ScanPlan);
            }
        });

        // Long-pressing the exit row calls MainApplication.closeMessage. Returning false leaves
        // the long press unconsumed, so the row can still receive its normal click, which opens
        // the exit dialog.
        lay_exit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainApplication.closeMessage();
                return false;
            }
        });
        return view;
    }

    /**
     * These rows share one listener that branches on the view id. The RFID and scan-plan rows keep
     * the listeners set in initView.
     */
    @Override
    protected void initListener() {
        super.initListener();

        lay_Server_Set.setOnClickListener(onClickListener);
        lay_ComputerName_Set.setOnClickListener(onClickListener);
        lay_Service.setOnClickListener(onClickListener);
        lay_exit.setOnClickListener(onClickListener);
        rltDelData.setOnClickListener(onClickListener);
        messageset.setOnClickListener(onClickListener);
        rltupdate.setOnClickListener(onClickListener);
        netTimeOut.setOnClickListener(onClickListener);
        rltkeycode.setOnClickListener(onClickListener);
        PrintType.setOnClickListener(onClickListener);
        connBlue.setOnClickListener(onClickListener);
        // Registers the download callbacks and binds the service here, so the binder is usually
        // available before the user taps the update row.
        startServerDown();
    }

    /**
     * A single handler for the settings rows. Each branch opens its own dialog, and that dialog's
     * confirm tab does the saving.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.PrintType:
                    // The dialog takes 9/10 of the window in each direction; for example, a 1080
                    // px wide window gives 1080 * 9 / 10 = 972 px.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setContentView(R.layout.setting_print)
                            .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 9 / 10, DensityUtil.getWindowHight(mContext) * 9 / 10)
                            .addDefaultAnimation();
                    AlertDialog dialog = builder.show();
                    final RadioButton rb_YLPrint = (RadioButton) dialog.getView(R.id.rb_YLPrint);
                    final RadioButton rb_modelPrint = (RadioButton) dialog.getView(R.id.rb_modelPrint);
                    final RadioButton rb_zl = (RadioButton) dialog.getView(R.id.rb_zl);

                    final SqlBean printBean = SqlBean.getData();
                    // Stored type "1" preselects rb_YLPrint and "2" preselects rb_zl. Any other
                    // value, including "0" or none, preselects the template Bluetooth option.
                    if ("1".equals(printBean.getPrintType())) {
                        rb_YLPrint.setChecked(true);
                    } else if ("2".equals(printBean.getPrintType())) {
                        rb_zl.setChecked(true);
                    } else {
                        rb_modelPrint.setChecked(true);
                    }
                    new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
                        @Override
                        public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                            SqlBean printBean = SqlBean.getData();
                            // Position 0 is the "取消" tab and only closes the dialog. Other
                            // positions re-read the record and the radios from the dialog they
                            // were given, then save the matching type code "1", "0" or "2" with
                            // its display name. If no radio is checked, updateData is still called
                            // with the type left unchanged.
                            if (position != 0) {
                                final RadioButton rb_YLPrint = (RadioButton) mAlertDialog.getView(R.id.rb_YLPrint);
                                final RadioButton rb_modelPrint = (RadioButton) mAlertDialog.getView(R.id.rb_modelPrint);
                                final RadioButton rb_zl = (RadioButton) mAlertDialog.getView(R.id.rb_zl);
                                if (rb_YLPrint.isChecked()) {
                                    printBean.setPrintType("1");
                                    printBean.setPrintName("易联云打印");
                                } else if (rb_modelPrint.isChecked()) {
                                    printBean.setPrintType("0");
                                    printBean.setPrintName("蓝牙模板打印");
                                } else if (rb_zl.isChecked()) {
                                    printBean.setPrintType("2");
                                    printBean.setPrintName("蓝牙指令打印");
                                }
                                printBean.updateData();
                            }
                            mAlertDialog.cancel();
                        }
                    }, "取消", "确认").build();
                    break;
                case R.id.ServiceSet://帐套
                    // "MesRemote" in any letter case is shown as an empty field. accountSetting
                    // turns an empty entry back into "MesRemote", so confirming without typing
                    // keeps the default.
                    String serviceName = SystemFields.SYSWEBSERVICENAME.equalsIgnoreCase("MesRemote") ? "" :
                            StringUtils.stringisEmpty(SystemFields.SYSWEBSERVICENAME);
                    List<AlertDialogListEdit.EditParams> listContent = new ArrayList<>();
                    listContent.add(new AlertDialogListEdit.EditParams("请输入帐套地址", serviceName, "输入帐套:",
                            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS));
                    new AlertDialogListEdit(mContext).setTitle("帐套设置").setListEditParams(listContent)
                            .setOnItemClick(new AlertDialogListEdit.TabEditBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog, LRecyclerView lRecyclerView) {
                                    if (position == 0) {
                                        mAlertDialog.dismiss();
                                    } else {
                                        // One accountSetting call is made for each edit row
                                        // present in the list. This dialog has a single field, so
                                        // normally there is one call, and each call rewrites the
                                        // whole ServiceName column.
                                        for (int i = 0; i < lRecyclerView.getChildCount(); i++) {
                                            EditText editText = lRecyclerView.getChildAt(i)
                                                    .findViewById(R.id.alert_listEdit_edit);
                                            accountSetting(editText.getText().toString().trim());
                                        }
                                        mAlertDialog.dismiss();
                                    }
                                }
                            }).build();
                    break;
                case R.id.connBlue://蓝牙连接打印机
                    // When no Bluetooth print helper is set up in MainApplication, tapping the row
                    // does nothing.
                    if (MainApplication.bluetoothPrintUtils != null)
                        MainApplication.bluetoothPrintUtils.openPrintService();
                    break;
                case R.id.layoutSet://服务器ip设置
                    String serverIpContent = SystemFields.SERVICE_IP;
                    // Calling setgetUpdataIP with false reads the stored update address without
                    // changing it; the confirm handler calls it with true to save.
                    String updataIp = Get_ID_util.setgetUpdataIP("", false);
                    List<AlertDialogListEdit.EditParams> list = new ArrayList<>();
                    list.add(new AlertDialogListEdit.EditParams("请输入服务器IP地址", serverIpContent, "输入IP:",
                            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS));
                    list.add(new AlertDialogListEdit.EditParams("请输入自动更新地址", updataIp, "自动更新IP:",
                            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS));
                    new AlertDialogListEdit(mContext).setTitle("服务器设置").setListEditParams(list)
                            .setOnItemClick(new AlertDialogListEdit.TabEditBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog, LRecyclerView lRecyclerView) {
                                    if (position == 0) {
                                        mAlertDialog.dismiss();
                                    } else {
                                        for (int i = 0; i < lRecyclerView.getChildCount(); i++) {
                                            EditText editText = lRecyclerView.getChildAt(i)
                                                    .findViewById(R.id.alert_listEdit_edit);

                                            // Child order is expected to follow the order of the
                                            // parameter list: child 0 is the server IP, saved to
                                            // SysSet and the in-memory URL, and child 1 is the
                                            // auto-update address. Any further children would be
                                            // ignored.
                                            if (i == 0) {
                                                serverIpSetting(editText.getText().toString().trim());
                                            } else if (i == 1) {
                                                Get_ID_util.setgetUpdataIP(editText.getText().toString().trim(), true);
                                            }
                                        }
                                        mAlertDialog.dismiss();
                                    }
                                }
                            }).build();
                    break;
                case R.id.layoutSetComputer://机器名设置
                    openComputerDialog();
                    break;
                case R.id.layoutexit:
                    new AlertDialogTip(mContext).setTitle("系统提示").setContent("是否退出系统!").setOnItemClick(
                            new AlertDialogTip.TabBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                                    // Position 0 is "取消"; any other tab closes the dialog first
                                    // and then ends the application through
                                    // MainApplication.exitApplication.
                                    if (position == 0) {
                                        mAlertDialog.dismiss();
                                    } else {
                                        mAlertDialog.dismiss();
                                        MainApplication.exitApplication();
                                    }
                                }
                            }).setListBottomTab("取消", "确认").build();
                    break;
                case R.id.messageset:// 协同消息设置
                    // The two arrays are parallel, mapping a label to a number of seconds. For
                    // example, choosing which=1 stores "60", records the label "1分钟" and then
                    // refreshes the row text from the stored label.
                    final String[] array = new String[]{"30秒", "1分钟", "2分钟"};
                    final String[] arraytime = new String[]{"30", "60", "120"};
                    new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("获取消息时间间隔")
                            .setItems(array, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Get_ID_util.putMessageTime(getActivity(), arraytime[which]);
                                    Get_ID_util.messageTimeStr(array[which]);
                                    messageset.setMenuTextRight(Get_ID_util.messageTimeStr());
                                }
                            }).setNegativeButton("确定", null).show();
                    break;
                case R.id.netTimeOut:

                    final String[] netArraytext = new String[]{"1分钟", "5分钟", "10分钟"};
                    // The values are in milliseconds. For example, "5分钟" maps to 5 × 60 × 1000 =
                    // 300000. The label and the number are stored separately, and the row then
                    // shows the stored label.
                    final String[] netarraytimetext = new String[]{"60000", "300000", "600000"};
                    new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("设置网络超时时间")
                            .setItems(netArraytext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Get_ID_util.getsetNetTimeOutText(true, netArraytext[which]);
                                    Get_ID_util.getsetNetTimeOut(true, netarraytimetext[which]);
                                    netTimeOut.setMenuTextRight(Get_ID_util.getsetNetTimeOutText(false, null));
                                }
                            }).setNegativeButton("确定", null).show();
                    break;
                case R.id.rltDelData:
                    new AlertDialogTip(mContext).setTitle("系统提示").setContent("是否清除数据！").setOnItemClick(
                            new AlertDialogTip.TabBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                                    if (position == 0) {
                                        mAlertDialog.dismiss();
                                    } else {
                                        // Confirming drops the local tables through
                                        // GetServerTable, then deletes the generated PDF folder
                                        // and the photo files. File-deletion errors are only
                                        // logged, so "清除成功" appears even if some files remain.
                                        new GetServerTable().DelectTable(getActivity());
                                        //删除生成的文件
                                        try {
                                            FileUtils.deleteAllFiles(new File(FileUtils.readAbsolutePathFile() + "/PDF"));
                                            FileUtils.deleteAllFiles(PhotoUtils.getFile());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        MsgUtil.alert("清除成功");
                                        mAlertDialog.dismiss();
                                    }
                                }
                            }).setListBottomTab("取消", "确认").build();

                    break;
                case R.id.rltkeycode:
                    // The field is prefilled with the stored key code. The DataListener below
                    // focuses it, and its key listener replaces the text with the code of any
                    // hardware key pressed, so the user presses the scan key instead of typing.
                    final String keyCode = Get_ID_util.getDataString(Get_ID_util.RType.PDA_ScanKEYCode);
                    List<AlertDialogListEdit.EditParams> listKeyCode = new ArrayList<>();
                    listKeyCode.add(new AlertDialogListEdit.EditParams("按下需要添加的按钮自动添加",
                            keyCode, "添加KeyCode:", InputType.TYPE_CLASS_NUMBER));
                    new AlertDialogListEdit(mContext).setTitle("添加KeyCode").setListEditParams(listKeyCode)
                            .setOnItemClick(new AlertDialogListEdit.TabEditBottomItemListener() {
                                @Override
                                public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog, LRecyclerView lRecyclerView) {
                                    if (position == 0) {
                                        mAlertDialog.dismiss();
                                    } else {
                                        try {
                                            for (int i = 0; i < lRecyclerView.getChildCount(); i++) {
                                                EditText editText = lRecyclerView.getChildAt(i).findViewById(R.id.alert_listEdit_edit);

                                                // Each value is parsed before it is saved. Empty or
                                                // non-numeric text throws NumberFormatException,
                                                // shows "保存失败" with the message and saves nothing. A
                                                // valid code is added to MainApplication and
                                                // replaces the stored PDA_ScanKEYCode string. The
                                                // dialog closes in both cases.
                                                int keyCode = Integer.parseInt(editText.getText().toString());
                                                MainApplication.addKeyCode(keyCode);
                                                Get_ID_util.setDataString(editText.getText().toString(), Get_ID_util.RType.PDA_ScanKEYCode);
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            MsgUtil.alert("保存失败" + e.getLocalizedMessage());
                                        }
                                        mAlertDialog.dismiss();
                                    }
                                }
                            }).setDataListener(new AlertDialogListEdit.DataListener() {
                        @Override
                        public void onViewCreate(ViewHolder holder, int position) {
                            super.onViewCreate(holder, position);
                            final ClearEditText editText = holder.getView(R.id.alert_listEdit_edit);
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            // Requesting focus when the row view is created lets hardware key
                            // presses reach this field without the user tapping it first.
                            editText.requestFocus();
                            editText.requestFocusFromTouch();
                            editText.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    // For example, a key whose code is 139 sets the text to "139".
                                    // Returning false leaves the key event unconsumed, so the
                                    // field can still process it as well.
                                    editText.setText(keyCode + "");
                                    return false;
                                }
                            });
                        }
                    }).build();
                    break;
                case R.id.rltupdate:
                    // A version check runs only when a server IP is set and both permissions are
                    // granted. The request goes out through LoadPostLOAD, and its result arrives
                    // in endPostRequestList or endPostErr.
                    String serverIP = StringUtils.stringisEmpty(SystemFields.SERVICE_IP);
                    if (!serverIP.isEmpty()) {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.READ_PHONE_STATE
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean permission) {
                                        if (permission) {
                                            LoadPostLOAD(VERSION_CODE, VERSION_CODE);
                                        } else {
                                            MsgUtil.alert("用户拒绝了权限无法设置，请允许!");
                                        }
                                    }
                                });
                    } else {
                        MsgUtil.alert("请先输入服务器地址！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each child fades from 0 to 1 opacity and slides in from 20% of its own width to the left
     * over 500 ms. A delay of 0.5 of the duration starts each child 250 ms after the previous one,
     * in layout order.
     */
    protected LayoutAnimationController getAnimationController() {
        int duration = 500;
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.2f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        //order有NORMAL、REVERSE和RANDOM选项
        //NORMAL 是从开始到结束，然后REVERSE是反过来，都是顺序的
        //RANDOM是乱七八糟的
        return controller;
    }

    /**
     * The listener handed to DownloadService.Downloads carries progress, success and failure back
     * to this screen; after that the service is bound, which leads to onServiceConnected.
     */
    private void startServerDown() {
        new DownloadService.Downloads(new DownloadService.OnSuccesslistener() {
            @Override
            public void onSuccess(File appPaht) {
                // A null file means no APK to install; the progress dialog is closed in either
                // case.
                if (appPaht != null) {
                    install(getActivity(), appPaht);
                }
                bundle.cancel();
            }

            @Override
            public void onProgress(int progress) {
                // Progress is a percentage, so 42 is shown as "42/100%" and sets the bar, whose
                // maximum downAPP sets to 100.
                progress_number.setText(progress + "/100%");
                progressBar.setProgress(progress);
            }

            @Override
            public void onErr() {
                bundle.cancel();
                // The failure dialog shows the attempted URL with selectable text, so the address
                // can be copied and tried elsewhere.
                TextView showView = (TextView)
                        new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("下载失败，请重试").setMessage("下载地址为：\n" + downURL).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show().findViewById(android.R.id.message);
                showView.setTextIsSelectable(true);
            }
        });
        Intent intent = new Intent(getActivity(), DownloadService.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE); // 绑定服务
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Adds nothing to the base parameters, so the version request is sent with whatever
        // BaseNetFragment supplies for the flag.
        Map map = super.getParams(flag);
        return map;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(VERSION_CODE)) {
            // Expects at least one row with a numeric "Version". The value is parsed as a float
            // and compared with the installed integer version code; for example, "12" becomes
            // 12.0, which beats an installed 11 and starts downAPP, while an equal or lower value
            // shows "已经是最新版本！".
            Float versionCode = Float.parseFloat(((Map<String, String>) resultData.get(0)).get("Version"));
            if (versionCode > APIConst.getAppVersionCode(getActivity())) {
                //下载
                downAPP();
            } else {
                MsgUtil.alert("已经是最新版本！");
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Errors from the version check are shown as an alert; errors for other flags are left to
        // the base class.
        if (flag.equals(VERSION_CODE)) {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * 机器名
     */
    private void openComputerDialog() {
        // The dialog appears only after the phone-state and storage permissions are granted. The
        // TelephonyManager is stored for machineSetting, and the field is prefilled with the
        // current computer ID and takes digits only.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean permission) {
                        if (permission) {
                            tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                            String machineContent = SystemFields.mComputer.getComputerID();
                            List<AlertDialogListEdit.EditParams> listContent = new ArrayList<>();
                            listContent.add(new AlertDialogListEdit.EditParams("请输入机器号", machineContent, "输入机器号:",
                                    InputType.TYPE_CLASS_NUMBER));
                            new AlertDialogListEdit(mContext).setTitle("机器号设置").setListEditParams(listContent)
                                    .setOnItemClick(new AlertDialogListEdit.TabEditBottomItemListener() {
                                        @Override
                                        public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog, LRecyclerView lRecyclerView) {
                                            if (position == 0) {
                                                mAlertDialog.dismiss();
                                            } else {
                                                // The null check skips any list child that has no
                                                // edit field, so only real input rows reach
                                                // machineSetting.
                                                for (int i = 0; i < lRecyclerView.getChildCount(); i++) {
                                                    EditText editText = lRecyclerView.getChildAt(i).findViewById(R.id.alert_listEdit_edit);
                                                    if (editText != null) {
                                                        machineSetting(editText.getText().toString().trim());
                                                    }
                                                }
                                                mAlertDialog.dismiss();
                                            }
                                        }
                                    }).build();
                        } else {
                            MsgUtil.alert("用户拒绝了权限无法设置，请允许!");
                        }
                    }
                });

    }

    // 服务器ip设置
    private void serverIpSetting(String newIP) {
        // SysSet is treated as a single-row table: a row is inserted when it is empty, otherwise
        // the IP column is updated in every row. Doubling single quotes keeps the literal intact,
        // so a'b is written as 'a''b'. The in-memory IP and the service URL are updated
        // afterwards, so later requests use the new server.
        Query query1 = new Query(getActivity().getApplicationContext());
        Query query = new Query(getActivity().getApplicationContext());
        Cursor cursor = query.getCursor("select * from SysSet ", null);
        // 转义单引号，避免拼接SQL出错
        String escapedIP = newIP.replace("'", "''");
        if (cursor.getCount() == 0) {
            String serverIP = "INSERT INTO SysSet (IP) values('" + escapedIP + "')";
            query.executeSQL(serverIP);
        } else {
            String serverIP = "UPDATE SysSet SET IP='" + escapedIP + "'";
            query.executeSQL(serverIP);
        }

        cursor.close();
        SystemFields.SERVICE_IP = newIP;
        SystemFields.setSERVICE_URL();
    }

    // 帐套设置
    private void accountSetting(String newName1) {
        Query query1 = new Query(getActivity().getApplicationContext());
        // A null or blank entry is stored as "MesRemote", the value the account dialog shows as
        // empty. The same insert-or-update pattern as serverIpSetting follows, and the service URL
        // is rebuilt afterwards.
        if (Common.NulltoEmpty(newName1).equals("")) {
            newName1 = "MesRemote";
        }
        Query query = new Query(getActivity().getApplicationContext());
        Cursor cursor = query.getCursor("select * from SysSet ", null);
        // 转义单引号，避免拼接SQL出错
        String escapedName = newName1.replace("'", "''");
        if (cursor.getCount() == 0) {
            String serverIP = "INSERT INTO SysSet (ServiceName) values('" + escapedName + "')";
            query.executeSQL(serverIP);
        } else {
            String serverIP = "UPDATE SysSet SET ServiceName='" + escapedName + "'";
            query.executeSQL(serverIP);
        }

        cursor.close();
        SystemFields.SYSWEBSERVICENAME = newName1;
        SystemFields.setSERVICE_URL();
    }

    // 机器名修改
    private void machineSetting(String newName) {
        // The typed text becomes the computer ID and the phone's device ID becomes the computer
        // name. This needs tm, which openComputerDialog sets before calling here.
        mComputer = new Computer();
        mComputer.setComputerID(newName);
        mComputer.setComputerName(tm.getDeviceId());
        new ComputerController().UpdateLocalComputer(mComputer, getActivity());
    }


    /**
     * 一键下载
     */
    private void downAPP() {
        // Needs storage permission and a connected binder. Without the binder nothing happens and
        // no message is shown; a denied permission shows "手机权限获取失败！".
        RxPermissions.getInstance(getActivity())
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            try {
                                String downloadUrl = APIConst.getDownAppUrl(getActivity());
                                downURL = downloadUrl;
                                if (downloadBinder != null) {
                                    // The substring starts at the last "/" and keeps it, so it can
                                    // be appended directly to the Downloads path. "+" and ":" are
                                    // replaced by "%20"; for example, ".../app+v2.apk" becomes
                                    // "/app%20v2.apk". A URL with no "/" makes substring throw,
                                    // and the catch below shows that error.
                                    String s = downURL.substring(downURL.lastIndexOf("/"));
                                    String fileName = s.replace("+", "%20").replace(":", "%20");
                                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                                    File file = new File(path + fileName);
                                    if (file.exists()) {
                                        // An existing file whose version code is lower than the
                                        // installed app's is deleted before the download starts.
                                        // An archive that cannot be read returns 0 from
                                        // getAPPCode, so it is deleted too unless the installed
                                        // version code is 0 or below.
                                        int appCode = getAPPCode(file.getPath());
                                        if (appCode < APIConst.getAppVersionCode(getActivity())) {
                                            file.delete();
                                        }
                                    }

                                    // The progress dialog cannot be cancelled by the user and
                                    // shows the URL; the download callbacks close it. Its progress
                                    // views are looked up before startDownload, so the first
                                    // progress update can reach them.
                                    bundle = new AlertDialog.Builder(mContext)
                                            .setContentView(R.layout.down_layout)
                                            .setCancelable(false)
                                            .setText(R.id.titleContent, "URL地址：" + downURL)
                                            .show();

                                    progress_number = (TextView) bundle.findViewById(R.id.progress_number);
                                    bundle.show();
                                    progressBar = (ProgressBar) bundle.findViewById(R.id.progress);
                                    progressBar.setMax(100);
                                    downloadBinder.startDownload(downURL);//开始下载
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogUtil.ShowAlertDialogErr(getActivity(), e);
                            }
                        } else {
                            MsgUtil.alert("手机权限获取失败！");
                        }
                    }
                });
    }

    /***
     * 安装应用
     */
    private void installApk(File apkfile) {
        // The storage path is shown before the existence check, so it appears even when the method
        // then returns without installing.
        MsgUtil.alert("程序存放目录：" + apkfile.toString());

        if (!apkfile.exists()) {
            return;
        }

        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * 安装apk
     *
     * @param context
     * @param file
     */

    public static void install(Context context, File file) {
        // Static, so it can run with any Context. FLAG_ACTIVITY_NEW_TASK allows starting the
        // installer from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { // 适配android7.0
            Uri apkUri = FileProvider.getUriForFile(context, "com.dorlania.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 安装app
     */
    private void smartInstall(File file) {
        Uri uri = Uri.fromFile(file);
        //打开安装
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(localIntent);
    }

    /**
     * 读取下载下来的apk文件内容
     *
     * @param archiveFilePath apk文件路径
     * @return 返回apk文件的版本号
     */
    public int getAPPCode(String archiveFilePath) {
        // Parses the APK archive without installing it and returns its version code, or 0 when the
        // package manager cannot read the file; downAPP compares this value with the installed
        // version.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        int versioncode = 0;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version = info.versionName;       //得到版本信息
            versioncode = info.versionCode;        //得到版本序号
        }
        return versioncode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in startServerDown, keeping bind and unbind paired for this
        // fragment.
        getActivity().unbindService(connection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
