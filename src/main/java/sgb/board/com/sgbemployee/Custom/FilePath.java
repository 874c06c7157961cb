/*
 * Resolves a picked Uri to a path that java.io.File can open. It tries the Uri's own path, then
 * the provider's _data column, and finally a copy of the content in the app cache. The result
 * depends only on the Uri and the provider's answers.
 */
package sgb.board.com.sgbemployee.Custom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePath {

    /**
     * The file behind a picked image or document: a plain or file:// path as it is, a content://
     * Uri through its _data column, or else a copy of its stream in the cache dir. Null when the
     * Uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The time-based name is the fallback. A display name from the provider replaces it, so
        // two picks with the same name write to one cache file.
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The _data path is returned only when the file exists and this app can read it;
                // otherwise the content is copied.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName() keeps only the last path segment of the display name, so the copy
                    // always lands directly in the cache dir.
                    name = new File(cursor.getString(display)).getName();
                }
            }
        } catch (Exception e) {
            // A failed query is only logged; the stream copy below is still tried.
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                // When the provider gives no stream the result is null. The empty output file has
                // already been created at this point.
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies the stream in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
