/*
 * Sends feedback and contact queries through the feedback service to a local portal server, then
 * reads back what the server stored for the signed-in user. A blank query must be refused with the
 * server's text and leave the stored count at two. A stopped server must give network_error with
 * no message and no result.
 */
package com.ixravan.modius.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feedback and contact screens' posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackApiServiceTest extends PortalTestBase {

    @Test
    public void feedbackAndQueriesAreStoredAndABlankOneShowsTheServersText() throws Exception {
        logIn("gus@example.com", "pw");

        Answer<Boolean> feedback = answer();
        new FeedbackApiService(app, "").sendFeedback("Works well", feedback);
        assertTrue(success(feedback));

        Answer<Boolean> query = answer();
        // The empty third argument reaches the server as an empty other_subject string, as the
        // last assertion on the stored query shows.
        new FeedbackApiService(app, "").sendQuery("TROUBLESHOOTING", "It will not pair", "", query);
        assertTrue(success(query));

        List<JsonObject> stored = server.feedback("gus@example.com");
        assertEquals(2, stored.size());
        assertEquals("Works well", stored.get(0).get("feedback").getAsString());
        assertEquals("TROUBLESHOOTING", stored.get(1).get("subject").getAsString());
        assertEquals("It will not pair", stored.get(1).get("query").getAsString());
        assertEquals("", stored.get(1).get("other_subject").getAsString());

        Answer<Boolean> blank = answer();
        new FeedbackApiService(app, "").sendQuery("", " ", "Other", blank);
        assertError("field_error", "This field may not be blank.", blank);
        assertEquals(2, server.feedback("gus@example.com").size());
    }

    @Test
    public void anUnreachablePortalGivesNetworkErrorWithoutMessage() throws Exception {
        logIn("hal@example.com", "pw");
        server.stop();
        // The field is nulled so that stopPortal does not stop the server a second time.
        server = null;

        Answer<Boolean> feedback = answer();
        new FeedbackApiService(app, "").sendFeedback("Anyone there?", feedback);
        assertError("network_error", null, feedback);
        assertNull(feedback.result);
    }
}
