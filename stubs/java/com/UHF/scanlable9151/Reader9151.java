/*
 * Stand-in for the vendor's UHF RFID device SDK (com.UHF.scanlable9151, the long-range 9151
 * reader), written for this project. Only the members the app calls through Reader9151.rrlib.
 * There is no serial reader: the tags in the field come from the uhf.tags / uhf.tags.file
 * settings (see standin.uhf.TagField); while reading, every tag seen goes to the TagCallback set
 * with SetCallBack, round after round until StopRead. Return codes: 0 = done, other = failed.
 */
package com.UHF.scanlable9151;

import android.media.SoundPool;

import com.rfid.trans.ReadTag;
import com.rfid.trans.TagCallback;

import standin.uhf.TagField;

public class Reader9151 {

    public static final Lib rrlib = new Lib();

    public static class Lib {

        private String port;
        private int baud;
        private boolean connected;
        private TagCallback callback;
        private TagField.Loop loop;
        private int soundId;
        private SoundPool soundPool;

        /** Opens the reader on the serial port; 0 when connected. */
        public synchronized int Connect(String serialPort, int baudRate) {
            port = serialPort;
            baud = baudRate;
            connected = true;
            return 0;
        }

        public synchronized void SetCallBack(TagCallback tagCallback) {
            callback = tagCallback;
        }

        /** Starts the continuous inventory; the first round is reported before it returns. */
        public synchronized int StartRead() {
            if (!connected) {
                return -1;
            }
            if (loop == null) {
                loop = new TagField.Loop(new TagField.Sink() {
                    @Override
                    public void seen(String epc) {
                        TagCallback cb = callback;
                        if (cb != null) {
                            cb.tagCallback(new ReadTag(epc));
                        }
                    }
                });
            }
            return 0;
        }

        public synchronized void StopRead() {
            if (loop != null) {
                loop.stop();
                loop = null;
            }
        }

        /** The sound played on a read: the id loaded into the pool. */
        public void setsoundid(int id, SoundPool pool) {
            soundId = id;
            soundPool = pool;
        }

        public void playSound() {
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.play(soundId, 1, 1, 0, 0, 1);
            }
        }

        /** Beeps for a tag read when on. */
        public void beginSound(boolean on) {
            if (on) {
                playSound();
            }
        }
    }
}
