/*
 * Carries no data; its class alone identifies which event occurred.
 */
package com.ixravan.modius.models.events

class RefreshPairedDevicesEvent
