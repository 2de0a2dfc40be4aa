/*
 * Shows a list of routes of one kind, chosen by the integer extra "type" and fetched from one of
 * two API endpoints with the device id and name. One non-cancelable progress dialog, built in
 * onCreate, covers each request, and both callbacks of each request dismiss it. The first load in
 * onCreate and every pull to refresh go through loadRoutesByType, which picks the endpoint and
 * sets the toolbar title.
 */
package driver.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.Objects;

import driver.hamgaman.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.DeviceInfo;
import unnamed.RetrofitClient;
import unnamed.RouteAdapter;
import unnamed.AvailabilityResponse;

public class ShowRouteActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RouteAdapter adapter;
    private MaterialToolbar toolbar;
    /**
     * Shared by both loaders; the isShowing check keeps a second request from showing the dialog
     * again while it is already up.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_route);
        recyclerView = findViewById(R.id.recycler);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        adapter = new RouteAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.swipe);
        // Not cancelable, so the user waits for the reply or the failure before using the list.
        progressDialog = new ProgressDialog(this, R.style.progressdialog);
        progressDialog.setCancelable(false);
        Objects.requireNonNull(progressDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.waiting));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once, and the progress dialog shows the wait
                // instead.
                getSwipeRefresh().setRefreshing(false);
                loadRoutesByType();
            }
        });
        loadRoutesByType();
    }

    private void onBackClicked(View view) {
        finish();
    }
    private RouteAdapter getAdapter() {
        return adapter;
    }

    private SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    /**
     * Type 1 loads circular routes. Types 2 and 3 both use the round-trip endpoint and differ only
     * in title. Any other value loads nothing and keeps the current title. A null extras bundle
     * throws here, because nothing catches it.
     */
    private void loadRoutesByType() {
        if (getIntent().getExtras().getInt("type") == 1) {
            loadCircularRoutes();
            toolbar.setTitle("پربارترین مسیر های چرخشی");
        } else if (getIntent().getExtras().getInt("type") == 2) {
            loadRoundTripRoutes();
            toolbar.setTitle("پربارترین مسیر های رفت و برگشتی");
        } else if (getIntent().getExtras().getInt("type") == 3) {
            loadRoundTripRoutes();
            toolbar.setTitle("پربارترین مسیر های  برگشتی");
        }
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Public and callable on its own. Replies other than a successful 200 leave the list as it was
     * without any message, and only transport failures show a toast.
     */
    public void loadCircularRoutes() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }

        RetrofitClient.getInstance().create(ApiService.class).getCircularRoutes("YOUR_API_USERNAME", "YOUR_API_SECRET", DeviceInfo.getDeviceId(), DeviceInfo.getDeviceName()).enqueue(new Callback<AvailabilityResponse>() {
            @Override
            public void onResponse(Call<AvailabilityResponse> call, Response<AvailabilityResponse> response) {
               // Dismissed before the status check so the dialog closes on every reply.
               getProgressDialog().dismiss();
               if (response.isSuccessful() && response.code() == 200) {
                   getAdapter().setRoutes(response.body().getRoutes());
               }

            }

            @Override
            public void onFailure(Call<AvailabilityResponse> call, Throwable t) {
                getProgressDialog().dismiss();
                Toast.makeText(ShowRouteActivity.this, "خطا در بر قراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as loadCircularRoutes, including the dialog handling and error toast,
     * against the round-trip endpoint.
     */
    public void loadRoundTripRoutes() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        RetrofitClient.getInstance().create(ApiService.class).getRoundTripRoutes("YOUR_API_USERNAME", "YOUR_API_SECRET", DeviceInfo.getDeviceId(), DeviceInfo.getDeviceName()).enqueue(new Callback<AvailabilityResponse>() {
            @Override
            public void onResponse(Call<AvailabilityResponse> call, Response<AvailabilityResponse> response) {

                getProgressDialog().dismiss();
                if (response.isSuccessful() && response.code() == 200) {
                    getAdapter().setRoutes(response.body().getRoutes());
                }
            }

            @Override
            public void onFailure(Call<AvailabilityResponse> call, Throwable t) {
                getProgressDialog().dismiss();
                Toast.makeText(ShowRouteActivity.this, "خطا در بر قراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
