/*
 * Maps a hardware revision string to a current variant, chosen by the text after its last dot.
 */
package com.ixravan.nibs.models.devices

enum class NIBSHardwareVariant(val value: String) {

    VARIANT_1500_UA("1500_UA"),
    VARIANT_1000_UA("1000_UA"),
    VARIANT_600_UA("600_UA"),
    DEFAULT("DEFAULT");

    companion object {

        fun typeFromHardwareRevision(hardwareRevision: String?): NIBSHardwareVariant =
            if(hardwareRevision != null && hardwareRevision.length > 6) {
                // Extract the current from the hardware version string
                val currentStr = hardwareRevision.substringAfterLast(".")
                when(currentStr) {
                    "15" -> VARIANT_1500_UA
                    "10" -> VARIANT_1000_UA
                    else -> VARIANT_600_UA
                }
            }else{
                VARIANT_600_UA
            }
    }

}
