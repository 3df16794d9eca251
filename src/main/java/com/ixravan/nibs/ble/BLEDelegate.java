/*
 * Contract for a device-specific handler that decodes incoming BLE data packets.
 */
package com.ixravan.nibs.ble;

import com.ixravan.nibs.models.devices.NIBSDevice;

public interface BLEDelegate {

    NIBSDevice getDevice();

    BLELogManager getLogManager();

    void processData(NIBSData data);
}
