/*
 * Stand-in server actions for quality checks. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in quality.sql. Receipt inspection (收货测试清单), process inspection
 * (首检 / 抽检巡检 / 终检), environment inspection (环检), the SOAP QC methods, and the lookups their edit pages use.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QualityActions {

    static void register(final ErpServer server) {
        registerLookups(server);
        registerReceipt(server);
        registerProcess(server);
        registerEnvironment(server);
        registerSoap(server);
        registerReview(server);
    }

    /** The lists the QC edit pages pick from; GET or POST alike. */
    static void registerLookups(final ErpServer server) {
        server.on("GetWasteReason2", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT ID, Name, ClassType, ClassCode, ClassName FROM QcReason WHERE ? = '' OR ClassCode = ? ORDER BY ID",
                request.get("project"), request.get("project"))));
        server.on("GetDvtLevelSourceDT", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT ID, Code, Content FROM QcDvtLevel WHERE Code LIKE ? OR Content LIKE ? ORDER BY ID",
                "%" + request.get("strCondition") + "%", "%" + request.get("strCondition") + "%")));
        server.on("GetQcProjectList", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT QcProjectSheetID, QcProjectSheetID AS DefineSheetID, QcProjectCode, QcProjectName, SheetType,"
                        + " QcProjectSheetID AS SheetID, QcProjectName AS ProjectName FROM QcProject ORDER BY QcProjectSheetID")));
        server.on("GetGoodsClass", request -> ErpServer.Reply.ok("", server.rows("SELECT GoodsID, GdsName FROM QcTool ORDER BY GoodsID")));
        ErpServer.Action items = request -> {
            String project = request.get("strQcProjectSheetID");
            if (server.row("SELECT QcProjectSheetID FROM QcProject WHERE QcProjectSheetID = ?", project) == null) {
                throw new ErpServer.Refused("检验方案不存在: " + project);
            }
            return ErpServer.Reply.ok("", projectItems(server, project, request.get("strQcProjectItemID")));
        };
        server.on("QC_GetProjectItem", items);
        server.on("QC_GetProjectListDT", items);
        // the procedures of a making order: who may be responsible for a defect
        server.on("GetDutyaffiliation", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT r.WorkID, w.WorkName, w.WorkName AS WorkName1, '【' || r.CrafID || '】' || w.WorkName AS DisplayWorkName, r.MkSheetID AS MKSheetID,"
                        + " r.StepID AS MakingID, r.SNID, w.CenterID AS CenterName, r.GroupID, r.GroupName, r.CrafID"
                        + " FROM QcRoute r JOIN WorkingProcedure w ON w.WorkID = r.WorkID WHERE r.MkSheetID = ? ORDER BY r.SNID",
                request.get("MkSheetID"))));
        // the people of the responsible route step or procedure (everyone's when none is chosen)
        server.on("GetQcResouceID", request -> {
            String duty = request.get("strDutyaffiliation");
            return ErpServer.Reply.ok("", server.rows("SELECT ResID, ResName, ResType FROM QcWorkRes WHERE ? = '' OR WorkID = ?"
                    + " OR WorkID = (SELECT WorkID FROM QcRoute WHERE StepID = ?) ORDER BY ResID", duty, duty, duty));
        });
        // who completed the lot: the people of the procedures on its making order's route
        server.on("QC_GetCpResList", request -> {
            Map<String, String> args = request.args();
            return ErpServer.Reply.ok("", server.rows("SELECT DISTINCT p.ResID, p.ResName, p.ResType FROM QcWorkRes p"
                    + " JOIN QcRoute r ON r.WorkID = p.WorkID WHERE r.MkSheetID = ? ORDER BY p.ResID", value(args, "MkSheetID")));
        });
    }

    static List<Map<String, Object>> projectItems(ErpServer server, String project, String item) throws Exception {
        return server.rows("SELECT i.SheetID, i.ItemsID, i.ChkItemCode, i.ChkItemName, i.QC_KPI_Code, i.QC_KPI_Name, i.cStandard,"
                + " i.LowerLimit, i.UpperLimit, i.ProjectItemRemark, i.KpiRemark, i.SupportSymbol, i.ToolID AS GoodsID, t.GdsName"
                + " FROM QcProjectItem i LEFT JOIN QcTool t ON t.GoodsID = i.ToolID WHERE i.SheetID = ? AND (? = '' OR i.ItemsID = ?)"
                + " ORDER BY i.ItemsID", project, item, item);
    }

    /** 收货测试清单: a receipt's lines, its labels, and the upload of their inspection. */
    static void registerReceipt(final ErpServer server) {
        server.on("QC_DoScan_ForLogisticsSave", request -> {
            Map<String, String> args = request.args();
            String input = value(args, "ScanInput").trim();
            if ("0".equals(value(args, "ScanType"))) {
                List<Map<String, Object>> lines = server.rows("SELECT r.SheetID, r.SNID, r.GoodsID, g.GdsName, r.Qua, r.HasChkQua, g.Unit, r.BatNo,"
                        + " '' AS ResultFlag FROM QcReceipt r JOIN Goods g ON g.GoodsID = r.GoodsID WHERE r.SheetID = ? ORDER BY r.SNID", input);
                if (lines.isEmpty()) {
                    throw new ErpServer.Refused("收货单不存在: " + input);
                }
                if (server.row("SELECT SNID FROM QcReceipt WHERE SheetID = ? AND Qua > HasChkQua", input) == null) {
                    throw new ErpServer.Refused("收货单已全部检验: " + input);
                }
                return ErpServer.Reply.ok("", lines);
            }
            String sheet = value(args, "SheetID");
            if (sheet.isEmpty()) {
                throw new ErpServer.Refused("请先输入收货单号");
            }
            Map<String, Object> label = server.row("SELECT l.SheetID, l.SNID, b.GoodsID, g.GdsName, b.BarCode, b.Qua, b.BatNo, g.Unit, l.Checked,"
                    + " r.DefProjectSheetID, p.QcProjectCode AS DefProjectCode, p.QcProjectName AS DefProjectName, '' AS ResultFlag"
                    + " FROM QcReceiptLabel l JOIN BarCode b ON b.BarCode = l.BarCode JOIN Goods g ON g.GoodsID = b.GoodsID"
                    + " JOIN QcReceipt r ON r.SheetID = l.SheetID AND r.SNID = l.SNID LEFT JOIN QcProject p ON p.QcProjectSheetID = r.DefProjectSheetID"
                    + " WHERE l.SheetID = ? AND l.BarCode = ?", sheet, input);
            if (label == null) {
                throw new ErpServer.Refused(server.row("SELECT BarCode FROM BarCode WHERE BarCode = ?", input) == null
                        ? "标签不存在: " + input : "标签 " + input + " 不属于收货单 " + sheet);
            }
            if ("1".equals(label.remove("Checked"))) {
                throw new ErpServer.Refused("该标签已检验: " + input);
            }
            label.put("SelContent", "<b>" + label.get("GdsName") + "</b><br/>标签:" + input + " 数量:" + label.get("Qua") + " 行号:" + label.get("SNID"));
            label.put("InfoContent", "收货单:" + sheet + "<br/>物料:" + label.get("GdsName") + "<br/>标签:" + input + "<br/>批号:"
                    + label.get("BatNo") + "<br/>数量:" + label.get("Qua") + label.get("Unit") + "<br/>检验方案:" + label.get("DefProjectName"));
            return ErpServer.Reply.ok("", Collections.singletonList(label));
        });
        server.on("QC_Upload_ForLogisticsSave", request -> {
            JsonObject head = firstArg(request);
            JsonArray items = head.has("T_Items") && head.get("T_Items").isJsonArray() ? head.getAsJsonArray("T_Items") : new JsonArray();
            if (items.size() == 0) {
                throw new ErpServer.Refused("无上传数据！");
            }
            // every row is checked before anything is written; each label counts once against its line's uninspected quantity
            Map<String, BigDecimal> labels = new LinkedHashMap<>();
            Map<String, BigDecimal> perLine = new HashMap<>();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                String sheet = text(item, "RecSheetID");
                String barCode = text(item, "BarCode");
                checkCounts(number(item, "CpQua"), number(item, "InfoQua").add(number(item, "MBadQua")).add(number(item, "WBadQua")),
                        number(item, "DVTAcceptQua"), text(item, "ReasonID"), text(item, "DVTLevelID"));
                Map<String, Object> label = server.row("SELECT l.SNID, l.Checked, b.Qua, r.Qua - r.HasChkQua AS LeftQua FROM QcReceiptLabel l"
                        + " JOIN BarCode b ON b.BarCode = l.BarCode JOIN QcReceipt r ON r.SheetID = l.SheetID AND r.SNID = l.SNID"
                        + " WHERE l.SheetID = ? AND l.BarCode = ? AND l.SNID = ?", sheet, barCode, text(item, "RecSNID"));
                if (label == null) {
                    throw new ErpServer.Refused("标签 " + barCode + " 不属于收货单 " + sheet);
                }
                if ("1".equals(label.get("Checked"))) {
                    throw new ErpServer.Refused("该标签已检验: " + barCode);
                }
                if (!labels.containsKey(sheet + "/" + barCode)) {
                    BigDecimal qua = new BigDecimal(label.get("Qua").toString());
                    labels.put(sheet + "/" + barCode, qua);
                    String line = sheet + "/" + label.get("SNID");
                    BigDecimal sum = perLine.containsKey(line) ? perLine.get(line).add(qua) : qua;
                    if (sum.compareTo(new BigDecimal(label.get("LeftQua").toString())) > 0) {
                        throw new ErpServer.Refused("该标签超过未检验数量" + label.get("LeftQua") + ": " + barCode);
                    }
                    perLine.put(line, sum);
                }
            }
            List<Map<String, Object>> done = new ArrayList<>();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                String id = nextSheetID(server);
                server.update("INSERT INTO QcSheet (QcSheetID, QcSheetType, CheckType, ScanSheetID, SourceSheetID, SourceSNID, GoodsID, QcProjectSheetID,"
                                + " CpQua, InfQua, BadQua, WBadQua, MBadQua, Weight, DVTAcceptQua, ReasonID, DVTLevelID, Remark, Image, AutoID, UserCode, CompID)"
                                + " VALUES (?, '6', '', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        id, text(item, "BarCode"), text(item, "RecSheetID"), text(item, "RecSNID"), text(item, "GoodsID"), text(item, "QcCheckProjectID"),
                        number(item, "CpQua"), number(item, "InfoQua"), number(item, "MBadQua").add(number(item, "WBadQua")), number(item, "WBadQua"),
                        number(item, "MBadQua"), number(item, "Weight"), number(item, "DVTAcceptQua"), text(item, "ReasonID"), text(item, "DVTLevelID"),
                        text(item, "Remark"), text(item, "Image"), text(item, "ItemID"), text(head, "UserCode"), text(head, "CompID"));
                writeKpis(server, id, item.get("T_ItemList"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("QcSheetID", id);
                row.put("BarCode", text(item, "BarCode"));
                done.add(row);
            }
            for (Map.Entry<String, BigDecimal> label : labels.entrySet()) {
                String[] key = label.getKey().split("/", 2);
                server.update("UPDATE QcReceipt SET HasChkQua = HasChkQua + ? WHERE SheetID = ? AND SNID = (SELECT SNID FROM QcReceiptLabel"
                        + " WHERE SheetID = ? AND BarCode = ?)", label.getValue(), key[0], key[0], key[1]);
                server.update("UPDATE QcReceiptLabel SET Checked = '1' WHERE SheetID = ? AND BarCode = ?", key[0], key[1]);
            }
            return made(done);
        });
    }

    /** An upload's reply: the QC sheets it made, by the first one's number and their count. */
    static ErpServer.Reply made(List<Map<String, Object>> done) {
        return ErpServer.Reply.ok("检验单:" + done.get(0).get("QcSheetID") + (done.size() > 1 ? " 等" + done.size() + "张" : ""), done);
    }

    /** The entry rules every QC upload keeps: good ≥ concession, a defect needs a reason (unless null: asked per row), a concession needs a level. */
    static void checkCounts(BigDecimal good, BigDecimal bad, BigDecimal concession, String reason, String level) throws ErpServer.Refused {
        if (good.compareTo(concession) < 0) {
            throw new ErpServer.Refused("让步数不能大于良品数");
        }
        if (bad.add(concession).signum() > 0 && reason != null && reason.isEmpty()) {
            throw new ErpServer.Refused("废次品让步数量大于0，必须选择废次品原因！");
        }
        if (concession.signum() > 0 && level.isEmpty()) {
            throw new ErpServer.Refused("让步数大于0,必须选择让步等级");
        }
    }

    static void writeKpis(ErpServer server, String sheetID, JsonElement kpis) throws Exception {
        if (kpis == null || !kpis.isJsonArray()) {
            return;
        }
        for (JsonElement element : kpis.getAsJsonArray()) {
            JsonObject kpi = element.getAsJsonObject();
            server.update("INSERT INTO QcSheetKpi VALUES (?, ?, ?, ?, ?, ?, ?)", sheetID, text(kpi, "ProjectItemID"), text(kpi, "CheckValue"),
                    text(kpi, "IsOk"), text(kpi, "cChkappCode"), text(kpi, "ImagetoString"), text(kpi, "ItemListRemark"));
        }
    }

    static synchronized String nextSheetID(ErpServer server) throws Exception {
        Map<String, Object> last = server.row("SELECT COUNT(*) AS N FROM QcSheet");
        return String.format("QC%05d", Integer.parseInt(last.get("N").toString()) + 1);
    }

    /** 首检 / 抽检巡检 / 终检 (ChkType 2 / 0 / 1): procedures, a lot's route rows, and the upload. */
    static void registerProcess(final ErpServer server) {
        ErpServer.Action works = request -> {
            String input = value(request.args(), "ScanInput");
            return ErpServer.Reply.table("", server.rows("SELECT WorkID, WorkName FROM WorkingProcedure WHERE WorkID LIKE ? OR WorkName LIKE ? ORDER BY WorkID",
                    "%" + input + "%", "%" + input + "%"));
        };
        server.on("PDA_Quality_Check_first_GetWorkList", works);
        server.on("PDA_Quality_Check_andom_GetWorkList", works);
        server.on("PDA_Quality_Check_end_GetWorkList", works);
        server.on("QC_AfterScan", request -> {
            Map<String, String> args = request.args();
            String input = value(args, "ScanInfo").trim();
            String work = value(args, "WorkID");
            Map<String, Object> procedure = server.row("SELECT WorkID, WorkName FROM WorkingProcedure WHERE WorkID = ?", input);
            if (procedure != null) {
                return ErpServer.Reply.ok("Action[ChangeWork]", Collections.singletonList(procedure));
            }
            if (server.row("SELECT BarCode FROM BarCode WHERE BarCode = ?", input) == null) {
                if (server.row("SELECT BarCode FROM BarCode WHERE BatNo = ? AND MkSheetID <> ''", input) != null) {
                    Map<String, Object> batch = new LinkedHashMap<>();
                    batch.put("BarCode", input);
                    batch.put("SheetType", "3");
                    return ErpServer.Reply.ok("AutoAddByPlbatNO", Collections.singletonList(batch));
                }
                throw new ErpServer.Refused("条码不存在: " + input);
            }
            List<Map<String, Object>> rows = lotRows(server, "b.BarCode = ?", input, work, value(args, "ChkType"), null);
            if (rows.isEmpty()) {
                throw new ErpServer.Refused(work.isEmpty() ? "该标签没有工艺路线: " + input : "该标签的工艺路线没有当前工序: " + input);
            }
            for (Map<String, Object> row : rows) {
                row.put("SheetType", "1");
                // a final inspection names who completed the lot
                row.put("NeedSelCpRes", "1".equals(value(args, "ChkType")) ? "1" : "0");
            }
            return ErpServer.Reply.ok("", rows);
        });
        // 抽检/巡检's scan: a procedure code switches the procedure, a label gives its kind (3 lot label of a making order, 0 material label)
        server.on("QC_ScanBarCode", request -> {
            String input = request.get("strScanSheetID").trim();
            Map<String, Object> procedure = server.row("SELECT WorkID, WorkName FROM WorkingProcedure WHERE WorkID = ?", input);
            if (procedure != null) {
                return ErpServer.Reply.ok("Action[ChangeWork]", Collections.singletonList(procedure));
            }
            Map<String, Object> label = server.row("SELECT CASE WHEN MkSheetID <> '' THEN '3' ELSE '0' END AS SheetType, BarCode FROM BarCode WHERE BarCode = ?", input);
            if (label == null) {
                throw new ErpServer.Refused("条码不存在: " + input);
            }
            return ErpServer.Reply.ok("", Collections.singletonList(label));
        });
        server.on("QC_GetBatPlInfo", request -> {
            List<Map<String, Object>> rows = lotRows(server, "b.BatNo = ?", request.get("PlanSheetBatNO"), request.get("MyWorkID"), "", request.get("Qua"));
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("批号没有可检验的工序: " + request.get("PlanSheetBatNO"));
            }
            return ErpServer.Reply.ok("", rows);
        });
        server.on("QC_UploadByEnt", request -> {
            JsonArray list = new JsonParser().parse(request.get("objList").isEmpty() ? "[]" : request.get("objList")).getAsJsonArray();
            if (list.size() == 0) {
                throw new ErpServer.Refused("无上传数据！");
            }
            for (JsonElement element : list) {
                JsonObject sheet = element.getAsJsonObject();
                BigDecimal good = number(sheet, "CpQua");
                BigDecimal bad = number(sheet, "InfQua").add(number(sheet, "BadQua")).add(number(sheet, "RepairQua")).add(number(sheet, "ReworkQua"));
                checkCounts(good, bad, number(sheet, "DVTAcceptQua"), text(sheet, "ReasonID"), text(sheet, "DvtLevelID"));
                if (number(sheet, "WBadQua").signum() > 0 && text(sheet, "DutyaffiliationEmployeeID").isEmpty() && !"5".equals(text(sheet, "QcSheetType"))) {
                    throw new ErpServer.Refused("工废大于0，必须选择责任人！");
                }
                String barCode = text(sheet, "ScanSheetID");
                if (!"5".equals(text(sheet, "QcSheetType"))) {
                    Map<String, Object> left = server.row("SELECT b.Qua - COALESCE((SELECT SUM(CpQua + InfQua + BadQua + RepairQua + ReworkQua) FROM QcSheet"
                            + " WHERE ScanSheetID = b.BarCode AND WorkID = ? AND CheckType = ?), 0) AS LeftQua FROM BarCode b WHERE b.BarCode = ?",
                            text(sheet, "WorkID"), text(sheet, "CheckType"), barCode);
                    if (left == null) {
                        throw new ErpServer.Refused("条码不存在: " + barCode);
                    }
                    if (good.add(bad).compareTo(new BigDecimal(left.get("LeftQua").toString())) > 0) {
                        throw new ErpServer.Refused("检验数超过未检数" + left.get("LeftQua") + ": " + barCode);
                    }
                }
            }
            List<Map<String, Object>> done = new ArrayList<>();
            for (JsonElement element : list) {
                JsonObject sheet = element.getAsJsonObject();
                String id = nextSheetID(server);
                String type = text(sheet, "QcSheetType").isEmpty() ? text(sheet, "CheckType") : text(sheet, "QcSheetType");
                server.update("INSERT INTO QcSheet (QcSheetID, QcSheetType, CheckType, ScanSheetID, SourceSheetID, GoodsID, WorkID, MakingID, ChkApplyItemID,"
                                + " QcProjectSheetID, CpQua, InfQua, BadQua, RepairQua, ReworkQua, NextWorkReturnQua, WBadQua, MBadQua, Weight, DVTAcceptQua,"
                                + " ReasonID, DVTLevelID, DutyEmployeeID, CpResourceID, BatchNo, Remark, Image, AutoID, UserCode, CompID, WorkTime)"
                                + " VALUES (?, ?, ?, ?, ?, (SELECT GoodsID FROM BarCode WHERE BarCode = ?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        id, type, text(sheet, "CheckType"), text(sheet, "ScanSheetID"), text(sheet, "ScanSheetID"), text(sheet, "ScanSheetID"),
                        text(sheet, "WorkID"), text(sheet, "MakingID"), text(sheet, "ChkApplyItemID"), text(sheet, "QcProjectSheetID"),
                        number(sheet, "CpQua"), number(sheet, "InfQua"), number(sheet, "BadQua"), number(sheet, "RepairQua"), number(sheet, "ReworkQua"),
                        number(sheet, "NextWorkReturnQua"), number(sheet, "WBadQua"), number(sheet, "MBadQua"), number(sheet, "Weight"),
                        number(sheet, "DVTAcceptQua"), text(sheet, "ReasonID"), text(sheet, "DvtLevelID"), text(sheet, "DutyaffiliationEmployeeID"),
                        text(sheet, "CpResourceID"), text(sheet, "BatchNo"), text(sheet, "Remark"), text(sheet, "ImagetoString"), text(sheet, "AutoID"),
                        request.get("strUserCode"), request.get("strCompID"), request.get("workTime"));
                writeKpis(server, id, sheet.get("QC_ChkItemList"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("AutoID", text(sheet, "AutoID"));
                row.put("QcSheetID", id);
                done.add(row);
            }
            return made(done);
        });
    }

    /** A lot's rows per route procedure (only the given procedure when one is chosen), with what is left to inspect there. */
    static List<Map<String, Object>> lotRows(ErpServer server, String where, String code, String work, String checkType, String qua) throws Exception {
        List<Map<String, Object>> rows = server.rows("SELECT b.BarCode, b.BarCode AS SourceSheetID, b.GoodsID, g.GdsName, b.BatNo, b.MkSheetID, b.MakingID,"
                + " r.WorkID, w.WorkName, w.CenterID, r.GroupID, r.GroupName, r.CrafID, r.DefProjectSheetID, b.Qua, b.UQua, b.UQua AS UnCpQua,"
                + " b.Qua - COALESCE((SELECT SUM(q.CpQua + q.InfQua + q.BadQua + q.RepairQua + q.ReworkQua) FROM QcSheet q WHERE q.ScanSheetID = b.BarCode"
                + " AND q.WorkID = r.WorkID AND q.CheckType = ?), 0) AS UnChkQua, '' AS MaterialCardNo, '' AS OnLineDevInfo, '' AS UsingProToolInfo"
                + " FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID JOIN QcRoute r ON r.MkSheetID = b.MkSheetID"
                + " JOIN WorkingProcedure w ON w.WorkID = r.WorkID WHERE " + where + " AND (? = '' OR r.WorkID = ?) ORDER BY b.BarCode, r.SNID",
                checkType, code, work, work);
        if (qua != null) {
            for (Map<String, Object> row : rows) {
                row.put("UnCpQua", qua);
                row.put("SheetType", "3");
            }
        }
        return rows;
    }

    /** 环检: a label or goods code to inspect, and the people who answer for its goods. */
    static void registerEnvironment(final ErpServer server) {
        server.on("PDA_Quality_Check_Environment_DoScan", request -> {
            String input = value(request.args(), "ScanInput").trim();
            List<Map<String, Object>> rows = server.rows("SELECT b.BarCode, b.GoodsID, g.GdsName, b.BatNo, b.Qua, g.Unit, 'BarCode' AS ResultFlag,"
                    + " p.QcProjectSheetID AS DefProjectSheetID, p.QcProjectCode AS DefProjectCode, p.QcProjectName AS DefProjectName"
                    + " FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID LEFT JOIN QcProject p ON p.SheetType = '5' WHERE b.BarCode = ?", input);
            if (rows.isEmpty()) {
                rows = server.rows("SELECT '' AS BarCode, g.GoodsID, g.GdsName, '' AS BatNo, 1 AS Qua, g.Unit, 'Goods' AS ResultFlag,"
                        + " p.QcProjectSheetID AS DefProjectSheetID, p.QcProjectCode AS DefProjectCode, p.QcProjectName AS DefProjectName"
                        + " FROM Goods g LEFT JOIN QcProject p ON p.SheetType = '5' WHERE g.GoodsID = ? OR g.GdsCode = ? OR g.GdsBarCode = ?", input, input, input);
            }
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("条码不存在: " + input);
            }
            for (Map<String, Object> row : rows) {
                String text = "物料:" + row.get("GdsName") + (row.get("BarCode").toString().isEmpty() ? "" : "<br/>标签:" + row.get("BarCode"))
                        + "<br/>批号:" + row.get("BatNo") + "<br/>数量:" + row.get("Qua") + row.get("Unit") + "<br/>方案:" + row.get("DefProjectName");
                row.put("SelContent", text);
                row.put("DisplayContent", text);
                row.put("ItemContent", text);
                row.put("allMessage", text.replace("<br/>", "\n"));
            }
            return ErpServer.Reply.table("", rows);
        });
        server.on("PDA_Quality_Check_Environment_GetDutyEmpList", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT Code AS ResID, Name AS ResName, 1 AS ResType FROM Employee ORDER BY Code")));
    }

    /** The SOAP QC methods of 品质管理 (QC_ScanInput and its pages). */
    static void registerSoap(final ErpServer server) {
        // "" when the scanned code can be inspected at the chosen procedure, else the tip to show
        server.onSoap("QC_AfterScanSheetID", request -> {
            String code = request.get("strScanSheetID").trim();
            String work = request.get("strMyWorkID");
            Map<String, Object> label = server.row("SELECT BarCode, MkSheetID FROM BarCode WHERE BarCode = ?", code);
            String tips = "";
            if (label == null && server.row("SELECT SheetID FROM QcReceipt WHERE SheetID = ?", code) == null) {
                tips = "条码不存在: " + code;
            } else if (label != null && !work.isEmpty() && !label.get("MkSheetID").toString().isEmpty()
                    && server.row("SELECT WorkID FROM QcRoute WHERE MkSheetID = ? AND WorkID = ?", label.get("MkSheetID"), work) == null) {
                tips = "该标签的工艺路线没有当前工序: " + work;
            }
            return soap(tips);
        });
        // the plan of the scanned lot's procedure, else of its receipt line, else the first plan of that kind
        server.onSoap("GetQcProjectDT", request -> {
            String code = request.get("strScanSheetID").trim();
            String work = request.get("strMyWorkID");
            Map<String, Object> source = server.row("SELECT r.DefProjectSheetID FROM BarCode b JOIN QcRoute r ON r.MkSheetID = b.MkSheetID"
                    + " WHERE b.BarCode = ? AND (? = '' OR r.WorkID = ?) ORDER BY r.SNID", code, work, work);
            if (source == null) {
                source = server.row("SELECT q.DefProjectSheetID FROM QcReceiptLabel l JOIN QcReceipt q ON q.SheetID = l.SheetID AND q.SNID = l.SNID"
                        + " WHERE l.BarCode = ?", code);
            }
            if (source == null) {
                source = server.row("SELECT MIN(QcProjectSheetID) AS DefProjectSheetID FROM QcProject WHERE SheetType = '2'");
            }
            Map<String, Object> plan = server.row("SELECT QcProjectSheetID AS DefProjectSheetID, QcProjectCode AS DefProjectCode,"
                    + " QcProjectName AS DefProjectName FROM QcProject WHERE QcProjectSheetID = ?", source.get("DefProjectSheetID"));
            return soap(plan == null ? new ArrayList<Object>() : Collections.singletonList(plan));
        });
        server.onSoap("GetQcProjectItemsDT", request -> soap(projectItems(server, request.get("strQcProjectSheetID"), request.get("strQcProjectItemID"))));
        server.onSoap("QC_AfterInputQua", request -> {
            try {
                checkSoapSheet(server, objContent(request), false);
                return soap("");
            } catch (ErpServer.Refused e) {
                return soap(e.getMessage());
            }
        });
        server.onSoap("QC_Upload", request -> {
            JsonObject sheet = objContent(request);
            checkSoapSheet(server, sheet, true);
            String id = nextSheetID(server);
            server.update("INSERT INTO QcSheet (QcSheetID, QcSheetType, CheckType, ScanSheetID, SourceSheetID, GoodsID, WorkID, QcProjectSheetID, CpQua, InfQua,"
                            + " BadQua, RepairQua, ReworkQua, NextWorkReturnQua, WBadQua, MBadQua, Weight, DVTAcceptQua, ReasonID, DVTLevelID, UserCode, CompID)"
                            + " VALUES (?, ?, ?, ?, ?, (SELECT GoodsID FROM BarCode WHERE BarCode = ?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    id, text(sheet, "SheetType"), text(sheet, "CheckType"), text(sheet, "ScanSheetID"), text(sheet, "ScanSheetID"), text(sheet, "ScanSheetID"),
                    text(sheet, "WorkID"), text(sheet, "QcProjectSheetID"), number(sheet, "CpQua"), number(sheet, "InfQua"), number(sheet, "BadQua"),
                    number(sheet, "RepairQua"), number(sheet, "ReworkQua"), number(sheet, "NextWorkReturnQua"), number(sheet, "WBadQua"),
                    number(sheet, "MBadQua"), number(sheet, "Weight"), number(sheet, "DVTAcceptQua"), text(sheet, "ReasonID"), text(sheet, "DvtLevelID"),
                    text(sheet, "UserCode"), text(sheet, "CompID"));
            JsonElement items = parsed(new JsonParser().parse(request.get("QueryParamts")).getAsJsonObject().get("SubObjContent"));
            writeKpis(server, id, items);
            return soap(id);
        });
    }

    static void registerReview(final ErpServer server) {
        // audit (or un-audit) a QC sheet; an audited sheet can no longer be deleted
        server.onSoap("QC_Check", request -> {
            String id = request.get("QCSheetID");
            if (server.update("UPDATE QcSheet SET IsChecked = ? WHERE QcSheetID = ?", "true".equalsIgnoreCase(request.get("isCheck")) ? "1" : "0", id) == 0) {
                throw new ErpServer.Refused("检验单不存在: " + id);
            }
            return soap(id);
        });
        server.onSoap("QC_Delete", request -> {
            String id = request.get("QCSheetID");
            Map<String, Object> sheet = server.row("SELECT IsChecked FROM QcSheet WHERE QcSheetID = ?", id);
            if (sheet == null) {
                throw new ErpServer.Refused("检验单不存在: " + id);
            }
            if ("1".equals(sheet.get("IsChecked"))) {
                throw new ErpServer.Refused("检验单已审核，不能删除: " + id);
            }
            server.update("DELETE FROM QcSheetKpi WHERE QcSheetID = ?", id);
            server.update("DELETE FROM QcSheet WHERE QcSheetID = ?", id);
            return soap(id);
        });
    }

    /** QC_AfterInputQua / QC_Upload's sheet: the counts keep the entry rules and stay within what is left to inspect. A reason is
     *  asked only of an uploaded row: the totals QC_AfterInputQua checks add up rows that each carry their own. */
    static void checkSoapSheet(ErpServer server, JsonObject sheet, boolean row) throws Exception {
        BigDecimal good = number(sheet, "CpQua");
        BigDecimal bad = number(sheet, "InfQua").add(number(sheet, "BadQua")).add(number(sheet, "RepairQua")).add(number(sheet, "ReworkQua"));
        if (good.add(bad).signum() == 0) {
            throw new ErpServer.Refused("请至少输入一个数量!");
        }
        checkCounts(good, bad, number(sheet, "DVTAcceptQua"), row ? text(sheet, "ReasonID") : null, text(sheet, "DvtLevelID"));
        Map<String, Object> left = server.row("SELECT b.Qua - COALESCE((SELECT SUM(CpQua + InfQua + BadQua + RepairQua + ReworkQua) FROM QcSheet"
                + " WHERE ScanSheetID = b.BarCode AND WorkID = ? AND CheckType = ?), 0) AS LeftQua FROM BarCode b WHERE b.BarCode = ?",
                text(sheet, "WorkID"), text(sheet, "CheckType"), text(sheet, "ScanSheetID"));
        if (left != null && good.add(bad).compareTo(new BigDecimal(left.get("LeftQua").toString())) > 0) {
            throw new ErpServer.Refused("检验数超过未检数" + left.get("LeftQua"));
        }
    }

    static JsonObject objContent(ErpServer.Request request) {
        return parsed(new JsonParser().parse(request.get("QueryParamts")).getAsJsonObject().get("ObjContent")).getAsJsonObject();
    }

    /** ObjContent / SubObjContent come as JSON or as the text of JSON. */
    static JsonElement parsed(JsonElement value) {
        return value != null && value.isJsonPrimitive() ? new JsonParser().parse(value.getAsString()) : value;
    }

    static String soap(Object info) {
        return ErpServer.soapResult(true, info);
    }

    static JsonObject firstArg(ErpServer.Request request) {
        JsonElement json = new JsonParser().parse(request.get("strArgs").isEmpty() ? "{}" : request.get("strArgs"));
        if (json.isJsonObject() && json.getAsJsonObject().has("T_Args")) {
            json = json.getAsJsonObject().get("T_Args");
        }
        if (json.isJsonArray()) {
            return json.getAsJsonArray().size() == 0 ? new JsonObject() : json.getAsJsonArray().get(0).getAsJsonObject();
        }
        return json.getAsJsonObject();
    }

    static String value(Map<String, String> args, String name) {
        String value = args.get(name);
        return value == null ? "" : value;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static BigDecimal number(JsonObject object, String name) {
        String value = text(object, name).trim();
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    static String json(Object value) {
        return new Gson().toJson(value);
    }
}
