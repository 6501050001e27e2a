package com.dradeza.sdk;

import android.graphics.Bitmap;

import com.example.GpUtils;

/**
 * 位图转 ESC/POS 光栅位图指令
 */
public class PrintPicture {

    /**
     * GS v 0 m xL xH yL yH data: the bitmap scaled to nWidth dots (rounded up to whole bytes),
     * height in proportion, one bit per dot, 1 = black. nMode is m (0 normal, 1 double width,
     * 2 double height, 3 both).
     */
    public static byte[] POS_PrintBMP(Bitmap bitmap, int nWidth, int nMode) {
        int width = ((nWidth + 7) / 8) * 8;
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        byte[] pix = GpUtils.bitmapToBWPix(GpUtils.resizeImage(GpUtils.toGrayscale(bitmap), width, height));
        int bytesPerRow = width / 8;
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = (byte) nMode;
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        for (int i = 0; i < pix.length; i++) {
            if (pix[i] == 1) {
                data[8 + i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return data;
    }
}
