/*
 * Stand-in for io.realm.DynamicRealm (Realm Java), written from the app's migrations: the handle a
 * migration gets, holding the schema as bookkeeping (class and field names only).
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
