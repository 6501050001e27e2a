/*
 * A base fragment that ties views, events and network calls into one lifecycle. onCreate gets the
 * shared request queue and context, and onCreateView builds the root through initView, wrapping it
 * in LoadSir when getLoadView is non-null and binding ButterKnife to the final root.
 * onActivityCreated looks up the title bar, registers with EventBus, and then calls initIntent,
 * initData and initListener in that order. Requests go through NetUtil with this fragment as the
 * Response. Replies pass to NetWorkRequest, where NetDataResult splits them into success hooks,
 * error hooks or a follow-up print request. Activity results are routed to ResultBack callbacks by
 * their index in a list.
 */
package com.mibemex.netutils.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.selvenor.R;
import com.mibemex.activity.home.fragment.NetDataResult;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.PrintBean;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.LogUtil;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.OkUtils;
import com.mibemex.netutils.Response;
import com.mibemex.tool.DialogUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.utils.JSONUtil;
import com.utils.http.MySingleton;
import com.utils.http.OkHttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public abstract class BaseNetFragment<T> extends Fragment implements Response<T> {

    /**
     * Used as the request flag that marks print requests, so NetWorkRequest can route their
     * results to the print handlers.
     */
    protected final String PrintFlag = "PrintFlag";
    /**
     * Keys for the params maps; each string's value equals its own name.
     */
    protected final String strActionFlag = "strActionFlag";
    protected final String strArgs = "strArgs";
    public RequestQueue mQueue;
    protected Context mContext;
    public View viewRoot;
    protected Unbinder unbinder;
    protected LoadService loadService;
    /**
     * Set by ProcState events and used by onHiddenChanged to trigger one notifySqlData refresh.
     */
    protected boolean isupdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity; the queue comes from an application-wide singleton.
        mQueue = MySingleton.getInstance(getActivity().getApplicationContext()).
                getRequestQueue();
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            // When getLoadView is non-null, the root is registered with LoadSir and replaced by
            // its load layout, so the returned view and the ButterKnife binding both use the
            // wrapper.
            viewRoot = initView();
            if (getLoadView() != null) {
                loadService = LoadSir.getDefault().register(viewRoot, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onReloading();
                    }
                });
                viewRoot = loadService.getLoadLayout();
            }
            unbinder = ButterKnife.bind(this, viewRoot);

        } catch (Exception e) {
            // On failure the error is shown in a dialog, and viewRoot may be null or not yet
            // wrapped.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

        return viewRoot;
    }


    protected abstract View initView();

    /**
     * Any non-null return turns on LoadSir wrapping in onCreateView; the value itself is never
     * used.
     */
    protected Object getLoadView() {
        return null;
    }

    /**
     * Registers a different view with LoadSir and shows its success state at once; this replaces
     * any earlier loadService.
     */
    protected void setLoadSirView(View view) {
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onReloading();
            }
        });
        loadService.showSuccess();
    }

    public void onReloading() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // crateTitle needs viewRoot from onCreateView. The EventBus check avoids registering
        // twice, which EventBus rejects. initIntent runs before initData so that parsed params are
        // ready.
        super.onActivityCreated(savedInstanceState);
        crateTitle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initIntent();
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every hide or show. A pending refresh runs only when the fragment becomes
        // visible, and the flag is reset so each event refreshes once.
        isShowCommit();
        if (!hidden) {
            if (isupdate) {
                notifySqlData();
                isupdate = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcState event) {
        isupdate = event.isState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintBean event) {
        // Writes the result to a global flag on MainApplication, then hands it to the printEvent
        // hook.
        MainApplication.blueIsConnectedFlag = event.isContent();
        Log.e("MarketFragment", event.isContent() + getClass().getName());
        printEvent(event.isContent());
    }

    public void notifySqlData() {

    }

    public void printEvent(boolean flag) {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    protected void initIntent() {
        // Reads the extras of the host activity's intent, not the fragment's arguments; the DATA
        // string is parsed as JSON and passed to handlerParams.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString(DATA);
            Object params = JSONUtil.fromJson(data);
            handlerParams(params);
        }
    }

    protected void handlerParams(Object params) {

    }


    /**
     * Public, static and not final, so it is shared by every subclass and can be reassigned.
     */
    public static String DATA = "data";

    /**
     * The URL is the PostIP base plus MethodName, and the body comes from getParams(flag), which
     * subclasses override for each flag.
     */
    protected void loadPost(String flag, String MethodName, String title) {
        Map map = getParams(flag);
        LogUtil.i(this, "loadPost" + JSONUtil.toJson(map));
        NetUtil.post(this, getActivity(), APIConst.PostIP(getActivity().getApplicationContext()) + MethodName, map, flag, title);
    }


    /**
     * Always shows the fixed upload progress text; the overload below takes the title as a
     * parameter instead.
     */
    protected void loadPostUpdate(String flag, String MethodName, String key) {
        Map map = getParams(flag);
        LogUtil.i(this, "loadPostUpdate" + JSONUtil.toJson(map));
        NetUtil.postUpData(this, getActivity(), APIConst.PostIP(getActivity().getApplicationContext()) + MethodName, map, flag, "上传中......", null);
    }

    protected void loadPostUpdate(String flag, String MethodName, String key, String title) {
        Map map = getParams(flag);
        LogUtil.i(this, "loadPostUpdate" + JSONUtil.toJson(map));
        NetUtil.postUpData(this, getActivity(), APIConst.PostIP(getActivity().getApplicationContext()) + MethodName, map, flag, title, null);
    }

    /**
     * Sends a GET to the update server base from getIPUpdata, with caching turned off.
     */
    protected void LoadPostLOAD(String flag, String MethodName) {
        Map map = getParams(flag);
        LogUtil.i(this, "LoadPostLOAD" + JSONUtil.toJson(map));
        NetUtil.get(this, getActivity(), APIConst.getIPUpdata(getActivity()) + MethodName, map, flag, "正在获取更新......", false);
    }

    /**
     * MethodName is used as the whole URL, with no base address in front of it.
     */
    protected void LoadGet(String flag, String MethodName, String title, boolean isCache) {
        Map map = getParams(flag);
        LogUtil.i(this, "LoadGet" + JSONUtil.toJson(map));
        NetUtil.get(this, getActivity(), MethodName, map, flag, title, isCache);
    }


    /**
     * Returns an empty map by default; subclasses override it to build params for each request
     * flag.
     */
    protected synchronized Map<String, String> getParams(String flag) {
        Map<String, String> stateMap = new HashMap<String, String>();
        return stateMap;
    }

    /**
     * For example, ("{...}", "Save") gives {"strActionFlag": "Save", "strArgs": "{...}"}.
     */
    protected Map<String, String> getParamsJson(String strArgsStr, String action) {
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put(strActionFlag, action);
        stateMap.put(strArgs, strArgsStr);
        return stateMap;
    }

    /**
     * Same shape as getParamsJson, but the action goes under the key "strMenuKey".
     */
    protected Map<String, String> getParamsJsonQuery(String strArgsStr, String action) {
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put("strMenuKey", action);
        stateMap.put(strArgs, strArgsStr);
        return stateMap;
    }


    protected Map<String, String> getParamsJson(String strArgsStr) {
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put(strArgs, strArgsStr);
        return stateMap;
    }

    /**
     * GET replies carry no URL, so the empty string is passed on as the key.
     */
    @Override
    public void onResponse(String flag, String response) {
        LogUtil.e("respose" + response);
        NetWorkRequest(flag, response, "");
    }

    @Override
    public void onPostResponse(String flag, String response, String url) {
        NetWorkRequest(flag, response, url);
    }

    /**
     * Result hooks chosen by data(); subclasses override the ones that match their request flags.
     */
    protected void endPostRequestObj(String flag, Object resultds, String msg) {

    }

    protected void endPostRequestMap(String flag, Map resultds, String msg) {

    }

    protected void endPostRequestList(String flag, List resultData, String resultMsg) {

    }


    /*结束网络请求时的传入的错误信息数据*/
    protected void endPostErr(String flag, Object o, String resultMsg) {

    }


    /**
     * Each Volley failure type (no connection, server, auth, timeout) gets a network-error or
     * timeout message through endPostErr. No connection also shows a dialog with a button that
     * opens the system settings. Any other Exception only produces a toast, and endPostErr is not
     * called. An error that is not an Exception is dropped.
     */
    @Override
    public void onErrorResponse(final String flag, Map map, String json, T error, String url) {
        if (error instanceof NoConnectionError) {
            NoConnectionError errors = (NoConnectionError) error;
            endPostErr(flag, "", "网络错误！" + errors.getLocalizedMessage());
            DialogUtil.ShowAlertDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }, null, "提示", "请检查你的网络设置", "设置", "取消");

        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            if (error instanceof ServerError) {
                ServerError errors = (ServerError) error;
                endPostErr(flag, "", "网络错误！" + errors.getLocalizedMessage());
            }
            if (error instanceof AuthFailureError) {
                AuthFailureError errors = (AuthFailureError) error;
                endPostErr(flag, "", "网络错误！" + errors.getLocalizedMessage());
            }
        } else if (error instanceof TimeoutError) {
            TimeoutError errors = (TimeoutError) error;
            endPostErr(flag, "", "连接超时！" + errors.getLocalizedMessage());
        } else if (error instanceof Exception) {
            OkHttpError err = new OkHttpError((Exception) error);
            OkUtils.toastError(getActivity(), err);
        } else if (error instanceof Exception) {
            OkHttpError err = new OkHttpError((Exception) error);
            OkUtils.toastError(getActivity(), err);
        }


    }

    private TextView mTxtTitle;
    private Button mLeftBtn, mRightBtn;


    /**
     * The title bar fields are filled only when the root holds MyTitleText; otherwise they stay
     * null and the title setters do nothing.
     */
    public void crateTitle() {
        try {

            if (viewRoot.findViewById(R.id.MyTitleText) != null) {

                mTxtTitle = (TextView) viewRoot.findViewById(R.id.MyTitleText);
                mLeftBtn = (Button) viewRoot.findViewById(R.id.MyTitleLeftBtn);
                mRightBtn = (Button) viewRoot.findViewById(R.id.MyTitleRightBtn);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call shows the button and replaces its click listener.
     */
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

    public void setTitle(String title) {
        if (mTxtTitle != null) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(title);

        }
    }

    protected void settitleColor() {

    }

    /**
     * Both title buttons finish the host activity by default.
     */
    public void onLeftOnclick() {
        getActivity().finish();
    }

    public void onRightOnclick() {
        getActivity().finish();
    }

    private final static String ERR_CODE = "1";
    private final static String SUCCESS_CODE = "0";
    private final static String ResultDt = "ResultDt";
    private final static String ResultCode = "ResultCode";
    private final static String ResultMsg = "ResultMsg";

    /**
     * An empty reply raises an alert and stops here, and response must not be null. Otherwise
     * NetDataResult chooses one of the three callbacks below.
     */
    private void NetWorkRequest(final String flag, String response, String key) {
        if (response.equals("")) {
            MsgUtil.alert("返回数据记录为空");
            return;
        }
        NetDataResult.setDate(getActivity(), response, flag, key, new NetDataResult.NetDate() {
            // A success under PrintFlag ends a print request; any other flag passes to data() for
            // the matching hook.
            @Override
            public void resultDateList(String resultData, List list, JSONArray array, String flag, String resultTable, String resultMsg) {
                if (flag.equals(PrintFlag)) {
                    PrintSuccess();
                    MsgUtil.alertbottom(getActivity(), "打印成功！" + resultMsg);
                } else
                    data(flag, list, resultMsg);
            }

            // A failure under PrintFlag goes to PrintErr; any other flag goes to endPostErr with
            // the result code.
            @Override
            public void resultERR_CODE(String resultCode, String resultData, String flag, String key, String resultMsg) {
                if (flag.equals(PrintFlag)) {
                    PrintErr(flag, resultCode, resultMsg, key);
                } else
                    endPostErr(flag, resultCode, resultMsg);
            }

            // This result starts a print request: resultMsg is sent as the sheet ID and key as the
            // sheet flag, and the reply comes back under PrintFlag.
            @Override
            public void resultPrintDateList(String resultData, List list, JSONArray array, String flag, String key, String resultMsg) {
                loadPrint(PrintFlag, resultMsg, key);
            }


        });
    }

    /**
     * Rebuilds a result list from the flag, message and data stored through Get_ID_util and
     * delivers it to endPostRequestList under that stored flag.
     */
    protected void PrintSuccess() {
        Map<String, String> map = Get_ID_util.getFlag(getActivity());
        String msg = map.get("msg");
        String flags = map.get("flag");
        String resultData = map.get("resultData");
        try {
            List list = JSONUtil.listKeyLists(resultData);
            endPostRequestList(flags, list, msg);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    /**
     * A print failure shows its message, then still delivers the stored result through
     * PrintSuccess.
     */
    protected void PrintErr(String flag, String resultData, String resultMsg, String key) {
        MsgUtil.alertbottom(getActivity(), "打印失败！" + resultMsg);
        PrintSuccess();
    }

    /**
     * Picks the hook by the runtime type of resultData. The finally block makes sure isShowCommit
     * runs even when a hook throws.
     */
    protected void data(String flag, List resultData, String resultMsg) {

        try {
            if (resultData instanceof Map) {
                Log.i("onPostResponse", "Map+-->" + resultData.toString());
                endPostRequestMap(flag, (Map) resultData, resultMsg);
            } else if (resultData instanceof List) {
                Log.i("onPostResponse", "String--->" + resultData.toString());
                endPostRequestList(flag, resultData, resultMsg);
            } else {
                endPostRequestObj(flag, resultData, resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        } finally {
            isShowCommit();
        }
    }

    /**
     * Builds the print request from the current computer and user in SystemFields plus the sheet
     * flag and ID.
     */
    private void loadPrint(String flag, String resultData, String key) {
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put("strComputerID", SystemFields.mComputer.getComputerID());
        stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        stateMap.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
        stateMap.put("strSheetFlag", key);
        stateMap.put("strSheetID", resultData);
        NetUtil.postPrint(this, getActivity(), APIConst.PostIP(getActivity()) + "Print", stateMap, flag, key);
    }


    protected void openmyDialog() {

        NetUtil.openmyDialog(getActivity());
    }

    protected void closemyDialog() {
        NetUtil.closemyDialog(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Skips null or already closed cursors.
     */
    protected void closeCursor(Cursor cusror) {
        if (cusror != null && !cusror.isClosed()) {
            cusror.close();
        }
    }

    //从结果集第一项中取出指定节点并解析为对象列表
    protected <T> List<T> reusltDsToLost(List resultData, String msg, Class<T> clazz) {
        // Parses the first element's string form into a map, re-serializes the value under key msg
        // and parses it as a list of clazz. Every failure path shows an alert or dialog and
        // returns an empty list.
        try {
            if (resultData.size() > 0) {

                Map<String, Object> map = JSONUtil.listKeyMap(resultData.get(0) + "");
                if (map.containsKey(msg)) {
                    String json = JSONUtil.toJson(map.get(msg));
                    List<T> list = JSONUtil.parseJsonArrayWithGson(json, clazz);
                    return list;
                } else {
                    MsgUtil.alert("返回数据无" + msg + "节点，解析失败！");

                }
            } else {
                MsgUtil.alert("返回无数据");

            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
        return new ArrayList<T>();
    }

    /**
     * Holds a ResultBack at the index used as its request code; handled slots become null and are
     * never removed.
     */
    private ArrayList<ResultBack> list = new ArrayList<>();

    /**
     * The request code is the new index: the first callback gets 0, the second gets 1. A callback
     * already in the list is ignored and no activity starts, until its slot has been cleared.
     */
    public synchronized void startActivityForResultData(Intent intent, ResultBack resultBack) {

        if (list.indexOf(resultBack) < 0) {
            list.add(resultBack);
            startActivityForResult(intent, list.size() - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code past the end of the list throws, and the catch only logs it.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (list.size() == 0)
                return;
            if (resultCode == Activity.RESULT_OK) {
                if (list.get(requestCode) != null)
                    list.get(requestCode).resultOk(data);
            } else {
                if (list.get(requestCode) != null)
                    list.get(requestCode).resultElse(resultCode, data);
            }
            // Clearing the slot lets the same callback be added again later, at a new and higher
            // index.
            if (list.get(requestCode) != null)
                list.set(requestCode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否显示出提交按钮
     */
    public void isShowCommit() {
        // Passes the check to the host activity only when it is a BaseNetActivity; for other
        // activities it does nothing.
        if (getActivity() instanceof BaseNetActivity) {
            BaseNetActivity act = (BaseNetActivity) getActivity();
            act.isShowCommit();
        }
    }
}
