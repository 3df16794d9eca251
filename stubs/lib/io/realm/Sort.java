/*
 * Stand-in for io.realm.Sort (Realm Java), written from the app's calls.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
