/*
 * Holds one Int position, which nothing here checks against any range.
 */
package com.ixravan.modius.models.events

class PictureRemoved(val position: Int)
