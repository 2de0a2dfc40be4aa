/*
 * Collects who a reservation is for and sends it to the server. The passed ReserveRequest is
 * filled in place. The radio buttons set its reserve type, 0 for the user and 1 for someone else,
 * and refill or clear the melli code, name and mobile fields. The yes button copies the fields
 * into the request, validates them and sends them through ApiService.reserve with Retrofit's
 * asynchronous enqueue. A progress dialog covers the call; the reply is shown in a MessageDialog
 * or, on a network failure, in a Toast.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import driver.hamgaman.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveDialog extends Dialog {
    private Button noButton, yesButton;
    private RadioButton meRadio, otherRadio;
    private EditText melliCodeEdit, nameEdit, mobileEdit;
    /**
     * The same request object that the listeners capture and fill.
     */
    private ReserveRequest reservation;
    ProgressDialog progressDialog;

    public ReserveDialog(Context context, final ReserveRequest request, final UserInfo userInfo) {
        super(context);
        setContentView(R.layout.dialog_reserve);
        this.reservation = request;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        meRadio = findViewById(R.id.rdb_reserve_me);
        otherRadio = findViewById(R.id.rdb_reserve_other);
        melliCodeEdit = findViewById(R.id.edt_melli_code);
        nameEdit = findViewById(R.id.edt_name);
        mobileEdit = findViewById(R.id.edt_mobile);
        // Type 0 matches the initial state, in which the user's own data is shown.
        request.setReserveType(0);

        // Built once and reused for every send: shown before each call and dismissed in both
        // callbacks.
        progressDialog = new ProgressDialog(getContext(), R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getContext().getString(R.string.waiting));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials, a fixed car count of 1 and the field texts are written into the
                // request on every press, before validation, so the request changes even when the
                // checks then fail.
                request.setToken(AppPrefs.token);
                request.setPassword("YOUR_API_PASSWORD_HASH");
                request.setUsername("YOUR_API_USERNAME");
                request.setMelliCode(melliCodeEdit.getText().toString());
                request.setName(nameEdit.getText().toString());
                request.setCarCount(1);
                request.setMobile(mobileEdit.getText().toString());
                // All checks run rather than stopping at the first, so every invalid field shows
                // its error at once.
                boolean isValid = true;

                // The name is only checked for emptiness and is not trimmed, unlike the other two
                // fields.
                if (nameEdit.getText().toString().isEmpty()) {
                    nameEdit.setError("نام الزامی می باشد.");
                    isValid = false;

                }
                // The melli code is trimmed and must have at least 10 characters; longer codes are
                // not rejected here.
                if (melliCodeEdit.getText().toString().trim().isEmpty()) {
                    melliCodeEdit.setError("کد ملی الزامی می باشد.");
                    isValid = false;

                } else if (melliCodeEdit.getText().toString().trim().length() < 10) {
                    melliCodeEdit.setError("کد ملی وارد شده صحیح نمی باشد.");
                    isValid = false;
                }
                // Emptiness is tested on the trimmed text but length on the raw text, which must
                // be exactly 11 characters starting with 09, e.g. 09123456789; the length test
                // short-circuits first, so substring only runs on 11-character text.
                if (mobileEdit.getText().toString().trim().equals("")) {
                    mobileEdit.setError("شماره تلفن همراه الزامی می باشد.");
                    isValid = false;

                } else if (mobileEdit.getText().toString().length() != 11 || !mobileEdit.getText().toString().substring(0, 2).equals("09")) {
                    mobileEdit.setError("شماره وارد شده صحیح نمی باشد.");
                    isValid = false;
                }
                // Nothing is sent while any check fails; the dialog stays open showing the errors.
                if (isValid) {
                    progressDialog.show();
                    ApiService apiService =
                            RetrofitClient.getInstance().create(ApiService.class);
                    retrofit2.Call<ReserveResponse> resultCall = apiService.reserve(request.getUsername(), request.getPassword(),
                            DeviceInfo.getDeviceId(), DeviceInfo.getDeviceName(), request.getToken(), request.getReservedFreeGoodId(), request.getCompanyId(), request.getDescription(), request.getCapacity(), request.getWeight(), request.getPrice(),
                            request.getReserveType(), request.getMelliCode(), request.getName(), request.getMobile());
                    resultCall.enqueue(new Callback<ReserveResponse>() {
                        @Override
                        public void onResponse(Call<ReserveResponse> call, Response<ReserveResponse> response) {
                            progressDialog.dismiss();
                            // Success needs HTTP 200 and a body code of 201. Any other body code
                            // closes the dialog and shows that code with the body message; a null
                            // body code shows nothing and leaves this dialog open.
                            if (response.isSuccessful() && response.code() == 200) {
                                if (response.body().getCode() != null) {
                                    if (response.body().getCode() == 201) {
                                        dismiss();
                                        MessageDialog dialog = new MessageDialog(getContext(), "موفقیت آمیز", "درخواست رزرو شما به شرکت حمل و نقل ارسال گردید.");
                                        dialog.show();
                                    } else {
                                        dismiss();
                                        MessageDialog dialog = new MessageDialog(getContext(), " خطا " + response.body().getCode(), response.body().getMessage());
                                        dialog.show();
                                    }
                                }
                            } else {
                                // The dialog is closed in both paths before the error is shown; if
                                // the error body cannot be read, or a 2xx reply has none, the
                                // message is empty.
                                MessageDialog dialog = null;
                                try {
                                    dismiss();
                                    dialog = new MessageDialog(getContext(), " خطا " + response.code(), response.errorBody() == null ? "" : response.errorBody().string());
                                } catch (IOException e) {
                                    dismiss();
                                    dialog = new MessageDialog(getContext(), " خطا " + response.code(), "");
                                    e.printStackTrace();
                                }
                                dialog.show();
                            }
                        }


                        @Override
                        public void onFailure(Call<ReserveResponse> call, Throwable t) {
                            // On a transport failure only the progress dialog closes, so the
                            // reservation dialog stays open for another try.
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Prefills the user's own data; the name joins the stored name and family with no
        // separator, each defaulting to a single space.
        if (userInfo.getMelliCode() != null)
            melliCodeEdit.setText(userInfo.getMelliCode());
        SharedPreferences sharedPreferences = context.getSharedPreferences("authBoolState", Context.MODE_PRIVATE);
        nameEdit.setText(sharedPreferences.getString("name", " ") + sharedPreferences.getString("family", " "));
        if (userInfo.getMobile() != null)
            mobileEdit.setText(userInfo.getMobile());
        // Only the melli code and mobile start locked; the name stays editable until the me radio
        // is checked.
        melliCodeEdit.setEnabled(false);
        mobileEdit.setEnabled(false);
        meRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    request.setReserveType(0);
                    // Refills from userInfo, including the name, which at construction came from
                    // shared preferences instead.
                    melliCodeEdit.setText(userInfo.getMelliCode());
                    nameEdit.setText(userInfo.getName());
                    mobileEdit.setText(userInfo.getMobile());
                    melliCodeEdit.setEnabled(false);
                    nameEdit.setEnabled(false);
                    mobileEdit.setEnabled(false);
                }
            }
        });
        otherRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Type 1 unlocks and clears all three fields for someone else's details.
                    request.setReserveType(1);
                    melliCodeEdit.setEnabled(true);
                    nameEdit.setEnabled(true);
                    mobileEdit.setEnabled(true);
                    melliCodeEdit.setText("");
                    nameEdit.setText("");
                    mobileEdit.setText("");

                }
            }
        });
    }
}
