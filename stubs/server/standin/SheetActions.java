/*
 * Stand-in server actions for sales, transfer and R9 sheet checks. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in sheet.sql. A sheet check loads a sheet (Ex/Mov/Eo/Load/Im_SendSheetID), scans
 * goods against its lines (…_SendBarCode) and uploads the checked quantities, which closes the sheet and moves stock.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SheetActions {

    private static final String LINE = "SELECT l.SheetID, l.SNID, l.SNID AS SMID, l.GoodsID, l.GoodsID AS GoodsID2, g.GdsName, g.GdsCode, g.GdsStandard,"
            + " g.Unit, g.PUnit, l.Qua, l.BaseID, b.BaseName, g.GdsBarCode, l.SheetID || '-' || l.SNID AS ItemsID, l.MakingSheetID,"
            + " h.Remark AS Remark1, h.Remark AS sheetRemark, '' AS Extended"
            + " FROM ShtLine l JOIN ShtHead h ON h.SheetID = l.SheetID JOIN Goods g ON g.GoodsID = l.GoodsID LEFT JOIN Base b ON b.BaseID = l.BaseID"
            + " WHERE l.SheetID = ? ORDER BY CAST(l.SNID AS INT)";

    static void register(final ErpServer server) {
        server.on("Ex_SendSheetID", request -> load(server, request, "EX", request.get("strExSheetID")));
        server.on("Mov_ChkSheetID", request -> load(server, request, "MOV", request.get("strMovSheetID")));
        server.on("Eo_SendSheetID", request -> load(server, request, "EO", request.get("strEoSheetID")));
        server.on("Load_SendSheetID", request -> load(server, request, "LOAD", request.get("strExSheetID")));
        server.on("Im_SendSheetID", request -> load(server, request, "IM", request.get("strImSheetID")));
        server.on("Ex_SendBarCode", request -> scan(server, request.get("strExSheetID"), request.get("strBarCode")));
        server.on("Mov_ChkSheetBarCode", request -> scan(server, request.get("strMovSheetID"), request.get("BarCode")));
        server.on("Eo_SendBarCode", request -> scan(server, request.get("strEoSheetID"), request.get("strBarCode")));
        server.on("Load_SendBarCode", request -> scan(server, request.get("strExSheetID"), request.get("strBarCode")));
        server.on("Im_SendBarCode", request -> scan(server, request.get("strImSheetID"), request.get("strBarCode")));
        server.on("Ex_Upload", request -> upload(server, request, "EX", request.get("ExSheetID")));
        server.on("Mov_ChkSheetUpload", request -> upload(server, request, "MOV", request.get("strMovSheetID")));
        server.on("Load_Upload", request -> upload(server, request, "LOAD", request.get("ExSheetID")));
        server.on("ImSheetCheck_Upload", request -> upload(server, request, "IM", request.get("EoSheetID")));
        server.on("Eo_Upload", request -> request.get("EoSheetID").isEmpty() ? noOrder(server, request)
                : upload(server, request, "EO", request.get("EoSheetID")));
        server.on("GetCusomer", request -> ErpServer.Reply.ok("", server.rows("SELECT UnitID, UnitName FROM Unit WHERE UnitType = 'C' ORDER BY UnitID")));
        registerR9(server);
    }

    /** A sheet's lines with its title "SheetID:name:date:maker:unit-or-remark" (a requisition's title has 4 parts). */
    static ErpServer.Reply load(ErpServer server, ErpServer.Request request, String kind, String sheetId) throws Exception {
        Map<String, Object> head = server.row("SELECT h.SheetID, h.State, h.SheetDate, h.Maker, h.Remark, u.UnitName, b.BaseName FROM ShtHead h"
                + " LEFT JOIN Unit u ON u.UnitID = h.UnitID LEFT JOIN Base b ON b.BaseID = h.BaseID WHERE h.SheetID = ? AND h.Kind = ?", sheetId, kind);
        if (head == null) {
            // R9 users may type part of a number and pick the sheet from the list of open ones
            Map<String, Object> user = server.row("SELECT u.ConfigType FROM Users u, WebConfig w WHERE u.UserCode = ? AND w.SearchSheetVisi IN ('1', 'true')",
                    request.get("UserCode"));
            List<Map<String, Object>> open = server.rows("SELECT SheetID FROM ShtHead WHERE Kind = ? AND State = '0' AND SheetID LIKE ? ORDER BY SheetID",
                    kind, "%" + sheetId + "%");
            if (user != null && "R9".equals(user.get("ConfigType")) && !open.isEmpty()) {
                return ErpServer.Reply.ok("SearchSheetVisi", open);
            }
            throw new ErpServer.Refused("单据不存在：" + sheetId);
        }
        if ("1".equals(head.get("State"))) {
            throw new ErpServer.Refused("单据已完成，不能再校验：" + sheetId);
        }
        boolean unitName = "EX".equals(kind) || "EO".equals(kind);
        String title = sheetId + ":" + (unitName ? head.get("UnitName") : head.get("BaseName")) + ":" + head.get("SheetDate") + ":" + head.get("Maker");
        if (!"LOAD".equals(kind)) {
            title += ":" + ("IM".equals(kind) ? head.get("UnitName") : head.get("Remark"));
        }
        return ErpServer.Reply.ok(title, server.rows(LINE, sheetId));
    }

    /** The goods a code names: a label, a package-unit barcode, a goods barcode or code; else goods whose code or name holds it. */
    static List<Map<String, Object>> goods(ErpServer server, String code) throws Exception {
        String select = "SELECT g.GoodsID, g.GdsName, g.GdsCode, g.GdsBarCode, g.Unit, g.GdsStandard, ";
        List<Map<String, Object>> rows = server.rows(select + "'BarCode' AS ResultFlag, c.BarCode AS ScanBarCode, c.BatNo AS SerialNo, c.BatNo,"
                + " g.PUnit, c.Qua, '0' AS PQua, '0' AS MQua, g.Ref FROM BarCode c JOIN Goods g ON g.GoodsID = c.GoodsID WHERE c.BarCode = ?", code);
        if (rows.isEmpty()) {
            rows = server.rows(select + "'GoodsUnitsSet' AS ResultFlag, p.GdsBarCode AS ScanBarCode, '' AS SerialNo, '' AS BatNo,"
                    + " p.UnitName AS PUnit, p.Ref AS Qua, '1' AS PQua, '0' AS MQua, p.Ref FROM GoodsPack p JOIN Goods g ON g.GoodsID = p.GoodsID"
                    + " WHERE p.GdsBarCode = ?", code);
        }
        String goods = select + "'Goods' AS ResultFlag, g.GdsBarCode AS ScanBarCode, '' AS SerialNo, '' AS BatNo, g.PUnit, '1' AS Qua, '0' AS PQua,"
                + " '0' AS MQua, g.Ref FROM Goods g WHERE ";
        if (rows.isEmpty()) {
            rows = server.rows(goods + "g.GdsBarCode = ? OR g.GdsCode = ? OR g.GoodsID = ?", code, code, code);
        }
        if (rows.isEmpty() && !code.isEmpty()) {
            rows = server.rows(goods + "g.GdsCode LIKE ? OR g.GdsName LIKE ? ORDER BY g.GoodsID", "%" + code + "%", "%" + code + "%");
        }
        return rows;
    }

    /** A scan against an open sheet: its goods joined to the sheet line; "GList" when the code names several goods. */
    static ErpServer.Reply scan(ErpServer server, String sheetId, String code) throws Exception {
        Map<String, Object> head = server.row("SELECT State FROM ShtHead WHERE SheetID = ?", sheetId);
        if (head == null) {
            throw new ErpServer.Refused("单据不存在：" + sheetId);
        }
        if ("1".equals(head.get("State"))) {
            throw new ErpServer.Refused("单据已完成：" + sheetId);
        }
        boolean picked = code.startsWith("GList");
        List<Map<String, Object>> rows = goods(server, picked ? code.substring(5) : code);
        if (rows.isEmpty()) {
            throw new ErpServer.Refused("条码不存在：" + code);
        }
        List<Map<String, Object>> onSheet = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> line = server.row("SELECT SheetID, SNID, SNID AS SMID, BaseID, MakingSheetID FROM ShtLine WHERE SheetID = ? AND GoodsID = ?"
                    + " ORDER BY CAST(SNID AS INT)", sheetId, row.get("GoodsID"));
            for (String key : new String[]{"SheetID", "SNID", "SMID", "BaseID", "MakingSheetID"}) {
                row.put(key, line == null ? "" : line.get(key));
            }
            if (line != null) {
                onSheet.add(row);
            }
        }
        if (rows.size() > 1 && !picked) {
            return ErpServer.Reply.ok("GList", rows);
        }
        if (onSheet.isEmpty()) {
            throw new ErpServer.Refused("该商品不在单据中：" + code);
        }
        return ErpServer.Reply.ok("", onSheet.subList(0, 1));
    }

    /**
     * Stores the checked quantities of a sheet and closes it. The quantity per line is the Sheet rows' Qua (or, for a list
     * upload, the sum of its rows per line); stock leaves the line's location (a transfer brings it to the sheet's location,
     * a receipt brings it in). Nothing is written when a line is over its plan or the stock is short.
     */
    static ErpServer.Reply upload(ErpServer server, ErpServer.Request request, String kind, String sheetId) throws Exception {
        Map<String, Object> head = server.row("SELECT State, BaseID, UnitID FROM ShtHead WHERE SheetID = ? AND Kind = ?", sheetId, kind);
        if (head == null) {
            throw new ErpServer.Refused("单据不存在：" + sheetId);
        }
        if ("1".equals(head.get("State"))) {
            throw new ErpServer.Refused("单据已完成，不能重复上传：" + sheetId);
        }
        JsonElement json = new JsonParser().parse(request.get("objList"));
        JsonArray items = json.isJsonObject() ? json.getAsJsonObject().getAsJsonArray("Items") : json.getAsJsonArray();
        JsonArray sheet = json.isJsonObject() ? json.getAsJsonObject().getAsJsonArray("Sheet") : new JsonArray();
        Map<String, BigDecimal> done = new LinkedHashMap<>();
        Map<String, String> remarks = new LinkedHashMap<>();
        for (JsonElement row : sheet) {
            done.put(text(row, "SNID"), number(row, "Qua"));
            remarks.put(text(row, "SNID"), text(row, "Remark"));
        }
        List<Object[]> scans = new ArrayList<>();
        for (JsonElement row : items) {
            String snid = text(row, "SNID").isEmpty() ? text(row, "smid") : text(row, "SNID");
            if ("EO".equals(kind) && snid.isEmpty()) {
                snid = text(row, "OrderSNID");
            }
            Map<String, Object> line = server.row("SELECT GoodsID, BaseID FROM ShtLine WHERE SheetID = ? AND SNID = ?", sheetId, snid);
            if (line == null) {
                throw new ErpServer.Refused("单据没有该明细：" + sheetId + "-" + snid);
            }
            BigDecimal qua = number(row, "Qua");
            String bin = text(row, "BatchNoID");
            String base = text(row, "RegionOrBaseID").isEmpty() ? (String) line.get("BaseID") : text(row, "RegionOrBaseID");
            String barCode = text(row, "BarCode").isEmpty() ? text(row, "GdsBarCode") : text(row, "BarCode");
            scans.add(new Object[]{sheetId, snid, line.get("GoodsID"), barCode, qua, number(row, "PQua"), number(row, "MQua"),
                    text(row, "BatNo"), base, bin, text(row, "CustomerID"), request.get("UserCode")});
            if (sheet.size() == 0) {
                done.put(snid, (done.containsKey(snid) ? done.get(snid) : BigDecimal.ZERO).add(qua));
                remarks.put(snid, text(row, "remark").isEmpty() ? text(row, "Remark") : text(row, "remark"));
            }
        }
        // a shipment by order (有指令发货) adds to what was shipped before; the checks replace it
        boolean adds = items.size() > 0 && items.get(0).getAsJsonObject().has("OrderSNID");
        for (Map.Entry<String, BigDecimal> entry : done.entrySet()) {
            Map<String, Object> line = server.row("SELECT Qua, DoneQua FROM ShtLine WHERE SheetID = ? AND SNID = ?", sheetId, entry.getKey());
            if (line == null) {
                throw new ErpServer.Refused("单据没有该明细：" + sheetId + "-" + entry.getKey());
            }
            BigDecimal total = adds ? entry.getValue().add(new BigDecimal((String) line.get("DoneQua"))) : entry.getValue();
            if (total.compareTo(new BigDecimal((String) line.get("Qua"))) > 0) {
                throw new ErpServer.Refused("数量超出计划：" + sheetId + "-" + entry.getKey() + " 计划" + line.get("Qua") + "，本次" + total.toPlainString());
            }
        }
        for (Object[] scan : scans) {
            if (!"IM".equals(kind)) {
                Stocks.check(server, (String) scan[2], (String) scan[8], (String) scan[9], (BigDecimal) scan[4]);
            }
        }
        for (Object[] scan : scans) {
            server.update("INSERT INTO ShtScan (SheetID, SNID, GoodsID, BarCode, Qua, PQua, MQua, BatNo, BaseID, BinID, CustomerID, UserCode)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", scan);
            BigDecimal qua = (BigDecimal) scan[4];
            if ("IM".equals(kind)) {
                Stocks.put(server, sheetId, (String) scan[2], (String) scan[8], (String) scan[7], qua);
            } else {
                Stocks.take(server, sheetId, (String) scan[2], (String) scan[8], (String) scan[9], qua);
                if ("MOV".equals(kind)) {
                    Stocks.put(server, sheetId, (String) scan[2], (String) head.get("BaseID"), (String) scan[7], qua);
                }
            }
        }
        for (Map.Entry<String, BigDecimal> entry : done.entrySet()) {
            server.update("UPDATE ShtLine SET DoneQua = " + (adds ? "DoneQua + ?" : "?") + ", Remark = ? WHERE SheetID = ? AND SNID = ?",
                    entry.getValue(), remarks.get(entry.getKey()), sheetId, entry.getKey());
        }
        server.update("UPDATE ShtLine SET Short = CASE WHEN DoneQua < Qua THEN '1' ELSE '0' END WHERE SheetID = ?", sheetId);
        boolean complete = !adds || server.row("SELECT SNID FROM ShtLine WHERE SheetID = ? AND DoneQua < Qua", sheetId) == null;
        server.update("UPDATE ShtHead SET State = ?, Remark = CASE WHEN ? = '' THEN Remark ELSE ? END, CheckUser = ?, WorkTime = ? WHERE SheetID = ?",
                complete ? "1" : "0", request.get("remark"), request.get("remark"), request.get("UserCode"), request.get("WorkTime"), sheetId);
        return ErpServer.Reply.ok("上传成功：" + sheetId, new ArrayList<Map<String, Object>>());
    }

    /** 无指令发货: a new outbound sheet for the customer from the scanned rows; stock leaves each row's location. */
    static ErpServer.Reply noOrder(ErpServer server, ErpServer.Request request) throws Exception {
        JsonArray items = new JsonParser().parse(request.get("objList")).getAsJsonArray();
        if (items.size() == 0) {
            throw new ErpServer.Refused("没有上传数据");
        }
        for (JsonElement row : items) {
            if (server.row("SELECT GoodsID FROM Goods WHERE GoodsID = ?", text(row, "GoodsID")) == null) {
                throw new ErpServer.Refused("商品不存在：" + text(row, "GoodsID"));
            }
            if (number(row, "Qua").signum() <= 0) {
                throw new ErpServer.Refused("发货数量必须大于0：" + text(row, "GoodsID"));
            }
            Stocks.check(server, text(row, "GoodsID"), text(row, "RegionOrBaseID"), "", number(row, "Qua"));
        }
        String count = (String) server.row("SELECT COUNT(*) AS N FROM ShtHead WHERE SheetID LIKE 'EON%'").get("N");
        String sheetId = "EON" + (1001 + Integer.parseInt(count));
        JsonObject first = items.get(0).getAsJsonObject();
        server.update("INSERT INTO ShtHead (SheetID, Kind, UnitID, BaseID, SheetDate, Maker, State, Remark, CheckUser, WorkTime)"
                + " VALUES (?, 'EO', ?, ?, CAST(CURRENT_DATE AS VARCHAR), ?, '1', ?, ?, ?)", sheetId, text(first, "CustomerID"),
                text(first, "RegionOrBaseID"), request.get("UserCode"), request.get("remark"), request.get("UserCode"), request.get("WorkTime"));
        int snid = 0;
        for (JsonElement row : items) {
            snid++;
            BigDecimal qua = number(row, "Qua");
            server.update("INSERT INTO ShtLine (SheetID, SNID, GoodsID, Qua, DoneQua, BaseID, MakingSheetID, Remark) VALUES (?, ?, ?, ?, ?, ?, '', ?)",
                    sheetId, String.valueOf(snid), text(row, "GoodsID"), qua, qua, text(row, "RegionOrBaseID"), text(row, "Remark"));
            server.update("INSERT INTO ShtScan (SheetID, SNID, GoodsID, BarCode, Qua, PQua, MQua, BatNo, BaseID, BinID, CustomerID, UserCode)"
                    + " VALUES (?, ?, ?, ?, ?, 0, 0, ?, ?, '', ?, ?)", sheetId, String.valueOf(snid), text(row, "GoodsID"), text(row, "BarCode"),
                    qua, text(row, "BatNo"), text(row, "RegionOrBaseID"), text(row, "CustomerID"), request.get("UserCode"));
            Stocks.take(server, sheetId, text(row, "GoodsID"), text(row, "RegionOrBaseID"), "", qua);
        }
        return ErpServer.Reply.ok("上传成功：" + sheetId, Collections.singletonList(Collections.<String, Object>singletonMap("SheetID", sheetId)));
    }

    static String text(JsonElement row, String key) {
        JsonElement value = row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    static BigDecimal number(JsonElement row, String key) throws ErpServer.Refused {
        String value = text(row, key);
        try {
            return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new ErpServer.Refused("数量错误：" + value);
        }
    }

    static String json(Object value) {
        return new Gson().toJson(value);
    }
    /** R9: goods barcode maintenance, storage bins and moves between bins. */
    static void registerR9(final ErpServer server) {
        server.on("Gds_GetDetail", request -> {
            List<Map<String, Object>> found = goods(server, request.get("strInput"));
            if (found.size() != 1) {
                throw new ErpServer.Refused(found.isEmpty() ? "无相关数据" : "找到多个商品，请输入完整编号");
            }
            Map<String, Object> detail = server.row("SELECT GoodsID, GdsCode, GdsName, Unit, GdsStandard, '' AS Remarks, GdsBarCode FROM Goods"
                    + " WHERE GoodsID = ?", found.get(0).get("GoodsID"));
            detail.put("GdsPUnits", server.rows("SELECT GdsBarCode, UnitName, Ref, GoodsID, GdsUnitID FROM GoodsPack WHERE GoodsID = ? ORDER BY GdsUnitID",
                    detail.get("GoodsID")));
            return ErpServer.Reply.ok(json(detail), new ArrayList<Map<String, Object>>());
        });
        // a new main barcode (gdsUnitID "") or package-unit barcode; a code in use by other goods or units is refused
        server.on("Gds_UpdataDetail", request -> {
            String code = request.get("gdsBarCode");
            String goodsId = request.get("goodsID");
            String unitId = request.get("gdsUnitID");
            if (!code.matches("[0-9a-zA-Z.]{1,80}")) {
                throw new ErpServer.Refused("条形码只能是1到80位的数字、字母或小数点");
            }
            if (server.row("SELECT GoodsID FROM Goods WHERE GoodsID = ?", goodsId) == null) {
                throw new ErpServer.Refused("商品不存在：" + goodsId);
            }
            if (server.row("SELECT GoodsID FROM Goods WHERE GdsBarCode = ? AND NOT (GoodsID = ? AND ? = '')", code, goodsId, unitId) != null
                    || server.row("SELECT GdsUnitID FROM GoodsPack WHERE GdsBarCode = ? AND GdsUnitID <> ?", code, unitId) != null
                    || server.row("SELECT BarCode FROM BarCode WHERE BarCode = ?", code) != null) {
                throw new ErpServer.Refused("条形码已被使用：" + code);
            }
            int changed = unitId.isEmpty() ? server.update("UPDATE Goods SET GdsBarCode = ? WHERE GoodsID = ?", code, goodsId)
                    : server.update("UPDATE GoodsPack SET GdsBarCode = ? WHERE GdsUnitID = ? AND GoodsID = ?", code, unitId, goodsId);
            if (changed == 0) {
                throw new ErpServer.Refused("包装单位不存在：" + unitId);
            }
            return ErpServer.Reply.ok("修改成功", new ArrayList<Map<String, Object>>());
        });
        server.on("getBatNoData", request -> {
            List<Map<String, Object>> bins = server.rows("SELECT BatchNoID, BatchNoID AS BatchNoCode, BatchNoName, BaseID FROM StockBin"
                    + " WHERE BatchNoID = ? OR BatchNoName = ?", request.get("BatNoName"), request.get("BatNoName"));
            if (bins.isEmpty()) {
                throw new ErpServer.Refused("库位不存在：" + request.get("BatNoName"));
            }
            return ErpServer.Reply.ok("", bins);
        });
        // the goods a code names, with its stock in the out bin
        server.on("getMovGoodsInfo", request -> {
            List<Map<String, Object>> found = goods(server, request.get("strBarCode"));
            if (found.size() != 1) {
                throw new ErpServer.Refused(found.isEmpty() ? "条码不存在：" + request.get("strBarCode") : "找到多个商品，请扫描条形码");
            }
            Map<String, Object> row = found.get(0);
            Map<String, Object> stock = server.row("SELECT Qua FROM Stock WHERE GoodsID = ? AND BaseID = ? AND BatNo = ? AND Qua > 0",
                    row.get("GoodsID"), request.get("strBaseID"), request.get("strBatNoID"));
            if (stock == null) {
                throw new ErpServer.Refused("调出库位没有该商品库存：" + row.get("GdsName"));
            }
            row.put("Qua", stock.get("Qua"));
            return ErpServer.Reply.ok("", Collections.singletonList(row));
        });
        server.on("uploadMovGoods", request -> {
            JsonArray rows = new JsonParser().parse(request.get("objList")).getAsJsonArray();
            for (JsonElement row : rows) {
                String in = text(row, "MovInBaseID");
                String out = text(row, "MovOutBaseID");
                String base = text(row, "BaseID");
                if (in.equals(out)) {
                    throw new ErpServer.Refused("调入库位和调出库位不能相同");
                }
                for (String bin : new String[]{in, out}) {
                    if (server.row("SELECT BatchNoID FROM StockBin WHERE BatchNoID = ? AND BaseID = ?", bin, base) == null) {
                        throw new ErpServer.Refused("库位不在该仓库：" + bin);
                    }
                }
                if (number(row, "Qua").signum() <= 0) {
                    throw new ErpServer.Refused("调拨数量必须大于0");
                }
                Stocks.check(server, text(row, "GoodsID"), base, out, number(row, "Qua"));
            }
            for (JsonElement row : rows) {
                Stocks.take(server, "储位转移", text(row, "GoodsID"), text(row, "BaseID"), text(row, "MovOutBaseID"), number(row, "Qua"));
                Stocks.put(server, "储位转移", text(row, "GoodsID"), text(row, "BaseID"), text(row, "MovInBaseID"), number(row, "Qua"));
            }
            return ErpServer.Reply.ok("调拨成功", new ArrayList<Map<String, Object>>());
        });
    }

    /** Stock of a goods at a location, by batch (an R9 bin is the batch). */
    static class Stocks {

        /** Refuses when the location (or the bin, when given) holds less than the quantity. */
        static void check(ErpServer server, String goods, String base, String batNo, BigDecimal qua) throws Exception {
            Map<String, Object> have = server.row("SELECT COALESCE(SUM(Qua), 0) AS Qua FROM Stock WHERE GoodsID = ? AND BaseID = ? AND (? = '' OR BatNo = ?)",
                    goods, base, batNo, batNo);
            if (new BigDecimal((String) have.get("Qua")).compareTo(qua) < 0) {
                throw new ErpServer.Refused("库存不足：" + goods + " 在 " + base + (batNo.isEmpty() ? "" : "/" + batNo) + " 只有" + have.get("Qua"));
            }
        }

        /** Lowers the stock: from the bin when given, else from the location's batches in order. */
        static void take(ErpServer server, String sheet, String goods, String base, String batNo, BigDecimal qua) throws Exception {
            check(server, goods, base, batNo, qua);
            for (Map<String, Object> row : server.rows("SELECT BatNo, Qua FROM Stock WHERE GoodsID = ? AND BaseID = ? AND (? = '' OR BatNo = ?) AND Qua > 0"
                    + " ORDER BY BatNo", goods, base, batNo, batNo)) {
                BigDecimal part = qua.min(new BigDecimal((String) row.get("Qua")));
                server.update("UPDATE Stock SET Qua = Qua - ? WHERE GoodsID = ? AND BaseID = ? AND BatNo = ?", part, goods, base, row.get("BatNo"));
                flow(server, sheet, goods, base, (String) row.get("BatNo"), part.negate());
                qua = qua.subtract(part);
                if (qua.signum() <= 0) {
                    return;
                }
            }
        }

        /** Adds the quantity (a negative one takes it) to a goods' stock at a location and batch, with its history row. */
        static void put(ErpServer server, String sheet, String goods, String base, String batNo, BigDecimal qua) throws Exception {
            if (server.update("UPDATE Stock SET Qua = Qua + ? WHERE GoodsID = ? AND BaseID = ? AND BatNo = ?", qua, goods, base, batNo) == 0) {
                server.update("INSERT INTO Stock (GoodsID, BaseID, BatNo, Qua) VALUES (?, ?, ?, ?)", goods, base, batNo, qua);
            }
            flow(server, sheet, goods, base, batNo, qua);
        }

        /** Writes a stock change (of any action) as its in (+) or out (-) row of the stock history, StockFlow; none for a zero change. */
        static void flow(ErpServer server, String sheet, String goods, String base, String batNo, BigDecimal qua) throws Exception {
            if (qua.signum() != 0) {
                server.update("INSERT INTO StockFlow (SheetDate, SheetCode, GoodsID, BaseID, BatNo, Qua) VALUES (CAST(CURRENT_DATE AS VARCHAR), ?, ?, ?, ?, ?)",
                        sheet, goods, base, batNo, qua);
            }
        }
    }
}
