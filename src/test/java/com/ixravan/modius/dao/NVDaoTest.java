/*
 * Exercises the DAOs against the per-user store with no UI involved. Before each test, `logIn`
 * initialises Realm and both preference managers, then writes current_user_id. Which records are
 * visible follows from that id, as the switch at the end of the first test shows. A `nanoTime` id
 * gives each test a store of its own. The last test runs NVRealmMigration on a DynamicRealm
 * directly.
 */
package com.ixravan.modius.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.ixravan.modius.models.ListViewSection;
import com.ixravan.modius.models.NVBodyMeasurement;
import com.ixravan.modius.models.NVSleepScore;
import com.ixravan.modius.models.NVSleepScoreQuestion;
import com.ixravan.modius.models.NVStressScore;
import com.ixravan.modius.models.NVStressScoreQuestion;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.utils.NVPreferenceManager;
import com.ixravan.nibs.models.NIBSPreferenceManager;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's store (user_<id>.realm) as its DAOs use it; each test logs in a user of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NVDaoTest {
    /**
     * `nanoTime` gives a new id to each test instance, so no store carries data from another test.
     */
    private final long userId = System.nanoTime();

    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Realm and the preference manager are initialised before current_user_id is written and
        // before any DAO opens a store.
        Realm.init(app);
        NVPreferenceManager.init(app);
        NIBSPreferenceManager.init(app);
        NVPreferenceManager.setLong("current_user_id", userId);
    }

    @Test
    public void usersAreFoundByIdAndTheLoggedInUserIsTheStoredOne() {
        // No user with this id is stored yet, so nobody counts as logged in.
        assertFalse(new NVUserDao().getUserIsLoggedIn());

        NVUser user = new NVUser();
        user.setId(userId);
        user.setEmail("first@example.com");
        user.setAuthToken("token-1");
        user.setPurchaseOption("store");
        new NVUserDao().createOrUpdate(user);
        user.setEmail("second@example.com");
        // Writing the same id twice updates the record: the second email replaces the first, and
        // the token stays.
        new NVUserDao().createOrUpdate(user);

        assertTrue(new NVUserDao().getUserIsLoggedIn());
        NVUser current = new NVUserDao().getCurrentUser();
        assertEquals(userId, current.getId());
        assertEquals("second@example.com", current.getEmail());
        assertEquals("token-1", current.getAuthToken());
        // @Ignore fields are not stored.
        assertNull(current.getPurchaseOption());

        // Another logged-in id opens another store, where this user is not.
        NVPreferenceManager.setLong("current_user_id", userId + 1);
        // `getUserIsLoggedIn` follows the current id, so the new id finds no user.
        assertFalse(new NVUserDao().getUserIsLoggedIn());
    }

    @Test
    public void measurementsComeBackNewestFirstAndDeletesRemoveThem() {
        DateTime now = DateTime.now();
        NVBodyMeasurement old = new NVBodyMeasurement(80f, 90f, 20f, now.minusDays(10));
        NVBodyMeasurement recent = new NVBodyMeasurement(78f, 88f, 19f, now.minusDays(1));
        NVBodyMeasurement dummy = new NVBodyMeasurement(70f, 80f, 18f, now.minusDays(5));
        // A dummy measurement is returned by `getAll` but left out of `countAll`.
        dummy.isDummy = true;
        recent.setServerID(42);
        new NVBodyMeasurementDao().createOrUpdate(Arrays.asList(old, recent, dummy));

        // A second DAO instance on the same configuration sees the first one's writes.
        NVBodyMeasurementDao reader = new NVBodyMeasurementDao();
        // `getAll` sorts newest first: recent (1 day ago), then dummy (5 days), then old (10
        // days).
        assertEquals(Arrays.asList(recent.getLocalID(), dummy.getLocalID(), old.getLocalID()), ids(reader.getAll()));
        // The count is 2 of 3 records, because the dummy is not counted.
        assertEquals(2L, reader.countAll());
        assertEquals(78f, reader.get(recent.getLocalID()).getWeight(), 0f);
        // Looks the record up by server id 42, which only recent carries.
        assertEquals(recent.getLocalID(), reader.getRecordWithServerID(42).getLocalID());

        // An edited detached copy is stored again under its primary key, not added.
        NVBodyMeasurement edited = reader.get(old.getLocalID());
        edited.setWeight(81f);
        reader.createOrUpdate(edited);
        // There are still three records, because the primary key matched and nothing was added.
        assertEquals(3, reader.getAll().size());
        assertEquals(81f, reader.get(old.getLocalID()).getWeight(), 0f);

        reader.delete(recent);
        // After deleting recent and the dummies, only old is left, as a new DAO confirms.
        reader.deleteDummyMeasurements();
        assertEquals(Arrays.asList(old.getLocalID()), ids(new NVBodyMeasurementDao().getAll()));
    }

    @Test
    public void sleepAndStressScoresKeepTheirQuestions() {
        NVSleepScore sleep = new NVSleepScore();
        sleep.setWhen(DateTime.now());
        sleep.setOverallScore(9);
        // The question list is set before any question is added to it.
        sleep.setSleepScoreQuestions(new RealmList<>());
        sleep.getSleepScoreQuestions().add(new NVSleepScoreQuestion(NVSleepScoreQuestion.HOW_WORRIED, 4));
        sleep.getSleepScoreQuestions().add(new NVSleepScoreQuestion(NVSleepScoreQuestion.FALLING_ASLEEP, 5));
        NVSleepScore dummySleep = new NVSleepScore();
        dummySleep.setWhen(DateTime.now().minusDays(1));
        dummySleep.setDummy(true);
        new NVSleepScoreDao().createOrUpdate(Arrays.asList(sleep, dummySleep));

        NVSleepScore storedSleep = new NVSleepScoreDao().get(sleep.getLocalID());
        assertEquals(9, storedSleep.getOverallScore());
        // The questions keep their insertion order and their scores.
        assertEquals(Arrays.asList("HOW_WORRIED=4", "FALLING_ASLEEP=5"),
                storedSleep.getSleepScoreQuestions().stream().map(q -> q.getName() + "=" + q.getScore()).collect(Collectors.toList()));
        // The dummy sleep score is stored but not counted.
        assertEquals(1L, new NVSleepScoreDao().countAll());
        // `getAll` lists the newer score first and includes the dummy.
        assertEquals(Arrays.asList(sleep.getLocalID(), dummySleep.getLocalID()),
                new NVSleepScoreDao().getAll().stream().map(NVSleepScore::getLocalID).collect(Collectors.toList()));

        NVStressScore stress = new NVStressScore();
        stress.setWhen(DateTime.now());
        stress.setServerID(7);
        stress.setStressScoreQuestions(new RealmList<>());
        stress.getStressScoreQuestions().add(new NVStressScoreQuestion(NVStressScoreQuestion.RESTLESS, 2));
        new NVStressScoreDao().createOrUpdate(stress);

        // Looks the stress score up by its server id 7.
        NVStressScore storedStress = new NVStressScoreDao().getRecordWithServerID(7);
        assertEquals(stress.getLocalID(), storedStress.getLocalID());
        assertEquals(Arrays.asList("RESTLESS=2"),
                storedStress.getStressScoreQuestions().stream().map(q -> q.getName() + "=" + q.getScore()).collect(Collectors.toList()));
        assertEquals(1L, new NVStressScoreDao().countAll());

        new NVSleepScoreDao().delete(sleep);
        new NVStressScoreDao().deleteAll();
        // Deleting one sleep score leaves only the dummy.
        assertEquals(Arrays.asList(dummySleep.getLocalID()),
                new NVSleepScoreDao().getAll().stream().map(NVSleepScore::getLocalID).collect(Collectors.toList()));
        // `deleteAll` removed the stress score, so `get` returns null for its id.
        assertNull(new NVStressScoreDao().get(stress.getLocalID()));
    }

    @Test
    public void scoresOfTheSameMonthInTwoYearsGetASectionEach() {
        NVSleepScore thisYear = new NVSleepScore();
        thisYear.setWhen(new DateTime(2024, 5, 20, 9, 0));
        NVSleepScore lastYear = new NVSleepScore();
        lastYear.setWhen(new DateTime(2023, 5, 3, 9, 0));
        // Scores in the same month of two different years give two sections of one score each, not
        // one section of two.
        assertEquals(Arrays.asList(1, 1), NVSleepScoreDao.groupByMonthForUI(Arrays.asList(thisYear, lastYear))
                .stream().map(section -> section.getItemsInSection().size()).collect(Collectors.toList()));

        NVStressScore thisYearStress = new NVStressScore();
        thisYearStress.setWhen(new DateTime(2024, 5, 20, 9, 0));
        NVStressScore lastYearStress = new NVStressScore();
        lastYearStress.setWhen(new DateTime(2023, 5, 3, 9, 0));
        List<ListViewSection<NVStressScore>> sections =
                NVStressScoreDao.Companion.groupByMonthForUI(Arrays.asList(thisYearStress, lastYearStress));
        assertEquals(Arrays.asList(1, 1), sections.stream().map(section -> section.getItemsInSection().size()).collect(Collectors.toList()));
    }

    @Test
    public void aStoreAtVersionOneGetsTheScoreTablesOnUpgrade() {
        // A schema that holds only NVUser stands for a store at version one.
        DynamicRealm store = new DynamicRealm();
        store.getSchema().create("NVUser");
        // Migrating from version 1 to version 5 must add both score tables.
        new NVRealmMigration().migrate(store, 1, 5);
        assertNotNull(store.getSchema().get("NVSleepScore"));
        assertNotNull(store.getSchema().get("NVStressScore"));
    }

    /**
     * Maps measurements to their local ids in list order, so tests can compare orderings.
     */
    private static List<String> ids(List<NVBodyMeasurement> measurements) {
        return measurements.stream().map(NVBodyMeasurement::getLocalID).collect(Collectors.toList());
    }
}
