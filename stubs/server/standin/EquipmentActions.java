/*
 * Stand-in server actions for equipment checks and resource states. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in equipment.sql. Spot check (SpotCheck_*, sheet type 10), upkeep (Upkeep_*, 11) and repair
 * (Maintain_*, 12) share one set of actions over their own plans; an upload writes the check record, takes the materials
 * used from stock and closes the repair request it answers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class EquipmentActions {

    static void register(final ErpServer server) {
        // SOAP Im_GetSheetInfo (the packing screen's 查找): a receipt sheet, else a label
        server.onSoap("Im_GetSheetInfo", request -> {
            Map<String, Object> sheet = server.row("SELECT r.SheetID, u.UnitName, COUNT(i.BarCode) AS N FROM Receipt r LEFT JOIN Unit u ON u.UnitID = r.UnitID"
                    + " LEFT JOIN ReceiptItem i ON i.SheetID = r.SheetID WHERE r.SheetID = ? GROUP BY r.SheetID, u.UnitName", request.get("strImSheetID"));
            if (sheet == null) {
                return labelInfo(server, request.get("strImSheetID"));
            }
            return ErpServer.soapResult(true, "入库单: " + sheet.get("SheetID") + "\n供应商: " + sheet.get("UnitName") + "\n标签数: " + sheet.get("N"));
        });
        String[][] kinds = {{"SpotCheck", "10"}, {"Upkeep", "11"}, {"Maintain", "12"}};
        for (String[] kind : kinds) {
            final String prefix = kind[0];
            final String type = kind[1];
            server.on(prefix + "_GetResTypeList", request -> resTypes(server));
            server.on(prefix + "_InputRes", request -> {
                Map<String, Object> res = resource(server, request.args());
                if ("12".equals(type)) {
                    // a repair's plan goes where the app reads every plan but a spot check's
                    res.put("MTPlanSheetID", res.get("WXPlanSheetID"));
                }
                String plan = (String) res.get("10".equals(type) ? "SIPlanSheetID" : "MTPlanSheetID");
                Map<String, Object> project = server.row("SELECT SheetID, ProjectName FROM ChkPlan WHERE SheetID = ?", plan);
                res.put("SheetID", project == null ? "" : project.get("SheetID"));
                res.put("ProjectName", project == null ? "" : project.get("ProjectName"));
                return ErpServer.Reply.ok("", Collections.singletonList(res));
            });
            server.on(prefix + "_GetChkProjectList", request -> ErpServer.Reply.ok("", plans(server, type)));
            server.on(prefix + "_GetChkProject", request -> {
                String sheetId = request.args().get("SheetID");
                if (server.row("SELECT SheetID FROM ChkPlan WHERE SheetID = ? AND SheetType = ?", sheetId, type) == null) {
                    throw new ErpServer.Refused("方案不存在: " + sheetId);
                }
                return ErpServer.Reply.ok("", server.rows("SELECT ItemID, ChkItemCode, ChkItemName, ChkKpiCode, ChkKpiName, LowerLimit,"
                        + " UpperLimit, StandValue, ChkValueFrom FROM ChkPlanItem WHERE SheetID = ? ORDER BY ItemID", sheetId));
            });
            server.on(prefix + "_Upload", request -> {
                // the uploading user is in the header row; the operation log reads it as a field
                JsonObject head = new JsonParser().parse(request.get("strArgs")).getAsJsonArray().get(0).getAsJsonObject();
                request.fields.put("strUserCode", text(head, "strUserCode"));
                return upload(server, type, request.get("strArgs"));
            });
        }
        server.on("Maintain_GetChkKpiList", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT ChkItemCode, ChkItemName, QC_KPI_Code, QC_KPI_Name FROM ChkKpi ORDER BY QC_KPI_Code")));
        // a material by goods ID, goods code, goods barcode or label, with the stock on hand
        server.on("Maintain_InputMaterials", request -> {
            String input = request.args().get("input");
            List<Map<String, Object>> rows = server.rows("SELECT g.GoodsID, g.GdsName, g.Unit, g.GdsStandard, g.Price,"
                    + " COALESCE((SELECT SUM(s.Qua) FROM Stock s WHERE s.GoodsID = g.GoodsID), 0) AS Qua FROM Goods g"
                    + " WHERE g.GoodsID = ? OR g.GdsCode = ? OR g.GdsBarCode = ? OR g.GoodsID = (SELECT b.GoodsID FROM BarCode b WHERE b.BarCode = ?)",
                    input, input, input, input);
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("物料不存在: " + input);
            }
            return ErpServer.Reply.ok("", rows);
        });
        server.on("PDA_BasicData_ProResStatus_GetResTypeList", request -> resTypes(server));
        server.on("PDA_BasicData_ProResStatus_InputRes", request -> {
            Map<String, Object> res = resource(server, request.args());
            return ErpServer.Reply.ok("", Collections.singletonList(res));
        });
        server.on("PDA_BasicData_ProResStatus_GetStatusList", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT Code, Name FROM ResStatus ORDER BY Code")));
        server.on("PDA_BasicData_ProResStatus_SetStatus", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> status = server.row("SELECT Code, Name FROM ResStatus WHERE Code = ?", args.get("Status"));
            if (status == null) {
                throw new ErpServer.Refused("状态不存在: " + args.get("Status"));
            }
            Map<String, Object> res = resource(server, args);
            server.update("UPDATE Resource SET Status = ? WHERE ResID = ?", status.get("Code"), res.get("ResID"));
            return ErpServer.Reply.ok(res.get("ResName") + " 状态已设置为: " + status.get("Name"), new ArrayList<Map<String, Object>>());
        });
        // the plan list of a sheet type (10 spot check, 11 upkeep, any other repair), as the plan picker asks for it
        server.on("GetMachinePlanList", request -> {
            String type = request.get("sheetType");
            List<Map<String, Object>> rows = plans(server, "10".equals(type) || "11".equals(type) ? type : "12");
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("无检验方案");
            }
            return ErpServer.Reply.ok("", rows);
        });
    }

    /** SOAP GetScanInfoMsg for a screen with no procedure (the send-out screen) or a label that is no report target: what the scanned label holds. */
    static String labelInfo(ErpServer server, String code) throws Exception {
        Map<String, Object> label = server.row("SELECT b.BarCode, g.GdsName, g.GdsStandard, g.Unit, b.BatNo, b.UQua FROM BarCode b"
                + " JOIN Goods g ON g.GoodsID = b.GoodsID WHERE b.BarCode = ?", code);
        String info = label == null ? "标签不存在: " + code : "标签: " + label.get("BarCode") + "\n物料: "
                + label.get("GdsName") + " " + label.get("GdsStandard") + "\n批号: " + label.get("BatNo") + "\n数量: " + label.get("UQua") + label.get("Unit");
        return ErpServer.soapResult(label != null, info);
    }

    private static ErpServer.Reply resTypes(ErpServer server) throws Exception {
        return ErpServer.Reply.ok("", server.rows("SELECT ID, Name FROM ResType ORDER BY ID"));
    }

    private static List<Map<String, Object>> plans(ErpServer server, String type) throws Exception {
        return server.rows("SELECT SheetID, ProjectName FROM ChkPlan WHERE SheetType = ? ORDER BY SheetID", type);
    }

    /** The resource of the given type and ID, or the refusal a person sees. */
    private static Map<String, Object> resource(ErpServer server, Map<String, String> args) throws Exception {
        if (args.get("ResType") == null || args.get("ResType").isEmpty()) {
            throw new ErpServer.Refused("请选择资源类型");
        }
        Map<String, Object> res = server.row("SELECT ResID, ResName, ResType, SIPlanSheetID, MTPlanSheetID, WXPlanSheetID FROM Resource"
                + " WHERE ResID = ? AND ResType = ?", args.get("ResID"), args.get("ResType"));
        if (res == null) {
            throw new ErpServer.Refused("资源不存在: " + args.get("ResID"));
        }
        return res;
    }

    /** strArgs [{strCompID,strUserCode,remark},[sheet, …]]: every sheet checked first, then written. */
    private static synchronized ErpServer.Reply upload(ErpServer server, String type, String strArgs) throws Exception {
        JsonArray args = new JsonParser().parse(strArgs).getAsJsonArray();
        String remark = text(args.get(0).getAsJsonObject(), "remark");
        JsonArray sheets = args.size() > 1 ? args.get(1).getAsJsonArray() : new JsonArray();
        if (sheets.size() == 0) {
            throw new ErpServer.Refused("无上传数据");
        }
        for (JsonElement element : sheets) {
            JsonObject sheet = element.getAsJsonObject();
            String resId = text(sheet, "ResourceID");
            if (server.row("SELECT ResID FROM Resource WHERE ResID = ?", resId) == null) {
                throw new ErpServer.Refused("资源不存在: " + resId);
            }
            String plan = text(sheet, "PlanSheetID");
            if (!plan.isEmpty() && server.row("SELECT SheetID FROM ChkPlan WHERE SheetID = ?", plan) == null) {
                throw new ErpServer.Refused("方案不存在: " + plan);
            }
            String apply = text(sheet, "ApplySheetID");
            if (!apply.isEmpty()) {
                Map<String, Object> request = server.row("SELECT State FROM RepairApply WHERE ApplySheetID = ? AND ResID = ?", apply, resId);
                if (request == null) {
                    throw new ErpServer.Refused("维修申请单不存在: " + apply);
                }
                if (!"0".equals(request.get("State"))) {
                    throw new ErpServer.Refused("维修申请单已完成: " + apply);
                }
            }
            for (JsonElement goods : array(sheet, "GoodsInfo")) {
                String goodsId = text(goods.getAsJsonObject(), "GoodsID");
                Map<String, Object> stock = server.row("SELECT COALESCE(SUM(Qua), 0) AS Qua FROM Stock WHERE GoodsID = ?", goodsId);
                if (number(goods.getAsJsonObject(), "Qua").compareTo(new BigDecimal((String) stock.get("Qua"))) > 0) {
                    throw new ErpServer.Refused("库存不足: " + goodsId + " 现有 " + stock.get("Qua"));
                }
            }
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement element : sheets) {
            JsonObject sheet = element.getAsJsonObject();
            String id = "CK" + String.format("%04d", Integer.parseInt((String) server.row("SELECT COUNT(*) + 1 AS N FROM CheckSheet").get("N")));
            ids.add(id);
            server.update("INSERT INTO CheckSheet (CheckSheetID, SheetType, ResType, ResID, PlanSheetID, ApplySheetID, Operator, Remark,"
                    + " UploadRemark, MakeTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", id, type, text(sheet, "ResourceType"),
                    text(sheet, "ResourceID"), text(sheet, "PlanSheetID"), text(sheet, "ApplySheetID"), text(sheet, "Operator"),
                    text(sheet, "Remark"), remark);
            for (JsonElement item : array(sheet, "ChkInfo")) {
                JsonObject info = item.getAsJsonObject();
                server.update("INSERT INTO CheckItem VALUES (?, ?, ?, ?, ?, ?)", id, text(info, "ChkItemID"), text(info, "ChkKpiID"),
                        text(info, "ChkValue"), text(info, "Result"), text(info, "ItemRemark"));
            }
            for (JsonElement goods : array(sheet, "GoodsInfo")) {
                JsonObject info = goods.getAsJsonObject();
                String goodsId = text(info, "GoodsID");
                BigDecimal left = number(info, "Qua");
                server.update("INSERT INTO CheckGoods VALUES (?, ?, ?, ?)", id, goodsId, left, number(info, "Price"));
                for (Map<String, Object> stock : server.rows("SELECT BaseID, BatNo, Qua FROM Stock WHERE GoodsID = ? AND Qua > 0 ORDER BY BaseID, BatNo", goodsId)) {
                    BigDecimal take = left.min(new BigDecimal((String) stock.get("Qua")));
                    SheetActions.Stocks.put(server, id, goodsId, (String) stock.get("BaseID"), (String) stock.get("BatNo"), take.negate());
                    left = left.subtract(take);
                }
            }
            if (!text(sheet, "ApplySheetID").isEmpty()) {
                server.update("UPDATE RepairApply SET State = '1', CheckSheetID = ? WHERE ApplySheetID = ?", id, text(sheet, "ApplySheetID"));
                // the request's message leaves the repair list of the messages screen
                server.update("UPDATE Messages SET State = '1' WHERE EventID = 'Sys18031401' AND RelationSheetID = ?", text(sheet, "ApplySheetID"));
            }
        }
        return ErpServer.Reply.ok("上传成功: " + String.join(",", ids), new ArrayList<Map<String, Object>>());
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BigDecimal number(JsonObject object, String name) throws ErpServer.Refused {
        String value = text(object, name).trim();
        try {
            return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new ErpServer.Refused("数量不正确: " + value);
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }
}
