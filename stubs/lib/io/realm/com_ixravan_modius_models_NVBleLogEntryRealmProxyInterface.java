/*
 * Stand-in for the accessor interface that Realm's annotation processor writes for NVBleLogEntry,
 * written from that model, which implements it.
 */
package io.realm;

import java.util.Date;

public interface com_ixravan_modius_models_NVBleLogEntryRealmProxyInterface {
    String realmGet$localID();
    void realmSet$localID(String value);
    long realmGet$serverID();
    void realmSet$serverID(long value);
    Date realmGet$when();
    void realmSet$when(Date value);
    String realmGet$attribute();
    void realmSet$attribute(String value);
    String realmGet$uuid();
    void realmSet$uuid(String value);
    String realmGet$valueType();
    void realmSet$valueType(String value);
    int realmGet$value();
    void realmSet$value(int value);
}
