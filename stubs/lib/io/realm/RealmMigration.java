/*
 * Stand-in for io.realm.RealmMigration (Realm Java), written from the app's migrations.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
