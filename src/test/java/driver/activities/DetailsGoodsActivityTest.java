/*
 * Drives the load-details screen under Robolectric against the test server from the base class.
 * Each test opens the activity with a "data" extra holding the load's JSON from that server and a
 * "type" extra. It then clicks views and works through whichever dialog ShadowDialog reports as
 * the latest. Finally it checks either the shown views or the records the server stored. Reserving
 * needs signIn first, which stores a session token, the mobile, the isAuth flag and a local
 * profile row before the activity is built.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.MessageDialog;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;
import unnamed.ReserveConfirmDialog;
import unnamed.ReserveDialog;
import unnamed.StoreFactory;

public class DetailsGoodsActivityTest extends AppTestBase {

    /**
     * Serialises the server's current copy of the load into the extra, so properties added to
     * server.load(...) before this call reach the screen. Properties changed afterwards reach only
     * the server. setup() takes the activity through create, start and resume.
     */
    private DetailsGoodsActivity open(String loadId, int type) {
        Intent intent = new Intent().putExtra("data", server.load(loadId).toString()).putExtra("type", type);
        return Robolectric.buildActivity(DetailsGoodsActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView, so an id that belongs to another kind of view fails here
     * with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Writes the same mobile to preferences and to the local profile row, because the reserve
     * dialog prefills the driver's own national code and mobile from them. verified becomes
     * isAuth, which decides whether reserving may start.
     */
    private void signIn(boolean verified) {
        PreferenceStore.getInstance().putString("token", server.startSession("09121111111"));
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        PreferenceStore.getInstance().putBoolean("isAuth", verified);
        ContentValues row = new ContentValues();
        row.put("Mobile", "09121111111");
        row.put("MelliCode", "0012345678");
        row.put("Name", "علی رضایی");
        new StoreFactory().insert(row, success -> { });
    }

    @Test
    public void showsTheLoadAndItsImages() {
        DetailsGoodsActivity activity = open("1001", 1);
        View root = activity.getWindow().getDecorView();
        assertEquals("L1001", text(root, R.id.text_load_code));
        assertEquals("تهران", text(root, R.id.text_start_city));
        assertEquals("مشهد", text(root, R.id.text_stop_city));
        assertEquals("خراسان رضوي", text(root, R.id.text_stop_state));
        assertEquals("کامیون تا 10 تن", text(root, R.id.text_vehicle_capacity));
        assertEquals("مصالح ساختمانی", text(root, R.id.text_goods_type_name));
        assertEquals("کیسه", text(root, R.id.txv_packet));
        // Weight 10 is shown in its double form and the price with comma grouping.
        assertEquals("10.0", text(root, R.id.text_weight));
        assertEquals("25,000,000", text(root, R.id.lblAllocationPrice));
        assertEquals("بارگیری صبح زود", text(root, R.id.txv_desc));
        // Only the fixed prefix of the loading-time label is checked, and only that the time label
        // is non-empty, not the formatted dates themselves.
        assertTrue(text(root, R.id.text_time_loading).startsWith(" بارگیری "));
        assertFalse(text(root, R.id.text_time).isEmpty());
        // The call button's label carries the company name that comes with the load.
        assertEquals("تماس با باربری سپهر", text(root, R.id.btn_call));
        RecyclerView images = activity.findViewById(R.id.rec_images);
        // Images load asynchronously, so the test polls until the adapter exists and holds exactly
        // one image for load 1001.
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1);
    }

    @Test
    public void negotiablePriceAndMissingTimesStillShow() {
        View root = open("1003", 1).getWindow().getDecorView();
        // Load 1003 has no times: the time label is empty while the loading label keeps its
        // prefix. The packet and weight fall back to fixed labels instead of values.
        assertEquals("", text(root, R.id.text_time));
        assertTrue(text(root, R.id.text_time_loading).startsWith(" بارگیری "));
        assertEquals("سایر", text(root, R.id.txv_packet));
        assertEquals("ظرفیت", text(root, R.id.text_weight));
        // This load hides the reserve button and shows a content note in its place.
        assertEquals(View.GONE, root.findViewById(R.id.btnReserve).getVisibility());
        assertTrue(text(root, R.id.txv_content).startsWith("در تماس تلفنی"));
        // Load 1002 shows a text label instead of a number for its price, yet its reserve button
        // stays visible.
        View negotiable = open("1002", 1).getWindow().getDecorView();
        assertEquals("توافقی", text(negotiable, R.id.lblAllocationPrice));
        assertEquals(View.VISIBLE, negotiable.findViewById(R.id.btnReserve).getVisibility());
    }

    @Test
    public void unverifiedDriverCannotReserve() {
        signIn(false);
        // With isAuth false, the click ends in a toast asking for verification first.
        open("1001", 1).findViewById(R.id.btnReserve).performClick();
        assertEquals("ابتدا باید احراز هویت کنید.", ShadowToast.getTextOfLatestToast());
        // Passes when no dialog was opened at all or when the latest one is some other kind of
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof ReserveConfirmDialog));
    }

    @Test
    public void reserveForMyselfSendsTheReservation() {
        signIn(true);
        // The confirm dialog opens first and quotes the formatted price; its yes button then opens
        // the reserve dialog.
        open("1001", 1).findViewById(R.id.btnReserve).performClick();
        ReserveConfirmDialog confirm = (ReserveConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.txv_msg)).getText().toString().contains("25,000,000"));
        confirm.findViewById(R.id.btn_yes).performClick();
        ReserveDialog reserve = (ReserveDialog) ShadowDialog.getLatestDialog();
        EditText melliCode = reserve.findViewById(R.id.edt_melli_code);
        // For the driver himself, the national code comes from the profile row written by signIn
        // and cannot be edited, and the mobile is the signed-in one.
        assertEquals("0012345678", melliCode.getText().toString());
        assertFalse(melliCode.isEnabled());
        assertEquals("09121111111", ((EditText) reserve.findViewById(R.id.edt_mobile)).getText().toString());
        reserve.findViewById(R.id.btn_yes).performClick();
        // The reservation is sent asynchronously, so the test waits for the result MessageDialog
        // before reading its title.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("موفقیت آمیز", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
        // reserveType is 0 for oneself here and 1 for another driver in the next test.
        JsonObject reservation = server.data().getAsJsonArray("reservations").get(0).getAsJsonObject();
        assertEquals("1001", reservation.get("reservedFreeGoodId").getAsString());
        assertEquals("09121111111", reservation.get("driverMobile").getAsString());
        assertEquals("0", reservation.get("reserveType").getAsString());
    }

    @Test
    public void reserveForAnotherDriverChecksTheFields() {
        signIn(true);
        open("1002", 1).findViewById(R.id.btnReserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ReserveDialog reserve = (ReserveDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) reserve.findViewById(R.id.rdb_reserve_other)).setChecked(true);
        EditText melliCode = reserve.findViewById(R.id.edt_melli_code);
        EditText name = reserve.findViewById(R.id.edt_name);
        EditText mobile = reserve.findViewById(R.id.edt_mobile);
        assertTrue(melliCode.isEnabled());
        assertEquals("", mobile.getText().toString());
        name.setText("حسین کریمی");
        // These values are rejected: both fields get an error and the dialog stays open, so
        // nothing is sent.
        melliCode.setText("12345");
        mobile.setText("08121234567");
        reserve.findViewById(R.id.btn_yes).performClick();
        assertTrue(melliCode.getError() != null && mobile.getError() != null);
        assertTrue(reserve.isShowing());

        // A ten-digit code and a mobile starting with 09 pass. The test then waits on the server's
        // reservation list because no result dialog is checked here.
        melliCode.setText("0087654321");
        mobile.setText("09127654321");
        reserve.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> server.data().getAsJsonArray("reservations").size() == 1);
        JsonObject reservation = server.data().getAsJsonArray("reservations").get(0).getAsJsonObject();
        assertEquals("1", reservation.get("reserveType").getAsString());
        assertEquals("حسین کریمی", reservation.get("forName").getAsString());
        assertEquals("09127654321", reservation.get("forMobile").getAsString());
    }

    @Test
    public void rejectedReservationShowsTheServersMessage() throws Exception {
        signIn(true);
        DetailsGoodsActivity activity = open("1001", 1);
        // The status is changed on the server only after the screen opened, so the screen still
        // offers reserving. The server refuses with 409, and the dialog shows the code in its
        // title and the server's text as its message.
        server.load("1001").addProperty("status", "3");
        activity.findViewById(R.id.btnReserve).performClick();
        // Two yes clicks are needed: one on the confirm dialog, then one on the reserve dialog
        // with its prefilled own fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(" خطا 409", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("این بار قابل رزرو نیست", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        // Dismissed so the wait further down can tell a new MessageDialog apart from this one.
        dialog.dismiss();

        // a server that answers 204, a success with no body, is shown as an error too
        HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Port 0 gave the server a free loopback port. Every path answers 204, and length -1 sends
        // no body.
        noContent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        // The next reservation made in the already open activity goes to this server, as the 204
        // title checked below shows.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:" + noContent.getAddress().getPort());
        activity.findViewById(R.id.btnReserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Comparing with the earlier dialog stops the wait from succeeding at once on the old
        // MessageDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // Stopped with no delay before asserting, so a failing title check still frees the port.
        noContent.stop(0);
        assertEquals(" خطا 204", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void callShowsTheCompanyAndOpensTheDialer() {
        DetailsGoodsActivity activity = open("1001", 1);
        // The company panel appears after the click and is filled asynchronously, so the test
        // waits for the company name view to exist.
        activity.findViewById(R.id.btn_call).performClick();
        waitUntil(() -> activity.findViewById(R.id.txv_company_name) != null);
        assertEquals("باربری سپهر", text(activity.getWindow().getDecorView(), R.id.txv_company_name));
        assertEquals("02166778899", text(activity.getWindow().getDecorView(), R.id.btn_phone));
        // The phone button starts an ACTION_VIEW intent on a tel: URI built from the shown number.
        activity.findViewById(R.id.btn_call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02166778899", dial.getDataString());
    }

    @Test
    public void commentSendsTheRatingAndText() {
        DetailsGoodsActivity activity = open("1001", 1);
        // The comment button brings up the rating radios and the text box inside this activity.
        activity.findViewById(R.id.btn_comment).performClick();
        ((RadioButton) activity.findViewById(R.id.radio_4)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_desc)).setText("بار سالم تحویل شد");
        // Success is seen through the toast. The stored comment then holds the checked radio as
        // Rating 4 and a TargetId that comes with load 1001, not from the form.
        activity.findViewById(R.id.btn_insert_comment).performClick();
        waitUntil(() -> "نظر شما با موفقیت ثبت گردید.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject comment = server.data().getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("4", comment.get("Rating").getAsString());
        assertEquals("C7", comment.get("TargetId").getAsString());
        assertEquals("بار سالم تحویل شد", comment.get("Comment").getAsString());
    }

    @Test
    public void finishedLoadSendsACompensationClaimAndOpensScoring() {
        // These fields are added before opening so they travel in the data extra and must come
        // back in the claim.
        server.load("1001").addProperty("timeNotes", "صبح");
        server.load("1001").addProperty("saleType", "نقدی");
        server.load("1001").addProperty("allocationId", "A1001");
        // Type 3 turns the reserve button into a compensation claim behind a single confirmation.
        DetailsGoodsActivity activity = open("1001", 3);
        activity.findViewById(R.id.btnReserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> server.data().getAsJsonArray("compensations").size() == 1);
        JsonObject claim = server.data().getAsJsonArray("compensations").get(0).getAsJsonObject();
        // goodsCode G1001 is never typed in the test; it comes from the server's copy of the load.
        assertEquals("G1001", claim.get("goodsCode").getAsString());
        assertEquals("A1001", claim.get("allocationId").getAsString());
        assertEquals("مصالح ساختمانی", claim.get("goodsTypeName").getAsString());
        assertEquals("صبح", claim.get("timeNotes").getAsString());
        assertEquals("نقدی", claim.get("saleType").getAsString());

        // In type 3 the comment button starts ScoreActivity, carrying the load id and the company
        // user id, instead of showing the inline form.
        activity.findViewById(R.id.btn_comment).performClick();
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("1001", score.getStringExtra("ReservedFreegoodId"));
        assertEquals("U7", score.getStringExtra("CompanyUserId"));
    }
}
