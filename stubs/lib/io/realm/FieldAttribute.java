/*
 * Stand-in for io.realm.FieldAttribute (Realm Java), written from the app's migrations.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
