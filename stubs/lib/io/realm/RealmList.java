/*
 * Stand-in for io.realm.RealmList (Realm Java), written from the app's calls. Unmanaged, it is a
 * plain list. Managed (a list field of a stored object), what is added to it is stored too, as by
 * copyToRealmOrUpdate, and must be added inside a transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();
    /** The store of the object that holds this list, or null for an unmanaged list. */
    RealmStore store;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void add(int location, E element) {
        if (store != null) {
            store.checkInTransaction();
            if (element instanceof RealmModel) {
                element = (E) store.copyOrUpdate(element, RealmStore.identityMap());
            }
            store.version++;
        }
        items.add(location, element);
        modCount++;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> new ArrayList<>(items));
    }
}
