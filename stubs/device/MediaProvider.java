/*
 * Stands in for the device's media store images (MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
 * authority media), which Robolectric does not have. Tests register it with Robolectric; the app
 * never registers it. Rows hold _data (the path of a real image file), _display_name, mime_type,
 * date_added and date_modified (seconds); a row's uri opens its file. The scanner's scan_file call
 * (MediaStore.scanFile) finds or adds a file's row and answers its uri.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

public class MediaProvider extends SqlProvider {

    @Override
    public boolean onCreate() {
        super.onCreate();
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    protected Target target(Uri uri) {
        // external/images/media[/id]
        List<String> s = uri.getPathSegments();
        Target t = new Target("images", null);
        return s.size() > 3 ? t.and("_id = ?", s.get(3)) : t;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, insert("images", new ContentValues(values)));
        changed(row);
        return row;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method))
            return super.call(method, arg, extras);
        Cursor c = db.query("images", new String[]{"_id"}, "_data = ?", new String[]{arg}, null, null, null);
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri row = ContentUris.withAppendedId(images, id);
        if (id < 0) {
            long now = System.currentTimeMillis() / 1000;
            ContentValues values = new ContentValues();
            values.put("_data", arg);
            values.put("_display_name", new File(arg).getName());
            values.put("mime_type", URLConnection.guessContentTypeFromName(arg));
            values.put("date_added", now);
            values.put("date_modified", now);
            row = insert(images, values);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, row);
        return out;
    }
}
