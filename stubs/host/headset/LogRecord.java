/*
 * Stand-in for the headset hardware: one log record as the stand-in headset stores it and sends it
 * on 8010. On the wire a record is 16 bytes, multi-byte fields little-endian:
 * index (2) | type (1) | user hash (4) | time, seconds since 2000-01-01T00:00Z (4) | power level (1)
 * | current (2) | voltage (2). The index is the record's position on the device.
 */
package headset;

import java.util.Date;

public final class LogRecord {

    public static final int SESSION_START = 0x00;
    public static final int SESSION_STOP = 0x01;
    public static final int SESSION_PAUSE = 0x02;
    public static final int SESSION_RESUME = 0x03;
    public static final int STIM_INFO = 0x04;
    public static final int CUMULATIVE_LIMIT = 0x07;
    public static final int ERASE_COMPLETE = 0x0E;
    public static final int DEVICE_RESET = 0x0F;

    /** 2000-01-01T00:00:00Z in milliseconds since 1970. */
    static final long EPOCH_2000_MS = 946684800000L;

    private final int type;
    private final long userHash;
    private final long seconds;
    private final int powerLevel;
    private final int current;
    private final int voltage;

    LogRecord(int type, long userHash, long seconds, int powerLevel, int current, int voltage) {
        this.type = type;
        this.userHash = userHash & 0xFFFFFFFFL;
        this.seconds = seconds;
        this.powerLevel = powerLevel;
        this.current = current;
        this.voltage = voltage;
    }

    public int getType() {
        return type;
    }

    /** The user hash stamped on the record: the value of 801C when it was written. */
    public long getUserHash() {
        return userHash;
    }

    public Date getTime() {
        return new Date(EPOCH_2000_MS + seconds * 1000L);
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    byte[] encode(int index) {
        byte[] out = new byte[16];
        out[0] = (byte) index;
        out[1] = (byte) (index >> 8);
        out[2] = (byte) type;
        for (int i = 0; i < 4; i++) {
            out[3 + i] = (byte) (userHash >> (8 * i));
            out[7 + i] = (byte) (seconds >> (8 * i));
        }
        out[11] = (byte) powerLevel;
        out[12] = (byte) current;
        out[13] = (byte) (current >> 8);
        out[14] = (byte) voltage;
        out[15] = (byte) (voltage >> 8);
        return out;
    }

    @Override
    public String toString() {
        return String.format("LogRecord{type=%02X, user=%08X, time=%s, power=%d}",
                type, userHash, getTime(), powerLevel);
    }
}
