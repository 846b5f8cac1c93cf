/*
 * Checks UriUtil's Uri-to-path conversion against a fake media provider. The fake is registered
 * under "files.test" and, for the id fallback, under MediaStore.AUTHORITY. Each Uri's path picks
 * what the provider answers, so every test case exercises one branch of the conversion.
 */
package com.ba.aweme.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UriUtilTest {
    /** A media store: "direct" Uris have a path; the images table finds one by _id; "named" Uris have no DATA column. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The default cursor has a DATA column. It stays empty unless a branch below adds a
            // row, and an empty cursor is what pushes UriUtil on to its fallback.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            // A "named" Uri gets a cursor with only DISPLAY_NAME, so a DATA lookup on it finds no
            // column.
            if (uri.getPath().contains("named")) {
                cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DISPLAY_NAME});
                cursor.addRow(new Object[] {"a.jpg"});
            } else if (args != null) {
                cursor.addRow(new Object[] {"/sdcard/id/" + args[0]});
            } else if (uri.getPath().contains("direct")) {
                cursor.addRow(new Object[] {"/sdcard/direct.jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static String path(String uri) {
        return UriUtil.convertUriToPath(RuntimeEnvironment.getApplication(), Uri.parse(uri));
    }

    @Test
    public void convertsFileContentAndHttpUris() {
        Robolectric.setupContentProvider(Media.class, "files.test");
        assertEquals("/sdcard/a.jpg", path("file:///sdcard/a.jpg"));
        assertEquals("/sdcard/direct.jpg", path("content://files.test/direct/1"));
        assertEquals("http://host/a.jpg", path("http://host/a.jpg"));
        // With no DATA column, getRealPathFromUri returns the empty string rather than null.
        assertEquals("", UriUtil.getRealPathFromUri(RuntimeEnvironment.getApplication(),
                Uri.parse("content://files.test/named/1")));
    }

    @Test
    public void schemesWithoutAProvider() {
        assertEquals("/sdcard/a.jpg", path("/sdcard/a.jpg"));
        assertNull(path("https://host/a.jpg"));
        assertNull(UriUtil.convertUriToPath(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void fallsBackToTheImagesTableById() {
        Robolectric.setupContentProvider(Media.class, "files.test");
        // The same fake also serves the media store authority, so the id lookup reaches it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // A "document" Uri gets an empty DATA cursor. The test expects the id after the colon to
        // be used, 42 from "image:42", and a bare "7" to be used whole.
        assertEquals("/sdcard/id/42", path("content://files.test/document/image:42"));
        assertEquals("/sdcard/id/7", path("content://files.test/document/7"));
    }
}
