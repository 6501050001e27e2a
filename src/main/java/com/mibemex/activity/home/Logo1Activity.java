/*
 * Login screen. onCheckLogin makes sure a machine number is set, asks for the phone-state
 * permission, and posts the user code, password and device details. A successful login stores the
 * current user and requests the navigation configuration. That configuration is matched against
 * locally built menus, which are stored with LitePal, read back by SQL and passed to MainActivity.
 * onResume separately checks the server for a newer app version.
 */
package com.mibemex.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.mibemex.activity.home.fragment.MainActivity;
import com.mibemex.activity.home.fragment.SystemSetActivity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.SysInit;
import com.mibemex.model.LoginData;
import com.mibemex.model.LogoModel;
import com.mibemex.model.MainIcon;
import com.mibemex.model.MenuConfig;
import com.mibemex.model.Users;
import com.mibemex.model.VersionInfo;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.PassWordEditText;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;
import com.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class Logo1Activity extends BaseNetActivity implements View.OnClickListener, View.OnKeyListener{
    private Button mLoginBtn;
    private PassWordEditText mPassEditText;
    private ClearEditText mUserCodeText;
    private TextView txtSet,mTxtTitle;
    private ImageView imageView;
    /**
     * Underline views under the two inputs, recoloured by the focus listeners set in onStart.
     */
    private View userLine,pwdLine;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.logo);
    }

    @Override
    protected int getContentView() {
        return R.layout.logo;
    }

    /**
     * Kept so onDestroy can unsubscribe the user-code text watcher.
     */
    Subscription editTextSub;

    /**
     * Runs on every start, not only on first creation, so system init, the view lookups and the
     * listener wiring repeat each time the screen comes back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SysInit.InitSystem(this);//初始化总模块，进入程序的第一个程序使用
        mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
        mTxtTitle.setText(getResources().getString(R.string.Login));
        mPassEditText=(PassWordEditText)findViewById(R.id.User_Pass);
        mUserCodeText=(ClearEditText)findViewById(R.id.User_Name);
        imageView=(ImageView)findViewById(R.id.imageView);
        userLine = findViewById(R.id.user_line);
        pwdLine = findViewById(R.id.pwd_line);
        

        mLoginBtn = (Button) findViewById(R.id.btnLogin);
        txtSet=(TextView)findViewById(R.id.Syn_Set_Tv);
        mLoginBtn.setOnClickListener(this);
        txtSet.setOnClickListener(this);

        mPassEditText.setOnKeyListener(this);
        mUserCodeText.setOnKeyListener(this);

        // While the user-code field has focus its underline takes the ti_blue colour; otherwise it
        // takes huibg. The password field below works the same way.
        mUserCodeText.setFocuesChange(new ClearEditText.FocusChange() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    userLine.setBackgroundColor(getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
                else
                    userLine.setBackgroundColor(getResources().getColor(com.selvenor.R.color.huibg));
            }
        });

        mPassEditText.setFocuesChange(new PassWordEditText.FocusChange() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    pwdLine.setBackgroundColor(getResources().getColor(com.UHF.scan9151.R.color.ti_blue));
                else
                    pwdLine.setBackgroundColor(getResources().getColor(com.selvenor.R.color.huibg));
            }
        });

        // RxBinding emits the field's current text as soon as it is subscribed, so the button
        // starts disabled when the field is empty. Reversing the text keeps its length, so only
        // emptiness decides the state. For example, "ab" becomes "ba", length 2, and the button is
        // enabled.
        editTextSub = RxTextView.textChanges(mUserCodeText).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return new StringBuilder(charSequence).reverse()
                        .toString();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String text) {
                if (text.length() > 0) {
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setClickable(true);
                } else {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setClickable(false);
                }
            }
        });


    }

    /**
     * The version check only runs once a computer ID is configured. It uses a GET to the update
     * address with VERSION_CODE appended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(SystemFields.mComputer.getComputerID())){
            NetUtil.loadOkData(this, HttpUtils.HttpMethodType.GET, null, APIConst.getIPUpdata(this) + VERSION_CODE, VersionInfo.class, new NetUtil.OnResp<VersionInfo>(this) {
                @Override
                public void onSuccess(List<VersionInfo> data, String msg) {
                    // An empty or null reply is ignored, and only the first entry is used.
                    if (data==null||data.isEmpty())return;
                    final VersionInfo info = data.get(0);
                    final Float versionCode;// 服务器上版本号
                    // Float.parseFloat throws NumberFormatException when the server version is not
                    // numeric.
                    versionCode = Float.parseFloat(info.getVersion());
                    final String downURL = info.getUrl();
                    // Offers the update only when the server version is strictly greater. For
                    // example, server "13" against a local code of 12 shows the dialog, while an
                    // equal version does nothing.
                    if (versionCode > APIConst.getAppVersionCode(Logo1Activity.this)) {
                        DialogUtil.ShowAlertDialog(Logo1Activity.this, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming opens the settings screen with the download
                                        // URL and type 2. Cancelling only closes the dialog.
                                        Intent intent = new Intent(Logo1Activity.this, SystemSetActivity.class);
                                        intent.putExtra("downURL", downURL);
                                        intent.putExtra("type", 2);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, getResources().getString(R.string.Hints),
                                getResources().getString(R.string.VersionRelease),
                                getResources().getString(R.string.Update),
                                getResources().getString(R.string.Cancel));
                    }
                }

                // A failed version check is silent.
                @Override
                public void onException(String msg) {

                }
            });
        }
    }

    /**
     * Every successful reply re-enables the login button first, then is dispatched by the same
     * flag strings passed to loadPost.
     */
    @Override
    protected void endPostRequestList(String Flag, List dataResult, String resultMsg) {
        mLoginBtn.setEnabled(true);
        if (APIConst.GetNavigationConfig.equals(Flag)) {
            // An empty configuration list does nothing beyond re-enabling the button, so the user
            // stays on this screen.
            if (dataResult.size() > 0) {
                try {
                    // Get_ID_util.getConfig receives the raw result message; the list itself is
                    // converted into LogoModel objects through a JSON round trip.
                    Get_ID_util.getConfig(this, resultMsg);
                    List<LogoModel>logoModelsList= JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(dataResult),LogoModel.class);
                    //初始化PDA消息权限
                    Get_ID_util.setDataString("", Get_ID_util.RType.PDA_Message);
                        for (LogoModel model : logoModelsList) {
                            if ("PDA_Message".equals(model.getFmtKey())) {
                                Get_ID_util.setDataString("true", Get_ID_util.RType.PDA_Message);
                            }
                        }

                    //删除数据库的所有本地固化配置主键(必须要删除 保证数据的最新)
                    DataSupport.deleteAll(MainIcon.class);
                    // Both tables are emptied before anything is saved, so only this login's menu
                    // state remains afterwards.
                    DataSupport.deleteAll(MenuConfig.class);
                    MenuConfig mcg=new MenuConfig();
                    //获取本地固化的数据
                    List<MenuConfig> menuConfigs= mcg.initData(this);
                    for (MenuConfig config : menuConfigs) {
                        List<MainIcon> mainIconList=config.getMenuItems();
                        for (MainIcon icon : mainIconList) {
                            String mainKey = icon.getSheet_Key();
                            // Each icon is checked against every server entry without breaking out
                            // of the loop. If several entries share its key, the last one with a
                            // non-empty IsPrintNow sets the printer value.
                            for (int i=0;i<logoModelsList.size();i++) {
                                String key=logoModelsList.get(i).getFmtKey();
                                String print = logoModelsList.get(i).getIsPrintNow();
                                if (mainKey.equals(key)){
                                    icon.setShow(true);
                                    if (!print.equals("")){
                                        // Only a non-empty IsPrintNow changes the printer setting;
                                        // an empty one leaves initData's value in place.
                                        icon.setIsPrinter(StringUtils.stringisEmpty(print));
                                    }
                                }
                            }
                        }
                        //保存主表关联数据
                        DataSupport.saveAll(mainIconList);
                    }
                    //保存主键
                    DataSupport.saveAll(menuConfigs);

                    List<MenuConfig> list_con=new ArrayList<>();//单取主键数据(有用的数据)
                    List<MainIcon> list_mainIcon=new ArrayList<>();//取出所有主键

                    // The join keeps only shown icons, and the group-by gives one row per basekey
                    // carrying the key and name of that icon's menu config. For example, two shown
                    // icons with basekey X produce one row.
                    String sql="select menuconfig.menusheetkey,menuconfig.menusheetname from mainicon \n"
                            + "left Join menuconfig on  mainicon.menuconfig_id=menuconfig.id\n"
                            + "where mainicon.isshow=1 group by mainicon.basekey";
                    Cursor cursor=DataSupport.findBySQL(sql);
                    List<MenuConfig> listMenuConfig=HappySQL.cursor2VOList(cursor,MenuConfig.class);

                    for (MenuConfig con : listMenuConfig) {
                        // Loads all shown icons whose basekey equals this row's menu sheet key, so
                        // a group's items are found by key matching rather than by the join id.
                        List<MainIcon> main=DataSupport.where("isshow=? and basekey=?","1",con.getMenuSheetKey()).find(MainIcon.class);
                        con.setMenuItems(main);
                        list_con.add(con);
                        // Gathers the shown icons of every group into one list for the global
                        // window store.
                        list_mainIcon.addAll(main);
                    }
                    /**
                     * 全局保存可用的窗口数据
                     */
                    Get_ID_util.putWindow(this,list_mainIcon);
                    // With no visible group the user stays here and sees the no-permission alert.
                    // Otherwise MainActivity opens and finish removes the login screen from the
                    // back stack.
                    if (list_con.size()>0) {
                        NavigatorUtil.openActivity(this, MainActivity.class, list_con);
                        finish();
                    } else {
                        MsgUtil.alert(R.string.NotHavePermission);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            }
        } else if (Flag.equals(APIConst.DoLogin)) {
            try {
                // Only the first element of the reply is read. It goes back to JSON and then
                // through Users.fromJson.
                SystemFields.sysCurrentUsers = new Users().fromJson(new JSONObject(JSONUtil.toJson(dataResult.get(0))));
                // The typed user code and password overwrite the parsed values. The navigation
                // request built in getParams then sends this user code.
                SystemFields.sysCurrentUsers.set_UserCode(mUserCodeText.getText().toString());
                SystemFields.sysCurrentUsers.set_PassWord(mPassEditText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
                MsgUtil.alert(e.getLocalizedMessage());
                // If the login reply cannot be parsed, the navigation configuration is not
                // requested.
                return;
            }
            // The configuration request is chained only after a parsed login, using the same
            // constant as both the request name and the flag.
            loadPost(APIConst.GetNavigationConfig, APIConst.GetNavigationConfig, R.string.GettingDesktopConfiguration);
        }
    }
    /**
     * Every error re-enables the button. Errors for flags other than these two show nothing more.
     */
    @Override
    protected void endPostErr(String Flag, Object result, String resultMsg) {
        mLoginBtn.setEnabled(true);
        if (APIConst.GetNavigationConfig.equals(Flag)) {
            MsgUtil.alert(resultMsg);
        } else if (APIConst.DoLogin.equals(Flag)) {
            // A message equal to the text "DoLogin" is replaced by the check-address hint; any
            // other message is shown as given.
            if (resultMsg.equals("DoLogin")) {
                MsgUtil.alert(R.string.CheckAddress);
            } else {
                MsgUtil.alert(resultMsg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Identifies the clicked control by object identity.
        if (v == mLoginBtn) {
            onCheckLogin();
        }else if(v==txtSet){
            goSetting();
        }
    }
    /**
     * Opens the settings screen with type 2 and no transition animation, the same as the
     * no-machine-number path but without the extra "intent" value.
     */
    private void goSetting(){
        Intent intent = new Intent(getApplicationContext(), SystemSetActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void NetWorkError(Object result, String resultMsg, String Flag) {
        if(!Flag.equals(VERSION_CODE))
            super.NetWorkError(result,resultMsg,Flag);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on the password field logs in, but only when the user code is non-empty; the
        // password itself is not checked. Enter on the user-code field moves focus to the password
        // field.
        if (v == mPassEditText) {
            if (keyCode == KeyEvent.KEYCODE_ENTER&&!mUserCodeText.getText().toString().trim().isEmpty())
                onCheckLogin();
        } else if (v == mUserCodeText) {
            if (keyCode == KeyEvent.KEYCODE_ENTER&&!mUserCodeText.getText().toString().trim().isEmpty())
                mPassEditText.requestFocus();
        }
        // Returning false leaves the key event to the field's own handling as well.
        return false;
    }

    public void onCheckLogin() {
        // Without a computer ID the user is sent to settings with "intent" 21 and asked to set the
        // machine number. With an empty user code nothing happens at all.
        if (TextUtils.isEmpty(SystemFields.mComputer.getComputerID())){
            Intent intent = new Intent(getApplicationContext(), SystemSetActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("intent", 21);
            startActivity(intent);
            overridePendingTransition(0, 0);
            MsgUtil.alert(R.string.SettingMachineNumber);
        } else if (!TextUtils.isEmpty(mUserCodeText.getText())) {
            // READ_PHONE_STATE is requested before posting because getParams reads the device ID
            // for the login request.
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                String INPUT_CONTENT_ip = SystemFields.SERVICE_IP;
                                // StringUtils.stringisEmpty returns a String here. Login proceeds
                                // only when that returned string is non-empty; otherwise the
                                // server-address hint is shown.
                                if (!StringUtils.stringisEmpty(INPUT_CONTENT_ip).isEmpty()) {
                                    loadPost(APIConst.DoLogin, APIConst.DoLogin, R.string.Landing);
                                } else {
                                    MsgUtil.alert(R.string.ServerAddress);
                                }
                            } else {
                                MsgUtil.alert(R.string.NoLanding);
                            }
                        }
                    });
        }
    }

    @Override
    protected Map<String, String> getParams(String Flag) {
        // Starts from the base parameters, so the base class must return a HashMap or the cast
        // throws ClassCastException.
        HashMap<String, String> map = (HashMap<String, String>) super.getParams(Flag);
        // Flag is compared by reference, so only the same String object as the APIConst constant
        // matches.
        if (Flag == APIConst.DoLogin) {
            String m_szDevIMEI;
            String mm=Build.MODEL;
            TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService( getApplicationContext().TELEPHONY_SERVICE );
            // getDeviceId needs the READ_PHONE_STATE permission that onCheckLogin requests first.
            m_szDevIMEI = TelephonyMgr.getDeviceId();
            //获取配置IMEI
            Get_ID_util.PUTIMEI(m_szDevIMEI);
                // strIMEI does not hold the bare device ID: it carries a JSON object of the device
                // ID, Build.MODEL and the app version.
                LoginData data = new LoginData(m_szDevIMEI,mm,(APIConst.getAppVersionCode(this) + ""));
            map.put("strCompID",SystemFields.mComputer.getComputerID());
            map.put("strUserCode", mUserCodeText.getText().toString());
            map.put("strPW", mPassEditText.getText().toString());
                map.put("strIMEI", JSONUtil.toJson(data));
        } else if (Flag == APIConst.GetNavigationConfig) {
            map.put("strCompID",SystemFields.mComputer.getComputerID());
            // Reads the user code stored after login, so this request is only valid once a DoLogin
            // reply has been parsed.
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return map;
    }

    /**
     * Appended to the update URL in onResume and used as the flag for which NetWorkError skips
     * base handling.
     */
    private String VERSION_CODE = "GetVersionInfo";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the text watcher so it no longer updates the button once the activity is
        // destroyed.
        if (editTextSub != null) {
            editTextSub.unsubscribe();
        }
    }

}
