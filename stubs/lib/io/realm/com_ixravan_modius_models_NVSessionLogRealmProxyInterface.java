/*
 * Stand-in for the accessor interface that Realm's annotation processor writes for NVSessionLog,
 * written from that model, which implements it.
 */
package io.realm;

import com.ixravan.modius.models.NVBleLogEntry;
import java.util.Date;

public interface com_ixravan_modius_models_NVSessionLogRealmProxyInterface {
    String realmGet$localID();
    void realmSet$localID(String value);
    long realmGet$serverID();
    void realmSet$serverID(long value);
    Date realmGet$start();
    void realmSet$start(Date value);
    Date realmGet$end();
    void realmSet$end(Date value);
    RealmList<NVBleLogEntry> realmGet$bleLogs();
    void realmSet$bleLogs(RealmList<NVBleLogEntry> value);
    boolean realmGet$isDummySession();
    void realmSet$isDummySession(boolean value);
}
