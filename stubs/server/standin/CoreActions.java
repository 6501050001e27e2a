/*
 * Stand-in server actions on the shared master data that many jobs scan: a warehouse or location
 * code, an employee search, and the SOAP GetData query. Part of the stand-in ERP/MES web service.
 */
package standin;

import java.util.Map;

class CoreActions {

    static void register(final ErpServer server) {
        // a location code gives that location (as the region too); a warehouse code gives the warehouse with its first location
        server.on("ProSave_SendRegionID", request -> {
            String code = request.get("strRegionID");
            Map<String, Object> base = server.row("SELECT b.BaseID AS RegionID, b.BaseName AS RegionName, b.BaseID, b.BaseName FROM Base b"
                    + " WHERE b.BaseID = ? OR b.BaseCode = ?", code, code);
            if (base == null) {
                base = server.row("SELECT r.RegionID, r.RegionName, b.BaseID, b.BaseName FROM Region r JOIN Base b ON b.RegionID = r.RegionID"
                        + " WHERE r.RegionID = ? ORDER BY b.BaseID", code);
            }
            if (base == null) {
                throw new ErpServer.Refused("仓库或储位不存在: " + code);
            }
            return ErpServer.Reply.ok("", java.util.Collections.singletonList(base));
        });
        server.on("Search_Emplyee", request -> ErpServer.Reply.ok("", server.rows(
                "SELECT Code, Name FROM Employee WHERE Code LIKE ? OR Name LIKE ? ORDER BY Code",
                "%" + request.get("EmployeeID") + "%", "%" + request.get("EmployeeName") + "%")));
        // the client builds the query itself; the server runs it and returns the rows
        server.onSoap("GetData", request -> ErpServer.soapResult(true, server.rows(request.get("strSQL"))));
    }
}
