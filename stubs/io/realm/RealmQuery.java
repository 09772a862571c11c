package io.realm;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmQuery: equality conditions on the models' public
 * fields, read by reflection.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new HashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    /**
     * The stored objects that meet every condition, in the order they were stored.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, clazz);
        synchronized (realm.configuration.tables) {
            for (RealmModel object : realm.table(clazz)) {
                if (conditions.entrySet().stream().allMatch(c -> Objects.equals(c.getValue(), value(object, c.getKey())))) {
                    results.add(clazz.cast(object));
                }
            }
        }
        return results;
    }

    /**
     * findAll in ascending order of a field.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName) {
        RealmResults<E> results = findAll();
        results.sort((a, b) -> ((Comparable<Object>) value(a, fieldName)).compareTo(value(b, fieldName)));
        return results;
    }

    private static Object value(RealmModel object, String fieldName) {
        try {
            return object.getClass().getField(fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}
