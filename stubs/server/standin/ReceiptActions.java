/*
 * Stand-in server actions for receipts, deliveries and stock counts: the general goods/label/location scan
 * (Inv_SendBarCode), suppliers (GetUnitID), purchase receipts with or without an order (Io_SendSheetID,
 * Io_SendBarCode, Im_Upload), stock counts by location (Inv_Upload) and the RFID small-item count
 * (DoAction PDA_Base_inventory_Rfid_*). Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in receipt.sql.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ReceiptActions {

    private static final String GOODS = "g.GoodsID, g.GdsName, g.GdsCode, g.Unit, g.PUnit, g.Ref";

    static void register(final ErpServer server) {
        // a location code switches the location; a label or a goods barcode/code gives the goods to pick from
        server.on("Inv_SendBarCode", request -> {
            String code = request.get("strBarCode").trim();
            Map<String, Object> base = server.row("SELECT b.BaseID, b.BaseName, r.RegionID, r.RegionName FROM Base b"
                    + " JOIN Region r ON r.RegionID = b.RegionID WHERE b.BaseID = ? OR b.BaseCode = ?", code, code);
            if (base != null) {
                return ErpServer.Reply.ok("Action[ChangeLot]", Collections.singletonList(base));
            }
            return ErpServer.Reply.ok("", scan(server, code));
        });
        server.on("GetUnitID", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT UnitID, UnitName FROM Unit WHERE UnitType = 'S' ORDER BY UnitID")));

        // purchase order: its open lines (what is left to receive), or the open orders that match a partial number
        server.on("Io_SendSheetID", request -> {
            String id = request.get("strImSheetID").trim();
            Map<String, Object> order = server.row("SELECT o.SheetID, o.State, o.SheetDate, o.UnitID, u.UnitName FROM PurOrder o"
                    + " LEFT JOIN Unit u ON u.UnitID = o.UnitID WHERE o.SheetID = ?", id);
            if (order == null) {
                List<Map<String, Object>> found = server.rows("SELECT o.SheetID, u.UnitName AS GdsName, o.SheetDate FROM PurOrder o"
                        + " LEFT JOIN Unit u ON u.UnitID = o.UnitID WHERE o.State = '0' AND o.SheetID LIKE ? ORDER BY o.SheetID", "%" + id + "%");
                if (found.isEmpty()) {
                    throw new ErpServer.Refused("采购单不存在: " + id);
                }
                return ErpServer.Reply.ok("SearchSheetVisi", found);
            }
            if (!"0".equals(order.get("State"))) {
                throw new ErpServer.Refused("采购单已完成: " + id);
            }
            return ErpServer.Reply.ok(id + ":" + order.get("UnitName") + ":" + order.get("SheetDate") + ":" + order.get("UnitID"), server.rows(
                    "SELECT i.SheetID, i.SNID, " + GOODS + ", g.GdsBarCode, i.BaseID, i.Qua - i.RecQua AS Qua, i.Remark1 FROM PurOrderItem i"
                    + " JOIN Goods g ON g.GoodsID = i.GoodsID WHERE i.SheetID = ? AND i.Qua > i.RecQua ORDER BY i.SNID", id));
        });
        // a scan against an order: the order lines of the scanned goods; a label already in stock is refused
        server.on("Io_SendBarCode", request -> {
            String id = request.get("strImSheetID");
            String code = request.get("strBarCode").trim();
            Map<String, Object> order = server.row("SELECT State FROM PurOrder WHERE SheetID = ?", id);
            if (order == null || !"0".equals(order.get("State"))) {
                throw new ErpServer.Refused("请先输入未完成的采购单号");
            }
            if (server.row("SELECT BarCode FROM BarCode WHERE BarCode = ? AND State = '0'", code) != null) {
                throw new ErpServer.Refused("条码已入库: " + code);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : scan(server, code)) {
                for (Map<String, Object> line : server.rows("SELECT SheetID, SNID, BaseID FROM PurOrderItem WHERE SheetID = ? AND GoodsID = ?"
                        + " AND Qua > RecQua ORDER BY SNID", id, goods.get("GoodsID"))) {
                    Map<String, Object> row = new LinkedHashMap<>(goods);
                    row.putAll(line);
                    row.put("ScanBarCode", code);
                    rows.add(row);
                }
            }
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("该单据没有该商品: " + code);
            }
            return ErpServer.Reply.ok("", rows);
        });
        server.on("Im_Upload", request -> receive(server, request));
        server.on("Inv_Upload", request -> count(server, request));

        // RFID count: the location, the count sheet, the tags read, the counted tags in batches
        server.on("PDA_Base_inventory_Rfid_GetRegion", request -> {
            String code = request.args().get("ScanInput");
            Map<String, Object> base = server.row("SELECT b.BaseID, b.BaseName, r.RegionID, r.RegionName FROM Base b"
                    + " JOIN Region r ON r.RegionID = b.RegionID WHERE b.BaseID = ? OR b.BaseCode = ?", code, code);
            if (base == null) {
                throw new ErpServer.Refused("储位不存在: " + code);
            }
            return ErpServer.Reply.table("", Collections.singletonList(base));
        });
        server.on("PDA_Base_inventory_Rfid_GetOrder", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> sheet = countSheet(server, args.get("ScanInput"), args.get("BaseID"));
            return ErpServer.Reply.table("", server.rows("SELECT l.SheetID, l.SNID, " + GOODS + ", g.GdsBarCode,"
                    + " COALESCE((SELECT SUM(s.Qua) FROM Stock s WHERE s.GoodsID = l.GoodsID AND s.BaseID = ?), 0) AS Qua"
                    + " FROM RfidCountLine l JOIN Goods g ON g.GoodsID = l.GoodsID WHERE l.SheetID = ? ORDER BY l.SNID",
                    sheet.get("BaseID"), sheet.get("SheetID")));
        });
        server.on("PDA_Base_inventory_Rfid_DoScan", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> sheet = countSheet(server, args.get("SheetID"), args.get("BaseID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> unknown = new ArrayList<>();
            for (String code : args.get("ScanInput").split(",")) {
                Map<String, Object> row = server.row("SELECT l.SheetID, l.SNID, g.GoodsID, g.GdsName, g.Unit, b.UQua AS Qua, b.BarCode AS GdsBarCode,"
                        + " b.BatNo, g.GdsStandard, '原储位: ' || COALESCE(s.BaseName, '无') AS ItemExtContent FROM BarCode b"
                        + " JOIN Goods g ON g.GoodsID = b.GoodsID JOIN RfidCountLine l ON l.SheetID = ? AND l.GoodsID = b.GoodsID"
                        + " LEFT JOIN Base s ON s.BaseID = b.BaseID WHERE b.BarCode = ? OR b.BarCode = (SELECT BarCode FROM RfidTag WHERE EPC = ?)",
                        sheet.get("SheetID"), code.trim(), code.trim());
                if (row == null) {
                    unknown.add(code.trim());
                } else {
                    rows.add(row);
                }
            }
            String msg = "读到" + rows.size() + "个标签" + (unknown.isEmpty() ? "" : "，未登记或不在盘点单中: " + String.join(",", unknown));
            if (rows.isEmpty()) {
                throw new ErpServer.Refused(msg);
            }
            return ErpServer.Reply.table(msg, rows);
        });
        server.on("PDA_Base_inventory_Rfid_Upload", request -> rfidUpload(server, request));
    }

    /** The goods a code names: a label (its goods, batch and quantity), else goods by barcode or code. */
    private static List<Map<String, Object>> scan(ErpServer server, String code) throws Exception {
        List<Map<String, Object>> rows = server.rows("SELECT " + GOODS + ", b.UQua AS Qua, 'BarCode' AS ResultFlag, b.BatNo AS SerialNo,"
                + " b.BarCode AS GdsBarCode, '' AS PQua, '' AS MQua FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID WHERE b.BarCode = ?", code);
        if (rows.isEmpty()) {
            rows = server.rows("SELECT " + GOODS + ", CASE WHEN g.PUnit <> '' AND g.Ref > 1 THEN '0' ELSE '1' END AS Qua,"
                    + " CASE WHEN g.PUnit <> '' AND g.Ref > 1 THEN 'GoodsUnitsSet' ELSE 'Goods' END AS ResultFlag, '' AS SerialNo,"
                    + " g.GdsBarCode, '' AS PQua, '' AS MQua FROM Goods g WHERE g.GdsBarCode = ? OR g.GdsCode = ? OR g.GoodsID = ? ORDER BY g.GoodsID",
                    code, code, code);
        }
        if (rows.isEmpty()) {
            throw new ErpServer.Refused("条码不存在: " + code);
        }
        return rows;
    }

    /** Im_Upload: receives goods at their locations, against order lines or (without an order) from the chosen supplier. */
    private static ErpServer.Reply receive(ErpServer server, ErpServer.Request request) throws Exception {
        List<Map<String, String>> items = table(request.get("objList"), "Items");
        if (items.isEmpty()) {
            throw new ErpServer.Refused("没有上传数据");
        }
        String unit = request.get("unitid");
        Map<String, BigDecimal> onLine = new HashMap<>();
        Set<String> labels = new HashSet<>();
        for (Map<String, String> item : items) {
            BigDecimal qua = checkItem(server, item, "RegionID");
            String order = value(item, "OrderSheetID");
            String code = value(item, "BarCode");
            Map<String, Object> label = server.row("SELECT State FROM BarCode WHERE BarCode = ?", code);
            if (label != null && "0".equals(label.get("State"))) {
                throw new ErpServer.Refused("条码已入库: " + code);
            }
            if (label != null && !labels.add(code)) {
                throw new ErpServer.Refused("条码重复: " + code);
            }
            if (order.isEmpty()) {
                if (server.row("SELECT UnitID FROM Unit WHERE UnitID = ? AND UnitType = 'S'", unit) == null) {
                    throw new ErpServer.Refused("请选择供应商");
                }
                continue;
            }
            Map<String, Object> line = server.row("SELECT i.Qua - i.RecQua AS LeftQua, i.GoodsID, o.State, o.UnitID FROM PurOrderItem i"
                    + " JOIN PurOrder o ON o.SheetID = i.SheetID WHERE i.SheetID = ? AND i.SNID = ?", order, value(item, "OrderSNID"));
            if (line == null || !"0".equals(line.get("State"))) {
                throw new ErpServer.Refused("采购单不存在或已完成: " + order);
            }
            if (!line.get("GoodsID").equals(item.get("GoodsID"))) {
                throw new ErpServer.Refused("该单据没有该商品: " + item.get("GoodsID"));
            }
            unit = (String) line.get("UnitID");
            String key = order + "/" + item.get("OrderSNID");
            BigDecimal sum = qua.add(onLine.containsKey(key) ? onLine.get(key) : BigDecimal.ZERO);
            if (sum.compareTo(new BigDecimal((String) line.get("LeftQua"))) > 0) {
                throw new ErpServer.Refused("数量超出: 采购单" + order + "第" + item.get("OrderSNID") + "行剩余" + line.get("LeftQua") + "，本次" + sum.toPlainString());
            }
            onLine.put(key, sum);
        }
        String id = nextId(server, "Receipt", "IM");
        server.update("INSERT INTO Receipt VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", id, unit, request.get("UserCode"),
                request.get("CompID"), request.get("WorkTime"), request.get("remark"));
        for (Map<String, String> item : items) {
            BigDecimal qua = new BigDecimal(item.get("Qua"));
            String base = item.get("RegionID");
            String batNo = value(item, "BatNo");
            server.update("INSERT INTO ReceiptItem VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, item.get("GoodsID"), value(item, "BarCode"), batNo,
                    base, qua, value(item, "OrderSheetID"), value(item, "OrderSNID"));
            SheetActions.Stocks.put(server, id, item.get("GoodsID"), base, batNo, qua);
            server.update("UPDATE BarCode SET State = '0', BaseID = ?, UQua = ? WHERE BarCode = ?", base, qua, value(item, "BarCode"));
            server.update("UPDATE PurOrderItem SET RecQua = RecQua + ? WHERE SheetID = ? AND SNID = ?", qua,
                    value(item, "OrderSheetID"), value(item, "OrderSNID"));
        }
        server.update("UPDATE PurOrder o SET State = '1' WHERE State = '0' AND NOT EXISTS"
                + " (SELECT 1 FROM PurOrderItem i WHERE i.SheetID = o.SheetID AND i.Qua > i.RecQua)");
        return ErpServer.Reply.ok("入库成功，入库单号" + id, new ArrayList<Map<String, Object>>());
    }

    /** Inv_Upload: the counted quantity of each goods/batch at a location becomes its stock there. */
    private static ErpServer.Reply count(ErpServer server, ErpServer.Request request) throws Exception {
        List<Map<String, String>> items = table(request.get("objList"), "Items");
        if (items.isEmpty()) {
            throw new ErpServer.Refused("没有上传数据");
        }
        for (Map<String, String> item : items) {
            checkItem(server, item, "RegionID");
        }
        String id = nextId(server, "StockCount", "PD");
        server.update("INSERT INTO StockCount VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", id, request.get("UserCode"), request.get("CompID"),
                request.get("WorkTime"), request.get("remark"));
        for (Map<String, String> item : items) {
            server.update("INSERT INTO StockCountItem VALUES (?, ?, ?, ?, ?, ?)", id, item.get("GoodsID"), value(item, "BarCode"),
                    value(item, "BatNo"), item.get("RegionID"), new BigDecimal(item.get("Qua")));
        }
        counted(server, "SELECT GoodsID, BaseID, BatNo, SUM(Qua) AS Qua FROM StockCountItem WHERE SheetID = ? GROUP BY GoodsID, BaseID, BatNo",
                "SELECT BarCode, BaseID, SUM(Qua) AS Qua FROM StockCountItem WHERE SheetID = ? GROUP BY BarCode, BaseID", id);
        return ErpServer.Reply.ok("盘点上传成功，盘点单号" + id + "，共" + items.size() + "条", new ArrayList<Map<String, Object>>());
    }

    /** One batch of RFID counted tags; each tag counts once per sheet, the stock becomes what the sheet counted so far. */
    private static ErpServer.Reply rfidUpload(ErpServer server, ErpServer.Request request) throws Exception {
        JsonObject json = new JsonParser().parse(request.get("strArgs")).getAsJsonObject();
        Map<String, String> args = rows(json.get("T_Args")).get(0);
        List<Map<String, String>> tags = rows(json.get("T_Data"));
        if (tags.isEmpty()) {
            throw new ErpServer.Refused("没有上传数据");
        }
        Set<String> seen = new HashSet<>();
        for (Map<String, String> tag : tags) {
            checkItem(server, tag, "BaseID");
            countSheet(server, tag.get("OrderSheetID"), tag.get("BaseID"));
            if (!seen.add(tag.get("BarCode")) || server.row("SELECT 1 FROM RfidCountItem WHERE SheetID = ? AND BarCode = ?",
                    tag.get("OrderSheetID"), tag.get("BarCode")) != null) {
                throw new ErpServer.Refused("标签已盘点: " + tag.get("BarCode"));
            }
        }
        String sheet = tags.get(0).get("OrderSheetID");
        for (Map<String, String> tag : tags) {
            server.update("INSERT INTO RfidCountItem VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", tag.get("OrderSheetID"), value(tag, "OrderSNID"),
                    tag.get("BarCode"), tag.get("GoodsID"), value(tag, "BatchNo"), tag.get("BaseID"), new BigDecimal(tag.get("Qua")),
                    args.get("UserCode"), value(args, "Remark"));
        }
        counted(server, "SELECT GoodsID, BaseID, BatNo, SUM(Qua) AS Qua FROM RfidCountItem WHERE SheetID = ? GROUP BY GoodsID, BaseID, BatNo",
                "SELECT BarCode, BaseID, Qua FROM RfidCountItem WHERE SheetID = ?", sheet);
        Map<String, Object> total = server.row("SELECT COUNT(*) AS N FROM RfidCountItem WHERE SheetID = ?", sheet);
        return ErpServer.Reply.ok("上传成功" + tags.size() + "个标签，盘点单" + sheet + "已盘" + total.get("N") + "个", new ArrayList<Map<String, Object>>());
    }

    /**
     * Sets the stock of each counted goods/location/batch (a goods counted by its barcode, with no batch, sets all of that
     * goods' stock at the location), and moves each counted label to where it was counted.
     */
    private static void counted(ErpServer server, String stockSql, String labelSql, String sheet) throws Exception {
        List<Map<String, Object>> counts = server.rows(stockSql, sheet);
        for (Map<String, Object> row : counts) {
            for (Map<String, Object> had : server.rows("SELECT BatNo, Qua FROM Stock WHERE GoodsID = ? AND BaseID = ? AND (BatNo = ? OR ? = '')",
                    row.get("GoodsID"), row.get("BaseID"), row.get("BatNo"), row.get("BatNo"))) {
                SheetActions.Stocks.put(server, sheet, (String) row.get("GoodsID"), (String) row.get("BaseID"), (String) had.get("BatNo"),
                        new BigDecimal((String) had.get("Qua")).negate());
            }
        }
        for (Map<String, Object> row : counts) {
            SheetActions.Stocks.put(server, sheet, (String) row.get("GoodsID"), (String) row.get("BaseID"), (String) row.get("BatNo"), new BigDecimal((String) row.get("Qua")));
        }
        for (Map<String, Object> row : server.rows(labelSql, sheet)) {
            server.update("UPDATE BarCode SET State = '0', BaseID = ?, UQua = ? WHERE BarCode = ?", row.get("BaseID"),
                    new BigDecimal((String) row.get("Qua")), row.get("BarCode"));
        }
    }

    /** An open RFID count sheet of the location. */
    private static Map<String, Object> countSheet(ErpServer server, String id, String base) throws Exception {
        if (base == null || base.isEmpty()) {
            throw new ErpServer.Refused("请先选择储位");
        }
        Map<String, Object> sheet = server.row("SELECT SheetID, BaseID, State FROM RfidCount WHERE SheetID = ?", id);
        if (sheet == null) {
            throw new ErpServer.Refused("盘点单不存在: " + id);
        }
        if (!"0".equals(sheet.get("State"))) {
            throw new ErpServer.Refused("盘点单已关闭: " + id);
        }
        if (!base.equals(sheet.get("BaseID"))) {
            throw new ErpServer.Refused("盘点单" + id + "不是该储位的盘点单");
        }
        return sheet;
    }

    /** An upload row names known goods, a known location and a quantity not below zero; gives the quantity. */
    private static BigDecimal checkItem(ErpServer server, Map<String, String> item, String baseField) throws Exception {
        if (server.row("SELECT GoodsID FROM Goods WHERE GoodsID = ?", item.get("GoodsID")) == null) {
            throw new ErpServer.Refused("商品不存在: " + item.get("GoodsID"));
        }
        String base = item.get(baseField);
        if (server.row("SELECT BaseID FROM Base WHERE BaseID = ?", base) == null) {
            throw new ErpServer.Refused("储位不存在: " + base);
        }
        try {
            BigDecimal qua = new BigDecimal(value(item, "Qua"));
            if (qua.signum() >= 0) {
                return qua;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ErpServer.Refused("数量错误: " + item.get("Qua"));
    }

    private static String nextId(ErpServer server, String table, String prefix) throws Exception {
        Map<String, Object> n = server.row("SELECT COUNT(*) + 1 AS N FROM " + table);
        return prefix + String.format("%04d", Integer.parseInt((String) n.get("N")));
    }

    /** The rows of one named list of an objList JSON object ({"Sheet":[…],"Items":[…]}). */
    private static List<Map<String, String>> table(String json, String name) {
        JsonElement element = new JsonParser().parse(json.isEmpty() ? "{}" : json);
        return element.isJsonObject() ? rows(element.getAsJsonObject().get(name)) : rows(element);
    }

    private static List<Map<String, String>> rows(JsonElement json) {
        List<Map<String, String>> rows = json == null ? null
                : new Gson().<List<Map<String, String>>>fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
        return rows == null ? new ArrayList<Map<String, String>>() : rows;
    }

    private static String value(Map<String, String> row, String name) {
        String value = row.get(name);
        return value == null ? "" : value.trim();
    }
}
