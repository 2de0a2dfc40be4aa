package driver.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Objects;

import driver.hamgaman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.DeviceInfo;
import unnamed.GoodsItem;
import unnamed.ItemAdapter;
import unnamed.PagedListResponse;
import unnamed.RetrofitClient;

public class DetailsRedressActivity extends AppCompatActivity {
    int page = 1;
    private Long goodId;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private View noInternetView;
    private View noDataView;
    LinearLayoutManager layoutManager;
    int firstVisibleItem;
    int totalItemCount;
    int lastVisibleItem;
    int lastId = -1;
    boolean canLoadMore = false;
    boolean isRefreshing = false;
    private SwipeRefreshLayout swipeRefresh;
    ArrayList<GoodsItem> items = new ArrayList<>();
    boolean hasMoreData = true;
    /** The last page request sent; a reply to an earlier one, made before a refresh, is dropped. */
    private Call<PagedListResponse> lastCall;
    private void onBackClick(View v) {
        finish();
    }
    /**
     * Resets the shared cached id, the list and the page counter before loading, so a refresh
     * rebuilds the list from page 1 instead of appending to old items.
     */
    private void resetAndReload() {
        DeviceInfo.cachedLastId = -1;
        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        hasMoreData = true;
        loadGoods();
    }

    public void loadGoods() {
        Call<PagedListResponse> call = RetrofitClient.getInstance().create(ApiService.class).getGoods(
                "YOUR_CLIENT_ID",
                "YOUR_API_KEY",
                DeviceInfo.getDeviceId(),
                DeviceInfo.getAppVersion(),
                page,
                lastId,
                goodId
        );

        lastCall = call;
        call.enqueue(new Callback<PagedListResponse>() {
            @Override
            public void onResponse(Call<PagedListResponse> call, Response<PagedListResponse> response) {
                if (call != lastCall) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                // Only a 200 reply is handled; any other HTTP status leaves the views as they are,
                // and a later page may be asked for again by scrolling.
                if (response.isSuccessful() && response.code() == 200) {
                    // The total comes with the first page, as on the reservation details screen.
                    if (page == 1) {
                        DeviceInfo.totalCount = response.body().getData().getTotalCount();
                    }

                    // A non-empty page adds its items and turns scroll loading back on; an empty
                    // page ends paging, and shows the no-data view only when it is page 1.
                    if (response.body().getData().getItems().size() > 0) {
                        // Advanced only when items arrive, so a later refresh or scroll asks for
                        // the next page and never skips one.
                        page++;
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        noInternetView.setVisibility(View.GONE);


                        ArrayList<GoodsItem> newItems = new ArrayList<>(response.body().getData().getItems());

                        items.addAll(newItems);


                        adapter.notifyDataSetChanged();
                        // Turned back on only after the reply has landed; onScrolled turns it off
                        // before each request, so one scroll burst sends at most one request.
                        canLoadMore = true;
                    } else if (page == 1) {
                        // If the first page returns no items, show the "no data" view
                        recyclerView.setVisibility(View.GONE);
                        noInternetView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        canLoadMore = false;
                        isRefreshing = false;
                        hasMoreData = false; // Set the flag when there is no more data
                        // Returns early so the list stays hidden behind the no-data view.
                        return;
                    } else {
                        // If subsequent pages return no items, hide the "no data" view
                        noDataView.setVisibility(View.GONE);
                        noInternetView.setVisibility(View.GONE);
                        canLoadMore = false;
                        isRefreshing = false;
                        hasMoreData = false; // Set the flag when there is no more data
                    }
                } else {
                    canLoadMore = page > 1;
                }

            }

            @Override
            public void onFailure(Call<PagedListResponse> call, Throwable t) {
                if (call != lastCall) {
                    return;
                }
                Log.e("TAG", "onFailure: ");
                swipeRefresh.setRefreshing(false);
                // After a later page fails, the items already shown stay and scrolling asks for
                // that page again.
                if (page > 1) {
                    canLoadMore = true;
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_redress);
        swipeRefresh = findViewById(R.id.swipe);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.lyNoData);
        noInternetView = findViewById(R.id.lyNoInternet);
        adapter = new ItemAdapter(this, items, false);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The screen needs a "goodId" extra; if the Intent carries no extras at all, this throws
        // and the activity does not start.
        goodId = Objects.requireNonNull(getIntent().getExtras()).getLong("goodId");
        loadGoods();
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        materialToolbar .setNavigationOnClickListener(this::onBackClick);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                    lastId = -1;
                    canLoadMore = false;
                    isRefreshing = true;
                    noDataView.setVisibility(View.GONE);
                    noInternetView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                    resetAndReload();

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Request the next page once the end of the list is reached
                if (canLoadMore) {
                    // Paging stops once the loaded item count equals the shared total held in
                    // DeviceInfo.
                    if (DeviceInfo.totalCount != items.size()) {
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Despite the names, this adds the number of rows on screen to the first
                        // visible position, which reaches the item count once the last row shows.
                        // With 10 items, 4 rows on screen from position 6 gives 10 >= 10.
                        if (firstVisibleItem + lastVisibleItem >= totalItemCount) {
                            // Cleared before the request so further scroll events do not queue
                            // duplicate loads.
                            canLoadMore = false;
                            loadGoods();
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

}
