/*
 * Builds the whole dialog in its constructor, so a caller only needs to call show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import driver.hamgaman.R;

/** A message with a title and an OK button that closes it. */
public class MessageDialog extends Dialog {
    public MessageDialog(Context context, String title, String message) {
        super(context);
        // Must come before setContentView, or Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        ((TextView) findViewById(R.id.txtMessage)).setText(message);
        findViewById(R.id.btnOk).setOnClickListener(view -> dismiss());
    }
}
