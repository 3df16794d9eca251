/*
 * Stand-in for the accessor interface that Realm's annotation processor writes for
 * NVBodyMeasurement, written from that model, which implements it.
 */
package io.realm;

import java.util.Date;

public interface com_ixravan_modius_models_NVBodyMeasurementRealmProxyInterface {
    String realmGet$localID();
    void realmSet$localID(String value);
    long realmGet$serverID();
    void realmSet$serverID(long value);
    float realmGet$waist();
    void realmSet$waist(float value);
    float realmGet$weight();
    void realmSet$weight(float value);
    float realmGet$bodyFat();
    void realmSet$bodyFat(float value);
    Date realmGet$when();
    void realmSet$when(Date value);
    boolean realmGet$isDummy();
    void realmSet$isDummy(boolean value);
}
