/*
 * Runs the authentication service's calls against a local portal server and checks two things: the
 * user each call delivers, and what the server holds afterwards. Each test builds a fresh service,
 * hands it an Answer listener, and then blocks in success or assertError until the main looper
 * delivers the result. Calls that act for a signed-in user need a token under the auth_token
 * preference first. Error cases compare both the error code and the server's exact message.
 */
package com.ixravan.modius.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.ixravan.modius.R;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.utils.NVPreferenceManager;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in, sign up, password reset and the user's record, as the welcome and preference screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthApiServiceTest extends PortalTestBase {

    @Test
    public void logInGivesTheUserWithItsTokenAndAWrongPasswordIsLoginFailed() throws Exception {
        server.addUser("ann@example.com", "secret-1", "{\"name\": \"Ann\"}");

        Answer<NVUser> wrong = answer();
        new AuthApiService(app, "").login(new AuthApiService.SignInBody("ann@example.com", "nope"), wrong);
        // A bad password must come back as login_failed carrying the server's wording, not as a
        // field or parse error.
        assertError("login_failed", "Unable to log in with provided credentials.", wrong);

        Answer<NVUser> right = answer();
        new AuthApiService(app, "").login(new AuthApiService.SignInBody("ann@example.com", "secret-1"), right);
        NVUser user = success(right);
        // The id must equal the pk the server assigned. A user added with only a name must report
        // sign-up as not completed.
        assertEquals(server.user("ann@example.com").get("pk").getAsLong(), user.getId());
        assertEquals("Ann", user.getName());
        assertFalse(user.getHasCompletedSignUp());

        // The token the screen stores is one the portal accepts.
        NVPreferenceManager.setString("auth_token", user.getAuthToken());
        // refreshUser runs only after the token was saved to preferences. The last assertion
        // checks that the refreshed user still carries the same token.
        Answer<NVUser> refreshed = answer();
        new AuthApiService(app, "").refreshUser(user, refreshed);
        assertEquals("ann@example.com", success(refreshed).getEmail());
        assertEquals(user.getAuthToken(), refreshed.result.getAuthToken());
    }

    @Test
    public void signUpGivesAUserWithATokenAndADuplicateEmailShowsTheServersText() throws Exception {
        Answer<NVUser> first = answer();
        new AuthApiService(app, "").register(
                new AuthApiService.RegisterBody("Bo", "bo@example.com", "pw-123", "pw-123"), first);
        NVUser user = success(first);
        assertTrue(user.getId() > 0);
        assertFalse(user.getAuthToken().isEmpty());
        assertEquals("Bo", server.user("bo@example.com").get("name").getAsString());

        Answer<NVUser> again = answer();
        // This address differs from the first only in letter case, so the server is expected to
        // treat it as a duplicate and refuse it as a field_error.
        new AuthApiService(app, "").register(
                new AuthApiService.RegisterBody("Bo", "BO@example.com", "pw-123", "pw-123"), again);
        assertError("field_error", "A user is already registered with this e-mail address.", again);
    }

    @Test
    public void passwordResetIsSentForAKnownEmailAndRefusedForAnUnknownOne() throws Exception {
        server.addUser("cy@example.com", "pw", null);

        Answer<Boolean> known = answer();
        new AuthApiService(app, "").resetPassword(new AuthApiService.ResetPasswordBody("cy@example.com"), known);
        assertTrue(success(known));
        // The server logs each reset it sends. After the refused request below, that log must
        // still hold exactly one entry.
        assertEquals(List.of("cy@example.com"), server.passwordResets());

        Answer<Boolean> unknown = answer();
        new AuthApiService(app, "").resetPassword(new AuthApiService.ResetPasswordBody("nobody@example.com"), unknown);
        assertError("field_error", "There is no account with this e-mail address.", unknown);
        assertEquals(1, server.passwordResets().size());
    }

    @Test
    public void detailsAreUpdatedOnThePortalAndABadValueShowsTheServersText() throws Exception {
        String token = logIn("di@example.com", "pw");
        NVUser user = new NVUser();
        user.setId(server.user("di@example.com").get("pk").getAsLong());
        user.setEmail("di@example.com");
        user.setAuthToken(token);
        user.setGender("FEMALE");
        user.setDateOfBirth(new LocalDate(1990, 4, 12));
        user.setHeight(170f);
        user.setWeight(150f);

        Answer<NVUser> updated = answer();
        new AuthApiService(app, "").updateUser(user, updated);
        assertEquals("FEMALE", success(updated).getGender());
        JsonObject stored = server.user("di@example.com");
        // The date of birth must reach the server as a yyyy-MM-dd string, so 12 April 1990 is
        // stored as 1990-04-12.
        assertEquals("1990-04-12", stored.get("date_of_birth").getAsString());
        assertEquals(170f, stored.get("height").getAsFloat(), 0f);

        // The server refuses an unsupported gender value. Its record must keep FEMALE, so a
        // rejected update changes nothing.
        user.setGender("OTHER");
        Answer<NVUser> refused = answer();
        new AuthApiService(app, "").updateUser(user, refused);
        assertError("field_error", "\"OTHER\" is not a valid choice.", refused);
        assertEquals("FEMALE", server.user("di@example.com").get("gender").getAsString());
    }

    @Test
    public void deletingTheAccountNeedsItsPasswordAndRemovesIt() throws Exception {
        logIn("ed@example.com", "pw-ed");

        Answer<Boolean> wrong = answer();
        // The body carries only a password. The signed-in user here is the one whose token logIn
        // stored.
        new AuthApiService(app, "").deleteUser(new AuthApiService.DeleteUserBody("guess"), wrong);
        assertError("field_error", "Invalid password.", wrong);

        Answer<Boolean> right = answer();
        new AuthApiService(app, "").deleteUser(new AuthApiService.DeleteUserBody("pw-ed"), right);
        assertTrue(success(right));
        assertNull(server.user("ed@example.com"));
    }

    @Test
    public void anExpiredTokenBroadcastsTheLogOut() throws Exception {
        String token = logIn("fay@example.com", "pw");
        // Once the server no longer accepts the token, the service is expected to report a
        // parse_error with the app's own parse_error string.
        server.expireToken(token);
        List<Intent> received = new ArrayList<>();
        // The receiver is registered before the call, so the log-out broadcast cannot be sent
        // before anything listens for it.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("main_activity_log_out"), Context.RECEIVER_NOT_EXPORTED);

        NVUser user = new NVUser();
        user.setAuthToken(token);
        Answer<NVUser> refreshed = answer();
        new AuthApiService(app, "").refreshUser(user, refreshed);
        assertError("parse_error", app.getString(R.string.parse_error), refreshed);
        // Broadcasts reach receivers only when the main looper runs, so it is idled once more
        // after the answer has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // Exactly one broadcast must carry show_invalid_credentials_dialog set to true. The false
        // default makes a missing extra fail the test.
        assertTrue(received.get(0).getBooleanExtra("show_invalid_credentials_dialog", false));
    }
}
