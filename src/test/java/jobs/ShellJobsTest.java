/*
 * Checks what happens before and around the menus: storing the server address and machine number,
 * login with a right or wrong password or service name, opening a menu screen, logging out, and
 * device settings. Each test gets a new Driver that has only opened the login screen. A test that
 * needs a logged-in user calls login() itself, which fills in the settings first.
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

import start.Driver;

/** Device setup, login, the main menu and logout, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShellJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        // No login here: withoutAMachineNumberLoginOpensTheSettings needs the settings left empty.
        app = new Driver(0);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void loginShowsTheUsersMenu() throws Exception {
        app.login("admin", "123");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.home.fragment.MainActivity"));
        // Shows the logged-in user's name and the machine number 1 that login() set.
        assertTrue(screen, screen.contains("管理员") && screen.contains("当前1号机器"));
        assertTrue(screen, screen.contains("[tv_menu_name] 物料库存查询"));
    }

    @Test
    public void settingsKeepTheServerAndMachineNumber() throws Exception {
        app.run("click Syn_Set_Tv\nclick layoutSet\ntype alert_listEdit_edit 127.0.0.1:${port}\nclick 确认\n"
                + "click layoutSetComputer\ntype alert_listEdit_edit 1\nclick 确认\nback");
        // Reads the app's local SysSet table directly; the typed ${port} must have become the
        // server's actual port.
        android.database.Cursor set = new com.mibemex.db.Query(app.top()).getCursor("SELECT IP, ComputerID FROM SysSet", null);
        assertTrue(set.moveToFirst());
        assertEquals("127.0.0.1:" + app.server.port(), set.getString(0));
        assertEquals("1", set.getString(1));
        set.close();
    }

    @Test
    public void withoutAMachineNumberLoginOpensTheSettings() throws Exception {
        // Settings are never filled in, so with no machine number the login button leads to the
        // settings screen instead.
        app.run("type User_Name admin\nclick btnLogin");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.home.fragment.SystemSetActivity"));
        assertTrue(screen, screen.contains("机器号设置"));
    }

    @Test
    public void anIconOpensItsScreenAndLogoutReturnsToLogin() throws Exception {
        app.login("admin", "123");
        app.step("click 物料库存查询");
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.menu.MenuActivity"));
        // Back leaves the menu screen. The title's left button then asks to log out, and 确认
        // returns to the login activity.
        app.run("back\nclick MyTitleLeftBtn\nclick 确认");
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.home.Logo1Activity"));
    }

    @Test
    public void deviceSettingsAreStored() throws Exception {
        app.login("admin", "123");
        app.run("click 系统\nclick netTimeOut\nclick 5分钟\nclick messageset\nclick 2分钟");
        // 5 minutes is stored as 300000 milliseconds, and 2 minutes as "120" seconds.
        assertEquals(300000, com.mibemex.netutils.Get_ID_util.getsetNetTimeOut(false, null));
        assertEquals("120", com.mibemex.netutils.Get_ID_util.getMessageTime(app.top()));
        assertTrue(app.screen(), app.screen().contains("[menu_text_right] 5分钟"));
    }

    @Test
    public void onlyTheServersServiceNameLogsIn() throws Exception {
        // With service name ERP2 the app stays on the login screen, and only MESREMOTE gets in.
        // The second login reuses the user and password still in the fields.
        app.run("click Syn_Set_Tv\nclick ServiceSet\ntype alert_listEdit_edit ERP2\nclick 确认\nback");
        app.login("admin", "123");
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.home.Logo1Activity"));
        app.run("click Syn_Set_Tv\nclick ServiceSet\ntype alert_listEdit_edit MESREMOTE\nclick 确认\nback\nclick btnLogin");
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.home.fragment.MainActivity"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        // 999 is not admin's password.
        app.login("admin", "999");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.home.Logo1Activity"));
        assertTrue(screen, screen.contains("用户名或密码错误"));
    }
}
