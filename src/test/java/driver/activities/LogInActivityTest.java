/*
 * Tests the login screen under Robolectric against the AppTestBase test server. Each case builds
 * LogInActivity, types a mobile number into txtMelliCode and presses btnNext, then checks what
 * follows. A well-formed number should lead to a requestOtp call and an OtpActivity intent
 * carrying the number. A blocked number should lead to a MessageDialog, and malformed numbers to
 * neither a server call nor a dialog.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.MessageDialog;
import unnamed.SupportDialog;

public class LogInActivityTest extends AppTestBase {

    /**
     * Grants RECEIVE_SMS on the application before the activity is built, so the screen starts
     * with that permission held. The number goes into txtMelliCode, the field this screen reads as
     * the mobile, and the click on btnNext starts the send.
     */
    private LogInActivity typeAndSend(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtMelliCode)).setText(mobile);
        activity.findViewById(R.id.btnNext).performClick();
        return activity;
    }

    @Test
    public void validMobileAsksForACodeAndOpensTheCodeScreen() {
        LogInActivity activity = typeAndSend("09124444444");
        // The reply arrives after the click returns, so the test polls until a started activity is
        // queued before taking it with getNextStartedActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("09124444444", next.getStringExtra("mobile"));
        assertTrue(server.calls().contains("requestOtp"));
    }

    @Test
    public void blockedAccountShowsTheBlockedMessage() {
        typeAndSend("09123333333");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
        // Only a fragment of the message is matched, so other wording around it can change without
        // failing the test.
        assertTrue(text.contains("مسدود"));
    }

    @Test
    public void wrongNumbersAreNotSent() {
        // Both inputs are malformed. The first has ten digits instead of eleven, and the second
        // starts with 08 instead of 09. Neither may reach the server or open any dialog.
        typeAndSend("0912444444");
        typeAndSend("08124444444");
        assertTrue(server.calls().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void supportLinkOpensTheSupportDialog() {
        // No number is typed here, because the support link works independently of the login form.
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        activity.findViewById(R.id.textView130).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SupportDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
