/*
 * Records, lists and deletes sleep and stress scores through their services against a local portal
 * server, for a user that PortalTestBase signs in. In both tests the server works out the total.
 * The sleep test sends no total and the stress test sends a wrong one, and each expects the sum of
 * the answer values back. Deletion is checked against the server's stored records, not only the
 * service's answer.
 */
package com.ixravan.modius.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravan.modius.models.NVSleepScore;
import com.ixravan.modius.models.NVSleepScoreQuestion;
import com.ixravan.modius.models.NVStressScore;
import com.ixravan.modius.models.NVStressScoreQuestion;
import io.realm.RealmList;
import java.util.HashMap;
import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import portal.PortalServer;

/** Sleep and stress scores as the last question, the score lists and the sync use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScoreApiServiceTest extends PortalTestBase {

    @Test
    public void aSleepScoreIsTotalledByThePortalListedAndDeleted() throws Exception {
        logIn("kim@example.com", "pw");
        NVSleepScore score = new NVSleepScore();
        score.setWhen(new DateTime());
        RealmList<NVSleepScoreQuestion> questions = new RealmList<>();
        String[] names = {NVSleepScoreQuestion.FALLING_ASLEEP, NVSleepScoreQuestion.STAYING_ASLEEP,
                NVSleepScoreQuestion.WAKING_TOO_EARLY, NVSleepScoreQuestion.HOW_SATISFIED,
                NVSleepScoreQuestion.HOW_NOTICEABLE, NVSleepScoreQuestion.HOW_WORRIED,
                NVSleepScoreQuestion.INTERFERENCE_LEVEL};
        for (int i = 0; i < names.length; i++) {
            // i % 5 cycles the answers through 0 to 4, so the seven questions score 0, 1, 2, 3, 4,
            // 0, 1 and the expected total is 11.
            questions.add(new NVSleepScoreQuestion(names[i], i % 5));
        }
        score.setSleepScoreQuestions(questions);

        Answer<NVSleepScore> recorded = answer();
        new SleepApiService(app, "").recordSleepScore(score, recorded);
        NVSleepScore stored = success(recorded);
        assertEquals(0 + 1 + 2 + 3 + 4 + 0 + 1, stored.getOverallScore());
        assertEquals(7, stored.getSleepScoreQuestions().size());
        // Each returned question must carry its own server id, not only the score as a whole.
        assertTrue(stored.getSleepScoreQuestions().get(0).getServerID() > 0);

        Answer<JSONObject> list = answer();
        new SleepApiService(app, "").listSleepScores(new HashMap<>(), list);
        assertEquals(1, success(list).getInt("count"));
        // The listed entry's pk must equal the server id the record call returned, so the list
        // shows the record just made.
        assertEquals(stored.getServerID(), list.result.getJSONArray("results").getJSONObject(0).getLong("pk"));

        Answer<Boolean> deleted = answer();
        new SleepApiService(app, "").deleteSleepScore(stored, deleted);
        assertTrue(success(deleted));
        assertTrue(server.records(PortalServer.SLEEP_SCORES, "kim@example.com").isEmpty());
    }

    @Test
    public void aStressScoreIsTotalledByThePortalListedAndDeleted() throws Exception {
        logIn("lee@example.com", "pw");
        NVStressScore score = new NVStressScore();
        score.setWhen(new DateTime());
        RealmList<NVStressScoreQuestion> questions = new RealmList<>();
        questions.add(new NVStressScoreQuestion(NVStressScoreQuestion.FEELING_NERVOUS, 3));
        questions.add(new NVStressScoreQuestion(NVStressScoreQuestion.RESTLESS, 2));
        score.setStressScoreQuestions(questions);
        // The 99 sent here must be ignored. The stored total is 3 + 2 = 5, and the list reports
        // that same 5 as total_score.
        score.setOverallScore(99);

        Answer<NVStressScore> recorded = answer();
        new StressApiService(app, "").recordStressScore(score, recorded);
        NVStressScore stored = success(recorded);
        assertEquals(5, stored.getOverallScore());

        Answer<JSONObject> list = answer();
        new StressApiService(app, "").listStressScores(new HashMap<>(), list);
        assertEquals(5, success(list).getJSONArray("results").getJSONObject(0).getInt("total_score"));

        Answer<Boolean> deleted = answer();
        new StressApiService(app, "").deleteStressScore(stored, deleted);
        assertTrue(success(deleted));
        assertTrue(server.records(PortalServer.STRESS_SCORES, "lee@example.com").isEmpty());
    }
}
