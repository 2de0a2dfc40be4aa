/*
 * Opens the app's startup screen under Robolectric against a locally started server and saves a
 * rendering of it as a PNG. The server URL is put in a system property before the activity is
 * built. The main looper is then advanced until the Start button is both visible and clickable, or
 * 20 seconds pass. The window is then drawn at 1080x1920.
 */
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import driver.activities.StartupActivity;
import driver.hamgaman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;
import unnamed.RetrofitClient;

/**
 * Starts the program here: the stand-in server on loopback, then driver.G and StartupActivity
 * under Robolectric; once the Start button is up, saves the screen to target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.url());
        System.out.println("Stand-in server on " + server.url());
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        View start = activity.findViewById(R.id.btnStart);
        // Advances main-looper time by 2.75 seconds so work the activity posted with a delay runs
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2750));
        long end = System.currentTimeMillis() + 20000;
        // Stops once the button is visible and has a click listener, or after 20 seconds of
        // wall-clock time; each pass sleeps 50 ms and advances looper time by 100 ms.
        while (!(start.getVisibility() == View.VISIBLE && start.hasOnClickListeners()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the view tree to the same 1080x1920 size as the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the FileOutputStream constructor throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports visibility only, so a timeout still reaches this line.
        System.out.println("Start button " + (start.getVisibility() == View.VISIBLE ? "is up" : "is not up")
                + "; screen saved to target/start-screen.png");
        server.stop();
    }
}
