/*
 * Tests the vehicle list inside MainActivity and its add and edit dialogs, against AppTestBase's
 * server and the local ConfigProvider store. vehicleList signs in, builds MainActivity and opens
 * the list. It keeps the controller in a field, so dialog() and the lifecycle test work on that
 * same activity. storeVehicle seeds one local row, and each test then types into a dialog's form
 * and waits for the lookup or save that follows, since these finish asynchronously. Results are
 * checked in three places: the form, the local store and the server's per-driver vehicle list.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import driver.AppTestBase;
import driver.customviews.CustomSpinner;
import driver.hamgaman.R;
import unnamed.AddVehicleDialog;
import unnamed.AppConfig;
import unnamed.ConfigProvider;
import unnamed.VehicleListFragment;

public class VehiclesTest extends AppTestBase {

    /**
     * Set only by vehicleList, so every test must call that before it uses dialog or drives the
     * lifecycle.
     */
    private ActivityController<MainActivity> controller;

    /** Opens the vehicles list from the home tab of a driver signed in with this mobile. */
    private View vehicleList(String mobile) {
        // Signs in before building the activity, so MainActivity starts with a session.
        signIn(mobile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btnVehicles).performClick();
        // The fragment switch is asynchronous, so this waits until the main container holds the
        // list fragment.
        waitUntil(() -> shown(main) instanceof VehicleListFragment);
        return shown(main).getView();
    }

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /**
     * Waits for the dialog fragment with this tag, AddVehicle or EditVehicle, to be added, then
     * returns the form view inside that fragment.
     */
    private View dialog(String tag) {
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((AddVehicleDialog) controller.get().getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Seeds one selected vehicle with capacity id 3, loader type 13, width 2.4, height 2.1 and tag
     * series 11.
     */
    private static void storeVehicle() {
        ContentValues values = new ContentValues();
        values.put("VehicleSmartNumber", "2345678");
        values.put("CarTag", "45ج678");
        values.put("CarTagSeries", 11);
        values.put("VehicleCapacityID", 3);
        values.put("VehicleCapacityName", "کامیون 4 تا 5 تن");
        values.put("VehicleLoaderTypeID", 13);
        values.put("VehicleLoaderTypeName", "کمرشکن");
        values.put("Width", 2.4);
        values.put("Height", 2.1);
        values.put("Capacity", 5);
        values.put("VIN", "NAAN11FE5LH765432");
        values.put("Selected", 1);
        new ConfigProvider().insertVehicle(values);
    }

    @Test
    public void listShowsTheStoredVehiclesAndOpensTheForms() {
        storeVehicle();
        View list = vehicleList("09122222222");
        LinearLayout rows = list.findViewById(R.id.lyVehicles);
        assertEquals(1, rows.getChildCount());
        // The selected vehicle's number gets a suffix after two spaces, and the tag is shown as
        // the plate, then ایران, then series 11.
        assertEquals("2345678  (فعال)", text(rows.getChildAt(0), R.id.txtSmartNumber));
        assertEquals("45ج678 ایران 11", text(rows.getChildAt(0), R.id.txtCarTag));
        list.findViewById(R.id.btnAddVehicle).performClick();
        assertEquals(controller.get().getString(R.string.NewVehicle), text(dialog("AddVehicle"), R.id.tv_title));
        // The add button opens the new-vehicle title, and clicking a row opens the same dialog
        // class under the edit tag.
        rows.getChildAt(0).performClick();
        assertEquals(controller.get().getString(R.string.EditVehicle), text(dialog("EditVehicle"), R.id.tv_title));
    }

    @Test
    public void addLooksTheNumberUpAndStoresTheNewVehicle() {
        // a driver new to the server, signed in as the code screen's verify does
        vehicleList("09125555555").findViewById(R.id.btnAddVehicle).performClick();
        View form = dialog("AddVehicle");
        EditText smartNumber = form.findViewById(R.id.txtSmartNumber);
        // Typing seven digits starts the lookup with no search click; when the reply comes, the
        // content area is shown and the number field is locked.
        smartNumber.setText("1234567");
        waitUntil(() -> form.findViewById(R.id.lyContent).getVisibility() == View.VISIBLE);
        assertFalse(smartNumber.isEnabled());
        // The plate 12ب345 and series 67 in the label come from the server's reply for this
        // number.
        assertTrue(text(form, R.id.lblCarTag).contains("12ب345 ایران 67"));
        CustomSpinner capacity = form.findViewById(R.id.lstCapacity);
        CustomSpinner loader = form.findViewById(R.id.lstLoader);
        // Each spinner's tag holds its selected id, capacity 5 and loader 2. The height options
        // differ by vehicle: this one shows roll but not 136, while the edit test's loader 13
        // shows collapse and 6.
        assertEquals(5, capacity.getTag());
        assertEquals("کامیون تا 15 تن", capacity.getText().toString());
        assertEquals(2, loader.getTag());
        assertEquals(View.VISIBLE, form.findViewById(R.id.parent_chk_height_roll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.parent_chk_height_136).getVisibility());

        // Next with capacity, width and height still empty gives the pleasefill dialog, and
        // closing it leaves the form open.
        form.findViewById(R.id.btnNext).performClick();
        Dialog incomplete = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.pleasefill), ((TextView) incomplete.findViewById(R.id.lblResponce)).getText().toString());
        incomplete.findViewById(R.id.btnSubmit).performClick();

        ((EditText) form.findViewById(R.id.txtCapacity)).setText("14");
        ((EditText) form.findViewById(R.id.txtWidth)).setText("2.5");
        ((EditText) form.findViewById(R.id.txtHeight)).setText("2.6");
        // Saving is asynchronous, so the test waits for exactly one row in the local store.
        form.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> new ConfigProvider().getAll().size() == 1);
        AppConfig stored = new ConfigProvider().getAll().get(0);
        assertEquals("1234567", stored.getVehicleSmartNumber());
        // The VIN and series 67 come from the lookup and not from the form, and the new vehicle is
        // stored as selected.
        assertEquals("NAAM01CA9KR123456", stored.getVin());
        assertEquals(67, stored.getCarTagSeries());
        assertTrue(stored.isSelected());
        JsonObject sent = server.driver("09125555555").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The server's copy is marked active and carries capacity id 5, matching the spinner's
        // tag.
        assertEquals("1", sent.get("setActive").getAsString());
        assertEquals("5", sent.get("VehicleCapacityID").getAsString());

        // Confirming the success dialog returns to the list fragment, which must rebuild with the
        // new row.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.add_successfully_vehicle), ((TextView) done.findViewById(R.id.lblResponce)).getText().toString());
        done.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> shown(controller.get()) instanceof VehicleListFragment && shown(controller.get()).getView() != null);
        assertEquals(1, ((LinearLayout) shown(controller.get()).getView().findViewById(R.id.lyVehicles)).getChildCount());
    }

    @Test
    public void lookupReportsUnknownTakenAndShortNumbers() {
        vehicleList("09122222222").findViewById(R.id.btnAddVehicle).performClick();
        View form = dialog("AddVehicle");
        TextInputLayout layout = form.findViewById(R.id.txtSmartNumberParent);
        ((EditText) form.findViewById(R.id.txtSmartNumber)).setText("123");
        // Three digits with a search click fail at once with pleasefill, without a lookup.
        form.findViewById(R.id.btnSearch).performClick();
        assertEquals(controller.get().getString(R.string.pleasefill), layout.getError().toString());
        ((EditText) form.findViewById(R.id.txtSmartNumber)).setText("1111111");
        // For a seven-digit number the error arrives only when the lookup replies: not found for
        // 1111111, already taken for 7654321.
        waitUntil(() -> layout.getError() != null && layout.getError().toString().equals(controller.get().getString(R.string.vehicle_notfound)));
        ((EditText) form.findViewById(R.id.txtSmartNumber)).setText("7654321");
        waitUntil(() -> layout.getError() != null && layout.getError().toString().equals(controller.get().getString(R.string.vehicle_existed)));
    }

    @Test
    public void editKeepsTheLockedNumberAcrossAPauseAndUpdatesTheRow() throws Exception {
        storeVehicle();
        // Adds the stored number to the server's list for this driver, so the vehicle being edited
        // is one the server already knows.
        server.driver("09122222222").getAsJsonArray("vehicles").add(jsonObjectOf("VehicleSmartNumber", "2345678"));
        LinearLayout rows = vehicleList("09122222222").findViewById(R.id.lyVehicles);
        rows.getChildAt(0).performClick();
        View form = dialog("EditVehicle");
        EditText smartNumber = form.findViewById(R.id.txtSmartNumber);
        assertEquals("2345678", smartNumber.getText().toString());
        assertFalse(smartNumber.isEnabled());
        // The loader tag 13 comes from the local row written by storeVehicle.
        assertEquals(13, ((CustomSpinner) form.findViewById(R.id.lstLoader)).getTag());
        assertEquals(View.VISIBLE, form.findViewById(R.id.parent_chk_height_collapse).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.parent_chk_height_6).getVisibility());

        // Runs the activity through a full pause-to-resume cycle; the locked number must still be
        // in the field afterward.
        controller.pause().stop().start().resume();
        assertEquals("2345678", smartNumber.getText().toString());
        ((EditText) form.findViewById(R.id.txtWidth)).setText("2.55");
        form.findViewById(R.id.btnNext).performClick();
        // The width is compared as the float 2.55f; waiting on it shows the update has reached the
        // row, and the count of one shows it replaced the row instead of adding another.
        waitUntil(() -> new ConfigProvider().getAll().get(0).getWidth() == 2.55f);
        List<AppConfig> vehicles = new ConfigProvider().getAll();
        assertEquals(1, vehicles.size());
        assertEquals("45ج678", vehicles.get(0).getCarTag());
        // The server's copy must also carry the new width, as the string 2.55.
        assertEquals("2.55", server.driver("09122222222").getAsJsonArray("vehicles").get(0).getAsJsonObject().get("Width").getAsString());
    }

    /**
     * Builds a JSON object holding a single string property.
     */
    private static JsonObject jsonObjectOf(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}
