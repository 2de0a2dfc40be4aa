/*
 * Tests rating a company for a reservation in ScoreActivity. The activity is opened with the
 * reservation, load, company and title extras after the mobile is saved. The test sets a rating,
 * picks two strengths from the pager's list and submits. It then checks what the server stored. A
 * second submit for the same reservation is expected to leave the screen open and show a toast
 * containing 402.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.PreferenceStore;

public class ScoreActivityTest extends AppTestBase {

    /**
     * The mobile must be saved before the activity starts, since the score is sent with the stored
     * mobile.
     */
    private ScoreActivity open() {
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        Intent intent = new Intent().putExtra("ReservedFreegoodId", "1001").putExtra("GoodId", "1001")
                .putExtra("CompanyUserId", "U7").putExtra("Title", "تهران - مشهد - مصالح ساختمانی");
        return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
    }

    @Test
    public void ratingWithStrengthsIsSentOnceThenRefused() {
        ScoreActivity activity = open();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        TextView label = activity.findViewById(R.id.txv_score);
        // A rating of 4 sets both the label text and its colour.
        assertEquals("خوب", label.getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimaryDark), label.getCurrentTextColor());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager starts on page 1, the strengths list, so that page's ListView is taken from
        // the adapter.
        assertEquals(1, pager.getCurrentItem());
        ListView strengths = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        strengths.performItemClick(strengths, 1, 1);
        // Positions 1 and 3 are clicked. The stored Points joins their texts in click order, each
        // followed by a comma.
        strengths.performItemClick(strengths, 3, 3);
        activity.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the activity, which is why finishing is the signal that the
        // score was stored.
        waitUntil(activity::isFinishing);
        JsonObject score = server.data().getAsJsonArray("scores").get(0).getAsJsonObject();
        assertEquals("4.0", score.get("Rating").getAsString());
        assertEquals("کرایه خوب,پاسخگویی به موقع,", score.get("Points").getAsString());
        assertEquals("U7", score.get("CompanyUserId").getAsString());

        ScoreActivity again = open();
        // The same extras name a reservation already scored. The second submit must show a toast
        // containing 402 and leave the activity open.
        again.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("402"));
        assertTrue(!again.isFinishing());
    }
}
