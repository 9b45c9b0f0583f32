/*
 * Turns a file or content Uri into a file path, asking the content resolver when the Uri is not a
 * file Uri.
 */
package com.renrinia.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path behind a file or content Uri, or null when the provider has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri carries the path itself, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the provider for its DATA column; try-with-resources closes the cursor on every way
        // out.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider lacks the column, and the catch
                // below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // Provider failures, such as a refused permission, are printed, and the method falls
            // through to null.
            e.printStackTrace();
        }
        return null;
    }
}
