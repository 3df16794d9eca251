/*
 * Wraps one NVUserProfile in a read-only property and holds no other state.
 */
package com.ixravan.modius.models.events

import com.ixravan.modius.models.modiuslife.NVUserProfile

class MessageEvent(val userProfile: NVUserProfile)
