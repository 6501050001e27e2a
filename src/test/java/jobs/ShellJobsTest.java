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
        assertTrue(screen, screen.contains("管理员") && screen.contains("当前1号机器"));
        assertTrue(screen, screen.contains("[tv_menu_name] 物料库存查询"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        app.login("admin", "999");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.home.Logo1Activity"));
        assertTrue(screen, screen.contains("用户名或密码错误"));
    }
}
