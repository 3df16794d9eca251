/*
 * Takes characters 4 to 7 of a UUID string, so "123e4567-…" gives "4567".
 */
package com.ixravan.nibs.utils

import java.util.UUID

object UUIDUtils {
    fun getShortUUID(uuid: UUID): String {
        return uuid.toString().substring(4, 8)
    }
}
