/*
 * Tests the signed-in main screen: its bottom-navigation tabs, push setup, profile refresh, the
 * messages list and the wallet. Each case signs a test mobile in, builds MainActivity and inspects
 * the fragment in mainContainer. The test server's data is changed in place between steps.
 * Refreshes and the payment flow should then show the new values. Numbers ending 1111 act as a
 * verified driver and ones ending 2222 as an unverified one, as the isAuth checks show.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;


import java.io.InputStream;
import java.net.URL;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.AppPrefs;
import unnamed.BiddingFragment;
import unnamed.HomeFragment;
import unnamed.MessageFragment;
import unnamed.PreferenceStore;
import unnamed.StoreFactory;
import unnamed.WalletDialog;
import unnamed.WalletFragment;

public class MainActivityTest extends AppTestBase {

    /**
     * signIn must run before the activity is built, because the screen reads the session while
     * starting.
     */
    private static MainActivity signedIn(String mobile) {
        signIn(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns whatever fragment currently fills mainContainer, which is how every tab check sees
     * the screen being shown.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static void tab(MainActivity activity, int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(id);
        // The condition is already true, so this only gives waitUntil one pass before returning,
        // letting the tab switch settle before shown() is called.
        waitUntil(() -> true);
    }

    /**
     * Counts rows through the adapter rather than laid-out children, so it works before the list
     * has been measured.
     */
    private static int rows(View root, int list) {
        RecyclerView recycler = root.findViewById(list);
        return recycler.getAdapter().getItemCount();
    }

    @Test
    public void tabsShowTheirScreensStartingAtHome() {
        MainActivity activity = signedIn("09121111111");
        assertTrue(shown(activity) instanceof HomeFragment);
        tab(activity, R.id.navigation_bidding);
        assertEquals(BiddingFragment.class, shown(activity).getClass());
        tab(activity, R.id.navigation_freegood);
        assertTrue(shown(activity) instanceof WalletFragment);
        tab(activity, R.id.navigation_message);
        assertTrue(shown(activity) instanceof MessageFragment);
    }

    @Test
    public void newMessagesOpenTheMessageTab() {
        // Sets the flag before the activity starts, because the opening tab is chosen at startup:
        // with ShouldCheckMsg true the messages tab opens instead of home.
        AppPrefs.preferences.edit().putBoolean("ShouldCheckMsg", true).commit();
        MainActivity activity = signedIn("09121111111");
        assertTrue(shown(activity) instanceof MessageFragment);
    }

    @Test
    public void storesThePushTokenAndSubscribesToTheTopics() {
        signedIn("09121111111");
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), AppPrefs.preferences.getString("FTOKEN", ""));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("All"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Driver"));
    }

    @Test
    public void profileRefreshStoresAVerifiedDriver() {
        MainActivity activity = signedIn("09121111111");
        // The profile comes back after startup, so the test waits until isAuth has been written at
        // all before reading its value.
        waitUntil(() -> PreferenceStore.getInstance().contains("isAuth"));
        assertTrue(PreferenceStore.getInstance().getBoolean("isAuth", false));
        assertEquals("501", PreferenceStore.getInstance().getString("driverId", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.txv_auth).getVisibility());
        // Checks that the refreshed profile was also saved through StoreFactory, not only into
        // PreferenceStore.
        assertEquals("0012345678", new StoreFactory().loadUserInfo().getMelliCode());
    }

    @Test
    public void unverifiedDriverSeesTheVerifyLabel() {
        MainActivity activity = signedIn("09122222222");
        waitUntil(() -> PreferenceStore.getInstance().contains("isAuth"));
        assertFalse(PreferenceStore.getInstance().getBoolean("isAuth", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txv_auth).getVisibility());
    }

    @Test
    public void messagesListShowsTheDriversMessagesAndRefreshes() {
        MainActivity activity = signedIn("09121111111");
        tab(activity, R.id.navigation_bidding);
        View root = shown(activity).getView();
        // The rvAllMessage list sits in the view of the tab chosen here, and the test waits for
        // the two messages the server holds for this driver.
        waitUntil(() -> rows(root, R.id.rvAllMessage) == 2);
        RecyclerView list = root.findViewById(R.id.rvAllMessage);
        // Robolectric does not lay out views by itself. Measuring and laying out the list makes it
        // create child rows, so getChildAt(0) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("بار شما برای تخلیه آماده است",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtMessage)).getText().toString());
        list.getChildAt(0).performClick();
        // A tap on a message with a URL should open WebviewActivity with that address in the URL
        // extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/news/40", page.getStringExtra("URL"));

        JsonObject message = new JsonObject();
        message.addProperty("id", 41);
        message.addProperty("Created_At", "1403/09/22 09:00");
        message.addProperty("Message", "پیام تازه");
        message.addProperty("URL", "");
        // The new message is added to this driver's server data, so only a refresh can bring it
        // into the list.
        server.driver("09121111111").getAsJsonArray("messages").add(message);
        // a short list that the user scrolls while the refresh is on its way
        list.layout(0, 0, 1000, list.getChildAt(0).getHeight() / 2);
        // The refresh starts and the list is scrolled before the reply lands. The list must then
        // still reach three rows, two old plus the new one.
        root.findViewById(R.id.fabRefresh).performClick();
        list.scrollBy(0, 1000);
        waitUntil(() -> rows(root, R.id.rvAllMessage) == 3);
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        MainActivity activity = signedIn("09122222222");
        // With the driver's own messages and the remaining public message gone, the message tab
        // has nothing to show. It should swap the list for lyNoData.
        server.data().getAsJsonArray("publicMessages").remove(0);
        tab(activity, R.id.navigation_message);
        View root = shown(activity).getView();
        waitUntil(() -> root.findViewById(R.id.lyNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.rvAllMessage).getVisibility());
    }

    @Test
    public void walletShowsTheBalanceAndTransactionsAndRefreshes() {
        MainActivity activity = signedIn("09121111111");
        tab(activity, R.id.navigation_freegood);
        View root = shown(activity).getView();
        TextView balance = root.findViewById(R.id.txtCurrentWallet);
        waitUntil(() -> rows(root, R.id.rvWallet) == 2);
        // The amounts are grouped by thousands before being put into the CurrentWalletPlusBlocked
        // string.
        assertEquals(activity.getString(R.string.CurrentWalletPlusBlocked, "2,500,000", "300,000"), balance.getText().toString());

        server.driver("09121111111").getAsJsonObject("wallet").addProperty("balance", 100);
        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh);
        // The balance is changed on the server and then the SwipeRefreshLayout is pulled. 100 has
        // no group separator, so it appears as plain "100", while the blocked amount and the two
        // transactions stay the same.
        pull(refresh);
        waitUntil(() -> balance.getText().toString().equals(activity.getString(R.string.CurrentWalletPlusBlocked, "100", "300,000")));
        assertEquals(2, rows(root, R.id.rvWallet));
    }

    @Test
    public void onlinePaymentReloadsTheWallet() throws Exception {
        MainActivity activity = signedIn("09121111111");
        tab(activity, R.id.navigation_freegood);
        View root = shown(activity).getView();
        waitUntil(() -> rows(root, R.id.rvWallet) == 2);
        root.findViewById(R.id.fabAddWallet).performClick();
        // WalletDialog is a fragment, not a plain dialog, so it is looked up among the activity's
        // fragments rather than through ShadowDialog.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WalletDialog));
        WalletDialog dialog = (WalletDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletDialog).findFirst().get();
        ((EditText) dialog.getView().findViewById(R.id.edtAmount)).setText("500000");
        dialog.getView().findViewById(R.id.btnPay).performClick();

        Intent payment = shadowOf(activity).getNextStartedActivity();
        // The payment intent is turned into a real WebviewActivity so the test can read the URL
        // its WebView loaded.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, payment).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Opening the loaded URL sends the request the payment page would make, so the server sees
        // the payment start before it is marked paid.
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
        server.markPaid(1);
        page.finish();
        // Robolectric does not deliver results itself, so the page's result is handed back to
        // MainActivity by hand. This is what should trigger the wallet reload.
        shadowOf(activity).receiveResult(payment, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        waitUntil(() -> rows(root, R.id.rvWallet) == 3);
        // The page finishes with RESULT_CANCELED, yet carries online_payment true. The reload must
        // therefore follow that extra, not the result code. The shown balance matches 2,500,000
        // plus the 500000 typed into the dialog.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("online_payment", false));
        assertTrue(((TextView) root.findViewById(R.id.txtCurrentWallet)).getText().toString().contains("3,000,000"));
    }
}
