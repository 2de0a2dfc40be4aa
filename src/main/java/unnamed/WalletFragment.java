/*
 * Shows a driver's wallet as a balance line with the blocked amount and a paged list of
 * transactions fetched from a web API through Volley. onCreateView builds the view once, wires
 * pull-to-refresh, an add button that opens WalletDialog, and a scroll listener, then calls
 * loadWallet for the first page. Each response updates the balance and advances the page offset.
 * On a count request it also stores Total and Max in static DeviceInfo fields, then appends rows
 * and picks which of the list, no-data and no-connection views is shown. resetAndReload clears
 * everything and starts again from page 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import driver.hamgaman.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletFragment
        extends Fragment {
    /**
     * Locale.ENGLISH fixes the grouping comma and Latin digits whatever the device locale; the
     * cast relies on getNumberInstance returning a DecimalFormat, and onCreateView sets the
     * pattern to #,### so 1250000 prints as 1,250,000.
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance(Locale.ENGLISH);
    private static final DecimalFormat DECIMAL_FORMAT = (DecimalFormat) NUMBER_FORMAT;
    /**
     * Rows given to the adapter; loadWallet appends to this list and resetAndReload clears it, and
     * each is followed by notifyDataSetChanged.
     */
    List<WalletTransaction> transactions;
    WalletAdapter adapter;
    WalletDialog dialog = new WalletDialog();
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * While true, the next request sends GetCount=true and the response's Total and Max are saved;
     * it is cleared after that response and set again by resetAndReload.
     */
    private boolean fetchCount = true;
    /**
     * 1-based page number sent as Offset; it goes up by one after each parsed response.
     */
    private int offset = 1;
    /**
     * Stays false until a response with a positive total is parsed, and the scroll listener clears
     * it before requesting the next page so a burst of scroll events asks only once.
     */
    private boolean canLoadMore = false;
    /**
     * Scratch values copied from the layout manager on each qualifying scroll event and read back
     * in the same callback.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * True while a pull-to-refresh reload is running; a second pull is ignored until the response
     * or error listener clears it.
     */
    private boolean refreshing = false;
    private TextView walletText;
    private ConstraintLayout walletContainer;
    private View rootView;
    private UserInfo state = new UserInfo();
    private final StoreFactory storeProvider = new StoreFactory();
    private View noDataView;
    private View noInternetView;

    /**
     * Static accessors through which the anonymous listeners below read and change this fragment's
     * private fields and call its private methods.
     */
    static boolean getFetchCount(WalletFragment walletFragment) {
        return walletFragment.fetchCount;
    }

    static boolean getRefreshing(WalletFragment walletFragment) {
        return walletFragment.refreshing;
    }

    static LinearLayoutManager getLayoutManager(WalletFragment walletFragment) {
        return walletFragment.layoutManager;
    }

    static boolean getCanLoadMore(WalletFragment walletFragment) {
        return walletFragment.canLoadMore;
    }

    static int getOffset(WalletFragment walletFragment) {
        return walletFragment.offset;
    }

    static int getFirstVisibleItem(WalletFragment walletFragment) {
        return walletFragment.firstVisibleItem;
    }

    static SwipeRefreshLayout getSwipeRefresh(WalletFragment walletFragment) {
        return walletFragment.swipeRefresh;
    }

    static int getTotalItemCount(WalletFragment walletFragment) {
        return walletFragment.totalItemCount;
    }

    static TextView getWalletText(WalletFragment walletFragment) {
        return walletFragment.walletText;
    }

    static ConstraintLayout getWalletContainer(WalletFragment walletFragment) {
        return walletFragment.walletContainer;
    }

    static int getVisibleItemCount(WalletFragment walletFragment) {
        return walletFragment.visibleItemCount;
    }

    static void setFetchCount(WalletFragment walletFragment, boolean value) {
        walletFragment.fetchCount = value;
    }

    static void setRefreshing(WalletFragment walletFragment, boolean value) {
        walletFragment.refreshing = value;
    }

    static void setCanLoadMore(WalletFragment walletFragment, boolean value) {
        walletFragment.canLoadMore = value;
    }

    static void setOffset(WalletFragment walletFragment, int value) {
        walletFragment.offset = value;
    }

    static void setFirstVisibleItem(WalletFragment walletFragment, int value) {
        walletFragment.firstVisibleItem = value;
    }

    static void setTotalItemCount(WalletFragment walletFragment, int value) {
        walletFragment.totalItemCount = value;
    }

    static void setVisibleItemCount(WalletFragment walletFragment, int value) {
        walletFragment.visibleItemCount = value;
    }

    static void setViewState(WalletFragment walletFragment, int viewState) {
        walletFragment.updateViewState(viewState);
    }

    static void triggerReload(WalletFragment walletFragment) {
        walletFragment.resetAndReload();
    }

    static DecimalFormat getDecimalFormat() {
        return DECIMAL_FORMAT;
    }

    // 0 shows the list (or the empty view), 1 shows the no-connection view
    private void updateViewState(int viewState) {
        // A value other than 0 or 1 leaves every view as it was, and an empty list counts as no
        // data even after a successful response.
        if (viewState == 0) {
            if (this.transactions.size() > 0) {
                this.noDataView.setVisibility(View.GONE);
                this.noInternetView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                this.noDataView.setVisibility(View.VISIBLE);
                this.noInternetView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } else if (viewState == 1) {
            this.noDataView.setVisibility(View.GONE);
            this.noInternetView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every reset happens before loadWallet builds its URL, so the request asks for page 1 with
     * GetCount=true and Max=-1; notifying the adapter right after the clear stops it from showing
     * rows that are gone.
     */
    private void resetAndReload() {
        this.transactions.clear();
        DeviceInfo.max = -1;
        this.adapter.notifyDataSetChanged();
        this.offset = 1;
        this.fetchCount = true;
        this.loadWallet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 405 means the wallet changed: the list is cleared and loaded again from
        // page 1.
        if (requestCode == 405) {
            this.resetAndReload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflation and wiring run only once per instance; a later call returns the saved view
        // with its list and listeners unchanged and sends no new request.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_wallet, viewGroup, false);
            FragmentManager fragmentManager = this.requireActivity().getSupportFragmentManager();
            this.state = this.storeProvider.loadUserInfo();
            DECIMAL_FORMAT.applyPattern("#,###");
            this.noDataView = this.rootView.findViewById(R.id.lyNoDataAdd);
            this.walletContainer = this.rootView.findViewById(R.id.txtCurrentWalletParent);
            this.noInternetView = this.rootView.findViewById(R.id.lyNoInternet);
            this.walletText = this.rootView.findViewById(R.id.txtCurrentWallet);
            this.walletText.getResources().getColor(R.color.colorBackground);
            this.swipeRefresh = this.rootView.findViewById(R.id.refresh);
            this.recyclerView = this.rootView.findViewById(R.id.rvWallet);
            // The list is created before the adapter that receives it and before loadWallet or
            // updateViewState read it.
            this.transactions = new ArrayList<WalletTransaction>();
            this.adapter = new WalletAdapter(this.getActivity(), this.transactions);
            this.recyclerView.setHasFixedSize(true);
            this.layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Ignores a pull while an earlier pull's reload is still running; loadWallet's
                    // finally block or error listener clears the flag.
                    if (!WalletFragment.getRefreshing(WalletFragment.this)) {
                        WalletFragment.setRefreshing(WalletFragment.this, true);
                        WalletFragment.triggerReload(WalletFragment.this);
                    }
                }
            });
            ((FloatingActionButton) this.rootView.findViewById(R.id.fabAddWallet)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WalletFragment.this.dialog.show(fragmentManager, null);
                    // The callback reacts to the first fragment detached from this manager, not
                    // only the dialog: if DeviceInfo.resultCode is 405 it reloads and sets the
                    // code back to -1 so it is not acted on twice, then unregisters itself; false
                    // keeps it to fragments directly in this manager.
                    fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

                        @Override
                        public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
                            super.onFragmentDetached(fragmentManager, fragment);
                            if (DeviceInfo.resultCode == 405) {
                                WalletFragment.triggerReload(WalletFragment.this);
                                DeviceInfo.resultCode = -1;
                            }
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }, false);
                }
            });
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Paging stops once DeviceInfo.totalCount equals the number of loaded rows,
                    // and waits while canLoadMore is false.
                    if (WalletFragment.getCanLoadMore(WalletFragment.this) && DeviceInfo.totalCount != WalletFragment.this.transactions.size()) {
                        WalletFragment.setVisibleItemCount(WalletFragment.this, WalletFragment.getLayoutManager(WalletFragment.this).getChildCount());
                        WalletFragment.setTotalItemCount(WalletFragment.this, WalletFragment.getLayoutManager(WalletFragment.this).getItemCount());
                        WalletFragment.setFirstVisibleItem(WalletFragment.this, WalletFragment.getLayoutManager(WalletFragment.this).findFirstVisibleItemPosition());
                        // Loads the next page when the last row comes into view: with 8 visible
                        // rows starting at position 12 and 20 rows in all, 8 + 12 = 20 >= 20, so
                        // canLoadMore is cleared and loadWallet runs.
                        if (WalletFragment.getVisibleItemCount(WalletFragment.this) + WalletFragment.getFirstVisibleItem(WalletFragment.this) >= WalletFragment.getTotalItemCount(WalletFragment.this)) {
                            WalletFragment.setCanLoadMore(WalletFragment.this, false);
                            WalletFragment.this.loadWallet();
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            this.loadWallet();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the static Max, which any later request reads while building its URL.
        DeviceInfo.max = -1;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceInfo.max = -1;
    }

    @Override
    public void onResume() {
        // Pause and resume also reset Max to -1, and only a GetCount=true response sets it again,
        // so page requests made after resuming send Max=-1.
        DeviceInfo.max = -1;
        super.onResume();
    }

    public void loadWallet() {
        // The URL is built from the current offset, fetchCount and DeviceInfo.max, plus the stored
        // mobile and token preferences, which fall back to an empty string if absent.
        String url = "https://app.wallet-service.example/apiDriver/getWalletDriver?username=YOUR_USERNAME&token=YOUR_API_TOKEN&Offset=" + this.offset + "&GetCount=" + (this.fetchCount ? "true" : "false") + "&Max=" + DeviceInfo.max + "&Mobile=" + PreferenceStore.getInstance().getString("mobile", "") + "&UserType=2&DeviceToken=" + PreferenceStore.getInstance().getString("token", "");
        Request<String> request = new ApiRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A Wallet of NoData hides the balance line and a null Wallet shows zero for
                    // both figures; otherwise Wallet and Blocked are read as longs and formatted,
                    // so 1250000 and 50000 become 1,250,000 and 50,000.
                    if (!object.getJSONObject("Response").getString("Wallet").equals("NoData")) {
                        if (object.getJSONObject("Response").isNull("Wallet")) {
                            WalletFragment.getWalletText(WalletFragment.this).setText(WalletFragment.this.getString(R.string.CurrentWalletPlusBlocked, new Object[]{WalletFragment.getDecimalFormat().format(0L), WalletFragment.getDecimalFormat().format(0L)}));
                        } else {
                            WalletFragment.getWalletText(WalletFragment.this).setText(WalletFragment.this.getString(R.string.CurrentWalletPlusBlocked, new Object[]{WalletFragment.getDecimalFormat().format(object.getJSONObject("Response").getLong("Wallet")), WalletFragment.getDecimalFormat().format(object.getJSONObject("Response").getLong("Blocked"))}));
                        }
                        WalletFragment.getWalletContainer(WalletFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        WalletFragment.getWalletContainer(WalletFragment.this).setVisibility(View.GONE);
                    }
                    // The page number is advanced before the rows are read, so a failure while
                    // reading Data still moves the next request on by one page.
                    WalletFragment.setOffset(WalletFragment.this, WalletFragment.getOffset(WalletFragment.this) + 1);
                    // Total and Max are stored only from the response to a GetCount=true request,
                    // and later pages keep the saved values.
                    if (WalletFragment.getFetchCount(WalletFragment.this)) {
                        DeviceInfo.totalCount = object.getJSONObject("Response").getInt("Total");
                        DeviceInfo.max = object.getJSONObject("Response").getInt("Max");
                        WalletFragment.setFetchCount(WalletFragment.this, false);
                    }
                    JSONArray jsonArray = object.getJSONObject("Response").getJSONArray("Data");
                    // Rows are read only when the stored total is positive; otherwise the list is
                    // hidden and setViewState(0) shows the no-data view if no rows are held.
                    if (DeviceInfo.totalCount > 0) {
                        WalletFragment.this.recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            WalletTransaction transaction = new WalletTransaction();
                            transaction.setTransactionId(item.getInt("TransactionID"));
                            transaction.setDate(item.getString("Date"));
                            transaction.setTime(item.getString("Time"));
                            // A null or empty ReferenceID becomes 0 instead of reaching getLong,
                            // which would throw on an empty string.
                            if (item.isNull("ReferenceID") || item.getString("ReferenceID").equals("")) {
                                transaction.setReferenceId(0L);
                            } else {
                                transaction.setReferenceId(item.getLong("ReferenceID"));
                            }
                            transaction.setDescription(item.getString("Description"));
                            // A row is a credit when Debtor <= Creditor, and its amount is the
                            // larger of the two: Debtor 0 with Creditor 50000 gives a credit of
                            // 50000, Debtor 30000 with Creditor 0 a debit of 30000, and equal
                            // values count as a credit.
                            boolean credit = item.getLong("Debtor") <= item.getLong("Creditor");
                            transaction.setCredit(credit);
                            long amount = item.getLong("Debtor") > item.getLong("Creditor") ? item.getLong("Debtor") : item.getLong("Creditor");
                            transaction.setAmount(amount);
                            transaction.setStatus(item.getInt("Status"));
                            transaction.setType(item.getInt("Type"));
                            WalletFragment.this.transactions.add(transaction);
                        }
                        WalletFragment.this.adapter.notifyDataSetChanged();
                        // Paging is allowed again only after a page with rows has been added.
                        WalletFragment.setCanLoadMore(WalletFragment.this, true);
                        WalletFragment.setViewState(WalletFragment.this, 0);
                    } else {
                        WalletFragment.this.recyclerView.setVisibility(View.INVISIBLE);
                        WalletFragment.setViewState(WalletFragment.this, 0);
                    }
                } catch (Exception exception) {
                    WalletFragment.setViewState(WalletFragment.this, 1);
                    exception.printStackTrace();
                } finally {
                    WalletFragment.getSwipeRefresh(WalletFragment.this).setRefreshing(false);
                    WalletFragment.setRefreshing(WalletFragment.this, false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP error also stops the spinner and shows the no-connection view,
                // but leaves canLoadMore unchanged, so scrolling requests no more pages until a
                // later response sets it.
                WalletFragment.getSwipeRefresh(WalletFragment.this).setRefreshing(false);
                WalletFragment.setRefreshing(WalletFragment.this, false);
                WalletFragment.setViewState(WalletFragment.this, 1);
            }
        });
        // Caching is off, so each page and each reload is fetched from the server.
        request.setShouldCache(false);
        VolleyQueue.getInstance(this.getActivity()).addToRequestQueue(request);
    }

}
