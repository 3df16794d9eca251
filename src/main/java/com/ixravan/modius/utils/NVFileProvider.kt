/*
 * Subclasses FileProvider and holds an authority string for it.
 */
package com.ixravan.modius.utils

import androidx.core.content.FileProvider

class NVFileProvider : FileProvider() {

    val AUTHORITY = "com.ixravan.modius.china.provider"

}
