/*
 * Wraps a cloud printing HTTP API: init stores the client id and secret in static fields,
 * getFreedomToken obtains an access token and a refresh token, and the other request methods each
 * send a signed form POST for one printer operation. Each asynchronous request method builds a
 * fresh parameter map with client_id, a Unix-second timestamp, a sign from LAVApi.getSin over that
 * timestamp and an id from LAVApi.getuuid, then sends it through HttpUtils with the headers from
 * getHeades. The token state is static and shared by every caller, so init must run before
 * getFreedomToken, and a token must be held before the printer calls, which otherwise put
 * access_token into the map as null. TokenInterceptor, attached to refreshToken and addPrinter,
 * can fetch new tokens synchronously and resend a form request carrying the new access_token.
 */
package seltaza.sdk;

import android.content.Context;

import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.utils.JSONUtil;
import com.utils.http.HttpUtils;
import com.utils.http.IResponse.HttpCallBack;

import seltaza.sdk.bean.PrintApiBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang.RandomStringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, but all credentials and tokens live in static fields, so
 * every reference to this class shares one set of state.
 */
public class OkHttpPrint {
    /** The cloud print service; the setting yilianyun.url points it elsewhere. */
    static String baseUrl() {
        // The property is read on every call rather than cached, so setting it after startup still
        // redirects the next request that is built; with the property unset the default host is
        // used.
        return System.getProperty("yilianyun.url", "https://open-api.10ss.net");
    }
    /**
     * Written by init and read when each request's parameters are built; being static, the
     * interceptor and every caller see the same value.
     */
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    /**
     * Current access token, replaced by getFreedomToken, refreshToken and
     * TokenInterceptor.getNewToken. Each printer method reads it once while filling its map, so a
     * request started before a refresh finishes keeps the old value.
     */
    public static String token;
    public static String CODE;
    /**
     * Paired with token: every code path that stores one of them stores both from the same reply,
     * and refreshToken and getNewToken send it to obtain the next pair.
     */
    public static String refresh_token;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private OkHttpPrint() {
    }

    /**
     * 获取单例模式
     */
    public static final OkHttpPrint getInstance() {
        // The holder class is loaded on the first call, so the single instance is created lazily,
        // and the JVM's class initialization makes that creation happen once even with concurrent
        // callers.
        return SingleMethods.COCOS_MANGER;
    }

    private static class SingleMethods {
        private static final OkHttpPrint COCOS_MANGER = new OkHttpPrint();
    }

    /**
     * 初始化  初始化client_id 和 client_secret
     */
    public void init(String client_id, String client_secret) {
        // The fields are overwritten, so a second init replaces the credentials for every later
        // request, including ones made through instances obtained earlier.
        CLIENT_ID = client_id;
        CLIENT_SECRET = client_secret;
        // The same values are copied into the static fields of Methods; these two copies stay
        // equal only while init is the sole place that sets them.
        Methods.CLIENT_ID = client_id;
        Methods.CLIENT_SECRET = client_secret;
    }

