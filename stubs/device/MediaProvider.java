/*
 * Stands in for the device's media store images (MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
 * authority media), which Robolectric does not have. Tests register it with Robolectric; the app
 * never registers it. Rows hold _data (the path of a real image file), _display_name, mime_type,
 * date_added and date_modified (seconds); a row's uri opens its file.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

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
}
