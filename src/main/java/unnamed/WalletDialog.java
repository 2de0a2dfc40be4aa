/*
 * Checks only that the amount field is not blank. It then builds the payment address from the
 * trimmed amount, the stored mobile and the device token, and starts WebviewActivity with request
 * code 405. Any return with that request code closes the dialog, whatever result code the page
 * set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import driver.activities.WebviewActivity;
import driver.hamgaman.R;

/**
 * Tops up the wallet: takes an amount and opens the online payment page. When the page closes,
 * DeviceInfo.resultCode is set to 405, so the wallet reloads as this dialog closes.
 */
public class WalletDialog extends DialogFragment {

    /**
     * Read only through RetrofitClient.serverUrl, the same mapping VolleyQueue applies to its
     * requests.
     */
    private static final String PAYMENT_URL = "https://app.wallet-service.example/apiDriver/payment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_wallet, container, false);
        EditText amount = root.findViewById(R.id.edtAmount);
        root.findViewById(R.id.btnPay).setOnClickListener(view -> {
            // Blank or whitespace-only input stops here with an error on the field. Any other text
            // goes into the address as typed, after trimming.
            if (amount.getText().toString().trim().isEmpty()) {
                amount.setError("مبلغ را وارد کنید");
                return;
            }
            String url = RetrofitClient.serverUrl(PAYMENT_URL) + "?Amount=" + amount.getText().toString().trim()
                    + "&Mobile=" + DeviceInfo.getMobile() + "&DeviceToken=" + DeviceInfo.getDeviceToken();
            // The extras give WebviewActivity the address, the page title and type 2.
            startActivityForResult(new Intent(getActivity(), WebviewActivity.class)
                    .putExtra("URL", url).putExtra("TITLE", "پرداخت آنلاین").putExtra("TYPE", 2), 405);
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the payment page also sets the flag and
        // closes the dialog.
        if (requestCode == 405) {
            DeviceInfo.resultCode = 405;
            dismiss();
        }
    }
}
