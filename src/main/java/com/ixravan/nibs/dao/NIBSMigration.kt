/*
 * Upgrades older Realm files in steps, where each block handles one starting version and bumps it
 * so the next block also runs. A version 1 file therefore gains device info, then device logs.
 */
package com.ixravan.nibs.dao

import android.util.Log
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

class NIBSMigration: RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        var version = oldVersion

        // Adds the NIBSDeviceInfo class and gives each session a link to one device info object.
        if (version == 1L) {
            val deviceInfoSchema = schema.create("NIBSDeviceInfo")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("advertisingIdentifier", String::class.java)
                .addField("manufacturerName", String::class.java)
                .addField("hardwareRevision", String::class.java)
                .addField("firmwareRevision", String::class.java)
                .addField("serialIdentifier", String::class.java)

            // An IllegalArgumentException here, such as from a field that already exists, is
            // logged and the migration goes on.
            try {
                schema.get("NIBSSession")?.addRealmObjectField("deviceInfo", deviceInfoSchema)
            } catch (e: IllegalArgumentException) {
                Log.d("NIBSMigration", "Failed to add deviceInfo schema to NIBSSession")
            }

            version++
        }

        // Adds the NIBSDeviceLog class, a log list on sessions and a deviceID string on sessions,
        // and no increment follows because this is the last step.
        if (version == 2L) {
            val deviceLogSchema = schema.create("NIBSDeviceLog")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("serverID", Long::class.java)
                .addField("logIndex", Int::class.java)
                .addField("logType", Int::class.java)
                .addField("userId", Long::class.java)
                .addField("timestamp", Date::class.java)
                .addField("powerLevel", Int::class.java)
                .addField("current", Int::class.java)
                .addField("voltage", Int::class.java)

            try {
                schema.get("NIBSSession")?.addRealmListField("deviceLogs", deviceLogSchema)
                schema.get("NIBSSession")?.addField("deviceID", String::class.java)
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    /**
     * getRealm builds a new NIBSMigration on every call, and Realm compares the configurations of
     * an open file, so all instances must be equal and share one hash.
     */
    override fun hashCode(): Int {
        return NIBSMigration::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is NIBSMigration
    }
}
