package com.ixravan.nibs.ble;

/**
 * Encapsulates the information retrieved from the device after a read of the "connection information" UUID
 */
public class BLEConnectionInfo {

    /**
     * Bluetooth Connection Status
     */
    int bluetoothConnectionStatus;

    /**
     * Security Level
     */
    int securityLevel;

    /**
     * Connection Status Info
     */
    int connectionStatusInfo;
}
