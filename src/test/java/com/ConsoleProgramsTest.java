/*
 * Captures what each console program's main writes to standard output and compares it with the
 * expected text. output swaps System.out for a UTF-8 buffer, runs the program and then restores
 * the old stream. Each test then checks either exact text or line patterns.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Runs each console program through its main and checks what it prints. */
public class ConsoleProgramsTest {

    interface Program {
        void run() throws Exception;
    }

    private static String output(Program program) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            program.run();
        } finally {
            // Restoring in finally stops a program that throws from leaving later tests writing
            // into the buffer.
            System.setOut(old);
        }
        // CRLF becomes LF so the expected strings hold under any platform's line separator.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n");
    }

    @Test
    public void runMainTrimsTrailingZerosBothWays() throws Exception {
        String[] lines = output(() -> RunMain.main(new String[0])).split("\n");
        assertEquals(4, lines.length);
        assertEquals("1115", lines[0]);
        // Elapsed time varies, so only the shape of the timing line is checked.
        assertTrue(lines[1].matches("程序运行时间：\\d+ms"));
        assertEquals("1115", lines[2]);
        assertTrue(lines[3].matches("程序运行时间：\\d+ms"));
        // subNumberText drops the surrounding spaces and the trailing fractional zeros, while
        // subNumberText2 keeps the zeros of the whole number 1200.
        assertEquals("1234.3", RunMain.subNumberText(" 1234.300000 "));
        assertEquals("1200", RunMain.subNumberText2("1200"));
    }

    @Test
    public void serverPrintsStaticThenDynamicProxyResponse() throws Exception {
        assertEquals("response from ApplicationServers(by ProxyServer,static proxy.)"
                        + "response from ApplicationServers(by ProxyServer,dynamic proxy.)",
                output(() -> com.server.Main.main(new String[0])));
    }

    @Test
    public void simpleFactoryPrintsOnlyTheChineseFather() throws Exception {
        assertEquals("cn father\n", output(() -> com.DorroZo.Main.main(new String[0])));
    }

    @Test
    public void familyFactoriesPrintBothFamilies() throws Exception {
        assertEquals("美国爸爸\n美国妈妈\n中国爸爸\n中国妈妈\n", output(() -> com.CalbeTra.IMain.main(new String[0])));
    }

    @Test
    public void factoryAndBridgeProgramsRunSilently() throws Exception {
        assertEquals("", output(() -> com.Factory.Main.main(new String[0])));
        assertEquals("", output(() -> com.telvirix.Main.main(new String[0])));
    }
}
