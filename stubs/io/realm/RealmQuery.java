/*
 * Stand-in for io.realm.RealmQuery: conditions on the models' declared fields, read by
 * reflection by name, run over the shared store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Predicate<Object>> tests = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only the long form of equalTo exists here; Realm also has forms for strings, booleans and
     * other field types.
     */
    public RealmQuery<E> equalTo(String fieldName, long value) {
        return add(fieldName, v -> ((Number) v).longValue() == value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v != null && ((String) v).contains(value));
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        fields.add(fieldName);
        tests.add(test);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm, this, true);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    Class<E> type() {
        return clazz;
    }

    /**
     * Realm throws when a query runs on a closed instance or on a thread other than the one that
     * opened it; this stub checks neither and reads the shared store directly.
     */
    @SuppressWarnings("unchecked")
    List<E> run() {
        Field[] checked = new Field[fields.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = field(fields.get(i));
        }
        List<E> out = new ArrayList<>();
        try {
            next:
            for (RealmObject object : Realm.objects(clazz)) {
                for (int i = 0; i < checked.length; i++) {
                    if (!tests.get(i).test(checked[i].get(object))) {
                        continue next;
                    }
                }
                out.add((E) object);
            }
            if (sortField != null) {
                Field sort = field(sortField);
                Comparator<E> order = (a, b) -> compare(sort, a, b);
                Collections.sort(out, sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Field field, Object a, Object b) {
        try {
            return ((Comparable) field.get(a)).compareTo(field.get(b));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getSimpleName());
        }
    }
}
