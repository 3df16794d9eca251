/*
 * Creates NIBSSession records flagged as dummy sessions and writes them to the session log. Each
 * public method is static and stands alone: it reads the clock with Joda-Time, derives start and
 * end times from fixed or random minute counts, builds the sessions, sometimes attaches BLE log
 * entries, and stores everything through a new NIBSSessionLogDao. Most generators take a device
 * type or a dialog option, and that value selects the minute counts, often one or two minutes
 * either side of a type's target length. The methods share no state, so they can run in any order.
 * generateActiveSession also posts a sticky ActiveSessionEvent and sets a preference flag.
 */
package com.ixravan.modius.utils;

import com.ixravan.modius.models.events.ActiveSessionEvent;
import com.ixravan.modius.ui.views.SessionGenerationActiveSelectionDialog;
import com.ixravan.modius.ui.views.SessionGenerationMultiActiveAllTrophiesSelectionDialog;
import com.ixravan.modius.ui.views.SessionGenerationMultiActiveNoTrophiesSelectionDialog;
import com.ixravan.modius.ui.views.SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog;
import com.ixravan.modius.ui.views.SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog;
import com.ixravan.modius.ui.views.SessionGenerationTrophySelectionDialog;
import com.ixravan.nibs.ble.logmanagers.BLELogType;
import com.ixravan.nibs.dao.NIBSSessionLogDao;
import com.ixravan.nibs.models.NIBSBleLogEntry;
import com.ixravan.nibs.models.NIBSSession;
import com.ixravan.nibs.models.devices.NIBSDeviceInfo;
import com.ixravan.nibs.models.devices.NIBSDeviceType;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Holds only static methods and one constant. Each generator builds its own sessions and its own
 * DAO, so calls need no set-up and leave nothing behind in this class between calls.
 */
public class SessionGenerator {
    
    /**
     * The exact number of sessions generateRandomSessions stores. The loop counts only the days
     * that receive a session, so the number of days it walks back is random, about 200 / 0.65 ≈
     * 308 on average.
     */
    private static final int SESSIONS_TO_GENERATE = 200;
    
    /**
     * Builds SESSIONS_TO_GENERATE sessions with random days, clock times, lengths and device
     * types. It collects them in a list and writes the whole list with one DAO call after the loop
     * finishes.
     */
    public static void generateRandomSessions() {
        List<NIBSSession> sessions = new ArrayList<>();
        
        // Starts one day ahead because the loop subtracts a day before the first use, so the first
        // candidate day is today.
        DateTime startTime = new DateTime().plusDays(1);
        
        // Walks back one day per iteration until enough sessions have been generated
        for (int i = 0; i < SESSIONS_TO_GENERATE; ) {
            // Subtracts from the previous startTime, whose hour and minute may have been replaced
            // on a session day. Only the date matters for the step, and it moves back exactly one
            // calendar day per iteration.
            startTime = startTime.minusDays(1);
            
            // A fresh draw for each day. A draw of 0.65 or above skips the day and leaves i
            // unchanged, so the loop runs until 200 days have been picked, however many days that
            // takes.
            double didStartExerciseRandom = Math.random();
            
            // Roughly 2/3 chance we do an exercise each day
            if (didStartExerciseRandom < 0.65) {
                // Math.random() is in [0, 1), so the product stays below 13 and the hour falls in
                // 9..21. For example, a draw of 0.5 gives (int) 6.5 + 9 = 15.
                int randomHour = (int) (Math.random() * 13) + 9;
                // Minute in 0..59. Seconds and milliseconds are not touched, so they carry over
                // from the clock at call time.
                int randomMinute = (int) (Math.random() * 60);
                
                // Keeps the date the loop has reached and only sets the clock time. The latest
                // start, 21:59, plus the longest length of 59 minutes ends at 22:58, so every
                // session ends on the day it starts.
                startTime = new DateTime(startTime).withHourOfDay(randomHour).withMinuteOfHour(randomMinute);
                
                // Length in 40..59 minutes, so endTime is always after startTime.
                int length = (int) (Math.random() * 20) + 40;
                DateTime endTime = startTime.plusMinutes(length);
                
                // Joda DateTime is immutable and toDate() produces a java.util.Date, so later
                // reassignment of startTime does not change sessions already built.
                NIBSSession session = new NIBSSession(0, startTime.toDate(), endTime.toDate());
                // Every session built in this class gets the dummy flag before it is stored.
                session.realmSet$isDummySession(true);
                // The device type is drawn independently of the day and time draws, with three
                // near-equal bands in randomDeviceInfo.
                session.setDeviceInfo(randomDeviceInfo());
                sessions.add(session);
                // The increment sits inside the branch and not in the for header, so it counts
                // stored sessions rather than days.
                i++;
            }
        }
        
        // One DAO call writes the whole list after all sessions are built, so the batch holds
        // exactly 200 entries.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        dao.createOrUpdate(sessions);
    }
    
    /* Generates a single session eight days ago. */
    public static void generateSessionZeroStreakZeroDays(NIBSDeviceType deviceType) {
        // The value named end is only a reference point eight days before now. The session starts
        // 60 minutes after it, about seven days and 23 hours ago, and lasts the device type's
        // target length.
        DateTime end = new DateTime().minusDays(8);
        
        // For a call at 10:00 the session runs from 11:00 eight days ago for targetSessionLength()
        // minutes. No session is stored for any later day.
        NIBSSession session = new NIBSSession(0, end.plusMinutes(60).toDate(), end.plusMinutes(60 + deviceType.targetSessionLength()).toDate());
        session.realmSet$isDummySession(true);
        // generateDeviceInfo sets only the advertising identifier of the given type, which is what
        // links the session to that device type here.
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Stores this one session on its own, with no list and no BLE log entries.
        dao.createOrUpdate(session);
    }
    
    /* Generates a full session on Monday of this week at 23:59 and a slightly shorter
       session six days later. */
    public static void generateSessionZeroStreakOneDay(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        
        // Joda withDayOfWeek stays inside the current ISO week, which runs Monday to Sunday, so
        // this is the Monday on or before today, at 23:59 with the clock's seconds and
        // milliseconds.
        DateTime startCompletedSession = new DateTime().withDayOfWeek(DateTimeConstants.MONDAY).withHourOfDay(23).withMinuteOfHour(59);
        // A 23:59 start means this full-length session crosses midnight and ends
        // targetSessionLength() minutes later, on Tuesday.
        DateTime endCompletedSession = startCompletedSession.plusMinutes(deviceType.targetSessionLength());
        
        // Six days after that Monday is Sunday of the same week at 23:59. It is later than now
        // unless the call is made on Sunday at 23:59 or after.
        DateTime startContinuedSession = startCompletedSession.plusDays(6);
        // For a target of T minutes, SLIM gets T − 1 and every other type gets T − 2, so this
        // session stays just short of the target.
        DateTime endContinuedSession = startContinuedSession.plusMinutes(deviceType.targetSessionLength() - (deviceType == NIBSDeviceType.SLIM ? 1 : 2));
        // Both sessions are built from the same week's Monday, so they are always six days apart
        // whatever weekday the call is made on.
        NIBSSession continuedSession = new NIBSSession(0, startContinuedSession.toDate(), endContinuedSession.toDate());
        continuedSession.realmSet$isDummySession(true);
        continuedSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession completedSession = new NIBSSession(0, startCompletedSession.toDate(), endCompletedSession.toDate());
        completedSession.realmSet$isDummySession(true);
        completedSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // The Sunday session is written before the Monday one, each with its own createOrUpdate
        // call.
        dao.createOrUpdate(continuedSession);
        dao.createOrUpdate(completedSession);
    }
    
