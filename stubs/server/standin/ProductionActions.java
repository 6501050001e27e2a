/*
 * Stand-in server actions for production and shipping: material feeding (投料), a label's remaining
 * quantity (余量修改), moving material between labels (物料转移) and outsourcing send-out (外协).
 * Part of the stand-in ERP/MES web service (see ErpServer); their tables and seed rows are in production.sql.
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

/**
 * Wires three groups of requests: feeding, label quantities and outsourcing send-out. Feeding
 * scans resolve a product label to its order's task at the chosen place through product().
 * material() then accepts a label only if its goods are in that order's bill of materials, it is
 * not yet fed into the product and the bill still needs some. Each upload (feeding, material move,
 * send-out) validates every line against running totals in memory before writing anything. It then
 * writes all rows under one sheet number from sheetNo(), which shares the ProductionSheetNo
 * sequence across the FI, YL, NL and WX prefixes.
 */
class ProductionActions {

    static void register(final ErpServer server) {
        feeding(server);
        labels(server);
        outsourcing(server);
    }

    /** 投料: work places, the product being made at a place, its materials, and the feeding upload. */
    private static void feeding(final ErpServer server) {
        server.on("PDA_ProcessFlow_FeesIn_GetPlaceList", request -> ErpServer.Reply.tables("", one("T_WorkPlace",
                server.rows("SELECT PlaceID, PlaceName FROM WorkPlace ORDER BY PlaceID"))));
        // the product's label gives its making order and the order's task at the chosen work place
        server.on("PDA_ProcessFlow_FeesIn_ScanGds", request -> {
            Map<String, String> args = request.args();
            if (blank(args.get("PlaceID"))) {
                throw new ErpServer.Refused("请先选择工位");
            }
            return ErpServer.Reply.tables("", one("T_Args", Collections.singletonList(product(server, args.get("ScanInput"), args.get("PlaceID")))));
        });
        server.on("PDA_ProcessFlow_FeesIn_ScanMaterial", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> product = product(server, args.get("GdsBarCode"), args.get("PlaceID"));
            Map<String, Object> material = material(server, product, args.get("ScanInput"));
            if (number(material.get("LabelLeft")).signum() <= 0) {
                throw new ErpServer.Refused("标签余量为0: " + material.get("MaterialBarCode"));
            }
            // the label's remaining, at most what the order still needs of that material, is offered to feed
            material.put("UQua", number(material.get("LabelLeft")).min(number(material.get("BomLeft"))).stripTrailingZeros().toPlainString());
            material.put("Flag", "BarCode");
            material.put("DisplayContent", "物料:" + material.get("MaterialName") + "(" + material.get("MaterialID") + ")<br/>标签:"
                    + material.get("MaterialBarCode") + " 批号:" + material.get("MaterialSerialNo") + "<br/>余量:<font color='red'>"
                    + material.get("LabelLeft") + "</font>" + material.get("MaterialUnit") + " 工单未投:" + material.get("BomLeft"));
            material.put("ListIExtendContent", "产品:" + product.get("GdsBarCode") + " 工单:" + product.get("MkSheetID"));
            return ErpServer.Reply.tables("", one("T_Materials", Collections.singletonList(material)));
        });
        // every item is checked before any is written: material of the order, fed once per product, not above the label's remaining
        server.on("PDA_ProcessFlow_FeesIn_Upload", request -> {
            List<Object[]> feeds = new ArrayList<>();
            Map<String, BigDecimal> used = new HashMap<>();
            for (JsonElement sheet : table(request.get("strArgs"), "T_Args")) {
                JsonObject head = sheet.getAsJsonObject();
                for (JsonElement line : head.has("T_FeesIn") ? head.getAsJsonArray("T_FeesIn") : new JsonArray()) {
                    JsonObject item = line.getAsJsonObject();
                    Map<String, Object> product = product(server, text(head, "GdsBarCode"), text(item, "PlaceID"));
                    Map<String, Object> material = material(server, product, text(item, "MaterialBarCode"));
                    BigDecimal qua = quantity(text(item, "FeesInQua"));
                    if (used.put(product.get("GdsBarCode") + "|" + material.get("MaterialBarCode"), qua) != null) {
                        throw new ErpServer.Refused("该物料已投入此产品: " + material.get("MaterialBarCode"));
                    }
                    String bom = product.get("MkSheetID") + "/" + material.get("MaterialID");
                    BigDecimal left = number(material.get("LabelLeft")).subtract(used.getOrDefault(text(item, "MaterialBarCode"), BigDecimal.ZERO));
                    BigDecimal need = number(material.get("BomLeft")).subtract(used.getOrDefault(bom, BigDecimal.ZERO));
                    if (qua.compareTo(left) > 0) {
                        throw new ErpServer.Refused("投料数量超过标签余量: " + material.get("MaterialBarCode") + " 余量" + left.stripTrailingZeros().toPlainString());
                    }
                    if (qua.compareTo(need) > 0) {
                        throw new ErpServer.Refused("投料数量超过工单未投数量: " + material.get("MaterialName") + " 未投" + need.stripTrailingZeros().toPlainString());
                    }
                    used.put(text(item, "MaterialBarCode"), used.getOrDefault(text(item, "MaterialBarCode"), BigDecimal.ZERO).add(qua));
                    used.put(bom, used.getOrDefault(bom, BigDecimal.ZERO).add(qua));
                    feeds.add(new Object[]{product.get("MkSheetID"), product.get("TaskID"), product.get("GdsBarCode"), product.get("GoodsID"),
                            product.get("WorkID"), product.get("PlaceID"), material.get("MaterialBarCode"), material.get("MaterialID"), qua,
                            text(item, "ItemRemark"), text(head, "UserCode")});
                }
            }
            if (feeds.isEmpty()) {
                throw new ErpServer.Refused("无投料明细");
            }
            String sheetId = sheetNo(server, "FI");
            // the operation log reads the user from strUserCode (strArgs rows here nest the item list)
            request.fields.put("strUserCode", (String) feeds.get(0)[10]);
            for (Object[] feed : feeds) {
                server.update("INSERT INTO FeesIn (FeesSheetID, MkSheetID, TaskID, GdsBarCode, GoodsID, WorkID, PlaceID, MaterialBarCode, MaterialID,"
                        + " FeesInQua, ItemRemark, UserCode, FeesTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", prepend(sheetId, feed));
                server.update("UPDATE BarCode SET UQua = UQua - ? WHERE BarCode = ?", feed[8], feed[6]);
                server.update("UPDATE MkBom SET FedQua = FedQua + ? WHERE MkSheetID = ? AND MaterialID = ?", feed[8], feed[0], feed[7]);
            }
            return ErpServer.Reply.tables("投料单:" + sheetId, one("T_Return", server.rows("SELECT ? AS PrintSheetID", sheetId)));
        });
    }

    /** The making order's task for a product label at the given place. */
    private static Map<String, Object> product(ErpServer server, String code, String placeId) throws Exception {
        Map<String, Object> label = server.row("SELECT b.BarCode, b.GoodsID, g.GdsName, b.MkSheetID, m.State FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID"
                + " JOIN MkSheet m ON m.MkSheetID = b.MkSheetID AND m.GoodsID = b.GoodsID WHERE b.BarCode = ?", code);
        if (label == null) {
            throw new ErpServer.Refused("产品标签不存在或无生产工单: " + code);
        }
        if (!"0".equals(label.get("State"))) {
            throw new ErpServer.Refused("生产工单已结案: " + label.get("MkSheetID"));
        }
        Map<String, Object> task = server.row("SELECT t.MkSheetID, t.TaskID, b.BarCode AS GdsBarCode, b.GoodsID, g.GdsName, t.WorkID, w.WorkName,"
                + " t.PlaceID, p.PlaceName FROM MkTask t JOIN BarCode b ON b.MkSheetID = t.MkSheetID JOIN Goods g ON g.GoodsID = b.GoodsID"
                + " JOIN WorkPlace p ON p.PlaceID = t.PlaceID LEFT JOIN WorkingProcedure w ON w.WorkID = t.WorkID"
                + " WHERE b.BarCode = ? AND t.PlaceID = ?", code, placeId);
        if (task == null) {
            throw new ErpServer.Refused("该产品在此工位没有投料任务: " + code);
        }
        task.put("TitleContent", task.get("GdsName") + " " + code + "<br/>工单:" + task.get("MkSheetID") + " 工序:" + task.get("WorkName"));
        return task;
    }

    /** A material label that belongs to the product's bill of materials and is not yet fed into that product. */
    private static Map<String, Object> material(ErpServer server, Map<String, Object> product, String barCode) throws Exception {
        Map<String, Object> material = server.row("SELECT b.BarCode AS MaterialBarCode, b.GoodsID AS MaterialID, g.GdsName AS MaterialName,"
                + " g.Unit AS MaterialUnit, g.GdsStandard AS MaterialStandard, b.BatNo AS MaterialSerialNo, b.UQua AS LabelLeft FROM BarCode b"
                + " JOIN Goods g ON g.GoodsID = b.GoodsID WHERE b.BarCode = ?", barCode);
        if (material == null) {
            throw new ErpServer.Refused("物料标签不存在: " + barCode);
        }
        Map<String, Object> bom = server.row("SELECT Qua - FedQua AS BomLeft FROM MkBom WHERE MkSheetID = ? AND MaterialID = ?",
                product.get("MkSheetID"), material.get("MaterialID"));
        if (bom == null) {
            throw new ErpServer.Refused("该物料不在工单" + product.get("MkSheetID") + "的用料清单中: " + material.get("MaterialName"));
        }
        Map<String, Object> fed = server.row("SELECT FeesSheetID FROM FeesIn WHERE GdsBarCode = ? AND MaterialBarCode = ?", product.get("GdsBarCode"), barCode);
        if (fed != null) {
            throw new ErpServer.Refused("该物料已投入此产品: " + barCode + " (" + fed.get("FeesSheetID") + ")");
        }
        if (number(bom.get("BomLeft")).signum() <= 0) {
            throw new ErpServer.Refused("工单" + product.get("MkSheetID") + "的" + material.get("MaterialName") + "已投足");
        }
        material.putAll(bom);
        material.putAll(product);
        material.remove("TitleContent");
        return material;
    }

    /** 余量修改 and 物料转移: a label's remaining quantity, changed directly or moved between labels. */
    private static void labels(final ErpServer server) {
        ErpServer.Action scan = request -> ErpServer.Reply.ok("", Collections.singletonList(label(server, request.get("strScanSheetID"))));
        server.on("ModifyBarCodeUQua_ScanBarCode", scan);
        server.on("MoveMaterial_ScanBarCode", scan);
        server.on("ModifyBarCodeUQua_ModifyUQua", request -> {
            Map<String, Object> label = label(server, request.get("strBarCode"));
            BigDecimal qua = number(request.get("dNewUQua").trim());
            if (qua.signum() < 0) {
                throw new ErpServer.Refused("余量不能小于0");
            }
            if (qua.compareTo(number(label.get("Qua"))) > 0) {
                throw new ErpServer.Refused("余量不能大于标签数量" + label.get("Qua"));
            }
            String sheetId = sheetNo(server, "YL");
            server.update("INSERT INTO LabelQuaChange (ChangeSheetID, BarCode, OldUQua, NewUQua, UserCode, ChangeTime) VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
                    sheetId, label.get("BarCode"), number(label.get("UnCpQua")), qua, request.get("strUserCode"));
            server.update("UPDATE BarCode SET UQua = ? WHERE BarCode = ?", qua, label.get("BarCode"));
            return ErpServer.Reply.ok(label.get("BarCode") + " 余量 " + label.get("UnCpQua") + " → " + qua.stripTrailingZeros().toPlainString(),
                    server.rows("SELECT ? AS PrintSheetID", sheetId));
        });
        // each line pours MoveQua from the source label into the target label of the same goods
        server.on("MoveMaterial_UploadByEnt", request -> {
            JsonElement list = blank(request.get("objList")) ? new JsonArray() : new JsonParser().parse(request.get("objList"));
            if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new ErpServer.Refused("无转移明细");
            }
            Map<String, BigDecimal> left = new HashMap<>();
            Map<String, Map<String, Object>> labels = new HashMap<>();
            for (JsonElement line : list.getAsJsonArray()) {
                JsonObject item = line.getAsJsonObject();
                String src = text(item, "SrcBarCode");
                String dst = text(item, "DstBarCode");
                if (blank(src) || blank(dst)) {
                    throw new ErpServer.Refused("来源或目标标签为空");
                }
                if (src.equals(dst)) {
                    throw new ErpServer.Refused("来源与目标是同一标签: " + src);
                }
                for (String code : new String[]{src, dst}) {
                    if (!labels.containsKey(code)) {
                        labels.put(code, label(server, code));
                        left.put(code, number(labels.get(code).get("UnCpQua")));
                    }
                }
                if (!labels.get(src).get("GoodsID").equals(labels.get(dst).get("GoodsID"))) {
                    throw new ErpServer.Refused("来源与目标不是同一物料: " + src + " → " + dst);
                }
                BigDecimal qua = quantity(text(item, "MoveQua"));
                if (qua.compareTo(left.get(src)) > 0) {
                    throw new ErpServer.Refused("转移数量超过来源余量: " + src + " 余量" + left.get(src).stripTrailingZeros().toPlainString());
                }
                if (left.get(dst).add(qua).compareTo(number(labels.get(dst).get("Qua"))) > 0) {
                    throw new ErpServer.Refused("转移后目标余量超过标签数量: " + dst);
                }
                left.put(src, left.get(src).subtract(qua));
                left.put(dst, left.get(dst).add(qua));
            }
            String sheetId = sheetNo(server, "NL");
            for (JsonElement line : list.getAsJsonArray()) {
                JsonObject item = line.getAsJsonObject();
                server.update("INSERT INTO MaterialMove (MoveSheetID, SrcBarCode, DstBarCode, MoveQua, UserCode, WorkTime) VALUES (?, ?, ?, ?, ?, ?)",
                        sheetId, text(item, "SrcBarCode"), text(item, "DstBarCode"), quantity(text(item, "MoveQua")), request.get("strUserCode"), request.get("strWorkTime"));
            }
            for (Map.Entry<String, BigDecimal> label : left.entrySet()) {
                server.update("UPDATE BarCode SET UQua = ? WHERE BarCode = ?", label.getValue(), label.getKey());
            }
            return ErpServer.Reply.ok("转移成功! 单号:" + sheetId, server.rows("SELECT ? AS PrintSheetID", sheetId));
        });
    }

    private static Map<String, Object> label(ErpServer server, String code) throws Exception {
        Map<String, Object> label = server.row("SELECT b.BarCode, b.MkSheetID, b.Qua, b.UQua AS UnCpQua, b.BatNo, b.GoodsID, g.GdsName"
                + " FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID WHERE b.BarCode = ?", code);
        if (label == null) {
            throw new ErpServer.Refused("标签不存在: " + code);
        }
        return label;
    }

    /** 外协: the outsourced processes, the suppliers, a label against the outsourcing plan, and the send-out upload. */
    private static void outsourcing(final ErpServer server) {
        server.on("PDA_OSP_SendOut_GetWorkList", request -> ErpServer.Reply.tables("", one("T_Data", server.rows(
                "SELECT WorkID AS ResourceID, WorkName AS ResourceName FROM WorkingProcedure WHERE WorkID LIKE ? OR WorkName LIKE ? ORDER BY WorkID",
                "%" + request.args().get("ScanInput") + "%", "%" + request.args().get("ScanInput") + "%"))));
        server.on("PDA_OSP_SendOut_GetSupplierList", request -> ErpServer.Reply.tables("", one("T_Data", server.rows(
                "SELECT UnitID AS ResourceID, UnitName AS ResourceName FROM Unit WHERE UnitType = 'S' AND (UnitID LIKE ? OR UnitName LIKE ?) ORDER BY UnitID",
                "%" + request.args().get("ScanInput") + "%", "%" + request.args().get("ScanInput") + "%"))));
        // a process code switches the process; a label gives one line per open plan line of its order for that process and supplier
        server.on("PDA_OSP_SendOut_DoScan", request -> {
            Map<String, String> args = request.args();
            String code = args.get("ScanInput").trim();
            List<Map<String, Object>> work = server.rows("SELECT WorkID, WorkName FROM WorkingProcedure WHERE WorkID = ?", code);
            if (!work.isEmpty()) {
                return ErpServer.Reply.tables("Action[AddWork]", one("T_Data", work));
            }
            Map<String, Object> label = server.row("SELECT BarCode, MkSheetID, UQua FROM BarCode WHERE BarCode = ?", code);
            if (label == null) {
                throw new ErpServer.Refused("标签不存在: " + code);
            }
            if (blank(args.get("WorkID"))) {
                throw new ErpServer.Refused("请先选择工序");
            }
            if (blank(args.get("SupplierID"))) {
                throw new ErpServer.Refused("请先选择供应商");
            }
            Map<String, Object> sent = server.row("SELECT SendSheetID FROM OspSendOut WHERE BarCode = ? AND WorkID = ?", code, args.get("WorkID"));
            if (sent != null) {
                throw new ErpServer.Refused("该标签此工序已外协发出: " + sent.get("SendSheetID"));
            }
            List<Map<String, Object>> lines = server.rows("SELECT b.BarCode, b.GoodsID, g.GdsName, g.Unit, b.BatNo, g.GdsStandard, p.PlItemID,"
                    + " LEAST(b.UQua, p.Qua - p.SentQua) AS Qua, w.WorkName, u.UnitName AS SupplierName, p.Qua - p.SentQua AS PlanLeft"
                    + " FROM OspPlan p JOIN BarCode b ON b.MkSheetID = p.MkSheetID JOIN Goods g ON g.GoodsID = b.GoodsID"
                    + " JOIN WorkingProcedure w ON w.WorkID = p.WorkID JOIN Unit u ON u.UnitID = p.SupplierID"
                    + " WHERE b.BarCode = ? AND p.WorkID = ? AND p.SupplierID = ? AND p.Qua > p.SentQua ORDER BY p.PlItemID",
                    code, args.get("WorkID"), args.get("SupplierID"));
            if (lines.isEmpty()) {
                throw new ErpServer.Refused("没有该标签此工序、此供应商未发完的外协计划: " + code);
            }
            for (Map<String, Object> line : lines) {
                String goods = line.get("GdsName") + "(" + line.get("GoodsID") + ") " + line.get("GdsStandard");
                line.put("ScanResultContent", goods + "<br/>标签:" + code + " 批号:" + line.get("BatNo") + "<br/>工序:" + line.get("WorkName")
                        + " 供应商:" + line.get("SupplierName"));
                line.put("SelListItemContent", "计划" + line.get("PlItemID") + " " + goods + " 未发" + line.get("PlanLeft") + line.get("Unit"));
                line.put("ItemContent", goods + "<br/>标签:" + code + " 批号:" + line.get("BatNo") + " 工序:" + line.get("WorkName"));
                line.put("GroupContent", goods + " " + line.get("WorkName"));
                line.put("ItemEditContent", goods + "<br/>标签:" + code + " 计划未发:" + line.get("PlanLeft"));
            }
            return ErpServer.Reply.tables("", one("T_Data", lines));
        });
        server.on("PDA_OSP_SendOut_Upload", request -> {
            JsonArray head = table(request.get("strArgs"), "T_Args");
            JsonArray items = table(request.get("strArgs"), "T_Items");
            if (items.size() == 0) {
                throw new ErpServer.Refused("无外协发出明细");
            }
            Map<String, BigDecimal> planLeft = new HashMap<>();
            for (JsonElement line : items) {
                JsonObject item = line.getAsJsonObject();
                Map<String, Object> plan = server.row("SELECT p.Qua - p.SentQua AS PlanLeft FROM OspPlan p JOIN BarCode b ON b.MkSheetID = p.MkSheetID"
                        + " WHERE p.PlItemID = ? AND b.BarCode = ? AND p.WorkID = ? AND p.SupplierID = ?",
                        text(item, "PlItemID"), text(item, "BarCode"), text(item, "WorkID"), text(item, "SupplierID"));
                if (plan == null) {
                    throw new ErpServer.Refused("外协计划与标签、工序或供应商不符: " + text(item, "BarCode"));
                }
                if (server.row("SELECT SendSheetID FROM OspSendOut WHERE BarCode = ? AND WorkID = ?", text(item, "BarCode"), text(item, "WorkID")) != null) {
                    throw new ErpServer.Refused("该标签此工序已外协发出: " + text(item, "BarCode"));
                }
                BigDecimal left = planLeft.containsKey(text(item, "PlItemID")) ? planLeft.get(text(item, "PlItemID")) : number(plan.get("PlanLeft"));
                BigDecimal qua = quantity(text(item, "Qua"));
                if (qua.compareTo(left) > 0) {
                    throw new ErpServer.Refused("发出数量超过外协计划未发数量: " + text(item, "BarCode") + " 未发" + left.stripTrailingZeros().toPlainString());
                }
                planLeft.put(text(item, "PlItemID"), left.subtract(qua));
            }
            String sheetId = sheetNo(server, "WX");
            JsonObject args = head.size() > 0 ? head.get(0).getAsJsonObject() : new JsonObject();
            // the operation log reads the user from strUserCode (strArgs rows here nest other values)
            request.fields.put("strUserCode", text(args, "UserCode"));
            for (JsonElement line : items) {
                JsonObject item = line.getAsJsonObject();
                server.update("INSERT INTO OspSendOut (SendSheetID, PlItemID, BarCode, GoodsID, BatNo, WorkID, SupplierID, Qua, Remark, SheetRemark, UserCode, SendTime)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", sheetId, text(item, "PlItemID"), text(item, "BarCode"),
                        text(item, "GoodsID"), text(item, "BatNo"), text(item, "WorkID"), text(item, "SupplierID"), quantity(text(item, "Qua")),
                        text(item, "Remark"), text(args, "Remark"), text(args, "UserCode"));
                server.update("UPDATE OspPlan SET SentQua = SentQua + ? WHERE PlItemID = ?", quantity(text(item, "Qua")), text(item, "PlItemID"));
            }
            return ErpServer.Reply.tables("外协发出单:" + sheetId, one("T_Data", server.rows("SELECT ? AS PrintSheetID", sheetId)));
        });
    }

    private static Map<String, List<Map<String, Object>>> one(String name, List<Map<String, Object>> rows) {
        Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        tables.put(name, rows);
        return tables;
    }

    /** The named array of strArgs {"<name>":[…],…}. */
    private static JsonArray table(String json, String name) {
        JsonElement root = blank(json) ? new JsonObject() : new JsonParser().parse(json);
        if (root.isJsonObject() && root.getAsJsonObject().get(name) != null) {
            JsonElement table = root.getAsJsonObject().get(name);
            // a table may come as the text of a JSON array
            return table.isJsonPrimitive() ? new JsonParser().parse(table.getAsString()).getAsJsonArray() : table.getAsJsonArray();
        }
        return new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : new Gson().toJson(value);
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static BigDecimal number(Object text) throws ErpServer.Refused {
        try {
            return new BigDecimal(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            throw new ErpServer.Refused("数量格式错误: " + text);
        }
    }

    /** A quantity sent with an upload: a number above 0. */
    private static BigDecimal quantity(String text) throws ErpServer.Refused {
        BigDecimal qua = number(text);
        if (qua.signum() <= 0) {
            throw new ErpServer.Refused("数量必须大于0: " + text);
        }
        return qua;
    }

    /** The next sheet number of this area, e.g. FI20261216-0001. */
    private static String sheetNo(ErpServer server, String prefix) throws Exception {
        Map<String, Object> next = server.row("SELECT FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd') AS D, NEXT VALUE FOR ProductionSheetNo AS N");
        return prefix + next.get("D") + "-" + String.format("%04d", Integer.parseInt((String) next.get("N")));
    }

    private static Object[] prepend(Object first, Object[] rest) {
        Object[] all = new Object[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }
}
