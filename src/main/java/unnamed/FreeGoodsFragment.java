/*
 * Shows one server list of loads in a RecyclerView, page by page. load() asks for the current page
 * and nextId. A reply with items appends them and advances page, and the scroll listener calls
 * load() again once the last row is in view. hasMore acts as a gate: it is cleared before each
 * scroll-driven request and set again only when a page arrives or a later page fails.
 * Pull-to-refresh resets paging and clears the list, and lastCall makes replies to superseded
 * requests be ignored. Subclasses change only listName and details.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * The loads list tab: the free loads, paged on scroll, with pull to refresh. A tapped load opens
 * its details for reserving (GoodsAdapter does that). The compensation and done tabs are this
 * list with another list name and another screen to open.
 */
public class FreeGoodsFragment extends Fragment {
    /**
     * The adapter subclass indexes this list by adapter position, so every change here is followed
     * by notifyDataSetChanged to keep the rows in step.
     */
    private final ArrayList<FreeGood> items = new ArrayList<>();
    private GoodsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View noDataView;
    private View noInternetView;
    /**
     * page starts at 1 and nextId at -1, the same values a refresh restores. page goes up only
     * when a reply brings items.
     */
    private int page = 1;
    private int nextId = -1;
    private boolean hasMore = false;
    /** The last page request sent; a reply to an earlier one, made before a refresh, is dropped. */
    private Call<GoodsPageResponse<FreeGood>> lastCall;

    /** The name of the server's list that this tab shows. */
    protected String listName() {
        return "free";
    }

    /** The screen a tapped load opens; null leaves it to GoodsAdapter (its details, for reserving). */
    protected Intent details(FreeGood item) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_freegoodlistview, container, false);
        swipeRefresh = root.findViewById(R.id.layoutSwipeRefreshFreeGood);
        recyclerView = root.findViewById(R.id.rvFreegoods);
        noDataView = root.findViewById(R.id.lyNoData);
        noInternetView = root.findViewById(R.id.lyNoInternet);
        // The filter label in the shared layout is hidden on these tabs.
        root.findViewById(R.id.txv_filter).setVisibility(View.GONE);
        adapter = new GoodsAdapter(getActivity(), items, false) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A click listener replaces the adapter's own only when details returns an Intent.
                // At click time the row's current adapter position is read, because the bound
                // position may have moved since binding.
                if (holder instanceof GoodsViewHolder && details(items.get(position)) != null) {
                    ((GoodsViewHolder) holder).card.setOnClickListener(view ->
                            startActivity(details(items.get(holder.getAdapterPosition()))));
                }
            }
        };
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        FloatingActionButton moveToTop = root.findViewById(R.id.MoveToTop);
        moveToTop.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks for more only when paging is open, the list size differs from
                // DeviceInfo.lastErrorCode, and the last visible row reaches the end. For example,
                // 10 children from first index 40 with 50 items gives 50 >= 50 and triggers a
                // load. If lastErrorCode is also 50, no request is sent.
                if (hasMore && DeviceInfo.lastErrorCode != items.size()
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    // Cleared before the request so further scroll events while it is pending do
                    // not send it again.
                    hasMore = false;
                    load();
                }
                // The jump-to-top button appears once the first visible row is the third or later.
                if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                    moveToTop.show();
                } else {
                    moveToTop.hide();
                }
            }
        });
        // The list is cleared and the adapter told before load(), and page and nextId are reset so
        // the request starts from the first page. hasMore stays false until a reply reopens
        // paging.
        swipeRefresh.setOnRefreshListener(() -> {
            items.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            nextId = -1;
            hasMore = false;
            load();
        });
        load();
        return root;
    }

    private void load() {
        // Stored before enqueue so each callback can check whether it still belongs to the newest
        // request.
        lastCall = RetrofitClient.getInstance().create(ApiService.class).getDriverGoods("YOUR_API_USER", "YOUR_API_KEY",
                DeviceInfo.getMobile(), DeviceInfo.getDeviceToken(), listName(), page, nextId);
        lastCall.enqueue(new Callback<GoodsPageResponse<FreeGood>>() {
            @Override
            public void onResponse(Call<GoodsPageResponse<FreeGood>> call, Response<GoodsPageResponse<FreeGood>> response) {
                // A reply to a request replaced by a newer one, such as one made before a refresh,
                // is dropped without touching the spinner or the views.
                if (call != lastCall) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed later page reopens scrolling so it is asked for again. On the first
                    // page hasMore stays false and no view changes, so only a pull-to-refresh
                    // retries.
                    hasMore = page > 1;
                    return;
                }
                GoodsPageResponse.Data<FreeGood> data = response.body().getData();
                // nextId is taken from every successful reply, including an empty one.
                nextId = data.getNextId();
                if (page == 1) {
                    // Recorded only from the first page, where getLastId gives the whole list's
                    // size. The scroll check compares it with items.size().
                    DeviceInfo.lastErrorCode = data.getLastId();
                }
                noInternetView.setVisibility(View.GONE);
                // An empty later page leaves hasMore false, which ends paging. An empty first page
                // swaps the list for the no-data view.
                if (!data.getItems().isEmpty()) {
                    page++;
                    items.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    hasMore = true;
                } else if (page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GoodsPageResponse<FreeGood>> call, Throwable t) {
                if (call != lastCall) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                // After a later page fails, the items already shown stay and scrolling asks for it again.
                if (page > 1) {
                    hasMore = true;
                    return;
                }
                // Only a failed first page gets here, and it leaves the no-internet view as the
                // only one visible.
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
            }
        });
    }
}
