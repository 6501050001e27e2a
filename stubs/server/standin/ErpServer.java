/*
 * Stand-in for the ERP/MES web service (JmaService.asmx) that the handheld client talks to.
 * Not the real server: a small HTTP server on 127.0.0.1 over an in-memory H2 database built from
 * schema.sql and seed.sql beside this file. Every action is parameterised SQL over those tables.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErpServer {

    /** One server action: the request's fields in, a reply out. */
    public interface Action {
        Reply run(Request request) throws Exception;
    }

    /** A request's fields: the form or query fields, and the rows of strArgs where it carries JSON. */
    public static class Request {
        public final Map<String, String> fields;

        Request(Map<String, String> fields) {
            this.fields = fields;
        }

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The first row of strArgs ({"T_Args":[{…}]}, {"<Table>":[…]} or a bare [{…}]), merged over the plain fields. */
        public Map<String, String> args() {
            List<Map<String, String>> rows = argRows();
            Map<String, String> merged = new HashMap<>(fields);
            if (!rows.isEmpty()) {
                merged.putAll(rows.get(0));
            }
            return merged;
        }

        /** Every row of strArgs (or of Args). */
        public List<Map<String, String>> argRows() {
            String text = fields.containsKey("strArgs") ? fields.get("strArgs") : fields.get("Args");
            List<Map<String, String>> rows = new ArrayList<>();
            if (text == null || text.trim().isEmpty()) {
                return rows;
            }
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> table : json.getAsJsonObject().entrySet()) {
                    if (table.getValue().isJsonArray()) {
                        json = table.getValue();
                        break;
                    }
                }
            }
            if (json.isJsonArray()) {
                for (JsonElement row : json.getAsJsonArray()) {
                    if (!row.isJsonObject()) {
                        continue;
                    }
                    Map<String, String> map = new HashMap<>();
                    for (Map.Entry<String, JsonElement> cell : row.getAsJsonObject().entrySet()) {
                        map.put(cell.getKey(), cell.getValue().isJsonNull() ? "" : cell.getValue().isJsonPrimitive() ? cell.getValue().getAsString() : cell.getValue().toString());
                    }
                    rows.add(map);
                }
            }
            return rows;
        }
    }

    /** The reply envelope the client parses. */
    public static class Reply {
        final Map<String, Object> body = new LinkedHashMap<>();

        public static Reply ok(String msg, List<Map<String, Object>> rows) {
            Reply reply = new Reply();
            reply.body.put("ResultCode", "0");
            reply.body.put("ResultMsg", msg);
            reply.body.put("ResultDt", rows);
            return reply;
        }

        /** Named tables, sent as ResultDs [{"Table":[…],…}]. */
        public static Reply tables(String msg, Map<String, List<Map<String, Object>>> tables) {
            Reply reply = ok(msg, new ArrayList<Map<String, Object>>());
            List<Object> ds = new ArrayList<>();
            ds.add(tables);
            reply.body.put("ResultDs", ds);
            return reply;
        }

        public static Reply table(String msg, List<Map<String, Object>> rows) {
            Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
            tables.put("Table", rows);
            return tables(msg, tables);
        }

        public static Reply error(String msg) {
            Reply reply = ok(msg, new ArrayList<Map<String, Object>>());
            reply.body.put("ResultCode", "1");
            return reply;
        }

        public String toJson() {
            return new Gson().toJson(body);
        }
    }

    /** Raised by an action to answer ResultCode "1" with its message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** The tables and their seed: the shell's and shared master data first, then each area's. */
    private static final String[] SQL = {"schema.sql", "seed.sql", "print.sql", "message.sql", "sheet.sql", "receipt.sql",
            "warehouse.sql", "production.sql", "report.sql", "quality.sql", "equipment.sql", "query.sql"};

    private final Connection db;
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;

    public ErpServer() throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:erp" + System.nanoTime() + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
        try (Statement statement = db.createStatement()) {
            for (String file : SQL) {
                for (String sql : resource(file).split(";\\s*\\n")) {
                    if (!sql.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                        statement.execute(sql);
                    }
                }
            }
        }
        // the version the update service offers and the package it serves (-Dupdate.version=158 -Dupdate.apk=FILE)
        if (System.getProperty("update.version") != null) {
            update("UPDATE AppVersion SET Version = ?, Apk = ?", System.getProperty("update.version"), System.getProperty("update.apk") == null
                    ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("update.apk"))));
        }
        ShellActions.register(this);
        CoreActions.register(this);
        QueryActions.register(this);
        PrintActions.register(this);
        MessageActions.register(this);
        SheetActions.register(this);
        ReceiptActions.register(this);
        WarehouseActions.register(this);
        ProductionActions.register(this);
        ReportActions.register(this);
        QualityActions.register(this);
        EquipmentActions.register(this);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ErpServer.class.getResourceAsStream("/standin/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public void on(String name, Action action) {
        actions.put(name, action);
    }

    /** Rows of a parameterised query, each column under its label, every value as text. */
    public List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        synchronized (db) {
            try (PreparedStatement statement = prepare(sql, params); ResultSet set = statement.executeQuery()) {
                ResultSetMetaData meta = set.getMetaData();
                List<Map<String, Object>> rows = new ArrayList<>();
                while (set.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i), text(set.getObject(i) instanceof java.sql.Clob ? set.getString(i) : set.getObject(i)));
                    }
                    rows.add(row);
                }
                return rows;
            }
        }
    }

    public Map<String, Object> row(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int update(String sql, Object... params) throws SQLException {
        synchronized (db) {
            try (PreparedStatement statement = prepare(sql, params)) {
                return statement.executeUpdate();
            }
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = db.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof BigDecimal) {
            BigDecimal number = ((BigDecimal) value).stripTrailingZeros();
            return number.signum() == 0 ? "0" : number.toPlainString();
        }
        return value.toString();
    }

    /** Runs one action by name, as the HTTP front does. */
    public Reply call(String name, Map<String, String> fields) {
        Request request = new Request(fields);
        if ("DoAction".equals(name) || "doActionBySpConfig".equals(name)) {
            name = request.get("strActionFlag");
        } else if ("Query".equals(name)) {
            name = request.get("strMenuKey");
        }
        Action action = actions.get(name);
        if (action == null) {
            return Reply.error("未知的操作: " + name);
        }
        try {
            Reply reply = action.run(request);
            if ("0".equals(reply.body.get("ResultCode")) && (name.toLowerCase().contains("upload") || name.endsWith("ModifyUQua")
                    || name.endsWith("_DoChange") || name.endsWith("_SetStatus") || name.endsWith("UpdataDetail"))) {
                record(name, request, reply);
            }
            return reply;
        } catch (Refused e) {
            return Reply.error(e.getMessage());
        } catch (Exception e) {
            return Reply.error(e.toString());
        }
    }

    /** Keeps an accepted upload as an operation: its sheet id from the reply, its rows as text lines. */
    private void record(String name, Request request, Reply reply) throws SQLException {
        String json = new Gson().toJson(reply.body);
        Matcher id = Pattern.compile("\"(?:PrintSheetID|CpSheetID|QcSheetID)\":\"([^\"]+)\"").matcher(json);
        String sheet = id.find() ? id.group(1) : (String) reply.body.get("ResultMsg");
        StringBuilder lines = new StringBuilder();
        for (String field : request.fields.values()) {
            if (field.trim().startsWith("[") || field.trim().startsWith("{")) {
                try {
                    lines(new JsonParser().parse(field), lines);
                } catch (com.google.gson.JsonParseException e) {
                    lines.append(field).append('\n');
                }
            }
        }
        if (lines.length() == 0) {
            for (Map.Entry<String, String> field : request.fields.entrySet()) {
                if (!field.getKey().matches(".*(CompID|CompName|UserCode|UserName|WorkTime).*")) {
                    lines.append(field.getKey()).append(':').append(field.getValue()).append(' ');
                }
            }
        }
        update("INSERT INTO Operation (Action, UserCode, OpTime, PrintSheetID, Content) VALUES (?, ?, CURRENT_TIMESTAMP, ?, ?)", name,
                request.fields.containsKey("strUserCode") ? request.get("strUserCode") : request.args().get("UserCode"), sheet, lines.toString().trim());
    }

    private static void lines(JsonElement json, StringBuilder lines) {
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                lines(item, lines);
            }
        } else if (json.isJsonObject()) {
            StringBuilder line = new StringBuilder();
            for (Map.Entry<String, JsonElement> cell : json.getAsJsonObject().entrySet()) {
                if (cell.getValue().isJsonPrimitive()) {
                    line.append(cell.getKey()).append(':').append(cell.getValue().getAsString()).append(' ');
                } else {
                    lines(cell.getValue(), lines);
                }
            }
            if (line.length() > 0) {
                lines.append(line.toString().trim()).append('\n');
            }
        }
    }

    /** Starts the HTTP front on the port (0: any free one), and the WebSocket endpoint on the next one (any free one with 0). */
    public ErpServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        socket = new ChatSocket(this, port == 0 ? 0 : port + 1);
        socket.start();
        return this;
    }

    private ChatSocket socket;

    public int socketPort() {
        return socket.getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The web service's path: its name (-Dservice.name, MesRemote by default) and class. */
    private final String service = "/" + System.getProperty("service.name", "MesRemote") + "/JmaService.asmx";

    private static final Pattern SOAP_FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastDone;

    /** True while no request is in progress and none ended in the last quiet milliseconds. */
    public boolean quiet(long millis) {
        return active.get() == 0 && System.currentTimeMillis() - lastDone >= millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        active.incrementAndGet();
        try {
            serve(exchange);
        } finally {
            lastDone = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
        String soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
        String name = path.substring(path.lastIndexOf('/') + 1);
        String reply;
        String type = "application/json; charset=utf-8";
        if (path.endsWith(".apk")) {
            synchronized (db) {
                try (PreparedStatement statement = db.prepareStatement("SELECT Apk FROM AppVersion WHERE Apk IS NOT NULL");
                     ResultSet set = statement.executeQuery()) {
                    send(exchange, "application/vnd.android.package-archive", set.next() ? set.getBytes(1) : new byte[0], set.getRow() > 0 ? 200 : 404);
                    return;
                } catch (SQLException e) {
                    throw new IOException(e);
                }
            }
        } else if (path.startsWith("/Pdf/")) {
            try {
                send(exchange, "application/pdf", PrintActions.pdf(this, name.replace(".pdf", "")), 200);
            } catch (Exception e) {
                send(exchange, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8), 404);
            }
            return;
        } else if (path.startsWith("/CloudPrint/")) {
            fields.putAll(form(body));
            try {
                reply = PrintActions.cloud(this, path, new Request(fields));
            } catch (Exception e) {
                reply = "{\"error\":\"1\",\"error_description\":\"" + e.getMessage() + "\"}";
            }
        } else if (path.startsWith("/Page/")) {
            type = "text/html; charset=utf-8";
            reply = page(name);
        } else if (!path.regionMatches(true, 0, service, 0, service.length()) && !path.startsWith("/MibemexUpdate/MibemexUpdateService.asmx/")) {
            // only its own service name (帐套) answers, as on the real web server
            send(exchange, "text/plain; charset=utf-8", ("没有这个服务: " + path).getBytes(StandardCharsets.UTF_8), 404);
            return;
        } else if (soapAction != null || body.trim().startsWith("<")) {
            String method = soapAction == null ? "" : soapAction.replace("\"", "");
            method = method.substring(method.lastIndexOf('/') + 1);
            Matcher matcher = SOAP_FIELD.matcher(body);
            while (matcher.find()) {
                fields.put(matcher.group(1), unescape(matcher.group(2)));
            }
            Soap soap = soaps.get(method);
            String result;
            try {
                result = soap == null ? soapResult(false, "未知的方法") : soap.run(new Request(fields));
            } catch (Exception e) {
                result = soapResult(false, String.valueOf(e.getMessage()));
            }
            type = "text/xml; charset=utf-8";
            reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"http://Mibemex.com/\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        } else {
            fields.putAll(form(body));
            reply = call(name, fields).toJson();
        }
        send(exchange, type, reply.getBytes(StandardCharsets.UTF_8), 200);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A web page of the WebPage table: its query's rows as an HTML table. */
    private String page(String name) {
        try {
            Map<String, Object> page = row("SELECT Title, Query FROM WebPage WHERE Name = ?", name);
            if (page == null) {
                return "<html><body>没有这个页面</body></html>";
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + page.get("Title")
                    + "</title></head><body><h3>" + page.get("Title") + "</h3><table border=\"1\">");
            boolean head = true;
            for (Map<String, Object> row : rows((String) page.get("Query"))) {
                if (head) {
                    html.append("<tr><th>").append(String.join("</th><th>", row.keySet())).append("</th></tr>");
                    head = false;
                }
                html.append("<tr>");
                for (Object value : row.values()) {
                    html.append("<td>").append(escape(value.toString())).append("</td>");
                }
                html.append("</tr>");
            }
            return html.append("</table></body></html>").toString();
        } catch (SQLException e) {
            return "<html><body>" + escape(e.getMessage()) + "</body></html>";
        }
    }

    /** The JSON text a SOAP method answers with: [{"Result":"True"|"False","Info":…}]. */
    public static String soapResult(boolean ok, Object info) {
        return "[{\"Result\":\"" + (ok ? "True" : "False") + "\",\"Info\":" + new Gson().toJson(info) + "}]";
    }

    /** A SOAP method: its fields in, the JSON text of its Result element out. */
    public interface Soap {
        String run(Request request) throws Exception;
    }

    private final Map<String, Soap> soaps = new HashMap<>();

    public void onSoap(String method, Soap soap) {
        soaps.put(method, soap);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server alone: java standin.ErpServer <port>. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8011;
        ErpServer server = new ErpServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + server.service + "/ and ws://127.0.0.1:" + (port + 1) + "/ajaxchattest");
    }
}