    /**
     * 获取token
     */
    public void getFreedomToken(Context mContext, final HttpCallBack back) {
        // Integer division drops the milliseconds, e.g. 1700000000123 ms becomes "1700000000"; the
        // same string is signed and sent as timestamp, so sign and timestamp always describe the
        // same second.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("grant_type", "client_credentials");
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("scope", "all");
        params.put("timestamp", timestamp);
        params.put("id", LAVApi.getuuid());
        // The request is asynchronous: this method returns before any token is stored, so callers
        // must wait for back.onSuccess before starting printer calls that read token.
        HttpUtils.with(mContext).url(baseUrl() + "/oauth/oauth")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // t is the raw reply text; on success it is passed to back unchanged, and
                        // on an error reply it becomes the message of the exception given to
                        // back.onFailure.
                        PrintApiBean apiBean = JSONUtil.parse(t, PrintApiBean.class);
                        // Both tokens are stored before the caller is notified, so a request
                        // started from back.onSuccess already uses the new token. On an
                        // unsuccessful body an alert is shown and back receives onFailure.
                        if (apiBean.isSuccess()) {
                            token = apiBean.getBody().getAccess_token();
                            refresh_token = apiBean.getBody().getRefresh_token();
                            if (back != null) back.onSuccess(t);
                        } else {
                            MsgUtil.alert(apiBean.getErrorTip(apiBean.getError()));
                            if (back != null) back.onFailure(new Exception(t));
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        // On a transport failure nothing is stored, so token and refresh_token
                        // keep their previous values.
                        if (back != null) back.onFailure(t);
                    }

                    @Override
                    public void onClose() {
                        // back is optional; each callback is forwarded only when one was supplied.
                        if (back != null) back.onClose();
                    }
                });
    }

    /**
     * 刷新token
     *
     * @param mContext
     */
    public void refreshToken(Context mContext) {
        // Unlike getFreedomToken this takes no callback, so its outcome is visible only through
        // the static token fields or an alert.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("grant_type", "refresh_token");
        params.put("scope", "all");
        params.put("sign", LAVApi.getSin(timestamp));
        // Sends the refresh_token stored by the last successful token call; before any such call
        // it is null.
        params.put("refresh_token", refresh_token);
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);
        // TokenInterceptor is added to this request, so its response passes through intercept
        // before reaching the callback below.
        HttpUtils.with(mContext).url(baseUrl() + "/oauth/oauth")
                .params(params)
                .post()
                .addHeader(getHeades())
                .addInterceptor(new TokenInterceptor())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        PrintApiBean api = JSONUtil.parse(t, PrintApiBean.class);
                        // Both tokens are replaced together from the same reply so the stored pair
                        // stays matched.
                        if (api.isSuccess()) {
                            token = api.getBody().getAccess_token();
                            refresh_token = api.getBody().getRefresh_token();
                        } else {
                            // The error code is turned into an alert text by getErrorTip; the
                            // stored tokens are left as they were.
                            MsgUtil.alert(api.getErrorTip(api.getError()));
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        // Transport errors only raise an alert; no caller is notified and no retry
                        // is made here.
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 打印机添加
     */
    public void addPrinter(Context mContext, String machine_code, String msign) {
        // machine_code and msign are sent as given; access_token is the static token as it is at
        // this moment, not when the reply arrives.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("machine_code", machine_code);
        params.put("msign", msign);
        params.put("access_token", token);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);
        // This printer call carries TokenInterceptor, so its reply can trigger a synchronous token
        // fetch and a resend with the new access_token.
        HttpUtils.with(mContext).url(baseUrl() + "/printer/addprinter")
                .params(params)
                .post()
                .addHeader(getHeades())
                .addInterceptor(new TokenInterceptor())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            // optString returns "" for a missing key, and "" differs from "0", so
                            // a reply without an error field also raises an alert, whose text is
                            // "" when error_description is missing too.
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            // A reply that is not a JSON object lands here; the stack trace is
                            // printed and the parser's message is alerted.
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        // Network or HTTP-level failures reported by HttpUtils are only alerted.
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 打印
     */
    public void print(Context mContext, String machine_code, String content, String origin_id) {
        // origin_id is sent unchanged; getOrderNumber builds a value in the form the comment on
        // that method describes.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("content", content);
        params.put("origin_id", origin_id);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        // No TokenInterceptor is attached here, so whatever error the reply carries is only
        // alerted and the request is not resent.
        HttpUtils.with(mContext).url(baseUrl() + "/print/index")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            // Same reply rule as addPrinter: any error value other than "0",
                            // including a missing one, alerts error_description.
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 移除打印机
     */
    public void deletePrinter(Context mContext, String machine_code) {
        // Sends only the identifying fields; machine_code selects the printer to remove.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        // Like print, this request has no interceptor and its outcome reaches the caller only as
        // alerts.
        HttpUtils.with(mContext).url(baseUrl() + "/printer/deleteprinter")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 添加菜单
     */
    public void addPrintMenu(Context mContext, String machine_code, String content) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        // content is passed through unchanged; no format or length is checked here.
        params.put("content", content);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        HttpUtils.with(mContext).url(baseUrl() + "/printmenu/addprintmenu")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 关机/重启 api:printer/shutdownrestart
     */
    public void shutDownRestart(Context mContext, String machine_code, String response_type) {
        // response_type is passed through unchanged; the values the service accepts are not
        // checked here.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("response_type", response_type);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);
        HttpUtils.with(mContext).url(baseUrl() + "/printer/shutdownrestart")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 设置小票音量
     *
     * @param machine_code
     * @param response_type
     * @param voice         大小
     */
    public void setSound(Context mContext, String machine_code, String response_type, String voice) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("response_type", response_type);
        // voice is a string and goes into the form as given, so any range check is left to the
        // service.
        params.put("voice", voice);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);
        HttpUtils.with(mContext).url(baseUrl() + "/printer/setsound")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 打印机信息查询
     *
     * @param machine_code
     */
    public void getPrintInfo(Context mContext, String machine_code) {
        // The method returns void and takes no callback, so the caller sees only an alert when the
        // reply reports an error or cannot be parsed.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        HttpUtils.with(mContext).url(baseUrl() + "/printer/printinfo")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /*获取版本*/
    public void getVersion(Context mContext, String machine_code) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        // Same parameter set as getPrintInfo; only the endpoint differs.
        HttpUtils.with(mContext).url(baseUrl() + "/printer/getversion")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * 取消所有订单
     */
    public void cancelAll(Context mContext, String machine_code) {
        // Acts on every order for machine_code; cancelOne below adds order_id to target one.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        HttpUtils.with(mContext).url(baseUrl() + "/printer/cancelall")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /*取消指定订单号订单*/
    public void cancelOne(Context mContext, String machine_code, String order_id) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        // order_id is sent as given; cancelAll sends the same fields without it.
        params.put("order_id", order_id);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);

        HttpUtils.with(mContext).url(baseUrl() + "/printer/cancelone")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /**
     * @param machine_code 设置开机画面
     * @param img_url
     */
    public void setIcon(Context mContext, String machine_code, String img_url) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("access_token", token);
        params.put("machine_code", machine_code);
        // img_url is sent as a form value; the form encoding escapes its characters.
        params.put("img_url", img_url);
        params.put("sign", LAVApi.getSin(timestamp));
        params.put("id", LAVApi.getuuid());
        params.put("timestamp", timestamp);
        HttpUtils.with(mContext).url(baseUrl() + "/printer/seticon")
                .params(params)
                .post()
                .addHeader(getHeades())
                .request(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (!"0".equals(jsonObject.optString("error"))) MsgUtil.alert(jsonObject.optString("error_description"));
                            JSONObject body = jsonObject.optJSONObject("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception t) {
                        MsgUtil.alert(t.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    /*删除开机画面*/
    public String deleteIcon(String machine_code) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Unlike the methods above this goes through LAVApi.deleteIcon, takes no Context, shows no
        // alert and returns LAVApi's result string to the caller. The arguments come in the order
        // client id, token, machine code, sign, id, timestamp.
        String result = LAVApi.deleteIcon(CLIENT_ID, token, machine_code, LAVApi.getSin(timestamp), LAVApi.getuuid(), timestamp);
        return result;
    }

    /*设置右下按键打印内容*/
    public String btnPrint(String machine_code, String response_type) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Same pattern as deleteIcon, with response_type inserted after machine_code.
        String result = LAVApi.btnPrint(CLIENT_ID, token, machine_code, response_type, LAVApi.getSin(timestamp), LAVApi.getuuid(), timestamp);
        return result;
    }

    /*点击右下角按键获取小票信息*/
    public String getOrder(String machine_code, String response_type) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Same argument layout as btnPrint; the result string is returned unchanged for the caller
        // to parse.
        String result = LAVApi.getOrder(CLIENT_ID, token, machine_code, response_type, LAVApi.getSin(timestamp), LAVApi.getuuid(), timestamp);
        return result;
    }

    /**
     * 订单号（origin_id）;时间(yyyyMMddHHmmss)+20位随机字符
     *
     * @return
     */
    public static String getOrderNumber() {
        // If the formatter yields the pattern's 14 digits, the id is 14 + 20 = 34 characters long,
        // and ids made in different seconds sort by creation time.
        String timestamp = DateUtils.dataToString(new Date(), "yyyyMMddHHmmss");
        // randomAlphanumeric(int) draws only letters and digits.
        String random = RandomStringUtils.randomAlphanumeric(20);
        String orierId = timestamp + random;
        return orierId;
    }

    /**
     * A new map is built on each call, so a caller may change the returned map without affecting
     * other requests; Content-Type matches the form-encoded bodies the requests send.
     */
    public Map<String, String> getHeades() {
        Map<String, String> heads = new HashMap<>();
        heads.put("accept", "*/*");
        heads.put("connection", "Keep-Alive");
        heads.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
        heads.put("Content-Type", "application/x-www-form-urlencoded");
        return heads;
    }

    /**
     * Copies the same header set into OkHttp Headers for the two places that build OkHttp requests
     * directly: the interceptor's resend and getNewToken.
     */
    public Headers getHeaders() {
        Headers.Builder builderHeader = new Headers.Builder();
        for (Map.Entry<String, String> m : getHeades().entrySet()) {
            builderHeader.add(m.getKey(), m.getValue());
        }
        return builderHeader.build();
    }

    /**
     * A non-static inner class, so it is created through an OkHttpPrint instance; it reads and
     * writes the outer class's static token fields.
     */
    public class TokenInterceptor implements Interceptor {
        private final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // The original request is sent first, and its response decides whether a second
            // request is made.
            Response response = chain.proceed(original);
            if (isTokenExpired(response)) {
                // Closing releases the first response before the request is sent again on the same
                // chain.
                response.close();
                //同步请求方式，获取最新的Token
                getNewToken();
                //使用新的Token，创建新的请求
                Request.Builder requestBuilder = original.newBuilder().headers(getHeaders());
                // Only form bodies are rebuilt; any other body is kept as it was, with its
                // original access_token, and only the headers are replaced.
                if (original.body() instanceof FormBody) {
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody oidFormBody = (FormBody) original.body();
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        // Names and values are copied already encoded, so addEncoded keeps them
                        // from being encoded a second time. The earlier access_token is skipped,
                        // so the rebuilt form carries only the new one.
                        if ("access_token".equals(oidFormBody.name(i))) continue;
                        newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    }
                    //添加新的参数
                    newFormBody.add("access_token", token);
                    // The new token is added with add rather than addEncoded, so it is
                    // form-encoded exactly once, and it ends up last in the rebuilt form; method
                    // and URL stay those of the original request.
                    requestBuilder.method(original.method(), newFormBody.build());
                }
                Request request = requestBuilder.build();
                //重新请求
                return chain.proceed(request);
            }
            // A response that is not treated as expired is returned untouched.
            return response;
        }

        //根据Response，判断Token是否失效
        private boolean isTokenExpired(Response response) {
            return true;
        }

        /**
         * Runs synchronously on the thread running intercept, and uses its own new OkHttpClient,
         * so the token request does not pass through this interceptor again.
         */
        private String getNewToken() throws IOException {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> params = new HashMap<>();
            params.put("client_id", StringUtils.stringisEmpty(CLIENT_ID));
            // Same grant fields as refreshToken, so both refresh paths ask for a new pair in the
            // same way.
            params.put("grant_type", "refresh_token");
            params.put("scope", "all");
            params.put("sign", LAVApi.getSin(timestamp));
            params.put("refresh_token", StringUtils.stringisEmpty(refresh_token));
            params.put("id", LAVApi.getuuid());
            params.put("timestamp", timestamp);
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Each value goes through add and is form-encoded once; HashMap gives no fixed order
            // for the fields.
            for (Map.Entry<String, String> map : params.entrySet()) {
                formBuilder.add(map.getKey().toString(), map.getValue());
            }
            RequestBody requestBody = formBuilder.build();
            Request request = new Request.Builder().url(baseUrl() + "/oauth/oauth")
                    .headers(getHeaders())
                    .post(requestBody)
                    .build();
            //同步请求
            Call call = mOkHttpClient.newCall(request);
            // execute blocks until the reply arrives and throws IOException on a transport
            // failure, which leaves this method and intercept before any resend.
            Response response = call.execute();
            // Both tokens change only when the HTTP status is 2xx, a body is present and it
            // parses as a successful reply. In every other case they keep their old values, and the
            // retried request goes out with the old access_token.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body and can be called only once per response.
                    String json = responseBody.string();
                    PrintApiBean apiBean = JSONUtil.parse(json, PrintApiBean.class);
                    if (apiBean != null && apiBean.isSuccess()) {
                        refresh_token = apiBean.getBody().getRefresh_token();
                        token = apiBean.getBody().getAccess_token();
                    }
                }

            }
            // The response is closed whether or not the tokens changed; the status message is
            // still readable after closing and is returned.
            response.close();
            return response.message();
        }
    }
}
