/*
 * Holds one nullable NIBSDeviceType, fixed at construction, as its only data.
 */
package com.ixravan.modius.models.events

import com.ixravan.nibs.models.devices.NIBSDeviceType

class ActiveSessionEvent(val deviceType: NIBSDeviceType?)
