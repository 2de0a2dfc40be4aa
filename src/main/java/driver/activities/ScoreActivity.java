/*
 * Lets the user rate a delivery on a five-star bar, pick weaknesses and strengths on two swiping
 * tabs, add a description, and send it all in one request. onCreate wires the views and builds the
 * two list fragments. Each fragment gets a callback that replaces the matching field list, so the
 * submit listener sends whatever was last reported when the button is pressed. The rating bar
 * listener only updates a text label, and the rating itself is read from the bar at submit time.
 * Ids for the request come from the launching intent's extras, and the mobile and token come from
 * the preference store.
 */
package driver.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import driver.hamgaman.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppPrefs;
import unnamed.ApiService;
import unnamed.ListCallback;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;
import unnamed.ScoreResponse;
import unnamed.StrengthsFragment;
import unnamed.WeaknessesFragment;

public class ScoreActivity extends AppCompatActivity {

    private ImageView closeButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RatingBar ratingBar;
    private TextView titleView, nameView;
    private AppCompatButton submitButton;
    private EditText descriptionInput;

    private TextView scoreView;
    /**
     * Both lists start empty and are replaced by the fragment callbacks, not changed in place
     * here. The submit handler joins whichever list is current, so a tab the user never touched
     * adds an empty string.
     */
    private List<String> strengths = new ArrayList<>();
    private List<String> weaknesses = new ArrayList<>();



    /**
     * Walks the tab strip, which is the TabLayout's first child, and then each tab view's
     * children. Every TextView it finds gets the shared typeface, size 18 and the layout's colour
     * list. It only reaches tabs that already exist, so it has to run after the adapter has filled
     * the TabLayout, as onCreate does.
     */
    private void styleTabs() {
        final ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        // The selected colour is white and the unselected colour is the translucent white. Each
        // text view is given that colour list directly below.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.alpha_white));
        int tabChildrenCount = tabs.getChildCount();
        for (int i = 0; i < tabChildrenCount; i++) {
            ViewGroup t = (ViewGroup) tabs.getChildAt(i);
            int tabGrandChildrenCount = t.getChildCount();
            for (int k = 0; k < tabGrandChildrenCount; k++) {
                View tabChild = t.getChildAt(k);
                // Only text children are restyled; any other child of a tab view is left as it is.
                if (tabChild instanceof TextView) {
                    ((TextView) tabChild).setTypeface(AppPrefs.typeface);
                    ((TextView) tabChild).setTextSize(18);
                    ((TextView) tabChild).setTextColor(tabLayout.getTabTextColors());
                }
            }
        }
    }
    /**
     * Pager adapter backed by two parallel lists: index i of fragments is the page and index i of
     * titles is its tab label. The count comes from fragments alone, and addFragment is the only
     * method that adds to either list, so the two stay the same length.
     */
    public static class TabAdapter extends FragmentPagerAdapter {

        private final List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position outside 0 to count-1.
            return titles.get(position);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Pages appear in call order, so the first fragment added becomes position 0.
         */
        public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        closeButton = findViewById(R.id.img_close);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        ratingBar = findViewById(R.id.ratingBar);
        titleView = findViewById(R.id.txv_title);
        nameView = findViewById(R.id.txv_name);
        submitButton = findViewById(R.id.btn_submit);
        descriptionInput = findViewById(R.id.edt_desc);
        scoreView = findViewById(R.id.txv_score);

        // Joins the current lists into comma-separated strings, shows a new progress dialog and
        // posts the score asynchronously. The dialog is dismissed in both the response and failure
        // callbacks.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder wb = new StringBuilder(), stb = new StringBuilder();
                // The first item seeds the builder and each later item is prefixed with a comma,
                // so [a, b, c] becomes "a,b,c". The strengths loop below works the same way.
                if (weaknesses != null && weaknesses.size() > 0) {
                    for (int i = 0; i < weaknesses.size(); i++) {
                        if (wb.length() == 0)
                            wb = new StringBuilder(weaknesses.get(i));
                        else {
                            wb.append(",").append(weaknesses.get(i));
                        }
                    }
                }

                if (strengths != null && strengths.size() > 0) {
                    for (int i = 0; i < strengths.size(); i++) {
                        if (stb.length() == 0)
                            stb = new StringBuilder(strengths.get(i));
                        else {
                            stb.append(",").append(strengths.get(i));
                        }
                    }
                }

