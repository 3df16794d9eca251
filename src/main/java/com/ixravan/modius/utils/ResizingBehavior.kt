/*
 * Enumerates four resizing behaviours as plain constants, with no data or logic attached.
 */
package com.ixravan.modius.utils

enum class ResizingBehavior {
    AspectFit,
    AspectFill,
    Stretch,
    Center
}
