package driver.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import driver.hamgaman.R;
import unnamed.ScoreAdapter;

/**
 * Shows a vertical list backed by ScoreAdapter. Nothing in this screen loads or changes the data
 * after creation.
 */
public class ScoreProfileActivity extends AppCompatActivity {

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
        // Back in the toolbar only closes the screen. There is no state to return.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh only stops the spinner and reloads nothing. The adapter keeps whatever it was
        // built with.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSwipeRefresh().setRefreshing(false);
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
