/*
 * A field-less marker class; instances differ only by identity, not content.
 */
package com.ixravan.modius.models.events

class RefreshProfileEvent
