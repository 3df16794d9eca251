/*
 * A marker class with no data; receivers match on its type alone.
 */
package com.ixravan.modius.models.events

class ShowNewsfeedEvent
