/*
 * Base activity for screens that talk to the server. onCreate sets the layout, binds ButterKnife
 * and the title bar, runs the initView, initIntent, initListener and initData hooks in that order,
 * and registers with EventBus. Requests built from getParams or the getParamsJson helpers go out
 * through NetUtil with this activity as the Response callback. Replies are parsed by NetDataResult
 * and end in the endPostRequestMap, endPostRequestList, endPostRequestObj or endPostErr hooks,
 * while replies flagged PrintFlag take a print path that ends in PrintSuccess.
 * startActivityForResultData pairs launched activities with ResultBack callbacks by request code.
 */
package com.mibemex.netutils.BaseActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.selvenor.R;
import com.mibemex.activity.home.fragment.NetDataResult;
import com.mibemex.db.PrintBean;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.OkUtils;
import com.mibemex.netutils.Response;
import com.mibemex.tool.DialogUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.noober.background.BackgroundLibrary;
import com.utils.JSONUtil;
import com.utils.http.OkHttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public abstract class BaseNetActivity<T> extends AppCompatActivity implements Response<T> {
    /**
     * Intent extra key; initIntent parses its string value as JSON and passes the result to
     * handlerParams.
     */
    public static String DATA = "data";
    /**
     * Flag that marks a reply as a print reply; NetWorkRequest sends such replies to PrintSuccess
     * or PrintErr instead of the normal hooks.
     */
    protected final String PrintFlag = "PrintFlag";
    protected final String PrintFlag2 = "PrintFlag2";
    /**
     * These values equal their own names and are used as the literal keys of the posted form; for
     * example getParamsJson("{}", "Save") gives strActionFlag=Save and strArgs={}.
     */
    protected final String strActionFlag = "strActionFlag";
    protected final String strArgs = "strArgs";
    protected Button mLeftBtn;
    /* 标题 */
    protected TextView mTxtTitle;
    /*快速双击*/
    static long lastClickTime = 0;
    private Unbinder unbinder;
    private Button mRightBtn;
    /*等待*/
    private static ProgressDialog dialog;

    public LoadService loadService;

    public String doActionBySpConfig = APIConst.doActionBySpConfig;

    /**
     * Callbacks from startActivityForResultData. Each callback's index is its request code, and
     * used slots are set to null rather than removed so later indexes stay valid.
     */
    private ArrayList<ResultBack> list = new ArrayList<>();

    /**
     * BackgroundLibrary is injected before super.onCreate, ahead of any layout inflation.
     * ButterKnife binds only after createContentView has set the layout, and the hooks run after
     * crateTitle so subclasses can use the title views in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);//针对于本当前的Activity，只要调用这一个方法
        super.onCreate(savedInstanceState);
        createContentView(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        crateTitle();
        initView();
        initIntent();
        initListener();
        initData();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    protected abstract int getContentView();

    /**
     * @param contentView 显示内容控件
     */
    protected void initLoadSir(Object contentView) {
        // Retries from LoadSir's state pages call onReloading. The success state is shown at once,
        // so the content stays visible until a subclass switches state.
        loadService = LoadSir.getDefault().register(contentView, new com.kingja.loadsir.callback.
                Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onReloading();
            }
        });
        loadService.showSuccess();
    }

    public void onReloading() {

    }


    /**
     * Runs on the main thread for each posted PrintBean while this activity is registered, from
     * onCreate to onDestroy, so every live instance updates the shared blueIsConnectedFlag and
     * gets printEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintBean bean) {
        /**
         * 打印
         */
        MainApplication.blueIsConnectedFlag = bean.isContent();
        Log.e("MarketFragment", bean.isContent() + getClass().getName());
        printEvent(bean.isContent());
    }


    /**
     * 打印
     */
    public void printEvent(boolean b) {

    }

    /**
     * 通知刷新数据
     */
    public void notifySqlData() {

    }

    protected void initListener() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initIntent() {
        // Without extras nothing is parsed and handlerParams is not called.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String str = data.getString(DATA);
            handlerParams(JSONUtil.fromJson(str));
        }
    }

    protected void handlerParams(Object str) {

    }

    /**
     * Parameters come from the getParams override for this flag, and the flag travels with the
     * request so the reply and error hooks can tell calls apart.
     */
    protected void loadPost(String flag, String MethodName, String loadtitle) {
        Map<String, String> map = getParams(flag);
        NetUtil.post(this, this, APIConst.PostIP(this) + MethodName, map, flag, loadtitle);
    }

    /**
     * Same as above, except that the loading text is read from a string resource.
     */
    protected void loadPost(String flag, String MethodName, int resString) {
        Map<String, String> map = getParams(flag);
        NetUtil.post(this, this, APIConst.PostIP(this) + MethodName, map, flag, getResources().getString(resString));
    }

    protected void loadPostUpdateNoPrint(String flag, String MethodName, String key) {
        Map<String, String> map = getParams(flag);
        // Sent with an empty loading text, and with key as the reply's backDataKey.
        NetUtil.postUpData(this, this, APIConst.PostIP(this) + MethodName, map, flag, "", key);
    }


    /**
     * Empty by default; subclasses return the form to send for each flag.
     */
    protected Map<String, String> getParams(String flag) {
        return new HashMap<>();
    }


    protected Map<String, String> getParamsJson(String strArgsStr, String ActionFlag) {
        Map<String, String> map = new HashMap<>();
        map.put(strActionFlag, ActionFlag);
        map.put(strArgs, strArgsStr);
        return map;
    }

    protected Map<String, String> getParamsJson(String strArgsStr) {
        Map<String, String> map = new HashMap<>();
        map.put(strArgs, strArgsStr);
        return map;
    }

    /**
     * @param wsFlag    数据节点名称，为null时使用T_Args
     * @param dataArgs  数据
     * @param actionKey 操作标识，为null时不传
     */
    public Map<String, String> getParamsArgsJson(String wsFlag, HashMap<String, String> dataArgs, String actionKey) {
        // Example: wsFlag null, dataArgs {a=1} and actionKey X give strActionFlag=X, with strArgs
        // set to the JSON form of {T_Args:[{a=1}]}; a null actionKey leaves the strActionFlag
        // entry out.
        List<Map> list = new ArrayList<>(2);
        list.add(dataArgs);
        Map<String, List<Map>> map = new HashMap<>(2);
        if (wsFlag == null)
            map.put("T_Args", list);
        else
            map.put(wsFlag, list);
        Map<String, String> map2 = new HashMap<>(3);
        if (actionKey != null)
            map2.put(strActionFlag, actionKey);
        map2.put(strArgs, JSONUtil.toJson(map));
        return map2;
    }

    /***
     * 标题样式
     */
    public void crateTitle() {
        // Any of these may be null if the layout lacks the view, which is why the setters below
        // check for null first.
        mTxtTitle = (TextView) findViewById(R.id.MyTitleText);
        mLeftBtn = (Button) findViewById(R.id.MyTitleLeftBtn);
        mRightBtn = (Button) findViewById(R.id.MyTitleRightBtn);
    }

    public void setmLeftBtn(String lefttitle) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(lefttitle);
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftOnclick();
                }
            });
        }
    }

    public void setmRightBtn(String reighttitle) {
        if (mRightBtn != null) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(reighttitle);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightOnclick();
                }
            });
        }
    }

    public Button getmRightBtn() {
        return mRightBtn;
    }


    public void setTitle(String tilte) {
        if (mTxtTitle != null) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(tilte);
        }
    }

    /*左按钮事件*/
    public void onLeftOnclick() {
        // By default both title buttons only close the screen; subclasses override these methods
        // to change that.
        finish();
    }

    /*右按钮事件*/
    public void onRightOnclick() {
        finish();
    }

    /**
     * Plain responses are ignored here; only onPostResponse is routed into the reply parser.
     */
    @Override
    public void onResponse(String flag, String response) {
    }

    @Override
    public void onPostResponse(String flag, String response, String backDataKey) {
        NetWorkRequest(flag, response, backDataKey);
    }


    protected void endPostRequestObj(String flag, Object resultData, String msg) {
    }

    protected void endPostRequestMap(String flag, Map resultData, String msg) {
    }

    protected void endPostRequestList(String flag, List resultData, String msg) {
    }

    protected void endPostErr(String flag, Object resultData, String msg) {
    }

    /**
     * The flag of the failed request is passed on as mMethodName, so endPostErr receives the same
     * flag that the request used.
     */
    @Override
    public void onErrorResponse(String flag, Map resultData, String msg, T error, String backDataKey) {
        NetWorkError(error, backDataKey, flag);
    }

    /**
     * 解析DS 数据返回指定的实体类型数据
     *
     * @param resultData 数据
     * @param tableKey   节点名称
     * @param co         指定类型
     */
    protected <T> List<T> reusltDsToLost(List resultData, String tableKey, Class<T> co) {
        // Reads the first element's text as a key map, takes the tableKey node, turns it back into
        // JSON and parses that as a list of co. A missing node, empty input or any exception gives
        // an alert and a new empty list.
        try {
            if (resultData.size() > 0) {
                Map<String, Object> map = JSONUtil.listKeyMap(resultData.get(0) + "");
                if (map.containsKey(tableKey)) {
                    String json = JSONUtil.toJson(map.get(tableKey));
                    List<T> list = JSONUtil.parseJsonArrayWithGson(json, co);
                    return list;
                } else {
                    MsgUtil.alert("返回数据无" + tableKey + "节点，解析失败！");
                }
            } else {
                MsgUtil.alert("返回无数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(this, e);
        }
        return new ArrayList();
    }

    /**
     * 网络异常
     *
     * @param error 异常信息
     */
    public void NetWorkError(T error, String backDataKey, String mMethodName) {
        // The specific Volley errors are tested before the general Exception case because they are
        // Exceptions too and would otherwise fall into the toast branch.
        if (error instanceof NoConnectionError) {
            DialogUtil.ShowAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 跳转到系统设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }, null, "提示", "请检查你的网络设置", "设置", "取消");
            endPostErr(mMethodName, "", "网络出错");

        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            endPostErr(mMethodName, "", "网络出错");
        } else if (error instanceof TimeoutError) {
            endPostErr(mMethodName, "", "网络连接超时");
        } else if (error instanceof Exception) {
            // Other exceptions only show a toast and do not call endPostErr.
            OkHttpError error1 = new OkHttpError((Exception) error);
            OkUtils.toastError(this,error1);
        }
    }


    private void NetWorkRequest(String Flag, String resultInfo, String backDataKey) {
        // An empty body stops here with an alert, and no hook is called.
        if (resultInfo.equals("")) {
            MsgUtil.alert("返回数据记录为空");
            return;
        }
        //解析返回数据
        NetDataResult.setDate(this, resultInfo, Flag, backDataKey, new NetDataResult.NetDate() {
            @Override
            public void resultDateList(String ResultCode, List resultData, JSONArray arry, String ActionFlag, String backDataKey, final String Msg) {
                // A print reply first delivers the saved results through PrintSuccess and then
                // shows a bottom notice with the server message.
                if (ActionFlag.equals(PrintFlag)) {
                    PrintSuccess();
                    MsgUtil.alertbottom(BaseNetActivity.this, "打印成功！" + Msg);
                } else {
                    data(ActionFlag, resultData, Msg);
                }
            }

            @Override
            public void resultERR_CODE(final String ResultCode, final String ErrMsg, String ActionFlag, String backDataKey, final String Msg) {
                if (ActionFlag.equals(PrintFlag)) {
                    PrintErr(ActionFlag, ResultCode, Msg, backDataKey);
                } else {
                    // For a non-print error the result code is passed as the resultData argument
                    // of endPostErr.
                    endPostErr(ActionFlag, ResultCode, Msg);
                }
            }

            @Override
            public void resultPrintDateList(String ResultCode, List resultData, JSONArray arry, String ActionFlag, String backDataKey, String Msg) {
                // A reply that asks for printing starts the Print request under PrintFlag, with
                // the reply's message as the sheet ID and backDataKey as the sheet flag.
                loadPrint(PrintFlag, Msg, backDataKey);
            }
        });
    }

    protected void PrintSuccess() {
        // The flag, message and result data come from Get_ID_util.getFlag, not from the print
        // reply; the result data is parsed into a list of TreeMaps for endPostRequestList.
        Map<String, String> mapFlag = Get_ID_util.getFlag(this);
        String msg = mapFlag.get("msg");
        String flag = mapFlag.get("flag");
        String resultData = mapFlag.get("resultData");
        List<TreeMap<String, Object>> list = null;
        try {
            list = JSONUtil.listKeyLists(resultData);
            endPostRequestList(flag, list, msg);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(this, e);
        }
    }

    protected void PrintErr(String backDataKey, final String ResultCode, final String ErrMsg, String Msg) {
        // Called as PrintErr(ActionFlag, ResultCode, Msg, backDataKey), so the server message
        // arrives in ErrMsg. After the failure notice the saved results are still delivered
        // through PrintSuccess.
        MsgUtil.alertbottom(BaseNetActivity.this, "打印失败！" + ErrMsg);
        PrintSuccess();
    }

    protected void data(String ActionFlag, List resultData, final String Msg) {
        // resultData is declared as a List, so the Map branch is taken only for an object that is
        // both a List and a Map; null fails both tests and reaches endPostRequestObj.
        if (resultData instanceof Map) {
            Log.i("onPostResponse", "Map+-->" + resultData.toString());
            endPostRequestMap(ActionFlag, (Map) resultData, Msg);
        } else if (resultData instanceof List) {
            Log.i("onPostResponse", "String--->" + resultData.toString());
            endPostRequestList(ActionFlag, resultData, Msg);
        } else {
            endPostRequestObj(ActionFlag, resultData, Msg);
        }
    }


    public void printMethod(final String method, final String backDataKey) {
        // Asks for confirmation first. On confirm it prints under PrintFlag2, which differs from
        // PrintFlag, so NetWorkRequest's PrintFlag branches do not match its reply.
        new AlertDialog.Builder(BaseNetActivity.this)
                .setTitle("是否打印该数据")
                .setPositiveButton("打印", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadPrint(PrintFlag2, method, backDataKey);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void loadPrint(String flag, String method, String SheetFlag) {
        // method is sent as the sheet ID and SheetFlag as the sheet flag, along with the current
        // computer and user taken from SystemFields.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("strComputerID", SystemFields.mComputer.getComputerID());
        map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        map.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
        map.put("strSheetFlag", SheetFlag);
        map.put("strSheetID", method);
        // No key on the Print request itself, so its reply reaches PrintSuccess instead of printing again.
        NetUtil.postPrint(this, this, APIConst.PostIP(this) + "Print",
                map, flag, null);
    }

    protected void loadPrint2(String flag, String method, String backDataKey) {
        // Builds the same form as loadPrint, but posts it through postUpData with a loading text
        // and takes the sheet flag from backDataKey.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("strComputerID", SystemFields.mComputer.getComputerID());
        map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        map.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
        map.put("strSheetFlag", backDataKey);
        map.put("strSheetID", method);
        // No key on the Print request either, so its reply is not taken for a sheet to print again.
        NetUtil.postUpData(this, this, APIConst.PostIP(this) + "Print",
                map, flag, "打印中...", null);
    }

    /**
     * 回调
     *
     * @param intent    跳转意图
     * @param resultBac 回调接口
     */
    public synchronized void startActivityForResultData(Intent intent, ResultBack resultBac) {
        // A callback already in the list is not started again. Otherwise it is appended and its
        // index becomes the request code, so the first is 0, the second 1, and so on; a callback
        // whose slot was cleared can be added again at a new index.
        if (list.indexOf(resultBac) < 0) {
            list.add(resultBac);
            startActivityForResult(intent, list.size() - 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request codes that were not issued here, such as BaseGongxuActivity's gongxuFlag,
            // are out of range and throw inside the try. They are swallowed after super has
            // already handled them.
            if (list.size() == 0) return;
            // Each callback fires once: resultOk for RESULT_OK, resultElse with the code
            // otherwise. Its slot is then cleared, so a repeated code is ignored.
            if (resultCode == RESULT_OK) {
                if (list.get(requestCode) != null)
                    list.get(requestCode).resultOk(data);
            } else {
                if (list.get(requestCode) != null)
                    list.get(requestCode).resultElse(resultCode, data);
            }
            if (list.get(requestCode) != null)
                list.set(requestCode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views and leaves EventBus, so a destroyed screen gets no more PrintBean
        // events.
        if (unbinder != null)
            unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate, so a subclass can
        // refresh what it shows each time the screen returns.
        isShowCommit();
    }

    //显示提交的数字
    public void isShowCommit() {
    }

}
