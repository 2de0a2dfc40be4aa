/*
 * Shows one reserved load, passed in as JSON, and lets the driver cancel the reservation, call the
 * company, rate it and open the signature screen. onCreate binds the views and parses the load,
 * then starts two requests: one for the load's images and the first page of the goods list tied to
 * its cargo id. The Retrofit callbacks fill in the two recyclers. Paging state (pageNumber,
 * hasMore, firstPage) is shared between the scroll listener and loadNextPage, and the server's
 * total count is kept in DeviceInfo.totalCount. The comment button and postComment share the
 * rating field and the stored comment dialog.
 */
package driver.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import driver.hamgaman.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.RetrofitClient;
import unnamed.DeviceInfo;
import unnamed.PagedListResponse;
import unnamed.ImageAdapter;
import unnamed.GoodsItem;
import unnamed.ResultResponse;
import unnamed.ApiService;
import unnamed.GoodsImagesResponse;
import unnamed.DateWrapper;
import unnamed.FreeGood;
import unnamed.ItemAdapter;
import unnamed.DateFormatter;

/**
 * Reads every field it shows from the reserve object, so reserve must be set before any view text
 * or request that uses it.
 */
public class DetailsReserveGoodActivity extends AppCompatActivity {
    private RecyclerView detailsRecycler, imagesRecycler;
    private Button reserveButton, callButton, commentButton;
    private TextView timeText, loadCodeText, startCityText, stopCityText, startStateText, stopStateText,
            vehicleCapacityText, descText, goodsTypeNameText, weightText, packetText, allocationPriceText;
    /**
     * Parsed once in onCreate from the "data" extra. The cancel, image, list, comment, call and
     * signature paths all read ids or text from it.
     */
    private FreeGood reserve;
    /**
     * Lets DeviceInfo.totalCount be taken from the first successful page only. Later pages leave
     * it as it was.
     */
    boolean firstPage = true;
    int selectedIndex = -1;
    /**
     * Gates the scroll listener. It is set false just before a request goes out and becomes true
     * again only when a page with items arrives, or when a request for a page after the first
     * fails.
     */
    boolean hasMore=false,isLoading=false;
    /**
     * Rating sent with the comment, from 1 to 5. The radio button listeners write it and
     * postComment reads it. It is a field, so its value outlives each comment dialog.
     */
    Integer rating = 1;
    /**
     * Each non-empty page is appended to both lists, so the two lists grow in step.
     */
    ArrayList<GoodsItem> detailItems = new ArrayList<>(), imageItems = new ArrayList<>();
    ItemAdapter detailsAdapter, imageAdapter;
    /**
     * Groups whole numbers by thousands with no decimals, so 1500000 becomes "1,500,000".
     */
    private DecimalFormat priceFormat = new DecimalFormat("###,###,###");
    /**
     * Page to request next. It starts at 1 and grows only when a page comes back with items, so a
     * failed or empty request leaves it unchanged.
     */
    int pageNumber = 1;
    int firstVisiblePosition;
    int totalItemCount;
    int lastVisiblePosition;
    LinearLayoutManager detailsLayoutManager, imagesLayoutManager;
    /**
     * Holds the most recently created comment dialog. postComment dismisses whatever is stored
     * here when the server accepts a comment.
     */
    private DialogPlus commentDialog;

