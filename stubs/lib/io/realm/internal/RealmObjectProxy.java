/*
 * Stand-in for io.realm.internal.RealmObjectProxy (Realm Java), written from the app's models: the
 * interface of Realm's generated proxy classes. The in-process store makes no proxies, so no object
 * implements it here.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
