/*
 * Converts images to Base64 text and back, for image files and for in-memory bitmaps. The file
 * variants first scale the file down through PhotoUtils.getSmallBitmap with 480 by 800, then
 * compress and encode, returning "" when no bitmap comes back.
 */
package com.mibemex.netutils.PhotoUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;


public class ImageUtils {


    /**
     * 压缩图片转成base64码
     */
    public static String getBitmaptoBytes(String mPath) {
        if (TextUtils.isEmpty(mPath)) return "";
        Bitmap bm = PhotoUtils.getSmallBitmap(mPath, 480, 800);
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 0 is ignored and the output can be much larger
            // than the JPEG variants.
            bm.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] bytes = baos.toByteArray();

            // 对字节数组Base64编码
            // This encoder's output may contain line breaks.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return "";
    }

    public static String bitmapToString(String filePath) {

        Bitmap bm = PhotoUtils.getSmallBitmap(filePath, 480, 800);
        if (bm == null) return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Same downscale as getBitmaptoBytes, but JPEG at quality 40 keeps the encoded text
        // smaller.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 图片转化为base64编码
     */
    public static String bitmapToBase64(Bitmap photo) {

        String result = null;
        ByteArrayOutputStream baos = null;

        // If compressImage returns null, result stays null, unlike the "" returned by the file
        // variants.
        Bitmap bitmap = PhotoUtils.compressImage(photo);
        try {

            if (bitmap != null) {

                baos = new ByteArrayOutputStream();
                // JPEG 格式，质量 30
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();

                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP yields a single line with no line breaks, unlike the DEFAULT flag used
                // above.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            } }catch (IOException e) {

            e.printStackTrace();

        }finally{

            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * base64转为bitmap位图图片
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {

        // Flag 0 is Base64.DEFAULT, so wrapped text from the methods above decodes as well;
        // decodeByteArray returns null when the bytes are not an image.
        byte[] bytes = android.util.Base64.decode(base64Data, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }
}
