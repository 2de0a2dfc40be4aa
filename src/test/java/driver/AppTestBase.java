package driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;

/** Runs each test against the stand-in server, reset to its seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once for all tests and reset before each, so data left by one test never reaches the
     * next.
     */
    protected static StubServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            // Port 0 picks a free port. url() gives the address actually bound.
            server = new StubServer(0);
            server.start();
        }
        server.reset();
        // The app's clients build their server URL from this property, so every call reaches this
        // server.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.url());
        // every device has an id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b7d4e11");
    }

    /** Signs a driver in on the stand-in server and stores the session as the code screen does. */
    public static void signIn(String mobile) {
        // Stored under the keys the app reads for its session, so screens act as signed in without
        // the code screen.
        PreferenceStore.getInstance().putString("token", server.startSession(mobile));
        PreferenceStore.getInstance().putString("mobile", mobile);
    }

    /** Taps a toolbar's navigation (back) button. */
    public static void clickNavigation(Toolbar toolbar) {
        // The navigation button is the toolbar's ImageButton child. Every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Calls the stand-in server's web service as the app would, with form fields name, value, ... */
    public static String post(String method, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields come in name, value pairs; an odd count throws. Only values are URL-encoded, as
        // UTF-8.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/Webservice/" + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an error status, so a refused call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Pulls a SwipeRefreshLayout down, as a user's swipe does. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout has no public way to fire its listener, so the private field is
            // read. A renamed field fails the test.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Shows the spinner first, as a real swipe does; setRefreshing alone never calls the
            // listener.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, letting network threads answer meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds in all, polled every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs callbacks that network threads posted to the paused main looper before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so the condition is tested at least once even if the
            // deadline has passed.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
