/*
 * Stand-in server actions of the app shell: login, menu, R9 web config, version check and the
 * SOAP permission check. Part of the stand-in for the ERP/MES web service (see ErpServer).
 */
package standin;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

class ShellActions {

    static void register(final ErpServer server) {
        server.on("DoLogin", request -> {
            if (server.row("SELECT ComputerID FROM Machine WHERE ComputerID = ?", request.get("strCompID")) == null) {
                throw new ErpServer.Refused("机器号未注册: " + request.get("strCompID"));
            }
            Map<String, Object> user = server.row("SELECT UserID, UserCode, UserName, List_RegionID, PlaceName, PrintName, PW FROM Users WHERE UserCode = ?",
                    request.get("strUserCode"));
            if (user == null || !user.remove("PW").equals(request.get("strPW"))) {
                throw new ErpServer.Refused("用户名或密码错误");
            }
            String imei = imei(request.get("strIMEI"));
            server.update("UPDATE Users SET LastIMEI = ? WHERE UserCode = ?", imei, request.get("strUserCode"));
            server.update("MERGE INTO Logins (IMEI, UserCode) KEY (IMEI) VALUES (?, ?)", imei, request.get("strUserCode"));
            return ErpServer.Reply.ok("", java.util.Collections.singletonList(user));
        });
        server.on("GetNavigationConfig", request -> {
            Map<String, Object> user = server.row("SELECT ConfigType FROM Users WHERE UserCode = ?", request.get("strUserCode"));
            if (user == null) {
                throw new ErpServer.Refused("用户不存在");
            }
            List<Map<String, Object>> keys = server.rows("SELECT FmtKey, IsPrintNow FROM UserMenu WHERE UserCode = ? ORDER BY FmtKey",
                    request.get("strUserCode"));
            return ErpServer.Reply.ok((String) user.get("ConfigType"), keys);
        });
        server.on("getWebConfig", request -> ErpServer.Reply.ok("", server.rows("SELECT BatNoVisi, SearchSheetVisi, ConfirmBoxVisi FROM WebConfig")));
        server.on("GetVersionInfo", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT Version, 'http://127.0.0.1:' || ? || Url AS Url FROM AppVersion", server.port())));
        server.onSoap("IsPermission", request -> {
            String key = request.get("strLimitString");
            boolean allowed = server.row("SELECT LimitKey FROM UserLimit WHERE UserCode = ? AND LimitKey = ?",
                    request.get("strUserCode"), key) != null;
            // the reply names the right as form and action run together, without the backslash
            return ErpServer.soapResult(true, key.replace("\\", "") + ":" + (allowed ? "True" : "False"));
        });
    }

    /** The IMEI inside strIMEI's JSON {"IMEI":…,"model":…,"versionCode":…}. */
    static String imei(String json) {
        if (json.trim().startsWith("{")) {
            Object imei = new Gson().fromJson(json, Map.class).get("IMEI");
            return imei == null ? "" : imei.toString();
        }
        return json;
    }
}
