/*
 * Stand-in for io.realm.RealmResults (Realm Java), written from the app's calls: the live result of
 * a query. The query runs again whenever its store has changed since the last read; iteration walks
 * the rows as they were when it began, so a loop may edit or delete them.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long seenVersion;

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long version = store == null ? 0 : store.version;
        if (rows == null || version != seenVersion) {
            rows = query.get();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, this::rows);
    }

    public E first(E defaultValue) {
        List<E> current = rows();
        return current.isEmpty() ? defaultValue : current.get(0);
    }

    public E last() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        for (E row : current) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !current.isEmpty();
    }
}
