/*
 * Tests the route lists and the driver's score list reached from MainActivity's buttons. follow()
 * taps a button, checks the started intent and builds the target screen from it. rows() then waits
 * until a list has exactly the expected number of rows. Each list must grow after data is added on
 * the server and its swipe layout is pulled.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import driver.AppTestBase;
import driver.hamgaman.R;

public class RoutesAndScoresTest extends AppTestBase {

    /**
     * Each call signs the same verified test driver in and builds a fresh MainActivity.
     */
    private MainActivity home() {
        signIn("09121111111");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The returned activity is built from the intent MainActivity actually started, so extras such
     * as the list type reach it.
     */
    private static <T extends android.app.Activity> T follow(MainActivity home, int button, Class<T> screen) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits for the adapter count and for laid-out children alike, so getChildAt on the result
     * returns rows.
     */
    private static RecyclerView rows(android.app.Activity activity, int list, int count) {
        RecyclerView recycler = activity.findViewById(list);
        waitUntil(() -> recycler.getAdapter().getItemCount() == count && recycler.getChildCount() == count);
        return recycler;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheThreeRouteListsWithTheBusiestFirst() {
        MainActivity home = home();
        ShowRouteActivity circular = follow(home, R.id.btnCircularRoutes, ShowRouteActivity.class);
        assertEquals("پربارترین مسیر های چرخشی", ((Toolbar) circular.findViewById(R.id.toolbar)).getTitle().toString());
        // The circular list has 3 routes. The first is expected to be the busiest, with a car
        // count of 3.
        RecyclerView loop = rows(circular, R.id.recycler, 3);
        assertEquals("مشهد (خراسان رضوي)", text(loop.getChildAt(0), R.id.txtOrigin));
        assertEquals("تبريز (آذربايجان شرقي)", text(loop.getChildAt(0), R.id.txtTarget));
        assertEquals("3 دستگاه", text(loop.getChildAt(0), R.id.txtCarCount));

        ShowRouteActivity roundTrip = follow(home, R.id.btnRoundTripRoutes, ShowRouteActivity.class);
        RecyclerView pairs = rows(roundTrip, R.id.recycler, 1);
        assertEquals("6 دستگاه", text(pairs.getChildAt(0), R.id.txtCarCount));
        ShowRouteActivity back = follow(home, R.id.btnReturnRoutes, ShowRouteActivity.class);
        assertEquals("پربارترین مسیر های  برگشتی", ((Toolbar) back.findViewById(R.id.toolbar)).getTitle().toString());
        rows(back, R.id.recycler, 1);
    }

    @Test
    public void pullToRefreshReloadsTheRoutes() {
        ShowRouteActivity roundTrip = follow(home(), R.id.btnRoundTripRoutes, ShowRouteActivity.class);
        rows(roundTrip, R.id.recycler, 1);
        // Copies load 1001 as a new load 1008 with its own start and stop cities. It should pair
        // with an existing route, taking the round-trip list from 1 to 2.
        JsonObject back = server.load("1001").deepCopy();
        back.addProperty("id", "1008");
        back.addProperty("startCity", "مشهد");
        back.addProperty("stopCity", "تهران");
        server.data().getAsJsonArray("loads").add(back);
        pull(roundTrip.findViewById(R.id.swipe));
        rows(roundTrip, R.id.recycler, 2);
    }

    @Test
    public void scoresListTheDriversRatingsAndRefresh() throws Exception {
        // Scores are posted straight to the server. Points is a comma-joined string, matching the
        // form ScoreActivity sends.
        post("submitScore", "Mobile", "09121111111", "CompanyUserId", "U8", "ReservedFreegoodId", "5001",
                "Rating", "4.0", "Points", "کرایه خوب,", "Description", "پرداخت به موقع");
        ScoreProfileActivity scores = follow(home(), R.id.btnScores, ScoreProfileActivity.class);
        RecyclerView list = rows(scores, R.id.recyclerView, 1);
        View row = list.getChildAt(0);
        assertEquals("حمل و نقل آریا", text(row, R.id.txtCompany));
        assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.ratingScore)).getRating(), 0f);
        assertEquals("پرداخت به موقع", text(row, R.id.txtDescription));

        // A second score, from another company on another reservation, adds a second row once the
        // list is pulled.
        post("submitScore", "Mobile", "09121111111", "CompanyUserId", "U7", "ReservedFreegoodId", "5002",
                "Rating", "2.0", "Points", ",کسری در پرداخت کرایه", "Description", "");
        pull(scores.findViewById(R.id.swipe));
        rows(scores, R.id.recyclerView, 2);
    }
}
