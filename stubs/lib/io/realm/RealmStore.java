/*
 * Stand-in for Realm's storage (not the Realm library): the in-process store behind one
 * RealmConfiguration name. Realm's native core cannot load on a desktop JVM, so the rows live here
 * as plain model objects: a stored ("managed") object is the very instance that queries return, so
 * an edit made to it inside a transaction stays in the store. Every Realm instance opened on the
 * same name shares one store. Data lives as long as the process; nothing is written to disk.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one insertion-ordered map of rows per model class, keyed by primary key, and reads and
 * writes model fields by reflection. copyOrUpdate and delete hold the store's monitor and raise
 * version, so RealmResults run their queries again. delete also needs the calling thread to hold
 * writeLock, which is how this store tells that a write transaction is open.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    /** Raised by every change, so that RealmResults know when to run their query again. */
    volatile long version;
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();

    static synchronized RealmStore forName(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized <E> List<E> rows(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        List<E> rows = new ArrayList<>();
        if (table != null) {
            for (RealmObject object : table.values()) {
                rows.add(clazz.cast(object));
            }
        }
        return rows;
    }

    /** Inserts the object and everything it links to, or updates the rows with the same primary keys. */
    synchronized Object copyOrUpdate(Object source, Map<Object, Object> done) {
        if (source instanceof RealmObject && ((RealmObject) source).store == this) {
            return source;
        }
        Object known = done.get(source);
        if (known != null) {
            return known;
        }
        Class<?> clazz = source.getClass();
        LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        Field pk = primaryKey(clazz);
        // When the class has no primary key, each call adds a new row under a fresh key, and a key
        // already stored overwrites that row's fields. Realm's copyToRealmOrUpdate instead throws
        // IllegalArgumentException for a class without a primary key.
        Object key = pk != null ? read(pk, source) : new Object();
        RealmObject target = table.get(key);
        if (target == null) {
            target = (RealmObject) newInstance(clazz);
            target.store = this;
            table.put(key, target);
        }
        done.put(source, target);
        for (Field field : persistedFields(clazz)) {
            Object value = read(field, source);
            if (field.isAnnotationPresent(LinkingObjects.class)) {
                write(field, target, linkingObjects(field, target));
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                List<?> elements = value == null ? new ArrayList<>() : new ArrayList<>((List<?>) value);
                RealmList<Object> list = managedList(field, target);
                list.items.clear();
                for (Object element : elements) {
                    list.items.add(element instanceof RealmModel ? copyOrUpdate(element, done) : element);
                }
            } else if (value instanceof RealmModel) {
                write(field, target, copyOrUpdate(value, done));
            } else {
                write(field, target, value instanceof Date ? new Date(((Date) value).getTime()) : value);
            }
        }
        version++;
        return target;
    }

    /** A detached deep copy of a stored object. */
    static Object detach(Object managed, Map<Object, Object> done) {
        Object known = done.get(managed);
        if (known != null) {
            return known;
        }
        Class<?> clazz = managed.getClass();
        Object copy = newInstance(clazz);
        done.put(managed, copy);
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(LinkingObjects.class)) {
                continue;
            }
            Object value = read(field, managed);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.items.add(element instanceof RealmModel ? detach(element, done) : element);
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            write(field, copy, value);
        }
        return copy;
    }

    /** Removes the row; links to it become null and lists drop it, as in Realm. */
    synchronized void delete(RealmObject object) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.values().removeIf(row -> row == object);
        }
        object.store = null;
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : tables.entrySet()) {
            List<Field> links = new ArrayList<>();
            for (Field field : persistedFields(entry.getKey())) {
                if (RealmList.class.isAssignableFrom(field.getType()) || field.getType().isInstance(object)) {
                    links.add(field);
                }
            }
            if (links.isEmpty()) {
                continue;
            }
            for (RealmObject row : entry.getValue().values()) {
                for (Field field : links) {
                    Object value = read(field, row);
                    if (value == object) {
                        write(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(element -> element == object);
                    }
                }
            }
        }
        version++;
    }

    private RealmList<Object> managedList(Field field, RealmObject target) {
        @SuppressWarnings("unchecked")
        RealmList<Object> list = (RealmList<Object>) read(field, target);
        if (list == null || list.store != this) {
            list = new RealmList<>();
            list.store = this;
            write(field, target, list);
        }
        return list;
    }

    /** The live results behind a @LinkingObjects field: every row of the field's element type linking here. */
    private RealmResults<Object> linkingObjects(Field field, RealmObject target) {
        Class<?> source = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        String linkName = field.getAnnotation(LinkingObjects.class).value();
        return new RealmResults<>(this, () -> {
            List<Object> rows = new ArrayList<>();
            for (Object row : rows(source)) {
                if (RealmQuery.valueAt(row, linkName) == target) {
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Instance fields of the model class and its model superclasses, minus @Ignore ones. */
    static synchronized List<Field> persistedFields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model class needs a constructor without arguments: " + clazz.getName(), e);
        }
    }

    static Map<Object, Object> identityMap() {
        return new IdentityHashMap<>();
    }
}
