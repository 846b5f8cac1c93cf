/*
 * Downloads an image over HTTP and decodes it into a Bitmap, and encodes a Bitmap back to PNG
 * bytes.
 */
package com.ba.kwai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    public static Bitmap getBitmapFromNet(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // getContentLength opens the connection itself, so the later connect call has no
            // further effect.
            int length = conn
                    .getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 未知长度时使用默认缓冲大小
            BufferedInputStream bis = new BufferedInputStream(is, length > 0 ? length : 8192);
            try {
                bmp = BitmapFactory.decodeStream(bis);
            } finally {
                bis.close();
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return bmp;
    }

    public static byte[] getByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