                final ProgressDialog progressDialog;
                // A fresh dialog is built on every press, stretched to full width and wrapped to
                // its content height.
                progressDialog = new ProgressDialog(ScoreActivity.this, R.style.progressdialog);
                Objects.requireNonNull(progressDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.show();

                // Arguments in order are the API credentials, then the stored mobile and token (an
                // empty string if absent), then three ids from the intent extras. After them come
                // the rating as text, the strengths string and weaknesses string joined by one
                // comma, and the description. A rating of 4 is sent as "4.0", because
                // String.valueOf on a float keeps the decimal. Strengths [a, b] with weaknesses
                // [c] give "a,b,c".
                RetrofitClient.getInstance().create(ApiService.class).
                        submitScore("YOUR_API_USERNAME", "YOUR_API_SECRET", PreferenceStore.getInstance().getString("mobile", ""),
                                PreferenceStore.getInstance().getString("token", "")
                                , getIntent().getExtras().getString("CompanyUserId"), getIntent().getExtras()
                                        .getString("ReservedFreegoodId"), getIntent().getExtras().getString("GoodId"), String.valueOf(getRatingBar().getRating()),
                                stb + "," + wb, getDescriptionInput().getText().toString())
                        .enqueue(new Callback<ScoreResponse>() {
                            @Override
                            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                                progressDialog.dismiss();
                                // Success needs both HTTP 200 and a body code of 201; only then is
                                // a confirmation shown and the screen closed. Any other body code
                                // shows the server's message and keeps the screen open for another
                                // try.
                                if (response.code() == 200 && response.isSuccessful()) {
                                    if (response.body().getCode() == 201) {
                                        Toast.makeText(ScoreActivity.this, "امتیاز با موفقیت ثبت گردید.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(ScoreActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (response.code() == 402) {
                                    // A 402 status gets its own message that includes the code;
                                    // every other status shows a generic error with the code
                                    // appended.
                                    Toast.makeText(ScoreActivity.this, " خطا " + response.code() + " شما یکبار قبلا امتیاز ثبت کرده اید.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ScoreActivity.this, "خطا" + response.code(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ScoreResponse> call, Throwable t) {
                                // Transport or parsing failures land here. The dialog is dismissed
                                // so the user can press submit again.
                                Toast.makeText(ScoreActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();

                            }
                        });


            }
        });
        // Closing discards the rating and selections without sending anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label stays blank until the bar reports a rating.
        scoreView.setText("");
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A zero rating leaves the previous label in place. The float is truncated, so a
                // rating of 3.5 falls into case 3. Each case sets both a label and a colour, and
                // the two lowest ratings share red.
                if (rating != 0) {
                    switch ((int) rating) {
                        case 1:
                            getScoreView().setText("خیلی بد");
                            getScoreView().setTextColor(getResources().getColor(R.color.red));

                            break;
                        case 2:
                            getScoreView().setText("بد");
                            getScoreView().setTextColor(getResources().getColor(R.color.red));
                            break;
                        case 3:
                            getScoreView().setText("معمولی");
                            getScoreView().setTextColor(getResources().getColor(R.color.colorPrimary));

                            break;
                        case 4:
                            getScoreView().setText("خوب");
                            getScoreView().setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                            break;
                        case 5:
                            getScoreView().setText("عالی");
                            getScoreView().setTextColor(getResources().getColor(R.color.second_color_dark));


                            break;
                        // Reached only for truncated values other than 1 to 5; it clears the label
                        // and greys it.
                        default:
                            getScoreView().setText("");
                            getScoreView().setTextColor(getResources().getColor(R.color.gray_light_text));
                            break;

                    }

                }
            }
        });
        // Everything from building the pager to setting the title is wrapped, so any exception
        // here, such as a null extras bundle, is printed. The screen then stays open with whatever
        // was set up before the exception.
        try {

            TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
            // These locals hold the fixed option labels handed to the fragments. They are separate
            // from the fields of the same names, which change only through the callbacks.
            List<String> strengths = new ArrayList<>();
            List<String> weaknesses = new ArrayList<>();
            strengths.add("انجام به موقع حمل");
            strengths.add("کرایه خوب");
            strengths.add("زمان بندی دقیق");
            strengths.add("پاسخگویی به موقع");
            strengths.add("رفتار و گفتار مناسب");
            strengths.add("ارایه خدمات اضافه");
            weaknesses.add("کسری در پرداخت کرایه");
            weaknesses.add("کالای اشتباه");
            weaknesses.add("زمان بندی نامناسب");
            weaknesses.add("عدم پاسخگویی به موقع");
            weaknesses.add("رفتار و گفتار نامناسب");
            // Weaknesses are added first, so they are page 0 and strengths are page 1.
            tabAdapter.addFragment(new WeaknessesFragment(weaknesses, new ListCallback() {
                @Override
                public void onResult(List<String> list) {
                    setWeaknesses(list);
                }
            }), "نقاط ضعف");

            tabAdapter.addFragment(new StrengthsFragment(strengths, new ListCallback() {
                @Override
                public void onResult(List<String> list) {
                    setStrengths(list);
                }
            }), "نقاط قوت");

            // setupWithViewPager comes before setAdapter so the TabLayout, listening for the
            // adapter change, builds one titled tab per page. Only then does styleTabs have tab
            // views to restyle.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(tabAdapter);
            // Opens on page 1, the strengths tab.
            viewPager.setCurrentItem(1);
            styleTabs();

            // Falls back to an empty title when the extra is missing.
            titleView.setText(getIntent().getExtras().getString("Title", ""));
            titleView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            nameView.setText("امتیاز دهی به  ");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private RatingBar getRatingBar() {
        return ratingBar;
    }

    private TextView getScoreView() {
        return scoreView;
    }

    private EditText getDescriptionInput() {
        return descriptionInput;
    }

    /**
     * Replaces the list reference. The submit handler reads the field at click time, so the most
     * recently reported selection is what gets sent.
     */
    private void setStrengths(List<String> strengths) {
        this.strengths = strengths;
    }

    private void setWeaknesses(List<String> weaknesses) {
        this.weaknesses = weaknesses;
    }
}
