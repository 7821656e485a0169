package com.alrero.datatrix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseTestAccess;
import com.parse.ParseUser;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the Application from the manifest has started Parse against the backend
 * stand-in on 127.0.0.1:1337 (stubs/backend/start.sh); each test resets Parse afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String BACKEND = "http://127.0.0.1:1337";
    private static final Random RANDOM = new Random();

    /**
     * ButterKnife takes a click only once the last click's re-enabling post has run, and an earlier
     * test's main looper is dropped before it runs.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // "enabled" is a private static field of ButterKnife's debouncer, so reflection reaches it
        // and the target is null; a rename makes getDeclaredField throw and every test fail in
        // setup.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void resetParse() {
        // Runs after every test so the next test's Application starts Parse again rather than meet
        // the previous test's state.
        ParseTestAccess.destroy();
    }

    /** Runs the main looper until the condition holds: Parse and AsyncTask answer through it. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        // The limit is wall-clock time, not looper time; the 50 ms sleep lets network threads
        // progress between idles.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception from the condition ends the wait at once as a failure naming what was
            // awaited; it is not retried.
            throw new AssertionError(what, e);
        }
        // Reached only after 30 seconds without the condition holding.
        fail("timed out waiting for " + what);
    }

    public static void idleUntilToast(String text) {
        // Only the latest toast counts, so a test resets toasts first when an earlier one may
        // carry the same text.
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one started next, or null. */
    public static Intent nextStarted(Activity activity) {
        // Takes the intent off the queue, unlike the peek in idleUntilStarted; tests take each
        // start here before waiting on another.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idleUntilStarted(Activity activity, Class<?> screen) {
        idleUntil(screen.getSimpleName() + " started", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Matched by full class name; the intent peeked at stays queued until nextStarted
            // takes it.
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        if (intent == null) {
            // A null intent launches the screen with no extras.
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String randomNumber() {
        // 7000000000 plus up to 999999998 gives ten digits starting with 7, e.g. nextDouble 0.5
        // gives 7499999999; randomness keeps usernames apart on the shared backend.
        return String.valueOf(7000000000L + (long) (RANDOM.nextDouble() * 999999999L));
    }

    /** Signs a new customer up on the backend as RegisterActivity would, leaving them signed in. */
    public static ParseUser signUpCustomer() throws ParseException {
        String number = randomNumber();
        ParseUser user = new ParseUser();
        // Username is "+91" and the ten digits, e.g. "+917499999999".
        user.setUsername("+91" + number);
        user.setPassword("secret1");
        user.setEmail(number + "@example.com");
        user.put("profileName", "Asha Rao");
        // These values are strings, not a number or boolean.
        user.put("refereeCountPending", "0");
        user.put("refereeCountUsed", "0");
        user.put("referredBonusAvailable", "false");
        // Blocks until the backend answers and leaves this user as the current user.
        user.signUp();
        return user;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** A new password ends the user's session, as when it expires: their next request fails. */
    public static void expireSession(ParseUser user) throws Exception {
        masterPut("/parse/users/" + user.getObjectId(), "{\"password\":\"secret2\"}");
    }

    /** GET on the backend stand-in with its master key (e.g. /stub/pushes, /parse/users/ID). */
    public static String backendGet(String path) throws Exception {
        return request("GET", path, null);
    }

    /**
     * PUT of a JSON body with the stand-in's master key, for what only the chemist or admin side
     * writes, e.g. masterPut("/parse/classes/Order/" + id, "{\"orderStatus\":\"completed\"}").
     */
    public static String masterPut(String path, String json) throws Exception {
        return request("PUT", path, json);
    }

    private static String request(String method, String path, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(BACKEND + path).openConnection();
        conn.setRequestMethod(method);
        // Both headers must match the backend's configuration; the master key lets reads and
        // writes ignore per-object permissions.
        conn.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        conn.setRequestProperty("X-Parse-Master-Key", "datatrix-stub-master-key");
        if (json != null) {
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            // The body is written before getResponseCode, which sends the request.
            conn.getOutputStream().write(json.getBytes("UTF-8"));
        }
        // Statuses of 400 and above are read from the error stream, so callers get the error JSON
        // as text instead of an exception.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end; 0 cannot come back with a non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
