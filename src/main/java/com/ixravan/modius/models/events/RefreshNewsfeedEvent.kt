/*
 * A marker class with no fields, so its type alone is the signal.
 */
package com.ixravan.modius.models.events

class RefreshNewsfeedEvent
