/*
 * Verifies a one-time code for the mobile number passed in the "mobile" intent extra, then signs
 * the user in locally. The user types the code into four chained fields; verifyCode joins them and
 * posts them through Retrofit with device details. On success it stores the returned token and the
 * mobile, inserts a user row holding only the mobile, and opens MainActivity. resendCode asks the
 * server to send a new code and disables its button once the server accepts. Both requests share
 * the progressDialog field, which verifyCode replaces with a new dialog on each call.
 */
package driver.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import driver.hamgaman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.AppPrefs;
import unnamed.DeviceInfo;
import unnamed.LoginResponse;
import unnamed.MessageDialog;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;
import unnamed.StoreFactory;
import unnamed.UserInfo;
import unnamed.VerifyResponse;

public class OtpActivity extends AppCompatActivity {

    private Button btnResendCode, btnChangePhoneNumber, btnGetCode;
    private EditText txtCode1, txtCode2, txtCode3, txtCode4;
    private TextView txtTitlePhoneNumber;
    UserInfo utilHelper = new UserInfo();
    /**
     * Receives the user row after a successful verification; insert reports its outcome through
     * StoreFactory.InsertCallback rather than a return value.
     */
    StoreFactory userTable = new StoreFactory();
    /**
     * Built in onCreate and rebuilt by every verifyCode call, so resendCode and openMainActivity
     * act on whichever instance was created last.
     */
    private ProgressDialog progressDialog;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after super.onBackPressed() so it applies to the finishing
        // activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // This instance is indeterminate and is the one resendCode shows until verifyCode first
        // replaces it.
        progressDialog = new ProgressDialog(this, R.style.progressdialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waiting));
        bindViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate, so this overrides the enabled state that setupListeners
        // set. While the flag is false the button is disabled again on every resume, and this
        // branch never enables it.
        if (!DeviceInfo.initialized) {
            btnResendCode.setEnabled(false);
            btnResendCode.setBackgroundResource(R.drawable.btn_disabled);
        }
        super.onResume();
        // Unlike setupListeners, this reads the extra with a null check and leaves the title
        // unchanged when the extra is missing.
        String strData = getIntent().getStringExtra("mobile");
        if (strData != null) {
            txtTitlePhoneNumber.setText(DeviceInfo.createStyledText(getString(R.string.please_enter_code, strData)));
        }

    }

    private void bindViews() {
        btnResendCode = findViewById(R.id.btnResendCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        btnChangePhoneNumber = findViewById(R.id.btnChangePhoneNumber);
        txtTitlePhoneNumber = findViewById(R.id.txtTitlePhoneNumber);
        txtCode1 = findViewById(R.id.txtCode1);
        txtCode2 = findViewById(R.id.txtCode2);
        txtCode3 = findViewById(R.id.txtCode3);
        txtCode4 = findViewById(R.id.txtCode4);
    }

    private void setupListeners() {

        // getExtras() is used without a null check, so the activity expects to be started with
        // extras; a missing "mobile" key falls back to an empty string.
        txtTitlePhoneNumber.setText(DeviceInfo.createStyledText(getString(R.string.please_enter_code, getIntent().getExtras().getString("mobile",""))));
        btnResendCode.setEnabled(true);
        btnResendCode.setBackgroundResource(R.drawable.btn_primary);


        btnChangePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started and this activity finished, so back navigation does
                // not return to the code entry.
                Intent intent = new Intent(OtpActivity.this, LogInActivity.class);
                startActivity(intent);
                finish();

            }
        });

        btnResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendCode();
            }
        });


        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCode();
            }
        });

        // Moves focus between the code digit fields as digits are typed or erased
        txtCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a digit such as "5" moves focus to the second field; clearing this field
                // moves nothing, as there is no earlier field.
                if (s.toString().length() > 0) txtCode2.requestFocus();
            }
        });

        txtCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the second field sends focus back to the first, which gives
                // backspace-style navigation across fields.
                if (s.toString().length() > 0) txtCode3.requestFocus();
                else txtCode1.requestFocus();
            }
        });

        txtCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) txtCode4.requestFocus();
                else txtCode2.requestFocus();
            }
        });

        txtCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus stays in the fourth field only when all four fields hold text. For
                // example, with fields "1", "", "3", "4", focus jumps to the third field even
                // though the second is the empty one.
                if (s.toString().isEmpty() || txtCode1.getText().toString().isEmpty() || txtCode2.getText().toString().isEmpty() || txtCode3.getText().toString().isEmpty()) {
                    txtCode3.requestFocus();
                }
            }
        });

    }

    /**
     * Sends the typed code for verification and, on a "200" status, saves the session and user row
     * before moving to MainActivity.
     */
    public void verifyCode() {
        progressDialog = new ProgressDialog(this, R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.show();

        // The fields are joined in order, so "1", "2", "3", "4" gives "1234". No length check is
        // made, so empty fields give a shorter code.
        String code = txtCode1.getText().toString() + txtCode2.getText().toString() + txtCode3.getText().toString() + txtCode4.getText().toString();
        ApiService apiInterface = RetrofitClient.getInstance().create(ApiService.class);
        // The stored FTOKEN preference is sent as "-1" when it has never been saved.
        Call<VerifyResponse> call = apiInterface.verify("YOUR_CLIENT_ID", "YOUR_API_KEY", getIntent().getExtras().getString("mobile"), code, "1.1.35-hamgaman", String.valueOf(Build.VERSION.SDK_INT), DeviceInfo.getDeviceName(), AppPrefs.preferences.getString("FTOKEN", "-1"));
        call.enqueue(new Callback<VerifyResponse>() {

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: ");
                // The dialog is dismissed on failure so the screen becomes usable again for
                // another attempt.
                progressDialog.dismiss();
                Toast.makeText(OtpActivity.this, "خظا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
                progressDialog.dismiss();
                // Both the HTTP code and the body status must say 200. Here the status is compared
                // as the string "200", while resendCode compares LoginResponse's code as an int.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus().equals("200")) {
                        // The token and mobile are stored before the user row is saved. They stay
                        // stored even if the insert reports failure.
                        PreferenceStore.getInstance().putString("token", response.body().getToken());
                        String mobileNumber = getIntent().getExtras().getString("mobile", "");
                        PreferenceStore.getInstance().putString("mobile", mobileNumber);
                        ContentValues values = new ContentValues();
                        values.put("MelliCode", "");
                        values.put("Name", "");
                        values.put("Family", "");
                        values.put("FatherName", "");
                        values.put("Mobile", mobileNumber);
                        values.put("Phone", "");
                        values.put("Address", "");
                        values.put("Image", "");
                        values.put("MobileORG", "");
                        values.put("StateTitle", "");
                        values.put("StateCode", "");
                        values.put("CityTitle", "");
                        values.put("CityCode", "");
                        // Every column except Mobile is an empty string, so the row records only
                        // the verified number until other screens fill it in.
                        userTable.insert(values, new StoreFactory.InsertCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    // An exception from starting MainActivity is caught so the
                                    // callback does not crash the activity, and a short toast
                                    // reports it.
                                    try {
                                        openMainActivity();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(OtpActivity.this, "catch", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(OtpActivity.this, "خطا لطفا مجددا امتحان نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // This runs after the insert is invoked, not inside its callback. FIRSTLOGIN
                        // is written whatever onResult later reports.
                        try {
                            // The value is written as the decimal string "3548".
                            AppPrefs.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3548)).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When the status is not "200", the body's token field is used as the
                        // dialog's message text.
                        new MessageDialog(OtpActivity.this, " خطا ", response.body().getToken()).show();
                    }
                } else {
                    Toast.makeText(OtpActivity.this, "خطا" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * MainActivity is started without finishing this activity, so pressing back from it returns to
     * the code screen.
     */
    private void openMainActivity() {
        Intent intent = new Intent(OtpActivity.this, MainActivity.class);
        startActivity(intent);
        // verifyCode's onResponse has already dismissed its dialog before this runs, so the check
        // guards against dismissing twice.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    public void resendCode() {
        // The check stops a second tap from calling show() on a dialog that is already visible.
        if (!progressDialog.isShowing())
            progressDialog.show();
        ApiService apiInterface = RetrofitClient.getInstance().create(ApiService.class);
        // Requests a new code for the same mobile extra, defaulting to an empty string when it is
        // absent.
        Call<LoginResponse> call = apiInterface.requestOtp("YOUR_CLIENT_ID", "YOUR_API_KEY", getIntent().getExtras().getString("mobile", ""));
        call.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: ");
                // The dismissed dialog can be shown again: the isShowing() check at the top of
                // resendCode shows it on the next tap.
                progressDialog.dismiss();
                Toast.makeText(OtpActivity.this, "خظا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        // After an accepted resend, this activity leaves the button disabled until
                        // setupListeners runs again in a new onCreate.
                        btnResendCode.setEnabled(false);
                        btnResendCode.setBackgroundResource(R.drawable.btn_disabled);
                    } else {
                        // A body code other than 200 is shown next to the error prefix. For
                        // example, a code of 429 gives a toast ending in "429".
                        Toast.makeText(OtpActivity.this, "خطا" + response.body().getCode(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OtpActivity.this, "خطا" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
