/*
 * Collects an 11-character mobile number beginning with "09", asks the server to send a one-time
 * code for it and, on success, opens OtpActivity with that number. onCreate builds a
 * non-cancelable progress dialog, loads the stored user info, asks for SMS receive permission and
 * wires the views; sendLoginRequest shows the dialog and enqueues the request, and both callbacks
 * dismiss the dialog before acting. The server's body code picks the outcome: 200 moves on, 405
 * shows a blocked-account dialog, and any other code or HTTP status shows a short toast.
 */
package driver.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.EditText;

import driver.hamgaman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.AppPrefs;
import unnamed.LoginResponse;
import unnamed.MessageDialog;
import unnamed.RetrofitClient;
import unnamed.StoreFactory;
import unnamed.SupportDialog;
import unnamed.UserInfo;

public class LogInActivity extends AppCompatActivity {


private EditText mobileInput;

private TextView registerLink;
    UserInfo userSession = new UserInfo();

    StoreFactory sessionStore = new StoreFactory();

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        mobileInput= findViewById(R.id.txtMelliCode);
        Button btnNext = findViewById(R.id.btnNext);
        TextView lblError = findViewById(R.id.lblError);
        TextView lblNawer = findViewById(R.id.lblNawer);
        // The dialog cannot be cancelled by the user, so it stays up until one of the request
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(this,R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // The stored user info replaces the empty UserInfo the field started with.
        userSession = sessionStore.loadUserInfo();
        lblNawer.setTypeface(AppPrefs.typeface);

        // Permission is asked only when not yet granted, with request code 31; nothing on this
        // screen waits for the answer, so login proceeds either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.RECEIVE_SMS},
                    31);
        }
        registerLink = findViewById(R.id.textView130);
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new SupportDialog(LogInActivity.this)  .show();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything other than exactly 11 characters starting with "09" is ignored without
                // a message; a 10-character entry, or 11 characters starting with "08", sends
                // nothing.
                if (mobileInput.getText().toString().length() == 11){

                    if (mobileInput.getText().toString().substring(0,2).equals("09")) {
                        sendLoginRequest();
                    }

                }
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyboard closes as soon as the 11th character is typed; the "09" prefix is
                // checked only when the button is pressed.
                if (editable.toString().length() == 11){
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);

                }
            }
        });
    }

    public void sendLoginRequest() {
        // Showing the dialog is wrapped so a failure there is only printed and the request is
        // still sent.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<LoginResponse> requestOtp = RetrofitClient.getInstance().create(ApiService.class)
                .requestOtp("YOUR_CLIENT_ID", "YOUR_API_KEY", mobileInput.getText().toString());

        requestOtp.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressDialog.dismiss();
                // The HTTP status must be 200 and, inside, the body's own code decides the result.
                if (response.isSuccessful() && response.code() == 200) {

                    if (response.body().getCode() == 200) {
                        Intent intent = new Intent(LogInActivity.this, OtpActivity.class);
                        intent.putExtra("mobile", mobileInput.getText().toString());
                        // finish() removes the login screen, so Back from the code screen does not
                        // return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getCode() == 405) {
                            new MessageDialog(LogInActivity.this, "خطا", "حساب کاربری شما توسط سامانه مسدود شده است، لطفا با پشتیبانی تماس بگیرید. 01234567890").show();
                    } else {
                        Toast.makeText(LogInActivity.this, "خطا" + response.body().getCode(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 HTTP reply shows the HTTP status number after the error word.
                    Toast.makeText(LogInActivity.this, "خطا" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: ");
                progressDialog.dismiss();
                // A failed call, such as no connection, dismisses the dialog and shows a
                // connection-error toast.
                Toast.makeText(LogInActivity.this, "خظا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
