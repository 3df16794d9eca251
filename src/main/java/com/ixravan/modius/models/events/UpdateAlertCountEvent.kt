/*
 * Holds one Boolean, shouldDecrement, and carries no count value at all.
 */
package com.ixravan.modius.models.events

class UpdateAlertCountEvent(val shouldDecrement: Boolean)
