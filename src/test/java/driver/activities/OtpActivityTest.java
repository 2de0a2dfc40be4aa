/*
 * Tests the code-entry screen that follows login. Each case opens OtpActivity with MOBILE in the
 * "mobile" extra. A valid code should save a token and the mobile, then open MainActivity. A wrong
 * code should show the server's message and save nothing. Resend should request a new code and
 * disable its button, and change-number should return to login.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.MessageDialog;
import unnamed.PreferenceStore;
import unnamed.StoreFactory;

public class OtpActivityTest extends AppTestBase {

    /**
     * The same number is passed to the screen and to server.sendCode, so the code the server
     * expects belongs to this mobile.
     */
    private static final String MOBILE = "09124444444";

    private OtpActivity open() {
        Intent intent = new Intent().putExtra("mobile", MOBILE);
        return Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
    }

    /**
     * Puts one character in each of the four boxes. The code must have at least four characters,
     * or substring throws.
     */
    private static void type(OtpActivity activity, String code) {
        int[] boxes = {R.id.txtCode1, R.id.txtCode2, R.id.txtCode3, R.id.txtCode4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void verifyStoresTheSessionAndOpensTheMainScreen() {
        // The code has to exist on the server before verification. This call creates it and
        // returns its value so the test can type it.
        String code = server.sendCode(MOBILE);
        OtpActivity activity = open();
        type(activity, code);
        activity.findViewById(R.id.btnGetCode).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved token is only checked by its "tok-" prefix, because the rest is produced by
        // the server.
        assertTrue(PreferenceStore.getInstance().getString("token", "").startsWith("tok-"));
        assertEquals(MOBILE, PreferenceStore.getInstance().getString("mobile", ""));
        assertEquals(MOBILE, new StoreFactory().loadUserInfo().getMobile());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        String code = server.sendCode(MOBILE);
        OtpActivity activity = open();
        // Picks a code that cannot match: if the real code is 1111 it types 2222, and otherwise
        // 1111.
        type(activity, code.equals("1111") ? "2222" : "1111");
        activity.findViewById(R.id.btnGetCode).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("کد وارد شده صحیح نیست",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(PreferenceStore.getInstance().contains("token"));
    }

    @Test
    public void resendAsksForANewCodeAndDisablesTheButton() {
        OtpActivity activity = open();
        View resend = activity.findViewById(R.id.btnResendCode);
        assertTrue(resend.isEnabled());
        // The drawable is checked by the resource it was created from, so the test can tell the
        // enabled and disabled backgrounds apart.
        assertEquals(R.drawable.btn_primary, shadowOf(resend.getBackground()).getCreatedFromResId());
        resend.performClick();
        // Both the server call and the disabled state come after the click, so the test waits for
        // both together.
        waitUntil(() -> server.calls().contains("requestOtp") && !resend.isEnabled());
        assertEquals(R.drawable.btn_disabled, shadowOf(resend.getBackground()).getCreatedFromResId());
    }

    @Test
    public void changeNumberGoesBackToLogin() {
        OtpActivity activity = open();
        activity.findViewById(R.id.btnChangePhoneNumber).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen must finish as well as start login, so the back button cannot return to it.
        assertTrue(activity.isFinishing());
    }
}
