/*
 * Main screen that swaps four fragments in one container from a bottom navigation bar and shows a
 * banner leading to the verification form. onCreate asks for notification permission, saves the
 * Firebase messaging token into AppPrefs preferences, subscribes to two topics, loads the stored
 * user, selects the starting tab and fetches the driver profile. fetchDriverProfile runs again on
 * every onResume; its reply sets melliCode and authStatus for the banner click, shows or hides the
 * banner, records verification in PreferenceStore and writes profile fields to the user store.
 * Each fragment is created once per activity and reused on every tab switch.
 */
package driver.activities;

import android.Manifest;
import android.content.Intent;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import driver.hamgaman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.BiddingFragment;
import unnamed.ConfigProvider;
import unnamed.DeviceInfo;
import unnamed.HomeFragment;
import unnamed.MessageFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileResponse;
import unnamed.RetrofitClient;
import unnamed.StoreFactory;
import unnamed.UserInfo;
import unnamed.WalletFragment;

public class MainActivity extends AppCompatActivity {


    UserInfo currentUser;
    StoreFactory userRepository;
    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNav;
    ConfigProvider configProvider = new ConfigProvider();
    AppConfig appConfig;
    TextView authStatusView;
    /** The national code and verification state from the last profile refresh (0: no national code). */
    private String melliCode;
    private int authStatus;
    /**
     * -1 means no tab has been chosen yet, which makes onResume skip restoring a check mark.
     */
    private int selectedTabId = -1;
    /**
     * Holding one instance per tab means switching back shows the same fragment object instead of
     * a new one.
     */
    private final HomeFragment homeFragment = new HomeFragment();
    private final BiddingFragment biddingFragment = new BiddingFragment();
    private final WalletFragment walletFragment = new WalletFragment();
    private final MessageFragment messageFragment = new MessageFragment();

