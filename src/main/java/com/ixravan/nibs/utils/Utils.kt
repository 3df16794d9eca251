/*
 * Converts headset timestamps to and from dates, hashes user ids and packs longs into four bytes.
 */
package com.ixravan.nibs.utils

import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Seconds

object Utils {

    fun convertHeadsetTimestampToDate(timestamp: Long): Date {
        val headsetTimestampReferenceDate = DateTime("2000-01-01T00:00:00.000Z")
        // Headset timestamps count seconds from 2000-01-01 UTC, so 86400 gives 2000-01-02.
        return Date((headsetTimestampReferenceDate.millis + (timestamp * 1000)))
    }

    fun convertDateToHeadsetTimestamp(date: Date): Long {
        val headsetTimestampReferenceDate = DateTime("2000-01-01T00:00:00.000Z")
        // Whole seconds, and negative for dates before the reference.
        return Seconds.secondsBetween(headsetTimestampReferenceDate, DateTime(date)).seconds
            .toLong()
    }

    fun getUserIdHash(input: Long): Long {
        val hashCode = (input * 31) xor 1597463007

        // The remainder keeps its sign, so the hash can be negative.
        return hashCode % 1_000_000_007
    }

    fun longToByteArray(l: Long): ByteArray {
        // toByte keeps only the low 8 bits, giving the low 32 bits big-endian, so 0x01020304
        // becomes [1,2,3,4].
        val result = ByteArray(4)
        result[3] = (l and 0xFFFF).toByte()
        result[2] = (l ushr 8 and 0xFFFF).toByte()
        result[1] = (l ushr 16 and 0xFFFF).toByte()
        result[0] = (l ushr 24 and 0xFFFF).toByte()
        return result
    }

}
