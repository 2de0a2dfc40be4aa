/*
 * Shows four fragments as swipeable tabs under a toolbar whose navigation button closes the
 * screen. onCreate links the TabLayout to the ViewPager, fills a TabPagerAdapter with fragment and
 * title pairs, installs it and opens on the last tab. The adapter keeps fragments and titles in
 * two parallel lists, so the title at a position always belongs to the fragment at that position.
 */
package driver.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import driver.hamgaman.R;

import unnamed.FreeGoodsFragment;
import unnamed.FreeGoodsTabFragment1;
import unnamed.FreeGoodsTabFragment2;
import unnamed.FreeGoodsTabFragment3;

public class FreeGoodsMainActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;



    private void onBackClick(View v) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_goods_main);

        tabLayout = findViewById(R.id.tab_layout_main);
        viewPager = findViewById(R.id.container);
        // Linking before the adapter exists still fills the tabs, because the TabLayout listens
        // for the pager's adapter being set.
        tabLayout.setupWithViewPager(viewPager);


        FreeGoodsMainActivity.TabPagerAdapter tabPagerAdapter = new FreeGoodsMainActivity.TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new FreeGoodsTabFragment1(), "جبران خسارت");
        tabPagerAdapter.addFragment(new FreeGoodsTabFragment2(), "انجام شده");
        tabPagerAdapter.addFragment(new FreeGoodsTabFragment3(), "مدیریت رزرو");
        tabPagerAdapter.addFragment(new FreeGoodsFragment(), "لیست بارها");


        viewPager.setAdapter(tabPagerAdapter);
        // Index 3 is the fourth addFragment call, so the screen opens on the last tab rather than
        // the first.
        viewPager.setCurrentItem(3);

        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        materialToolbar .setNavigationOnClickListener(this::onBackClick);

    }
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Appending to both lists in one call keeps them the same length, which getCount, getItem
         * and getPageTitle depend on; all adds here happen before setAdapter.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
