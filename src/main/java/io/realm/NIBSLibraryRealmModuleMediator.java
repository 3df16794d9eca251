/*
 * Routes Realm persistence requests for four model types, NIBSDeviceInfo, NIBSSession,
 * NIBSDeviceLog and NIBSBleLogEntry, to the matching static methods of their proxy classes. Most
 * methods first find the model class. It comes from a Class argument, from a simple-name string,
 * or from an object's runtime class, taking the superclass when the object is a RealmObjectProxy.
 * They then walk the same four-way equals chain and throw the missing-proxy exception for anything
 * else. The only shared state is the unmodifiable MODEL_CLASSES set and, during newInstance, the
 * context object held by BaseRealm. Adding a model type means extending every dispatch chain, the
 * set, the schema map and both name mappings together.
 */
package io.realm;

import android.util.JsonReader;

import com.ixravan.nibs.models.NIBSBleLogEntry;
import com.ixravan.nibs.models.NIBSDeviceLog;
import com.ixravan.nibs.models.NIBSSession;
import com.ixravan.nibs.models.devices.NIBSDeviceInfo;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class NIBSLibraryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the four model types. The builder is sized to the four entries, and the
     * unmodifiable wrapper lets getModelClasses return this one instance without callers being
     * able to add or remove types.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(4);
        modelClasses.add(NIBSDeviceInfo.class);
        modelClasses.add(NIBSSession.class);
        modelClasses.add(NIBSDeviceLog.class);
        modelClasses.add(NIBSBleLogEntry.class);
        // The wrapper is stored only after all four adds, so the static field never holds a partly
        // filled set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, with one expected schema entry per model class,
        // keyed by the same four classes as MODEL_CLASSES. A type added to one list but not the
        // other would leave the expected schema and the registry out of step.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(NIBSDeviceInfo.class, com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NIBSSession.class, com_ixravan_nibs_models_NIBSSessionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NIBSDeviceLog.class, com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NIBSBleLogEntry.class, com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before dispatch, so any failure it raises surfaces before the branch
        // chain. The trailing else covers a class that gets past it without matching one of the
        // four.
        checkClass(clazz);

        if (clazz.equals(NIBSDeviceInfo.class)) {
            return com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NIBSSession.class)) {
            return com_ixravan_nibs_models_NIBSSessionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // These strings are the inverse of getClazzImpl. NIBSSession.class maps to "NIBSSession"
        // here, and "NIBSSession" maps back to NIBSSession.class there, so a renamed string must
        // change in both places.
        checkClass(clazz);

        if (clazz.equals(NIBSDeviceInfo.class)) {
            return "NIBSDeviceInfo";
        } else if (clazz.equals(NIBSSession.class)) {
            return "NIBSSession";
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return "NIBSDeviceLog";
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return "NIBSBleLogEntry";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Matching uses String.equals, so it is exact and case-sensitive. For example,
        // "nibssession" matches no branch and ends in the missing-proxy exception.
        checkClassName(className);

        if (className.equals("NIBSDeviceInfo")) {
            return NIBSDeviceInfo.class;
        } else if (className.equals("NIBSSession")) {
            return NIBSSession.class;
        } else if (className.equals("NIBSDeviceLog")) {
            return NIBSDeviceLog.class;
        } else if (className.equals("NIBSBleLogEntry")) {
            return NIBSBleLogEntry.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Uses isAssignableFrom rather than equals, so a subclass of any of the four types, such
        // as a proxy whose superclass is NIBSSession, also reports true. Every registered type
        // therefore reports a primary key, and an unrelated class returns false instead of
        // throwing.
        return NIBSDeviceInfo.class.isAssignableFrom(clazz) ||
                NIBSSession.class.isAssignableFrom(clazz) ||
                NIBSDeviceLog.class.isAssignableFrom(clazz) ||
                NIBSBleLogEntry.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled with the realm, row, column info, default-value flag and excluded
        // fields before any proxy constructor runs. It is cleared in finally, so these values do
        // not outlive this call even when a branch throws.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // realm arrives as Object and is cast to BaseRealm inside the try. A non-BaseRealm
            // argument fails with ClassCastException, and the finally block still clears the
            // context.
            objectContext.set((BaseRealm) realm, row, columnInfo, acceptDefaultValue, excludeFields);

            checkClass(clazz);

            // Exact class equality is required here, unlike hasPrimaryKeyImpl. Each proxy is built
            // with its no-argument constructor and cast back to the requested type.
            if (clazz.equals(NIBSDeviceInfo.class)) {
                return clazz.cast(new com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy());
            } else if (clazz.equals(NIBSSession.class)) {
                return clazz.cast(new com_ixravan_nibs_models_NIBSSessionRealmProxy());
            } else if (clazz.equals(NIBSDeviceLog.class)) {
                return clazz.cast(new com_ixravan_nibs_models_NIBSDeviceLogRealmProxy());
            } else if (clazz.equals(NIBSBleLogEntry.class)) {
                return clazz.cast(new com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set from the static block, not a copy, so every caller
        // sees the same instance.
        return MODEL_CLASSES;
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm,
                                                 E obj,
                                                 boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache,
                                                 Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // A managed proxy resolves to its superclass, the model type, and an unmanaged instance
        // resolves to itself, so both land on the same branch. Column info is fetched from the
        // realm's schema for that type and cast to the proxy's own column info class. The update
        // flag, the proxy cache and the import flags are passed through unchanged.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            return clazz.cast(com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.copyOrUpdate(realm, (com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.NIBSDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(NIBSDeviceInfo.class), (NIBSDeviceInfo) obj, update, cache, flags));
        } else if (clazz.equals(NIBSSession.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSSessionRealmProxy.copyOrUpdate(realm, (com_ixravan_nibs_models_NIBSSessionRealmProxy.NIBSSessionColumnInfo) realm.getSchema().getColumnInfo(NIBSSession.class), (NIBSSession) obj, update, cache, flags));
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.copyOrUpdate(realm, (com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.NIBSDeviceLogColumnInfo) realm.getSchema().getColumnInfo(NIBSDeviceLog.class), (NIBSDeviceLog) obj, update, cache, flags));
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.copyOrUpdate(realm, (com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.NIBSBleLogEntryColumnInfo) realm.getSchema().getColumnInfo(NIBSBleLogEntry.class), (NIBSBleLogEntry) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

        // Resolves the class the same way as copyOrUpdate and returns the proxy's long result
        // directly. The caller's cache, which maps objects to longs, is handed through unchanged.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            return com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insert(realm, (NIBSDeviceInfo) object, cache);
        } else if (clazz.equals(NIBSSession.class)) {
            return com_ixravan_nibs_models_NIBSSessionRealmProxy.insert(realm, (NIBSSession) object, cache);
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insert(realm, (NIBSDeviceLog) object, cache);
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insert(realm, (NIBSBleLogEntry) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared between the first element's insert and the
        // batch insert of the rest. An empty collection skips the whole block below and inserts
        // nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            // The first element's type decides the proxy for the whole collection. With three
            // NIBSSession objects, the first goes through the single-object insert, and the
            // iterator, now at the second, carries the remaining two to the NIBSSession batch
            // insert. Later elements are given to that same proxy whatever their type.
            if (clazz.equals(NIBSDeviceInfo.class)) {
                com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insert(realm, (NIBSDeviceInfo) object, cache);
            } else if (clazz.equals(NIBSSession.class)) {
                com_ixravan_nibs_models_NIBSSessionRealmProxy.insert(realm, (NIBSSession) object, cache);
            } else if (clazz.equals(NIBSDeviceLog.class)) {
                com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insert(realm, (NIBSDeviceLog) object, cache);
            } else if (clazz.equals(NIBSBleLogEntry.class)) {
                com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insert(realm, (NIBSBleLogEntry) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The batch call is skipped for a one-element collection. The iterator passed on has
            // already yielded the first element, so that element is not inserted a second time.
            if (iterator.hasNext()) {
                if (clazz.equals(NIBSDeviceInfo.class)) {
                    com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NIBSSession.class)) {
                    com_ixravan_nibs_models_NIBSSessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NIBSDeviceLog.class)) {
                    com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NIBSBleLogEntry.class)) {
                    com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // Same class resolution as the single-object insert, but each branch delegates to the
        // proxy's insertOrUpdate and returns its long result.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            return com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insertOrUpdate(realm, (NIBSDeviceInfo) obj, cache);
        } else if (clazz.equals(NIBSSession.class)) {
            return com_ixravan_nibs_models_NIBSSessionRealmProxy.insertOrUpdate(realm, (NIBSSession) obj, cache);
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insertOrUpdate(realm, (NIBSDeviceLog) obj, cache);
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insertOrUpdate(realm, (NIBSBleLogEntry) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Mirrors the collection insert. Empty input does nothing, one cache covers every element,
        // and the first element's type picks the proxy for the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(NIBSDeviceInfo.class)) {
                com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insertOrUpdate(realm, (NIBSDeviceInfo) object, cache);
            } else if (clazz.equals(NIBSSession.class)) {
                com_ixravan_nibs_models_NIBSSessionRealmProxy.insertOrUpdate(realm, (NIBSSession) object, cache);
            } else if (clazz.equals(NIBSDeviceLog.class)) {
                com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insertOrUpdate(realm, (NIBSDeviceLog) object, cache);
            } else if (clazz.equals(NIBSBleLogEntry.class)) {
                com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insertOrUpdate(realm, (NIBSBleLogEntry) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements go to the batch insertOrUpdate through the already advanced
            // iterator, so the first element is processed exactly once.
            if (iterator.hasNext()) {
                if (clazz.equals(NIBSDeviceInfo.class)) {
                    com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NIBSSession.class)) {
                    com_ixravan_nibs_models_NIBSSessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NIBSDeviceLog.class)) {
                    com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NIBSBleLogEntry.class)) {
                    com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The JSON object and update flag go straight to the selected proxy. Its result is cast to
        // the requested type, and JSONException propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(NIBSDeviceInfo.class)) {
            return clazz.cast(com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NIBSSession.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Unlike the JSONObject variant, this path takes no update flag. The reader is passed on
        // as is, and any IOException from it propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(NIBSDeviceInfo.class)) {
            return clazz.cast(com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NIBSSession.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSSessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The superclass is taken without an instanceof check, so realmObject is expected to be a
        // proxy whose parent is one of the four model types. An object whose superclass matches
        // none of them ends in the missing-proxy exception. Copying starts at depth 0, and
        // maxDepth and the cache are passed to the proxy unchanged.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            return clazz.cast(com_ixravan_nibs_models_devices_NIBSDeviceInfoRealmProxy.createDetachedCopy((NIBSDeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NIBSSession.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSSessionRealmProxy.createDetachedCopy((NIBSSession) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSDeviceLogRealmProxy.createDetachedCopy((NIBSDeviceLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return clazz.cast(com_ixravan_nibs_models_NIBSBleLogEntryRealmProxy.createDetachedCopy((NIBSBleLogEntry) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz)
    {
        // All four registered types report false. A class outside them throws rather than
        // returning false, so callers cannot use this to probe unknown types.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            return false;
        } else if (clazz.equals(NIBSSession.class)) {
            return false;
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            return false;
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // Every branch throws, and nothing is ever updated here. Each of the four types reports
        // its fully qualified name in the not-embedded exception, and any other class gets the
        // missing-proxy exception.
        if (clazz.equals(NIBSDeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.ixravan.nibs.models.devices.NIBSDeviceInfo");
        } else if (clazz.equals(NIBSSession.class)) {
            throw getNotEmbeddedClassException("com.ixravan.nibs.models.NIBSSession");
        } else if (clazz.equals(NIBSDeviceLog.class)) {
            throw getNotEmbeddedClassException("com.ixravan.nibs.models.NIBSDeviceLog");
        } else if (clazz.equals(NIBSBleLogEntry.class)) {
            throw getNotEmbeddedClassException("com.ixravan.nibs.models.NIBSBleLogEntry");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns the constant true on every call, independent of any argument or state.
        return true;
    }

}
