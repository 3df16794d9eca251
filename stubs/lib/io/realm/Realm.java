/*
 * Stand-in for io.realm.Realm (Realm Java), written from the app's calls: Realm's native core
 * cannot load on a desktop JVM. Each instance is a handle on the in-process RealmStore of its
 * configuration's file (its name in the app's files folder); closing a handle leaves the store and
 * the other handles as they are.
 * Signatures stay loose (no generic bounds where Kotlin callers pass nullable types).
 */
package io.realm;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Context applicationContext;
    private static final Object DEFAULT_MODULE = new Object();

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** The module of the app's own model classes; the store takes any model class, so it is only a token. */
    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    /** The store of the configuration's file in the app's files folder, as Realm keeps it on a phone. */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.forName(new File(applicationContext.getFilesDir(), configuration.name).getPath()));
    }

    public void executeTransaction(Transaction transaction) {
        store.writeLock.lock();
        try {
            store.version++;
            transaction.execute(this);
        } finally {
            store.version++;
            store.writeLock.unlock();
        }
    }

    /** Runs the transaction at once, then reports to onSuccess or onError. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.onError(e);
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        return (E) store.copyOrUpdate(object, RealmStore.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        store.checkInTransaction();
        Map<Object, Object> done = RealmStore.identityMap();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add((E) store.copyOrUpdate(object, done));
        }
        return managed;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        if (object == null || ((RealmObject) object).store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) RealmStore.detach(object, RealmStore.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = RealmStore.identityMap();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) RealmStore.detach(object, done));
        }
        return copies;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, () -> store.rows(clazz));
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
