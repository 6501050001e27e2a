/*
 * Robolectric tests of printing, each on a new Driver. The printer test screens are started
 * directly. The upload tests choose a print type under 系统 and PrintType, upload a job with the
 * print box ticked or not, and then check the server's PrintLog rows and the [printed] text on the
 * screen, or the files written on the device.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import start.Driver;

/** Printing: the printer test screens, and print after an upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PrintJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void labelPrinterTestPrintReachesThePrintLog() throws Exception {
        // The first listed device is picked as text1 and L0001 sent; the output must hold SIZE 110
        // mm,70 mm, the quoted text and PRINT 1,1.
        app.run("start com.example.Printer2_Activity\nclick button_scan\nclick text1\ntype edit_text_out L0001\nclick BtnSendData");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[printed] SIZE 110 mm,70 mm") && screen.contains("\"L0001\"") && screen.contains("PRINT 1,1"));
    }

    @Test
    public void anUploadWithThePrintBoxTickedPrintsItsSheet() throws Exception {
        // Marking 余量修改's menu entry as print-now on the server, choosing rb_zl and connecting the
        // first device makes the upload print once as Kind BT, with the sheet number and the new
        // quantity.
        app.server.update("UPDATE UserMenu SET IsPrintNow = '1' WHERE FmtKey = 'PDA_Base_Allowance_Modify'");
        app.login("admin", "123");
        app.run("click 系统\nclick PrintType\nclick rb_zl\nclick 确认\nclick connBlue\nclick text1\nclick 主页\n"
                + "click 余量修改\nclick cb_bluePrint\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改");
        List<Map<String, Object>> printed = app.server.rows("SELECT Kind, PrintSheetID FROM PrintLog ORDER BY PrintID");
        // Exactly one row, so the upload prints once and not once per step.
        assertEquals(printed.toString(), 1, printed.size());
        assertEquals("BT", printed.get(0).get("Kind"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("[printed] 单号:" + printed.get(0).get("PrintSheetID")) && screen.contains("dNewUQua:90"));
    }

    @Test
    public void theCloudTypeUploadsAndPrintsWithoutABluetoothPrinter() throws Exception {
        app.login("admin", "123");
        app.run("click 系统\nclick PrintType\nclick rb_YLPrint\nclick 确认\nclick 主页\n"
                + "click 余量修改\nclick cb_bluePrint\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改");
        // With rb_YLPrint chosen and no device connected, the upload still logs one CLOUD print.
        assertEquals("CLOUD", app.server.row("SELECT Kind FROM PrintLog").get("Kind"));
    }

    @Test
    public void theTemplateTypeDownloadsTheSheetsPdf() throws Exception {
        app.login("admin", "123");
        app.run("click 系统\nclick PrintType\nclick rb_modelPrint\nclick 确认\nclick connBlue\nclick text1\nclick 主页\n"
                + "click 余量修改\nclick cb_bluePrint\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改");
        // The template type saves the sheet's PDF under the app's file path, named by the PrintLog
        // sheet ID, and sends a bitmap to the printer that lands in printer.log.
        String sheet = (String) app.server.row("SELECT PrintSheetID FROM PrintLog WHERE Kind = 'PDF'").get("PrintSheetID");
        java.io.File pdf = new java.io.File(com.mibemex.netutils.FileUtils.readAbsolutePathFile() + "/PDF/" + sheet + ".pdf");
        assertTrue(pdf.getPath(), new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
        // ISO-8859-1 maps each byte to one char of the same value, so the regex and the 0xff test
        // below see raw bytes.
        java.io.File log = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "printer.log");
        String printed = new String(java.nio.file.Files.readAllBytes(log.toPath()), "ISO-8859-1");
        // The header gives 80 as the bytes in each row and a row count; with 400 rows the image
        // that follows is 80 × 400 = 32000 bytes, which is the substring taken.
        java.util.regex.Matcher bitmap = java.util.regex.Pattern.compile("BITMAP 0,0,80,(\\d+),0,").matcher(printed);
        assertTrue(app.screen(), bitmap.find());
        String dots = printed.substring(bitmap.end(), bitmap.end() + 80 * Integer.parseInt(bitmap.group(1)));
        // Bytes of 0xff are counted as empty; more than 100 other bytes means something was drawn.
        assertTrue("a blank page", dots.chars().filter(b -> b != 0xff).count() > 100);
    }

    @Test
    public void aPermittedKeyIsPrintedOnceByTheServerAndTheScreenGetsItsRows() throws Exception {
        // With 物料转移 set to print now, the server prints the move once under key
        // PDA_Base_MoveMaterial, and the screen's list is still cleared to 0 rows.
        app.server.update("UPDATE UserMenu SET IsPrintNow = '1' WHERE FmtKey = 'PDA_Base_MoveMaterial'");
        app.login("admin", "123");
        app.run("click 物料转移\nscan PM002\nclick shipmentBtn2\nscan PM003\nclick shipmentBtn3\nclick 确定");
        List<Map<String, Object>> printed = app.server.rows("SELECT Kind, SheetKey FROM PrintLog");
        assertEquals(printed.toString(), 1, printed.size());
        assertEquals("PDA_Base_MoveMaterial", printed.get(0).get("SheetKey"));
        assertTrue(app.screen(), app.screen().contains("[movelv] rows: 0"));
    }

    @Test
    public void theSeededKeysReportIsPrintedOnceByTheServer() throws Exception {
        app.login("admin", "123");
        // No menu is changed here: the work report of 5 for RL001 at W02 prints by its seeded key,
        // leaving one AUTO row for CP00001 and a success message without 打印失败.
        app.run("click 物料领用多批号报工\nclick btn_gongxu\ntype et_scan W02\nclick btn_btn\nscan RL001\nclick btnBGCheck\ntype lp 5\nclick btn");
        List<Map<String, Object>> printed = app.server.rows("SELECT PrintSheetID, SheetKey FROM PrintLog WHERE Kind = 'AUTO'");
        assertEquals(printed.toString(), "[{PrintSheetID=CP00001, SheetKey=PDA_Complete_BarCode}]", printed.toString());
        String screen = app.screen();
        assertTrue(screen, screen.contains("上传并打印成功！") && !screen.contains("打印失败"));
    }

    @Test
    public void anUploadWithThePrintBoxUntickedPrintsNothing() throws Exception {
        app.login("admin", "123");
        // With the box unticked the change is still stored as one LabelQuaChange row, but PrintLog
        // stays empty and nothing is printed.
        app.run("click 余量修改\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改");
        assertEquals(1, app.server.rows("SELECT * FROM LabelQuaChange").size());
        assertTrue(app.server.rows("SELECT * FROM PrintLog").isEmpty());
        assertTrue(app.screen(), !app.screen().contains("[printed]"));
    }

    @Test
    public void cloudTestPrintReachesTheCloudService() throws Exception {
        app.login("admin", "123");
        // The menu screen with type 11 holds the cloud test print; BtnPrint sends it once, logged
        // as YLY with the machine code as SheetKey and text containing 阿婆砂锅饭.
        app.run("start com.mibemex.activity.menu.MenuActivity type:int=11\nclick BtnPrint");
        List<Map<String, Object>> printed = app.server.rows("SELECT SheetKey, Content FROM PrintLog WHERE Kind = 'YLY'");
        assertEquals(1, printed.size());
        assertEquals("YOUR_MACHINE_CODE", printed.get(0).get("SheetKey"));
        assertTrue(printed.get(0).get("Content").toString().contains("阿婆砂锅饭"));
    }
}
