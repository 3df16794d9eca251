/*
 * Stand-in for the headset hardware: the GATT database that the stand-in headset offers to the app.
 * App mode (firmware V2 with log sync): Device Information (2A29, 2A27, 2A26), the OTA service
 * (3564 control, 27F3 data) and the control service with the 30 characteristics 8000-801F minus
 * 8004 and 8006. Bootloader mode: Device Information without 2A26, and the OTA service.
 * Every characteristic that notifies carries a client configuration descriptor (0x2902).
 */
package headset;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class HeadsetGatt {

    static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    static final UUID OTA_SERVICE = UUID.fromString("1D14D6EE-FD63-4FA1-BFA4-8F47B42119F0");
    static final UUID CONTROL_SERVICE = UUID.fromString("63183E10-B197-11E6-9598-0800200C9A66");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private static final int R = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int W = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int WNR = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
    private static final int N = BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    /** Short UUID and properties of every control characteristic (firmware V2). */
    private static final Object[][] CONTROL = {
        {"8000", N},            // battery level (the app enables it and ignores it)
        {"8001", R | N},        // device status: battery, charging, usb, fault
        {"8002", R | N},        // connection info
        {"8003", R | N},        // stimulation info
        {"8005", R | N},        // power level
        {"8007", R | N},        // cumulative usage, minutes
        {"8008", R | N},        // session minutes remaining
        {"8009", W},            // up button
        {"800A", W},            // down button
        {"800B", W},            // clock, seconds since 2000-01-01Z
        {"800C", R | N | W},    // timed session, minutes
        {"800D", N},            // electrode resistance
        {"800E", R | N},        // number of stored log records
        {"800F", W},            // log selector
        {"8010", N},            // log retrieval
        {"8011", R | N | W},    // pause / resume
        {"8012", R | N},        // minutes to next use
        {"8013", R | N},        // resistance too high
        {"8014", R},            // cumulative reset
        {"8015", R},            // electronic id
        {"8016", R},            // stimulation wave characteristics
        {"8017", R | W},        // stimulation usage config
        {"8018", R},            // system stimulation defaults
        {"8019", R},            // stimulation debug info
        {"801A", R},            // debug pairing clear
        {"801B", R},            // debug usage clear
        {"801C", R | W},        // user id
        {"801D", W},            // clear logs
        {"801E", W},            // reset device
        {"801F", R},            // device id
    };

    private HeadsetGatt() {}

    /** A fresh set of service objects, as a new GATT connection discovers them. */
    static List<BluetoothGattService> build(boolean bootloader) {
        List<BluetoothGattService> services = new ArrayList<>();

        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic(standard("2A29"), R));
        info.addCharacteristic(characteristic(standard("2A27"), R));
        if (!bootloader) {
            info.addCharacteristic(characteristic(standard("2A26"), R));
        }
        services.add(info);

        BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(characteristic(otaUuid("3564"), W));
        ota.addCharacteristic(characteristic(otaUuid("27F3"), W | WNR));
        services.add(ota);

        if (!bootloader) {
            BluetoothGattService control = new BluetoothGattService(CONTROL_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (Object[] entry : CONTROL) {
                control.addCharacteristic(characteristic(controlUuid((String) entry[0]), (Integer) entry[1]));
            }
            services.add(control);
        }
        return services;
    }

    /** Characters 4-7 of the UUID, upper-cased: the key the app and the stand-in use. */
    static String shortUuid(UUID uuid) {
        return uuid.toString().substring(4, 8).toUpperCase(Locale.ROOT);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        int permissions = 0;
        if ((properties & R) != 0) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_READ;
        }
        if ((properties & (W | WNR)) != 0) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_WRITE;
        }
        BluetoothGattCharacteristic characteristic =
                new BluetoothGattCharacteristic(uuid, properties, permissions);
        if ((properties & N) != 0) {
            BluetoothGattDescriptor config = new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            characteristic.addDescriptor(config);
        }
        return characteristic;
    }

    private static UUID standard(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805F9B34FB");
    }

    private static UUID otaUuid(String shortUuid) {
        return UUID.fromString("1D14" + shortUuid + "-FD63-4FA1-BFA4-8F47B42119F0");
    }

    private static UUID controlUuid(String shortUuid) {
        return UUID.fromString("6318" + shortUuid + "-B197-11E6-9598-0800200C9A66");
    }
}
