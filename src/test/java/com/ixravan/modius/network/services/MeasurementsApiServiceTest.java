/*
 * Drives the measurement service's record, list and delete calls against a local portal server for
 * a signed-in user. recordMeasurement serves both to create and to edit. A new measurement comes
 * back with a server id, and sending the returned object again updates that same record. The list
 * helper wraps listMeasurements so each paging or filter case is one call that returns the page's
 * raw JSON with count, next and results.
 */
package com.ixravan.modius.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravan.modius.models.NVBodyMeasurement;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import portal.PortalServer;

/** Body measurements as the add/edit screen, the sign-up wizard and the sync use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementsApiServiceTest extends PortalTestBase {

    @Test
    public void aMeasurementIsRecordedEditedAndDeleted() throws Exception {
        logIn("ida@example.com", "pw");
        NVBodyMeasurement sent = new NVBodyMeasurement(180f);

        Answer<NVBodyMeasurement> recorded = answer();
        new MeasurementsApiService(app, "").recordMeasurement(sent, recorded);
        NVBodyMeasurement stored = success(recorded);
        assertTrue(stored.getServerID() > 0);
        // The local id must survive the round trip, which lets the returned object be matched to
        // the one that was sent.
        assertEquals(sent.getLocalID(), stored.getLocalID());
        assertEquals(180f, stored.getWeight(), 0f);

        // An edit posts the server pk again and updates that record.
        stored.setWeight(175f);
        Answer<NVBodyMeasurement> edited = answer();
        new MeasurementsApiService(app, "").recordMeasurement(stored, edited);
        assertEquals(stored.getServerID(), success(edited).getServerID());
        assertEquals(1, server.records(PortalServer.MEASUREMENTS, "ida@example.com").size());
        assertEquals(175f, server.records(PortalServer.MEASUREMENTS, "ida@example.com").get(0).get("weight").getAsFloat(), 0f);

        Answer<Boolean> deleted = answer();
        new MeasurementsApiService(app, "").deleteMeasurement(stored, deleted);
        assertTrue(success(deleted));
        assertTrue(server.records(PortalServer.MEASUREMENTS, "ida@example.com").isEmpty());

        Answer<Boolean> again = answer();
        new MeasurementsApiService(app, "").deleteMeasurement(stored, again);
        // Deleting a record that is already gone is expected to fail as a parse_error, so only the
        // code is checked.
        assertEquals("parse_error", await(again).error.errorCode);
    }

    @Test
    public void theListIsPagedAndFilteredByCreationTime() throws Exception {
        logIn("jo@example.com", "pw");
        // There are 23 records, weights 150 to 172. Page 2 holds 3 of them and its third weighs
        // 172 (150 + 22), so PAGE_SIZE is 20 and pages keep insertion order.
        for (int i = 0; i < 23; i++) {
            server.addRecord(PortalServer.MEASUREMENTS, "jo@example.com", "{\"weight\": " + (150 + i) + "}");
        }

        JSONObject first = list(new HashMap<>());
        assertEquals(23, first.getInt("count"));
        assertFalse(first.isNull("next"));
        assertEquals(PortalServer.PAGE_SIZE, first.getJSONArray("results").length());

        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        // A created__gt cutoff at the epoch excludes nothing, so this case checks paging alone.
        params.put("created__gt", "1970-01-01 00:00:00");
        JSONObject second = list(params);
        assertTrue(second.isNull("next"));
        assertEquals(3, second.getJSONArray("results").length());
        assertEquals(172, second.getJSONArray("results").getJSONObject(2).getInt("weight"));

        // The cutoff has whole-second precision. Sleeping past a second puts all 23 earlier
        // records at or before it, and only the record added afterwards falls strictly after it.
        Thread.sleep(1100);
        params.put("page", "1");
        params.put("created__gt", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.addRecord(PortalServer.MEASUREMENTS, "jo@example.com", "{\"weight\": 200}");
        JSONObject since = list(params);
        assertEquals(1, since.getInt("count"));
        assertEquals(200, since.getJSONArray("results").getJSONObject(0).getInt("weight"));
    }

    private JSONObject list(Map<String, String> params) throws Exception {
        Answer<JSONObject> page = answer();
        new MeasurementsApiService(app, "").listMeasurements(params, page);
        return success(page);
    }
}
