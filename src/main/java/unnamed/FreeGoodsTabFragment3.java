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

/**
 * Shows a paged list of FreeGood entries loaded from the API. Scrolling asks for the next page
 * while hasMore is true, and swipe-to-refresh clears the list and starts again from page 1.
 */
public class FreeGoodsTabFragment3 extends Fragment {
    /**
     * Sent with every request. -1 asks for the first page, and each successful response replaces
     * it with the server's getNextId().
     */
    int nextId = -1;//set -1 for first page
    ArrayList<FreeGood> items = new ArrayList<FreeGood>();
    ReserveGoodAdapter adapter;
    boolean firstPage = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    int page = 1;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    private View noDataView;
    private View noInternetView;
    View rootView;
    private TextView filterText;
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Guards scroll paging. It is cleared before each scroll-triggered request and set true only
     * after a non-empty page, so scrolling starts at most one request at a time.
     */
    boolean hasMore = false;
    boolean refreshing = false;

    @Override
    public void onDestroy() {
        // DeviceInfo.selectedIndex is static and shared, so leaving this fragment, pausing it or
        // resuming it discards the value the first page stored there.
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
        // attachToRoot is false because the Fragment framework attaches the returned view itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_freegoodlistview, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.layoutSwipeRefreshFreeGood);
        recyclerView = rootView.findViewById(R.id.rvFreegoods);
        noDataView = rootView.findViewById(R.id.lyNoData);
        noInternetView = rootView.findViewById(R.id.lyNoInternet);
        filterText = rootView.findViewById(R.id.txv_filter);
        // The filter label is hidden here, and this class never shows it again.
        filterText.setVisibility(View.GONE);
        new ArrayList<>();
        // The adapter is given this same items list, so every change to items must be followed by
        // a notify call on the adapter.
        adapter = new ReserveGoodAdapter(getActivity(), items, false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        final FloatingActionButton MoveToTopBtn = (FloatingActionButton) rootView.findViewById(R.id.MoveToTop);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Paging stops once the list size equals DeviceInfo.lastErrorCode, which holds
                // getLastId() from the first page of the current load.
                if (hasMore && DeviceInfo.lastErrorCode != items.size()) {
                    pastVisibleItems = layoutManager.M();
                    visibleItemCount = layoutManager.b0();
                    totalItemCount = layoutManager.d2();
                    if (pastVisibleItems + totalItemCount >= visibleItemCount) {
                        // Cleared before loadItems() so later scroll events cannot queue a
                        // duplicate request. Only a non-empty response sets it back to true.
                        hasMore = false;
                        loadItems();
                    }
                }
                if (layoutManager.d2() >= 2) {
                    MoveToTopBtn.show();

                } else
                    MoveToTopBtn.hide();
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        MoveToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.z1(0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // nextId goes back to -1 and hasMore to false before reloading, so the request
                // asks for the first page and scrolling cannot start a second request meanwhile.
                nextId = -1;
                hasMore = false;
                refreshing = true;
                noDataView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refreshFromStart(FreeGoodsTabFragment3.this);
            }

        });
        // The first request uses the current page and nextId field values.
        loadItems();
        return rootView;
    }

    /**
     * Forwards to resetAndLoad() on the given fragment.
     */
    private static void refreshFromStart(FreeGoodsTabFragment3 fragment) {
        fragment.resetAndLoad();
    }

    /**
     * The list is cleared and the adapter notified before the reload. firstPage is set true so the
     * first response again stores its ids into DeviceInfo.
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
     * Starts an asynchronous request for the current page and nextId. On Android, Retrofit runs
     * these callbacks on the main thread, so they may touch views directly.
     */
    public void loadItems() {
        RetrofitClient.getClient().create(ApiService.class).fetchFreeGoods("YOUR_API_USER", "YOUR_API_KEY",

                DeviceInfo.getMobile(), DeviceInfo.getToken2(), page, nextId
        ).enqueue(new Callback<FreeGoodsResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeGoodsResponse> call, @NonNull Response<FreeGoodsResponse> response) {
                // The spinner stops on every response, including non-200 ones.
                swipeRefreshLayout.setRefreshing(false);

                // Any other status changes nothing else. If the request came from scrolling,
                // hasMore is still false, so paging stays stopped until a refresh.
                if (response.isSuccessful()
                        && response.code() == 200) {
                    // Any exception while reading the body (a null body or an unparsable number)
                    // is only printed. Items already added from this page stay in the list, and
                    // hasMore keeps its previous value.
                    try {
                        nextId = response.body().getData().getNextId();

                        // Runs only for the first response after creation or a reset. It records
                        // getLastId() for the scroll check and getNextId() into
                        // DeviceInfo.selectedIndex.
                        if (firstPage) {
                            DeviceInfo.lastErrorCode = response.body().getData().getLastId();
                            DeviceInfo.selectedIndex = response.body().getData().getNextId();
                            firstPage = false;
                        }

                        if (response.body().getData().getItems().size() > 0) {
                            // page advances only when the response contained items.
                            page++;
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            noInternetView.setVisibility(View.GONE);
                            for (int i = 0; i < response.body().getData().getItems().size(); i++) {
                                FreeGood item = new FreeGood();
                                item.setTitle(response.body().getData().getItems().get(i).getTitle());
                                item.setId(response.body().getData().getItems().get(i).getId());
                                item.setName(response.body().getData().getItems().get(i).getName());
                                item.setDescription(response.body().getData().getItems().get(i).getDescription());
                                item.setImage(response.body().getData().getItems().get(i).getImage());
                                item.setThumbnail(response.body().getData().getItems().get(i).getThumbnail());
                                item.setUrl(response.body().getData().getItems().get(i).getUrl());
                                item.setCode(response.body().getData().getItems().get(i).getCode());

                                // A null price becomes 0. A price is parsed as float, so "12.5" is
                                // accepted, while a non-numeric string throws and ends this page.
                                if (response.body().getData().getItems().get(i).getPrice() != null)
                                    item.setPrice(Float.parseFloat(response.body().getData().getItems().get(i).getPrice()));
                                else item.setPrice(0);

                                // oldPrice is parsed as long, so "12" is accepted but "12.5"
                                // throws NumberFormatException.
                                if (response.body().getData().getItems().get(i).getOldPrice() != null)
                                    item.setOldPrice(Long.parseLong(response.body().getData().getItems().get(i).getOldPrice()));
                                else item.setOldPrice(0);

                                item.setColor(response.body().getData().getItems().get(i).getColor());
                                item.setCategory(response.body().getData().getItems().get(i).getCategory());
                                item.setStatus(String.valueOf((response.body().getData().getItems().get(i).getStatus())));
                                item.setLocation(response.body().getData().getItems().get(i).getLocation());
                                item.setType(response.body().getData().getItems().get(i).getType());
                                item.setAuthor(response.body().getData().getItems().get(i).getAuthor());
                                // getCreatedAt() must be a decimal integer string such as "42".
                                // null or "abc" throws and ends this page.
                                item.setCreatedAt(Long.parseLong(response.body().getData().getItems().get(i).getCreatedAt()));
                                // Requires getId() to parse as a long. Otherwise processing of
                                // this page stops here.
                                item.setExpireAt(Long.parseLong(response.body().getData().getItems().get(i).getId()));
                                item.setNote(response.body().getData().getItems().get(i).getNote());
                                item.setDate(response.body().getData().getItems().get(i).getDate());
                                item.setLevel(response.body().getData().getItems().get(i).getLevel());
                                item.setPhone(response.body().getData().getItems().get(i).getPhone());
                                item.setSize(response.body().getData().getItems().get(i).getSize());
                                item.setScore(response.body().getData().getItems().get(i).getScore());
                                item.setRate(response.body().getData().getItems().get(i).getRate());
                                item.setCount(response.body().getData().getItems().get(i).getCount());
                                item.setRank(response.body().getData().getItems().get(i).getLevel());
                                item.setBrand(response.body().getData().getItems().get(i).getBrand());
                                item.setOwner(response.body().getData().getItems().get(i).getOwner());
                                item.setStock(response.body().getData().getItems().get(i).getStock());
                                item.setIcon(response.body().getData().getItems().get(i).getIcon());
                                item.setBanner(response.body().getData().getItems().get(i).getBanner());
                                item.setDeadline(response.body().getData().getItems().get(i).getDeadline());
                                item.setStartDate(response.body().getData().getItems().get(i).getStartDate());
                                item.setEndDate(response.body().getData().getItems().get(i).getEndDate());
                                item.setWeight(response.body().getData().getItems().get(i).getWeight());
                                item.setExtra(response.body().getData().getItems().get(i).getExtra());
                                item.setUnit(response.body().getData().getItems().get(i).getUnit());
                                item.setSort(response.body().getData().getItems().get(i).getSort());
                                item.setWidth(response.body().getData().getItems().get(i).getWidth());
                                item.setHeight(response.body().getData().getItems().get(i).getHeight());
                                item.setTag(response.body().getData().getItems().get(i).getTag());
                                item.setFlags(response.body().getData().getItems().get(i).getFlags());
                                item.setEmail(response.body().getData().getItems().get(i).getEmail());
                                item.setVersion(response.body().getData().getItems().get(i).getVersion());
                                item.setHint(response.body().getData().getItems().get(i).getHint());
                                item.setPhoto(response.body().getData().getItems().get(i).getPhoto());
                                item.setLink(response.body().getData().getItems().get(i).getLink());
                                item.setOrder(response.body().getData().getItems().get(i).getOrder());

                                items.add(item);
                            }

                            // The adapter is notified once, after the whole page has been
                            // appended.
                            adapter.notifyDataSetChanged();
                            hasMore = true;
                        } else {
                            // An empty first page shows the no-data view. An empty later page
                            // keeps the existing list visible and only hides both status views.
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                noInternetView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            } else {
                                noDataView.setVisibility(View.GONE);
                                noInternetView.setVisibility(View.GONE);

                            }
                            hasMore = false;
                            refreshing = false;
                            firstPage = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(@NonNull Call<FreeGoodsResponse> call, @NonNull Throwable t) {
                // A transport failure hides the list even if items were already loaded. hasMore
                // keeps its value, so after a scroll-triggered request, paging stays stopped until
                // a refresh.
                Log.e("TAG", "onFailure: ");
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        });
    }
}
