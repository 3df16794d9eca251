/*
 * Stand-in for io.realm.RealmQuery (Realm Java), written from the app's calls. Conditions are
 * ANDed; or() starts another alternative, so "a b or() c" reads (a AND b) OR c. A field name may
 * follow links with dots ("deviceInfo.advertisingIdentifier"). The filter runs first, then sort
 * and distinct in the order they were called.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Unlike Realm, a query here checks neither the thread nor whether its handle is closed. Realm
 * throws IllegalStateException for a query run off the Realm's thread or on a closed Realm.
 */
public class RealmQuery<E> {
    private final RealmStore store;
    private final Supplier<List<E>> source;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private final List<java.util.function.UnaryOperator<List<E>>> orderings = new ArrayList<>();

    RealmQuery(RealmStore store, Supplier<List<E>> source) {
        this.store = store;
        this.source = source;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, v -> matches(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> matches(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> matches(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return where(fieldName, v -> !matches(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && value != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, (Object[]) values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, (Object[]) values);
    }

    private RealmQuery<E> in(String fieldName, Object[] values) {
        return where(fieldName, v -> {
            for (Object value : values) {
                if (matches(v, value, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return where(fieldName, v -> v instanceof Date && ((Date) v).compareTo(value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return where(fieldName, v -> v instanceof Date && ((Date) v).compareTo(value) < 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return where(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, v -> v != null);
    }

    /**
     * A byte array field never counts as not empty here, though Realm accepts byte arrays in this
     * condition.
     */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return where(fieldName, v -> v instanceof List ? !((List<?>) v).isEmpty() : v instanceof String && !((String) v).isEmpty());
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> ascending = (a, b) -> compare(valueAt(a, fieldName), valueAt(b, fieldName));
        Comparator<E> order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        orderings.add(rows -> {
            rows.sort(order);
            return rows;
        });
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        orderings.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E row : rows) {
                if (seen.add(valueAt(row, fieldName))) {
                    kept.add(row);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, this::evaluate);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return filter().size();
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> condition) {
        alternatives.get(alternatives.size() - 1).add(row -> condition.test(valueAt(row, fieldName)));
        return this;
    }

    private List<E> filter() {
        List<E> rows = new ArrayList<>();
        for (E row : source.get()) {
            for (List<Predicate<Object>> conditions : alternatives) {
                if (conditions.stream().allMatch(c -> c.test(row))) {
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    private List<E> evaluate() {
        List<E> rows = filter();
        for (java.util.function.UnaryOperator<List<E>> ordering : orderings) {
            rows = ordering.apply(rows);
        }
        return Collections.unmodifiableList(rows);
    }

    /** The value of a field, following links for a dotted name; a null link gives null. */
    static Object valueAt(Object row, String fieldName) {
        Object value = row;
        for (String name : fieldName.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = RealmStore.read(RealmStore.field(value.getClass(), name), value);
        }
        return value;
    }

    private static boolean matches(Object fieldValue, Object value, Case casing) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        // equalsIgnoreCase folds case across all of Unicode, while Realm's case-insensitive match
        // covers only Latin letters up to the Latin Extended-B block.
        if (casing == Case.INSENSITIVE && fieldValue instanceof String && value instanceof String) {
            return ((String) fieldValue).equalsIgnoreCase((String) value);
        }
        return fieldValue.equals(value);
    }

    /** Nulls first, then natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
