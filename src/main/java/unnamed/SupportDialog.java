package unnamed;

import android.content.Context;

/** How to reach the support team. */
public class SupportDialog extends MessageDialog {
    public SupportDialog(Context context) {
        // The title and message are fixed text handed to MessageDialog.
        super(context, "پشتیبانی", "برای راهنمایی با پشتیبانی تماس بگیرید: 01234567890");
    }
}
