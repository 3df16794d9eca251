/*
 * Downloads body measurements, sessions, sleep scores and stress scores from the server into local
 * DAOs, one page at a time, and reports progress and the final result through broadcasts sent only
 * to this app. Each kind starts in a synchronize method that checks a static in-progress flag,
 * resets its counters and reads its last-sync cutoff from preferences. For measurements, sleep and
 * stress scores, an unfiltered list call first compares the server count with the local count to
 * decide whether to wipe and reload everything. A load method then requests pages of records
 * created after the cutoff, and a persist method stores records not yet seen locally. The persist
 * method then either requests the next page or, on the last page, saves a new cutoff and
 * broadcasts success. Sessions also upload pending local sessions one by one before finishing, and
 * broadcastUpdate clears the matching in-progress flag on every success or failure.
 */
package com.ixravan.modius.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravan.modius.dao.NVBodyMeasurementDao;
import com.ixravan.modius.dao.NVSleepScoreDao;
import com.ixravan.modius.dao.NVStressScoreDao;
import com.ixravan.modius.models.NVBodyMeasurement;
import com.ixravan.modius.models.NVSleepScore;
import com.ixravan.modius.models.NVStressScore;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.services.MeasurementsApiService;
import com.ixravan.modius.network.services.SessionApiService;
import com.ixravan.modius.network.services.SleepApiService;
import com.ixravan.modius.network.services.StressApiService;
import com.ixravan.modius.utils.NVPreferenceManager;
import com.ixravan.modius.utils.NVUtil;
import com.ixravan.nibs.dao.NIBSSessionLogDao;
import com.ixravan.nibs.models.NIBSSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as an IntentService, and each request names its sync action in the intent's data string,
 * not in the intent's action.
 */
public class NVDataService extends IntentService {

    private static final String TAG = NVDataService.class.getSimpleName();

    /**
     * Keys of each paged list response: a non-null next means more pages follow, count is the
     * server's total for the given filter, and results holds this page's records; page is the
     * request parameter that selects the page number.
     */
    public static final String NEXT_FIELD = "next";
    public static final String COUNT_FIELD = "count";
    public static final String RESULTS_FIELD = "results";
    public static final String PAGE_FIELD = "page";

    /**
     * Query key that carries the last-sync timestamp, so the server returns only records created
     * after it.
     */
    public static final String CREATED_GREATER_THAN = "created__gt";
    private static final String CREATED_LESS_THAN = "created__lt";
    private static final String CREATED_LESS_THAN_EQUAL = "created__lte";

    /**
     * Request actions are matched against the intent data string in onHandleIntent, while the
     * PROGRESS, SUCCESS and FAILED actions are broadcast back out to this app's package.
     */
    public static final String ACTION_SYNC = "com.ixravan.data.sync.ACTION_SYNC";
    public static final String ACTION_BM_SYNC = "com.ixravan.data.sync.ACTION_BM_SYNC";
    public static final String ACTION_BM_SYNC_PROGRESS = "com.ixravan.data.sync.ACTION_BM_SYNC_PROGRESS";
    public static final String ACTION_BM_SYNC_SUCCESS = "com.ixravan.data.sync.ACTION_BM_SYNC_SUCCESS";
    public static final String ACTION_BM_SYNC_FAILED = "com.ixravan.data.sync.ACTION_BM_SYNC_FAILED";

    public static final String ACTION_SESSION_SYNC = "com.ixravan.data.sync.ACTION_SESSION_SYNC";
    public static final String ACTION_SESSION_SYNC_PROGRESS = "com.ixravan.data.sync.ACTION_SESSION_SYNC_PROGRESS";
    public static final String ACTION_SESSION_SYNC_SUCCESS = "com.ixravan.data.sync.ACTION_SESSION_SYNC_SUCCESS";
    public static final String ACTION_SESSION_SYNC_FAILED = "com.ixravan.data.sync.ACTION_SESSION_SYNC_FAILED";

