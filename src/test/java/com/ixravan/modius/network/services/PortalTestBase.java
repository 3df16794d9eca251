/*
 * Starts a local portal server at the app's API URL before each test and stops it afterwards. It
 * gives the service tests a listener that keeps one answer, plus helpers that wait for that answer
 * and check it. await idles the main looper until the listener is marked done, and fails the test
 * after ten seconds without an answer. success and assertError both build on await. logIn saves a
 * token under auth_token for the services that need a signed-in user.
 */
package com.ixravan.modius.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.ixravan.modius.BuildConfig;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.utils.NVPreferenceManager;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import portal.PortalServer;

/** Runs the portal stand-in on BuildConfig.API_URL and waits for the services' answers on the main looper. */
abstract class PortalTestBase {
    Application app;
    PortalServer server;

    @Before
    public void startPortal() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The preference manager must be initialised with the application before logIn or a test
        // writes the token into it.
        NVPreferenceManager.init(app);
        server = PortalServer.start(BuildConfig.API_URL);
    }

    @After
    public void stopPortal() {
        // A test may stop the server itself and null the field, so here it is stopped only if
        // still set.
        if (server != null) {
            server.stop();
        }
    }

    /** Signs a user up on the stand-in and stores its token where the services read it. */
    String logIn(String email, String password) {
        String token = server.addUser(email, password, null);
        NVPreferenceManager.setString("auth_token", token);
        return token;
    }

    /** Records the one answer a service gives. */
    static final class Answer<T> implements ApiResponseListener<T> {
        T result;
        ApiErrorResponse error;
        /**
         * Both callbacks set done, so await ends on success and on error alike. A second answer
         * would overwrite the first.
         */
        boolean done;

        @Override
        public void onSuccess(T response) {
            result = response;
            done = true;
        }

        @Override
        public void onError(ApiErrorResponse errorResponse) {
            error = errorResponse;
            done = true;
        }
    }

    static <T> Answer<T> answer() {
        return new Answer<>();
    }

    /** Idles the main looper (where Retrofit delivers) until the answer arrives. */
    static <T> Answer<T> await(Answer<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!answer.done) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer from the service");
            }
            // The short sleep gives the background network work time to progress between idles
            // instead of spinning.
            Thread.sleep(5);
        }
        return answer;
    }

    static <T> T success(Answer<T> answer) throws InterruptedException {
        await(answer);
        // When an error came back, the failure message shows its code and text, for example
        // field_error: Invalid password.
        assertNull(answer.error == null ? null : answer.error.errorCode + ": " + answer.error.message, answer.error);
        assertNotNull(answer.result);
        return answer.result;
    }

    static void assertError(String code, String message, Answer<?> answer) throws InterruptedException {
        await(answer);
        assertNotNull("expected " + code + " but got a success", answer.error);
        assertEquals(code, answer.error.errorCode);
        // The message is compared with equals, so a null expected message requires the error to
        // carry none.
        assertEquals(message, answer.error.message);
    }
}
