/*
 * A field-less marker class with no data and no methods.
 */
package com.ixravan.modius.models.events

class TryAgainEvent
