/*
 * Shows the full details of one freight load that arrives as JSON in the launching intent, and
 * lets the driver act on it. onCreate parses the load, binds the views, starts the image request
 * and fills every text field. It then sets the buttons according to the "type" extra. Type 1
 * offers reserving, type 3 offers compensation and scoring, and the comment button opens a rating
 * dialog. The activity fields goods, selectedRadio and dialog are shared between onCreate, the
 * click handlers and the asynchronous Retrofit callbacks. Every network call shows a
 * ProgressDialog and dismisses it in both onResponse and onFailure.
 */
package driver.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import driver.hamgaman.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.FreeGood;
import unnamed.CompensationDialog;
import unnamed.CompensationRequest;
import unnamed.GoodsImagesResponse;
import unnamed.ImageAdapter;
import unnamed.MessageDialog;
import unnamed.PhoneResponse;
import unnamed.PreferenceStore;
import unnamed.RelativeTimeFormatter;
import unnamed.ReserveConfirmDialog;
import unnamed.ReserveRequest;
import unnamed.ResultResponse;
import unnamed.ApiService;
import unnamed.DeviceInfo;
import unnamed.RetrofitClient;

/**
 * Screen for one load. All fields are filled in onCreate and reused later by click handlers and
 * network callbacks, so nothing here may be touched before onCreate has run.
 */
public class DetailsGoodsActivity extends AppCompatActivity {
    private TextView timeText;
    private TextView loadCodeText;
    private TextView startCityText;
    private TextView stopCityText;
    private TextView startStateText;
    private TextView stopStateText;
    private TextView capacityText;
    private TextView descText;
    private TextView goodsTypeText;
    private TextView weightText;
    private TextView packetText;
    private TextView priceText;
    private TextView loadingTimeText;
    private TextView contentText;
    private Button commentButton, reserveButton, callButton;
    private RecyclerView imagesList;
    /**
     * The load being shown, parsed from the "data" intent extra. loadImages, the button handlers
     * and postComment all read it, so it must be assigned before any of them runs.
     */
    private FreeGood goods;
    private ConstraintLayout descContainer;

    /**
     * Groups the integer part in threes with the default locale's separator and prints no
     * fractional digits, so 1250000 becomes "1,250,000" where the separator is a comma. Shared by
     * the price label and the reserve confirmation text through getPriceFormat.
     */
    private DecimalFormat priceFormat = new DecimalFormat("###,###,###");

    /**
     * Looks up every view from activity_details_goods. It must run after setContentView, because
     * findViewById returns null before the layout is set, and before any code in onCreate uses
     * these fields.
     */
    private void bindViews() {
        MaterialToolbar topBar = findViewById(R.id.toolbar);
        topBar.setNavigationOnClickListener(view -> onBackClicked(view));
        descContainer = findViewById(R.id.constraintLayout11);
        commentButton = findViewById(R.id.btn_comment);
        reserveButton = findViewById(R.id.btnReserve);
        callButton = findViewById(R.id.btn_call);
        timeText = findViewById(R.id.text_time);
        loadCodeText = findViewById(R.id.text_load_code);
        startCityText = findViewById(R.id.text_start_city);
        stopCityText = findViewById(R.id.text_stop_city);
        startStateText = findViewById(R.id.text_start_state);
        stopStateText = findViewById(R.id.text_stop_state);
        capacityText = findViewById(R.id.text_vehicle_capacity);
        descText = findViewById(R.id.txv_desc);
        goodsTypeText = findViewById(R.id.text_goods_type_name);
        weightText = findViewById(R.id.text_weight);
        packetText = findViewById(R.id.txv_packet);
        priceText = findViewById(R.id.lblAllocationPrice);
        loadingTimeText = findViewById(R.id.text_time_loading);
        contentText = findViewById(R.id.txv_content);
        imagesList = findViewById(R.id.rec_images);
    }