    public static final String ACTION_SLEEP_SCORE_SYNC = "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC";
    public static final String ACTION_SLEEP_SCORE_SYNC_PROGRESS = "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_PROGRESS";
    public static final String ACTION_SLEEP_SCORE_SYNC_SUCCESS = "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_SUCCESS";
    public static final String ACTION_SLEEP_SCORE_SYNC_FAILED = "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_FAILED";

    public static final String ACTION_STRESS_SCORE_SYNC = "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC";
    public static final String ACTION_STRESS_SCORE_SYNC_PROGRESS = "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_PROGRESS";
    public static final String ACTION_STRESS_SCORE_SYNC_SUCCESS = "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_SUCCESS";
    public static final String ACTION_STRESS_SCORE_SYNC_FAILED = "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_FAILED";

    /**
     * Extra key on progress broadcasts; its value is the percentage as a double.
     */
    public static final String PROGRESS_PERCENTAGE = "percentage";

    /**
     *  Session sync variables
     */
    private static boolean mSessionSyncInProgress = false;
    /**
     * Total and running count are doubles so the progress division keeps its fraction, and the
     * page number becomes -1 once a response has no next page.
     */
    private double sessionTotal;
    private double sessionSyncCount;
    private int mNextSessionPage = 1;


    /**
     *  Measurement sync variables
     */
    private static boolean mBmSyncInProgress = false;
    /**
     * These play the same roles as the session fields, for body measurements; the in-progress flag
     * is static, so every instance of the service shares it.
     */
    private double measurementTotal;
    private double measurementSyncCount;
    private int mNextMeasurementPage = 1;

    /**
     *  Sleep score sync variables
     */
    private static boolean sleepScoreSyncInProgress = false;
    /**
     * These are the sleep score counterparts of the fields above.
     */
    private double sleepScoreTotal = 0;
    private double sleepScoreSyncCount;
    private int nextSleepScorePage = 1;

    /**
     *  Stress score sync variables
     */
    private static boolean stressScoreSyncInProgress = false;
    /**
     * These are the stress score counterparts of the fields above.
     */
    private double stressScoreTotal = 0;
    private double stressScoreSyncCount;
    private int nextStressScorePage = 1;

    /**
     * Cutoff timestamps in the API filter format, sent as created__gt; each defaults to the epoch
     * so that a first sync fetches every record.
     */
    private String mLastMeasurementSync;
    private String mLastSessionSync;
    private String lastSleepScoreSync;
    private String lastStressScoreSync;

