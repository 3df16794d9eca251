/*
 * Stand-in for the headset hardware: a firmware V2 headset with log sync, played on Robolectric's
 * Bluetooth shadows. It advertises its name ("Slim" by default) to the LE scanner's scan callbacks,
 * accepts a GATT connection (HeadsetGattShadow carries the traffic), answers the app's reads, writes
 * and notification subscriptions from its own state, and keeps that state as a device would:
 * battery and charging (8001), stimulation status, power level and minutes (8003, 8007, 8012),
 * stored log records (800E count, 800F select, 8010 retrieval), user id (801C), clock (800B),
 * usage config (8017), clearing logs (801D), reset (801E) and the OTA bootloader (3564, 27F3).
 * The byte layouts follow the app's own parsers and commands (com.ixravan.nibs); 8017 is
 * little-endian both ways, as the app writes it. Notifications go out only on a live link whose
 * client configuration (0x2902) the app switched on, and after the acknowledgement of the write
 * that caused them. While a link is up the battery status (8001) is sent at least every 4 s of
 * wall-clock time, as the app drops a link that is silent for 10 s. A firmware image names its
 * version with the text "v<major>.<minor>" (see firmwareImage); the bootloader starts an image
 * that has one when the app ends the link after the transfer.
 *
 * Use: @Config(shadows = HeadsetGattShadow.class), then Headset headset = Headset.install();
 * the main looper drives it (advertising every 100 ms, session minutes every 60 s of looper time).
 */
package headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class Headset {

    public static final String ADDRESS = "D0:0D:5E:7A:00:01";
    public static final String DEFAULT_FIRMWARE = "v2.10";
    public static final int MAX_POWER_LEVEL = 10;

    private static final String MANUFACTURER = "Stand-in Devices";
    private static final String HARDWARE_REVISION = "HW1.0.15";
    private static final long FRESH_USER = 0xFFFFFFFEL;
    private static final int RECORDS_PER_NOTIFICATION = 8;
    private static final int DEVICE_MAX_MTU = 247;
    private static final long ADVERTISING_INTERVAL_MS = 100;
    private static final long REBOOT_MS = 500;
    private static final long MINUTE_MS = 60_000;
    /** Battery status is sent at least this often (wall clock) while a link is up. */
    private static final long STATUS_PERIOD_NS = 4_000_000_000L;

    private static final int GATT_SUCCESS = 0;
    private static final int GATT_INVALID_LENGTH = 0x0D;
    private static final int GATT_APP_ERROR = 0x80;
    private static final int LINK_TIMEOUT = 0x08;
    private static final int PEER_TERMINATED = 0x13;

    private static final int OFF = 0;
    private static final int ACTIVE = 1;
    private static final int PAUSED = 2;

    private static final int STIM_OK = 0;
    private static final int STIM_MINIMUM_LEVEL = 1;
    private static final int STIM_MAXIMUM_LEVEL = 2;
    private static final int STIM_USB_CONNECTED = 3;
    private static final int STIM_LOCKED_OUT = 4;

    private static final byte[] CLEAR_LOGS = {0x5A, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private static final byte[] FOUR_5A = {0x5A, 0x5A, 0x5A, 0x5A};
    private static final byte[] WAVE = {0x00, (byte) 0xC8, 0x00, 0x1E};
    private static final Pattern VERSION = Pattern.compile("v\\d+\\.\\d+(\\.\\d+)?(RC\\d+)?");

    private static Headset current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final String baseName;
    private final int defaultMaxSession;
    private final int defaultLockout;
    private final Runnable advertiser = this::advertise;
    private final Runnable minuteTicker = this::minuteTick;
    private final Timer statusTimer = new Timer("headset-status", true);

    // Radio
    private volatile BluetoothGatt linkedGatt;
    private volatile long lastStatusNs = System.nanoTime();
    private boolean reachable = true;
    private boolean advertising;
    private boolean tickerPosted;
    private final TreeSet<String> subscribed = new TreeSet<>();
    /** Notifications caused by a write wait here until the write is acknowledged. */
    private List<Runnable> afterAck;
    private final List<String> writes = new ArrayList<>();

    // Identity and firmware
    private String name;
    private String firmwareRevision = DEFAULT_FIRMWARE;
    private boolean bootloader;
    private ByteArrayOutputStream image;
    private byte[] receivedImage;
    private String pendingFirmware;

    // Battery
    private int batteryStep = 4;
    private boolean charging;

    // Stimulation
    private int status = OFF;
    private int power;
    private int stimError = STIM_OK;
    private int sessionMinutes;
    private int usedMinutes;
    private boolean lockedOut;
    private int minutesToNextUse;
    private int maxSession;
    private int lockoutMinutes;
    private int timedSessionMinutes;

    // Memory
    private long userHash = FRESH_USER;
    private long clockSeconds;
    private long clockSetAtMs;
    private final List<LogRecord> records = new ArrayList<>();

    private Headset(String name, BluetoothDevice device) {
        this.name = name;
        this.baseName = name;
        this.device = device;
        String upper = name.toUpperCase(Locale.ROOT);
        boolean thirtyMinutes = upper.startsWith("SLEEP") || upper.startsWith("STRESS");
        defaultMaxSession = thirtyMinutes ? 30 : 60;
        defaultLockout = thirtyMinutes ? 29 : 59 + 16 * 60;
        maxSession = defaultMaxSession;
        lockoutMinutes = defaultLockout;
        clockSeconds = (System.currentTimeMillis() - LogRecord.EPOCH_2000_MS) / 1000;
        clockSetAtMs = SystemClock.elapsedRealtime();
    }

    /** Installs a "Slim" headset: firmware v2.10, a fresh user (801C FF FF FF FE), 80 % battery. */
    public static Headset install() {
        return install("Slim");
    }

    /**
     * Installs a headset advertising the given name ("Slim", "Sleep" or "Stress"; the bootloader
     * adds "B"), enables the Bluetooth adapter and starts advertising. Replaces an earlier headset.
     */
    public static Headset install(String name) {
        shutdown();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        if (!(Shadow.extract(ShadowBluetoothGatt.newInstance(device)) instanceof HeadsetGattShadow)) {
            throw new IllegalStateException(
                    "The headset needs its GATT shadow: @Config(shadows = HeadsetGattShadow.class)");
        }
        Headset headset = new Headset(name, device);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(headset::onNewGatt);
        current = headset;
        headset.statusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                headset.checkStatusPeriod();
            }
        }, 1000, 1000);
        headset.startAdvertising(0);
        return headset;
    }

    /** Stops the installed headset's timers (called between tests by the shadow's resetter). */
    static void shutdown() {
        Headset headset = current;
        current = null;
        if (headset != null) {
            headset.statusTimer.cancel();
            headset.handler.removeCallbacksAndMessages(null);
        }
    }

    static Headset forGatt(BluetoothGatt gatt) {
        Headset headset = current;
        if (headset == null || gatt.getDevice() == null
                || !ADDRESS.equals(gatt.getDevice().getAddress())) {
            return null;
        }
        return headset;
    }

    // ---------------------------------------------------------------------------------------------
    // What tests and the start command read and set

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    /** The advertised name: "Slim", or "SlimB" while in the bootloader. */
    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return linkedGatt != null;
    }

    public boolean isAdvertising() {
        return advertising;
    }

    /**
     * In range and switched on (true, the default), or not (false): a link is lost and the
     * headset stops advertising until it is set back to true.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            stopAdvertising();
            dropLink(LINK_TIMEOUT);
        } else if (linkedGatt == null) {
            startAdvertising(0);
        }
    }

    /** Every characteristic write the app made, in order, as "UUID HEX", e.g. "8009 01". */
    public List<String> getWrites() {
        return new ArrayList<>(writes);
    }

    /** Short UUIDs whose notifications the app has switched on for the current link. */
    public List<String> getSubscriptions() {
        return new ArrayList<>(subscribed);
    }

    public int getPowerLevel() {
        return power;
    }

    public boolean isPaused() {
        return status == PAUSED;
    }

    /** A session is running (stimulating or paused). */
    public boolean isInSession() {
        return status != OFF;
    }

    public int getSessionMinutes() {
        return sessionMinutes;
    }

    /** Stimulation minutes counted against the session maximum (8007, 8003 byte 4). */
    public int getUsedMinutes() {
        return usedMinutes;
    }

    public void setUsedMinutes(int minutes) {
        usedMinutes = minutes;
        notifyStimulation();
    }

    public int getMinutesLeft() {
        return Math.max(0, maxSession - usedMinutes);
    }

    public boolean isLockedOut() {
        return lockedOut;
    }

    public int getMinutesToNextUse() {
        return minutesToNextUse;
    }

    public int getBatteryPercent() {
        return batteryStep * 20;
    }

    /** Battery level, reported in steps of 20 %. */
    public void setBatteryPercent(int percent) {
        batteryStep = Math.max(0, Math.min(5, percent / 20));
        notifyStatus();
    }

    public boolean isCharging() {
        return charging;
    }

    /** On the charger (USB connected and charging) or not. */
    public void setCharging(boolean charging) {
        this.charging = charging;
        notifyStatus();
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public boolean isInBootloader() {
        return bootloader;
    }

    /** The last firmware image received over the air (null before any). */
    public byte[] getFirmwareImage() {
        return receivedImage == null ? null : receivedImage.clone();
    }

    /** The user id hash stored on 801C (FFFFFFFE on a fresh headset). */
    public long getUserHash() {
        return userHash;
    }

    /** Stores the hash of the app's user id on 801C, as the app itself would write it. */
    public void setUser(long userId) {
        userHash = userIdHash(userId) & 0xFFFFFFFFL;
    }

    /** The headset's clock (set by the app on 800B). */
    public Date getClock() {
        return new Date(LogRecord.EPOCH_2000_MS + clock() * 1000L);
    }

    public List<LogRecord> getRecords() {
        return new ArrayList<>(records);
    }

    /** Stores a record stamped with the current user hash, as the headset logs its own events. */
    public void addRecord(int type, Date time, int powerLevel) {
        long seconds = (time.getTime() - LogRecord.EPOCH_2000_MS) / 1000;
        records.add(new LogRecord(type, userHash, seconds, powerLevel, current(powerLevel), voltage()));
        sendNotification("800E", be16(records.size()));
    }

    /**
     * A firmware image for the OTA job: the headset takes its new version from the first text
     * "v<major>.<minor>" in the image it receives, e.g. firmwareImage("2.11", 4000).
     */
    public static byte[] firmwareImage(String version, int size) {
        byte[] text = ("v" + version + "\0").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, text.length)];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (0x80 | (i * 31 + 7));
        }
        System.arraycopy(text, 0, image, 0, text.length);
        return image;
    }

    // ---------------------------------------------------------------------------------------------
    // Radio: advertising and the link

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    boolean isLinkedTo(BluetoothGatt gatt) {
        return gatt != null && linkedGatt == gatt;
    }

    private static HeadsetGattShadow shadow(BluetoothGatt gatt) {
        return Shadow.extract(gatt);
    }

    /** Advertising starts now (delay 0) or after a restart; each event then runs on the looper. */
    private void startAdvertising(long delayMs) {
        advertising = delayMs == 0 && reachable && linkedGatt == null;
        handler.removeCallbacks(advertiser);
        handler.postDelayed(advertiser, delayMs);
    }

    private void stopAdvertising() {
        advertising = false;
        handler.removeCallbacks(advertiser);
    }

    /** One advertising event: every scan that is running and whose filters match hears it. */
    private void advertise() {
        if (!reachable || linkedGatt != null) {
            advertising = false;
            return;
        }
        advertising = true;
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
            ScanResult result = new ScanResult(device, advertisement(), -50,
                    SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        handler.postDelayed(advertiser, ADVERTISING_INTERVAL_MS);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Advertising data: flags, then the complete local name. */
    private ScanRecord advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[3 + 2 + nameBytes.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (nameBytes.length + 1);
        data[4] = 0x09;
        System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
        return ScanRecord.parseFromBytes(data);
    }

    /** The connection interceptor: connectGatt to the headset's address. */
    private void onNewGatt(BluetoothGatt gatt) {
        connectLink(gatt);
    }

    boolean onConnectRequest(BluetoothGatt gatt) {
        if (linkedGatt != gatt) {
            connectLink(gatt);
        }
        return true;
    }

    /** A headset that is not advertising does not answer; the app's own timeout ends the attempt. */
    private void connectLink(BluetoothGatt gatt) {
        if (!advertising || linkedGatt != null) {
            return;
        }
        stopAdvertising();
        linkedGatt = gatt;
        subscribed.clear();
        lastStatusNs = System.nanoTime();
        HeadsetGattShadow shadow = shadow(gatt);
        shadow.linkUp(HeadsetGatt.build(bootloader));
        post(() -> {
            if (linkedGatt == gatt) {
                shadow.callback().onConnectionStateChange(gatt, GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    void onDisconnectRequest(BluetoothGatt gatt) {
        if (linkedGatt != gatt) {
            return;
        }
        HeadsetGattShadow shadow = shadow(gatt);
        linkDown();
        post(() -> shadow.callback().onConnectionStateChange(gatt, GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    void onClose(BluetoothGatt gatt) {
        if (linkedGatt == gatt) {
            linkDown();
        }
    }

    /** The headset ends the link (reboot, or out of range). */
    private void dropLink(int reason) {
        BluetoothGatt gatt = linkedGatt;
        if (gatt == null) {
            return;
        }
        HeadsetGattShadow shadow = shadow(gatt);
        linkDown();
        post(() -> shadow.callback().onConnectionStateChange(gatt, reason, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** After a link: a bootloader holding a verified image starts it; then advertising resumes. */
    private void linkDown() {
        linkedGatt = null;
        subscribed.clear();
        if (bootloader && pendingFirmware != null) {
            firmwareRevision = pendingFirmware;
            pendingFirmware = null;
            bootloader = false;
            rename(baseName);
        }
        if (reachable) {
            startAdvertising(REBOOT_MS);
        } else {
            stopAdvertising();
        }
    }

    private void rename(String newName) {
        name = newName;
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(newName);
    }

    boolean onPriorityRequest(BluetoothGatt gatt, int priority) {
        if (linkedGatt != gatt) {
            return false;
        }
        int interval = priority == BluetoothGatt.CONNECTION_PRIORITY_HIGH ? 12
                : priority == BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER ? 80 : 36;
        int latency = priority == BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER ? 2 : 0;
        post(() -> {
            if (linkedGatt == gatt) {
                shadow(gatt).callback().onConnectionUpdated(gatt, interval, latency, 500, GATT_SUCCESS);
            }
        });
        return true;
    }

    boolean onMtuRequest(BluetoothGatt gatt, int requested) {
        if (linkedGatt != gatt) {
            return false;
        }
        int agreed = Math.max(HeadsetGattShadow.DEFAULT_MTU, Math.min(requested, DEVICE_MAX_MTU));
        post(() -> {
            if (linkedGatt == gatt) {
                shadow(gatt).mtu = agreed;
                shadow(gatt).callback().onMtuChanged(gatt, agreed, GATT_SUCCESS);
            }
        });
        return true;
    }

    boolean onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (linkedGatt != gatt
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        String uuid = HeadsetGatt.shortUuid(characteristic.getUuid());
        post(() -> {
            if (linkedGatt == gatt) {
                byte[] value = read(uuid);
                characteristic.setValue(value);
                shadow(gatt).callback().onCharacteristicRead(gatt, characteristic, value, GATT_SUCCESS);
            }
        });
        return true;
    }

    boolean onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
                    int writeType) {
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (linkedGatt != gatt || value == null || (characteristic.getProperties() & writable) == 0) {
            return false;
        }
        // A write without response travels in one ATT packet: at most MTU - 3 bytes.
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                && value.length > shadow(gatt).mtu - 3) {
            return false;
        }
        byte[] bytes = value.clone();
        String uuid = HeadsetGatt.shortUuid(characteristic.getUuid());
        post(() -> {
            if (linkedGatt == gatt) {
                writes.add(uuid + " " + hex(bytes));
                afterAck = new ArrayList<>();
                int status = bootloader ? writeBootloader(uuid, bytes) : writeApp(uuid, bytes);
                List<Runnable> notifications = afterAck;
                afterAck = null;
                shadow(gatt).callback().onCharacteristicWrite(gatt, characteristic, status);
                notifications.forEach(handler::post);
            }
        });
        return true;
    }

    boolean onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        if (linkedGatt != gatt || value == null || descriptor.getCharacteristic() == null) {
            return false;
        }
        byte[] bytes = value.clone();
        String uuid = HeadsetGatt.shortUuid(descriptor.getCharacteristic().getUuid());
        post(() -> {
            if (linkedGatt == gatt) {
                if (HeadsetGatt.CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    if (bytes.length > 0 && (bytes[0] & 0x03) != 0) {
                        subscribed.add(uuid);
                    } else {
                        subscribed.remove(uuid);
                    }
                }
                descriptor.setValue(bytes);
                shadow(gatt).callback().onDescriptorWrite(gatt, descriptor, GATT_SUCCESS);
            }
        });
        return true;
    }

    /** A notification, if the link is up and the app subscribed to it. */
    private void sendNotification(String uuid, byte[] value) {
        BluetoothGatt gatt = linkedGatt;
        if (gatt == null || !subscribed.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic characteristic = shadow(gatt).characteristic(uuid);
        if (characteristic == null) {
            return;
        }
        if (uuid.equals("8001")) {
            lastStatusNs = System.nanoTime();
        }
        Runnable notification = () -> {
            if (linkedGatt == gatt) {
                characteristic.setValue(value);
                shadow(gatt).callback().onCharacteristicChanged(gatt, characteristic, value);
            }
        };
        if (afterAck != null) {
            afterAck.add(notification);
        } else {
            post(notification);
        }
    }

    /** Runs on the status timer's thread: the headset sends its battery status now and then. */
    private void checkStatusPeriod() {
        if (linkedGatt != null && System.nanoTime() - lastStatusNs >= STATUS_PERIOD_NS) {
            lastStatusNs = System.nanoTime();
            post(() -> {
                if (current == this && !bootloader) {
                    notifyStatus();
                }
            });
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reads

    private byte[] read(String uuid) {
        switch (uuid) {
            case "2A29": return MANUFACTURER.getBytes(StandardCharsets.US_ASCII);
            case "2A27": return HARDWARE_REVISION.getBytes(StandardCharsets.US_ASCII);
            case "2A26": return firmwareRevision.getBytes(StandardCharsets.US_ASCII);
            case "8001": return statusBytes();
            case "8002": return new byte[] {1};
            case "8003": return stimulationBytes();
            case "8005": return new byte[] {(byte) power};
            case "8007": return be16(usedMinutes);
            case "8008": return be16(getMinutesLeft());
            case "800C": return new byte[] {(byte) timedSessionMinutes};
            case "800E": return be16(records.size());
            case "8011": return new byte[] {(byte) (status == PAUSED ? 1 : 0)};
            case "8012": return be16(minutesToNextUse);
            case "8014": return new byte[] {0};
            case "8015": return Arrays.copyOfRange(addressBytes(), 2, 6);
            case "8016": return WAVE.clone();
            case "8017": return new byte[] {(byte) maxSession, (byte) lockoutMinutes, (byte) (lockoutMinutes >> 8)};
            case "8018": return new byte[] {(byte) MAX_POWER_LEVEL, (byte) defaultMaxSession};
            case "801C": return be32(userHash);
            case "801F": return addressBytes();
            case "8013": // no electrode problem: an empty value
            default: return new byte[0];
        }
    }

    /** 8001: [battery status 0 ok/1 low/2 critical, charge step 0..5, charging 0/1, usb 0/1, fault]. */
    private byte[] statusBytes() {
        int batteryStatus = batteryStep == 0 ? 2 : batteryStep == 1 ? 1 : 0;
        int plugged = charging ? 1 : 0;
        return new byte[] {(byte) batteryStatus, (byte) batteryStep, (byte) plugged, (byte) plugged, 0};
    }

    /**
     * 8003: [status 0 off/1 active/2 paused, power, kickout, error, used minutes, session minutes,
     * timed session minutes, timed session limit, session maximum, lockout].
     */
    private byte[] stimulationBytes() {
        return new byte[] {(byte) status, (byte) power, 0, (byte) stimError, (byte) usedMinutes,
                (byte) sessionMinutes, 0, (byte) timedSessionMinutes, (byte) maxSession,
                (byte) (lockedOut ? 1 : 0)};
    }

    // ---------------------------------------------------------------------------------------------
    // Writes

    private int writeApp(String uuid, byte[] value) {
        switch (uuid) {
            case "8009":
                if (value.length != 1) return GATT_INVALID_LENGTH;
                if (value[0] == 1) powerUp();
                return GATT_SUCCESS;
            case "800A":
                if (value.length != 1) return GATT_INVALID_LENGTH;
                if (value[0] == 1) powerDown();
                return GATT_SUCCESS;
            case "800B":
                if (value.length != 4) return GATT_INVALID_LENGTH;
                clockSeconds = be32(value, 0);
                clockSetAtMs = SystemClock.elapsedRealtime();
                return GATT_SUCCESS;
            case "800C":
                if (value.length != 1) return GATT_INVALID_LENGTH;
                timedSessionMinutes = value[0] & 0xFF;
                return GATT_SUCCESS;
            case "800F":
                if (value.length != 4) return GATT_INVALID_LENGTH;
                sendRecords((int) be16(value, 0), (int) be16(value, 2));
                return GATT_SUCCESS;
            case "8011":
                if (value.length != 1) return GATT_INVALID_LENGTH;
                setPausedByApp(value[0] != 0);
                return GATT_SUCCESS;
            case "8017":
                // [session maximum, lockout low byte, lockout high byte], as the app writes it
                if (value.length != 3) return GATT_INVALID_LENGTH;
                maxSession = value[0] & 0xFF;
                lockoutMinutes = (value[1] & 0xFF) | (value[2] & 0xFF) << 8;
                return GATT_SUCCESS;
            case "801C":
                if (value.length != 4) return GATT_INVALID_LENGTH;
                userHash = be32(value, 0);
                return GATT_SUCCESS;
            case "801D":
                if (!Arrays.equals(value, CLEAR_LOGS)) return GATT_APP_ERROR;
                records.clear();
                log(LogRecord.ERASE_COMPLETE);
                return GATT_SUCCESS;
            case "801E":
                if (!Arrays.equals(value, FOUR_5A)) return GATT_APP_ERROR;
                factoryReset();
                return GATT_SUCCESS;
            case "3564":
                if (Arrays.equals(value, FOUR_5A)) {
                    restartInBootloader();
                }
                return GATT_SUCCESS;
            default:
                return GATT_SUCCESS;
        }
    }

    /** Bootloader: 3564 00 begins a transfer, 27F3 takes the image, 3564 03 ends and checks it. */
    private int writeBootloader(String uuid, byte[] value) {
        if (uuid.equals("3564") && value.length == 1 && value[0] == 0x00) {
            image = new ByteArrayOutputStream();
            pendingFirmware = null;
            return GATT_SUCCESS;
        }
        if (uuid.equals("3564") && value.length == 1 && value[0] == 0x03) {
            if (image == null) return GATT_APP_ERROR;
            receivedImage = image.toByteArray();
            image = null;
            Matcher version = VERSION.matcher(new String(receivedImage, StandardCharsets.ISO_8859_1));
            pendingFirmware = version.find() ? version.group() : null;
            return GATT_SUCCESS;
        }
        if (uuid.equals("27F3")) {
            if (image == null) return GATT_APP_ERROR;
            image.write(value, 0, value.length);
            return GATT_SUCCESS;
        }
        return GATT_SUCCESS;
    }

    private void restartInBootloader() {
        endSession(LogRecord.SESSION_STOP);
        handler.postDelayed(() -> {
            if (current == this && !bootloader) {
                bootloader = true;
                image = null;
                pendingFirmware = null;
                rename(baseName + "B");
                dropLink(PEER_TERMINATED);
            }
        }, 100);
    }

    private void factoryReset() {
        endSession(LogRecord.SESSION_STOP);
        records.clear();
        userHash = FRESH_USER;
        maxSession = defaultMaxSession;
        lockoutMinutes = defaultLockout;
        timedSessionMinutes = 0;
        usedMinutes = 0;
        sessionMinutes = 0;
        lockedOut = false;
        minutesToNextUse = 0;
        stimError = STIM_OK;
        log(LogRecord.DEVICE_RESET);
        handler.postDelayed(() -> {
            if (current == this) {
                dropLink(PEER_TERMINATED);
            }
        }, 100);
    }

    // ---------------------------------------------------------------------------------------------
    // Stimulation

    private void powerUp() {
        if (lockedOut) {
            stimError = STIM_LOCKED_OUT;
        } else if (charging) {
            stimError = STIM_USB_CONNECTED;
        } else if (status == OFF) {
            status = ACTIVE;
            power = 1;
            sessionMinutes = 0;
            stimError = STIM_OK;
            notifyStimulation();
            log(LogRecord.SESSION_START);
            startTicker();
            return;
        } else if (power >= MAX_POWER_LEVEL) {
            stimError = STIM_MAXIMUM_LEVEL;
        } else {
            power++;
            stimError = STIM_OK;
            notifyStimulation();
            log(LogRecord.STIM_INFO);
            return;
        }
        notifyStimulation();
    }

    private void powerDown() {
        if (status == OFF) {
            stimError = STIM_MINIMUM_LEVEL;
            notifyStimulation();
            return;
        }
        stimError = STIM_OK;
        if (power <= 1) {
            endSession(LogRecord.SESSION_STOP);
        } else {
            power--;
            notifyStimulation();
            log(LogRecord.STIM_INFO);
        }
    }

    private void setPausedByApp(boolean pause) {
        if (pause && status == ACTIVE) {
            status = PAUSED;
            sendNotification("8011", new byte[] {1});
            notifyStimulation();
            log(LogRecord.SESSION_PAUSE);
        } else if (!pause && status == PAUSED) {
            status = ACTIVE;
            sendNotification("8011", new byte[] {0});
            notifyStimulation();
            log(LogRecord.SESSION_RESUME);
        } else {
            sendNotification("8011", new byte[] {(byte) (status == PAUSED ? 1 : 0)});
        }
    }

    /** Ends a running session: power 0, then the record of why. */
    private void endSession(int recordType) {
        if (status == OFF) {
            return;
        }
        status = OFF;
        power = 0;
        notifyStimulation();
        log(recordType);
    }

    private void startTicker() {
        if (!tickerPosted) {
            tickerPosted = true;
            handler.postDelayed(minuteTicker, MINUTE_MS);
        }
    }

    /**
     * Every minute: a stimulating session counts a minute; at the session maximum the headset
     * stops and locks out for the configured lockout minutes, counting them down on 8012.
     */
    private void minuteTick() {
        tickerPosted = false;
        if (status == ACTIVE) {
            sessionMinutes++;
            usedMinutes++;
            if (usedMinutes >= maxSession) {
                lockedOut = true;
                minutesToNextUse = lockoutMinutes;
                endSession(LogRecord.CUMULATIVE_LIMIT);
                sendNotification("8012", be16(minutesToNextUse));
            } else {
                notifyStimulation();
            }
        } else if (lockedOut) {
            minutesToNextUse = Math.max(0, minutesToNextUse - 1);
            if (minutesToNextUse == 0) {
                lockedOut = false;
                usedMinutes = 0;
                notifyStimulation();
            }
            sendNotification("8012", be16(minutesToNextUse));
        }
        if (status != OFF || lockedOut) {
            startTicker();
        }
    }

    private void notifyStimulation() {
        sendNotification("8003", stimulationBytes());
    }

    private void notifyStatus() {
        sendNotification("8001", statusBytes());
    }

    // ---------------------------------------------------------------------------------------------
    // Log records

    private void log(int type) {
        records.add(new LogRecord(type, userHash, clock(), power, current(power), voltage()));
        sendNotification("800E", be16(records.size()));
    }

    /** 800F selected [index, count]: 8010 carries [n] and n records from index (0 past the end). */
    private void sendRecords(int index, int count) {
        int n = Math.max(0, Math.min(Math.min(count, RECORDS_PER_NOTIFICATION), records.size() - index));
        byte[] out = new byte[1 + 16 * n];
        out[0] = (byte) n;
        for (int i = 0; i < n; i++) {
            System.arraycopy(records.get(index + i).encode(index + i), 0, out, 1 + 16 * i, 16);
        }
        sendNotification("8010", out);
    }

    private long clock() {
        return clockSeconds + (SystemClock.elapsedRealtime() - clockSetAtMs) / 1000;
    }

    /** Stimulation current in microamps: the 1500 uA variant in MAX_POWER_LEVEL steps. */
    private static int current(int powerLevel) {
        return powerLevel * (1500 / MAX_POWER_LEVEL);
    }

    /** Battery voltage in millivolts, 3500 (empty) to 3900 (full). */
    private int voltage() {
        return 3500 + batteryStep * 80;
    }

    // ---------------------------------------------------------------------------------------------
    // Bytes

    /** The app's user id hash: ((id * 31) xor 1597463007) % 1000000007. */
    private static long userIdHash(long userId) {
        return ((userId * 31) ^ 1597463007L) % 1_000_000_007L;
    }

    private byte[] addressBytes() {
        String[] parts = ADDRESS.split(":");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return out;
    }

    private static byte[] be16(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    private static byte[] be32(long value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static long be16(byte[] value, int offset) {
        return (value[offset] & 0xFF) << 8 | (value[offset + 1] & 0xFF);
    }

    private static long be32(byte[] value, int offset) {
        return (be16(value, offset) << 16) | be16(value, offset + 2);
    }

    private static String hex(byte[] value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
