/*
 * Stand-in for io.realm.RealmObject, the base of the app's models. Serializable so the store
 * can be saved to its file; the stored objects are the ones queries return.
 */
package io.realm;

import java.io.Serializable;
import java.util.Collections;

public abstract class RealmObject implements Serializable, Cloneable {

    public final void deleteFromRealm() {
        Realm.remove(getClass(), Collections.singleton(this));
    }

    RealmObject copy() {
        try {
            return (RealmObject) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