    /**
     * Seeds each cutoff from preferences under the same keys that the final step of each sync
     * writes when it completes.
     */
    public NVDataService() {
        super("NVDataService");

        mLastMeasurementSync = NVPreferenceManager.getStringCompat("last_bm_sync",
                NVUtil.datetimeToApiFilterString(new DateTime(0L)));
        mLastSessionSync = NVPreferenceManager.getStringCompat("last_session_sync",
                NVUtil.datetimeToApiFilterString(new DateTime(0L)));
        lastSleepScoreSync = NVPreferenceManager.getStringCompat("last_sleep_score_sync",
                NVUtil.datetimeToApiFilterString(new DateTime(0L)));
        lastStressScoreSync = NVPreferenceManager.getStringCompat("last_stress_score_sync",
                NVUtil.datetimeToApiFilterString(new DateTime(0L)));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // An intent with no data string does nothing.
            String action = intent.getDataString();
            if (action == null)
                return;

            switch (action) {
                // A full sync resets the session, measurement and sleep counters and then starts
                // all four kinds; each kind is skipped if its own in-progress flag is still set.
                case ACTION_SYNC:
                    sessionTotal = 0;
                    sessionSyncCount = 0;
                    measurementTotal = 0;
                    measurementSyncCount = 0;
                    sleepScoreSyncCount = 0;
                    sleepScoreTotal = 0;
                    synchronizeBodyMeasurements();
                    synchronizeSessions();
                    synchronizeSleepScores();
                    synchronizeStressScores();
                    break;
                case ACTION_BM_SYNC:
                    synchronizeBodyMeasurements();
                    break;
                case ACTION_SESSION_SYNC:
                    synchronizeSessions();
                    break;
                case ACTION_SLEEP_SCORE_SYNC:
                    synchronizeSleepScores();
                    break;
                case ACTION_STRESS_SCORE_SYNC:
                    synchronizeStressScores();
                default:
                    break;
            }
        }
    }

    /*
     *  =================
     *  SYNC SLEEP SCORES
     *  =================
     */

    private void synchronizeSleepScores() {
        // The static flag stays true until broadcastUpdate receives a sleep SUCCESS or FAILED
        // action, so a request that arrives while a sync is running is ignored.
        if (!sleepScoreSyncInProgress) {
            sleepScoreTotal = 0;
            sleepScoreSyncCount = 0;
            nextSleepScorePage = 1;
            // Rereads the cutoff so that a value saved by an earlier sync, even one run by another
            // instance, is used.
            lastSleepScoreSync = NVPreferenceManager.getStringCompat(
                    "last_sleep_score_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime(0L)));

            sleepScoreSyncInProgress = true;

            // This first request has no page or date filter, so its count is the server's total of
            // all sleep scores; it is used only for the comparison below.
            final Map<String, String> queryParams = new HashMap<>();
            SleepApiService sleepApiService = new SleepApiService(this, "");
            sleepApiService.listSleepScores(queryParams, new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseBody) {
                    //check the current number of local sleep scores against the number
                    // returned from the server
                    NVSleepScoreDao localSleepScoreDao = new NVSleepScoreDao();

                    long localSleepScoreCount = localSleepScoreDao.countAll();

                    try {
                        long serverSleepScoreCount = responseBody.getInt(COUNT_FIELD);

                        // Example: 120 local against 100 on the server, or none stored locally,
                        // deletes everything except dummy rows and resets the cutoff to the epoch,
                        // so every page is fetched again. 50 local against 100 on the server keeps
                        // the local rows and fetches only records created after the last sync.
                        if ((localSleepScoreCount > serverSleepScoreCount) ||
                                (localSleepScoreCount == 0)) {
                            localSleepScoreDao.deleteAllExceptDummySleepScores();
                            lastSleepScoreSync = NVUtil.datetimeToApiFilterString(new DateTime(0L));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        broadcastUpdate(ACTION_SLEEP_SCORE_SYNC_FAILED);
                    }

                    // Paging starts at page 1 with whichever cutoff was chosen above.
                    loadNextSleepScores();
                }

                @Override
                public void onError(ApiErrorResponse errorResponse) {
                    broadcastUpdate(ACTION_SLEEP_SCORE_SYNC_FAILED);
                }
            });
        }
    }

    /**
     * Follows the same steps as the sleep score flow for stress scores, with its own flag,
     * counters, cutoff and preference key.
     */
    private void synchronizeStressScores() {
        if (!stressScoreSyncInProgress) {
            stressScoreTotal = 0;
            stressScoreSyncCount = 0;
            nextStressScorePage = 1;
            lastStressScoreSync = NVPreferenceManager.getStringCompat(
                    "last_stress_score_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime(0L)));

            stressScoreSyncInProgress = true;

            final Map<String, String> queryParams = new HashMap<>();
            StressApiService stressApiService = new StressApiService(this, "");
            stressApiService.listStressScores(queryParams, new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseBody) {
                    //check the current number of local stress scores against the number
                    // returned from the server
                    NVStressScoreDao localStressScoreDao = new NVStressScoreDao();

                    long localStressScoreCount = localStressScoreDao.countAll();

                    try {
                        long serverStressScoreCount = responseBody.getInt(COUNT_FIELD);

                        // Same rule as for sleep scores: more local rows than the server has, or
                        // none at all, forces a full reload from the epoch.
                        if ((localStressScoreCount > serverStressScoreCount) ||
                                (localStressScoreCount == 0)) {
                            localStressScoreDao.deleteAllExceptDummyStressScores();
                            lastStressScoreSync = NVUtil.datetimeToApiFilterString(new DateTime(0L));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        broadcastUpdate(ACTION_STRESS_SCORE_SYNC_FAILED);
                    }

                    loadNextStressScores();
                }

                @Override
                public void onError(ApiErrorResponse errorResponse) {
                    broadcastUpdate(ACTION_STRESS_SCORE_SYNC_FAILED);
                }
            });
        }
    }

    /*
     *  ==================
     *  SYNC MEASUREMENTS
     *  ==================
     */
    private void synchronizeBodyMeasurements() {
        // Same count comparison as the score flows, but here loadNextMeasurements is called inside
        // the try block. A response without a count therefore broadcasts FAILED and requests no
        // pages.
        if (!mBmSyncInProgress) {
            Log.d(TAG, "Starting bm sync...");
            measurementTotal = 0;
            measurementSyncCount = 0;
            mNextMeasurementPage = 1;
            mLastMeasurementSync = NVPreferenceManager.getStringCompat(
                    "last_bm_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime(0L)));

            mBmSyncInProgress = true;

            final Map<String, String> queryParams = new HashMap<>();
            MeasurementsApiService measurementService = new MeasurementsApiService(this, "");
            measurementService.listMeasurements(queryParams, new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseBody) {
                    Log.d(TAG, "Got measurement list");
                    //check the current number of local measurements against the number
                    // returned from the api

                    NVBodyMeasurementDao localMeasurementDao = new NVBodyMeasurementDao();

                    try {
                        long localCount = localMeasurementDao.countAll();
                        long serverCount = responseBody.getInt(COUNT_FIELD);

                        if ((localCount > serverCount) || (localCount == 0)) {
                            localMeasurementDao.deleteAllExceptDummyMeasurements();
                            mLastMeasurementSync = NVUtil.datetimeToApiFilterString(new DateTime(0L));
                        }
                        Log.d(TAG, "About to load measurements");
                        loadNextMeasurements();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        broadcastUpdate(ACTION_BM_SYNC_FAILED);
                    }

                }

                @Override
                public void onError(ApiErrorResponse errorResponse) {
                    broadcastUpdate(ACTION_BM_SYNC_FAILED);
                }
            });
        }
    }

    /**
     * Requests one page of stress scores created after the cutoff. The page counter moves forward
     * before persisting, so persistStressScores can tell from -1 that this was the last page.
     */
    private void loadNextStressScores() {
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put(PAGE_FIELD, nextStressScorePage + "");
        queryParams.put(CREATED_GREATER_THAN, lastStressScoreSync);

        StressApiService stressApiService = new StressApiService(this, "");
        stressApiService.listStressScores(queryParams, new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                if (!responseBody.isNull(NEXT_FIELD)) {
                    nextStressScorePage++;
                } else {
                    nextStressScorePage = -1;
                }

                try {
                    // The count is read again on every page because, with the created__gt filter,
                    // it is the number of matching records and serves as the progress denominator.
                    stressScoreTotal = responseBody.getInt(COUNT_FIELD);
                    persistStressScores(responseBody.getJSONArray(RESULTS_FIELD));
                } catch (JSONException e) {
                    e.printStackTrace();
                    broadcastUpdate(ACTION_STRESS_SCORE_SYNC_FAILED);
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                broadcastUpdate(ACTION_STRESS_SCORE_SYNC_FAILED);
            }
        });
    }

    /**
     * Parses the page with Gson into model objects and keeps only those whose server ID has no
     * local record. It gives each of those a fresh random local ID and saves them in one batch.
     */
    private void persistStressScores(JSONArray results) {
        NVStressScoreDao stressScoreDao = new NVStressScoreDao();

        Type stressScoreListType = new TypeToken<ArrayList<NVStressScore>>(){}.getType();

        List<NVStressScore> scores = new Gson().fromJson(results.toString(), stressScoreListType);

        List<NVStressScore> scoresToCreate = new ArrayList<>();

        for(NVStressScore score : scores) {
            NVStressScore doesExist = stressScoreDao.getRecordWithServerID(score.getServerID());

            if (doesExist == null) {
                score.setLocalID(UUID.randomUUID().toString());
                scoresToCreate.add(score);
            }
        }

        stressScoreDao.createOrUpdate(scoresToCreate);
        // Progress counts every record on the page, including those skipped as already stored.
        // Example: a count of 250 with pages of 100, 100 and 50 reports 40, 80 and then 100
        // percent, and a count of 0 reports 100 percent instead of dividing by zero.
        stressScoreSyncCount += (double) scores.size();

        double progress = stressScoreTotal != 0 ?
                (stressScoreSyncCount * 100.0) / stressScoreTotal : 100.0;


        broadcastProgress(ACTION_STRESS_SCORE_SYNC_PROGRESS, progress);

        // The cutoff moves to the current time only after the last page, so a sync that stops
        // partway starts again from the old cutoff next time.
        if(nextStressScorePage == -1) {
            NVPreferenceManager.setString("last_stress_score_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime()));
            broadcastUpdate(ACTION_STRESS_SCORE_SYNC_SUCCESS);
        } else {
            // Otherwise the next page is requested, so pages are fetched one after another, each
            // only after the previous one has been stored.
            loadNextStressScores();
        }
    }

    /**
     * Get the next list of sleep scores from the server
     */
    private void loadNextSleepScores() {

        // Uses the same page and created__gt parameters as stress score paging, with the sleep
        // counter and cutoff.
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put(PAGE_FIELD, nextSleepScorePage + "");
        queryParams.put(CREATED_GREATER_THAN, lastSleepScoreSync);

        SleepApiService sleepApiService = new SleepApiService(this, "");
        sleepApiService.listSleepScores(queryParams, new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                if (!responseBody.isNull(NEXT_FIELD)) {
                    nextSleepScorePage++;
                } else {
                    nextSleepScorePage = -1;
                }

                try {
                    // The filtered count becomes the denominator for sleep progress in
                    // persistSleepScores.
                    sleepScoreTotal = responseBody.getInt(COUNT_FIELD);
                    persistSleepScores(responseBody.getJSONArray(RESULTS_FIELD));
                } catch (JSONException e) {
                    e.printStackTrace();
                    broadcastUpdate(ACTION_SLEEP_SCORE_SYNC_FAILED);
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                broadcastUpdate(ACTION_SLEEP_SCORE_SYNC_FAILED);
            }
        });

    }

    /**
     * Follows the same steps as persistStressScores for sleep scores: skip known server IDs,
     * assign random local IDs, save in one batch and report progress.
     */
    private void persistSleepScores(JSONArray results) {

        NVSleepScoreDao sleepScoreDao = new NVSleepScoreDao();

        Type sleepScoreListType = new TypeToken<ArrayList<NVSleepScore>>(){}.getType();

        List<NVSleepScore> scores = new Gson().fromJson(results.toString(), sleepScoreListType);

        List<NVSleepScore> scoresToCreate = new ArrayList<>();

        for (NVSleepScore score : scores) {

            NVSleepScore doesExist = sleepScoreDao.getRecordWithServerID(score.getServerID());

            if (doesExist == null) {
                score.setLocalID(UUID.randomUUID().toString());
                scoresToCreate.add(score);
            }
        }

        sleepScoreDao.createOrUpdate(scoresToCreate);

        sleepScoreSyncCount += (double) scores.size();

        double progress = sleepScoreTotal != 0 ?
                (sleepScoreSyncCount * 100.0) / sleepScoreTotal : 100.0;

        broadcastProgress(ACTION_SLEEP_SCORE_SYNC_PROGRESS, progress);

        // The last page saves the current time as the new sleep cutoff and ends the sync with a
        // success broadcast, which clears the sleep flag.
        if(nextSleepScorePage == -1) {
            NVPreferenceManager.setString("last_sleep_score_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime()));
            broadcastUpdate(ACTION_SLEEP_SCORE_SYNC_SUCCESS);
        } else {
            loadNextSleepScores();
        }

    }



    /**
     * Builds the same page and cutoff query for measurements, advancing mNextMeasurementPage or
     * setting it to -1 before the page is stored.
     */
    private void loadNextMeasurements() {
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put(PAGE_FIELD, mNextMeasurementPage + "");
        queryParams.put(CREATED_GREATER_THAN, mLastMeasurementSync);

        MeasurementsApiService measurementService = new MeasurementsApiService(this, "");
        measurementService.listMeasurements(queryParams, new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                if (!responseBody.isNull(NEXT_FIELD)) {
                    mNextMeasurementPage++;
                } else {
                    mNextMeasurementPage = -1;
                }

                try {
                    Log.d(TAG, "About to persist measurements");
                    measurementTotal = responseBody.getInt(COUNT_FIELD);
                    persistMeasurements(responseBody.getJSONArray(RESULTS_FIELD));
                } catch (JSONException e) {
                    e.printStackTrace();
                    broadcastUpdate(ACTION_BM_SYNC_FAILED);
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                broadcastUpdate(ACTION_BM_SYNC_FAILED);
            }
        });

    }

    /**
     * Unlike the score paths, each new measurement is saved with its own createOrUpdate call
     * instead of in one batch.
     */
    private void persistMeasurements(JSONArray results) {
        NVBodyMeasurementDao bmDao = new NVBodyMeasurementDao();

        Type bmListType = new TypeToken<ArrayList<NVBodyMeasurement>>(){}.getType();

        List<NVBodyMeasurement> measurements = new Gson().fromJson(results.toString(), bmListType);

        for (NVBodyMeasurement bm : measurements) {
            NVBodyMeasurement record = bmDao.getRecordWithServerID(bm.getServerID());
            if (record == null) {

                bm.setLocalID(UUID.randomUUID().toString());
                bmDao.createOrUpdate(bm);
            }
        }

        // Progress is computed the same way: records seen so far times 100 divided by the filtered
        // server count, or 100 when that count is 0.
        measurementSyncCount += (double) measurements.size();

        double progress = measurementTotal != 0 ?
                (measurementSyncCount * 100.0) / measurementTotal : 100.0;

        broadcastProgress(ACTION_BM_SYNC_PROGRESS, progress);

        // Only the last page saves the new measurement cutoff and broadcasts success, which clears
        // mBmSyncInProgress.
        if (mNextMeasurementPage == -1) {
            NVPreferenceManager.setString("last_bm_sync", NVUtil.datetimeToApiFilterString(new DateTime()));
            broadcastUpdate(ACTION_BM_SYNC_SUCCESS);
        } else {
            loadNextMeasurements();
        }
    }

    /*
     *  =================
     *  SYNC SESSIONS
     *  =================
     */
    private void synchronizeSessions() {
        // Sessions skip the count comparison and local wipe, so paging always starts from the
        // stored cutoff.
        if (!mSessionSyncInProgress) {
            Log.d(TAG, "Starting session sync...");
            sessionTotal = 0;
            sessionSyncCount = 0;
            mNextSessionPage = 1;

            mLastSessionSync = NVPreferenceManager.getStringCompat(
                    "last_session_sync",
                    NVUtil.datetimeToApiFilterString(new DateTime(0L)));

            mSessionSyncInProgress = true;

            loadNextSessions();
        }
    }

    /**
     * Requests one page of sessions created after the cutoff, using the same next, count and
     * results handling as the other kinds.
     */
    private void loadNextSessions() {
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put(PAGE_FIELD, mNextSessionPage + "");
        queryParams.put(CREATED_GREATER_THAN, mLastSessionSync);

        SessionApiService sessionApiService = new SessionApiService(this, "");
        sessionApiService.listSessions(queryParams, new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                if (!responseBody.isNull(NEXT_FIELD)) {
                    mNextSessionPage++;
                } else {
                    mNextSessionPage = -1;
                }

                try {
                    Log.d(TAG, "About to persist sessions");
                    sessionTotal = responseBody.getInt(COUNT_FIELD);
                    persistSessions(responseBody.getJSONArray(RESULTS_FIELD));
                } catch (JSONException e) {
                    e.printStackTrace();
                    broadcastUpdate(ACTION_SESSION_SYNC_FAILED);
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                broadcastUpdate(ACTION_SESSION_SYNC_FAILED);
            }
        });
    }

    /**
     * Sessions whose server ID already exists locally are skipped, and the rest are saved together
     * in one batch.
     */
    private void persistSessions(JSONArray results) {

        NIBSSessionLogDao sessionDao = new NIBSSessionLogDao();

        Type sessionListType = new TypeToken<ArrayList<NIBSSession>>() {
        }.getType();

        List<NIBSSession> sessions = new Gson().fromJson(results.toString(), sessionListType);

        List<NIBSSession> sessionsToCreate = new ArrayList<>();

        for (NIBSSession session : sessions) {

            NIBSSession doesExist = sessionDao.getRecordWithServerID(session.getServerID());

            if (doesExist == null) {
                sessionsToCreate.add(session);
            }
        }

        sessionDao.createOrUpdate(sessionsToCreate);

        sessionSyncCount += (double) sessions.size();

        double progress = sessionTotal != 0 ?
                (sessionSyncCount * 100.0) / sessionTotal : 100.0;

        broadcastProgress(ACTION_SESSION_SYNC_PROGRESS, progress);

        // After the last page, control passes to uploading the sessions the DAO returns as
        // pending, and the cutoff is saved only after that upload finishes.
        if (mNextSessionPage == -1) {
            uploadSessions(sessionDao.getSessionsToUpload());
        } else {
            loadNextSessions();
        }
    }

    /**
     * Uploads sessions one at a time by calling itself: it sends the head of the list, waits for
     * success, removes the head and calls again with the rest. Example: three pending sessions
     * make three recordSession calls in order, and an error on the second broadcasts FAILED and
     * sends no further sessions. The list is changed in place, so it must allow removal.
     */
    private void uploadSessions(final List<NIBSSession> toUpload) {

        if (toUpload.size() > 0) {

            final NIBSSession next = toUpload.get(0);

            SessionApiService sessionApiService = new SessionApiService(this, "");

            sessionApiService.recordSession(next, new ApiResponseListener<NIBSSession>() {
                @Override
                public void onSuccess(NIBSSession recordedSession) {

                    // Storing the returned server ID lets a later download match this session by
                    // server ID instead of saving a second copy.
                    next.setServerID(recordedSession.getServerID());
                    new NIBSSessionLogDao().createOrUpdate(next);
                    toUpload.remove(0);
                    uploadSessions(toUpload);
                }

                @Override
                public void onError(ApiErrorResponse errorResponse) {
                    broadcastUpdate(ACTION_SESSION_SYNC_FAILED);
                }
            });

        } else {
            // An empty list, which also covers having nothing to upload, ends the session sync:
            // the cutoff moves to now and success is broadcast.
            NVPreferenceManager.setString("last_session_sync", NVUtil.datetimeToApiFilterString(new DateTime()));
            broadcastUpdate(ACTION_SESSION_SYNC_SUCCESS);
        }

    }

    /**
     * Clears the in-progress flag for the kind named by the action, then broadcasts that action.
     * Any action outside the measurement, sleep and stress SUCCESS and FAILED pairs falls to the
     * last branch and clears the session flag.
     */
    private void broadcastUpdate(final String action) {

        // The local named success is true for both the measurement SUCCESS and FAILED actions, and
        // either one ends a measurement sync.
        boolean success = action.equals(ACTION_BM_SYNC_SUCCESS) ||
                action.equals(ACTION_BM_SYNC_FAILED);

        if (success) {
            mBmSyncInProgress = false;
        } else if (action.equals(ACTION_SLEEP_SCORE_SYNC_SUCCESS) || action.equals(ACTION_SLEEP_SCORE_SYNC_FAILED)) {
            sleepScoreSyncInProgress = false;
        } else if (action.equals(ACTION_STRESS_SCORE_SYNC_SUCCESS) || action.equals(ACTION_STRESS_SCORE_SYNC_FAILED)) {
            stressScoreSyncInProgress = false;
        } else {
            mSessionSyncInProgress = false;
        }

        final Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Sent after every stored page. It leaves all in-progress flags untouched, so only
     * broadcastUpdate can end a sync.
     */
    private void broadcastProgress(final String action, double percentage) {
        final Intent intent = new Intent(action);

        intent.putExtra(PROGRESS_PERCENTAGE, percentage);
        Log.d(TAG, "broadcastProgress: progress = " + percentage);

        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }
}
