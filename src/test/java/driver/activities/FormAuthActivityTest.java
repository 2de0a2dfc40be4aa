/*
 * Tests the driver verification form: how it is reached from home and how it fills itself from
 * intent extras or the server profile. It also covers the state and city pickers, images from
 * gallery or camera, and the checks and upload on submit. The isAuth, melliCode and register
 * extras decide which fields are prefilled and locked. Helpers drive a CustomSpinner through the
 * dialog it opens. The gallery flow reads a generated JPEG registered on the shadow content
 * resolver. Camera and gallery results are handed back with receiveResult.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import driver.AppTestBase;
import driver.customviews.CustomSpinner;
import driver.hamgaman.R;
import unnamed.ChangelogItem;

public class FormAuthActivityTest extends AppTestBase {

    private static FormAuthActivity open(Intent extras) {
        return Robolectric.buildActivity(FormAuthActivity.class, extras).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a picker and taps the item with this name. */
    private static void pick(CustomSpinner spinner, String name) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.CustomSpinner_lstRoot);
        // Items are ChangelogItem rows matched by exact name, and performItemClick passes the
        // position as the id as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ChangelogItem) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(list, i, i);
                return;
            }
        }
        // An absent name fails here, at the pick, rather than later as a wrong tag.
        throw new AssertionError(name + " is not offered");
    }

    /**
     * Only looks, never clicks. Every item is scanned and the dialog is dismissed, so the
     * spinner's current selection stays as it was.
     */
    private static boolean offers(CustomSpinner spinner, String name) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.CustomSpinner_lstRoot);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            found |= ((ChangelogItem) list.getAdapter().getItem(i)).getName().equals(name);
        }
        dialog.dismiss();
        return found;
    }

    /**
     * An 800x600 bitmap compressed to JPEG at quality 90 gives each slot real, decodable bytes; a
     * fresh array is produced on every call.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps an image slot and, in the photo sheet it opens, one of the two sources. */
    private static void choose(FormAuthActivity activity, int slot, int source) {
        activity.findViewById(slot).performClick();
        activity.findViewById(source).performClick();
        // Idling the main looper runs the posted work, so the started intent is recorded before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickFromGallery(FormAuthActivity activity, int slot, String name) {
        choose(activity, slot, R.id.constraintLayout_gallery_image);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The uri is only a key. Its stream is registered on the shadow content resolver, so
        // opening it yields the generated JPEG.
        Uri uri = Uri.parse("content://media/external/images/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
        // The returned intent carries the uri as its data, as a gallery pick does.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void notVerifiedLabelOpensTheForm() {
        signIn("09122222222");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.txv_auth).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.txv_auth).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(FormAuthActivity.class.getName(), form.getComponent().getClassName());
        // For a driver who is not verified, the label passes isAuth 0 and an empty melliCode.
        assertEquals(0, form.getIntExtra("isAuth", -1));
        assertEquals("", form.getStringExtra("melliCode"));
    }

    @Test
    public void rejectedFormIsFilledFromTheProfileWithThatStatesCities() {
        signIn("09121111111");
        // isAuth 2 shows the auth_error text. With no register extra, the fields come from the
        // signed-in driver's server profile.
        FormAuthActivity activity = open(new Intent().putExtra("isAuth", 2).putExtra("melliCode", "0012345678"));
        assertEquals(activity.getString(R.string.auth_error), text(activity, R.id.txv_msg));
        assertEquals("09121111111", text(activity, R.id.edt_mobile));
        assertFalse(activity.findViewById(R.id.edt_mobile).isEnabled());
        CustomSpinner state = activity.findViewById(R.id.lstBiddings);
        CustomSpinner city = activity.findViewById(R.id.lstCities);
        // Waiting for city tag 801 waits for both the profile and the chosen state's city list to
        // arrive.
        waitUntil(() -> "801".equals(city.getTag()));
        assertEquals("تهران", state.getText().toString());
        assertEquals("8", state.getTag());
        assertEquals("تهران", city.getText().toString());
        // The city picker offers only cities of the chosen state; a city of another state is
        // missing.
        assertTrue(offers(city, "ورامين"));
        assertFalse(offers(city, "مشهد"));
    }

    @Test
    public void confirmedRegistrationLocksTheNationalCodeAndTakesItsMobile() {
        signIn("09122222222");
        // The register extra is JSON whose Mobile replaces the signed-in mobile, and with it no
        // getProfile call is made.
        FormAuthActivity activity = open(new Intent().putExtra("isAuth", 1).putExtra("melliCode", "0011223344")
                .putExtra("register", "{\"Mobile\":\"09127778899\"}"));
        assertEquals("0011223344", text(activity, R.id.edt_melli_code));
        assertFalse(activity.findViewById(R.id.edt_melli_code).isEnabled());
        assertEquals("09127778899", text(activity, R.id.edt_mobile));
        assertFalse(server.calls().contains("getProfile"));
    }

    @Test
    public void pickingAStateOffersItsCitiesAndSearchFilters() {
        signIn("09122222222");
        FormAuthActivity activity = open(new Intent().putExtra("isAuth", 1));
        CustomSpinner state = activity.findViewById(R.id.lstBiddings);
        CustomSpinner city = activity.findViewById(R.id.lstCities);
        // The city picker stays hidden until a state is chosen.
        assertEquals(View.GONE, city.getVisibility());
        state.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.CustomSpinner_txtSearch)).setText("اصف");
        ListView list = dialog.findViewById(R.id.CustomSpinner_lstRoot);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list, 0, 0);
        assertEquals("4", state.getTag());
        assertEquals("اصفهان", state.getText().toString());
        assertEquals(View.VISIBLE, city.getVisibility());
        pick(city, "کاشان");
        assertEquals("402", city.getTag());
    }

    @Test
    public void imagesComeFromTheGalleryOrTheCamera() throws Exception {
        signIn("09122222222");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FormAuthActivity activity = open(new Intent().putExtra("isAuth", 1));
        pickFromGallery(activity, R.id.layout_empty_images, "card");
        assertNotNull(((ImageView) activity.findViewById(R.id.img_melliCard)).getDrawable());
        // The picked image is copied to a file whose path is kept in melliCardPath; a non-empty
        // file shows the bytes were written.
        assertTrue(activity.melliCardPath != null && new File(activity.melliCardPath).length() > 0);

        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the package manager resolves
        // the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        choose(activity, R.id.layout_empty_images2, R.id.constraintLayout_camera_image);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // The camera is told to write to a FileProvider uri under the app's authority, and
        // certificatePath already names the file created for it.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("driver.hamgaman.fileprovider", output.getAuthority());
        File file = new File(activity.certificatePath);
        assertTrue(file.exists());

        // Cancelling deletes that file and clears certificatePath, so no empty image is left for
        // submit.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(file.exists());
        assertEquals(null, activity.certificatePath);

        choose(activity, R.id.layout_empty_images2, R.id.constraintLayout_camera_image);
        capture = shadowOf(activity).getNextStartedActivity();
        // The second attempt plays the camera's part: the test writes the JPEG to the path itself,
        // then returns RESULT_OK with no data intent.
        try (FileOutputStream out = new FileOutputStream(activity.certificatePath)) {
            out.write(jpeg());
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) activity.findViewById(R.id.img_certificate)).getDrawable());
    }

    @Test
    public void submitChecksTheFormThenSendsItWithBothImages() {
        signIn("09122222222");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FormAuthActivity activity = open(new Intent().putExtra("isAuth", 1));
        ((EditText) activity.findViewById(R.id.edt_melli_code)).setText("0099887766");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("مریم");
        ((EditText) activity.findViewById(R.id.edt_last_name)).setText("احمدی");
        // Each click stops at the first failed check and reports it by toast: first the terms
        // checkbox, then the national card image, then the state.
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("قوانین"));
        ((CheckBox) activity.findViewById(R.id.chk_term)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("لطفا تصویر کارت ملی خود را بارگذاری کنید.", ShadowToast.getTextOfLatestToast());

        pickFromGallery(activity, R.id.layout_empty_images, "card");
        pickFromGallery(activity, R.id.layout_empty_images2, "licence");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("لطفا استان خود را مشخص کنید.", ShadowToast.getTextOfLatestToast());
        pick(activity.findViewById(R.id.lstBiddings), "فارس");
        pick(activity.findViewById(R.id.lstCities), "شيراز");
        activity.findViewById(R.id.btn_submit).performClick();
        // The form sends asynchronously and finishes itself on success, so the test waits for
        // isFinishing.
        waitUntil(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("درخواست شما با موفقیت ثبت گردید"));

        // The server stores the profile under the mobile with the picked codes, 17 for the state
        // and 1701 for its city. Each image is stored as the mobile followed by -card.jpg or
        // -licence.jpg.
        JsonObject profile = server.driver("09122222222").getAsJsonObject("profile");
        assertEquals("0099887766", profile.get("melliCode").getAsString());
        assertEquals("17", profile.get("stateCode").getAsString());
        assertEquals("1701", profile.get("cityCode").getAsString());
        assertTrue(server.upload("09122222222-card.jpg").length > 0);
        assertTrue(server.upload("09122222222-licence.jpg").length > 0);
    }
}
