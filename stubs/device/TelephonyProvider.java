/*
 * Stands in for the device's telephony provider (authorities sms, mms and mms-sms, one database),
 * which Robolectric does not have. Tests register it with Robolectric; the app never registers it.
 * content://sms[/box][/id], content://mms[/box][/id], content://mms/id/part, content://mms/id/addr,
 * content://mms/part[/id] (part data in the file of _data), content://mms-sms/conversations[/id]
 * (one row per thread), content://mms-sms/canonical-address/id and content://mms-sms/threadID.
 * As on the device, a message to a new address opens a new thread and one to a known address
 * (same number however written) joins its thread; SMS dates are ms, MMS dates seconds.
 */
package device;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Unlike the device's provider, whose rows persist on disk, every table here lives in one
 * in-memory SQLite database, so all messages, threads and addresses are lost whenever the provider
 * is created again.
 */
public class TelephonyProvider extends SqlProvider {

    private static final List<String> SMS_BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");
    private static final List<String> MMS_BOXES = Arrays.asList("", "inbox", "sent", "drafts", "outbox");
    private static final Uri MMS_SMS = Uri.parse("content://mms-sms/");

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The device's tables carry many more columns than these; here a column missing at first
        // write is added by SqlProvider.insert or update, so values the schema lacks are still
        // stored.
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " date INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " type INTEGER, body TEXT)");
        db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
                + " msg_box INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, st INTEGER, m_type INTEGER,"
                + " m_id TEXT, tr_id TEXT, ct_l TEXT, exp INTEGER, m_size INTEGER, locked INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER DEFAULT 0,"
                + " ct TEXT, text TEXT, _data TEXT)");
        db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT, type INTEGER)");
        // every message as a thread row shows it (date in ms, text, read, attachment)
        db.execSQL("CREATE VIEW msg AS SELECT thread_id, date, body AS snippet, read, 0 AS att FROM sms"
                + " UNION ALL SELECT thread_id, date * 1000,"
                + " (SELECT text FROM part WHERE mid = pdu._id AND ct = 'text/plain'), read,"
                + " EXISTS (SELECT 1 FROM part WHERE mid = pdu._id AND ct NOT IN ('text/plain', 'application/smil'))"
                + " FROM pdu");
        // one row per thread, snippet and date from its newest message (SQLite takes the bare
        // columns from the row that gives MAX)
        db.execSQL("CREATE VIEW conversations AS SELECT t._id AS _id, t.recipient_ids AS recipient_ids,"
                + " MAX(m.date) AS date, m.snippet AS snippet, COUNT(*) AS message_count,"
                + " SUM(m.read = 0) = 0 AS read, SUM(m.att) > 0 AS has_attachment"
                + " FROM threads t JOIN msg m ON m.thread_id = t._id GROUP BY t._id");
        return true;
    }

    @Override
    protected Target target(Uri uri) {
        List<String> s = uri.getPathSegments();
        String first = s.isEmpty() ? "" : s.get(0);
        if ("mms-sms".equals(uri.getAuthority())) {
            Target t = first.equals("canonical-address") ? new Target("canonical_addresses", null)
                    : new Target("conversations", "date DESC");
            return s.size() > 1 ? t.and("_id = ?", s.get(1)) : t;
        }
        boolean sms = "sms".equals(uri.getAuthority());
        if (!sms && first.equals("part"))
            return s.size() > 1 ? new Target("part", null).and("_id = ?", s.get(1)) : new Target("part", null);
        if (!sms && s.size() == 2 && s.get(1).equals("part"))
            return new Target("part", null).and("mid = ?", first);
        if (!sms && s.size() == 2 && s.get(1).equals("addr"))
            return new Target("addr", null).and("msg_id = ?", first);
        Target t = new Target(sms ? "sms" : "pdu", "date DESC, _id DESC");
        t.boxColumn = sms ? "type" : "msg_box";
        t.box = (sms ? SMS_BOXES : MMS_BOXES).indexOf(first);
        if (t.box > 0)
            s = s.subList(1, s.size());
        return s.isEmpty() ? t : t.and("_id = ?", s.get(0));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> s = uri.getPathSegments();
        if (s.contains("threadID")) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{threadId(uri.getQueryParameters("recipient"))});
            return c;
        }
        if (s.contains("canonical-address"))
            projection = new String[]{"address"};
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The device's provider needs the SMS permissions and lets only the default SMS app write
     * messages; this stub checks neither and accepts every insert, update and delete.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        Target t = target(uri);
        Uri row;
        if (t.table.equals("part") || t.table.equals("addr")) {
            values.put(t.table.equals("part") ? "mid" : "msg_id", t.args.get(0));
            long id = insert(t.table, values);
            row = Uri.parse(t.table.equals("part") ? "content://mms/part/" + id : uri + "/" + id);
            String ct = values.getAsString("ct");
            // the data of a part other than text goes to a file, written through openOutputStream
            if (t.table.equals("part") && !"text/plain".equals(ct) && !"application/smil".equals(ct)) {
                ContentValues data = new ContentValues();
                data.put("_data", new File(getContext().getDir("parts", 0), "PART_" + id).getPath());
                db.update("part", data, "_id = ?", new String[]{String.valueOf(id)});
            }
        } else {
            if (t.box > 0 || !values.containsKey(t.boxColumn))
                values.put(t.boxColumn, Math.max(t.box, 1));
            if (t.table.equals("sms")) {
                Long thread = values.getAsLong("thread_id");
                if (thread == null || thread == 0)
                    values.put("thread_id", threadId(Collections.singletonList(values.getAsString("address"))));
                if (!values.containsKey("date"))
                    values.put("date", System.currentTimeMillis());
                // all messages but the received ones are read
                if (values.getAsInteger("type") != 1)
                    values.put("read", 1);
            } else if (!values.containsKey("date")) {
                values.put("date", System.currentTimeMillis() / 1000);
            }
            row = Uri.parse("content://" + uri.getAuthority() + "/" + insert(t.table, values));
        }
        changed(row);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        if (target(uri).table.equals("conversations")) {
            // a thread goes with its messages
            Target m = new Target("", null);
            if (uri.getPathSegments().size() > 1)
                m.and("thread_id = ?", uri.getPathSegments().get(1));
            count = db.delete("sms", m.where(selection), m.args(selectionArgs))
                    + db.delete("pdu", m.where(selection), m.args(selectionArgs));
            if (count > 0)
                changed(uri);
        } else {
            count = super.delete(uri, selection, selectionArgs);
        }
        db.execSQL("DELETE FROM part WHERE mid NOT IN (SELECT _id FROM pdu)");
        db.execSQL("DELETE FROM addr WHERE msg_id NOT IN (SELECT _id FROM pdu)");
        db.execSQL("DELETE FROM threads WHERE _id NOT IN (SELECT thread_id FROM msg)");
        return count;
    }

    @Override
    protected void changed(Uri uri) {
        super.changed(uri);
        getContext().getContentResolver().notifyChange(MMS_SMS, null);
    }

    /** The thread of these recipients, opened when there is none yet. */
    private synchronized long threadId(List<String> recipients) {
        TreeSet<Long> ids = new TreeSet<>();
        for (String address : recipients)
            ids.add(addressId(address));
        String recipientIds = TextUtils.join(" ", ids);
        Cursor c = db.query("threads", new String[]{"_id"}, "recipient_ids = ?", new String[]{recipientIds},
                null, null, null);
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put("recipient_ids", recipientIds);
            id = db.insert("threads", null, values);
        }
        return id;
    }

    /** The canonical id of an address; numbers match however they are written, as on the device. */
    private long addressId(String address) {
        Cursor c = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                if (address.equals(c.getString(1)) || PhoneNumberUtils.compare(address, c.getString(1)))
                    return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        return db.insert("canonical_addresses", null, values);
    }
}
