/*
 * Stand-in for io.realm.RealmModel (Realm Java): the marker of model classes, written from the
 * app's calls (its models extend RealmObject, which implements it).
 */
package io.realm;

public interface RealmModel {
}
