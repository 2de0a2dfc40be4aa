/*
 * Launches StartupActivity against AppTestBase's server and checks each path the screen can take
 * before its start button becomes usable. The paths are a disabled service, network failure,
 * unreadable replies, forced update, profile refresh, sign-out, an installed-app warning, the
 * changelog, log upload and moving legacy preferences. Each test seeds preferences, the local
 * store or the server's reply data before calling launch, because the screen reads them during
 * startup. Most tests first write APP_VERSION as 1135; changelogShowsOncePerVersion shows that
 * without this value the changelog dialog opens on launch and writes 1135 once it is dismissed.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import driver.AppTestBase;
import driver.dataobject.DataLog;
import driver.hamgaman.R;
import unnamed.AppPrefs;
import unnamed.LogStore;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;
import unnamed.StoreFactory;
import unnamed.UserInfo;

public class StartupActivityTest extends AppTestBase {

    /**
     * Creates, starts and resumes the activity, then moves the main looper 2750 ms forward so
     * startup work posted with a delay has run before the test checks anything.
     */
    private StartupActivity launch() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2750));
        return activity;
    }

    /**
     * The button counts as ready only when it is visible and has a click listener;
     * forceUpdateBlocksStart relies on the listener never being set.
     */
    private static void waitForStart(StartupActivity activity) {
        View start = activity.findViewById(R.id.btnStart);
        waitUntil(() -> start.getVisibility() == View.VISIBLE && start.hasOnClickListeners());
    }

    /**
     * Reads the framework message view that AlertDialog uses; custom dialogs such as the app
     * warning keep their text in other views.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void enabledServiceStoresTheAddressesAndStartOpensLogin() {
        // Uses commit rather than apply so the value is written before the activity reads it.
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).commit();
        StartupActivity activity = launch();
        waitForStart(activity);
        // Both addresses come from the status reply, with the webservice address being the base
        // address followed by /Webservice/.
        assertEquals(server.url(), AppPrefs.baseUrl);
        assertEquals(server.url() + "/Webservice/", AppPrefs.webserviceUrl);
        activity.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        // Start also finishes this screen, so it is not left behind the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensTheMainScreenWithAStoredToken() {
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).commit();
        // With both a session token from the server and a mobile stored, start goes to
        // MainActivity instead of LogInActivity.
        PreferenceStore.getInstance().putString("token", server.startSession("09121111111"));
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        StartupActivity activity = launch();
        waitForStart(activity);
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disabledServiceShowsItsMessageAndRetryAsksAgain() {
        // Turns the service off in the status reply, so its message should appear in a dialog.
        server.data().getAsJsonObject("status").addProperty("enabled", false);
        launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.data().getAsJsonObject("status").get("message").getAsString(), message(dialog));
        // Counts the recorded calls before retry, so the first new call can be checked; it must be
        // another Status request.
        int before = server.calls().size();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.calls().size() > before);
        assertEquals("Status", server.calls().get(before));
    }

    @Test
    public void networkErrorShowsTheRetryDialog() {
        // Points RetrofitClient at a closed port on loopback, so the request fails while
        // connecting.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        StartupActivity activity = launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.ConnectionError), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void unreadableRepliesAreHandledLikeFailedOnes() throws Exception {
        // A status reply without the enabled field must produce the same ConnectionError dialog as
        // a network failure.
        server.data().getAsJsonObject("status").remove("enabled");
        StartupActivity activity = launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.ConnectionError), message(ShadowDialog.getLatestDialog()));

        // Resets the server, then drops only the MAPP list from the update reply; a second launch
        // in the same test must still reach the start button.
        server.reset();
        server.data().getAsJsonObject("update").remove("MAPP");
        waitForStart(launch());
    }

    @Test
    public void forceUpdateBlocksStart() {
        // An update reply whose Response is 1 forces an update, and the start button never gets a
        // listener.
        server.data().getAsJsonObject("update").addProperty("Response", "1");
        StartupActivity activity = launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.update_force), message(ShadowDialog.getLatestDialog()));
        assertFalse(activity.findViewById(R.id.btnStart).hasOnClickListeners());
    }

    @Test
    public void updateCheckRefreshesTheProfileAndFlagsNewMessages() {
        // Seeds PriLID 39 and PubLID 12; after the update check, PriLID must read 40 and
        // ShouldCheckMsg must be true.
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).putLong("PriLID", 39).putLong("PubLID", 12).commit();
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        ContentValues row = new ContentValues();
        row.put("Mobile", "09121111111");
        // The insert reports through a callback, which this test ignores; the row links the local
        // profile to the mobile stored just above.
        new StoreFactory().insert(row, success -> { });
        waitForStart(launch());
        UserInfo user = new StoreFactory().loadUserInfo();
        // Name, national code and token 501 must all come from the server's profile for this
        // mobile, filled in during startup.
        assertEquals("علی", user.getName());
        assertEquals("0012345678", user.getMelliCode());
        assertEquals("501", AppPrefs.token);
        assertTrue(AppPrefs.preferences.getBoolean("ShouldCheckMsg", false));
        assertEquals(40, AppPrefs.preferences.getLong("PriLID", 0));
    }

    @Test
    public void storedProfileWithoutServerInfoIsSignedOut() {
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).commit();
        // Stores a token and a local row for a mobile that has no server profile; startup must
        // clear the row's mobile and remove the token.
        PreferenceStore.getInstance().putString("token", "old");
        ContentValues row = new ContentValues();
        row.put("Mobile", "09129999999");
        new StoreFactory().insert(row, success -> { });
        waitForStart(launch());
        assertNull(new StoreFactory().loadUserInfo().getMobile());
        assertFalse(PreferenceStore.getInstance().contains("token"));
    }

    @Test
    public void listedInstalledAppShowsTheWarning() {
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).commit();
        JsonObject app = new JsonObject();
        // Lists this app's own package, which is installed under Robolectric, so the warning must
        // appear with the MAPPM text and with the send-log checkbox hidden.
        app.addProperty("PackageName", "driver.hamgaman");
        JsonArray apps = new JsonArray();
        apps.add(app);
        server.data().getAsJsonObject("update").add("MAPP", apps);
        server.data().getAsJsonObject("update").addProperty("MAPPM", "برنامه مکان‌یاب جعلی را حذف کنید");
        waitForStart(launch());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("برنامه مکان‌یاب جعلی را حذف کنید", ((TextView) warning.findViewById(R.id.lblMessage)).getText().toString());
        assertEquals(View.GONE, warning.findViewById(R.id.chSendLog).getVisibility());
    }

    @Test
    public void changelogShowsOncePerVersion() {
        StartupActivity activity = launch();
        waitForStart(activity);
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        // OK must save the current version 1135 and dismiss the dialog; 1135 is the value the
        // other tests seed before launch to skip it.
        changelog.findViewById(R.id.btnOKlog).performClick();
        assertEquals(1135, AppPrefs.preferences.getInt("APP_VERSION", 0));
        assertFalse(changelog.isShowing());
    }

    @Test
    public void consentSendsTheStoredLogsAndClearsThemOnSuccess() {
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).commit();
        // One stored crash log, so after launch the newest dialog asks for consent to send it.
        new LogStore().add(new DataLog("35", "Robolectric", "java.lang.IllegalStateException", "1.1.35"));
        waitForStart(launch());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).performClick();
        // The local store is emptied only once the upload succeeds, and the server's logs array
        // must hold the exception name under Log.
        waitUntil(() -> new LogStore().getLogs().isEmpty());
        JsonObject sent = server.data().getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("java.lang.IllegalStateException", sent.get("Log").getAsString());
    }

    @Test
    public void legacyPreferencesMoveIntoTheUserRow() {
        // Old flat preference keys, together with the stored mobile, must be moved into the user
        // row keyed by that mobile.
        AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).putString("SMARTNUMBER", "1234567")
                .putString("MAINDRIVERFNAME", "رضا").putString("MELLICODE", "0098765432").commit();
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        waitForStart(launch());
        assertEquals("09121111111", new StoreFactory().loadUserInfo().getMobile());
        // After the move, UpdatedInfo is 1 and the old name and national-code keys are gone.
        assertEquals(1, AppPrefs.preferences.getInt("UpdatedInfo", 0));
        assertFalse(AppPrefs.preferences.contains("MAINDRIVERFNAME"));
        assertFalse(AppPrefs.preferences.contains("MELLICODE"));
    }
}
