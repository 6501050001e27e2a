/*
 * Builds command strings for a label printer, one String per command, plus a few byte-array
 * builders. Most Add_ methods are static formatters that keep no state. Add_Text shares the static
 * counter text_print_mun, which moves each further TEXT line down one row; the print, peel, tear,
 * cutter and cut builders reset it. addBitmap appends its bytes to the static Command vector,
 * which exists only after a LabelCommand has been constructed, and getCommand returns that vector.
 * Add_alight_center and Add_alight_right pad a string with leading spaces based on per-font dot
 * widths.
 */
package com.dradeza;

import android.graphics.Bitmap;
import android.util.Log;

import com.example.GpUtils;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class LabelCommand {

    /**
     * Number of Add_Text calls since the last reset. Each call moves the next TEXT line down by
     * one font row, and the count is static, so every caller shares it.
     */
    public static int text_print_mun = 0;

    /**
     * Byte buffer that addBitmap and addStrToCommand append to. It is static, so it stays null
     * until the constructor has run, and each new instance replaces it for all users.
     */
    static Vector<Byte> Command = null;


    public static String Add_Size(int x, int y) {
        String str = "SIZE " + x + " mm," + y + " mm";
        return str.trim();
    }

    public static String Add_CLS() {
        String str = "CLS";
        return str.trim();
    }

    /**
     * The y field is y plus text_print_mun times the font's row height, and unlisted fonts use 30.
     * Example: font "2" maps to 26, so with the counter at 2 and y=10 the command carries y=62.
     */
    public static String Add_Text(int x, int y, String font, int rotation,
                                  int xmultiplication, int ymultiplication, String text) {
        String str = null;
        int fontWidth = 0;
        switch (font) {
            case "1":
                fontWidth = 18;
                break;
            case "2":
                fontWidth = 26;
                break;
            case "3":
            case "7":
            case "TST24.BF2":
                fontWidth = 30;
                break;
            case "4":
                fontWidth = 38;
                break;
            case "5":
                fontWidth = 54;
                break;
            case "0":
            case "6":
            case "8":
            case "9":
            case "10":
            default:
                fontWidth = 30;
                break;
        }

        str = "TEXT " + x + "," + (y+text_print_mun*fontWidth) + ",\"" + font + "\"," + rotation + ","
                + xmultiplication + "," + ymultiplication + "," + "\"" + text + "\"";
        // The counter is incremented only after formatting, so this line uses the old count and
        // the next call lands one row lower.
        text_print_mun++;

        return str.trim();
    }

    /**
     * Uses the same TEXT format as Add_Text, but y is written as given and the row counter is
     * neither read nor changed.
     */
    public static String Add_Text_N(int x, int y, String font, int rotation,
                                    int xmultiplication, int ymultiplication, String text) {
        String str = null;

        str = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + ","
                + xmultiplication + "," + ymultiplication + "," + "\"" + text + "\"";

        return str.trim();
    }

    public static String Add_Print(int m, int n) {
        String str = "PRINT " + m + "," + n;
        // Printing ends a label, so the next Add_Text starts again at its own y.
        text_print_mun  = 0;
        return str.trim();
    }

    public static String Add_SETPEEL(String value) {
        String str = "SET PEEL " + value;
        // Like Add_Print, the SET PEEL, SET TEAR, SET CUTTER and CUT builders also reset the row
        // counter.
        text_print_mun  = 0;
        return str.trim();
    }

    public static String Add_TEAR(String value) {
        String str = "SET TEAR " + value;
        text_print_mun  = 0;
        return str.trim();
    }

    public static String Add_SETCUTTER(String value) {
        String str = "SET CUTTER " + value;
        text_print_mun  = 0;
        return str.trim();
    }

    public static String Add_CUT() {
        String str = "CUT ";
        text_print_mun  = 0;
        return str.trim();
    }


    /**
     * Each character costs font_dot dots, doubled when Nor_function.isChinese is true, against a
     * line of width*8 dots. Example: width 48, font 3 (16 dots), "AB" gives max 384, used 32 and
     * space ((384-32)/16)/2 = 11, so 11 spaces come before the text.
     */
    public static String Add_alight_center(String data, int font, int width) {
        int max_length = width * 8;
        int font_dot = 0;
        String Spacestring = " ";
        switch (font) {
            case 0:
                font_dot = 12;
                break;
            case 1:
                font_dot = 8;
                break;
            case 2:
                font_dot = 12;
                break;
            case 3:
                font_dot = 16;
                break;
            case 4:
                font_dot = 24;
                break;
            case 5:
                font_dot = 32;
                break;
            case 6:
                font_dot = 14;
                break;
            case 7:
                font_dot = 21;
                break;
            case 8:
                font_dot = 14;
                break;
            case 9:
                font_dot = 9;
                break;
            case 10:
                font_dot = 12;
                break;

            default:
                font_dot = 12;
                break;

        }
        int data_length = 0;
        char[] ch = data.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char a = ch[i];
            if (Nor_function.isChinese(a))
                data_length += font_dot * 2;
            else
                data_length += font_dot;
        }
        int space = ((max_length - data_length) / font_dot) / 2;
        // The string starts with one space and the loop adds space-1 more, giving exactly space
        // spaces. If the text is as wide as the line or wider, space is at most 1 and the result
        // still starts with one space.
        for (int i = 0; i < space - 1; i++) {
            Spacestring = Spacestring + " ";
        }
        return (Spacestring + data);
    }


    /**
     * Pads by the full remaining width instead of half of it. With the same example (384 dots max,
     * 32 used, 16-dot font), space is 22 and the loop adds 20 to the first space, giving 21
     * leading spaces. The result always starts with at least one space.
     */
    public static String Add_alight_right(String data, int font, int width) {
        int max_length = width * 8;
        int font_dot = 0;
        String Spacestring = " ";
        switch (font) {
            case 0:
                font_dot = 12;
                break;
            case 1:
                font_dot = 8;
                break;
            case 2:
                font_dot = 12;
                break;
            case 3:
                font_dot = 16;
                break;
            case 4:
                font_dot = 24;
                break;
            case 5:
                font_dot = 32;
                break;
            case 6:
                font_dot = 14;
                break;
            case 7:
                font_dot = 21;
                break;
            case 8:
                font_dot = 14;
                break;
            case 9:
                font_dot = 9;
                break;
            case 10:
                font_dot = 12;
                break;

            default:
                font_dot = 12;
                break;
        }
        int data_length = 0;
        char[] ch = data.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char a = ch[i];
            if (Nor_function.isChinese(a))
                data_length += font_dot * 2;
            else
                data_length += font_dot;
        }
        int space = ((max_length - data_length) / font_dot);
        for (int i = 0; i < space - 2; i++) {
            Spacestring = Spacestring + " ";
        }
        return (Spacestring + data);
    }

    public static String Add_GAP(int m, int n) {
        String str = "GAP " + m + " mm," + n + " mm";
        return str;
    }

    public static String Add_BLINE(int m, int n) {
        String str = "BLINE " + m + " mm," + n + " mm";
        return str;
    }

    public static String Add_OFFSET(int m) {
        String str = "OFFSET " + m + " mm";
        return str;
    }

    public static String Add_SPEED(int n) {
        String str = "SPEED " + n;
        return str;
    }

    public static String Add_DENSITY(int n) {
        String str = "DENSITY " + n;
        return str;
    }

    public static String Add_DIRECTION(int n) {
        String str = "DIRECTION " + n;
        return str;
    }

    public static String Add_REFERENCE(int x, int y) {
        String str = "REFERENCE " + x + "," + y;
        return str;
    }

    public static String Add_SHIFT(int n) {
        String str = "SHIFT " + n;
        return str;
    }

    public static String Add_CODEPAGE(int n) {
        String str = "CODEPAGE " + n;
        return str;
    }

    public static String Add_FEED(int n) {
        String str = "FEED " + n;
        return str;
    }

    public static String Add_BACKFEED(int n) {
        String str = "BACKFEED " + n;
        return str;
    }

    public static String Add_BACKUP(int n) {
        String str = "BACKUP " + n;
        return str;
    }


    /**
     * Returns a complete BITMAP command: the header text, encoded with the platform default
     * charset, followed directly by imagedata. It does not touch Command.
     */
    public static byte[] Add_BITMAP(int x, int y, int width, int height, int mode, byte[] imagedata) {
        String imageString = "BITMAP " + x + "," + y + "," + width + ","
                + height + "," + mode + ",";
        byte[] dataString = imageString.getBytes();

        byte[] data = new byte[dataString.length + imagedata.length];
        int datacount = 0;
        for (int i = 0; i < dataString.length; i++) {

            data[datacount++] = dataString[i];
        }
        for (int j = 0; j < imagedata.length; j++) {
            data[datacount++] = imagedata[j];
        }
        return data;
    }

    /**
     * Appends a BITMAP command to Command instead of returning it, and returns null in every case.
     * A null bitmap adds nothing. A LabelCommand must already exist so that Command is not null.
     */
    public static byte[] addBitmap(int x, int y, int nWidth, Bitmap bitmap) {

        if (bitmap != null) {
            int bmpWidth = 0;
            int bmpHeight = 0;
            byte[] codecontent;

            // The width is rounded up to a multiple of 8 so each row packs into whole bytes; for
            // example, nWidth 100 gives 104. The height keeps the aspect ratio, so a 200-wide,
            // 300-tall source gives 156 rows. A source of zero width throws ArithmeticException
            // here.
            bmpWidth = ((nWidth + 7) / 8) * 8;
            bmpHeight = (bitmap.getHeight() * bmpWidth) / bitmap.getWidth();
            Log.d("BMP", "bmp.getWidth() " + bitmap.getWidth());

            Bitmap grayBitmap = GpUtils.toGrayscale(bitmap);
            Bitmap rszBitmap = GpUtils.resizeImage(grayBitmap, bmpWidth, bmpHeight);
            byte[] src = GpUtils.bitmapToBWPix(rszBitmap);

            // The height is recomputed from the pixel array actually returned, so the header
            // matches the data that follows.
            bmpHeight = src.length / bmpWidth;

            // The width field is given in bytes (104 dots become 13). The raw bytes are appended
            // right after the trailing comma, with no separator.
            String mPrintStr = "BITMAP " + x + "," + y + "," + (bmpWidth / 8) + "," + bmpHeight + ",0,";

            LabelCommand.addStrToCommand(mPrintStr);

            codecontent = GpUtils.pixToLabelCmd(src);

            for (int k = 0; k < codecontent.length; k++) {
                LabelCommand.Command.add(codecontent[k]);
            }
            Log.d("LabelCommand", "codecontent" + codecontent);
        }

        return null;
    }

    /**
     * Encodes str as GB2312 and appends each byte to Command. An empty string adds nothing.
     */
    private static void addStrToCommand(String str) {
        byte[] bs = null;
        if (!str.equals("")) {
            try {
                bs = str.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < bs.length; i++) {
                LabelCommand.Command.add(bs[i]);
            }
        }
    }

    /**
     * Each construction installs a new empty static buffer and drops everything stored before.
     */
    public LabelCommand() {
        Command = new Vector<Byte>();
    }

    public static String Add_BARCODE(int x, int y, String codetype,
                                     int height, int readable, int rotation, int narrow, int wide,
                                     String code) {
        String str = "BARCODE " + x + "," + y + ",\"" + codetype + "\","
                + height + "," + readable + "," + rotation + "," + narrow
                + "," + wide + ",\"" + code + "\"";
        return str;
    }

    /**
     * Mode "M" adds the model and mask fields and mode "A" leaves them out. Any other mode, null
     * included, returns null.
     */
    public static String Add_QRCODE(int x, int y, String Level, int width,
                                    String mode, int rotation, int model, int mask, String code) {
        String str1 = null;
        if ("M".equals(mode)) {
            str1 = "QRCODE " + x + "," + y + "," + Level + "," + width + ","
                    + mode + "," + rotation + "," + model + "," + mask + ","
                    + "\"" + code + "\"";
        } else if ("A".equals(mode)) {
            str1 = "QRCODE " + x + "," + y + "," + Level + "," + width + ","
                    + mode + "," + rotation + "," + "\"" + code + "\"";
        }
        return str1;
    }

    public static String Add_BOX(int X_start, int Y_start, int X_end, int Y_end, int thickness) {
        String BOXstring =
                "BOX " + X_start + "," + Y_start + "," + X_end
                        + "," + Y_end + "," + thickness;
        return (BOXstring);
    }

    public static String Add_ERASE(int X_start, int Y_start, int X_width, int Y_height) {
        String ERASEstring =
                "ERASE " + X_start + "," + Y_start + "," + X_width
                        + "," + Y_height;
        return (ERASEstring);
    }

    public static String Add_PUTBMP(int X,int Y,String filename) {
        String PUTBMPstring = "PUTBMP "+X+","+Y+",\""+filename+"\"";
        return (PUTBMPstring);
    }

    public static String PUTPCX(int X,int Y,String filename){
        String PUTPCXstring = "PUTPCX "+X+","+Y+",\""+filename+"\"";
        return (PUTPCXstring);
    }

    /**
     * Returns a new two-byte array on each call, with no text command around it.
     */
    public static byte[] Add_1B0E() {
        byte[] data = new byte[]{0x1b, 0x0e};
        return data;
    }

    /**
     * Returns the shared static vector itself, so every instance sees and changes the same buffer.
     */
    public Vector<Byte> getCommand() {
        return Command;
    }
}
