package com.example;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Vector;

/**
 * 打印用的位图处理：灰度、缩放、黑白点阵、TSPL 位图数据
 */
public class GpUtils {

    public static byte[] ByteTo_byte(Vector<Byte> vector) {
        byte[] bytes = new byte[vector.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = vector.get(i);
        }
        return bytes;
    }

    /**
     * Grey copy of the bitmap; transparent parts count as white paper.
     */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int g = gray(pixels[i]);
            pixels[i] = Color.rgb(g, g, g);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Scales to w x h; each new pixel is the average of the source pixels it covers, so thin lines
     * survive shrinking.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        int sw = bitmap.getWidth();
        int sh = bitmap.getHeight();
        int[] src = new int[sw * sh];
        bitmap.getPixels(src, 0, sw, 0, 0, sw, sh);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            int y0 = (int) ((long) y * sh / h);
            int y1 = Math.max(y0 + 1, (int) ((long) (y + 1) * sh / h));
            for (int x = 0; x < w; x++) {
                int x0 = (int) ((long) x * sw / w);
                int x1 = Math.max(x0 + 1, (int) ((long) (x + 1) * sw / w));
                long sum = 0;
                for (int sy = y0; sy < y1; sy++) {
                    for (int sx = x0; sx < x1; sx++) {
                        sum += gray(src[sy * sw + sx]);
                    }
                }
                int g = (int) (sum / ((y1 - y0) * (x1 - x0)));
                dst[y * w + x] = Color.rgb(g, g, g);
            }
        }
        return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * One byte per pixel, row by row: 1 for a black dot (grey below 128), 0 for white.
     */
    public static byte[] bitmapToBWPix(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] pix = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pix[i] = (byte) (gray(pixels[i]) < 128 ? 1 : 0);
        }
        return pix;
    }

    /**
     * Packs the pixels of bitmapToBWPix eight to a byte, first pixel in the high bit, for the
     * TSPL BITMAP command, where a 0 bit prints a dot.
     */
    public static byte[] pixToLabelCmd(byte[] pix) {
        byte[] data = new byte[pix.length / 8];
        for (int i = 0; i < data.length * 8; i++) {
            if (pix[i] == 0) {
                data[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return data;
    }

    private static int gray(int color) {
        int a = Color.alpha(color);
        int g = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return (g * a + 255 * (255 - a)) / 255;
    }
}
