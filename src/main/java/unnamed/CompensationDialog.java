/*
 * Reuses the title, message and yes/no buttons of ConfirmDialog for a compensation claim. No
 * closes the dialog. Yes shows a blocking progress dialog and sends the CompensationRequest
 * asynchronously, and the reply decides which message is shown.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import driver.hamgaman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Asks the driver to confirm a compensation claim for a load, then sends it and shows the result. */
public class CompensationDialog extends ConfirmDialog {
    public CompensationDialog(Context context, CompensationRequest request) {
        super(context);
        ((TextView) findViewById(R.id.txv_title)).setText("جبران خسارت");
        ((TextView) findViewById(R.id.txv_msg)).setText("درخواست جبران خسارت این بار برای بررسی ارسال شود؟");
        findViewById(R.id.btn_no).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_yes).setOnClickListener(view -> {
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.progressdialog);
            // Not cancelable, so the user cannot dismiss it while the request is in flight; both
            // callbacks dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.waiting));
            progressDialog.show();
            RetrofitClient.getInstance().create(ApiService.class).submitCompensation(request).enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    progressDialog.dismiss();
                    dismiss();
                    // Success needs all three: an HTTP 2xx status, a parsed body and a result code
                    // of exactly 201. A reply whose body carries 200 still falls into the error
                    // branch.
                    if (response.isSuccessful() && response.body() != null && response.body().getResultCode() == 201) {
                        new MessageDialog(context, "موفقیت آمیز", "درخواست جبران خسارت شما ثبت شد.").show();
                    } else {
                        // The title shows the HTTP code; the text is the server's message when a
                        // body was parsed, and a fixed fallback otherwise.
                        new MessageDialog(context, " خطا " + response.code(),
                                response.body() != null ? response.body().getMessage() : "خطایی رخ داده است.").show();
                    }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    // Only the progress dialog closes here, so the confirmation stays open and yes
                    // can be pressed again.
                    progressDialog.dismiss();
                    Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
