/*
 * Tests the signature screen and the animation widget under Robolectric. The first two tests walk
 * a reservation into SignatureActivity, either through the loads list and details screen or
 * straight from an intent. They draw on the pad, save, and check either what the server stored or
 * the error dialog it caused. The last two build WelveRioAnimation views on their own and log
 * their callbacks in Events. They move the main looper's clock with frames, so playback, loops and
 * completion happen without waiting in real time.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyanogen.signatureview.SignatureView;
import com.tordelia.welverio.core.util.WelveRioEventListener;
import com.tordelia.welverio.core.widget.WelveRioAnimation;
import com.welverio.dlplayer.FfiConverterTypeObserver;
import com.welverio.dlplayer.Mode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.AnimationConfig;
import unnamed.AnimationSource;
import unnamed.MessageDialog;

public class SignatureActivityTest extends AppTestBase {

    /**
     * Runs every main-looper task and frame callback due within the given span of clock time, so
     * animation progress here depends only on these calls.
     */
    private static void frames(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * All three events share one down time, with event times 10 ms apart, and run from (10,10)
     * through (120,60) to (200,20), so the stroke leaves marks across a wide area of the pad.
     */
    private static void draw(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 20, 0));
    }

    /**
     * Checks every second column and row, a quarter of the pixels, and stops at the first one that
     * is not pure white; a bitmap with no pixels counts as blank.
     */
    private static boolean blank(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void deliveredReservationIsSignedAndTheSignatureSent() throws Exception {
        // Reserves good 1001 under token 501, then marks the server's reservation 5001 as
        // delivered before any screen loads; the test then expects the signature button to be
        // visible on the details screen.
        post("reserve", "Token", "501", "ReservedFreeGoodId", "1001", "ReserveType", "0");
        server.reservation("5001").addProperty("deliveredFlag", "1");
        FreeGoodsMainActivity loads = FreeGoodsMainActivityTest.open();
        signIn("09121111111");
        // Takes the list at index 1 inside the tab at index 2, using FreeGoodsMainActivityTest's
        // helpers; its first child is the reserved good's card.
        RecyclerView list = FreeGoodsMainActivityTest.listOf(FreeGoodsMainActivityTest.tab(loads, 2), 1);
        list.getChildAt(0).findViewById(R.id.item_reserve_card).performClick();
        // Builds the details screen from the intent the loads screen actually started, so it gets
        // the same extras a real launch would.
        DetailsReserveGoodActivity details = Robolectric.buildActivity(DetailsReserveGoodActivity.class,
                shadowOf(loads).getNextStartedActivity()).setup().get();
        View sign = details.findViewById(R.id.btnSignature);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        // The signature screen is keyed by the reserved good's id 1001, while the server keeps the
        // signature under reservation 5001.
        assertEquals("1001", next.getStringExtra("FreeGoodReservedId"));
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, next).setup().get();

        // The hint autoplays when the screen is set up, and one click both hides it and stops
        // playback.
        WelveRioAnimation hint = activity.findViewById(R.id.signature_animation);
        assertTrue(hint.isPlaying());
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(hint.isPlaying());

        SignatureView pad = activity.findViewById(R.id.signatureView);
        draw(pad);
        // Clearing must give back an all-white bitmap, and the pad is drawn on again so the saved
        // signature is not blank.
        assertFalse(blank(pad.getSignatureBitmap()));
        activity.findViewById(R.id.clearButton).performClick();
        assertTrue(blank(pad.getSignatureBitmap()));
        draw(pad);
        activity.findViewById(R.id.saveButton).performClick();
        // Saving works asynchronously, so the test waits for the screen to finish before it reads
        // the toast and the server's copy.
        waitUntil(activity::isFinishing);
        assertEquals("رسید شما برای شرکت حمل و نقل ارسال گردید.", ShadowToast.getTextOfLatestToast());
        // The server holds the signature as Base64 text, and the decoded bytes must begin with FF
        // D8, the JPEG start-of-image marker.
        byte[] jpeg = Base64.decode(server.reservation("5001").get("signature").getAsString(), Base64.DEFAULT);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void signatureForNoReservationShowsTheServersError() {
        signIn("09121111111");
        // Id 9999 matches no reservation on the server, and the screen is opened directly with
        // only that extra, skipping the list and details screens.
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("FreeGoodReservedId", "9999")).setup().get();
        draw(activity.findViewById(R.id.signatureView));
        activity.findViewById(R.id.saveButton).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // The dialog title carries the server's HTTP status after a leading space, and the screen
        // must stay open after the failure.
        assertEquals(" خطا 404", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** Records the events an animation reports. */
    private static final class Events implements WelveRioEventListener {
        /**
         * Keeps the named events in the order they arrive; frame events only overwrite lastFrame,
         * whose starting value of -1 means no frame yet, and render events are dropped.
         */
        final List<String> seen = new ArrayList<>();
        float lastFrame = -1;

        @Override public void onComplete() { seen.add("complete"); }
        @Override public void onDestroy() { seen.add("destroy"); }
        @Override public void onFreeze() { seen.add("freeze"); }
        @Override public void onFrame(float frame) { lastFrame = frame; }
        @Override public void onPause() { seen.add("pause"); }
        @Override public void onPlay() { seen.add("play"); }
        @Override public void onRender(float frame) { }
        @Override public void onStop() { seen.add("stop"); }
        @Override public void onUnFreeze() { seen.add("unfreeze"); }
        @Override public void onLoad() { seen.add("load"); }
        @Override public void onLoadError() { seen.add("loadError"); }
        /**
         * Adds the simple class name of the error, so a test can tell a missing asset from other
         * load failures.
         */
        @Override public void onLoadError(Throwable error) { seen.add("loadError:" + error.getClass().getSimpleName()); }
        @Override public void onLoop() { seen.add("loop"); }
        @Override public void onLoop(int loopCount) { seen.add("loop" + loopCount); }
    }

    private static WelveRioAnimation animation(Events events, boolean loop, String asset) {
        // The view is not attached to any activity, and the listener is added before load so the
        // events fired during load are caught.
        WelveRioAnimation view = new WelveRioAnimation(RuntimeEnvironment.getApplication(), null);
        view.addEventListener(events);
        view.load(new AnimationConfig.Builder().autoplay(true).loop(loop).speed(1f)
                .source(new AnimationSource.Asset(asset)).playMode(Mode.FORWARD).build());
        return view;
    }

    @Test
    public void playerEventsReachTheListenerThroughTheNativeCallbacks() {
        Events events = new Events();
        // Records the observer handle count first, so the end of the test can check how many
        // handles it leaves behind.
        int handlesBefore = FfiConverterTypeObserver.INSTANCE.getHandleMap().getSize();
        WelveRioAnimation looping = animation(events, true, "signature.json");
        // Load and play arrive during load itself, before any clock time passes.
        assertEquals(List.of("load", "play"), events.seen);
        assertTrue(looping.isPlaying());
        frames(1000);
        // One second of clock time must leave the last reported frame strictly between 20 and 40.
        assertTrue(events.lastFrame > 20 && events.lastFrame < 40);
        frames(3000);
        // By four seconds in, a looping run must have reported at least one loop through both
        // overloads, the counted one as loop1.
        assertTrue(events.seen.contains("loop1"));
        assertTrue(events.seen.contains("loop"));
        looping.stop();
        // Stop must be the newest event, so nothing else is reported after stop returns.
        assertEquals("stop", events.seen.get(events.seen.size() - 1));
        assertFalse(looping.isPlaying());

        Events once = new Events();
        WelveRioAnimation single = animation(once, false, "signature.json");
        // Without looping, four seconds of clock time must bring the animation to complete and
        // leave it stopped.
        frames(4000);
        assertTrue(once.seen.contains("complete"));
        assertFalse(single.isPlaying());

        // Loading a new config into a view that has already played reports destroy through the
        // same listener.
        looping.load(new AnimationConfig.Builder().source(new AnimationSource.Asset("signature.json")).build());
        assertTrue(events.seen.contains("destroy"));
        // After two views and three loads, the observer map must end exactly four entries larger
        // than it started.
        assertEquals(handlesBefore + 4, FfiConverterTypeObserver.INSTANCE.getHandleMap().getSize());
    }

    @Test
    public void badAnimationsReportLoadErrors() {
        Events missing = new Events();
        animation(missing, false, "no-such.json");
        // A missing asset must report only the Throwable overload, carrying FileNotFoundException,
        // with no load or play event.
        assertEquals(List.of("loadError:FileNotFoundException"), missing.seen);
    }
}
