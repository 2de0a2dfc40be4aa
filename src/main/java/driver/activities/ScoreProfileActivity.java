/*
 * Lists the user's scores in a vertical RecyclerView, fetched from the API with the stored mobile
 * and token. onCreate wires the adapter and the toolbar's back action, then calls loadScores once,
 * and each swipe calls it again. Both callbacks switch the refresh spinner off, so it never stays
 * spinning after a reply or a failure.
 */
package driver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import driver.hamgaman.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;
import unnamed.ScoreAdapter;
import unnamed.ScoresResponse;

/**
 * Shows the scores the driver has given, loaded on creation and again on each pull to refresh.
 */
public class ScoreProfileActivity extends AppCompatActivity {

    /**
     * Created once and kept for the activity's life. Each successful load hands it a new scores
     * list through setScores.
     */
    private ScoreAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_profile);
        adapter = new ScoreAdapter(this);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh reloads the scores; the spinner stops when the reply or the failure comes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScores();
            }
        });
        // The first load runs with the spinner not showing, so the setRefreshing(false) in the
        // callbacks has no visible effect that time.
        loadScores();
    }

    /**
     * Runs asynchronously. An unsuccessful status or a null body leaves the current list untouched
     * and shows no message, while a transport failure shows an error toast.
     */
    private void loadScores() {
        RetrofitClient.getInstance().create(ApiService.class).getDriverScores("YOUR_API_USERNAME", "YOUR_API_SECRET",
                PreferenceStore.getInstance().getString("mobile", ""), PreferenceStore.getInstance().getString("token", ""))
                .enqueue(new Callback<ScoresResponse>() {
                    @Override
                    public void onResponse(Call<ScoresResponse> call, Response<ScoresResponse> response) {
                        // Stopped first so the spinner clears whatever the outcome.
                        getSwipeRefresh().setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            adapter.setScores(response.body().getScores());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScoresResponse> call, Throwable t) {
                        getSwipeRefresh().setRefreshing(false);
                        Toast.makeText(ScoreProfileActivity.this, "خطا در بر قراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }
}
