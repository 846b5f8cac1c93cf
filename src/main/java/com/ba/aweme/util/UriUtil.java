/*
 * Converts Android Uris into file-system path strings by asking the ContentResolver for the
 * MediaStore DATA column. File Uris and Uris without a scheme give their own path directly.
 * Content Uris are queried, and when that yields nothing they are queried again another way:
 * getRealPathFromUri retries with a full-column query, and convertUriToPath retries by row id
 * against the external images table. Every cursor that is opened is closed before the method
 * returns. On failure some methods return null and others an empty string, as noted on each.
 */
package com.ba.aweme.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriUtil {


    /**
     * 转换 content url为真实的地址
     * @param contentUri
     * @return String
     */
    public static String getFileFromContentUri(Context context, Uri contentUri) {
        // Null only for a null Uri; any failed lookup below yields an empty string instead.
        if (contentUri == null) {
            return null;
        }
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA,MediaStore.MediaColumns.DISPLAY_NAME
        };

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver
                .query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            // The result of moveToFirst is not checked: on an empty cursor, or when the DATA index
            // is -1, getString throws and the catch turns that into an empty string.
            cursor.moveToFirst();
            try {
                int index = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(index);
            } catch (Exception e) {
                filePath = "";
            } finally {
                cursor.close();
            }
        } else {
            filePath = "";
        }
        return filePath;
    }

    /**
     * uri转真实路径
     * @param uri
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Schemes other than file and content, http included, fall through and return the empty
        // string.
        String scheme = uri.getScheme();
        String path = "";
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj,  null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0)
                        path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            // A content Uri whose media query gives no row, no DATA column or an empty value is
            // retried with the full-column query below.
            if (TextUtils.isEmpty(path))
                path = getFilePathForNonMediaUri(context, uri);
        }
        return path;
    }

    private static String getFilePathForNonMediaUri(Context context, Uri uri) {
        String path ="";
        // A null projection returns every column. A provider without a DATA column leaves the
        // path empty.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (columnIndex >= 0)
                    path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 根据Uri获取文件绝对路径
     */
    public static String convertUriToPath(Context context, Uri contentUri) {
        if (contentUri == null) return null;
        String scheme = contentUri.getScheme();

        // A scheme-less Uri such as one parsed from "/sdcard/a.jpg" returns that path unchanged.
        if (TextUtils.isEmpty(scheme)|| ContentResolver.SCHEME_FILE.equals(scheme)){

            return contentUri.getPath();
        }

        // Only the lower-case "http" scheme is returned as the whole Uri string; "https" and every
        // other non-content scheme return null at the next check.
        if ("http".equals(scheme)){
            return contentUri.toString();
        }

        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) return null;
        String[] projection = { MediaStore.Images.Media.DATA };
        String path = "";

        Cursor cursor = null;
        try{
            // Any exception from the query is swallowed and leaves path empty, which sends control
            // to the id lookup.
            cursor = context.getContentResolver().query(contentUri,
                    projection, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }catch (Exception e){
            // 查询失败时走下面的 _id 查询
        }finally {
            if (cursor != null){
                try {
                    cursor.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }

        if (TextUtils.isEmpty(path)){
            Cursor idCursor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // The row id comes from the last path segment: "image:42" becomes "42", while a
                // segment without a colon such as "42" is used whole.
                String last = contentUri.getLastPathSegment();
                String id;
                if (TextUtils.isEmpty(last) || !last.contains(":")){
                    id = last;
                }else
                    id = contentUri.getLastPathSegment().split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "= ?";
                // The id is always matched against the external images table, whatever table the
                // original Uri named; if this query fails or returns null, the catch keeps the
                // earlier empty result.
                idCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, new String[] { id }, null);
                if (idCursor.moveToFirst()) {
                    path = idCursor.getString(0);
                }

            } catch (Exception e) {
                // 查询失败时返回已有结果
            } finally {
                if (idCursor != null){
                    try {
                        idCursor.close();
                    } catch (Exception e) {
                        // 忽略关闭异常
                    }
                }
            }
        }

        return path;
    }

    public static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


}