    /* Generates full sessions two to five days ago and several short sessions today;
       the first of today's sessions is only stored for SLIM. */
    public static void generateSessionOneStreakFiveDays(NIBSDeviceType deviceType) {
        // One DAO is shared by all the writes below.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Every session here uses the current time of day. Today's sessions run forward from now,
        // so all of them lie in the future when they are stored.
        DateTime start = new DateTime();
        
        // Today's four sessions are chained with one-minute gaps at 0–15, 16–35, 36–46 and 47–49
        // minutes after now, so they are 15, 19, 10 and 2 minutes long.
        NIBSSession todaySlim = new NIBSSession(0, start.toDate(), start.plusMinutes(15).toDate());
        todaySlim.realmSet$isDummySession(true);
        todaySlim.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todaySleep = new NIBSSession(0, start.plusMinutes(16).toDate(), start.plusMinutes(35).toDate());
        todaySleep.realmSet$isDummySession(true);
        todaySleep.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todayStress = new NIBSSession(0, start.plusMinutes(36).toDate(), start.plusMinutes(46).toDate());
        todayStress.realmSet$isDummySession(true);
        todayStress.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todaySlimEdge = new NIBSSession(0, start.plusMinutes(47).toDate(), start.plusMinutes(49).toDate());
        todaySlimEdge.realmSet$isDummySession(true);
        todaySlimEdge.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Full target-length sessions at the current clock time five, four, three and two days
        // ago. No session is built for yesterday, so the run of consecutive days ends two days
        // before today.
        NIBSSession fiveDayAgoSession = new NIBSSession(0, start.minusDays(5).toDate(), start.minusDays(5).plusMinutes(deviceType.targetSessionLength()).toDate());
        fiveDayAgoSession.realmSet$isDummySession(true);
        fiveDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession fourDayAgoSession = new NIBSSession(0, start.minusDays(4).toDate(), start.minusDays(4).plusMinutes(deviceType.targetSessionLength()).toDate());
        fourDayAgoSession.realmSet$isDummySession(true);
        fourDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession threeDayAgoSession = new NIBSSession(0, start.minusDays(3).toDate(), start.minusDays(3).plusMinutes(deviceType.targetSessionLength()).toDate());
        threeDayAgoSession.realmSet$isDummySession(true);
        threeDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession twoDayAgoSession = new NIBSSession(0, start.minusDays(2).toDate(), start.minusDays(2).plusMinutes(deviceType.targetSessionLength()).toDate());
        twoDayAgoSession.realmSet$isDummySession(true);
        twoDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Only SLIM stores the 15-minute session. SLIM therefore gets 15 + 19 + 10 + 2 = 46
        // minutes today across four sessions, and other types get 19 + 10 + 2 = 31 across three.
        if (deviceType == NIBSDeviceType.SLIM) {
            dao.createOrUpdate(todaySlim);
        }
        // Today's remaining sessions are written first and the older full sessions after them,
        // oldest first.
        dao.createOrUpdate(todaySleep);
        dao.createOrUpdate(todayStress);
        dao.createOrUpdate(todaySlimEdge);
        dao.createOrUpdate(fiveDayAgoSession);
        dao.createOrUpdate(fourDayAgoSession);
        dao.createOrUpdate(threeDayAgoSession);
        dao.createOrUpdate(twoDayAgoSession);
    }
    
    /* Generates sessions on each of the past five days (five days ago split in two) and several
       short sessions today; the first of today's sessions is only stored for SLIM. */
    public static void generateSessionFiveStreakFiveDays(NIBSDeviceType deviceType) {
        // One DAO serves all ten writes.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // As in generateSessionOneStreakFiveDays, every session uses the current clock time, and
        // today's lie ahead of now.
        DateTime start = new DateTime();
        
        // Today's sessions are at 0–15, 16–34, 35–45 and 46–48 minutes after now, with lengths 15,
        // 18, 10 and 2. That makes 45 minutes for SLIM and 30 for other types.
        NIBSSession todaySlim = new NIBSSession(0, start.toDate(), start.plusMinutes(15).toDate());
        todaySlim.realmSet$isDummySession(true);
        todaySlim.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todaySleep = new NIBSSession(0, start.plusMinutes(16).toDate(), start.plusMinutes(34).toDate());
        todaySleep.realmSet$isDummySession(true);
        todaySleep.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todayStress = new NIBSSession(0, start.plusMinutes(35).toDate(), start.plusMinutes(45).toDate());
        todayStress.realmSet$isDummySession(true);
        todayStress.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession todaySlimEdge = new NIBSSession(0, start.plusMinutes(46).toDate(), start.plusMinutes(48).toDate());
        todaySlimEdge.realmSet$isDummySession(true);
        todaySlimEdge.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Five days ago is split into two parts: 0–22 minutes, then after a one-minute gap from 23
        // minutes to 29 or 45.
        NIBSSession fiveDayAgoFirstSession = new NIBSSession(0, start.minusDays(5).toDate(), start.minusDays(5).plusMinutes(22).toDate());
        fiveDayAgoFirstSession.realmSet$isDummySession(true);
        fiveDayAgoFirstSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // The check reads deviceType != SLIM, so non-SLIM types end at minute 29 and SLIM at 45.
        // The day's two parts add up to 22 + 6 = 28 or 22 + 22 = 44 minutes.
        NIBSSession fiveDayAgoSecondSession = new NIBSSession(0, start.minusDays(5).plusMinutes(23).toDate(), start.minusDays(5).plusMinutes(deviceType != NIBSDeviceType.SLIM ? 29 : 45).toDate());
        fiveDayAgoSecondSession.realmSet$isDummySession(true);
        fiveDayAgoSecondSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Full target-length sessions follow for days four through one, so every day from five
        // days ago to today has at least one session.
        NIBSSession fourDayAgoSession = new NIBSSession(0, start.minusDays(4).toDate(), start.minusDays(4).plusMinutes(deviceType.targetSessionLength()).toDate());
        fourDayAgoSession.realmSet$isDummySession(true);
        fourDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession threeDayAgoSession = new NIBSSession(0, start.minusDays(3).toDate(), start.minusDays(3).plusMinutes(deviceType.targetSessionLength()).toDate());
        threeDayAgoSession.realmSet$isDummySession(true);
        threeDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession twoDayAgoSession = new NIBSSession(0, start.minusDays(2).toDate(), start.minusDays(2).plusMinutes(deviceType.targetSessionLength()).toDate());
        twoDayAgoSession.realmSet$isDummySession(true);
        twoDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession oneDayAgoSession = new NIBSSession(0, start.minusDays(1).toDate(), start.minusDays(1).plusMinutes(deviceType.targetSessionLength()).toDate());
        oneDayAgoSession.realmSet$isDummySession(true);
        oneDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // As in the one-streak generator, only SLIM stores the 15-minute session.
        if (deviceType == NIBSDeviceType.SLIM) {
            dao.createOrUpdate(todaySlim);
        }
        dao.createOrUpdate(todaySleep);
        dao.createOrUpdate(todayStress);
        dao.createOrUpdate(todaySlimEdge);
        // The split pair from five days ago is written before the full sessions of later days.
        dao.createOrUpdate(fiveDayAgoFirstSession);
        dao.createOrUpdate(fiveDayAgoSecondSession);
        dao.createOrUpdate(fourDayAgoSession);
        dao.createOrUpdate(threeDayAgoSession);
        dao.createOrUpdate(twoDayAgoSession);
        dao.createOrUpdate(oneDayAgoSession);
    }
    
    /* Generates full sessions on each of the past five days and today. */
    public static void generateSessionSixStreakSixDays(NIBSDeviceType deviceType) {
        // One DAO is shared by the six writes.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        DateTime start = new DateTime();
        
        // Today's session starts now and ends targetSessionLength() minutes ahead of the clock.
        NIBSSession today = new NIBSSession(0, start.toDate(), start.plusMinutes(deviceType.targetSessionLength()).toDate());
        today.realmSet$isDummySession(true);
        today.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // One full session per day from five days ago to yesterday, each at the current clock
        // time. Together with today's this covers six consecutive days.
        NIBSSession fiveDayAgoSession = new NIBSSession(0, start.minusDays(5).toDate(), start.minusDays(5).plusMinutes(deviceType.targetSessionLength()).toDate());
        fiveDayAgoSession.realmSet$isDummySession(true);
        fiveDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession fourDayAgoSession = new NIBSSession(0, start.minusDays(4).toDate(), start.minusDays(4).plusMinutes(deviceType.targetSessionLength()).toDate());
        fourDayAgoSession.realmSet$isDummySession(true);
        fourDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession threeDayAgoSession = new NIBSSession(0, start.minusDays(3).toDate(), start.minusDays(3).plusMinutes(deviceType.targetSessionLength()).toDate());
        threeDayAgoSession.realmSet$isDummySession(true);
        threeDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession twoDayAgoSession = new NIBSSession(0, start.minusDays(2).toDate(), start.minusDays(2).plusMinutes(deviceType.targetSessionLength()).toDate());
        twoDayAgoSession.realmSet$isDummySession(true);
        twoDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession oneDayAgoSession = new NIBSSession(0, start.minusDays(1).toDate(), start.minusDays(1).plusMinutes(deviceType.targetSessionLength()).toDate());
        oneDayAgoSession.realmSet$isDummySession(true);
        oneDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Stored oldest first, with today's session written last.
        dao.createOrUpdate(fiveDayAgoSession);
        dao.createOrUpdate(fourDayAgoSession);
        dao.createOrUpdate(threeDayAgoSession);
        dao.createOrUpdate(twoDayAgoSession);
        dao.createOrUpdate(oneDayAgoSession);
        dao.createOrUpdate(today);
    }
    
