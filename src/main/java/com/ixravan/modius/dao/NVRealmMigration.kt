/*
 * Upgrades the per-user realm schema one version at a time. Each block handles exactly one old
 * version and then advances the counter, so an older realm falls through every later block in
 * order up to the newest. The steps add fields to NVUser and create the sleep-score and
 * stress-score classes with their question lists. equals and hashCode make all instances equal,
 * which matters when Realm compares configurations for the same file.
 */
package com.ixravan.modius.dao

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

class NVRealmMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        // A mutable copy lets each step hand off to the next; for example, an oldVersion of 2 runs
        // the version 2, 3 and 4 blocks in turn.
        var version = oldVersion

        if (version == 0L) {
            // addField throws IllegalArgumentException when the field already exists, and it is
            // caught so the step still advances.
            try {
                val userSchema = schema.get("NVUser")!!
                userSchema.addField("modiusLifeDisplayName", String::class.java)
            } catch (ignore: IllegalArgumentException) {
                // The field may already exist.
            }
            version++
        }

        // Going from version 1 to 2 changes nothing in the schema; only the counter advances.
        if (version == 1L) {
            version++
        }

        if (version == 2L) {
            // The question class is created first because the score's list field refers to it.
            val scoreQuestionSchema = schema.create("NVSleepScoreQuestion")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("serverID", Long::class.javaPrimitiveType)
                .addField("name", String::class.java)
                .addField("score", Int::class.javaPrimitiveType)

            schema.create("NVSleepScore")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("serverID", Long::class.javaPrimitiveType)
                .addField("overallScore", Int::class.javaPrimitiveType)
                .addField("when", Date::class.java)
                .addField("userTz", String::class.java)
                .addField("isDummy", Boolean::class.javaPrimitiveType)
                .addRealmListField("sleepScoreQuestions", scoreQuestionSchema)

            version++
        }

        if (version == 3L) {
            try {
                val userSchema = schema.get("NVUser")!!
                // transform sets the new flag to true on every stored user row, so users who
                // already exist count as having finished sign-up.
                userSchema.addField("hasCompletedSignUp", Boolean::class.javaPrimitiveType)
                    .transform { obj -> obj.setBoolean("hasCompletedSignUp", true) }
            } catch (ignore: IllegalArgumentException) {
                // The field may already exist.
            }
            version++
        }

        // This is the last step, so the counter is not incremented; adding a step 5 needs an
        // increment here and a higher schemaVersion in NVBaseDao.
        if (version == 4L) {
            val scoreQuestionSchema = schema.create("NVStressScoreQuestion")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("serverID", Long::class.javaPrimitiveType)
                .addField("name", String::class.java)
                .addField("score", Int::class.javaPrimitiveType)

            schema.create("NVStressScore")
                .addField("localID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("serverID", Long::class.javaPrimitiveType)
                .addField("overallScore", Int::class.javaPrimitiveType)
                .addField("when", Date::class.java)
                .addField("userTz", String::class.java)
                .addField("isDummy", Boolean::class.javaPrimitiveType)
                .addRealmListField("stressScoreQuestions", scoreQuestionSchema)
        }
    }

    /**
     * Every instance shares one hash, which stays consistent with equals below.
     */
    override fun hashCode(): Int {
        return NVRealmMigration::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is NVRealmMigration
    }
}
