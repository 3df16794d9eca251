/*
 * Realm library module that includes all model classes of this library.
 */
package com.ixravan.nibs.dao

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class NIBSLibraryRealmModule {
}
