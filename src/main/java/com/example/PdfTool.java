package com.example;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF 转位图
 */
public class PdfTool {

    /** Printer resolution in dots per inch (8 dots per mm); PDF pages are sized in 1/72 inch. */
    private static final int DPI = 203;

    /**
     * One bitmap per page, white paper, at the printer's resolution. A file that cannot be read
     * fails with an unchecked exception.
     */
    public static List<Bitmap> pdfToBitmap(String fileName) {
        List<Bitmap> bitmaps = new ArrayList<>();
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(new File(fileName), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int w = Math.max(1, page.getWidth() * DPI / 72);
                int h = Math.max(1, page.getHeight() * DPI / 72);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                page.close();
                bitmaps.add(bitmap);
            }
        } catch (IOException e) {
            throw new RuntimeException("PDF文件读取失败：" + fileName, e);
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmaps;
    }
}
