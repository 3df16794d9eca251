/*
 * Holds one post ID as a read-only String and has no behaviour.
 */
package com.ixravan.modius.models.events

class DeletePostEvent(val postId: String)
