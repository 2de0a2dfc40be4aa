package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import driver.hamgaman.R;

/** A question with yes and no buttons (btn_yes, btn_no) under a title and a message (txv_title, txv_msg). */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
        // Must run before setContentView; once content is added the window refuses feature
        // requests and throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // Called after setContentView so the dialog spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