    /**
     * Stores seven full target-length sessions at the current clock time, one on each day from six
     * days ago through today. The local names run one day ahead of their offsets:
     * sevenDayAgoSession uses minusDays(6), and oneDayAgoSession is today's.
     */
    public static void generateSessionSevenStreakSevenDays(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Every offset below is taken from this single clock read, so all seven sessions share the
        // same time of day.
        DateTime start = new DateTime();
        
        // Six days ago, the oldest of the seven.
        NIBSSession sevenDayAgoSession = new NIBSSession(0, start.minusDays(6).toDate(), start.minusDays(6).plusMinutes(deviceType.targetSessionLength()).toDate());
        sevenDayAgoSession.realmSet$isDummySession(true);
        sevenDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession sixDayAgoSession = new NIBSSession(0, start.minusDays(5).toDate(), start.minusDays(5).plusMinutes(deviceType.targetSessionLength()).toDate());
        sixDayAgoSession.realmSet$isDummySession(true);
        sixDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession fiveDayAgoSession = new NIBSSession(0, start.minusDays(4).toDate(), start.minusDays(4).plusMinutes(deviceType.targetSessionLength()).toDate());
        fiveDayAgoSession.realmSet$isDummySession(true);
        fiveDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession fourDayAgoSession = new NIBSSession(0, start.minusDays(3).toDate(), start.minusDays(3).plusMinutes(deviceType.targetSessionLength()).toDate());
        fourDayAgoSession.realmSet$isDummySession(true);
        fourDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession threeDayAgoSession = new NIBSSession(0, start.minusDays(2).toDate(), start.minusDays(2).plusMinutes(deviceType.targetSessionLength()).toDate());
        threeDayAgoSession.realmSet$isDummySession(true);
        threeDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSession twoDayAgoSession = new NIBSSession(0, start.minusDays(1).toDate(), start.minusDays(1).plusMinutes(deviceType.targetSessionLength()).toDate());
        twoDayAgoSession.realmSet$isDummySession(true);
        twoDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // This session uses start itself, so it begins now and ends in the future.
        NIBSSession oneDayAgoSession = new NIBSSession(0, start.toDate(), start.plusMinutes(deviceType.targetSessionLength()).toDate());
        oneDayAgoSession.realmSet$isDummySession(true);
        oneDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Written from the oldest day to today.
        dao.createOrUpdate(sevenDayAgoSession);
        dao.createOrUpdate(sixDayAgoSession);
        dao.createOrUpdate(fiveDayAgoSession);
        dao.createOrUpdate(fourDayAgoSession);
        dao.createOrUpdate(threeDayAgoSession);
        dao.createOrUpdate(twoDayAgoSession);
        dao.createOrUpdate(oneDayAgoSession);
    }
    
    /**
     * Stores eight sessions from seven days ago through today at set clock times near hour or day
     * boundaries. Only after all eight are stored does it attach power-level BLE log entries to
     * them through addBleLog.
     */
    public static void generateSessionEightStreakSevenDays(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Later withHourOfDay calls replace only the hour, so every session here keeps the current
        // minute, second and millisecond.
        DateTime start = new DateTime();
        
        // Seven days ago at the current clock time, for the full target length.
        NIBSSession sevenDayAgoSession = new NIBSSession(0, start.minusDays(7).toDate(), start.minusDays(7).plusMinutes(deviceType.targetSessionLength()).toDate());
        sevenDayAgoSession.realmSet$isDummySession(true);
        sevenDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Six days ago at hour 0 with the current minute, for example 00:37 for a call at 14:37,
        // for targetSessionLength() minutes.
        NIBSSession sixDayAgoSession = new NIBSSession(0, start.minusDays(6).withHourOfDay(0).toDate(), start.minusDays(6).withHourOfDay(0).plusMinutes(deviceType.targetSessionLength()).toDate());
        sixDayAgoSession.realmSet$isDummySession(true);
        sixDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Starts one minute before 12:mm and ends maximumSessionLength() − 1 minutes after 12:mm,
        // so it lasts exactly maximumSessionLength() minutes. For a call at minute 37 it runs from
        // 12:36 to 12:37 plus the maximum minus one.
        NIBSSession fiveDayAgoSession = new NIBSSession(0, start.minusDays(5).withHourOfDay(12).minusMinutes(1).toDate(), start.minusDays(5).withHourOfDay(12).plusMinutes(deviceType.maximumSessionLength() - 1).toDate());
        fiveDayAgoSession.realmSet$isDummySession(true);
        fiveDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Starts exactly at 12:mm, so with the same end offset it lasts maximumSessionLength() − 1
        // minutes, one minute less than the session the day before.
        NIBSSession fourDayAgoSession = new NIBSSession(0, start.minusDays(4).withHourOfDay(12).toDate(), start.minusDays(4).withHourOfDay(12).plusMinutes(deviceType.maximumSessionLength() - 1).toDate());
        fourDayAgoSession.realmSet$isDummySession(true);
        fourDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Starts one minute before 17:mm and ends 59 (SLIM) or 29 minutes after it, so it lasts 60
        // or 30 minutes in all.
        NIBSSession threeDayAgoSession = new NIBSSession(0, start.minusDays(3).withHourOfDay(17).minusMinutes(1).toDate(), start.minusDays(3).withHourOfDay(17).plusMinutes(deviceType == NIBSDeviceType.SLIM ? 59 : 29).toDate());
        threeDayAgoSession.realmSet$isDummySession(true);
        threeDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Two days ago at 17:mm for exactly the target length.
        NIBSSession twoDayAgoSession = new NIBSSession(0, start.minusDays(2).withHourOfDay(17).toDate(), start.minusDays(2).withHourOfDay(17).plusMinutes(deviceType.targetSessionLength()).toDate());
        twoDayAgoSession.realmSet$isDummySession(true);
        twoDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Starts one minute before 20:mm yesterday and ends targetSessionLength() − 1 minutes
        // after 20:mm, so it lasts exactly the target length.
        NIBSSession oneDayAgoSession = new NIBSSession(0, start.withHourOfDay(20).minusDays(1).minusMinutes(1).toDate(), start.minusDays(1).withHourOfDay(20).plusMinutes(deviceType.targetSessionLength() - 1).toDate());
        oneDayAgoSession.realmSet$isDummySession(true);
        oneDayAgoSession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // Today at 20:mm, which is still ahead of the clock for any call made before 20:00.
        NIBSSession startOfDaySession = new NIBSSession(0, start.withHourOfDay(20).toDate(), start.withHourOfDay(20).plusMinutes(deviceType.targetSessionLength()).toDate());
        startOfDaySession.realmSet$isDummySession(true);
        startOfDaySession.setDeviceInfo(generateDeviceInfo(deviceType));
        
        // All eight sessions are written before any log entry is attached below.
        dao.createOrUpdate(sevenDayAgoSession);
        dao.createOrUpdate(sixDayAgoSession);
        dao.createOrUpdate(fiveDayAgoSession);
        dao.createOrUpdate(fourDayAgoSession);
        dao.createOrUpdate(threeDayAgoSession);
        dao.createOrUpdate(twoDayAgoSession);
        dao.createOrUpdate(oneDayAgoSession);
        dao.createOrUpdate(startOfDaySession);
        
        // Power-level entries for uuid "8005" whose timestamps are set just below. The entries
        // passed inline to addBleLog further down get no setWhen call.
        NIBSBleLogEntry sleepTarget = new NIBSBleLogEntry("8005", 9, BLELogType.POWER_LEVEL);
        NIBSBleLogEntry sleepIncrease = new NIBSBleLogEntry("8005", 9, BLELogType.POWER_LEVEL);
        // The three entries timed on yesterday's session carry 9, 9 and 10. The two timed on the
        // session three days ago carry 9 and then 1.
        NIBSBleLogEntry sleepDecrease = new NIBSBleLogEntry("8005", 10, BLELogType.POWER_LEVEL);
        NIBSBleLogEntry slimTarget = new NIBSBleLogEntry("8005", 9, BLELogType.POWER_LEVEL);
        NIBSBleLogEntry slimDowngrade = new NIBSBleLogEntry("8005", 1, BLELogType.POWER_LEVEL);
        // Yesterday at 20:mm − 1 is that session's start, and the next two fall at 20:mm + 4 and
        // 20:mm + 14, which is 5 and 15 minutes into the session.
        sleepTarget.setWhen(start.minusDays(1).withHourOfDay(20).minusMinutes(1));
        sleepIncrease.setWhen(start.minusDays(1).withHourOfDay(20).plusMinutes(4));
        sleepDecrease.setWhen(start.minusDays(1).withHourOfDay(20).plusMinutes(14));
        // Both times are taken from the built session's getStart(), so the first entry coincides
        // with its start and the second falls one minute in.
        slimTarget.setWhen(new DateTime(threeDayAgoSession.getStart()));
        slimDowngrade.setWhen(new DateTime(threeDayAgoSession.getStart()).plusMinutes(1));
        
        // The inline values 2, 3, 4, 5, 1 and 10 go to the sessions from seven, six, five, four
        // and two days ago and to today's, so every session gets at least one entry.
        dao.addBleLog(sevenDayAgoSession, new NIBSBleLogEntry("8005", 2, BLELogType.POWER_LEVEL));
        dao.addBleLog(sixDayAgoSession, new NIBSBleLogEntry("8005", 3, BLELogType.POWER_LEVEL));
        dao.addBleLog(fiveDayAgoSession, new NIBSBleLogEntry("8005", 4, BLELogType.POWER_LEVEL));
        dao.addBleLog(fourDayAgoSession, new NIBSBleLogEntry("8005", 5, BLELogType.POWER_LEVEL));
        dao.addBleLog(threeDayAgoSession, slimTarget);
        dao.addBleLog(threeDayAgoSession, slimDowngrade);
        dao.addBleLog(twoDayAgoSession, new NIBSBleLogEntry("8005", 1, BLELogType.POWER_LEVEL));
        // Yesterday's session receives its three entries in time order.
        dao.addBleLog(oneDayAgoSession, sleepTarget);
        dao.addBleLog(oneDayAgoSession, sleepIncrease);
        dao.addBleLog(oneDayAgoSession, sleepDecrease);
        dao.addBleLog(startOfDaySession, new NIBSBleLogEntry("8005", 10, BLELogType.POWER_LEVEL));
    }
    
