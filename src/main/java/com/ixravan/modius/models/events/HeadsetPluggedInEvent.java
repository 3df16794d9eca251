/*
 * Holds no fields or logic, so only its type carries meaning to receivers.
 */
package com.ixravan.modius.models.events;

public class HeadsetPluggedInEvent {
    public HeadsetPluggedInEvent() {
    }
}
