/*
 * Stand-in server actions for messages and operation history: the message count and lists, the
 * single-device check, a menu item's web page, and the day's operations of a module. Part of the
 * stand-in ERP/MES web service (see ErpServer); their tables and seed rows are in message.sql.
 */
package standin;

import java.util.Map;

class MessageActions {

    static void register(final ErpServer server) {
        // ActionType 1: the count of open messages of the given event kinds; 0: the messages themselves
        server.on("GetMessage", request -> {
            Map<String, String> args = request.args();
            Object[] params = {args.get("UserCode"), "|" + args.get("EventID") + "|"};
            if ("1".equals(request.get("ActionType"))) {
                Map<String, Object> count = server.row("SELECT COUNT(*) AS N FROM Messages WHERE State = '0' AND UserCode = ?"
                        + " AND POSITION('|' || EventID || '|', ?) > 0", params);
                return ErpServer.Reply.ok((String) count.get("N"), new java.util.ArrayList<Map<String, Object>>());
            }
            return ErpServer.Reply.ok("", server.rows("SELECT TopRight, BottomRight, Title1, Title2, Title3, Title4, MessageTextInfo, CreatedTime,"
                    + " ChkApplyItemID, ChkApplyBarCode, ChkApplyQua, ChkApplyWorkID, ChkApplyWorkName, RelationSheetID FROM Messages"
                    + " WHERE State = '0' AND UserCode = ? AND POSITION('|' || EventID || '|', ?) > 0 ORDER BY CreatedTime", params));
        });
        // a device is told to quit once its user has logged in on another device since
        server.on("ChkPDA_ConnState", request -> {
            Map<String, Object> user = server.row("SELECT u.LastIMEI FROM Logins l JOIN Users u ON u.UserCode = l.UserCode WHERE l.IMEI = ?",
                    request.get("IMEI"));
            boolean elsewhere = user != null && !request.get("IMEI").equals(user.get("LastIMEI"));
            return ErpServer.Reply.ok(elsewhere ? "该账号在其他设备登陆" : "", new java.util.ArrayList<Map<String, Object>>());
        });
        server.on("GetMenuConfigParams", request -> {
            Map<String, Object> parm = server.row("SELECT ParmTValue FROM MenuParm WHERE MenuKey = ?", request.get("MenuKey"));
            if (parm == null) {
                throw new ErpServer.Refused("菜单未配置参数: " + request.get("MenuKey"));
            }
            parm.put("ParmTValue", "http://127.0.0.1:" + server.port() + parm.get("ParmTValue"));
            return ErpServer.Reply.ok("", java.util.Collections.singletonList(parm));
        });
        // ToDayOrYesterDay 3: today, 4: yesterday
        server.on("GetModuleDayMessage", request -> ErpServer.Reply.ok("没有操作记录", server.rows(
                "SELECT o.PrintSheetID, o.PrintSheetID AS SheetID, FORMATDATETIME(o.OpTime, 'yyyy-MM-dd HH:mm:ss') AS OpTime, o.UserCode AS Operator,"
                        + " '<b>' || o.PrintSheetID || '</b><br/>' || FORMATDATETIME(o.OpTime, 'HH:mm:ss') || '<br/>' || REPLACE(o.Content, CHAR(10), '<br/>') AS Remark"
                        + " FROM Operation o JOIN ModuleAction m ON m.Action = o.Action WHERE m.ModuleKey = ? AND o.UserCode = ?"
                        + " AND CAST(o.OpTime AS DATE) = DATEADD(DAY, ?, CURRENT_DATE) ORDER BY o.OpTime DESC",
                request.get("ModuleTypeCode"), request.get("UserCode"), "4".equals(request.get("ToDayOrYesterDay")) ? -1 : 0)));
    }
}
