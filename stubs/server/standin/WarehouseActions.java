/*
 * Stand-in server actions for the warehouse jobs: production put-away (Pa_*), location transfer (MovSheet_*),
 * production and return warehousing (PDA_Base_SaveSheet_DoScan, ProSave_BeforeAddBarCode, ProSave_Upload) and
 * picking / returning material with or without a requisition order (ProLoad_*). Part of the stand-in ERP/MES
 * web service (see ErpServer); their tables and seed rows are in warehouse.sql.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class WarehouseActions {

    private static final String LABEL = "SELECT b.BarCode, b.GoodsID, g.GdsName, g.GdsStandard, g.Unit, b.BatNo, b.Qua AS LabelQua, b.UQua AS Qua,"
            + " b.MkSheetID, b.BaseID, b.State FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID WHERE b.BarCode = ?";

    static void register(final ErpServer server) {
        // 生产上架: a label in stock, or a location code to change the location
        server.on("Pa_ScanBarCode", request -> {
            String code = request.get("strBarCode");
            Map<String, Object> base = base(server, code);
            if (base != null) {
                // the location put-away goes to is sent back as RegionID
                base.put("RegionID", base.get("BaseID"));
                base.put("RegionName", base.get("BaseName"));
                return ErpServer.Reply.ok("Action[ChangeLot]", Collections.singletonList(base));
            }
            Map<String, Object> label = inStock(server, code);
            return ErpServer.Reply.ok("", Collections.singletonList(pick(label, "GoodsID", "GdsName", "Unit", "BatNo", "Qua", "BarCode")));
        });
        server.on("Pa_Upload", request -> {
            List<Map<String, String>> items = list(request.get("objList"));
            for (Map<String, String> item : items) {
                inStock(server, item.get("BarCode"));
                target(server, item.get("RegionID"));
            }
            for (Map<String, String> item : items) {
                Map<String, Object> label = inStock(server, item.get("BarCode"));
                String to = (String) target(server, item.get("RegionID")).get("BaseID");
                BigDecimal qua = new BigDecimal((String) label.get("Qua"));
                stock(server, "生产上架", label, (String) label.get("BaseID"), qua.negate());
                stock(server, "生产上架", label, to, qua);
                server.update("UPDATE BarCode SET BaseID = ? WHERE BarCode = ?", to, label.get("BarCode"));
                server.update("INSERT INTO WhPutAway VALUES (?, ?, ?, ?, ?)", label.get("BarCode"), label.get("BaseID"), to, qua, request.get("strUserCode"));
            }
            return ErpServer.Reply.ok("上架成功，共" + items.size() + "个标签", new ArrayList<Map<String, Object>>());
        });

        // 储位转移: the locations to choose from (all but the one chosen on the other side), a label, the transfer
        ErpServer.Action bases = request -> ErpServer.Reply.ok("", server.rows(
                "SELECT BaseID, BaseCode, BaseName FROM Base WHERE BaseID <> ? ORDER BY BaseID", request.args().get("strBaseID")));
        server.on("MovSheet_GetTBaseList", bases);
        server.on("MovSheet_GetBaseList", bases);
        server.on("MovSheet_InputGdsBarCode", request -> {
            Map<String, Object> label = inStock(server, request.args().get("ScanID"));
            Map<String, Object> row = pick(label, "BarCode", "GoodsID", "GdsName", "BatNo", "Qua", "Unit", "GdsStandard");
            row.put("ResultFlag", "BarCode");
            return ErpServer.Reply.ok("", Collections.singletonList(row));
        });
        server.on("MovSheet_Upload", request -> {
            List<Map<String, Object>> sheets = new Gson().fromJson(request.get("strArgs"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            Map<String, Object> sheet = sheets.get(0);
            String from = text(sheet.get("BaseID"));
            String to = text(sheet.get("TBaseID"));
            if (base(server, from) == null || base(server, to) == null) {
                throw new ErpServer.Refused("请选择来源仓库和目标仓库");
            }
            if (from.equals(to)) {
                throw new ErpServer.Refused("来源仓库与目标仓库相同");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) sheet.get("ItemsList");
            for (Map<String, Object> item : items) {
                Map<String, Object> label = inStock(server, text(item.get("BarCode")));
                if (!from.equals(label.get("BaseID"))) {
                    throw new ErpServer.Refused("标签" + label.get("BarCode") + "不在来源仓库" + from);
                }
                quantity(text(item.get("Qua")), (String) label.get("Qua"), "标签" + label.get("BarCode") + "转移数量超出标签数量");
            }
            String sheetID = next(server, "YK");
            server.update("INSERT INTO WhMoveSheet VALUES (?, ?, ?, ?, ?)", sheetID, from, to, text(sheet.get("UserCode")), text(sheet.get("Remark")));
            for (Map<String, Object> item : items) {
                Map<String, Object> label = inStock(server, text(item.get("BarCode")));
                BigDecimal qua = new BigDecimal(text(item.get("Qua")));
                stock(server, sheetID, label, from, qua.negate());
                stock(server, sheetID, label, to, qua);
                // the whole label moves; a part moved leaves the rest on the label at the source
                if (qua.compareTo(new BigDecimal((String) label.get("Qua"))) == 0) {
                    server.update("UPDATE BarCode SET BaseID = ? WHERE BarCode = ?", to, label.get("BarCode"));
                } else {
                    server.update("UPDATE BarCode SET UQua = UQua - ? WHERE BarCode = ?", qua, label.get("BarCode"));
                }
                server.update("INSERT INTO WhMoveItem VALUES (?, ?, ?, ?, ?, ?)", sheetID, Integer.valueOf(text(item.get("ItemIndex"))),
                        label.get("BarCode"), label.get("GoodsID"), label.get("BatNo"), qua);
            }
            return printSheet(sheetID);
        });

        // 生产入库 (SheetType 0, label of a production order) / 无指令生产入库 (SheetType 4): a made label or a location code
        server.on("PDA_Base_SaveSheet_DoScan", request -> {
            Map<String, String> args = request.args();
            String code = args.get("ScanInput");
            Map<String, Object> base = base(server, code);
            if (base != null) {
                return ErpServer.Reply.table("Action[ChangeLot]", Collections.singletonList(pick(base, "BaseID", "BaseName")));
            }
            Map<String, Object> label = made(server, code);
            String sheetID = "";
            if ("0".equals(args.get("SheetType"))) {
                sheetID = (String) label.get("MkSheetID");
                if (sheetID.isEmpty()) {
                    throw new ErpServer.Refused("标签" + code + "没有生产指令，请用无指令生产入库");
                }
            }
            Map<String, Object> row = pick(label, "BarCode", "GoodsID", "GdsName", "Unit", "BatNo", "Qua", "GdsStandard");
            row.put("SheetID", sheetID);
            row.put("ResultFlag", "BarCode");
            row.put("ResetBase", "0");
            row.put("ScanResultContent", label.get("GdsName") + "(" + label.get("GoodsID") + ") " + label.get("GdsStandard")
                    + "<br/>标签:" + code + " 批号:" + label.get("BatNo"));
            row.put("LastWorkCpQua", label.get("Qua"));
            return ErpServer.Reply.table("", Collections.singletonList(row));
        });
        // 退货入库: a label that left the stock, or a location code
        server.on("ProSave_BeforeAddBarCode", request -> {
            String code = request.get("strBarCode");
            Map<String, Object> base = base(server, code);
            if (base != null) {
                return ErpServer.Reply.ok("Action[ChangeLot]", Collections.singletonList(pick(base, "BaseID", "BaseName")));
            }
            Map<String, Object> label = out(server, code);
            Map<String, Object> row = pick(label, "BarCode", "GoodsID", "GdsName", "Unit", "BatNo");
            row.put("Qua", new BigDecimal((String) label.get("LabelQua")).subtract(new BigDecimal((String) label.get("Qua"))).stripTrailingZeros().toPlainString());
            row.put("SheetID", "");
            row.put("ResultFlag", "BarCode");
            return ErpServer.Reply.ok("", Collections.singletonList(row));
        });
        server.on("ProSave_Upload", request -> {
            boolean back = "1".equals(request.get("strRedBlue"));
            List<Map<String, String>> items = list(request.get("objList"));
            if (items.isEmpty()) {
                throw new ErpServer.Refused("无上传数据");
            }
            for (Map<String, String> item : items) {
                Map<String, Object> label = back ? out(server, item.get("BarCode")) : made(server, item.get("BarCode"));
                if (base(server, item.get("RegionID")) == null) {
                    throw new ErpServer.Refused("仓库不存在: " + item.get("RegionID"));
                }
                BigDecimal left = back ? new BigDecimal((String) label.get("LabelQua")).subtract(new BigDecimal((String) label.get("Qua")))
                        : new BigDecimal((String) label.get("LabelQua"));
                quantity(item.get("Qua"), left.toPlainString(), "标签" + label.get("BarCode") + (back ? "退货数量超出已出库数量" : "入库数量超出标签数量"));
            }
            String sheetID = next(server, back ? "TH" : "RK");
            server.update("INSERT INTO WhSaveSheet VALUES (?, ?, ?, ?, ?)", sheetID, back ? "1" : "0", request.get("UserCode"), request.get("CompID"), request.get("WorkTime"));
            for (Map<String, String> item : items) {
                Map<String, Object> label = server.row(LABEL, item.get("BarCode"));
                BigDecimal qua = new BigDecimal(item.get("Qua"));
                stock(server, sheetID, label, item.get("RegionID"), qua);
                server.update("UPDATE BarCode SET BaseID = ?, State = '0', UQua = ? WHERE BarCode = ?", item.get("RegionID"),
                        back ? new BigDecimal((String) label.get("Qua")).add(qua) : qua, item.get("BarCode"));
                server.update("INSERT INTO WhSaveItem VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", sheetID, item.get("BarCode"), label.get("GoodsID"),
                        item.get("RegionID"), label.get("BatNo"), qua, item.get("SheetType"), item.get("SheetID"), item.get("Remark"));
            }
            return printSheet(sheetID);
        });

        // 有指令采购订单捡货 / 退货: the requisition order, its picking warehouses
        server.on("ProLoad_ScanMk", request -> {
            Map<String, Object> sheet = server.row("SELECT SheetID, Title FROM WhMkSheet WHERE SheetID = ?", request.get("strMkSheetID"));
            if (sheet == null) {
                throw new ErpServer.Refused("领料单不存在: " + request.get("strMkSheetID"));
            }
            return ErpServer.Reply.ok((String) sheet.get("Title"), server.rows("SELECT i.SheetID, i.SNID, i.GoodsID, g.GdsName, g.Unit, i.Qua, i.BaseID, i.CenterID,"
                    + " g.GdsBarCode FROM WhMkItem i JOIN Goods g ON g.GoodsID = i.GoodsID WHERE i.SheetID = ? ORDER BY i.SNID", sheet.get("SheetID")));
        });
        server.on("ProLoad_ScanInBase", request -> ErpServer.Reply.ok("", server.rows("SELECT DISTINCT b.BaseID, b.BaseName, b.BaseCode FROM WhMkItem i"
                + " JOIN Base b ON b.BaseID = i.BaseID WHERE i.SheetID = ? ORDER BY b.BaseID", request.get("strMkSheetID"))));
        // a label to pick or return (with the order: its goods must be on the order), or a warehouse code
        server.on("ProLoad_ScanBarCode", request -> {
            String code = request.get("strBarCode");
            String mkSheetID = request.get("strMkSheetID");
            Map<String, Object> base = base(server, code);
            if (base != null) {
                return ErpServer.Reply.ok("Action[ChangeLot]", Collections.singletonList(pick(base, "BaseID", "BaseName")));
            }
            Map<String, Object> label = server.row(LABEL, code);
            if (label == null) {
                throw new ErpServer.Refused("标签不存在: " + code);
            }
            if ("1".equals(label.get("State"))) {
                throw new ErpServer.Refused("标签" + code + "尚未入库");
            }
            Map<String, Object> row = pick(label, "GoodsID", "GdsName", "Unit", "BatNo", "BaseID");
            row.put("GdsBarCode", code);
            row.put("BarCode", code);
            row.put("BarCodeQua", label.get("Qua"));
            row.put("ResultFlag", "BarCode");
            row.put("CenterID", "");
            if ("2".equals(label.get("State"))) {
                // out of stock: what can come back is what was taken out
                row.put("BarCodeQua", new BigDecimal((String) label.get("LabelQua")).subtract(new BigDecimal((String) label.get("Qua"))).toPlainString());
            }
            if (!mkSheetID.isEmpty()) {
                Map<String, Object> line = server.row("SELECT SNID, BaseID, CenterID FROM WhMkItem WHERE SheetID = ? AND GoodsID = ? ORDER BY SNID",
                        mkSheetID, label.get("GoodsID"));
                if (line == null) {
                    throw new ErpServer.Refused("标签" + code + "的商品不在领料单" + mkSheetID + "中");
                }
                row.put("SNID", line.get("SNID"));
                row.put("CenterID", line.get("CenterID"));
                if ("2".equals(label.get("State"))) {
                    // out of stock: only a return of what this order picked
                    Map<String, Object> picked = server.row("SELECT SUM(CASE WHEN s.RedBlue = '0' THEN i.LoadQua ELSE -i.LoadQua END) AS Qua, MAX(i.BaseID) AS BaseID"
                            + " FROM WhLoadItem i JOIN WhLoadSheet s ON s.SheetID = i.SheetID WHERE i.BarCode = ? AND i.MkSheetID = ?", code, mkSheetID);
                    if (picked.get("Qua").toString().isEmpty() || new BigDecimal(picked.get("Qua").toString()).signum() <= 0) {
                        throw new ErpServer.Refused("标签" + code + "已出库");
                    }
                    row.put("BarCodeQua", picked.get("Qua"));
                    row.put("BaseID", picked.get("BaseID"));
                }
            }
            return ErpServer.Reply.ok("", Collections.singletonList(row));
        });
        // picking (RedBlue 0) takes the labels' quantities out of stock; a return (1) puts them back
        server.on("ProLoad_Upload_JsonArg", request -> {
            Map<String, String> args = request.args();
            boolean back = "1".equals(args.get("RedBlue"));
            List<Map<String, String>> items = list(args.get("ItemList"));
            if (items.isEmpty()) {
                throw new ErpServer.Refused("无上传数据");
            }
            for (Map<String, String> item : items) {
                check(server, item, back);
            }
            String sheetID = next(server, back ? "TL" : "LL");
            server.update("INSERT INTO WhLoadSheet VALUES (?, ?, ?, ?, ?)", sheetID, back ? "1" : "0", args.get("UserCode"), args.get("OperatorID"), args.get("Remark"));
            for (Map<String, String> item : items) {
                Map<String, Object> label = server.row(LABEL, item.get("BarCode"));
                BigDecimal qua = new BigDecimal(item.get("LoadQua"));
                BigDecimal left = new BigDecimal((String) label.get("Qua")).add(back ? qua : qua.negate());
                stock(server, sheetID, label, item.get("BaseID"), back ? qua : qua.negate());
                server.update("UPDATE BarCode SET UQua = ?, BaseID = ?, State = ? WHERE BarCode = ?", left,
                        left.signum() == 0 ? "" : item.get("BaseID"), left.signum() == 0 ? "2" : "0", item.get("BarCode"));
                String mkSheetID = item.get("MkSheetID") == null ? "" : item.get("MkSheetID");
                if (!mkSheetID.isEmpty()) {
                    server.update("UPDATE WhMkItem SET LoadQua = LoadQua + ? WHERE SheetID = ? AND SNID = (SELECT MIN(SNID) FROM WhMkItem WHERE SheetID = ? AND GoodsID = ?)",
                            back ? qua.negate() : qua, mkSheetID, mkSheetID, label.get("GoodsID"));
                }
                server.update("INSERT INTO WhLoadItem VALUES (?, ?, ?, ?, ?, ?, ?)", sheetID, item.get("BarCode"), mkSheetID, label.get("GoodsID"),
                        item.get("BaseID"), label.get("BatNo"), qua);
            }
            return printSheet(sheetID);
        });
    }

    /** Refuses a picking or return line the stock, the label or the order can't take. */
    private static void check(ErpServer server, Map<String, String> item, boolean back) throws Exception {
        String code = item.get("BarCode");
        Map<String, Object> label = server.row(LABEL, code);
        if (label == null) {
            throw new ErpServer.Refused("标签不存在: " + code);
        }
        if (base(server, item.get("BaseID")) == null) {
            throw new ErpServer.Refused("仓库不存在: " + item.get("BaseID"));
        }
        BigDecimal labelQua = new BigDecimal((String) label.get("LabelQua"));
        BigDecimal left = new BigDecimal((String) label.get("Qua"));
        if (back) {
            quantity(item.get("LoadQua"), labelQua.subtract(left).toPlainString(), "标签" + code + "退料数量超出已领数量");
        } else {
            if (!"0".equals(label.get("State"))) {
                throw new ErpServer.Refused("标签" + code + "已出库");
            }
            if (!label.get("BaseID").equals(item.get("BaseID"))) {
                throw new ErpServer.Refused("标签" + code + "不在仓库" + item.get("BaseID") + "中");
            }
            quantity(item.get("LoadQua"), left.toPlainString(), "标签" + code + "领料数量超出标签余量");
        }
        String mkSheetID = item.get("MkSheetID") == null ? "" : item.get("MkSheetID");
        if (!mkSheetID.isEmpty()) {
            Map<String, Object> line = server.row("SELECT SUM(Qua) AS Qua, SUM(LoadQua) AS LoadQua FROM WhMkItem WHERE SheetID = ? AND GoodsID = ?",
                    mkSheetID, label.get("GoodsID"));
            if (line.get("Qua").toString().isEmpty()) {
                throw new ErpServer.Refused("标签" + code + "的商品不在领料单" + mkSheetID + "中");
            }
            BigDecimal loaded = new BigDecimal(line.get("LoadQua").toString());
            quantity(item.get("LoadQua"), back ? loaded.toPlainString() : new BigDecimal(line.get("Qua").toString()).subtract(loaded).toPlainString(),
                    back ? "退料数量超出领料单已领数量" : "领料数量超出领料单未领数量");
        }
    }

    /** A location by its id or code, with its warehouse, or null. */
    private static Map<String, Object> base(ErpServer server, String code) throws Exception {
        return server.row("SELECT r.RegionID, r.RegionName, b.BaseID, b.BaseName FROM Base b JOIN Region r ON r.RegionID = b.RegionID"
                + " WHERE b.BaseID = ? OR b.BaseCode = ?", code, code);
    }

    /** The location a put-away goes to: the location itself, or a warehouse's first location. */
    private static Map<String, Object> target(ErpServer server, String code) throws Exception {
        Map<String, Object> base = server.row("SELECT BaseID FROM Base WHERE BaseID = ? OR RegionID = ? ORDER BY CASE WHEN BaseID = ? THEN 0 ELSE 1 END, BaseID",
                code, code, code);
        if (base == null) {
            throw new ErpServer.Refused("货位不存在: " + code);
        }
        return base;
    }

    private static Map<String, Object> label(ErpServer server, String code) throws Exception {
        Map<String, Object> label = server.row(LABEL, code);
        if (label == null) {
            throw new ErpServer.Refused("标签不存在: " + code);
        }
        return label;
    }

    private static Map<String, Object> inStock(ErpServer server, String code) throws Exception {
        Map<String, Object> label = label(server, code);
        if (!"0".equals(label.get("State"))) {
            throw new ErpServer.Refused("标签" + code + ("1".equals(label.get("State")) ? "尚未入库" : "已出库"));
        }
        return label;
    }

    private static Map<String, Object> made(ErpServer server, String code) throws Exception {
        Map<String, Object> label = label(server, code);
        if (!"1".equals(label.get("State"))) {
            throw new ErpServer.Refused("标签" + code + ("0".equals(label.get("State")) ? "已入库" : "已出库，请用退货入库"));
        }
        return label;
    }

    private static Map<String, Object> out(ErpServer server, String code) throws Exception {
        Map<String, Object> label = label(server, code);
        if (!"2".equals(label.get("State"))) {
            throw new ErpServer.Refused("标签" + code + ("0".equals(label.get("State")) ? "在库，不能退货入库" : "尚未入库"));
        }
        return label;
    }

    /** Refuses a quantity that is not a positive number or is above the limit. */
    private static void quantity(String qua, String limit, String refusal) throws ErpServer.Refused {
        BigDecimal value;
        try {
            value = new BigDecimal(qua);
        } catch (RuntimeException e) {
            throw new ErpServer.Refused("数量不正确: " + qua);
        }
        if (value.signum() <= 0) {
            throw new ErpServer.Refused("数量必须大于0");
        }
        if (value.compareTo(new BigDecimal(limit)) > 0) {
            throw new ErpServer.Refused(refusal);
        }
    }

    /** Adds (or takes) a quantity of a label's goods and batch at a location. */
    private static void stock(ErpServer server, String sheet, Map<String, Object> label, String baseID, BigDecimal delta) throws Exception {
        SheetActions.Stocks.put(server, sheet, (String) label.get("GoodsID"), baseID, (String) label.get("BatNo"), delta);
    }

    private static String next(ErpServer server, String prefix) throws Exception {
        return prefix + server.row("SELECT NEXT VALUE FOR WhSheetNo AS No").get("No");
    }

    private static ErpServer.Reply printSheet(String sheetID) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("PrintSheetID", sheetID);
        return ErpServer.Reply.ok("单据" + sheetID + "已保存", Collections.singletonList(row));
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... names) {
        Map<String, Object> picked = new java.util.LinkedHashMap<>();
        for (String name : names) {
            picked.put(name, row.get(name));
        }
        return picked;
    }

    private static List<Map<String, String>> list(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> rows = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, String> map = new java.util.HashMap<>();
            for (Map.Entry<String, Object> cell : row.entrySet()) {
                map.put(cell.getKey(), text(cell.getValue()));
            }
            list.add(map);
        }
        return list;
    }

    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }
}
