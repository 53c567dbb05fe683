/*
 * Stand-in for io.realm.RealmChangeListener: called with the results after a commit.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
