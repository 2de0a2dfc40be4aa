/*
 * Shows a paged list of FreeGood items in a RecyclerView, fetched through
 * ApiService.fetchFreeGoods with the current page number and the nextId cursor from the previous
 * reply. onCreateView builds the list and requests the first page, scrolling near the end requests
 * the next one, and a swipe refresh clears the list and starts again from page 1 with nextId -1.
 * Each reply appends its items, advances page, updates nextId and sets hasMore to decide whether
 * scrolling may ask again. The list is swapped for a no-data view when the first page is empty and
 * for a no-internet view when it fails. It shares static state with DeviceInfo: the first reply
 * stores its last id and next id there, the lifecycle callbacks reset selectedIndex to -1, and
 * scroll loading stops once the item count equals DeviceInfo.lastErrorCode.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import driver.hamgaman.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeGoodsTabFragment3 extends Fragment {
    /**
     * Replaced by getNextId() on every successful reply, including an empty one, and set back to
     * -1 only by a swipe refresh.
     */
    int nextId = -1;//set -1 for first page
    ArrayList<FreeGood> items = new ArrayList<FreeGood>();
    ReserveGoodAdapter adapter;
    /**
     * True until the first successful reply after creation or after the last refresh; only that
     * reply writes DeviceInfo.lastErrorCode and DeviceInfo.selectedIndex.
     */
    boolean firstPage = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based number of the page to request next; it grows only when a reply carries at least one
     * item, so a failed or empty page is requested again with the same number.
     */
    int page = 1;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    private View noDataView;
    private View noInternetView;
    View rootView;
    private TextView filterText;
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Allows scroll-driven loading; it becomes true only after a page with items, or after a later
     * page fails or returns an error status.
     */
    boolean hasMore = false;
    boolean refreshing = false;
    /** The last page request sent; a reply to an earlier one, made before a refresh, is dropped. */
    private Call<FreeGoodsResponse> lastCall;

    /**
     * onPause and onResume do the same reset, so the shared selection index goes back to -1
     * whenever the fragment leaves or returns to the screen.
     */
    @Override
    public void onDestroy() {
        DeviceInfo.selectedIndex = -1;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        DeviceInfo.selectedIndex = -1;

        super.onPause();
    }
    @Override
    public void onResume() {
        DeviceInfo.selectedIndex = -1;

        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_freegoodlistview, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.layoutSwipeRefreshFreeGood);
        recyclerView = rootView.findViewById(R.id.rvFreegoods);
        noDataView = rootView.findViewById(R.id.lyNoData);
        noInternetView = rootView.findViewById(R.id.lyNoInternet);
        filterText = rootView.findViewById(R.id.txv_filter);
        // The filter label is hidden here and nothing below shows it again.
        filterText.setVisibility(View.GONE);
        new ArrayList<>();
        // The adapter gets the items list that replies append to and refresh clears; each such
        // change is followed by notifyDataSetChanged.
        adapter = new ReserveGoodAdapter(getActivity(), items, false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        final FloatingActionButton MoveToTopBtn = rootView.findViewById(R.id.MoveToTop);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Loads only when a previous reply allowed it and the list size differs from
                // DeviceInfo.lastErrorCode, which the first reply sets from getLastId(); once the
                // two are equal, scrolling stops requesting.
                if (hasMore && DeviceInfo.lastErrorCode != items.size()) {
                    // Here pastVisibleItems holds the attached child count, visibleItemCount the
                    // adapter's item count and totalItemCount the first visible position.
                    pastVisibleItems = layoutManager.getChildCount();
                    visibleItemCount = layoutManager.getItemCount();
                    totalItemCount = layoutManager.findFirstVisibleItemPosition();
                    // The end counts as reached when children plus first position cover every
                    // item: with 20 items, 6 children and first position 14, 6 + 14 = 20 >= 20, so
                    // the next page is requested.
                    if (pastVisibleItems + totalItemCount >= visibleItemCount) {
                        // Cleared before the request so later scroll events send nothing while it
                        // is pending; a reply sets it again when more may follow.
                        hasMore = false;
                        loadItems();
                    }
                }
                // The jump-to-top button appears once the first visible row is at position 2 or
                // later and hides above that.
                if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                    MoveToTopBtn.show();

                } else
                    MoveToTopBtn.hide();
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        MoveToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                nextId = -1;
                hasMore = false;
                refreshing = true;
                noDataView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.GONE);
                // The list is made visible again before reloading, undoing a no-data or
                // no-internet state left by an earlier reply.
                recyclerView.setVisibility(View.VISIBLE);
                refreshFromStart(FreeGoodsTabFragment3.this);
            }

        });
        loadItems();
        return rootView;
    }

    private static void refreshFromStart(FreeGoodsTabFragment3 fragment) {
        fragment.resetAndLoad();
    }

    /**
     * Empties the list and notifies the adapter before the request so old rows disappear at once,
     * then restarts from page 1 with firstPage set so the first reply refills DeviceInfo.
     */
    private void resetAndLoad() {
        DeviceInfo.selectedIndex = -1;

        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstPage = true;
        loadItems();

    }

    /**
     * Builds one request from the current page and nextId and stores it as lastCall before
     * enqueueing, so its own reply passes the checks in both callbacks; repeated requests are held
     * back by callers clearing hasMore, not here.
     */
    public void loadItems() {
        lastCall = RetrofitClient.getInstance().create(ApiService.class).fetchFreeGoods("YOUR_API_USER", "YOUR_API_KEY",

                DeviceInfo.getMobile(), DeviceInfo.getDeviceToken(), page, nextId
        );
        lastCall.enqueue(new Callback<FreeGoodsResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeGoodsResponse> call, @NonNull Response<FreeGoodsResponse> response) {
                if (call != lastCall) {
                    return;
                }
                // Stops the refresh spinner for every current reply, whatever its status.
                swipeRefreshLayout.setRefreshing(false);

                // Any other status changes nothing else, and a later page may be asked for again
                // by scrolling.
                if (response.isSuccessful()
                        && response.code() == 200) {
                    // Any exception while reading the body (a null body) is only printed, and
                    // hasMore keeps its previous value.
                    try {
                        // Read before the item check, so an empty page still moves the cursor.
                        nextId = response.body().getData().getNextId();

                        // Only the first reply records the last id and the initial next id in
                        // DeviceInfo; the last id then bounds scroll loading.
                        if (firstPage) {
                            DeviceInfo.lastErrorCode = response.body().getData().getLastId();
                            DeviceInfo.selectedIndex = response.body().getData().getNextId();
                            firstPage = false;
                        }

                        if (response.body().getData().getItems().size() > 0) {
                            // For example, after pages 1 and 2 both return items, page is 3 and
                            // the next scroll asks for page 3.
                            page++;
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            noInternetView.setVisibility(View.GONE);
                            items.addAll(response.body().getData().getItems());

                            adapter.notifyDataSetChanged();
                            hasMore = true;
                        } else {
                            // An empty first page replaces the list with the no-data view; an
                            // empty later page keeps the rows already shown.
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                noInternetView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            } else {
                                noDataView.setVisibility(View.GONE);
                                noInternetView.setVisibility(View.GONE);

                            }
                            // With hasMore false, nothing more loads until a swipe refresh.
                            hasMore = false;
                            refreshing = false;
                            firstPage = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On page 1 this leaves scroll loading off, so only a refresh tries again.
                    hasMore = page > 1;
                }


            }

            @Override
            public void onFailure(@NonNull Call<FreeGoodsResponse> call, @NonNull Throwable t) {
                if (call != lastCall) {
                    return;
                }
                // A transport failure on the first page hides the list. After a later page fails,
                // the items already shown stay and scrolling asks for that page again.
                Log.e("TAG", "onFailure: ");
                swipeRefreshLayout.setRefreshing(false);
                if (page > 1) {
                    hasMore = true;
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        });
    }
}
