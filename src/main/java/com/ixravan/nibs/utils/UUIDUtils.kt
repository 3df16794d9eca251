package com.ixravan.nibs.utils

import java.util.UUID

object UUIDUtils {
    fun getShortUUID(uuid: UUID): String {
        val uuidString = uuid.toString()
        // Keeps characters 4 to 7, so 0000abcd-... yields abcd.
        val shortUuid = uuidString.substring(4, 8)
        return shortUuid
    }
}
