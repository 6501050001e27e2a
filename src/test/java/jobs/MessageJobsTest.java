/*
 * Robolectric tests that drive the app through a new Driver per test: they log in, run scripted
 * steps such as click, scan, type, wait and back, then check the text app.screen() renders and the
 * rows the server holds through app.server. They cover the message badge and opening a message's
 * inspection screen, logging this device out after a second login elsewhere, the history lists of
 * uploaded jobs, the app update check and download, backing out while that check waits, and the
 * web page menu item.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import start.Driver;

import static org.robolectric.Shadows.shadowOf;

/** Message alerts, the single-device check, reading messages, the app update and the web page items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MessageJobsTest {

    /**
     * Replaced before each test and closed after it, so each test starts from a new app.
     */
    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
    }

    @After
    public void stop() {
        // JUnit runs @After even when the test fails, so the app is always closed.
        app.close();
    }

    @Test
    public void theBadgeShowsTheServersCountAndTheMessagesOpen() throws Exception {
        app.login("admin", "123");
        // The badge count 2 appears on the indented line under the title button's 协同消息 label.
        assertTrue(app.screen(), app.screen().contains("[MyTitleRightBtn] 协同消息\n  2\n"));
        app.step("click MyTitleRightBtn");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.home.fragment.Messages_Activity"));
        assertTrue(screen, screen.contains("螺丝M6") && screen.contains("钢板"));
        // Opening the 首检 message must start the final inspection screen with checkType 2 and apply
        // item CA001; the defaults -1 and null make a missing extra fail these asserts.
        app.step("click 首检");
        assertEquals("com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity",
                app.top().getClass().getName());
        assertEquals(2, app.top().getIntent().getIntExtra("checkType", -1));
        assertEquals("CA001", app.top().getIntent().getStringExtra("ChkApplyItemID"));
    }

    @Test
    public void aSecondLoginElsewhereEndsThisDevice() throws Exception {
        app.login("admin", "123");
        // The second login goes to the server directly, with the same company, user and password
        // but another IMEI wrapped as JSON.
        Map<String, String> elsewhere = new HashMap<>();
        elsewhere.put("strCompID", "1");
        elsewhere.put("strUserCode", "admin");
        elsewhere.put("strPW", "123");
        elsewhere.put("strIMEI", "{\"IMEI\":\"other-device\"}");
        assertEquals("0", app.server.call("DoLogin", elsewhere).toJson().substring(15, 16));
        // The logout notice is expected only after 31000 ms of waiting, not at once.
        app.step("wait 31000");
        assertTrue(app.screen(), app.screen().contains("该账号在其他设备登陆,本设备即将退出！"));
    }

    @Test
    public void historyListsTodaysUploadOfTheModule() throws Exception {
        app.login("admin", "123");
        // One margin change, PM001 to 90, is uploaded and the follow-up dialog cancelled, so the
        // server holds one Operation row whose PrintSheetID the history must show.
        app.run("click 余量修改\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改\nclick 取消\nback");
        String sheet = (String) app.server.row("SELECT PrintSheetID FROM Operation").get("PrintSheetID");
        // 我的 then 余量修改 opens that module's history on the menu screen, which must list the same
        // sheet and the new quantity.
        app.run("click 我的\nclick 余量修改");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.menu.MenuActivity"));
        assertTrue(screen, screen.contains(sheet) && screen.contains("dNewUQua:90"));
    }

    @Test
    public void historyListsTheUploadsOfACountAndAWorkReport() throws Exception {
        app.login("admin", "123");
        // Two uploads in one script: a stock count at location L0101 with label L0001, then a work
        // report of 10 for PL101 at W01; the count's history is opened last.
        app.run("click 库存盘点\nclick btn_right\ntype edit_scan L0101\nclick 确定\nscan L0001\nclick 上传\nclick 上传\nclick 确定\nclick 取消\n"
                + "click 派工单&任务单报工\nclick btn_gongxu\ntype et_scan W01\nclick btn_btn\nscan PL101\nclick btnBGCheck\ntype lp 10\nclick btn\nclick 取消\n"
                + "click 我的\nclick 库存盘点");
        assertTrue(app.screen(), app.screen().contains("盘点单号PD0001"));
        // Back from the count history, then into the work report history, which shows completion
        // sheet CP00001 and the scanned PL101.
        app.run("back\nclick 派工单&任务单报工");
        assertTrue(app.screen(), app.screen().contains("CP00001") && app.screen().contains("ScanSheetID:PL101"));
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServersVersionIsHigher() throws Exception {
        app.run("click Syn_Set_Tv\nclick layoutSet\ntype alert_listEdit_edit 127.0.0.1:${port}\nclick 确认\n"
                + "click layoutSetComputer\ntype alert_listEdit_edit 1\nclick 确认\nback");
        assertFalse(app.screen(), app.screen().contains("[dialog]"));
        // Only after the server's AppVersion row is raised to 158 with a new package body does
        // leaving the settings show a dialog.
        app.server.update("UPDATE AppVersion SET Version = '158', Apk = ?", "PK-new-app".getBytes());
        app.run("click Syn_Set_Tv\nback");
        assertTrue(app.screen(), app.screen().contains("[dialog]"));
        app.step("click 更新");
        // 更新 stores the package in the public Downloads folder under a fixed name; its bytes must
        // equal what the server holds.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MibemexMobileApp.apk");
        assertEquals("PK-new-app", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void theServersSettingOffersAnUpdateWhosePackageIsInstalled() throws Exception {
        File offered = File.createTempFile("new", ".apk");
        Files.write(offered.toPath(), "PK-set-app".getBytes());
        // Set before the Driver is rebuilt and cleared in finally, so the new app picks them up
        // and later tests run without them even if the rebuild throws.
        System.setProperty("update.version", "158");
        System.setProperty("update.apk", offered.getPath());
        try {
            // The first Driver is closed before being replaced, so stop closes only the new one.
            app.close();
            app = new Driver(0);
        } finally {
            System.clearProperty("update.version");
            System.clearProperty("update.apk");
        }
        app.run("click Syn_Set_Tv\nclick layoutSet\ntype alert_listEdit_edit 127.0.0.1:${port}\nclick 确认\n"
                + "click layoutSetComputer\ntype alert_listEdit_edit 1\nclick 确认\nback\nclick 更新");
        String screen = app.screen();
        // Here 更新 ends in a request to view the downloaded file as an Android package.
        assertTrue(screen, screen.contains("[asks] android.intent.action.VIEW application/vnd.android.package-archive"));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MibemexMobileApp.apk");
        assertEquals("PK-set-app", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void backWhileTheUpdateCheckWaitsLeavesTheSettings() throws Exception {
        // This socket accepts no connection and sends nothing, so the update check started by
        // rltupdate is left waiting for a reply; try-with-resources closes it after the steps.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            app.run("click Syn_Set_Tv\nclick layoutSet\ntype alert_listEdit_edit 127.0.0.1:" + silent.getLocalPort() + "\nclick 确认\n"
                    + "click rltupdate\nback");
        }
        // Back during that wait must still leave the settings for the start screen.
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.home.Logo1Activity"));
    }

    @Test
    public void theWebItemOpensTheServersPage() throws Exception {
        app.login("admin", "123");
        // 分析中心 opens a browser screen whose extras carry the server's Page/Stock address on its
        // own port.
        app.step("click 分析中心");
        Intent page = app.top().getIntent();
        assertEquals("com.mibemex.netutils.BrowserActivity", page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("http://127.0.0.1:" + app.server.port() + "/Page/Stock"));
    }
}