    /**
     * The chosen id is recorded before the switch so onResume can re-check it; returning true
     * marks the item selected, and an id outside the four cases returns false so the selection
     * does not change.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            selectedTabId = menuItem.getItemId();
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    fragmentManager.beginTransaction().replace(R.id.mainContainer, homeFragment).commit();
                    return true;

                case R.id.navigation_bidding:
                    fragmentManager.beginTransaction().replace(R.id.mainContainer, biddingFragment).commit();
                    return true;

                case R.id.navigation_freegood:
                    fragmentManager.beginTransaction().replace(R.id.mainContainer, walletFragment).commit();
                    return true;

                case R.id.navigation_message:
                    fragmentManager.beginTransaction().replace(R.id.mainContainer, messageFragment).commit();
                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestNotificationPermission();
        try {
            // The token arrives asynchronously and is stored under "FTOKEN" only when the task
            // succeeded and the result is not null; a failure is just logged.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    if (task.getResult() != null){
                        String token = task.getResult();
                        AppPrefs.preferences.edit().putString("FTOKEN",token).apply();

                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscribes the device to the "All" and "Driver" topics; the success listeners do
        // nothing, so a subscription result has no effect on the screen.
        FirebaseMessaging.getInstance().subscribeToTopic("All")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
        FirebaseMessaging.getInstance().subscribeToTopic("Driver")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });

        authStatusView  = findViewById(R.id.txv_auth);
        authStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the values from the last profile reply; before any reply arrives they are
                // null and 0.
                startActivity(new Intent(MainActivity.this, FormAuthActivity.class)
                        .putExtra("melliCode", melliCode).putExtra("isAuth", authStatus));
            }
        });
        userRepository = new StoreFactory();
        appConfig = configProvider.getSelectedVehicle();

        currentUser = userRepository.loadUserInfo();

        // AppPrefs.userId is set only when a stored user exists; otherwise it keeps its earlier
        // value.
        if (currentUser != null) {
            AppPrefs.userId = currentUser.getId();

        }

        fragmentManager = getSupportFragmentManager();



        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // The "ShouldCheckMsg" flag chooses the messages tab over home at start; setSelectedItemId
        // runs the navigation listener, which loads that fragment and records selectedTabId.
        if (AppPrefs.preferences.getBoolean("ShouldCheckMsg", false)) {
            bottomNav.getMenu().findItem(R.id.navigation_message).setChecked(true);
            bottomNav.setSelectedItemId(R.id.navigation_message);
        } else {
            bottomNav.getMenu().findItem(R.id.navigation_home).setChecked(true);
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }

        if (currentUser != null) {
            if (currentUser.getMobile() != null) {
                if (!currentUser.getMobile().equals("")) {

                }
            }
        }

        fetchDriverProfile();


    }

    /**
     * Only on Android 13 and later, when the permission is not granted and no rationale is due, is
     * it requested with code 33.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 33);
        }
    }

    private static void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
        } else {
        }
    }

    private void fetchDriverProfile() {
        Call<ProfileResponse> call = RetrofitClient.getInstance().create(ApiService.class).getProfile(
                "YOUR_CLIENT_ID",
                "YOUR_API_KEY",
                DeviceInfo.getAppVersion(),
                DeviceInfo.getDeviceId());

        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // Data is read only when the HTTP status is 200 and the body's status code is also
                // 200.
                if(response.code()==200) {
                    if (response.isSuccessful() && response.body().getStatusCode() == 200) {

                        try {
                            PreferenceStore.getInstance().putString("driverId",response.body().getData().getDriverId());
                            melliCode = response.body().getData().getMelliCode();
                            // A null or blank national code forces authStatus to 0; for example "
                            // " trims to "" and gives 0 whatever the server says, otherwise the
                            // server's status is kept.
                            authStatus = melliCode == null || melliCode.trim().equals("") ? 0 : response.body().getData().getAuthStatus();
                                // Three outcomes: no national code stores isAuth false and shows
                                // the banner; status 1 hides the banner and stores true; any other
                                // status shows the banner and removes the key, so it is absent
                                // rather than false.
                                if (response.body().getData().getMelliCode() == null || response.body().getData().getMelliCode().trim().equals("")) {
                                    PreferenceStore.getInstance().putBoolean("isAuth",false);
                                    authStatusView.setVisibility(View.VISIBLE);
                                } else {
                                    if (response.body().getData().getAuthStatus() == 1){
                                        authStatusView.setVisibility(View.GONE);
                                        PreferenceStore.getInstance().putBoolean("isAuth", true);
                                    }else{
                                        authStatusView.setVisibility(View.VISIBLE);
                                        PreferenceStore.getInstance().remove("isAuth");
                                    }
                                }
                                // Column names are the keys the user store receives; every field
                                // is copied from the reply, including the mobile number the update
                                // below matches on.
                                ContentValues values = new ContentValues();
                                values.put("MelliCode",response.body().getData().getMelliCode());
                                values.put("Name",response.body().getData().getName());
                                values.put("Family",response.body().getData().getFamily());
                                values.put("FatherName",response.body().getData().getFatherName());
                                values.put("Mobile",response.body().getData().getMobile());
                                values.put("Phone",response.body().getData().getPhone());
                                values.put("Address",response.body().getData().getAddress());
                                values.put("MobileORG",response.body().getData().getMobileOrg());
                                values.put("StateTitle",response.body().getData().getStateTitle());
                                values.put("StateCode",response.body().getData().getStateCode());
                                values.put("CityTitle",response.body().getData().getCityTitle());
                                values.put("CityCode",response.body().getData().getCityCode());

                                        currentUser.setCachedPhone("");
                                // With a stored profile, the row is updated by mobile number;
                                // without one, a new row is inserted.
                                if (currentUser.getMobile() != null) {

                                    userRepository.update(response.body().getData().getMobile(),values);
                                }else {
                                    userRepository.insert(values, new StoreFactory.InsertCallback() {
                                        @Override
                                        public void onResult(boolean success) {

                                        }
                                    });
                                }



                        }catch (Exception e){
                            // Any exception stops the rest of the block, but fields and views
                            // already changed above keep their new values.
                            e.printStackTrace();
                        }



                    }
                }
            }

            // A failed call changes nothing, so the banner, melliCode and authStatus keep what the
            // last successful reply set.
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onResume() {
        // setChecked only restores the check mark on the last chosen tab; it does not run the
        // navigation listener or replace the fragment.
        if (selectedTabId != -1) {
            bottomNav.getMenu().findItem(selectedTabId).setChecked(true);
        }
        // Refreshing on every resume updates the banner after returning from the verification
        // form; on first launch this follows onCreate's own call, so two profile requests go out.
        fetchDriverProfile();
        super.onResume();
    }
}
