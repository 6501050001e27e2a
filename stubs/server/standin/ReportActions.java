/*
 * Stand-in server actions for work reports. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in report.sql.
 * 报工 (SOAP): a scanned plan / making ID / batch label / material label at the picked procedure, its remaining
 * quantity, the quantity check and the completion sheet. 工序标签报工 (DoAction PDA_Complete_MultiWork_*, form
 * MultistepRW_*): works, employees, devices, suppliers, tag scans and the upload of the tag reports.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReportActions {

    /** The scan kinds of the SOAP path by iSheetType. */
    static final String[] KINDS = {"物料标签", "工单号", "生产编号", "指令批次标签"};

    /** Quantity already reported (good, inferior and every scrap) in CpSheet rows. */
    static final String DONE = "COALESCE(SUM(CpQua + InfQua + BadQua + WBadQua + MBadQua), 0)";

    static void register(final ErpServer server) {
        server.onSoap("GetScanInfoMsg", request -> {
            // no procedure, or a known label that is no report target of the scanned kind: what the label holds
            if (request.get("strWorkID").isEmpty() || server.row("SELECT ScanID FROM CpTarget WHERE SheetType = ? AND ScanID = ?", type(request.get("iSheetType")),
                    request.get("strScanSheetID")) == null && server.row("SELECT BarCode FROM BarCode WHERE BarCode = ?", request.get("strScanSheetID")) != null) {
                return EquipmentActions.labelInfo(server, request.get("strScanSheetID"));
            }
            Map<String, Object> t = target(server, request.get("iSheetType"), request.get("strScanSheetID"), request.get("strWorkID"));
            return ok(KINDS[type(request.get("iSheetType"))] + ":" + t.get("ScanID") + " 指令:" + t.get("MkSheetID") + " 产品:" + t.get("GdsName")
                    + " 工序:" + t.get("WorkName") + " 数量:" + t.get("Qua") + " 已报工:" + t.get("Done") + " 未完成:" + t.get("Left"));
        });
        server.onSoap("CW_AfterScanSheetID", request -> {
            try {
                Map<String, Object> t = target(server, request.get("iSheetType"), request.get("strScanSheetID"), request.get("strMyWorkID"));
                return ok(num(t.get("Left")).signum() > 0 ? "" : "未完数为0不能报工!");
            } catch (ErpServer.Refused e) {
                return ok(e.getMessage());
            }
        });
        server.onSoap("CW_GetRptMkBatNoQua", request -> {
            Map<String, Object> sheet = server.row("SELECT SheetType FROM CpTarget WHERE ScanID = ? AND WorkID = ? ORDER BY SheetType DESC",
                    request.get("strScanSheetID"), request.get("strWorkID"));
            if (sheet == null) {
                throw new ErpServer.Refused("单据不存在: " + request.get("strScanSheetID"));
            }
            return ok(String.valueOf(target(server, (String) sheet.get("SheetType"), request.get("strScanSheetID"), request.get("strWorkID")).get("Left")));
        });
        server.onSoap("CW_AfterInputQua", request -> {
            JsonObject cw = entity(request);
            try {
                check(server, cw);
                return ok("");
            } catch (ErpServer.Refused e) {
                return ok(e.getMessage());
            }
        });
        server.onSoap("CW_Upload", request -> {
            JsonObject cw = entity(request);
            Map<String, Object> t = check(server, cw);
            String id = nextSheetID(server);
            server.update("INSERT INTO CpSheet (CpSheetID, SheetType, ScanSheetID, MkSheetID, MakingID, WorkID, CpQua, InfQua, ReworkQua, RepairQua,"
                    + " NextWorkReturnQua, BadQua, WBadQua, MBadQua, Weight, ReasonID, UserCode, CompID, CpTime)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
                    id, type(str(cw, "SheetType")), str(cw, "ScanSheetID"), t.get("MkSheetID"), t.get("MakingID"), str(cw, "WorkID"),
                    qua(cw, "CpQua"), qua(cw, "InfQua"), qua(cw, "ReworkQua"), qua(cw, "RepairQua"), qua(cw, "NextWorkReturnQua"),
                    qua(cw, "BadQua"), qua(cw, "WBadQua"), qua(cw, "MBadQua"), qua(cw, "Weight"), str(cw, "ReasonID"),
                    str(cw, "UserCode"), str(cw, "CompID"));
            // kept as the user's operation of the day (我的), as the form uploads are
            server.update("INSERT INTO Operation (Action, UserCode, OpTime, PrintSheetID, Content) VALUES ('CW_Upload', ?, CURRENT_TIMESTAMP, ?, ?)",
                    str(cw, "UserCode"), id, "ScanSheetID:" + str(cw, "ScanSheetID") + " WorkID:" + str(cw, "WorkID") + " CpQua:" + str(cw, "CpQua"));
            return ok(id);
        });
        // a procedure by its code or name (WorkSelcetor's scan)
        server.on("GetSpecificIDentifying", request -> {
            List<Map<String, Object>> rows = server.rows("SELECT WorkID, WorkName FROM WorkingProcedure WHERE WorkID = ? OR WorkName = ?",
                    request.get("strBarCode"), request.get("strBarCode"));
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("工序不存在: " + request.get("strBarCode"));
            }
            return ErpServer.Reply.ok("", rows);
        });

        server.on("PDA_Complete_MultiWork_GetWorkList", request -> ErpServer.Reply.table("", server.rows(
                "SELECT WorkID, WorkName, COALESCE(MakeType, 0) AS MakeType FROM WorkingProcedure ORDER BY WorkID")));
        server.on("PDA_Complete_MultiWork_GetEmpList", request -> ErpServer.Reply.table("", server.rows(
                "SELECT Code AS ResourceID, Name AS ResourceName FROM Employee ORDER BY Code")));
        server.on("PDA_Complete_MultiWork_GetDevList", request -> ErpServer.Reply.table("", server.rows(
                "SELECT DevID AS ResourceID, DevName AS ResourceName FROM CpDevice ORDER BY DevID")));
        server.on("PDA_Complete_MultiWork_GetSupplierList", request -> ErpServer.Reply.table("", server.rows(
                "SELECT UnitID AS ResourceID, UnitName AS ResourceName FROM Unit WHERE UnitType = 'S' ORDER BY UnitID")));
        // an employee or device code changes the current one; a tag gives its rows at the chosen works
        server.on("PDA_Complete_MultiWork_DoScan", request -> {
            Map<String, String> args = request.args();
            String scan = args.get("ScanInput");
            List<Map<String, Object>> found = server.rows("SELECT Code, Name FROM Employee WHERE Code = ?", scan);
            if (!found.isEmpty()) {
                return ErpServer.Reply.table("Action[ChangeEmployee]", found);
            }
            found = server.rows("SELECT DevID, DevName FROM CpDevice WHERE DevID = ?", scan);
            if (!found.isEmpty()) {
                return ErpServer.Reply.table("Action[ChangeDev]", found);
            }
            if (args.get("WorkIDList") == null || args.get("WorkIDList").isEmpty()) {
                throw new ErpServer.Refused("请先选择工序");
            }
            return ErpServer.Reply.table("", tagRows(server, scan, args.get("WorkIDList")));
        });
        server.on("MultistepRW_ScanBarCode", request -> ErpServer.Reply.ok("", tagRows(server, request.get("strBarCode"), request.get("strWorkIDList"))));
        server.on("MultistepRW_Upload", request -> {
            List<Map<String, Object>> done = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonElement element : new JsonParser().parse(request.get("objList")).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Map<String, Object> work = server.row("SELECT WorkID FROM CpMkWork WHERE MakingID = ?", str(item, "MakingID"));
                if (work == null) {
                    throw new ErpServer.Refused("生产编号不存在: " + str(item, "MakingID"));
                }
                Map<String, Object> row = tagRows(server, str(item, "BarCode"), (String) work.get("WorkID")).get(0);
                BigDecimal qua = qua(item, "CpQua").add(qua(item, "InfQua")).add(qua(item, "BadQua")).add(qua(item, "WBadQua")).add(qua(item, "MBadQua"));
                if (qua.signum() <= 0) {
                    throw new ErpServer.Refused("完工数不能为0");
                }
                if (qua.compareTo(num(row.get("UnfinishedQua"))) > 0) {
                    throw new ErpServer.Refused("标签" + row.get("BarCode") + "工序" + row.get("WorkName") + "报工数" + qua.stripTrailingZeros().toPlainString()
                            + "超过未完数" + row.get("UnfinishedQua"));
                }
                String id = nextSheetID(server);
                String remark = str(item, "Remark").isEmpty() ? request.get("strRemark") : str(item, "Remark");
                server.update("INSERT INTO CpSheet (CpSheetID, SheetType, ScanSheetID, MkSheetID, MakingID, WorkID, CpQua, InfQua, ReworkQua, RepairQua,"
                        + " NextWorkReturnQua, BadQua, WBadQua, MBadQua, Weight, ReasonID, UserCode, CompID, EmployeeCode, DevID, SupplierID, Remark, CpTime)"
                        + " VALUES (?, 0, ?, ?, ?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
                        id, row.get("BarCode"), row.get("MkSheetID"), row.get("MakingID"), work.get("WorkID"), qua(item, "CpQua"), qua(item, "InfQua"),
                        qua(item, "BadQua"), qua(item, "WBadQua"), qua(item, "MBadQua"), str(item, "ReasonID"), request.get("strUserCode"),
                        request.get("strCompID"), str(item, "EmployeeCode"), str(item, "DevID"), str(item, "SupplierID"), remark);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("AutoID", str(item, "AutoID"));
                reply.put("MesCpSheetID", id);
                done.add(reply);
                ids.add(id);
            }
            return ErpServer.Reply.ok("报工单:" + String.join(",", ids), done);
        });
    }

    /** The scanned sheet at the procedure with its quantity, what is reported and what is left; a tip when it can't be reported. */
    static Map<String, Object> target(ErpServer server, String sheetType, String scan, String workID) throws Exception {
        int type = type(sheetType);
        if (workID.isEmpty()) {
            throw new ErpServer.Refused("请先选择工序");
        }
        List<Map<String, Object>> rows = server.rows("SELECT t.ScanID, t.MkSheetID, t.MakingID, t.Qua, t.WorkID, t.State, g.GdsName, w.WorkName"
                + " FROM CpTarget t JOIN Goods g ON g.GoodsID = t.GoodsID JOIN WorkingProcedure w ON w.WorkID = t.WorkID"
                + " WHERE t.SheetType = ? AND t.ScanID = ?", type, scan);
        if (rows.isEmpty()) {
            throw new ErpServer.Refused(KINDS[type] + "不存在: " + scan);
        }
        for (Map<String, Object> t : rows) {
            if (workID.equals(t.get("WorkID"))) {
                if (!"0".equals(t.get("State"))) {
                    throw new ErpServer.Refused("指令单" + t.get("MkSheetID") + "已结案");
                }
                // a making ID counts every report at its procedure; the other kinds their own
                Object done = server.row("SELECT " + DONE + " AS Done FROM CpSheet WHERE MakingID = ? AND (? = 2 OR SheetType = ? AND ScanSheetID = ?)",
                        t.get("MakingID"), type, type, scan).get("Done");
                t.put("Done", done);
                t.put("Left", num(t.get("Qua")).subtract(num(done)).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
                return t;
            }
        }
        throw new ErpServer.Refused(KINDS[type] + scan + "没有工序" + workID + ",请重新选择工序");
    }

    /** The CW_Entity check: a quantity to report, not above what is left. */
    static Map<String, Object> check(ErpServer server, JsonObject cw) throws Exception {
        Map<String, Object> t = target(server, str(cw, "SheetType"), str(cw, "ScanSheetID"), str(cw, "WorkID"));
        BigDecimal qua = qua(cw, "CpQua").add(qua(cw, "InfQua")).add(qua(cw, "BadQua")).add(qua(cw, "WBadQua")).add(qua(cw, "MBadQua"));
        if (qua.signum() <= 0) {
            throw new ErpServer.Refused("请输入报工数量!");
        }
        if (qua.compareTo(num(t.get("Left"))) > 0) {
            throw new ErpServer.Refused("报工数量" + qua.stripTrailingZeros().toPlainString() + "超过未完成数量" + t.get("Left") + "!");
        }
        return t;
    }

    /** A process tag's rows at the listed works (all works of its order when none): order, goods, quantities; what is left is the
     *  tag's remainder (UQua) less the reports made since 操作余量 last set it. */
    static List<Map<String, Object>> tagRows(ErpServer server, String barCode, String workIDList) throws Exception {
        Map<String, Object> tag = server.row("SELECT l.BarCode, l.MkSheetID, m.State FROM BarCode l JOIN CpMkSheet m ON m.MkSheetID = l.MkSheetID"
                + " WHERE l.BarCode = ?", barCode);
        if (tag == null) {
            throw new ErpServer.Refused("工序标签不存在: " + barCode);
        }
        if (!"0".equals(tag.get("State"))) {
            throw new ErpServer.Refused("指令单" + tag.get("MkSheetID") + "已结案");
        }
        List<String> works = Arrays.asList(workIDList.split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.rows("SELECT l.BarCode, l.MkSheetID, l.GoodsID, g.GdsName, g.Unit, mw.WorkID, w.WorkName, mw.Seq AS CrafID,"
                + " l.UQua AS WQua, l.BatNo, mw.MakingID, (SELECT " + DONE + " FROM CpSheet c WHERE c.MakingID = mw.MakingID AND c.SheetType = 0"
                + " AND c.ScanSheetID = l.BarCode AND NOT EXISTS (SELECT 1 FROM LabelQuaChange q WHERE q.BarCode = l.BarCode AND q.ChangeTime >= c.CpTime))"
                + " AS AlreadyCompleteQua FROM BarCode l JOIN CpMkWork mw ON mw.MkSheetID = l.MkSheetID"
                + " JOIN Goods g ON g.GoodsID = l.GoodsID JOIN WorkingProcedure w ON w.WorkID = mw.WorkID WHERE l.BarCode = ? ORDER BY mw.Seq", barCode)) {
            if (workIDList.isEmpty() || works.contains(row.get("WorkID"))) {
                row.put("UnfinishedQua", num(row.get("WQua")).subtract(num(row.get("AlreadyCompleteQua"))).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            throw new ErpServer.Refused("工序标签" + barCode + "没有所选工序");
        }
        return rows;
    }

    static String nextSheetID(ErpServer server) throws Exception {
        return String.format("CP%05d", Long.parseLong((String) server.row("SELECT NEXT VALUE FOR CpSheetNo AS N").get("N")));
    }

    /** The CW_Entity sent in QueryParamts {"ObjContent": <entity JSON, as text or object>}. */
    static JsonObject entity(ErpServer.Request request) {
        JsonElement obj = new JsonParser().parse(request.get("QueryParamts")).getAsJsonObject().get("ObjContent");
        return obj.isJsonObject() ? obj.getAsJsonObject() : new JsonParser().parse(obj.getAsString()).getAsJsonObject();
    }

    static String ok(String info) {
        return ErpServer.soapResult(true, info);
    }

    static int type(String sheetType) throws ErpServer.Refused {
        try {
            int type = Integer.parseInt(sheetType.trim());
            if (type >= 0 && type < KINDS.length) {
                return type;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw new ErpServer.Refused("扫描类型错误: " + sheetType);
    }

    static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static BigDecimal qua(JsonObject json, String name) throws ErpServer.Refused {
        try {
            return num(str(json, name));
        } catch (NumberFormatException e) {
            throw new ErpServer.Refused("数量错误: " + str(json, name));
        }
    }

    static BigDecimal num(Object text) {
        return text == null || text.toString().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.toString().trim());
    }
}
