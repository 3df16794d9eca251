/*
 * Stand-in for io.realm.Case (Realm Java), written from the app's calls.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
