package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command: the stand-in server, then the app under Robolectric from its manifest's launcher,
 * replaying a script of user steps (-Dscript=FILE, see Driver for the steps) and printing the screen
 * after each step. Without a script it prints the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class Start {

    @Test
    public void run() throws Exception {
        Driver driver = new Driver(Integer.parseInt(System.getProperty("port", "8011")));
        try {
            System.out.print(driver.screen());
            String script = System.getProperty("script", "");
            if (!script.isEmpty()) {
                for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
                    line = line.replace("${port}", String.valueOf(driver.server.port())).trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        driver.step(line);
                        System.out.print("== " + line + "\n" + driver.screen());
                    }
                }
            }
        } finally {
            driver.close();
        }
    }
}