    /**
     * Closes the screen when the toolbar's navigation icon is pressed. The view argument is only
     * there to match the listener signature.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Fetches the image list for goods.getGoodsId() and shows it in imagesList. The progress
     * dialog cannot be cancelled, so the user waits until one of the two callbacks dismisses it.
     */
    public void loadImages() {
        ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.show();
        // Every ApiService call in this class passes the same first four arguments: two
        // credentials, then the device id and the device name from DeviceInfo.
        ApiService request = RetrofitClient.getInstance().create(ApiService.class);
        Call<GoodsImagesResponse> call = request.getGoodsImages("YOUR_API_USER",
                "YOUR_API_KEY",
                DeviceInfo.getDeviceId(),
                DeviceInfo.getDeviceName(),
                String.valueOf(goods.getGoodsId())
        );
        // enqueue runs the request off the main thread and delivers the callbacks on the main
        // thread, which is why they can touch views directly.
        call.enqueue(new Callback<GoodsImagesResponse>() {
            @Override
            public void onResponse(Call<GoodsImagesResponse> call, Response<GoodsImagesResponse> response) {
                progressDialog.dismiss();
                // The layout manager and adapter are attached only on HTTP 200. Any other status
                // dismisses the progress dialog and leaves the list empty with no message.
                if (response.isSuccessful() && response.code() == 200) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DetailsGoodsActivity.this, RecyclerView.VERTICAL, false);
                    imagesList.setLayoutManager(layoutManager);
                    ImageAdapter imageAdapter = new ImageAdapter(DetailsGoodsActivity.this, response.body().getImages());
                    imagesList.setAdapter(imageAdapter);

                }
            }

            // A network or parsing failure shows a short connection-error toast, and the list
            // stays empty.
            @Override
            public void onFailure(Call<GoodsImagesResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DetailsGoodsActivity.this, "خطا در بر قراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Score from 1 to 5 chosen in the comment dialog. The radio listeners write it and postComment
     * reads it. Being a field, it keeps its value between openings of the dialog.
     */
    Integer selectedRadio = 1;
    /**
     * The comment dialog that was opened most recently. It is kept so that postComment's callback
     * can close it through getDialog after the server answers.
     */
    private DialogPlus dialog;

    /**
     * Order matters here: the layout, then the views, then goods, then the image request. After
     * that come the handlers, which depend on the "type" extra, and last the text fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_goods);

        bindViews();

        // Hidden at once and decided again further down, once the description has been checked.
        descContainer.setVisibility(View.GONE);

        goods = new FreeGood();
        // The FreeGood built on the previous line is replaced at once by the Gson result. That
        // result is null if the "data" extra is missing, and every later goods access depends on
        // it.
        goods = new Gson().fromJson(getIntent().getStringExtra("data"), FreeGood.class);
        // Must follow the parse above, because loadImages reads goods.getGoodsId().
        loadImages();


        // Default handler for the comment button, which opens a bottom sheet to rate and comment.
        // For type 3 it is replaced further down, because a later setOnClickListener overrides
        // this one.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click and stored in the field, so postComment
                // always dismisses the most recent one.
                dialog = DialogPlus.newDialog(DetailsGoodsActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.dialog_insert_comment))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setContentBackgroundResource(R.color.white)
                        .create();

                dialog.show();

                RadioButton radio1, radio2, radio3, radio4, radio5;
                AppCompatButton insertButton;
                EditText commentInput;

                // These views belong to the dialog's content, so they are looked up on the dialog
                // rather than on the activity.
                radio1 = (RadioButton) dialog.findViewById(R.id.radio_1);
                radio2 = (RadioButton) dialog.findViewById(R.id.radio_2);
                radio3 = (RadioButton) dialog.findViewById(R.id.radio_3);
                radio4 = (RadioButton) dialog.findViewById(R.id.radio_4);
                radio5 = (RadioButton) dialog.findViewById(R.id.radio_5);
                insertButton = (AppCompatButton) dialog.findViewById(R.id.btn_insert_comment);
                commentInput = (EditText) dialog.findViewById(R.id.edt_desc);
                // Each of the five listeners acts only when its button becomes checked. It stores
                // its own number in selectedRadio, gives itself the btn_primary background with
                // background-coloured text, and resets the other four to outlined with dark text.
                // For example, checking radio4 sets selectedRadio to 4 and highlights only radio4.
                radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            selectedRadio = 1;
                            radio1.setBackgroundResource(R.drawable.btn_primary);
                            radio2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio5.setBackgroundResource(R.drawable.btn_second_outlined);

                            radio1.setTextColor(getColor(R.color.colorBackground));
                            radio2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio5.setTextColor(getColor(R.color.colorPrimaryDark));
                        }
                    }
                });

                radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            selectedRadio = 2;
                            radio1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio2.setBackgroundResource(R.drawable.btn_primary);
                            radio3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio5.setBackgroundResource(R.drawable.btn_second_outlined);

                            radio2.setTextColor(getColor(R.color.colorBackground));
                            radio1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio5.setTextColor(getColor(R.color.colorPrimaryDark));

                        }
                    }
                });
                radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            selectedRadio = 3;
                            radio1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio3.setBackgroundResource(R.drawable.btn_primary);
                            radio4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio5.setBackgroundResource(R.drawable.btn_second_outlined);

                            radio3.setTextColor(getColor(R.color.colorBackground));
                            radio1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio4.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio5.setTextColor(getColor(R.color.colorPrimaryDark));

                        }
                    }
                });
                radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            selectedRadio = 4;
                            radio1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio4.setBackgroundResource(R.drawable.btn_primary);
                            radio5.setBackgroundResource(R.drawable.btn_second_outlined);

                            radio4.setTextColor(getColor(R.color.colorBackground));
                            radio1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio5.setTextColor(getColor(R.color.colorPrimaryDark));

                        }
                    }
                });
                radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            selectedRadio = 5;
                            radio1.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio2.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio3.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio4.setBackgroundResource(R.drawable.btn_second_outlined);
                            radio5.setBackgroundResource(R.drawable.btn_primary);

                            radio5.setTextColor(getColor(R.color.colorBackground));
                            radio1.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio2.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio3.setTextColor(getColor(R.color.colorPrimaryDark));
                            radio4.setTextColor(getColor(R.color.colorPrimaryDark));

                        }
                    }
                });
                // Checked only after every listener is attached, so that when this changes the
                // state, radio1's listener applies the highlighted style and sets selectedRadio to
                // 1 as the starting choice.
                radio1.setChecked(true);
                // Sends whatever is typed, even an empty string, together with the current
                // selectedRadio.
                insertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postComment(commentInput.getText().toString());
                    }
                });
            }
        });

        // The type extra defaults to 1 when missing. Type 1 sets up reserving, type 3 sets up
        // compensation and scoring, and any other value adds no handlers beyond the comment
        // dialog.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            // The reserve button is shown only for status "1" or "2". The notice text under it
            // changes with the same condition.
            if ("1".equals(goods.getStatus()) || "2".equals(goods.getStatus())) {
                reserveButton.setVisibility(View.VISIBLE);
                contentText.setText("با انجام رزرو در سامانه نمونه تضمین می شود اگر بار کنسل شد خسارت شما از شرکت ثبت کننده بار دریافت و به شما پرداخت خواهد شد.");
            } else {
                reserveButton.setVisibility(View.GONE);
                contentText.setText("در تماس تلفنی از صحت مبدا، مقصد، نرع بار، کرایه، نوع وسیله درخواستی و شرایط حمل اطمینان حاصل فرمایید.");
            }
            // Attached in both status cases. While the button is GONE it cannot be clicked, so the
            // handler has no effect then.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reserving needs the "isAuth" preference to be present and true. Otherwise
                    // only a long toast is shown and nothing is sent.
                    if (PreferenceStore.getInstance().contains("isAuth") && PreferenceStore.getInstance().getBoolean("isAuth", false)) {
                        ReserveRequest reserveRequest = new ReserveRequest();

                        reserveRequest.setReservedFreeGoodId(goods.getReservedFreeGoodId());
                        reserveRequest.setDescription(goods.getDescription());
                        reserveRequest.setCapacity(goods.getCapacity());
                        reserveRequest.setCompanyId(goods.getCompanyId());
                        reserveRequest.setWeight(goods.getWeight());
                        reserveRequest.setPrice(String.valueOf(goods.getPrice()));

                        // Uses the same grouping format as the price label, so a price of 1250000
                        // appears as "1,250,000" in the confirmation text.
                        String formattedPrice = getPriceFormat().format(goods.getPrice());


                        // Builds the confirmation question from the start city, stop city,
                        // capacity and formatted price. The city names are used here without the
                        // bracket stripping applied to the labels below.
                        String message = "شما در حال رزرو بار ، " + goods.getStartCity() + " به " + goods.getStopCity() + " - " + goods.getCapacity() + " به مبلغ ، " + formattedPrice + " تومان ، می باشید ، آیا ادامه می دهید؟";

                        // The confirmation dialog receives the prepared request and the question
                        // text. Whatever it does when confirmed happens inside
                        // ReserveConfirmDialog.
                        ReserveConfirmDialog reserveDialog = new ReserveConfirmDialog(DetailsGoodsActivity.this, goods.getRequestId(), reserveRequest, message, goods.getCompanyId());
                        reserveDialog.show();
                    } else {

                        Toast.makeText(DetailsGoodsActivity.this, "ابتدا باید احراز هویت کنید.", Toast.LENGTH_LONG).show();
                    }

                }
            });

        } else if (type == 3) {
            // For type 3 the reserve button is always shown and relabelled, whatever the status.
            reserveButton.setVisibility(View.VISIBLE);
            reserveButton.setText("جبران خسارت");
            // Copies the load's fields into a CompensationRequest and hands it to
            // CompensationDialog.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompensationRequest compensationRequest = new CompensationRequest();
                    // Several fields go through String.valueOf. For an object that is null this
                    // gives the text "null" instead of throwing.
                    compensationRequest.setCompanyUserId(String.valueOf(goods.getCompanyUserId()));
                    compensationRequest.setCompanyCode(String.valueOf(goods.getCompanyCode()));
                    compensationRequest.setGoodsCode(String.valueOf(goods.getGoodsCode()));
                    compensationRequest.setPrice(String.valueOf(goods.getPrice()));

                    compensationRequest.setStartCity(String.valueOf(goods.getStartCity()));
                    compensationRequest.setStartCityCode(String.valueOf(goods.getStartCityCode()));
                    compensationRequest.setStopCity(String.valueOf(goods.getStopCity()));
                    compensationRequest.setStartState(String.valueOf(goods.getStartState()));
                    compensationRequest.setStartStateId(String.valueOf(goods.getStartStateId()));
                    compensationRequest.setStopState(String.valueOf(goods.getStopState()));
                    compensationRequest.setStopStateId(String.valueOf(goods.getStopStateId()));
                    compensationRequest.setWeight(goods.getWeight());
                    compensationRequest.setGoodsType(goods.getGoodsType());
                    compensationRequest.setAllocationId(goods.getAllocationId());
                    compensationRequest.setGoodsTypeName(goods.getGoodsTypeName());
                    compensationRequest.setCapacityType(goods.getCapacityType());
                    compensationRequest.setPacketCount(goods.getPacketCount());
                    compensationRequest.setReserveId(goods.getReserveId());
                    compensationRequest.setTimeNotes(goods.getTimeNotes());
                    compensationRequest.setVehicleTypeId(goods.getVehicleTypeId());
                    compensationRequest.setPacketType(goods.getPacketType());
                    compensationRequest.setMinPrice(goods.getMinPrice());
                    compensationRequest.setSaleType(goods.getSaleType());
                    compensationRequest.setLoadStatus(goods.getLoadStatus());
                    compensationRequest.setLoadingTimeText(goods.getLoadingTimeText());
                    compensationRequest.setDriverRole(goods.getDriverRole());
                    compensationRequest.setInsurance(goods.getInsurance());
                    compensationRequest.setInsuranceName(goods.getInsuranceName());
                    compensationRequest.setOptionalCode(goods.getOptionalCode());
                    compensationRequest.setGoodsGroup(goods.getGoodsGroup());
                    compensationRequest.setPaid(goods.getPaid());
                    compensationRequest.setCustomer(goods.getCustomer());
                    compensationRequest.setUserRole(goods.getUserRole());
                    compensationRequest.setSmsFlag(goods.getSmsFlag());
                    compensationRequest.setCustomerId(goods.getCustomerId());
                    compensationRequest.setCompanyId(String.valueOf(goods.getCompanyId()));

                    CompensationDialog compensationDialog = new CompensationDialog(DetailsGoodsActivity.this, compensationRequest);
                    compensationDialog.show();
                }
            });
            // Replaces the comment-dialog listener attached earlier. For type 3 this button starts
            // ScoreActivity instead.
            commentButton.setText("ثبت امتیاز");
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent commentIntent = new Intent(DetailsGoodsActivity.this, ScoreActivity.class);
                    // The extras pass the reserved-load id and the good id as strings, and the
                    // company user id as returned by its getter.
                    commentIntent.putExtra("ReservedFreegoodId", String.valueOf(goods.getReservedFreeGoodId()));
                    commentIntent.putExtra("GoodId", String.valueOf(goods.getGoodId()));
                    commentIntent.putExtra("CompanyUserId", goods.getCompanyUserId());

                    String startCity = goods.getStartCity();
                    String stopCity = goods.getStopCity();
                    String goodsTypeName = goods.getGoodsTypeName();

                    // Title shown by the score screen, for example "A - B - Type" for start city
                    // A, stop city B and goods type name Type.
                    String title = startCity + " - " + stopCity + " - " + goodsTypeName;

                    commentIntent.putExtra("Title", title);
                    startActivity(commentIntent);
                }
            });
        }


        // Shows how long ago or until the load time. If the time is null, or the text does not
        // match the pattern, timeText keeps its layout text and the ParseException is only logged.
        try {
            if (goods.getLoadTime() != null) {
                String loadTime = goods.getLoadTime();
                // Expects year-month-day, a space, then a 24-hour time with seconds. Digits are
                // read with the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                long timestamp = simpleDateFormat.parse(loadTime).getTime();
                RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(timestamp);
                timeText.setText(relativeTimeFormatter.format());
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }


        // Same parsing for the arrival time, shown with a loading prefix. Here there is no null
        // check before parse.
        try {
            String arrivalTime = goods.getArrivalTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
            long timestamp = simpleDateFormat.parse(arrivalTime).getTime();
            RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(timestamp);
            loadingTimeText.setText(" بارگیری " + relativeTimeFormatter.format());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }


        loadCodeText.setText(goods.getLoadCode());

        String stopCity = goods.getStopCity();
        String startCity = goods.getStartCity();
        // Removes every bracketed part that has at least one character inside. "X (Y)" becomes "X
        // " with the space kept, and empty brackets "()" are left as they are.
        startCity = startCity.replaceAll("\\(([^)]+)\\)", "");
        stopCity = stopCity.replaceAll("\\(([^)]+)\\)", "");
        startCityText.setText(startCity);
        stopCityText.setText(stopCity);
        startStateText.setText(goods.getStartState());
        stopStateText.setText(goods.getStopState());
        capacityText.setText(goods.getCapacity());


        // A description that is only whitespace counts as empty, and the description block stays
        // hidden.
        if (goods.getDescription() != null && !goods.getDescription().trim().equals("")) {
            descContainer.setVisibility(View.VISIBLE);
            descText.setText(goods.getDescription());
        } else {
            descContainer.setVisibility(View.GONE);
        }

        // The check is made on the goods type code, but the label shows the type name. A null or
        // empty code shows a fixed fallback word.
        if (goods.getGoodsType() != null && !goods.getGoodsType().equals(""))
            goodsTypeText.setText(goods.getGoodsTypeName());
        else
            goodsTypeText.setText("سایر");

        // A weight of zero shows a fixed word instead of the number. Any other value is shown
        // through String.valueOf.
        if (goods.getWeight() != 0f && goods.getWeight() != 0)
            weightText.setText(String.valueOf(goods.getWeight()));
        else
            weightText.setText("ظرفیت");

        // A null or empty packet also falls back to a fixed word.
        if (goods.getPacket() != null && !goods.getPacket().equals(""))
            packetText.setText(goods.getPacket());
        else
            packetText.setText("سایر");


        // A price of 0 shows a fixed word meaning the price is negotiable. Any other price is
        // formatted with grouping.
        try {
            if (goods.getPrice() == 0) {
                priceText.setText("توافقی");
            } else {
                // The raw number is set first so that it stays visible if formatting throws in the
                // inner try.
                priceText.setText(String.valueOf(goods.getPrice()));

                try {
                    String formattedPrice = priceFormat.format(goods.getPrice());
                    priceText.setText(formattedPrice);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // These flag checks have no effect beyond evaluating the getters.
        if (goods.getInsuranceName().equals("1")) {

            if (!goods.getMinPrice().equals("1") &&
                    !goods.getReserveId().equals("1") &&
                    !goods.getVehicleTypeId().equals("1")
                    && !goods.getSmsFlag().equals("1")
                    && !goods.getLoadStatus().equals("1")
                    && !goods.getLoadingTimeText().equals("1")
                    && !goods.getCustomerId().equals("1")) {

            }

        } else {
            if (goods.getGoodsGroup().equals("1")) {
                if (!goods.getMinPrice().equals("1") &&
                        !goods.getReserveId().equals("1") &&
                        !goods.getVehicleTypeId().equals("1")
                        && !goods.getSmsFlag().equals("1")
                        && !goods.getLoadStatus().equals("1")
                        && !goods.getLoadingTimeText().equals("1")
                        && !goods.getCustomerId().equals("1")) {

                }
            } else {
                if (goods.getPaid().equals("1") || goods.getCustomer().equals("1")) {
                    if (!goods.getMinPrice().equals("1") &&
                            !goods.getReserveId().equals("1") &&
                            !goods.getVehicleTypeId().equals("1")
                            && !goods.getSmsFlag().equals("1")
                            && !goods.getLoadStatus().equals("1")
                            && !goods.getLoadingTimeText().equals("1")
                            && !goods.getCustomerId().equals("1")) {

                    }
                } else {
                    if (goods.getTimeNotes().equals("1")) {
                        if (!goods.getMinPrice().equals("1") &&
                                !goods.getReserveId().equals("1") &&
                                !goods.getVehicleTypeId().equals("1")
                                && !goods.getSmsFlag().equals("1")
                                && !goods.getLoadStatus().equals("1")
                                && !goods.getLoadingTimeText().equals("1")
                                && !goods.getSaleType().equals("1")
                                && !goods.getOptionalCode().equals("1")
                                && !goods.getCustomerId().equals("1")) {

                        }

                    } else {
                        if (goods.getUserRole().equals("1")) {
                            if (!goods.getMinPrice().equals("1") &&
                                    !goods.getReserveId().equals("1") &&
                                    !goods.getVehicleTypeId().equals("1")
                                    && !goods.getSmsFlag().equals("1")
                                    && !goods.getLoadStatus().equals("1")
                                    && !goods.getLoadingTimeText().equals("1")
                                    && !goods.getOptionalCode().equals("1")
                                    && !goods.getSaleType().equals("1")
                                    && !goods.getCustomerId().equals("1")) {

                            }

                        } else {
                            if (goods.getPacketCount().equals("1")) {

                                if (!goods.getMinPrice().equals("1") &&
                                        !goods.getReserveId().equals("1") &&
                                        !goods.getVehicleTypeId().equals("1")
                                        && !goods.getCapacityType().equals("1")
                                        && !goods.getSmsFlag().equals("1")
                                        && !goods.getLoadStatus().equals("1")
                                        && !goods.getLoadingTimeText().equals("1")
                                        && !goods.getInsurance().equals("1")
                                        && !goods.getSaleType().equals("1")
                                        && !goods.getOptionalCode().equals("1")
                                        && !goods.getCustomerId().equals("1")) {


                                }

                            }
                        }
                    }
                }
            }
        }


        // The label uses the callwithcompany string resource with the company name as its format
        // argument, when a non-blank name exists. Otherwise it shows a plain fixed label.
        if(goods.getCompanyName()!=null&&!goods.getCompanyName().trim().equals("")){
            callButton.setText(getString(R.string.callwithcompany, goods.getCompanyName()));
        }else{
            callButton.setText("تماس");
        }

        // Each click fetches the company phone for this load's code and shows it in a bottom
        // sheet.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other progress dialogs, this one is not made non-cancelable, so the
                // user can close it while the request runs.
                ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, R.style.progressdialog);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.show();
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                // The load code, not the goods id, identifies the load for this request.
                Call<PhoneResponse> call = apiService.getCompanyPhone("YOUR_API_USER",
                        "YOUR_API_KEY",
                        DeviceInfo.getDeviceId(),
                        DeviceInfo.getDeviceName(),
                        goods.getLoadCode());
                call.enqueue(new Callback<PhoneResponse>() {
                    @Override
                    public void onResponse(Call<PhoneResponse> call, Response<PhoneResponse> response) {
                        progressDialog.dismiss();
                        // On HTTP 200 the company name is always shown. The phone number and the
                        // call action are set only when the phone is non-blank, so with no phone
                        // the button does nothing.
                        if (response.isSuccessful() && response.code() == 200) {
                            DialogPlus dialogHelper = DialogPlus.newDialog(DetailsGoodsActivity.this)
                                    .setContentHolder(new ViewHolder(R.layout.dialog_show_phone))
                                    .setGravity(Gravity.BOTTOM)
                                    .setCancelable(true)
                                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setContentBackgroundResource(R.color.white)
                                    .create();
                            dialogHelper.show();
                            TextView companyName;
                            AppCompatButton callPhoneButton;
                            TextView phoneNum;


                            // The phone view is cast to AppCompatButton but only used as a
                            // TextView, so only setText is called on it.
                            companyName = (TextView) dialogHelper.findViewById(R.id.txv_company_name);
                            callPhoneButton = (AppCompatButton) dialogHelper.findViewById(R.id.btn_call_phone);
                            phoneNum = (AppCompatButton) dialogHelper.findViewById(R.id.btn_phone);
                            companyName.setText(response.body().getData().getCompany().getName());
                            if (response.body().getData().getCompany().getPhone() != null && !response.body().getData().getCompany().getPhone().trim().equals("")) {
                                phoneNum.setText(response.body().getData().getCompany().getPhone());
                                callPhoneButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ACTION_VIEW with a tel: URI opens the dialer with the
                                        // number filled in instead of placing the call.
                                        Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + response.body().getData().getCompany().getPhone()));
                                        startActivity(dialIntent);
                                    }
                                });
                            }
                        } else {
                            // Any other status shows a MessageDialog titled with the HTTP code,
                            // for example code 404 gives a title ending in 404. The message is the
                            // raw error body, or a fixed generic text when there is no body.
                            MessageDialog messageDialog;
                            try {
                                if (response.errorBody() != null) {
                                    messageDialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + response.code(), response.errorBody().string());
                                    messageDialog.show();
                                } else {
                                    messageDialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + response.code(), "خطایی رخ داده است.");
                                    messageDialog.show();
                                }
                            } catch (IOException exception) {
                                // Reading the error body can throw IOException. In that case the
                                // dialog still shows the code but with an empty message.
                                messageDialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + response.code(), "");
                                messageDialog.show();
                                exception.printStackTrace();
                            }
                        }
                    }

                    // Network failures only dismiss the progress dialog and show a short toast,
                    // and no phone dialog opens.
                    @Override
                    public void onFailure(Call<PhoneResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });


    }

    /**
     * Accessor for the shared price format, used by the reserve confirmation message.
     */
    private DecimalFormat getPriceFormat() {
        return priceFormat;
    }

    /**
     * Used by postComment's callback to reach the comment dialog, which may be null if it was
     * never opened.
     */
    private DialogPlus getDialog() {
        return dialog;
    }

    /**
     * Sends the comment with the current score to the server, keyed by the load's company code.
     * The server's answer decides which toast is shown.
     */
    private void postComment(String comment) {
        ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.show();

        ApiService postRequest = RetrofitClient.getInstance().create(ApiService.class);
        // The arguments after the device name are the fixed "1", the company code as a string, the
        // score held in selectedRadio and the comment text.
        Call<ResultResponse> call = postRequest.submitComment("YOUR_API_USER",
                "YOUR_API_KEY",
                DeviceInfo.getDeviceId(),
                DeviceInfo.getDeviceName(),
                "1",
                String.valueOf(goods.getCompanyCode()),
                selectedRadio,
                comment
        );

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                progressDialog.dismiss();
                // Only HTTP 200 is handled. For any other status the progress dialog closes but
                // the comment dialog stays open and nothing is shown.
                if (response.code() == 200 && response.isSuccessful()) {
                    try {
                        // A result code of 200 or 201 inside the body counts as success. Any other
                        // code shows an error toast. The comment dialog is dismissed in both
                        // cases, and an exception while reading the body is only logged.
                        if (response.body().getResultCode() == 201 || response.body().getResultCode() == 200) {
                            Toast.makeText(DetailsGoodsActivity.this, "نظر شما با موفقیت ثبت گردید.", Toast.LENGTH_SHORT).show();
                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                        } else {
                            Toast.makeText(DetailsGoodsActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();

                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }

            // A network failure leaves the comment dialog open, so the user can press send again.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
