/*
 * Stand-in for the headset hardware: the Robolectric shadow of BluetoothGatt that carries the app's
 * GATT traffic to the stand-in headset (Headset). For a connection to the headset it answers
 * connect/disconnect, service discovery, reads, writes, descriptor writes, MTU and connection
 * priority requests from the headset's state, with every callback posted to the main looper (as a
 * radio would deliver it later) instead of called from inside the request. refresh() returns true.
 * Connections to other devices keep Robolectric's ShadowBluetoothGatt behaviour.
 *
 * Install with @Config(shadows = HeadsetGattShadow.class), then Headset.install().
 */
package headset;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class HeadsetGattShadow extends ShadowBluetoothGatt {

    static final int DEFAULT_MTU = 23;

    @RealObject private BluetoothGatt gatt;

    /** The services offered on this connection (also added as Robolectric's discoverable services). */
    private final List<BluetoothGattService> offered = new ArrayList<>();
    int mtu = DEFAULT_MTU;

    @Resetter
    public static void reset() {
        Headset.shutdown();
    }

    /** A new link: the services of the headset's current mode, and the default MTU. */
    void linkUp(List<BluetoothGattService> services) {
        for (BluetoothGattService service : offered) {
            removeDiscoverableService(service);
        }
        offered.clear();
        offered.addAll(services);
        for (BluetoothGattService service : services) {
            addDiscoverableService(service);
        }
        mtu = DEFAULT_MTU;
    }

    BluetoothGattCallback callback() {
        return getGattCallback();
    }

    BluetoothGattCharacteristic characteristic(String shortUuid) {
        for (BluetoothGattService service : offered) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (HeadsetGatt.shortUuid(characteristic.getUuid()).equals(shortUuid)) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    private Headset headset() {
        return Headset.forGatt(gatt);
    }

    /** The hidden BluetoothGatt.refresh(): clears the (stand-in) GATT cache. */
    @Implementation
    protected boolean refresh() {
        // Always true here, and no cache is cleared. The real hidden BluetoothGatt.refresh()
        // returns false when no GATT client is registered, and otherwise asks the Bluetooth
        // service to refresh the device's cache.
        return true;
    }

    @Implementation
    @Override
    protected boolean connect() {
        Headset headset = headset();
        return headset != null ? headset.onConnectRequest(gatt) : super.connect();
    }

    @Implementation
    @Override
    protected void disconnect() {
        Headset headset = headset();
        if (headset != null) {
            headset.onDisconnectRequest(gatt);
        } else {
            super.disconnect();
        }
    }

    @Implementation
    @Override
    protected void close() {
        super.close();
        Headset headset = headset();
        if (headset != null) {
            headset.onClose(gatt);
        }
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        Headset headset = headset();
        if (headset == null) {
            return super.discoverServices();
        }
        if (!headset.isLinkedTo(gatt)) {
            return false;
        }
        headset.post(() -> {
            if (headset.isLinkedTo(gatt)) {
                super.discoverServices();
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean requestConnectionPriority(int priority) {
        Headset headset = headset();
        return headset != null ? headset.onPriorityRequest(gatt, priority)
                : super.requestConnectionPriority(priority);
    }

    @Implementation
    @Override
    protected boolean requestMtu(int requested) {
        Headset headset = headset();
        return headset != null ? headset.onMtuRequest(gatt, requested) : super.requestMtu(requested);
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                    boolean enable) {
        Headset headset = headset();
        // On a headset link this is true whenever the characteristic belongs to a service: enable
        // is ignored and nothing is registered. The real method also returns false without a
        // connected client, and otherwise registers the client for notifications with the
        // Bluetooth service.
        return headset != null ? characteristic.getService() != null
                : super.setCharacteristicNotification(characteristic, enable);
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        Headset headset = headset();
        return headset != null ? headset.onRead(gatt, characteristic)
                : super.readCharacteristic(characteristic);
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        Headset headset = headset();
        return headset != null
                ? headset.onWrite(gatt, characteristic, characteristic.getValue(), characteristic.getWriteType())
                : super.writeCharacteristic(characteristic);
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value,
                                      int writeType) {
        Headset headset = headset();
        if (headset == null) {
            return super.writeCharacteristic(characteristic, value, writeType);
        }
        // Every refusal maps to ERROR_UNKNOWN here. The real API returns specific codes, such as
        // ERROR_DEVICE_NOT_CONNECTED or ERROR_GATT_WRITE_REQUEST_BUSY.
        return headset.onWrite(gatt, characteristic, value, writeType)
                ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_UNKNOWN;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        Headset headset = headset();
        return headset != null ? headset.onDescriptorWrite(gatt, descriptor, descriptor.getValue())
                : super.writeDescriptor(descriptor);
    }

    @Implementation
    @Override
    protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        Headset headset = headset();
        if (headset == null) {
            return super.writeDescriptor(descriptor, value);
        }
        return headset.onDescriptorWrite(gatt, descriptor, value)
                ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_UNKNOWN;
    }
}
