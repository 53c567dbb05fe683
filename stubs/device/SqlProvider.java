/*
 * Stands in for what the device's telephony, contacts and media providers share: their rows kept
 * in SQLite (here in memory). Tests register the providers with Robolectric; the app never
 * registers them. A uri names a table and a row filter, and the caller's selection, arguments and
 * sort order apply on top of it.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SqlProvider extends ContentProvider {

    protected SQLiteDatabase db;

    /** The table a uri names, its row filter with the filter's arguments, and its sort order. */
    protected static class Target {
        final String table;
        final String sort;
        String where = "";
        final List<String> args = new ArrayList<>();
        // the box a uri names (content://sms/inbox): queries keep to it, inserts file into it
        String boxColumn;
        int box;

        Target(String table, String sort) {
            this.table = table;
            this.sort = sort;
        }

        Target and(String clause, String arg) {
            where = where.isEmpty() ? clause : where + " AND " + clause;
            args.add(arg);
            return this;
        }

        String where(String selection) {
            if (TextUtils.isEmpty(selection))
                return where.isEmpty() ? null : where;
            return where.isEmpty() ? selection : where + " AND (" + selection + ")";
        }

        String[] args(String[] selectionArgs) {
            List<String> all = new ArrayList<>(args);
            if (selectionArgs != null)
                all.addAll(Arrays.asList(selectionArgs));
            return all.toArray(new String[0]);
        }
    }

    protected abstract Target target(Uri uri);

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        if (t.boxColumn != null && t.box > 0)
            t.and(t.boxColumn + " = ?", String.valueOf(t.box));
        Cursor c = db.query(t.table, projection, t.where(selection), t.args(selectionArgs), null, null,
                sortOrder != null ? sortOrder : t.sort);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Inserts a row; columns the table lacks yet are added, as the device's tables have them. */
    protected long insert(String table, ContentValues values) {
        addColumns(table, values);
        return db.insertOrThrow(table, null, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        addColumns(t.table, values);
        int count = db.update(t.table, values, t.where(selection), t.args(selectionArgs));
        if (count > 0)
            changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        int count = db.delete(t.table, t.where(selection), t.args(selectionArgs));
        if (count > 0)
            changed(uri);
        return count;
    }

    /** Opens the file named by the row's _data column (a picture, an MMS part). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Target t = target(uri);
        Cursor c = db.query(t.table, new String[]{"_data"}, t.where(null), t.args(null), null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null)
            throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    protected void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private void addColumns(String table, ContentValues values) {
        // the table's columns as they are now (a cached "SELECT *" keeps the names it was made with)
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        List<String> columns = new ArrayList<>();
        while (c.moveToNext())
            columns.add(c.getString(1));
        c.close();
        for (String key : values.keySet()) {
            if (!columns.contains(key))
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key + "\"");
        }
    }
}
