/*
 * Tests the screen that lists the cargo items of one load fetched by goodId. It covers the item
 * count, pull-to-refresh, a refresh that overlaps the first page, and the empty and offline
 * states. Each test passes only a long goodId extra. Because the items arrive off the main thread,
 * the test polls the RecyclerView or the status layouts.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.DeviceInfo;
import unnamed.RetrofitClient;

public class DetailsRedressActivityTest extends AppTestBase {

    /**
     * Only the goodId extra is passed; the rows come from the server's cargoItems entry for that
     * id.
     */
    private static DetailsRedressActivity open(long goodId) {
        return Robolectric.buildActivity(DetailsRedressActivity.class, new Intent().putExtra("goodId", goodId)).setup().get();
    }

    @Test
    public void listsTheLoadsItemsAndRefreshes() {
        DeviceInfo.totalCount = 2;
        DetailsRedressActivity activity = open(1005);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The shared DeviceInfo.totalCount must match the number of rows shown, 2 here and 3 after
        // the refresh.
        assertEquals(2, DeviceInfo.totalCount);

        JsonObject item = new JsonObject();
        item.addProperty("title", "موزاییک");
        item.addProperty("count", "10 پالت");
        item.addProperty("weight", "2 تن");
        // A row is added to the server's list for 1005, then the SwipeRefreshLayout is pulled. The
        // refresh must replace the rows, not append them: 2 + 1 gives 3, where appending the whole
        // page would give 5.
        server.data().getAsJsonObject("cargoItems").getAsJsonArray("1005").add(item);
        pull(activity.findViewById(R.id.swipe));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, DeviceInfo.totalCount);
    }

    @Test
    public void aRefreshWhileAPageIsLoadingShowsTheItemsOnce() {
        DetailsRedressActivity activity;
        synchronized (server) {
            // the stand-in server answers once this block ends, so the first page is still loading
            activity = open(1005);
            pull(activity.findViewById(R.id.swipe));
        }
        // At least two getGoods calls means both the first load and the refresh reached the
        // server.
        waitUntil(() -> server.calls().stream().filter("getGoods"::equals).count() >= 2);
        // The extra half second lets a late first-page answer land; even then the list must hold 2
        // rows, not 4.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void emptyLoadShowsNoDataAndAFailureShowsNoInternet() {
        // Load 1003 has no cargo items, so the no-data layout replaces the list.
        DetailsRedressActivity empty = open(1003);
        waitUntil(() -> empty.findViewById(R.id.lyNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());

        // Nothing listens on loopback port 1, so the request fails and the no-internet layout
        // appears.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        DetailsRedressActivity offline = open(1005);
        waitUntil(() -> offline.findViewById(R.id.lyNoInternet).getVisibility() == View.VISIBLE);
    }
}
