/*
 * Holds string keys for session and power-level records, plus one helper that turns a millisecond
 * timestamp into a Date.
 */
package com.ixravan.modius.network;

import java.util.Date;

public class FirebaseHelper {

    public final static String SESSION_END = "session_end";
    public final static String SESSION_START = "session_start";
    public final static String POWER_LEVELS = "power_levels";
    public final static String POWER_LEVEL = "power_level";
    public final static String UPDATE_TIME = "update_time";

    private final static String USERS = "users";
    private final static String SESSIONS = "sessions";
    private final static String PROFILE = "profile";
    private final static String WEIGHT_ENTRIES = "weight_entries";

    /**
     * longTime is read as milliseconds since the epoch, as java.util.Date expects; for example, 0
     * gives the epoch itself.
     */
    public static Date dateFromTimestamp(long longTime) {
        return new Date(longTime);
    }
}
