/*
 * Tests the reservations tab of FreeGoodsMainActivity and the reservation details screen.
 * Reservations are created by posting straight to the test server, and their stored JSON is then
 * edited to reach each case. The list is opened through FreeGoodsMainActivityTest helpers. From
 * the list, openFirstReservation follows a tap into DetailsReserveGoodActivity. Failures are
 * produced by pointing RetrofitClient's server property at an unreachable port. The later cases
 * cover cargo paging, comments and cancelling.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.RetrofitClient;

/** The reserve-management tab and a reservation's details. */
public class ReservationsTest extends AppTestBase {

    /**
     * Posts a reservation for driver 501 on the given load, with ReserveType 0, directly to the
     * server instead of going through the UI.
     */
    private static void reserve(String loadId) throws Exception {
        post("reserve", "Token", "501", "ReservedFreeGoodId", loadId, "ReserveType", "0");
    }

    /**
     * Index 2 selects the reservations tab in the FreeGoodsMainActivityTest tab helper.
     */
    private static View reservationsTab(FreeGoodsMainActivity activity) {
        return FreeGoodsMainActivityTest.tab(activity, 2);
    }

    @Test
    public void listShowsEachReservationWithItsTruckAndStatus() throws Exception {
        reserve("1001");
        reserve("1002");
        // The list shows newest first. Child 0 is therefore 5002, marked accepted here. Child 1 is
        // 5001 with its status removed, so its label should be the one for waiting on the company.
        server.reservation("5002").addProperty("acceptState", "1");
        server.reservation("5001").remove("status");
        FreeGoodsMainActivity activity = FreeGoodsMainActivityTest.open();
        RecyclerView list = FreeGoodsMainActivityTest.listOf(reservationsTab(activity), 2);
        View newest = list.getChildAt(0);
        assertEquals("تایید شده", ((TextView) newest.findViewById(R.id.txv_status)).getText().toString());
        assertEquals("اصفهان", ((TextView) newest.findViewById(R.id.text_start_city)).getText().toString());
        // The list shows the price as a raw number after the label, here 0 for load 1002 and
        // 25000000 for load 1001.
        assertEquals(" کرایه: 0", ((TextView) newest.findViewById(R.id.lblAllocationPrice)).getText().toString());
        // The truck icon differs per load, so each row's drawable is checked by its resource id.
        assertEquals(R.drawable.trucker28ton_6_1, shadowOf(((ImageView) newest.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        View older = list.getChildAt(1);
        assertEquals("منتظر تایید شرکت", ((TextView) older.findViewById(R.id.txv_status)).getText().toString());
        assertEquals("کیسه", ((TextView) older.findViewById(R.id.txv_packet)).getText().toString());
        assertEquals("2", ((TextView) older.findViewById(R.id.text_car_count)).getText().toString());
        assertEquals(" کرایه: 25000000", ((TextView) older.findViewById(R.id.lblAllocationPrice)).getText().toString());
        assertEquals(R.drawable.trucker10ton_4_2, shadowOf(((ImageView) older.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertFalse(((TextView) older.findViewById(R.id.text_created_time)).getText().toString().isEmpty());
    }

    @Test
    public void listPagesOnScrollAndRefreshes() throws Exception {
        // Twelve reservations alternate between the two loads. The first page holds 10, so
        // scrolling to position 9 must fetch the other 2.
        for (int i = 0; i < 12; i++) {
            reserve(i % 2 == 0 ? "1001" : "1002");
        }
        FreeGoodsMainActivity activity = FreeGoodsMainActivityTest.open();
        View tab = reservationsTab(activity);
        RecyclerView list = FreeGoodsMainActivityTest.listOf(tab, 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.MoveToTop).getVisibility());

        // Dropping one leaves 11 on the server. The refresh resets to the first page, so the list
        // falls back to 10 and the refresh indicator must stop.
        server.data().getAsJsonArray("reservations").remove(0);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.layoutSwipeRefreshFreeGood);
        pull(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
    }

    @Test
    public void noReservationsShowsNoDataAndAFailureShowsNoInternet() {
        FreeGoodsMainActivity activity = FreeGoodsMainActivityTest.open();
        View tab = reservationsTab(activity);
        waitUntil(() -> tab.findViewById(R.id.lyNoData).getVisibility() == View.VISIBLE);
        // Port 1 on the loopback address refuses connections, so the next request fails and the
        // tab must switch to lyNoInternet.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        pull(tab.findViewById(R.id.layoutSwipeRefreshFreeGood));
        waitUntil(() -> tab.findViewById(R.id.lyNoInternet).getVisibility() == View.VISIBLE);
    }

    /**
     * Needs at least one reservation to exist. It checks that the card tap targets the details
     * screen, then builds that screen from the same intent.
     */
    private static DetailsReserveGoodActivity openFirstReservation() {
        FreeGoodsMainActivity activity = FreeGoodsMainActivityTest.open();
        RecyclerView list = FreeGoodsMainActivityTest.listOf(reservationsTab(activity), 1);
        list.getChildAt(0).findViewById(R.id.item_reserve_card).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsReserveGoodActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsReserveGoodActivity.class, details).setup().get();
    }

    @Test
    public void detailsShowTheReservationItsImagesAndItsCargo() throws Exception {
        reserve("1001");
        // The createDate set here is shown converted in text_time. The price appears grouped as
        // 25,000,000, while the list shows it as 25000000.
        server.reservation("5001").addProperty("createDate", "2024-03-20 10:00:00");
        DetailsReserveGoodActivity details = openFirstReservation();
        assertEquals("L1001", ((TextView) details.findViewById(R.id.text_load_code)).getText().toString());
        assertEquals("1403/01/01", ((TextView) details.findViewById(R.id.text_time)).getText().toString());
        assertEquals("25,000,000", ((TextView) details.findViewById(R.id.lblAllocationPrice)).getText().toString());
        RecyclerView cargo = details.findViewById(R.id.rec_details_reserve);
        RecyclerView images = details.findViewById(R.id.rec_images);
        // The cargo list and images load after the screen starts. The images adapter may still be
        // null, so it is checked before counting.
        waitUntil(() -> cargo.getAdapter().getItemCount() == 2 && images.getAdapter() != null
                && images.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, cargo.getVisibility());

        details.findViewById(R.id.btn_call).performClick();
        // The call button starts an intent whose data is a tel: address for the load's phone
        // number.
        assertEquals("tel:02166778899", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedLaterCargoPageKeepsTheListAndIsAskedForAgain() throws Exception {
        reserve("1001");
        // Load 1001 already has 2 cargo items. Ten more make 12, so a first page of 10 leaves 2
        // for a later page.
        for (int i = 0; i < 10; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "کالا " + i);
            item.addProperty("count", "1 کیسه");
            item.addProperty("weight", "1 تن");
            server.data().getAsJsonObject("cargoItems").getAsJsonArray("1001").add(item);
        }
        DetailsReserveGoodActivity details = openFirstReservation();
        RecyclerView cargo = details.findViewById(R.id.rec_details_reserve);
        waitUntil(() -> cargo.getAdapter().getItemCount() == 10);
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        cargo.scrollToPosition(9);
        // The failed page request is seen through its "onFailure" log under tag "TAG". The list
        // must keep its 10 rows and stay visible.
        waitUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("onFailure")));
        assertEquals(View.VISIBLE, cargo.getVisibility());

        // With the real server restored, scrolling to the top and back to position 9 must ask for
        // the same page again. The list then reaches 12.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.url());
        cargo.scrollToPosition(0);
        waitUntil(() -> true);
        cargo.scrollToPosition(9);
        waitUntil(() -> cargo.getAdapter().getItemCount() == 12);
    }

    @Test
    public void commentOnAReservationIsSent() throws Exception {
        reserve("1001");
        DetailsReserveGoodActivity details = openFirstReservation();
        details.findViewById(R.id.btn_comment).performClick();
        ((RadioButton) details.findViewById(R.id.radio_5)).setChecked(true);
        ((EditText) details.findViewById(R.id.edt_desc)).setText("برخورد خوب");
        details.findViewById(R.id.btn_insert_comment).performClick();
        waitUntil(() -> "نظر شما با موفقیت ثبت گردید.".equals(ShadowToast.getTextOfLatestToast()));
        // TargetId is the reservation id, not the load id, and radio_5 gives Rating 5.
        assertEquals("5001", server.data().getAsJsonArray("comments").get(0).getAsJsonObject().get("TargetId").getAsString());
        assertEquals("5", server.data().getAsJsonArray("comments").get(0).getAsJsonObject().get("Rating").getAsString());
        // After sending, the comment form is either removed or hidden, so either state passes.
        assertTrue(details.findViewById(R.id.btn_insert_comment) == null || !details.findViewById(R.id.btn_insert_comment).isShown());
    }

    @Test
    public void cancelAsksFirstThenCancelsAndHidesTheButton() throws Exception {
        reserve("1001");
        DetailsReserveGoodActivity details = openFirstReservation();
        View cancel = details.findViewById(R.id.btnReserve);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The first click only opens the confirmation. The cancel request is sent after btn_yes.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("موفقیت آمیز", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        // The server stores the cancel as cancelState 1, and the details screen hides its cancel
        // button.
        assertEquals("1", server.reservation("5001").get("cancelState").getAsString());
    }
}
