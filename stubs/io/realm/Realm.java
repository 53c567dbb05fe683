/*
 * Stand-in for io.realm.Realm (Realm's Android database needs native code and a Gradle bytecode
 * step, so it cannot run here). One store per process, shared by every instance and thread: a
 * table of model objects per class. Each commit saves the whole store to a file in the app's
 * files folder; the first open after init (a process start) reads it back. cancelTransaction
 * puts back the objects the transaction added or deleted (changed fields stay changed).
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final String FILE_NAME = "default.realm";
    /** Guards the tables; held only briefly. */
    private static final Object LOCK = new Object();
    /** One write transaction at a time across all threads, as Realm does. */
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static final List<WeakReference<RealmResults<?>>> WATCHED = new ArrayList<>();
    private static Context context;
    private static HashMap<Class<?>, ArrayList<RealmObject>> tables;
    private static volatile long version;
    /** The tables as the open write transaction found them, for cancelTransaction. */
    private static HashMap<Class<?>, ArrayList<RealmObject>> beforeTransaction;

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Called once per process start: the next open reads the store from its file, and no results
     * of an earlier process are watched any more.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            Realm.context = context.getApplicationContext();
            tables = null;
            synchronized (WATCHED) {
                WATCHED.clear();
            }
        }
    }

    public static Realm getDefaultInstance() {
        return open(false);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return open(configuration.deleteRealmIfMigrationNeeded);
    }

    @SuppressWarnings("unchecked")
    private static Realm open(boolean deleteIfUnreadable) {
        synchronized (LOCK) {
            if (context == null) {
                throw new IllegalStateException("Call Realm.init(Context) before opening a Realm");
            }
            if (tables == null) {
                File file = file();
                if (file.exists()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        tables = (HashMap<Class<?>, ArrayList<RealmObject>>) in.readObject();
                    } catch (IOException | ClassNotFoundException | ClassCastException e) {
                        // A file of other model classes: like a needed migration
                        if (!deleteIfUnreadable) {
                            throw new IllegalStateException("The stored realm cannot be read: " + e, e);
                        }
                        file.delete();
                    }
                }
                if (tables == null) {
                    tables = new HashMap<>();
                }
            }
        }
        return new Realm();
    }

    private static File file() {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        WRITE.lock();
        if (WRITE.getHoldCount() == 1) {
            synchronized (LOCK) {
                beforeTransaction = new HashMap<>();
                for (Class<?> clazz : tables.keySet()) {
                    beforeTransaction.put(clazz, new ArrayList<>(tables.get(clazz)));
                }
            }
        }
    }

    public boolean isInTransaction() {
        return inTransaction();
    }

    public void cancelTransaction() {
        try {
            synchronized (LOCK) {
                tables = beforeTransaction;
                version++;
            }
        } finally {
            WRITE.unlock();
        }
    }

    public void commitTransaction() {
        try {
            synchronized (LOCK) {
                version++;
                File file = file();
                File tmp = new File(file.getPath() + ".tmp");
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                    out.writeObject(tables);
                } catch (IOException e) {
                    throw new IllegalStateException("The realm could not be saved: " + e, e);
                }
                tmp.renameTo(file);
            }
        } finally {
            WRITE.unlock();
        }
        List<RealmResults<?>> live = new ArrayList<>();
        synchronized (WATCHED) {
            for (int i = WATCHED.size() - 1; i >= 0; i--) {
                RealmResults<?> results = WATCHED.get(i).get();
                if (results == null) {
                    WATCHED.remove(i);
                } else {
                    live.add(results);
                }
            }
        }
        for (RealmResults<?> results : live) {
            results.changed();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            WRITE.unlock();
            throw e;
        }
        commitTransaction();
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            copyToRealm(object);
        }
    }

    /** Stores a copy of the object and returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        E stored = (E) object.copy();
        synchronized (LOCK) {
            ArrayList<RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            table.add(stored);
        }
        return stored;
    }

    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    static boolean inTransaction() {
        return WRITE.isHeldByCurrentThread();
    }

    static long version() {
        return version;
    }

    /** A snapshot of the stored objects of one class. */
    static List<RealmObject> objects(Class<?> clazz) {
        synchronized (LOCK) {
            ArrayList<RealmObject> table = tables.get(clazz);
            return table == null ? Collections.<RealmObject>emptyList() : new ArrayList<>(table);
        }
    }

    static void remove(Class<?> clazz, Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        gone.addAll(objects);
        synchronized (LOCK) {
            ArrayList<RealmObject> table = tables.get(clazz);
            if (table != null) {
                table.removeIf(gone::contains);
            }
        }
    }

    static void watch(RealmResults<?> results) {
        synchronized (WATCHED) {
            WATCHED.add(new WeakReference<RealmResults<?>>(results));
        }
    }
}
