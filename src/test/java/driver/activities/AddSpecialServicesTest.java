/*
 * Robolectric tests of the AddSpecialServices screen against the test server. Each test signs a
 * driver in, opens MainActivity, taps its alerts button and builds the activity that tap asked to
 * start. The origin picker is a ListView in a dialog. Destination, capacity and loader-type
 * pickers are RecyclerViews in dialogs; destinations and loader types are ticked by checkbox text
 * and closed by dismissing the dialog. The tests check the filter the server stores, the toasts
 * for missing fields, and the error dialog for a refused request.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.ChangelogItem;
import unnamed.MessageDialog;

public class AddSpecialServicesTest extends AppTestBase {

    private AddSpecialServices open() {
        signIn("09121111111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAlerts).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The activity is built from the captured Intent, so it gets whatever extras MainActivity
        // added.
        return Robolectric.buildActivity(AddSpecialServices.class, next).setup().get();
    }

    /** The rows of the list in the picker dialog that a tap on a field opened. */
    private static RecyclerView pickerRows(AddSpecialServices activity, int row) {
        activity.findViewById(row).performClick();
        RecyclerView recycler = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Under Robolectric the RecyclerView creates no child rows until it is measured and laid
        // out. Only rows that fit this 1000 by 5000 area exist for getChildCount and getChildAt.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    /**
     * Matches rows by exact checkbox text. A name with no matching row is skipped without failing,
     * and only rows already laid out by pickerRows are searched.
     */
    private static void tick(RecyclerView rows, String... names) {
        for (String name : names) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                CheckBox box = rows.getChildAt(i).findViewById(R.id.chkItem);
                if (box.getText().toString().equals(name)) {
                    box.setChecked(true);
                }
            }
        }
    }

    private static void chooseOrigin(AddSpecialServices activity, String name) {
        activity.findViewById(R.id.constraint_origin).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.CustomSpinner_lstRoot);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ChangelogItem) list.getAdapter().getItem(i)).getName().equals(name)) {
                // Clicks through the ListView, so its item-click listener runs as if the user had
                // tapped. The id argument mirrors the position.
                list.performItemClick(list, i, i);
            }
        }
    }

    private static void chooseCapacity(AddSpecialServices activity, String name) {
        RecyclerView rows = pickerRows(activity, R.id.constraint_capacity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches on the row's txtName and clicks the whole row. The tests never dismiss a
            // dialog after this call.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.txtName)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void filledFilterIsSentAndTheMessageClosesTheScreen() {
        AddSpecialServices activity = open();
        chooseOrigin(activity, "تهران");
        tick(pickerRows(activity, R.id.constraint_des), "فارس", "خراسان رضوي");
        // The ticks take effect as the dialog is dismissed. The assertion on txv_loaderType below
        // shows the ticked names joined by a comma in tick order.
        ShadowDialog.getLatestDialog().dismiss();
        chooseCapacity(activity, "کامیون تا 10 تن");
        // A second capacity choice replaces the first, so the stored filter holds one capacity
        // value.
        chooseCapacity(activity, "کامیون تا 15 تن");
        tick(pickerRows(activity, R.id.constraint_loaderType), "کفی", "یخچالدار");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("کفی,یخچالدار", ((TextView) activity.findViewById(R.id.txv_loaderType)).getText().toString());

        activity.findViewById(R.id.btn_continue).performClick();
        // The request runs off the main thread, so the looper is idled until the reply's
        // MessageDialog appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // The server stores ids, not names. Destinations and loader types arrive comma-joined in
        // the order they were ticked.
        JsonObject filter = server.driver("09121111111").getAsJsonArray("alerts").get(0).getAsJsonObject();
        assertEquals("8", filter.get("Origin").getAsString());
        assertEquals("11,17", filter.get("Destinations").getAsString());
        assertEquals("5", filter.get("Capacity").getAsString());
        assertEquals("1,9", filter.get("LoaderTypes").getAsString());

        Dialog done = ShadowDialog.getLatestDialog();
        // The screen stays open while the message shows. It finishes only after OK is tapped.
        assertFalse(activity.isFinishing());
        done.findViewById(R.id.btnOk).performClick();
        waitUntil(activity::isFinishing);
    }

    @Test
    public void continueIsRefusedWhileAFieldIsUnset() {
        AddSpecialServices activity = open();
        activity.findViewById(R.id.constraint_loaderType).performClick();
        // The loader-type picker refuses to open until a capacity is chosen.
        assertEquals("لطفا ابتدا ظرفیت را مشخص کنید.", ShadowToast.getTextOfLatestToast());
        chooseOrigin(activity, "تهران");
        tick(pickerRows(activity, R.id.constraint_des), "فارس");
        ShadowDialog.getLatestDialog().dismiss();
        chooseCapacity(activity, "وانت");
        tick(pickerRows(activity, R.id.constraint_loaderType), "نیسان وانت");
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping the origin's image clears the chosen origin, so continue is refused. img_des
        // does the same for destinations below.
        activity.findViewById(R.id.img_source).performClick();
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals("لطفا موارد لازم را مقداردهی کنید", ShadowToast.getTextOfLatestToast());
        chooseOrigin(activity, "تهران");
        activity.findViewById(R.id.img_des).performClick();
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals("لطفا موارد لازم را مقداردهی کنید", ShadowToast.getTextOfLatestToast());
        // Neither refused tap made a request.
        assertFalse(server.calls().contains("submitSpecialService"));

        tick(pickerRows(activity, R.id.constraint_des), "يزد");
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_continue).performClick();
        waitUntil(() -> server.calls().contains("submitSpecialService"));
        // After clearing, only the newly ticked destination is sent, which shows the clear also
        // dropped فارس.
        assertEquals("31", server.driver("09121111111").getAsJsonArray("alerts").get(0).getAsJsonObject().get("Destinations").getAsString());
    }

    @Test
    public void aRefusedOrFailedRequestShowsItsMessage() {
        AddSpecialServices activity = open();
        // Changing the seeded driver's mobile means the server no longer finds the signed-in
        // driver. The submission is then refused and the screen shows the error title.
        server.data().getAsJsonArray("drivers").get(0).getAsJsonObject().addProperty("mobile", "09120000000");
        chooseOrigin(activity, "قم");
        // The same province is accepted as both origin and destination.
        tick(pickerRows(activity, R.id.constraint_des), "قم");
        ShadowDialog.getLatestDialog().dismiss();
        chooseCapacity(activity, "وانت");
        tick(pickerRows(activity, R.id.constraint_loaderType), "مزدا کفی");
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_continue).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("خطا 404", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
        // A refused request leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
