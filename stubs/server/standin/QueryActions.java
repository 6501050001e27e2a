/*
 * Stand-in server actions for the menu screens' queries and labels. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in query.sql.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QueryActions {

    static void register(final ErpServer server) {
        // stock of a label's or a goods' code in the warehouse of the chosen location, or of a location's code;
        // a location code with no location chosen yet switches to it (Action[ChangeLot])
        server.on("GoodsStockQuery", request -> {
            String code = request.get("strBarCode").trim();
            String region = region(server, request.get("strRegionID"));
            Map<String, Object> base = server.row("SELECT BaseID, BaseName FROM Base WHERE BaseID = ? OR BaseCode = ?", code, code);
            if (base != null && request.get("strRegionID").isEmpty()) {
                return ErpServer.Reply.ok("Action[ChangeLot]", Collections.singletonList(base));
            }
            String select = "SELECT s.GoodsID, g.GdsCode, g.GdsName, b.BaseName, s.BatNo AS Code, s.Qua AS UnAccPosExQua, s.Qua, g.Unit, ";
            List<Map<String, Object>> rows;
            if (base != null) {
                rows = server.rows(select + "'Base' AS Flag, b.BaseName AS BatchNoName FROM Stock s JOIN Goods g ON g.GoodsID = s.GoodsID"
                        + " JOIN Base b ON b.BaseID = s.BaseID WHERE s.BaseID = ? AND s.Qua <> 0 ORDER BY s.GoodsID, s.BatNo", base.get("BaseID"));
            } else {
                String goods = goodsOf(server, code);
                if (goods == null) {
                    throw new ErpServer.Refused("条码不存在: " + code);
                }
                rows = server.rows(select + "'BarCode' AS Flag, s.BatNo AS BatchNoName FROM Stock s JOIN Goods g ON g.GoodsID = s.GoodsID"
                        + " JOIN Base b ON b.BaseID = s.BaseID WHERE s.GoodsID = ? AND (? = '' OR b.RegionID = ?) AND s.Qua <> 0"
                        + " ORDER BY b.BaseID, s.BatNo", goods, region, region);
            }
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("没有库存: " + code);
            }
            return ErpServer.Reply.ok("", rows);
        });
        // goods whose code or name holds the text, when it is no exact code; an exact code is queried as stock
        server.on("QueryGoodsInfoBase", request -> {
            String text = request.get("BarCode").trim();
            if (text.isEmpty() || goodsOf(server, text) != null
                    || server.row("SELECT BaseID FROM Base WHERE BaseID = ? OR BaseCode = ?", text, text) != null) {
                throw new ErpServer.Refused("请按条码查询库存: " + text);
            }
            List<Map<String, Object>> rows = server.rows("SELECT g.GoodsID, g.GdsCode, g.GdsName, g.Unit, COALESCE(SUM(s.Qua), 0) AS Qua"
                    + " FROM Goods g LEFT JOIN Stock s ON s.GoodsID = g.GoodsID AND s.BaseID IN (SELECT BaseID FROM Base WHERE RegionID = ?)"
                    + " WHERE g.GdsCode LIKE ? OR g.GdsName LIKE ? GROUP BY g.GoodsID, g.GdsCode, g.GdsName, g.Unit ORDER BY g.GoodsID",
                    region(server, request.get("BaseID")), "%" + text + "%", "%" + text + "%");
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("没有找到商品: " + text);
            }
            return ErpServer.Reply.ok("", rows);
        });
        // in/out history of a goods in the warehouse, for one batch or one location
        server.on("GoodsStockQueryList", request -> {
            String region = region(server, request.get("strRegionID"));
            String batch = request.get("BatchNoID");
            return ErpServer.Reply.ok("", server.rows("SELECT f.SheetDate, f.SheetCode, f.Qua, g.Unit, f.BatNo AS BatchNoName, g.GdsName,"
                    + " g.GdsCode, g.GdsBarCode, f.GoodsID, f.BaseID FROM StockFlow f JOIN Goods g ON g.GoodsID = f.GoodsID"
                    + " JOIN Base b ON b.BaseID = f.BaseID WHERE f.GoodsID = ? AND b.RegionID = ? AND (f.BatNo = ? OR b.BaseName = ?)"
                    + " ORDER BY f.SheetDate, f.FlowID", request.get("GoodsID"), region, batch, batch));
        });
        // goods by id or name with their total stock, and the stock per location
        server.on("PDA_Query_WarehouseStock", request -> {
            Map<String, String> args = request.args();
            String id = args.get("GoodsID") == null ? "" : args.get("GoodsID").trim();
            String name = args.get("GdsName") == null ? id : args.get("GdsName").trim();
            List<Map<String, Object>> goods = server.rows("SELECT g.GoodsID, g.GdsName, g.GdsStandard, COALESCE(SUM(s.Qua), 0) AS BalQuaSum,"
                    + " '规格: ' || COALESCE(g.GdsStandard, '') || '<br>料号: ' || g.GdsCode AS ExtendContent FROM Goods g"
                    + " LEFT JOIN Stock s ON s.GoodsID = g.GoodsID WHERE g.GoodsID = ? OR g.GdsCode = ? OR g.GdsBarCode = ? OR g.GdsName LIKE ?"
                    + " GROUP BY g.GoodsID, g.GdsName, g.GdsStandard, g.GdsCode ORDER BY g.GoodsID", id, id, id, "%" + name + "%");
            if (id.isEmpty() && name.isEmpty() || goods.isEmpty()) {
                throw new ErpServer.Refused("没有找到产品: " + id);
            }
            List<Map<String, Object>> bases = new ArrayList<>();
            if (goods.size() == 1) {
                bases = server.rows("SELECT b.BaseNo AS BaseID, b.BaseName, b.Position, SUM(s.Qua) AS BalQua, g.Unit, g.GoodsID, g.GdsName,"
                        + " '仓库: ' || r.RegionName AS ExtendContent FROM Stock s JOIN Base b ON b.BaseID = s.BaseID JOIN Region r ON r.RegionID = b.RegionID"
                        + " JOIN Goods g ON g.GoodsID = s.GoodsID WHERE s.GoodsID = ? GROUP BY b.BaseID, b.BaseName, b.Position, g.Unit, g.GoodsID,"
                        + " g.GdsName, r.RegionName, b.BaseNo HAVING SUM(s.Qua) <> 0 ORDER BY b.BaseID", goods.get(0).get("GoodsID"));
            }
            Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
            tables.put("GoodsInfo", goods);
            tables.put("BaseInfo", bases);
            return ErpServer.Reply.tables("", tables);
        });
        // making sheets by sheet, making number, goods or a label of the sheet; totals are the last process's
        server.on("PDA_Query_ProProgress", request -> {
            String code = request.args().get("MkSheetID") == null ? "" : request.args().get("MkSheetID").trim();
            List<Map<String, Object>> rows = server.rows("SELECT p.MkSheetID, p.MkState, p.GoodsID, g.GdsName, p.BeginDate, p.EndDate, p.WQua,"
                    + " w.Qua, w.CpQua, w.InfQua, w.WBadQua, w.MBadQua, p.MakingID, '状态: ' || p.MkState AS ExtendContent"
                    + " FROM ProProgressSheet p JOIN Goods g ON g.GoodsID = p.GoodsID JOIN ProProgressWork w ON w.MkSheetID = p.MkSheetID"
                    + " AND w.Seq = (SELECT MAX(Seq) FROM ProProgressWork WHERE MkSheetID = p.MkSheetID)"
                    + " WHERE ? <> '' AND (p.MkSheetID = ? OR p.MakingID = ? OR p.GoodsID = ? OR g.GdsCode = ? OR g.GdsName LIKE ?"
                    + " OR p.MkSheetID IN (SELECT MkSheetID FROM BarCode WHERE BarCode = ?)) ORDER BY p.MkSheetID",
                    code, code, code, code, code, "%" + code + "%", code);
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("没有找到生产单: " + code);
            }
            return ErpServer.Reply.table("", rows);
        });
        server.on("PDA_Query_ProProgressDetail", request -> ErpServer.Reply.table("", server.rows(
                "SELECT p.MakingID, w.WorkID, k.WorkName, w.WQua, w.Qua, w.CpQua, w.InfQua, w.WBadQua, w.MBadQua, w.BeginDate, w.EndDate,"
                        + " '' AS ExtendContent FROM ProProgressWork w JOIN ProProgressSheet p ON p.MkSheetID = w.MkSheetID"
                        + " JOIN WorkingProcedure k ON k.WorkID = w.WorkID WHERE w.MkSheetID = ? ORDER BY w.Seq", request.args().get("MkSheetID"))));
        // labels by label number or batch number
        server.on("PDA_Query_BarCodeStatus", request -> {
            String code = request.args().get("BarCode") == null ? "" : request.args().get("BarCode").trim();
            List<Map<String, Object>> rows = server.rows("SELECT l.MkSheetID, l.GoodsID, g.GdsName, l.UQua, '标签: ' || l.BarCode || '<br>批号: '"
                    + " || COALESCE(l.BatNo, '') || '<br>储位: ' || COALESCE(b.BaseName, '未入库') || '<br>数量: ' || " + num("l.Qua") + " AS ExtendContent"
                    + " FROM BarCode l JOIN Goods g ON g.GoodsID = l.GoodsID LEFT JOIN Base b ON b.BaseID = l.BaseID"
                    + " WHERE l.BarCode = ? OR l.BatNo = ? ORDER BY l.BarCode", code, code);
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("标签或批号不存在: " + code);
            }
            return ErpServer.Reply.table("", rows);
        });
        server.on("PDA_LabelMng_Split_Scan", request -> {
            Map<String, Object> label = label(server, request.args().get("ScanInput"));
            if (new BigDecimal(label.get("UQua").toString()).signum() <= 0) {
                throw new ErpServer.Refused("标签已无余量: " + label.get("BarCode"));
            }
            return ErpServer.Reply.table("", Collections.singletonList(splitRow(label, "")));
        });
        // the split quantity leaves the label for a new label of the same goods, batch and location
        server.on("PDA_LabelMng_Split_Upload", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> label = label(server, args.get("BarCode"));
            BigDecimal qua = quantity(args.get("SplitQua"));
            if (qua.compareTo(new BigDecimal(label.get("UQua").toString())) >= 0) {
                throw new ErpServer.Refused("拆分数量必须小于标签余量 " + label.get("UQua"));
            }
            String code = newLabel(server);
            server.update("INSERT INTO BarCode (BarCode, GoodsID, BatNo, Qua, UQua, MkSheetID, MakingID, BaseID, State, BloomBatNo, SupplierID)"
                    + " SELECT ?, GoodsID, BatNo, ?, ?, MkSheetID, MakingID, BaseID, State, BloomBatNo, SupplierID FROM BarCode WHERE BarCode = ?",
                    code, qua, qua, label.get("BarCode"));
            server.update("UPDATE BarCode SET Qua = Qua - ?, UQua = UQua - ? WHERE BarCode = ?", qua, qua, label.get("BarCode"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("BarCode", code);
            row.put("PrintSheetID", code);
            return ErpServer.Reply.table("拆分成功", Collections.singletonList(row));
        });
        // a label gives itself (bind mode); a goods code or name gives the goods to make labels for (create mode)
        server.on("PDA_LabelMng_MakingOrBinding_Scan", request -> {
            String code = request.args().get("ScanInput") == null ? "" : request.args().get("ScanInput").trim();
            List<Map<String, Object>> rows = server.rows("SELECT l.BarCode, l.UQua AS Qua, l.BatNo, COALESCE(l.BloomBatNo, '') AS BloomBatNo,"
                    + " COALESCE(l.ExtendSerialNo, '') AS ExtendSerialNo, l.GoodsID, '标签: ' || l.BarCode || '<br>[' || g.GdsCode || ']' || g.GdsName"
                    + " || '<br>批号: ' || COALESCE(l.BatNo, '') || '<br>数量: ' || " + num("l.UQua") + " || g.Unit || '<br>扩展号: ' || COALESCE(l.ExtendSerialNo, '')"
                    + " AS DisplayContent, '标签 ' || l.BarCode || ' [' || g.GdsCode || ']' || g.GdsName AS SelContent, l.BarCode AS PrintSheetID"
                    + " FROM BarCode l JOIN Goods g ON g.GoodsID = l.GoodsID WHERE l.BarCode = ?", code);
            if (rows.isEmpty() && !code.isEmpty()) {
                rows = server.rows("SELECT '' AS BarCode, g.Ref AS Qua, '' AS BatNo, '' AS BloomBatNo, '' AS ExtendSerialNo, g.GoodsID,"
                        + " '[' || g.GdsCode || ']' || g.GdsName || '<br>规格: ' || COALESCE(g.GdsStandard, '') || '<br>单位: ' || g.Unit AS DisplayContent,"
                        + " '新标签 [' || g.GdsCode || ']' || g.GdsName AS SelContent, '' AS PrintSheetID FROM Goods g"
                        + " WHERE g.GoodsID = ? OR g.GdsCode = ? OR g.GdsBarCode = ? OR g.GdsName LIKE ? ORDER BY g.GoodsID",
                        code, code, code, "%" + code + "%");
            }
            if (rows.isEmpty()) {
                throw new ErpServer.Refused("产品编号或标签不存在: " + code);
            }
            return ErpServer.Reply.table("", rows);
        });
        // the next batch number of the goods for today: B<yyyyMMdd>-<nn>
        server.on("PDA_LabelMng_MakingOrBinding_GetNewBatNo", request -> {
            String prefix = "B" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "-";
            Map<String, Object> last = server.row("SELECT COUNT(DISTINCT BatNo) AS N FROM BarCode WHERE GoodsID = ? AND BatNo LIKE ?",
                    request.args().get("GoodsID"), prefix + "%");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("BatNo", prefix + String.format("%02d", Integer.parseInt(last.get("N").toString()) + 1));
            return ErpServer.Reply.table("", Collections.singletonList(row));
        });
        server.on("PDA_LabelMng_MakingOrBinding_GetSupplierList", request -> ErpServer.Reply.table("", server.rows(
                "SELECT UnitID AS ResourceID, UnitName AS ResourceName FROM Unit WHERE UnitType = 'S' ORDER BY UnitID")));
        // create mode: LabelCount new labels of Qua each; bind mode: the extend number goes onto the label
        server.on("PDA_LabelMng_MakingOrBinding_Upload", request -> {
            Map<String, String> args = request.args();
            String barCode = args.get("BarCode") == null ? "" : args.get("BarCode");
            Map<String, Object> row = new LinkedHashMap<>();
            if (!barCode.isEmpty()) {
                label(server, barCode);
                String extend = args.get("ExtendSerialNo") == null ? "" : args.get("ExtendSerialNo").trim();
                if (extend.isEmpty()) {
                    throw new ErpServer.Refused("请输入扩展号");
                }
                Map<String, Object> bound = server.row("SELECT BarCode FROM BarCode WHERE ExtendSerialNo = ? AND BarCode <> ?", extend, barCode);
                if (bound != null) {
                    throw new ErpServer.Refused("扩展号已绑定标签 " + bound.get("BarCode"));
                }
                server.update("UPDATE BarCode SET ExtendSerialNo = ? WHERE BarCode = ?", extend, barCode);
                row.put("PrintSheetID", barCode);
                return ErpServer.Reply.table("绑定成功", Collections.singletonList(row));
            }
            if (server.row("SELECT GoodsID FROM Goods WHERE GoodsID = ?", args.get("GoodsID")) == null) {
                throw new ErpServer.Refused("产品不存在: " + args.get("GoodsID"));
            }
            BigDecimal qua = quantity(args.get("Qua"));
            String batNo = args.get("BatNo") == null ? "" : args.get("BatNo").trim();
            if (batNo.isEmpty()) {
                throw new ErpServer.Refused("请输入批号");
            }
            int count = (int) quantity(args.get("LabelCount")).doubleValue();
            String supplier = args.get("SupplierID") == null ? "" : args.get("SupplierID");
            if (!supplier.isEmpty() && server.row("SELECT UnitID FROM Unit WHERE UnitID = ? AND UnitType = 'S'", supplier) == null) {
                throw new ErpServer.Refused("供应商不存在: " + supplier);
            }
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String code = newLabel(server);
                server.update("INSERT INTO BarCode (BarCode, GoodsID, BatNo, Qua, UQua, State, BloomBatNo, SupplierID) VALUES (?, ?, ?, ?, ?, '0', ?, ?)",
                        code, args.get("GoodsID"), batNo, qua, qua, args.get("BloomBatNo"), supplier.isEmpty() ? null : supplier);
                codes.add(code);
            }
            row.put("BarCode", codes.get(0));
            row.put("PrintSheetID", String.join(",", codes));
            return ErpServer.Reply.table("生成标签 " + String.join(",", codes), Collections.singletonList(row));
        });
        server.on("PDA_McMng_Change_DoScan", request -> {
            Map<String, Object> card = card(server, request.args().get("ScanInput"));
            if (card.get("MkSheetID").toString().isEmpty()) {
                throw new ErpServer.Refused("该卡未绑定数据: " + card.get("CardNo"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CardNo", card.get("CardNo"));
            row.put("DisplayContent", "卡号: " + card.get("CardNo") + "<br>生产单: " + card.get("MkSheetID") + "<br>[" + card.get("GoodsID") + "]"
                    + card.get("GdsName") + "<br>工序: " + card.get("WorkName") + "<br>数量: " + card.get("Qua"));
            return ErpServer.Reply.table("", Collections.singletonList(row));
        });
        // the old card's data moves to an empty new card, and the old card is emptied
        server.on("PDA_McMng_Change_DoChange", request -> {
            Map<String, String> args = request.args();
            Map<String, Object> old = card(server, args.get("CardNo"));
            if (old.get("MkSheetID").toString().isEmpty()) {
                throw new ErpServer.Refused("旧卡未绑定数据: " + old.get("CardNo"));
            }
            Map<String, Object> card = card(server, args.get("ScanInput"));
            if (!card.get("MkSheetID").toString().isEmpty()) {
                throw new ErpServer.Refused("新卡已绑定数据: " + card.get("CardNo"));
            }
            Map<String, Object> data = server.row("SELECT MkSheetID, MakingID, GoodsID, WorkID, Qua FROM McCard WHERE CardNo = ?", old.get("CardNo"));
            server.update("UPDATE McCard SET MkSheetID = ?, MakingID = ?, GoodsID = ?, WorkID = ?, Qua = ? WHERE CardNo = ?", data.get("MkSheetID"),
                    data.get("MakingID"), data.get("GoodsID"), data.get("WorkID"), data.get("Qua"), card.get("CardNo"));
            server.update("UPDATE McCard SET MkSheetID = NULL, MakingID = NULL, GoodsID = NULL, WorkID = NULL, Qua = NULL WHERE CardNo = ?",
                    old.get("CardNo"));
            return ErpServer.Reply.ok("转卡成功: " + old.get("CardNo") + " → " + card.get("CardNo"),
                    server.rows("SELECT CardNo, MkSheetID, GoodsID, WorkID, Qua FROM McCard WHERE CardNo = ?", card.get("CardNo")));
        });
    }

    /** The warehouse of a location (or the warehouse itself); "" for none. */
    private static String region(ErpServer server, String code) throws Exception {
        Map<String, Object> row = server.row("SELECT RegionID FROM Base WHERE BaseID = ? UNION SELECT RegionID FROM Region WHERE RegionID = ?", code, code);
        return row == null ? "" : row.get("RegionID").toString();
    }

    /** The goods of a label, or of a goods id, code or barcode; null when the code is none of these. */
    private static String goodsOf(ErpServer server, String code) throws Exception {
        Map<String, Object> row = server.row("SELECT GoodsID FROM BarCode WHERE BarCode = ? UNION"
                + " SELECT GoodsID FROM Goods WHERE GoodsID = ? OR GdsCode = ? OR GdsBarCode = ?", code, code, code, code);
        return row == null ? null : row.get("GoodsID").toString();
    }

    private static Map<String, Object> label(ErpServer server, String code) throws Exception {
        Map<String, Object> label = server.row("SELECT l.BarCode, l.UQua, l.Qua, l.BatNo, g.GdsCode, g.GdsName, g.Unit, COALESCE(b.BaseName, '') AS BaseName"
                + " FROM BarCode l JOIN Goods g ON g.GoodsID = l.GoodsID LEFT JOIN Base b ON b.BaseID = l.BaseID WHERE l.BarCode = ?",
                code == null ? "" : code.trim());
        if (label == null) {
            throw new ErpServer.Refused("标签不存在: " + code);
        }
        return label;
    }

    private static Map<String, Object> splitRow(Map<String, Object> label, String printSheetID) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("BarCode", label.get("BarCode"));
        row.put("UQua", label.get("UQua"));
        row.put("DisplayContent", "标签: " + label.get("BarCode") + "<br>[" + label.get("GdsCode") + "]" + label.get("GdsName")
                + "<br>批号: " + label.get("BatNo") + "<br>储位: " + label.get("BaseName") + "<br>余量: " + label.get("UQua") + label.get("Unit"));
        row.put("PrintSheetID", printSheetID);
        return row;
    }

    private static Map<String, Object> card(ErpServer server, String code) throws Exception {
        Map<String, Object> card = server.row("SELECT c.CardNo, COALESCE(c.MkSheetID, '') AS MkSheetID, c.GoodsID, g.GdsName, k.WorkName, c.Qua"
                + " FROM McCard c LEFT JOIN Goods g ON g.GoodsID = c.GoodsID LEFT JOIN WorkingProcedure k ON k.WorkID = c.WorkID WHERE c.CardNo = ?",
                code == null ? "" : code.trim());
        if (card == null) {
            throw new ErpServer.Refused("卡号不存在: " + code);
        }
        return card;
    }

    /** SQL text of a quantity column without trailing zeros. */
    private static String num(String column) {
        return "TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(" + column + " AS VARCHAR)))";
    }

    /** A positive quantity from the typed text. */
    private static BigDecimal quantity(String text) throws ErpServer.Refused {
        try {
            BigDecimal qua = new BigDecimal(text == null ? "" : text.trim());
            if (qua.signum() > 0) {
                return qua;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ErpServer.Refused("数量无效: " + text);
    }

    private static String newLabel(ErpServer server) throws Exception {
        return "L" + server.row("SELECT NEXT VALUE FOR QueryLabelNo AS N").get("N");
    }
}
