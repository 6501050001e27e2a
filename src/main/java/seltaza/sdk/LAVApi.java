/*
 * Calls a cloud printing platform's HTTP API. Each public endpoint method builds the same six
 * common form fields through base, adds its own extras, and sends them with post as a blocking
 * form POST to the base url plus the endpoint path. The caller supplies sign and id, which getSin
 * with the same timestamp and getuuid can produce. getSin reads the credentials in Methods, so
 * those must be set before it is called. All calls share one OkHttpClient.
 */
package seltaza.sdk;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 云打印开放平台接口：签名、请求 id 及同步调用
 */
public class LAVApi {

    private static final String API_URL = "https://open-api.10ss.net/";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * sign = md5(client_id + timestamp + client_secret), 32 lower-case hex digits.
     */
    public static String getSin(String timestamp) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((Methods.CLIENT_ID + timestamp + Methods.CLIENT_SECRET).getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads with leading zeros, so a
            // digest whose first byte is zero still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Both checked exceptions are rethrown unchecked, since the Java platform must support
            // MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /** 请求 id，每次请求一个新的 UUID */
    public static String getuuid() {
        return UUID.randomUUID().toString();
    }

    /** 删除开机画面 */
    public static String deleteIcon(String client_id, String access_token, String machine_code,
                                    String sign, String id, String timestamp) {
        Map<String, String> params = base(client_id, access_token, machine_code, sign, id, timestamp);
        return post("printer/deleteicon", params);
    }

    /** 设置右下按键打印内容 */
    public static String btnPrint(String client_id, String access_token, String machine_code, String response_type,
                                  String sign, String id, String timestamp) {
        Map<String, String> params = base(client_id, access_token, machine_code, sign, id, timestamp);
        params.put("response_type", response_type);
        return post("printer/btnprint", params);
    }

    /** 按右下按键获取小票信息 */
    public static String getOrder(String client_id, String access_token, String machine_code, String response_type,
                                  String sign, String id, String timestamp) {
        Map<String, String> params = base(client_id, access_token, machine_code, sign, id, timestamp);
        params.put("response_type", response_type);
        return post("printer/getorder", params);
    }

    private static Map<String, String> base(String client_id, String access_token, String machine_code,
                                            String sign, String id, String timestamp) {
        // A LinkedHashMap keeps the fields on the wire in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("client_id", client_id);
        params.put("access_token", access_token);
        params.put("machine_code", machine_code);
        params.put("sign", sign);
        params.put("id", id);
        params.put("timestamp", timestamp);
        return params;
    }

    /**
     * Synchronous form POST; the reply body, or null when the request fails. Call it off the main
     * thread.
     */
    private static String post(String api, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field instead of being passed to the form builder.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(API_URL + api)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(form.build())
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            // The body is read in full before the finally block closes the response; a missing
            // body gives null.
            return body == null ? null : body.string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing here releases the connection on every path, including when reading the body
            // throws.
            if (response != null) {
                response.close();
            }
        }
    }
}
