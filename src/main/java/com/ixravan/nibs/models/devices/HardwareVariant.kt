/*
 * Names the supported hardware variants, each paired with its string value, plus a lookup from a
 * hardware revision string.
 */
package com.ixravan.nibs.models.devices

enum class HardwareVariant(val value: String) {
    VARIANT_1500_UA("1500_UA"),
    VARIANT_1000_UA("1000_UA"),
    VARIANT_600_UA("600_UA"),
    DEFAULT("DEFAULT"),
    ;

    companion object {
        fun typeFromHardwareRevision(hardwareRevision: String): HardwareVariant {
            return VARIANT_1500_UA
        }
    }
}
