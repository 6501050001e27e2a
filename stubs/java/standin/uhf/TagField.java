/*
 * Part of the stand-ins for the vendors' UHF RFID reader SDKs (android.hardware.uhf.magic,
 * com.UHF.scanlable9151, com.rfid.trans), written for this project: there is no reader here.
 * The tags "in the field" of the antenna come from a setting, read again on every inventory round:
 *   system property uhf.tags       comma-separated EPCs, e.g. -Duhf.tags=E2000017,E2000018
 *   system property uhf.tags.file  a file with one EPC per line (blank lines and lines starting
 *                                  with # are skipped)
 * Both may be set; the tags of both are reported, each EPC once per round.
 */
package standin.uhf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TagField {

    /** Pause between two rounds of a continuous inventory. */
    public static final long ROUND_MS = 500;

    private TagField() {
    }

    /** The EPCs in the field now, in the order they are set. */
    public static List<String> tags() {
        Set<String> tags = new LinkedHashSet<String>();
        String list = System.getProperty("uhf.tags");
        if (list != null) {
            for (String s : list.split(",")) {
                add(tags, s);
            }
        }
        String name = System.getProperty("uhf.tags.file");
        if (name != null && name.trim().length() > 0 && new File(name.trim()).isFile()) {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(name.trim()), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().startsWith("#")) {
                        add(tags, line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return new ArrayList<String>(tags);
    }

    private static void add(Set<String> tags, String s) {
        s = s.trim();
        if (s.length() > 0) {
            tags.add(s);
        }
    }

    /** What a reader does with one tag it has seen. */
    public interface Sink {
        void seen(String epc);
    }

    /**
     * A continuous inventory: the first round runs at once on the calling thread, the next ones on
     * a thread of their own every ROUND_MS until stop().
     */
    public static final class Loop {
        private final Sink sink;
        private volatile boolean running = true;

        public Loop(Sink sink) {
            this.sink = sink;
            round();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        try {
                            Thread.sleep(ROUND_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                        round();
                    }
                }
            }, "uhf-inventory");
            thread.setDaemon(true);
            thread.start();
        }

        private void round() {
            for (String epc : tags()) {
                if (!running) {
                    return;
                }
                sink.seen(epc);
            }
        }

        public void stop() {
            running = false;
        }
    }
}
