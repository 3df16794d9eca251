/*
 * Holds a post ID as a Long, while DeletePostEvent uses a String.
 */
package com.ixravan.modius.models.events

class ReloadPostEvent(val postId: Long)
