package unnamed;

import android.content.Context;
import android.widget.TextView;

import driver.hamgaman.R;

/** Asks the driver to confirm a reservation; yes goes on to ReserveDialog, which sends it. */
public class ReserveConfirmDialog extends ConfirmDialog {
    public ReserveConfirmDialog(Context context, String requestId, ReserveRequest request, String message, String companyId) {
        super(context);
        ((TextView) findViewById(R.id.txv_title)).setText("رزرو بار");
        ((TextView) findViewById(R.id.txv_msg)).setText(message);
        findViewById(R.id.btn_no).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_yes).setOnClickListener(view -> {
            // Dismissed first, so only the reservation dialog stays on screen.
            dismiss();
            // The user info is loaded when yes is pressed, not when this dialog is built.
            new ReserveDialog(context, request, new StoreFactory().loadUserInfo()).show();
        });
    }
}
