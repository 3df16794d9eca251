/*
 * Base for per-device loggers of BLE readings. The open session is held in a static field, so
 * every instance and subclass shares the same current session.
 */
package com.ixravan.nibs.ble;

import com.ixravan.nibs.models.NIBSSession;

public abstract class BLELogManager {

    public static NIBSSession currentSession;

    public abstract void createLog(NIBSData characteristic);

    public abstract void createLog(int value, BLELogType type, String uuid);

    public NIBSSession getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(NIBSSession currentSession) {
        BLELogManager.currentSession = currentSession;
    }

    public abstract void closeCurrentSession();

}
