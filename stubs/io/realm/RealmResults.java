/*
 * Stand-in for io.realm.RealmResults: a live list of the stored objects a query matches.
 * Inside a write transaction on its thread it re-runs on every read (so, as in Realm, an index
 * loop over a result whose objects stop matching skips some); its iterator walks a snapshot.
 * Without listeners it re-runs on the first read after a commit. With listeners it re-runs after
 * each commit on the looper of the thread that made it (directly when that thread has none) and
 * then calls them when the matched objects or their fields changed, as Realm does; an async query
 * delivers its first change the same way.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final Looper looper = Looper.myLooper();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> data = Collections.emptyList();
    private long version = -1;
    private boolean watched;
    /** The results as the listeners last saw them, serialized; null before the first delivery. */
    private byte[] delivered;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        if (async && looper != null) {
            // Empty until the first delivery on this thread's looper
            version = Realm.version();
            changed();
        }
    }

    private void sync() {
        if (Realm.inTransaction() || (listeners.isEmpty() && version != Realm.version())) {
            refresh();
        }
    }

    private void refresh() {
        version = Realm.version();
        data = query.run();
    }

    void changed() {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (realm.isClosed()) {
                    return;
                }
                refresh();
                byte[] now = serialized();
                if (delivered != null && Arrays.equals(now, delivered)) {
                    return;
                }
                delivered = now;
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        };
        if (looper != null) {
            new Handler(looper).post(delivery);
        } else {
            delivery.run();
        }
    }

    private byte[] serialized() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    public E get(int index) {
        sync();
        return data.get(index);
    }

    @Override
    public int size() {
        sync();
        return data.size();
    }

    @Override
    public Iterator<E> iterator() {
        sync();
        return new ArrayList<>(data).iterator();
    }

    public void deleteAllFromRealm() {
        sync();
        Realm.remove(query.type(), data);
        refresh();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        if (!watched) {
            watched = true;
            Realm.watch(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }
}
