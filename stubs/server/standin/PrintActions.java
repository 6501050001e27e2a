/*
 * Stand-in server actions for printing: a sheet's PDF template, its text for a Bluetooth printer,
 * a print on the server's own (cloud) printer, and the automatic print after an upload. The sheet is
 * the operation its upload left (Operation). Part of the stand-in ERP/MES web service (see ErpServer);
 * the print records are in print.sql.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers four print requests, and each finds its sheet through sheet(): the newest Operation
 * row whose PrintSheetID equals the given text or ends it, refusing when none matches. Every one
 * of the four writes a PrintLog row through log(), with kind PDF, BT, CLOUD or AUTO. PrintByPDF
 * replies with a PDF address on the server's own port and a fixed page setting, and pdf() builds a
 * one-page Courier PDF by hand. Its xref offsets count characters, which match bytes because
 * non-ASCII text becomes "?" and the output is ISO-8859-1. cloud() answers API paths by their
 * suffix, and a print gets error 2 until its machine code has been added.
 */
class PrintActions {

    static void register(final ErpServer server) {
        server.on("PrintByPDF", request -> {
            Map<String, Object> sheet = sheet(server, request.get("strSheetID"));
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("SheetNo", sheet.get("PrintSheetID"));
            setting.put("ModelKey", request.get("strSheetName"));
            setting.put("PrintMode", "0");
            setting.put("PageWidth", "80");
            setting.put("PageHeight", "60");
            setting.put("PageSpacing", "2");
            setting.put("PageCount", "1");
            log(server, "PDF", sheet, request.get("strSheetName"), request.get("strUserCode"));
            return ErpServer.Reply.ok("http://127.0.0.1:" + server.port() + "/Pdf/" + sheet.get("PrintSheetID") + ".pdf",
                    Collections.<Map<String, Object>>singletonList(setting));
        });
        server.on("PDA_DoPrint_Bluetooth", request -> ErpServer.Reply.ok("", content(server, request, "BT")));
        server.on("PDA_DoPrint_YiLianYun", request -> ErpServer.Reply.ok("打印成功", content(server, request, "CLOUD")));
        server.on("Print", request -> {
            log(server, "AUTO", sheet(server, request.get("strSheetID")), request.get("strSheetFlag"), request.get("strUserCode"));
            return ErpServer.Reply.ok("", new ArrayList<Map<String, Object>>());
        });
    }

    /** The sheet by its id, or the one a reply message such as "转移成功! 单号:NL…" ends with. */
    static Map<String, Object> sheet(ErpServer server, String id) throws Exception {
        Map<String, Object> sheet = server.row("SELECT PrintSheetID, Action, FORMATDATETIME(OpTime, 'yyyy-MM-dd HH:mm') AS OpTime, Content"
                + " FROM Operation WHERE PrintSheetID = ? OR ? LIKE '%' || PrintSheetID ORDER BY OpID DESC", id, id);
        if (sheet == null) {
            throw new ErpServer.Refused("打印单据不存在: " + id);
        }
        return sheet;
    }

    static void log(ErpServer server, String kind, Map<String, Object> sheet, String key, String user) throws Exception {
        server.update("INSERT INTO PrintLog (Kind, PrintSheetID, SheetKey, UserCode, PrintTime, Content) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP, ?)",
                kind, sheet.get("PrintSheetID"), key, user, sheet.get("Content"));
    }

    /** The sheet as print lines: its id and time, then one line a row. */
    static List<Map<String, Object>> content(ErpServer server, ErpServer.Request request, String kind) throws Exception {
        Map<String, String> args = request.args();
        Map<String, Object> sheet = sheet(server, args.get("PrintSheetID"));
        log(server, kind, sheet, args.get("PrintFlag"), args.get("UserCode"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PrintContent", "单号:" + sheet.get("PrintSheetID") + "<br/>时间:" + sheet.get("OpTime") + "<br/>"
                + sheet.get("Content").toString().replace("\n", "<br/>"));
        return Collections.singletonList(row);
    }

    /** The cloud print service's API (token, add printer, print): it records the printers and what they print. */
    static String cloud(ErpServer server, String call, ErpServer.Request request) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        if (call.endsWith("/oauth/oauth")) {
            body.put("access_token", "T" + Long.toHexString(System.nanoTime()));
            body.put("refresh_token", "R" + Long.toHexString(System.nanoTime()));
        } else if (call.endsWith("/printer/addprinter")) {
            server.update("MERGE INTO CloudPrinter (MachineCode, MachineKey, ClientID) KEY (MachineCode) VALUES (?, ?, ?)",
                    request.get("machine_code"), request.get("msign"), request.get("client_id"));
        } else if (call.endsWith("/print/index")) {
            if (server.row("SELECT MachineCode FROM CloudPrinter WHERE MachineCode = ?", request.get("machine_code")) == null) {
                return "{\"error\":\"2\",\"error_description\":\"printer not added\"}";
            }
            server.update("INSERT INTO PrintLog (Kind, PrintSheetID, SheetKey, UserCode, PrintTime, Content) VALUES ('YLY', ?, ?, ?, CURRENT_TIMESTAMP, ?)",
                    request.get("origin_id"), request.get("machine_code"), request.get("client_id"), request.get("content"));
            body.put("id", request.get("origin_id"));
            body.put("origin_id", request.get("origin_id"));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "0");
        reply.put("error_description", "success");
        reply.put("body", body);
        return new com.google.gson.Gson().toJson(reply);
    }

    /** A one-page PDF of the sheet's lines (what the template print downloads). */
    static byte[] pdf(ErpServer server, String id) throws Exception {
        Map<String, Object> sheet = sheet(server, id);
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 20 400 Td 12 TL");
        for (String line : ("Sheet " + sheet.get("PrintSheetID") + "\n" + sheet.get("OpTime") + "\n" + sheet.get("Content")).split("\n")) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 227 425] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
