/*
 * Stand-in for io.realm.RealmObject (Realm Java), written from the app's calls: the superclass of
 * the models. An object is managed while it is a row of an in-process RealmStore.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store this object is a row of, or null for an unmanaged object. */
    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
