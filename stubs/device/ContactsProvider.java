/*
 * Stands in for the device's contacts provider (authority com.android.contacts), which
 * Robolectric does not have. Tests register it with Robolectric; the app never registers it.
 * Contacts.CONTENT_URI[/id] (display_name, photo_uri), CommonDataKinds.Phone.CONTENT_URI (one row
 * per number: contact_id, display_name, data1 = number) and PhoneLookup.CONTENT_FILTER_URI/number
 * (_id, display_name, photo_uri, lookup, number), which matches numbers on their last seven digits
 * as the device does, so "+1 555-123-0001" and "5551230001" find the same contact. Each change
 * notifies Contacts.CONTENT_URI.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class ContactsProvider extends SqlProvider {

    private static final String JOIN = " FROM data d JOIN contacts c ON c._id = d.contact_id";

    @Override
    public boolean onCreate() {
        super.onCreate();
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT,"
                + " data2 INTEGER DEFAULT 2, min_match TEXT)");
        db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, contact_id, display_name, photo_uri,"
                + " CAST(contact_id AS TEXT) AS lookup, data1, data2, min_match" + JOIN);
        db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, photo_uri,"
                + " CAST(contact_id AS TEXT) AS lookup, data1 AS number, data2 AS type, min_match" + JOIN);
        return true;
    }

    @Override
    protected Target target(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.get(0).equals("phone_lookup"))
            return new Target("phone_lookup", null).and("min_match = ?", minMatch(s.get(1)));
        Target t = s.get(0).equals("contacts") ? new Target("contacts", null) : new Target("phones", null);
        int id = t.table.equals("contacts") ? 1 : 2;
        return s.size() > id ? t.and("_id = ?", s.get(id)) : t;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        Uri row;
        if (target(uri).table.equals("contacts")) {
            row = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, insert("contacts", values));
        } else {
            values.put("min_match", minMatch(values.getAsString("data1")));
            row = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, insert("data", values));
        }
        changed(row);
        return row;
    }

    @Override
    protected void changed(Uri uri) {
        super.changed(uri);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    private static String minMatch(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.substring(Math.max(0, digits.length() - 7));
    }
}