    /**
     * Stores seven sessions at or near noon on today and the two previous days, several of them
     * sharing an identical start, in one batch.
     */
    public static void generateSessionsWithDuplicateStartTimes(NIBSDeviceType deviceType) {
        List<NIBSSession> sessions = new ArrayList<>();
        
        DateTime start = new DateTime();
        
        // Only the hour and minute are replaced, so the clock's seconds and milliseconds remain.
        // The three sessions below share both start and end exactly.
        start = new DateTime(start).withHourOfDay(12).withMinuteOfHour(0);
        // 15 minutes for SLIM and 28 for other types.
        DateTime end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 15 : 28);
        // The three sessions for today are built from the same two DateTime values and are
        // identical apart from being separate objects.
        NIBSSession sameStartSlim1 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartSlim1.realmSet$isDummySession(true);
        sameStartSlim1.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartSlim1);
        
        NIBSSession sameStartSlim2 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartSlim2.realmSet$isDummySession(true);
        sameStartSlim2.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartSlim2);
        
        NIBSSession sameStartSlim3 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartSlim3.realmSet$isDummySession(true);
        sameStartSlim3.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartSlim3);
        
        // Steps back to yesterday and sets 12:00 again, with the seconds unchanged.
        start = start.minusDays(1);
        start = new DateTime(start).withHourOfDay(12).withMinuteOfHour(0);
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 15 : 28);
        
        // Yesterday's first session reuses today's lengths, 15 or 28 minutes.
        NIBSSession sameStartSleep1 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartSleep1.realmSet$isDummySession(true);
        sameStartSleep1.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartSleep1);
        
        // Same start as sameStartSleep1 but a different end, 25 minutes for SLIM and 15 otherwise
        // against 15 and 28, so the two overlap with unequal lengths.
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 25 : 15);
        NIBSSession sameStartSleep2 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartSleep2.realmSet$isDummySession(true);
        sameStartSleep2.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartSleep2);
        
        // Two days ago at 12:00.
        start = start.minusDays(1);
        start = new DateTime(start).withHourOfDay(12).withMinuteOfHour(0);
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 25 : 15);
        
        NIBSSession sameStartStress1 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartStress1.realmSet$isDummySession(true);
        sameStartStress1.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartStress1);
        
        // The second session of this day starts 30 minutes after the first. At no more than 25
        // minutes long, the first ends before it begins, so this pair shares no start and does not
        // overlap.
        start = start.plusMinutes(30);
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 25 : 15);
        
        NIBSSession sameStartStress2 = new NIBSSession(0, start.toDate(), end.toDate());
        sameStartStress2.realmSet$isDummySession(true);
        sameStartStress2.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(sameStartStress2);
        
        // All seven sessions are written in one createOrUpdate call.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        dao.createOrUpdate(sessions);
    }
    
    /**
     * Stores noon sessions for today and yesterday. Each carries a SESSION_TIME_ELAPSED entry
     * whose value is below the stored span: today 44 against 45 for SLIM and 28 against 30
     * otherwise, yesterday 45 against 46 and 30 against 31.
     */
    public static void generateSingleSessionWithInaccurateTimes(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        
        DateTime start = new DateTime();
        
        // withTime also zeroes seconds and milliseconds, unlike the withHourOfDay calls elsewhere,
        // so the start is exactly 12:00:00.000.
        start = start.withTime(12, 0, 0, 0);
        
        DateTime end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 45 : 30);
        
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        // The entry is placed in the session's own log list and is also passed to addBleLog before
        // the session is stored.
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        // The elapsed value and its timestamp use the same minute count, so the entry sits at
        // start plus its value, inside the session span.
        log.setValue(deviceType == NIBSDeviceType.SLIM ? 44 : 28);
        log.setWhen(start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 44 : 28));
        logs.add(log);
        session.setBleLogs(logs);
        
        // Here addBleLog runs before createOrUpdate, the reverse of the order in
        // generateSessionEightStreakSevenDays.
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
        
        // minusDays and then withTime again give yesterday at exactly 12:00:00.000.
        start = start.minusDays(1);
        start = start.withTime(12, 0, 0, 0);
        
        // One minute longer than today's span: 46 for SLIM and 31 otherwise.
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 46 : 31);
        session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        // A new list and a new entry are built instead of reusing today's, so the two sessions
        // share no log objects.
        logs = new RealmList<>();
        log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        log.setValue(deviceType == NIBSDeviceType.SLIM ? 45 : 30);
        log.setWhen(start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 45 : 30));
        logs.add(log);
        session.setBleLogs(logs);
        
        // The same attach-then-store order as for today's session.
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
    }
    
    /**
     * Stores two sessions today at 16:00 and 16:30, each with a SESSION_TIME_ELAPSED entry, then
     * calls generateMultiSessionsWithInaccurateTimesAndTrophy to store a similar pair for
     * yesterday.
     */
    public static void generateMultiSessionsWithInaccurateTimes(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        
        DateTime start = new DateTime();
        
        // Today at exactly 16:00:00.000.
        start = start.withTime(16, 0, 0, 0);
        
        DateTime end = start.plusMinutes(15);
        
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        // The elapsed value of 15 matches this session's 15-minute span.
        log.setWhen(start.plusMinutes(15));
        log.setValue(15);
        logs.add(log);
        session.setBleLogs(logs);
        
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
        
        // withTime keeps today's date and moves to 16:30, leaving a 15-minute gap after the first
        // session.
        start = start.withTime(16, 30, 0, 0);
        
        // The span is 30 (SLIM) or 14 minutes, and the entry below says 29 or 13, so today's
        // elapsed values add up to 15 + 29 = 44 or 15 + 13 = 28.
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 30 : 14);
        
        session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        logs = new RealmList<>();
        log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        log.setWhen(start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 29 : 13));
        log.setValue(deviceType == NIBSDeviceType.SLIM ? 29 : 13);
        logs.add(log);
        session.setBleLogs(logs);
        
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
        
        // Runs after today's sessions are stored. It builds its own DAO and works on yesterday's
        // date.
        generateMultiSessionsWithInaccurateTimesAndTrophy(deviceType);
    }
    
    /**
     * Stores yesterday's pair: 16:00–16:15 with elapsed 15, then 16:30 for 31 (SLIM) or 16 minutes
     * with elapsed 30 or 15. The elapsed sums are 45 or 30, one minute above today's 44 for SLIM
     * and two above today's 28 for other types.
     */
    public static void generateMultiSessionsWithInaccurateTimesAndTrophy(NIBSDeviceType deviceType) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        
        // One day back from now. withTime below then fixes the clock to 16:00:00.000 on that date.
        DateTime start = new DateTime().minusDays(1);
        
        start = start.withTime(16, 0, 0, 0);
        
        DateTime end = start.plusMinutes(15);
        
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        log.setWhen(start.plusMinutes(15));
        // The first session's span and elapsed value are both 15.
        log.setValue(15);
        logs.add(log);
        session.setBleLogs(logs);
        
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
        
        // Same date, 16:30, so there is again a 15-minute gap.
        start = start.withTime(16, 30, 0, 0);
        
        // The span exceeds the elapsed value below by one minute: 31 against 30, or 16 against 15.
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 31 : 16);
        
        session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        logs = new RealmList<>();
        log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        log.setWhen(start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 30 : 15));
        log.setValue(deviceType == NIBSDeviceType.SLIM ? 30 : 15);
        logs.add(log);
        session.setBleLogs(logs);
        
        dao.addBleLog(session, log);
        dao.createOrUpdate(session);
    }
    
    /**
     * Stores one session today from 16:00:00.000, lasting 59 minutes for SLIM and 29 for any other
     * type.
     */
    public static void generateSessionFull59MinOr28Min(NIBSDeviceType deviceType) {
        DateTime start = new DateTime().withTime(16, 0, 0, 0);
        
        DateTime end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 59 : 29);
        
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Stored on its own with no BLE log entries.
        dao.createOrUpdate(session);
    }
    
    /**
     * Stores the same per-type totals as generateSessionFull59MinOr28Min, 59 or 29 minutes, but as
     * two parts an hour later with a gap between them.
     */
    public static void generateSessionSplit59MinOr28Min(NIBSDeviceType deviceType) {
        List<NIBSSession> sessions = new ArrayList<>();
        
        // Both parts fall on today's date, starting from 17:00:00.000.
        DateTime start = new DateTime().withTime(17, 0, 0, 0);
        
        // The first part is 19 minutes long for every type.
        DateTime end = start.plusMinutes(19);
        
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(session);
        
        // The first part runs 17:00–17:19. The second starts at 17:28, nine minutes after the
        // first ends, and lasts 40 or 10 minutes, so 59 or 29 minutes in all.
        start = start.plusMinutes(28);
        end = start.plusMinutes(deviceType == NIBSDeviceType.SLIM ? 40 : 10);
        
        session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        session.setDeviceInfo(generateDeviceInfo(deviceType));
        sessions.add(session);
        
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Both parts are written in one createOrUpdate call.
        dao.createOrUpdate(sessions);
    }
    
    /**
     * Stores one 45-minute dummy session starting one second after midnight today. It sets no
     * device info, unlike the other generators.
     */
    public static void generateSmokeTestSession() {
        // withTime(0, 0, 1, 0) gives 00:00:01.000 of the current date, so the session ends at
        // 00:45:01.
        DateTime start = new DateTime().withTime(0, 0, 1, 0);
        DateTime end = start.plusMinutes(45);
        NIBSSession session = new NIBSSession(0, start.toDate(), end.toDate());
        session.realmSet$isDummySession(true);
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        dao.createOrUpdate(session);
    }
    
    /**
     * Stores one SLEEP, one SLIM and one STRESS session back to back from 00:00:01 today. Each
     * lasts its type's target length or slightly less, as option selects.
     */
    public static void generateFullTrophySessions(SessionGenerationTrophySelectionDialog.SessionGenerationTrophySelectionOption option) {
        DateTime start = new DateTime().withTime(0, 0, 1, 0);
        
        // All offsets come from these three target lengths, so the layout follows whatever
        // targetSessionLength() returns for each type.
        int sleepLength = NIBSDeviceType.SLEEP.targetSessionLength();
        int slimLength = NIBSDeviceType.SLIM.targetSessionLength();
        int stressLength = NIBSDeviceType.STRESS.targetSessionLength();
        
        // Offsets in minutes from start. These initial values remain only for an option that has
        // no case below, and in that case every end offset stays 0.
        int sleepStartMins = 0;
        int sleepEndMins = 0;
        int slimStartMins = sleepLength;
        int slimEndMins = 0;
        int stressStartMins = sleepLength + slimLength;
        int stressEndMins = 0;
        
        switch (option) {
            // With target lengths Ls, Lm and Lt for SLEEP, SLIM and STRESS, sleep runs 0 to Ls,
            // slim Ls to Ls + Lm and stress Ls + Lm to Ls + Lm + Lt, each exactly its target.
            case AllTrophies:
                sleepStartMins = 0;
                sleepEndMins = sleepLength;
                slimStartMins = sleepLength;
                slimEndMins = sleepLength + slimLength;
                stressStartMins = sleepLength + slimLength;
                stressEndMins = stressStartMins + stressLength;
                break;
            // Only SLEEP reaches its full target. SLIM ends one minute early and STRESS two
            // minutes early, and the starts do not move.
            case SleepTrophyNoSlimNoStress:
                sleepStartMins = 0;
                sleepEndMins = sleepLength;
                slimStartMins = sleepLength;
                slimEndMins = slimStartMins + slimLength - 1;
                stressStartMins = sleepLength + slimLength;
                stressEndMins = stressStartMins + stressLength - 2;
                break;
            // SLIM keeps its full target while SLEEP and STRESS are each two minutes short. Slim
            // still starts at Ls, so a two-minute gap opens after the sleep session.
            case SlimTrophyNoSleepNoStress:
                sleepStartMins = 0;
                sleepEndMins = sleepLength - 2;
                slimStartMins = sleepLength;
                slimEndMins = slimStartMins + slimLength;
                stressStartMins = sleepLength + slimLength;
                stressEndMins = stressStartMins + stressLength - 2;
                break;
            // STRESS keeps its full target, SLEEP is two minutes short and SLIM one minute short.
            case StressTrophyNoSlimNoSleep:
                sleepStartMins = 0;
                sleepEndMins = sleepLength - 2;
                slimStartMins = sleepLength;
                slimEndMins = slimStartMins + slimLength - 1;
                stressStartMins = sleepLength + slimLength;
                stressEndMins = stressStartMins + stressLength;
                break;
            // All three are shortened. stressStartMins is computed from slimStartMins +
            // slimLength, which equals sleepLength + slimLength because slimStartMins was just set
            // to sleepLength.
            case NoTrophy:
                sleepStartMins = 0;
                sleepEndMins = sleepLength - 2;
                slimStartMins = sleepLength;
                slimEndMins = slimStartMins + slimLength - 1;
                stressStartMins = slimStartMins + slimLength;
                stressEndMins = stressStartMins + stressLength - 2;
                break;
        }
        
        // All six times are offsets from the same 00:00:01 base, so a shortened session leaves a
        // gap instead of shifting the later ones.
        DateTime sleepStart = start.plusMinutes(sleepStartMins);
        DateTime sleepEnd = start.plusMinutes(sleepEndMins);
        DateTime slimStart = start.plusMinutes(slimStartMins);
        DateTime slimEnd = start.plusMinutes(slimEndMins);
        DateTime stressStart = start.plusMinutes(stressStartMins);
        DateTime stressEnd = start.plusMinutes(stressEndMins);
        
        NIBSSession sleepSession = new NIBSSession(0, sleepStart.toDate(), sleepEnd.toDate());
        sleepSession.realmSet$isDummySession(true);
        // Each session carries the device info of its own type rather than a passed-in type.
        sleepSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        
        NIBSSession slimSession = new NIBSSession(0, slimStart.toDate(), slimEnd.toDate());
        slimSession.realmSet$isDummySession(true);
        slimSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        
        NIBSSession stressSession = new NIBSSession(0, stressStart.toDate(), stressEnd.toDate());
        stressSession.realmSet$isDummySession(true);
        stressSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // Written SLIM, then SLEEP, then STRESS, although the SLEEP session starts first in time.
        dao.createOrUpdate(slimSession);
        dao.createOrUpdate(sleepSession);
        dao.createOrUpdate(stressSession);
    }
    
    /**
     * Stores each device type as two parts with a five-minute gap between them, laid out SLIM,
     * SLEEP, STRESS from 00:00:01 today with five minutes between types. The option decides which
     * types reach their full split total.
     */
    public static void generateSplitTrophySessions(SessionGenerationTrophySelectionDialog.SessionGenerationTrophySelectionOption option) {
        DateTime start = new DateTime().withTime(0, 0, 1, 0);
        // Every time starts as null and is set only by a matching case. option must be one of the
        // five values handled below, because a null here makes the toDate calls further down throw
        // a NullPointerException.
        DateTime sleepStart = null, sleepEnd = null, sleepStart2 = null, sleepEnd2 = null, slimStart = null, slimEnd = null, slimStart2 = null, slimEnd2 = null, stressStart = null, stressEnd = null, stressStart2 = null, stressEnd2 = null;
        
        switch (option) {
            // For AllTrophies: SLIM 00:00:01–00:20:01 and 00:25:01–00:50:01 (45 minutes), SLEEP
            // 00:55:01–01:15:01 and 01:20:01–01:30:01 (30), STRESS 01:35:01–01:55:01 and
            // 02:00:01–02:10:01 (30).
            case AllTrophies:
                slimStart = start;
                slimEnd = slimStart.plusMinutes(20);
                slimStart2 = slimEnd.plusMinutes(5);
                slimEnd2 = slimStart2.plusMinutes(25);
                sleepStart = slimEnd2.plusMinutes(5);
                sleepEnd = sleepStart.plusMinutes(20);
                sleepStart2 = sleepEnd.plusMinutes(5);
                sleepEnd2 = sleepStart2.plusMinutes(10);
                stressStart = sleepEnd2.plusMinutes(5);
                stressEnd = stressStart.plusMinutes(20);
                stressStart2 = stressEnd.plusMinutes(5);
                stressEnd2 = stressStart2.plusMinutes(10);
                break;
            // NoTrophy shortens one part of each type: SLIM 20 + 24 = 44, SLEEP 18 + 10 = 28,
            // STRESS 18 + 10 = 28. Each start is chained from the previous end, so later parts
            // start earlier.
            case NoTrophy:
                slimStart = start;
                slimEnd = slimStart.plusMinutes(20);
                slimStart2 = slimEnd.plusMinutes(5);
                slimEnd2 = slimStart2.plusMinutes(24);
                sleepStart = slimEnd2.plusMinutes(5);
                sleepEnd = sleepStart.plusMinutes(18);
                sleepStart2 = sleepEnd.plusMinutes(5);
                sleepEnd2 = sleepStart2.plusMinutes(10);
                stressStart = sleepEnd2.plusMinutes(5);
                stressEnd = stressStart.plusMinutes(18);
                stressStart2 = stressEnd.plusMinutes(5);
                stressEnd2 = stressStart2.plusMinutes(10);
                break;
            // SLEEP keeps 20 + 10 = 30 minutes, while SLIM gets 44 and STRESS 28 as in NoTrophy.
            case SleepTrophyNoSlimNoStress:
                slimStart = start;
                slimEnd = slimStart.plusMinutes(20);
                slimStart2 = slimEnd.plusMinutes(5);
                slimEnd2 = slimStart2.plusMinutes(24);
                sleepStart = slimEnd2.plusMinutes(5);
                sleepEnd = sleepStart.plusMinutes(20);
                sleepStart2 = sleepEnd.plusMinutes(5);
                sleepEnd2 = sleepStart2.plusMinutes(10);
                stressStart = sleepEnd2.plusMinutes(5);
                stressEnd = stressStart.plusMinutes(18);
                stressStart2 = stressEnd.plusMinutes(5);
                stressEnd2 = stressStart2.plusMinutes(10);
                break;
            // SLIM keeps 20 + 25 = 45 minutes, while SLEEP and STRESS get 28 each.
            case SlimTrophyNoSleepNoStress:
                slimStart = start;
                slimEnd = slimStart.plusMinutes(20);
                slimStart2 = slimEnd.plusMinutes(5);
                slimEnd2 = slimStart2.plusMinutes(25);
                sleepStart = slimEnd2.plusMinutes(5);
                sleepEnd = sleepStart.plusMinutes(18);
                sleepStart2 = sleepEnd.plusMinutes(5);
                sleepEnd2 = sleepStart2.plusMinutes(10);
                stressStart = sleepEnd2.plusMinutes(5);
                stressEnd = stressStart.plusMinutes(18);
                stressStart2 = stressEnd.plusMinutes(5);
                stressEnd2 = stressStart2.plusMinutes(10);
                break;
            // STRESS keeps 20 + 10 = 30 minutes, while SLIM gets 44 and SLEEP 28.
            case StressTrophyNoSlimNoSleep:
                slimStart = start;
                slimEnd = slimStart.plusMinutes(20);
                slimStart2 = slimEnd.plusMinutes(5);
                slimEnd2 = slimStart2.plusMinutes(24);
                sleepStart = slimEnd2.plusMinutes(5);
                sleepEnd = sleepStart.plusMinutes(18);
                sleepStart2 = sleepEnd.plusMinutes(5);
                sleepEnd2 = sleepStart2.plusMinutes(10);
                stressStart = sleepEnd2.plusMinutes(5);
                stressEnd = stressStart.plusMinutes(20);
                stressStart2 = stressEnd.plusMinutes(5);
                stressEnd2 = stressStart2.plusMinutes(10);
                break;
        }
        
        // Each part becomes its own session, and both parts of a type carry that type's device
        // info.
        NIBSSession sleepSession = new NIBSSession(0, sleepStart.toDate(), sleepEnd.toDate());
        sleepSession.realmSet$isDummySession(true);
        sleepSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        
        NIBSSession sleepSession2 = new NIBSSession(0, sleepStart2.toDate(), sleepEnd2.toDate());
        sleepSession2.realmSet$isDummySession(true);
        sleepSession2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        
        NIBSSession slimSession = new NIBSSession(0, slimStart.toDate(), slimEnd.toDate());
        slimSession.realmSet$isDummySession(true);
        slimSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        
        NIBSSession slimSession2 = new NIBSSession(0, slimStart2.toDate(), slimEnd2.toDate());
        slimSession2.realmSet$isDummySession(true);
        slimSession2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        
        NIBSSession stressSession = new NIBSSession(0, stressStart.toDate(), stressEnd.toDate());
        stressSession.realmSet$isDummySession(true);
        stressSession.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        
        NIBSSession stressSession2 = new NIBSSession(0, stressStart2.toDate(), stressEnd2.toDate());
        stressSession2.realmSet$isDummySession(true);
        stressSession2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        // One DAO writes all six parts, grouped by type with SLIM first, which here matches their
        // order in time.
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        dao.createOrUpdate(slimSession);
        dao.createOrUpdate(slimSession2);
        dao.createOrUpdate(sleepSession);
        dao.createOrUpdate(sleepSession2);
        dao.createOrUpdate(stressSession);
        dao.createOrUpdate(stressSession2);
    }
    
    /**
     * Stores eighteen sessions over the twelve days before today, each starting at 00:00:01 on its
     * day. Days one to six get one session each and days seven to twelve get a split pair each,
     * with lengths at or just below a type's target.
     */
    public static void generateMixedSessionTestData() {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        
        // Every session below is offset from this 00:00:01 base, so each day's session begins at
        // the same clock time.
        DateTime start = new DateTime().withTime(0, 0, 1, 0);
        
        // Whole & Sequential: one session on each of the past six days
        NIBSSession sessionSlimW = new NIBSSession(0, start.minusDays(1).toDate(), start.minusDays(1).plusMinutes(NIBSDeviceType.SLIM.targetSessionLength() - 1).toDate());
        // The SLIM session one day ago is one minute short of its target, and the SLEEP and STRESS
        // sessions two and three days ago are two minutes short. Days four to six use full
        // targets.
        sessionSlimW.realmSet$isDummySession(true);
        sessionSlimW.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        NIBSSession sessionSleepW = new NIBSSession(0, start.minusDays(2).toDate(), start.minusDays(2).plusMinutes(NIBSDeviceType.SLEEP.targetSessionLength() - 2).toDate());
        sessionSleepW.realmSet$isDummySession(true);
        sessionSleepW.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        NIBSSession sessionStressW = new NIBSSession(0, start.minusDays(3).toDate(), start.minusDays(3).plusMinutes(NIBSDeviceType.STRESS.targetSessionLength() - 2).toDate());
        sessionStressW.realmSet$isDummySession(true);
        sessionStressW.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        NIBSSession sessionSleepS = new NIBSSession(0, start.minusDays(4).toDate(), start.minusDays(4).plusMinutes(NIBSDeviceType.SLEEP.targetSessionLength()).toDate());
        sessionSleepS.realmSet$isDummySession(true);
        sessionSleepS.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        NIBSSession sessionSlimS = new NIBSSession(0, start.minusDays(5).toDate(), start.minusDays(5).plusMinutes(NIBSDeviceType.SLIM.targetSessionLength()).toDate());
        sessionSlimS.realmSet$isDummySession(true);
        sessionSlimS.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        NIBSSession sessionStressS = new NIBSSession(0, start.minusDays(6).toDate(), start.minusDays(6).plusMinutes(NIBSDeviceType.STRESS.targetSessionLength()).toDate());
        sessionStressS.realmSet$isDummySession(true);
        sessionStressS.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        
        // The six single sessions are written before any split pair.
        dao.createOrUpdate(sessionSlimW);
        dao.createOrUpdate(sessionSleepW);
        dao.createOrUpdate(sessionStressW);
        dao.createOrUpdate(sessionSleepS);
        dao.createOrUpdate(sessionSlimS);
        dao.createOrUpdate(sessionStressS);
        
        // Whole & Non-sequential: split sessions further back
        DateTime sessionStart = start.minusDays(7);
        // Each pair below has a 20-minute first part, a five-minute gap and a second part whose
        // length sets the day's total.
        DateTime sessionEnd = sessionStart.plusMinutes(20);
        DateTime sessionStart2 = sessionEnd.plusMinutes(5);
        DateTime sessionEnd2 = sessionStart2.plusMinutes(8);
        NIBSSession sessionSleepWN = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionSleepWN.realmSet$isDummySession(true);
        sessionSleepWN.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        // Seven days ago, SLEEP totals 20 + 8 = 28 minutes.
        NIBSSession sessionSleepWN2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionSleepWN2.realmSet$isDummySession(true);
        sessionSleepWN2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        
        // The DateTime variables are reassigned for each pair. Sessions already built keep the
        // Date objects made by toDate, so earlier pairs do not change. Ten days ago, SLEEP totals
        // 20 + 10 = 30.
        sessionStart = start.minusDays(10);
        sessionEnd = sessionStart.plusMinutes(20);
        sessionStart2 = sessionEnd.plusMinutes(5);
        sessionEnd2 = sessionStart2.plusMinutes(10);
        NIBSSession sessionSleepD = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionSleepD.realmSet$isDummySession(true);
        sessionSleepD.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        NIBSSession sessionSleepD2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionSleepD2.realmSet$isDummySession(true);
        sessionSleepD2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
        
        // Eight days ago, SLIM totals 20 + 24 = 44 minutes.
        sessionStart = start.minusDays(8);
        sessionEnd = sessionStart.plusMinutes(20);
        sessionStart2 = sessionEnd.plusMinutes(5);
        sessionEnd2 = sessionStart2.plusMinutes(24);
        NIBSSession sessionSlim = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionSlim.realmSet$isDummySession(true);
        sessionSlim.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        NIBSSession sessionSlim2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionSlim2.realmSet$isDummySession(true);
        sessionSlim2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        
        // Eleven days ago, SLIM totals 20 + 25 = 45 minutes.
        sessionStart = start.minusDays(11);
        sessionEnd = sessionStart.plusMinutes(20);
        sessionStart2 = sessionEnd.plusMinutes(5);
        sessionEnd2 = sessionStart2.plusMinutes(25);
        NIBSSession sessionSlimD = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionSlimD.realmSet$isDummySession(true);
        sessionSlimD.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        NIBSSession sessionSlimD2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionSlimD2.realmSet$isDummySession(true);
        sessionSlimD2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
        
        // Nine days ago, STRESS totals 20 + 8 = 28 minutes.
        sessionStart = start.minusDays(9);
        sessionEnd = sessionStart.plusMinutes(20);
        sessionStart2 = sessionEnd.plusMinutes(5);
        sessionEnd2 = sessionStart2.plusMinutes(8);
        NIBSSession sessionStress = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionStress.realmSet$isDummySession(true);
        sessionStress.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        NIBSSession sessionStress2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionStress2.realmSet$isDummySession(true);
        sessionStress2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        
        // Twelve days ago, STRESS totals 20 + 10 = 30 minutes.
        sessionStart = start.minusDays(12);
        sessionEnd = sessionStart.plusMinutes(20);
        sessionStart2 = sessionEnd.plusMinutes(5);
        sessionEnd2 = sessionStart2.plusMinutes(10);
        NIBSSession sessionStressD = new NIBSSession(0, sessionStart.toDate(), sessionEnd.toDate());
        sessionStressD.realmSet$isDummySession(true);
        sessionStressD.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        NIBSSession sessionStressD2 = new NIBSSession(0, sessionStart2.toDate(), sessionEnd2.toDate());
        sessionStressD2.realmSet$isDummySession(true);
        sessionStressD2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
        
        // The pairs are written grouped by type rather than by day.
        dao.createOrUpdate(sessionSleepWN);
        dao.createOrUpdate(sessionSleepWN2);
        dao.createOrUpdate(sessionSleepD);
        dao.createOrUpdate(sessionSleepD2);
        dao.createOrUpdate(sessionSlim);
        dao.createOrUpdate(sessionSlim2);
        dao.createOrUpdate(sessionSlimD);
        dao.createOrUpdate(sessionSlimD2);
        dao.createOrUpdate(sessionStress);
        dao.createOrUpdate(sessionStress2);
        dao.createOrUpdate(sessionStressD);
        dao.createOrUpdate(sessionStressD2);
    }
    
    /**
     * Stores one active session that starts now with no end time and a single SESSION_TIME_ELAPSED
     * entry. It takes the device type from option, posts a sticky ActiveSessionEvent for that
     * type, and sets the same preference flag in every case.
     */
    public static void generateActiveSession(SessionGenerationActiveSelectionDialog.SessionGenerationActiveSelectionOption option) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        DateTime start = new DateTime();
        
        // The end time is null and setActive(true) below marks the session as running.
        NIBSSession session = new NIBSSession(0, start.toDate(), null);
        session.realmSet$isDummySession(true);
        session.setActive(true);
        // The switch fills in the entry, and it is attached to the session only after the switch.
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        
        switch (option) {
            // SLIM cases use 45 or 44 minutes and SLEEP and STRESS cases 30 or 28. The timestamp
            // is start plus the same number, so it lies in the future when stored.
            case SlimTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                log.setWhen(start.plusMinutes(45));
                log.setValue(45);
                // postSticky keeps the most recent event of this class in EventBus, so subscribers
                // that register later still receive it.
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.SLIM));
                // Every case sets this same key to true.
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
            case SlimNoTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                log.setWhen(start.plusMinutes(44));
                log.setValue(44);
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.SLIM));
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
            case SleepTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                log.setWhen(start.plusMinutes(30));
                log.setValue(30);
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.SLEEP));
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
            case SleepNoTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                log.setWhen(start.plusMinutes(28));
                log.setValue(28);
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.SLEEP));
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
            case StressTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
                log.setWhen(start.plusMinutes(30));
                log.setValue(30);
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.STRESS));
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
            case StressNoTrophy:
                session.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.STRESS));
                log.setWhen(start.plusMinutes(28));
                log.setValue(28);
                EventBus.getDefault().postSticky(new ActiveSessionEvent(NIBSDeviceType.STRESS));
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true);
                break;
        }
        
        // With an option that matches no case, the session is stored with no device info, the
        // entry has no value or time set, and no event is posted.
        logs.add(log);
        session.setBleLogs(logs);
        
        dao.createOrUpdate(session);
    }
    
    /**
     * Stores one closed session at the start of today and one active session with an elapsed
     * entry. For each option the closed and active minutes add up to 44 for SLIM and 28 for SLEEP,
     * split across the two sessions as the option selects.
     */
    public static void generateMixedActiveSessionsNoTrophies(SessionGenerationMultiActiveNoTrophiesSelectionDialog.SessionGenerationMultiActiveNoTrophiesSelectionOption option) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        // The two start values come from separate clock reads, so the two active sessions can
        // differ by a few milliseconds.
        DateTime start = new DateTime();
        DateTime start2 = new DateTime();
        // This holds 00:00:00.000 of the current date, because withTime keeps today's date.
        DateTime yesterday = new DateTime().withTime(0, 0, 0, 0);
        
        // Two active sessions; only one of them is stored for each option
        NIBSSession sessionActive = new NIBSSession(0, start.toDate(), null);
        // sessionActive serves the options whose active type is SLIM and sessionActive2 those
        // whose active type is SLEEP.
        NIBSSession sessionActive2 = new NIBSSession(0, start2.toDate(), null);
        sessionActive.realmSet$isDummySession(true);
        sessionActive2.realmSet$isDummySession(true);
        sessionActive.setActive(true);
        sessionActive2.setActive(true);
        
        // Stays null until a case builds it, so an option with no case stores nothing at all.
        NIBSSession sessionClosed = null;
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        
        switch (option) {
            case ActiveSlimClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(28).toDate());
                // Closed SLEEP session of 28 minutes from midnight, with a 44-minute elapsed SLIM
                // session active.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                // This case times the entry at the session start, while the other cases here use
                // DateTime.now() or start.plusMinutes(14).
                log.setWhen(start);
                log.setValue(44);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSlimClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(22).toDate());
                // Closed and active SLIM each have 22 minutes, 44 in all.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(22);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(44).toDate());
                // Closed SLIM of 44 minutes, with a 28-minute elapsed SLEEP session active.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(28);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
            case ActiveSleepClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(14).toDate());
                // Closed and active SLEEP each have 14 minutes, 28 in all.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(start.plusMinutes(14));
                log.setValue(14);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
        }
    }
    
    /**
     * Same structure as generateMixedActiveSessionsNoTrophies, but each session alone reaches 45
     * minutes for SLIM or 30 for SLEEP, and the closed SLIM session in the SLIM-only case runs 60.
     */
    public static void generateMixedActiveSessionsAllTrophies(SessionGenerationMultiActiveAllTrophiesSelectionDialog.SessionGenerationMultiActiveAllTrophiesSelectionOption option) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        DateTime start = new DateTime();
        DateTime start2 = new DateTime();
        // As in the other mixed generators, this is midnight at the start of the current date.
        DateTime yesterday = new DateTime().withTime(0, 0, 0, 0);
        
        // Two active sessions; only one of them is stored for each option
        NIBSSession sessionActive = new NIBSSession(0, start.toDate(), null);
        NIBSSession sessionActive2 = new NIBSSession(0, start2.toDate(), null);
        sessionActive.realmSet$isDummySession(true);
        sessionActive2.realmSet$isDummySession(true);
        sessionActive.setActive(true);
        sessionActive2.setActive(true);
        
        NIBSSession sessionClosed = null;
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        
        switch (option) {
            case ActiveSlimClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(30).toDate());
                // Closed SLEEP of 30 minutes, with an active SLIM entry at 45.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                // The entry is timed at the session start, unlike the other three cases, which use
                // DateTime.now().
                log.setWhen(start);
                log.setValue(45);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(45).toDate());
                // Closed SLIM of 45 minutes, with an active SLEEP entry at 30.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(30);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
            case ActiveSlimClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(60).toDate());
                // Closed SLIM of 60 minutes, with an active SLIM entry at 45, so 105 in all.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(45);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(30).toDate());
                // Closed and active SLEEP each have 30 minutes.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(DateTime.now());
                log.setValue(30);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
        }
    }
    
    /**
     * Here the active session reaches 45 (SLIM) or 30 (SLEEP) while the closed one stays short.
     * When both sessions share a type, only their sum reaches it: 43 + 2 = 45 or 28 + 2 = 30.
     */
    public static void generateMixedActiveSessionsActiveTrophies(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog.SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption option) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        DateTime start = new DateTime();
        DateTime start2 = new DateTime();
        // Midnight of the current date, the start of every closed session below.
        DateTime yesterday = new DateTime().withTime(0, 0, 0, 0);
        
        // Two active sessions; only one of them is stored for each option
        NIBSSession sessionActive = new NIBSSession(0, start.toDate(), null);
        NIBSSession sessionActive2 = new NIBSSession(0, start2.toDate(), null);
        sessionActive.realmSet$isDummySession(true);
        sessionActive2.realmSet$isDummySession(true);
        sessionActive.setActive(true);
        sessionActive2.setActive(true);
        
        NIBSSession sessionClosed = null;
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        
        switch (option) {
            case ActiveSlimClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(28).toDate());
                // Closed SLEEP of 28 minutes, with an active SLIM entry at 45.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(start);
                log.setValue(45);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(44).toDate());
                // Closed SLIM of 44 minutes, with an active SLEEP entry at 30.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(30);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
            case ActiveSlimClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(43).toDate());
                // Closed SLIM of 43 minutes plus an active SLIM entry of 2 gives 45.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(2);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(28).toDate());
                // Closed SLEEP of 28 minutes plus an active SLEEP entry of 2 gives 30.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(DateTime.now());
                log.setValue(2);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
        }
    }
    
    /**
     * The reverse split of the active-trophies generator: the closed session reaches 45 (SLIM) or
     * 30 (SLEEP) and the active entry stays short, at 44 in the first case and at 2 in the other
     * three.
     */
    public static void generateMixedActiveSessionsClosedTrophies(SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog.SessionGenerationMultiActiveClosedTrophiesSelectionOption option) {
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        DateTime start = new DateTime();
        DateTime start2 = new DateTime();
        DateTime yesterday = new DateTime().withTime(0, 0, 0, 0);
        
        // Two active sessions; only one of them is stored for each option
        NIBSSession sessionActive = new NIBSSession(0, start.toDate(), null);
        NIBSSession sessionActive2 = new NIBSSession(0, start2.toDate(), null);
        sessionActive.realmSet$isDummySession(true);
        sessionActive2.realmSet$isDummySession(true);
        sessionActive.setActive(true);
        sessionActive2.setActive(true);
        
        NIBSSession sessionClosed = null;
        RealmList<NIBSBleLogEntry> logs = new RealmList<>();
        NIBSBleLogEntry log = new NIBSBleLogEntry();
        log.setUuid("8006");
        log.setAttribute("SESSION_TIME_ELAPSED");
        
        switch (option) {
            case ActiveSlimClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(30).toDate());
                // Closed SLEEP of 30 minutes, with an active SLIM entry at 44, timed at the
                // session start.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(start);
                log.setValue(44);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(45).toDate());
                // Closed SLIM of 45 minutes, with an active SLEEP entry of 2.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(2);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
            case ActiveSlimClosedSlim:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(45).toDate());
                // Closed SLIM of 45 minutes plus an active SLIM entry of 2 gives 47.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLIM));
                
                log.setWhen(DateTime.now());
                log.setValue(2);
                
                logs.add(log);
                sessionActive.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive);
                break;
            case ActiveSleepClosedSleep:
                // Set closed session time
                sessionClosed = new NIBSSession(0, yesterday.toDate(), yesterday.plusMinutes(30).toDate());
                // Closed SLEEP of 30 minutes plus an active SLEEP entry of 2 gives 32.
                sessionClosed.realmSet$isDummySession(true);
                
                sessionActive2.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                sessionClosed.setDeviceInfo(generateDeviceInfo(NIBSDeviceType.SLEEP));
                
                log.setWhen(DateTime.now());
                log.setValue(2);
                
                logs.add(log);
                sessionActive2.setBleLogs(logs);
                
                dao.createOrUpdate(sessionClosed);
                dao.createOrUpdate(sessionActive2);
                break;
        }
    }
    
    /**
     * Builds device info from the type's advertising identifier alone. The other four constructor
     * arguments are empty strings, so every session of one type gets equal device info.
     */
    private static NIBSDeviceInfo generateDeviceInfo(NIBSDeviceType type) {
        return new NIBSDeviceInfo(type.advertisingIdentifier(), "", "", "", "");
    }
    
    /**
     * Picks SLIM, SLEEP or STRESS from one Math.random() draw.
     */
    private static NIBSDeviceInfo randomDeviceInfo() {
        double deviceRandom = Math.random();
        
        // The two cut points split [0, 1) into three bands of nearly equal width, so a draw of 0.5
        // falls in the middle band and gives SLEEP.
        if (deviceRandom < 0.3333333432674408) {
            return generateDeviceInfo(NIBSDeviceType.SLIM);
        } else if (deviceRandom < 0.6666666865348816) {
            return generateDeviceInfo(NIBSDeviceType.SLEEP);
        } else {
            // Draws at or above the second cut point, the remaining band, give STRESS.
            return generateDeviceInfo(NIBSDeviceType.STRESS);
        }
    }
}
