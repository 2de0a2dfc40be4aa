/*
 * Tests the tabbed loads screen: reaching it from home, the free-loads tab, and the compensation
 * and done tabs that open their detail screens. Helpers move the ViewPager to a page and take that
 * index's fragment view. They then wait until its list shows a given number of load rows and click
 * the first row to capture the started intent. Each intent is checked for its target screen and
 * its extras: a type number with the load as JSON, or a long goodId.
 */
package driver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import driver.AppTestBase;
import driver.hamgaman.R;
import unnamed.FreeGood;
import unnamed.PreferenceStore;

public class FreeGoodsMainActivityTest extends AppTestBase {

    /**
     * Only the mobile preference is set before building; no session token is stored.
     */
    static FreeGoodsMainActivity open() {
        PreferenceStore.getInstance().putString("mobile", "09121111111");
        return Robolectric.buildActivity(FreeGoodsMainActivity.class).setup().get();
    }

    static View tab(FreeGoodsMainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(index);
        waitUntil(() -> true);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /** The tab's list once it shows this many load rows; a footer row (view type -1) is not counted. */
    static RecyclerView listOf(View tab, int rows) {
        RecyclerView list = tab.findViewById(R.id.rvFreegoods);
        // Besides counting rows of view type 0, the wait also needs at least one laid-out child,
        // so getChildAt(0) can be clicked right after.
        waitUntil(() -> {
            int loads = 0;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                loads += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
            }
            return loads == rows && list.getChildCount() > 0;
        });
        return list;
    }

    private static Intent tapFirstRow(FreeGoodsMainActivity activity, RecyclerView list) {
        // Clicks the first laid-out row and returns the next started intent, which Robolectric
        // gives as null when the click started nothing.
        list.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheLoadsScreenOnTheLoadsList() {
        signIn("09121111111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLoads).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FreeGoodsMainActivity.class.getName(), next.getComponent().getClassName());
        FreeGoodsMainActivity activity = Robolectric.buildActivity(FreeGoodsMainActivity.class, next).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        // The loads button opens a screen of four tabs on its last one, index 3, the loads list.
        assertEquals(4, tabs.getTabCount());
        assertEquals("لیست بارها", tabs.getTabAt(3).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        // Tapping the toolbar's navigation icon finishes the activity.
        clickNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsListShowsTheFreeLoadsAndOpensOneForReserving() {
        FreeGoodsMainActivity activity = open();
        // Tab 3 shows five free loads, and its first row is load 1001.
        RecyclerView list = listOf(tab(activity, 3), 5);
        View row = list.getChildAt(0);
        assertEquals("تهران", ((TextView) row.findViewById(R.id.text_start_city)).getText().toString());
        assertEquals("کیسه", ((TextView) row.findViewById(R.id.txv_packet)).getText().toString());
        assertEquals("مصالح ساختمانی", ((TextView) row.findViewById(R.id.text_goods_type_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.text_time)).getText().toString().startsWith(" بارگیری "));
        Intent details = tapFirstRow(activity, list);
        assertEquals(DetailsGoodsActivity.class.getName(), details.getComponent().getClassName());
        // Rows of this tab open details as type 1, with the load serialised to FreeGood JSON in
        // the data extra.
        assertEquals(1, details.getIntExtra("type", 0));
        assertEquals("L1001", new Gson().fromJson(details.getStringExtra("data"), FreeGood.class).getLoadCode());
    }

    @Test
    public void compensationAndDoneTabsOpenTheirScreens() {
        FreeGoodsMainActivity activity = open();
        // Tab 0 lists one load, L1004, which opens as type 3, the mode that sends compensation
        // claims.
        Intent compensation = tapFirstRow(activity, listOf(tab(activity, 0), 1));
        assertEquals(DetailsGoodsActivity.class.getName(), compensation.getComponent().getClassName());
        assertEquals(3, compensation.getIntExtra("type", 0));
        assertEquals("L1004", new Gson().fromJson(compensation.getStringExtra("data"), FreeGood.class).getLoadCode());

        // Tab 1 opens its load in DetailsRedressActivity by a long goodId instead of a JSON extra.
        Intent done = tapFirstRow(activity, listOf(tab(activity, 1), 1));
        assertEquals(DetailsRedressActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1005L, done.getLongExtra("goodId", 0));
    }
}
