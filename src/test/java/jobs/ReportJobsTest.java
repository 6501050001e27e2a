/*
 * Covers the work report screens. Each test opens a report menu, picks a procedure, scans a sheet,
 * label or tag, enters quantities and uploads. It then reads the resulting CpSheet rows back by
 * the scanned code. 工序标签报工 first keeps scanned tags as CW_submitted rows in the local LitePal
 * store, and the upload sends them. Setup empties SqlBean and CW_submitted so saved-row counts
 * start at 0. Screen checks use the dump's first line, "== " plus the activity class, to tell
 * which screen is open.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibemex.db.SqlBean;
import com.mibemex.model.CW_submitted;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import start.Driver;

/** Work reports: 报工 by plan / making ID / batch / material label (SOAP), and 工序标签报工, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ReportJobsTest {

    /**
     * One Driver per test; its server field seeds CpSheet rows and reads reports back.
     */
    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        // a new device: no works, employee or tag rows kept from another test (the local store outlives one test)
        DataSupport.deleteAll(SqlBean.class);
        DataSupport.deleteAll(CW_submitted.class);
        app.login("admin", "123");
        app.run("wait 3000");
    }

    @After
    public void stop() {
        app.close();
    }

    /** Opens a 报工 menu item and picks the procedure by its code. */
    void openReport(String menu, String work) throws Exception {
        // Chooses the procedure by typing its code into et_scan and confirming with btn_btn.
        app.run("click " + menu + "\nclick btn_gongxu\ntype et_scan " + work + "\nclick btn_btn");
    }

    void assertShows(String text) {
        String screen = app.screen();
        assertTrue(screen, screen.contains(text));
    }

    /**
     * Returns the columns the tests compare: sheet type, procedure, the two entered quantities,
     * employee and device. Each is compared as a String, such as "10" or "W01".
     */
    List<Map<String, Object>> reports(String scan) throws Exception {
        return app.server.rows("SELECT SheetType, WorkID, CpQua, InfQua, EmployeeCode, DevID FROM CpSheet WHERE ScanSheetID = ?", scan);
    }

    @Test
    public void planReportLowersWhatIsLeft() throws Exception {
        openReport("派工单&任务单报工", "W01");
        app.run("scan PL101");
        assertShows("工单号:PL101 指令:MK101 产品:螺丝M6 工序:下料 数量:100 已报工:0 未完成:100");
        app.run("click btnBGCheck");
        String screen = app.screen();
        // The check button opens CW_InputCpQty with the 100 still unfinished filled in as lp.
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.mes.report_task_baog.CW_InputCpQty") && screen.contains("[lp] 100"));
        app.run("type lp 10\ntype cp 2\nclick btn");
        // lp 10 is stored as CpQua and cp 2 as InfQua. Both count as reported, so rescanning PL101
        // shows 10 + 2 = 12 reported and 100 − 12 = 88 left.
        assertShows("上传成功！(CP00001)");
        List<Map<String, Object>> rows = reports("PL101");
        assertEquals(1, rows.size());
        assertEquals("W01", rows.get(0).get("WorkID"));
        assertEquals("10", rows.get(0).get("CpQua"));
        assertEquals("2", rows.get(0).get("InfQua"));
        app.run("click 确定\nscan PL101");
        screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.mes.report_task_baog.CW_ScanInput") && screen.contains("已报工:12 未完成:88"));
    }

    @Test
    public void switchedScanKindReportsOnTheLabel() throws Exception {
        openReport("批号报工", "W02");
        // cw_button_change switches the scan kind to material label, so RL001 is looked up as a
        // label and its report is stored with SheetType 0.
        app.run("click cw_button_change\nclick 物料标签");
        assertShows("[lblScan] 物料标签");
        app.run("scan RL001");
        assertShows("物料标签:RL001 指令:MK101 产品:螺丝M6 工序:装配 数量:40 已报工:0 未完成:40");
        app.run("click btnBGCheck\ntype lp 5\nclick btn");
        assertShows("上传成功！");
        List<Map<String, Object>> rows = reports("RL001");
        assertEquals(1, rows.size());
        assertEquals("0", rows.get(0).get("SheetType"));
        assertEquals("W02", rows.get(0).get("WorkID"));
    }

    @Test
    public void quantityAboveWhatIsLeftGetsTheServersTip() throws Exception {
        openReport("工单完工报工", "W02");
        app.run("scan MID101-2\nclick btnBGCheck\ntype lp 150\nclick btn");
        String screen = app.screen();
        // 150 against 100 unfinished gets the server's tip, and no CpSheet row is written for
        // MID101-2.
        assertTrue(screen, screen.contains("检验提示") && screen.contains("报工数量150超过未完成数量100!"));
        assertTrue(reports("MID101-2").isEmpty());
    }

    @Test
    public void unknownSheetClosedOrderAndOtherProcedureAreRefused() throws Exception {
        openReport("派工单&任务单报工", "W01");
        app.run("scan PL999");
        // Three refusals in turn: an unknown sheet, a sheet lacking procedure W01 (reported on
        // checking, still on CW_ScanInput), and a sheet whose order MK102 is closed.
        assertShows("工单号不存在: PL999");
        app.run("click 确定\nscan PL102\nclick 确定\nclick btnBGCheck");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.mes.report_task_baog.CW_ScanInput")
                && screen.contains("工单号PL102没有工序W01,请重新选择工序"));
        app.run("click 确定\nclick btn_gongxu\ntype et_scan W02\nclick btn_btn\nscan PL103");
        assertShows("指令单MK102已结案");
    }

    @Test
    public void tagReportUploadsWithEmployeeAndDevice() throws Exception {
        // After 下料 is chosen, the employee, device and tag scans leave exactly one CW_submitted
        // row holding all three.
        app.run("click 工序标签报工\nclick 选择\nwait 1000\nclick 下料\nclick 确定\nscan E01\nscan D01\nscan RT001");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[util_ttb_tt] 下料") && screen.contains("[util_ttb_tt] 张三")
                && screen.contains("[util_ttb_tt] 数控车床1号"));
        assertEquals(1, DataSupport.count(CW_submitted.class));
        app.run("click 上传");
        // The upload screen shows the tag's 30, which becomes CpQua alongside employee E01 and
        // device D01.
        assertShows("[tv_shipfour_wghj] 30");
        app.run("click btn_shopfourQuery\nclick 确定");
        assertShows("上传成功！");
        List<Map<String, Object>> rows = reports("RT001");
        assertEquals(1, rows.size());
        assertEquals("W01", rows.get(0).get("WorkID"));
        assertEquals("30", rows.get(0).get("CpQua"));
        assertEquals("E01", rows.get(0).get("EmployeeCode"));
        assertEquals("D01", rows.get(0).get("DevID"));
    }

    @Test
    public void tagWithNothingLeftOrNoWorkIsRefused() throws Exception {
        app.run("click 工序标签报工\nscan RT001");
        // A scan before any procedure is chosen is refused. RT002 has 0 unfinished at 下料, so
        // nothing is saved.
        assertShows("请先选择工序");
        app.run("click 选择\nwait 1000\nclick 下料\nclick 确定\nscan RT002");
        assertShows("未完数为0不能报工!");
        assertEquals(0, DataSupport.count(CW_submitted.class));
    }

    @Test
    public void remainderScreenAsksForTheChosenWork() throws Exception {
        // Seeds a report of 12 at W02 for RT001, so the remainder dialog for 装配 offers the 18 left
        // of the tag's 30.
        app.server.update("INSERT INTO CpSheet (CpSheetID, SheetType, ScanSheetID, MkSheetID, MakingID, WorkID, CpQua, InfQua, BadQua, WBadQua, MBadQua)"
                + " VALUES ('CPT01', 0, 'RT001', 'MK101', 'MID101-2', 'W02', 12, 0, 0, 0, 0)");
        app.run("click 工序标签报工\nclick 选择\nwait 1000\nclick 装配\nclick 确定\nclick 操作余量\nscan RT001");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.mes.report_task_baogs.CwsUpdateBarCodeUQua") && screen.contains("请输入数量")
                && screen.contains("[dialog_et_center] 18 "));
    }

    @Test
    public void tagAtTwoWorksSavesBothRowsAndLoadMoreChangesThem() throws Exception {
        // Picking two procedures saves one row per procedure for the single tag. 加载更多 then changes
        // one row to 12 before both upload as CP00001 and CP00002.
        app.run("click 工序标签报工\nclick 选择\nwait 1000\nclick 装配\nclick 包装\nclick 确定\nscan RT001");
        assertShows("保存成功！");
        assertEquals(2, DataSupport.count(CW_submitted.class));
        app.run("click 加载更多\ntype edt_WQua 12\nclick 确认录入");
        assertShows("修改成功！");
        app.run("click 上传\nclick btn_shopfourQuery\nclick 确定");
        assertShows("报工单:CP00001,CP00002");
        List<Map<String, Object>> rows = reports("RT001");
        assertEquals(2, rows.size());
        assertEquals("12", rows.get(1).get("CpQua"));
    }

    @Test
    public void remainderSetOnAReportedTagIsWhatIsLeft() throws Exception {
        // All 30 at W01 are already reported. Setting the remainder to 10 makes the next scan save
        // a row with 10 unfinished.
        app.server.update("INSERT INTO CpSheet (CpSheetID, SheetType, ScanSheetID, MkSheetID, MakingID, WorkID, CpQua, InfQua, BadQua, WBadQua, MBadQua, CpTime)"
                + " VALUES ('CPT01', 0, 'RT001', 'MK101', 'MID101-1', 'W01', 30, 0, 0, 0, 0, CURRENT_TIMESTAMP)");
        app.run("click 工序标签报工\nclick 选择\nwait 1000\nclick 下料\nclick 确定\nclick 操作余量\nscan RT001");
        app.run("type dialog_et_center 10\nclick dialog_tv_enter");
        assertShows("修改成功");
        app.run("back\nscan RT001");
        assertShows("保存成功！");
        assertEquals("10", DataSupport.findFirst(CW_submitted.class).getUnfinishedQua());
    }

    @Test
    public void procedurePickerListsTheProcedures() throws Exception {
        // Clicking 装配 in the list, without typing a code, is enough for PL102 to show with that
        // procedure.
        app.run("click 派工单&任务单报工\nclick btn_gongxu\nwait 1000\nclick 装配\nscan PL102");
        assertShows("工单号:PL102 指令:MK101 产品:螺丝M6 工序:装配");
    }
}