    /**
     * Posts the chosen rating and the typed text for this reservation. A non-cancelable wait
     * dialog blocks the screen until either callback dismisses it.
     */
    private void postComment(String desc) {
        ProgressDialog waitDialog = new ProgressDialog(DetailsReserveGoodActivity.this, R.style.progressdialog);
        waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        waitDialog.setCancelable(false);
        waitDialog.setMessage(getString(R.string.waiting));
        waitDialog.show();
        // The literal "1" and the reservation id go with the rating and text. The request is
        // queued with enqueue, so the method returns right away and the callbacks do the rest.
        Call<ResultResponse> call = RetrofitClient.getInstance().create(ApiService.class)
                .submitComment("YOUR_API_USER", "YOUR_API_KEY", DeviceInfo.getDeviceToken(), DeviceInfo.getDeviceId(),
                        "1", String.valueOf(reserve.getId()), rating, desc);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // On a network failure the comment dialog stays open, so the user can press submit
                // again.
                waitDialog.dismiss();
                Toast.makeText(DetailsReserveGoodActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // The wait dialog is dismissed before any check, so it closes whatever the server
                // answered.
                waitDialog.dismiss();
                // The result code is checked inside: 200 and 201 both count as success, and any
                // other code leaves the dialog open. The single & evaluates both sides.
                if (response.code() == 200 & response.isSuccessful()) {
                    try {
                        if (response.body().getResultCode() == 201 || response.body().getResultCode() == 200) {
                            Toast.makeText(DetailsReserveGoodActivity.this, "نظر شما با موفقیت ثبت گردید.", Toast.LENGTH_SHORT).show();
                            // Looked up through the accessor at response time. If a newer dialog
                            // was opened while the request ran, that newer one is the one closed.
                            if (getCommentDialog(DetailsReserveGoodActivity.this) != null) {
                                getCommentDialog(DetailsReserveGoodActivity.this).dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        // A response with no body throws when getResultCode is called. The
                        // exception is caught and printed, and no toast is shown.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Takes a View so that it matches the toolbar's click listener and can be passed as
     * this::closeScreen.
     */
    private void closeScreen(View view) {
        finish();
    }

    /**
     * Must run after setContentView, because each lookup searches the layout that was set. The
     * toolbar's back arrow is wired here to finish the screen.
     */
    private void bindViews() {
        MaterialToolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::closeScreen);
        detailsRecycler = findViewById(R.id.rec_details_reserve);
        commentButton = findViewById(R.id.btn_comment);
        reserveButton = findViewById(R.id.btnReserve);
        callButton = findViewById(R.id.btn_call);
        timeText = findViewById(R.id.text_time);
        loadCodeText = findViewById(R.id.text_load_code);
        startCityText = findViewById(R.id.text_start_city);
        stopCityText = findViewById(R.id.text_stop_city);
        startStateText = findViewById(R.id.text_start_state);
        stopStateText = findViewById(R.id.text_stop_state);
        vehicleCapacityText = findViewById(R.id.text_vehicle_capacity);
        descText = findViewById(R.id.txv_desc);
        goodsTypeNameText = findViewById(R.id.text_goods_type_name);
        weightText = findViewById(R.id.text_weight);
        packetText = findViewById(R.id.txv_packet);
        allocationPriceText = findViewById(R.id.lblAllocationPrice);
        imagesRecycler = findViewById(R.id.rec_images);
    }

    /**
     * Fetches the image list for the load's goods id and places it in imagesRecycler with a new
     * ImageAdapter. The wait dialog is non-cancelable and both callbacks dismiss it.
     */
    public void loadImages() {
        ProgressDialog waitDialog = new ProgressDialog(DetailsReserveGoodActivity.this, R.style.progressdialog);
        waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        waitDialog.setCancelable(false);
        waitDialog.setMessage(getString(R.string.waiting));
        waitDialog.show();
        // Uses reserve.getGoodsId, so it must not be called before reserve is parsed in onCreate.
        Call<GoodsImagesResponse> call = RetrofitClient.getInstance().create(ApiService.class).getGoodsImages("YOUR_API_USER", "YOUR_API_KEY",
                DeviceInfo.getDeviceToken(), DeviceInfo.getDeviceId(), String.valueOf(reserve.getGoodsId()));
        call.enqueue(new Callback<GoodsImagesResponse>() {
            @Override
            public void onFailure(Call<GoodsImagesResponse> call, Throwable t) {
                waitDialog.dismiss();
                Toast.makeText(DetailsReserveGoodActivity.this,"خطا در بر قراری ارتباط با سرور",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GoodsImagesResponse> call, Response<GoodsImagesResponse> response) {
                waitDialog.dismiss();
                // Only a 200 answer replaces the recycler's adapter. Any other answer leaves the
                // recycler as it was, with no message to the user.
                if (response.isSuccessful() && response.code() == 200) {
                    ImageAdapter imageAdapter = new ImageAdapter(DetailsReserveGoodActivity.this, response.body().getImages());
                    getImagesRecycler(DetailsReserveGoodActivity.this).setAdapter(imageAdapter);
                }
            }
        });

    }
    /**
     * Requests page pageNumber of the goods items for the load's cargo id. It is called once from
     * onCreate and again from the scroll listener each time hasMore allows it.
     */
    public void loadNextPage() {
        Call<PagedListResponse> call = RetrofitClient.getInstance().create(ApiService.class).getGoodsList("YOUR_API_USER", "YOUR_API_KEY",
                DeviceInfo.getDeviceToken(), DeviceInfo.getDeviceId(), pageNumber, String.valueOf(reserve.getCargoId()));
        call.enqueue(new Callback<PagedListResponse>() {
            @Override
            public void onFailure(Call<PagedListResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: ");
                // Only a failed first page hides the list; after a later page fails, the items
                // already shown stay and scrolling asks for that page again.
                if (pageNumber == 1) {
                    getDetailsRecycler(DetailsReserveGoodActivity.this).setVisibility(View.GONE);
                }
                // After page 1 fails, hasMore stays false and paging stops. After page 3 fails,
                // pageNumber is still 3, hasMore becomes true, and the next scroll asks for page 3
                // again.
                hasMore = pageNumber > 1;
            }

            @Override
            public void onResponse(Call<PagedListResponse> call, Response<PagedListResponse> response) {
                // Only HTTP 200 is handled as data. The exception handler below also covers a
                // missing body or missing data.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // The first successful page records the server's total count. The scroll
                        // listener compares this count with detailItems.size() to stop asking for
                        // pages.
                        if (firstPage) {
                            DeviceInfo.totalCount = response.body().getData().getTotalCount();
                            firstPage = false;
                        }
                        if (response.body().getData().getItems().size() > 0) {
                            // Incremented only here. For example, after page 1 returns 10 items
                            // pageNumber becomes 2, and the next request asks for page 2.
                            pageNumber++;
                            getDetailsRecycler(DetailsReserveGoodActivity.this).setVisibility(View.VISIBLE);
                            detailItems.addAll(response.body().getData().getItems());
                            imageItems.addAll(response.body().getData().getItems());
                            // Both adapters are told to redraw the whole list, because the new
                            // items were added directly to the lists the adapters were built on.
                            detailsAdapter.notifyDataSetChanged();
                            imageAdapter.notifyDataSetChanged();
                            hasMore=true;
                        } else {
                            // An empty first page hides the list. An empty later page keeps what
                            // is already shown and only stops paging.
                            if (pageNumber == 1) {
                                getDetailsRecycler(DetailsReserveGoodActivity.this).setVisibility(View.GONE);
                            }
                            hasMore=false;
                            isLoading=false;
                            firstPage=false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A non-200 answer follows the same rule as a network failure: on page 1
                    // paging stops, and on a later page it may be retried.
                    hasMore = pageNumber > 1;
                }
            }
        });
    }

    /**
     * The order matters here: views are bound, adapters and layout managers are attached, the
     * scroll listener is added, and reserve is parsed before the requests that read it start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_reserve_good);
        bindViews();
        reserveButton.setVisibility(View.GONE);
        new ArrayList<>();
        // Each adapter wraps its list directly, which is why loadNextPage can add to the list and
        // then call notifyDataSetChanged.
        detailsAdapter = new ItemAdapter(this, detailItems, false);
        imageAdapter=new ItemAdapter(this,imageItems,false);
        detailsLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        imagesLayoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Each recycler gets its own vertical layout manager. The scroll listener reads
        // detailsLayoutManager, so the two must stay paired.
        detailsRecycler.setLayoutManager(detailsLayoutManager);
        imagesRecycler.setLayoutManager(imagesLayoutManager);
        detailsRecycler.setAdapter(detailsAdapter);
        // Loads the next page when the user scrolls near the end of the list. It fires only while
        // hasMore is true and fewer items are held than the server's total count.
        detailsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When totalCount equals the number of items held, every page has arrived and no
                // request is sent.
                if (hasMore && DeviceInfo.totalCount != detailItems.size()) {
                    firstVisiblePosition = detailsLayoutManager.getChildCount();
                    totalItemCount = detailsLayoutManager.getItemCount();
                    lastVisiblePosition = detailsLayoutManager.findFirstVisibleItemPosition();
                    // Despite the names, this adds the number of rows on screen to the first
                    // visible position, which reaches the item count once the last row shows.
                    // With 10 items, 5 rows from position 2 gives 7; from position 5 it gives 10.
                    if (firstVisiblePosition + lastVisiblePosition >= totalItemCount) {
                        // Clearing hasMore before the request means a fast scroll cannot fire a
                        // second request for the same page; the flag goes back to true when a
                        // non-empty page arrives or when a later page's request fails.
                        hasMore=false;
                        loadNextPage();
                    }
                }
                detailsLayoutManager.findFirstVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        reserve = new FreeGood();
        // Precondition: the intent must carry a "data" extra holding the FreeGood JSON. Every
        // access to reserve below depends on this parse.
        reserve = new Gson().fromJson(getIntent().getStringExtra("data"), FreeGood.class);
        // Both requests are queued here. Their callbacks run later, after onCreate has finished
        // setting up the views below.
        loadImages();
        loadNextPage();
        reserveButton.setVisibility(View.GONE);
        // Any status other than "1" gets the cancel action and shows the button.
        if (!reserve.getStatus().equals("1")) {
            reserveButton.setVisibility(View.VISIBLE);
            reserveButton.setText("لغو رزرو");
            // The confirm dialog and the wait dialog are built fresh on each tap, so nothing
            // carries over from an earlier attempt.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(DetailsReserveGoodActivity.this);
                    Button btnYes = confirmDialog.findViewById(R.id.btn_yes);
                    Button btnNo = confirmDialog.findViewById(R.id.btn_no);
                    TextView txvMsg = confirmDialog.findViewById(R.id.txv_msg);
                    TextView txvTitle = confirmDialog.findViewById(R.id.txv_title);
                    txvMsg.setText("آیا می خواهید درخواست رزرو شما لغو شود؟");
                    txvTitle.setText("لغو رزرو بار");
                    // Shown while the cancel request runs; both callbacks dismiss it.
                    ProgressDialog waitDialog = new ProgressDialog(DetailsReserveGoodActivity.this, R.style.progressdialog);
                    waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    waitDialog.setMessage(getString(R.string.waiting));
                    // Dismisses the confirmation first, then shows the wait dialog while the
                    // cancel request runs.
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            waitDialog.show();
                            // Sends the reserve id, read through the accessor when Yes is tapped,
                            // not the load id used by the other requests.
                            Call<ResultResponse> call = RetrofitClient.getInstance().create(ApiService.class).cancelReserve("YOUR_API_USER",
                                    "YOUR_API_KEY", DeviceInfo.getDeviceToken(), DeviceInfo.getDeviceId(), String.valueOf(getReserve(DetailsReserveGoodActivity.this).getReserveId()));
                            call.enqueue(new Callback<ResultResponse>() {
                                @Override
                                public void onFailure(Call<ResultResponse> call, Throwable t) {
                                    waitDialog.dismiss();
                                    Toast.makeText(DetailsReserveGoodActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                    waitDialog.dismiss();
                                    // For a 200 answer, the server's result code decides the
                                    // outcome: 200 shows success and hides the cancel button, and
                                    // any other code shows the server's message.
                                    if (response.isSuccessful() && response.code() == 200) {
                                        confirmDialog.dismiss();
                                        if (response.body().getResultCode() == 200) {
                                            new MessageDialog(DetailsReserveGoodActivity.this, "موفقیت آمیز", "درخواست رزرو شما با موفقیت لغو شد.").show();
                                            getReserveButton(DetailsReserveGoodActivity.this).setVisibility(View.GONE);
                                        } else {
                                            new MessageDialog(DetailsReserveGoodActivity.this, " خطا ", response.body().getMessage()).show();
                                        }
                                    } else {
                                        // A non-2xx answer shows the HTTP code in the title and
                                        // the raw error body as the message, or a generic text
                                        // when there is no body.
                                        Dialog dialog = null;
                                        try {
                                            if (response.errorBody() != null) {
                                                dialog = new MessageDialog(DetailsReserveGoodActivity.this, " خطا " + response.code(), response.errorBody().string());
                                            } else {
                                                dialog = new MessageDialog(DetailsReserveGoodActivity.this, " خطا " + response.code(), "خطایی رخ داده است.");
                                            }
                                            dialog.show();
                                        } catch (IOException e) {
                                            // If reading the error body throws, the dialog still
                                            // shows the HTTP code, with an empty message.
                                            dialog = new MessageDialog(DetailsReserveGoodActivity.this, " خطا " + response.code(), "");
                                            e.printStackTrace();
                                            dialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // No only closes the confirmation. The wait dialog is never shown on this
                    // path.
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            });
        }
        loadCodeText.setText(reserve.getLoadCode());
        String startCity = reserve.getStartCity();
        String endCity = reserve.getStopCity();
        // Removes every parenthesised segment, brackets included, so "A(B)" becomes "A". Text
        // outside the brackets is kept, including any space before them.
        String startCity1 = startCity.replaceAll("\\(([^)]+)\\)", "");
        String endCity1 = endCity.replaceAll("\\(([^)]+)\\)", "");
        startCityText.setText(startCity1);
        stopCityText.setText(endCity1);
        startStateText.setText(reserve.getStartState());
        stopStateText.setText(reserve.getStopState());
        vehicleCapacityText.setText(reserve.getVehicleCapacity());
        // show the description only if it is not null or blank
        if (reserve.getDescription() != null && !reserve.getDescription().trim().equals("")) {
            descText.setText(reserve.getDescription());
        }
        goodsTypeNameText.setText(reserve.getGoodsTypeName());
        weightText.setText(String.valueOf(reserve.getWeight()));
        packetText.setText(reserve.getPacket());
        // The raw price is set first, so it stays on screen if converting or formatting it throws.
        // If both succeed it is replaced, for example 2500000 becomes "2,500,000".
        try {
            allocationPriceText.setText(String.valueOf(reserve.getAllocationPrice()));
            try {
                String allocationPriceFormatted = priceFormat.format(Long.valueOf(reserve.getAllocationPrice()));
                allocationPriceText.setText(allocationPriceFormatted);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // flag checks below have no effect on the screen
        if (reserve.getPaymentType().equals("1")) {
            if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") ||
                    reserve.getBlockedFlag().equals("1") || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1")
                    || reserve.getRejectedFlag().equals("1")) {

            } else if (reserve.getConfirmFlag().equals("1")) {

            }
        } else if (reserve.getAssignedFlag().equals("1")) {
            if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") ||
                    reserve.getBlockedFlag().equals("1") || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1")
                    || reserve.getRejectedFlag().equals("1")) {

            } else if (reserve.getConfirmFlag().equals("1")) {

            }
        } else if (!reserve.getDispatchedFlag().equals("1") && !reserve.getArrivedFlag().equals("1")) {

            if (reserve.getUnloadedFlag().equals("1")) {
                if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") || reserve.getBlockedFlag().equals("1")
                        || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1") || reserve.getRejectedFlag().equals("1")
                        || reserve.getClosedFlag().equals("1") || reserve.getExpiredFlag().equals("1")) {

                } else if (reserve.getConfirmFlag().equals("1")) {

                }
            } else if (reserve.getWaitingFlag().equals("1")) {
                if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") || reserve.getBlockedFlag().equals("1")
                        || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1")
                        || reserve.getRejectedFlag().equals("1") || reserve.getExpiredFlag().equals("1") || reserve.getClosedFlag().equals("1")) {

                } else if (reserve.getConfirmFlag().equals("1")) {

                }
            } else if (reserve.getDeliveredFlag().equals("1")) {
                if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") ||
                        reserve.getBlockedFlag().equals("1") || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1")
                        || reserve.getRejectedFlag().equals("1") || reserve.getPendingFlag().equals("1") || reserve.getClosedFlag().equals("1")
                        || reserve.getExpiredFlag().equals("1") || reserve.getVerifiedFlag().equals("1")) {

                } else if (reserve.getConfirmFlag().equals("1")) {

                }
            }


        } else {
            if (reserve.getCanceledFlag().equals("1") || reserve.getLoadedFlag().equals("1") ||
                    reserve.getBlockedFlag().equals("1") || reserve.getIssuedFlag().equals("1") || reserve.getFinishedFlag().equals("1")
                    || reserve.getRejectedFlag().equals("1")) {

            } else if (reserve.getConfirmFlag().equals("1")) {

            }
        }

        // A delivered (or unloaded) load's receipt is signed on the signature screen.
        if (reserve.getDeliveredFlag().equals("1") || reserve.getUnloadedFlag().equals("1")) {
            Button signatureButton = findViewById(R.id.btnSignature);
            signatureButton.setVisibility(View.VISIBLE);
            signatureButton.setOnClickListener(view -> startActivity(new Intent(this, SignatureActivity.class)
                    .putExtra("FreeGoodReservedId", String.valueOf(reserve.getReservedFreeGoodId()))));
        }

        // Set call button text by company name
        if (reserve.getCompanyName() != null && !reserve.getCompanyName().trim().equals("")) {
            Log.i("companyName", reserve.getCompanyName());
            callButton.setText(getString(R.string.callwithcompany, reserve.getCompanyName()));
        } else {
            callButton.setText("تماس");
        }
        // The phone number is read when the button is tapped. The tel: URI is handed to whichever
        // app handles ACTION_VIEW for it.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getReserve(DetailsReserveGoodActivity.this).getPhone()));
                startActivity(callIntent);
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new bottom dialog and stores it, so the views found below
                // belong to this dialog only.
                setCommentDialog(DetailsReserveGoodActivity.this, DialogPlus.newDialog(DetailsReserveGoodActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.dialog_insert_comment))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setContentBackgroundResource(R.color.white)
                        .create());
                // The dialog is shown before its views are looked up, and the lookups go through
                // the stored dialog.
                getCommentDialog(DetailsReserveGoodActivity.this).show();
                RadioButton radioButton_1 = (RadioButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.radio_1);
                RadioButton radioButton_2 = (RadioButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.radio_2);
                RadioButton radioButton_3 = (RadioButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.radio_3);
                RadioButton radioButton_4 = (RadioButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.radio_4);
                RadioButton radioButton_5 = (RadioButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.radio_5);
                AppCompatButton btnSubmit = (AppCompatButton) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.btn_insert_comment);
                EditText edtDesc = (EditText) getCommentDialog(DetailsReserveGoodActivity.this).findViewById(R.id.edt_desc);
                // Each of the five listeners acts only when its button becomes checked. It sets
                // rating to its number, gives its own button the filled style and white-on-colour
                // text, and resets the other four to the outlined style.
                radioButton_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {

                            rating = 1;
                            radioButton_1.setBackgroundResource(R.drawable.btn_primary);
                            radioButton_2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_5.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_1.setTextColor(getColor(R.color.colorBackground));
                            radioButton_2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_5.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });
                radioButton_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            rating = 2;
                            radioButton_1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_2.setBackgroundResource(R.drawable.btn_primary);
                            radioButton_3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_5.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_2.setTextColor(getColor(R.color.colorBackground));
                            radioButton_1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_5.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });
                radioButton_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            rating = 3;
                            radioButton_1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_3.setBackgroundResource(R.drawable.btn_primary);
                            radioButton_4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_5.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_3.setTextColor(getColor(R.color.colorBackground));
                            radioButton_1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_5.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });
                radioButton_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            rating = 4;
                            radioButton_1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_4.setBackgroundResource(R.drawable.btn_primary);
                            radioButton_5.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_4.setTextColor(getColor(R.color.colorBackground));
                            radioButton_1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_5.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });
                radioButton_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            rating = 5;
                            radioButton_1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radioButton_5.setBackgroundResource(R.drawable.btn_primary);
                            radioButton_5.setTextColor(getColor(R.color.colorBackground));
                            radioButton_1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radioButton_4.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });
                // Called after all five listeners are attached. If the first button was not
                // already checked, its listener runs, setting rating to 1 and styling the buttons;
                // without this, rating could keep the value from an earlier dialog.
                radioButton_1.setChecked(true);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is read at the moment of the tap and passed on with the current
                        // rating field.
                        submitComment(DetailsReserveGoodActivity.this, edtDesc.getText().toString());
                    }
                });
            }
        });
        // The list stays hidden until loadNextPage gets a page with items. The request's callback
        // runs after onCreate returns, so this call happens before the callback can show the list.
        detailsRecycler.setVisibility(View.GONE);
        try {
            // Parses the creation date as "yyyy-MM-dd HH:mm:ss". If parsing or formatting throws,
            // timeText keeps the text the layout gave it.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
            Date date = originalFormat.parse(reserve.getCreateDate());
            DateFormatter dateFormatter = new DateFormatter();
            DateWrapper dateWrapper = new DateWrapper(date);
            timeText.setText(dateFormatter.format(dateWrapper));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These static accessors let the anonymous callbacks reach the activity's fields and methods
     * through an explicit activity reference.
     */
    static Button getReserveButton(DetailsReserveGoodActivity activity) {
        return activity.reserveButton;
    }

    static RecyclerView getDetailsRecycler(DetailsReserveGoodActivity activity) {
        return activity.detailsRecycler;
    }

    static RecyclerView getImagesRecycler(DetailsReserveGoodActivity activity) {
        return activity.imagesRecycler;
    }

    static DialogPlus getCommentDialog(DetailsReserveGoodActivity activity) {
        return activity.commentDialog;
    }

    static void setCommentDialog(DetailsReserveGoodActivity activity, DialogPlus commentDialog) {
        activity.commentDialog = commentDialog;
    }

    static FreeGood getReserve(DetailsReserveGoodActivity activity) {
        return activity.reserve;
    }

    /**
     * Routes the dialog's submit tap to postComment on the given activity.
     */
    static void submitComment(DetailsReserveGoodActivity activity, String desc) {
        activity.postComment(desc);
    }
}
