/*
 * Offers a tappable text field that opens a full-screen dialog of ChangelogItem choices and
 * records the chosen item's key as the view tag and its name as the text. The dialog's search box
 * is hidden, so the list keeps showing every item passed to setup. setup must be called before any
 * tap, because it creates the lists, adapter and dialog. setup also passes the current title to
 * the dialog, so only a title set before setup reaches it. A row pick or the dismiss button closes
 * the dialog.
 */
package driver.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import driver.hamgaman.R;

import java.util.ArrayList;

import unnamed.ChangelogItem;
import unnamed.DeviceInfo;
import unnamed.SpinnerAdapter;

public class CustomSpinnerState extends AppCompatTextView implements View.OnClickListener {

	/**
	 * Constructed in setup on filteredItems itself, which is why filter edits that list in place
	 * rather than replacing it.
	 */
	private SpinnerAdapter adapter;
	/**
	 * items is the unchanging copy of setup's data; filteredItems is the list on screen.
	 */
	private ArrayList<ChangelogItem> items, filteredItems;
	private Dialog dialog;
	private String title;

	/**
	 * applyBackground maps 0, 1, 2 and -1 to the default, black, black-stroke and transparent
	 * backgrounds; other values change nothing.
	 */
	public int backgroundStyle = 0;


	public CustomSpinnerState(Context context, AttributeSet attrs) {
		super(context, attrs);
		// backgroundStyle is still 0 here, so the default drawable is used until setup applies
		// another style.
		applyBackground(context, attrs, 0);
	}


	private void filter(String text) {

		filteredItems.clear();

		// With empty text every item is shown; otherwise the test is a case-sensitive prefix match
		// on the name, or on the alt name for type 2 items.
		if (text.length() == 0) {
			filteredItems.addAll(items);
		} else {
			for (ChangelogItem item : items) {

				// type 2 items are matched on their alternate name
				if (item.getType() != 2) {

					if (item.getName().startsWith(text))
						filteredItems.add(item);

					continue;
				}

				if (item.getType() == 2) {

					if (item.getAltName().startsWith(text))
						filteredItems.add(item);
				}
			}
		}

		// The adapter must be told about the in-place change, or the list keeps drawing the old
		// rows.
		adapter.notifyDataSetChanged();
	}

	private void applyBackground(Context context, AttributeSet attrs, int defStyleAttr) {

		if (backgroundStyle == 0)
			setBackgroundResource(R.drawable.spinner);

		else if (backgroundStyle == 1)
			setBackgroundResource(R.drawable.spinner_black);

		else if (backgroundStyle == 2)
			setBackgroundResource(R.drawable.spinner_black_stroke);

		else if (backgroundStyle == -1)
			setBackgroundResource(android.R.color.transparent);

	}


	@Override
	public void onClick(View view) {
		// The window is sized after show so that the dialog covers the screen. Not being
		// cancelable leaves only a pick or the dismiss button to close it.
		dialog.show();
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
	}


	public void setTitle(String title) {
		this.title = title;
		// Stores the plain title for setup's dialog title and displays it styled on the field.
		setText(DeviceInfo.createStyledText(title));
	}


	public void setup(Context ctx, ArrayList<ChangelogItem> data, int bgStyle) {

		backgroundStyle = bgStyle;
		// Runs again so the caller's bgStyle replaces the default chosen in the constructor.
		applyBackground(ctx, null, 0);

		setOnClickListener(this);

		items = new ArrayList<>();
		filteredItems = new ArrayList<>();

		// The data is copied into both lists, so the caller may change its own list afterwards
		// without affecting the dialog.
		items.addAll(data);
		filteredItems.addAll(data);

		adapter = new SpinnerAdapter(filteredItems, getContext());

		dialog = new Dialog(getContext());
		// Window features have to be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_customspinner, null, false);
		dialog.setContentView(v);

		// Uses whatever title is stored at this moment; a later setTitle changes only the field
		// text.
		dialog.setTitle(DeviceInfo.createStyledText(title));

		Button btnDismiss = v.findViewById(R.id.CustomSpinner_btnDismiss);
		ListView lstRoot = v.findViewById(R.id.CustomSpinner_lstRoot);
		TextView txtSearchBox = v.findViewById(R.id.CustomSpinner_txtSearch);

		// Hiding the box keeps the list unfiltered, while the watcher and the reset on dismiss
		// stay wired.
		txtSearchBox.setVisibility(View.GONE);

		lstRoot.setAdapter(adapter);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Clearing the text triggers filter with an empty string, which puts every item
				// back.
				txtSearchBox.setText("");
			}
		});

		txtSearchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// unify yeh and kaf variants before filtering
				filter(txtSearchBox.getText().toString().replace("\u06cc", "\u064a").replace("\u0643", "\u06a9"));
			}
		});

		dialog.setCancelable(false);

		lstRoot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {

				// The position refers to the adapter's current rows. Type 2 items give their alt
				// key and alt name; all others give their key and name, and the key is stored in
				// the tag as a String.
				if (((ChangelogItem) adapter.getItem(which)).getType() != 2) {
					setTag(String.valueOf(((ChangelogItem) adapter.getItem(which)).getKey()));
					setText(DeviceInfo.createStyledText(String.valueOf(((ChangelogItem) adapter.getItem(which)).getName())));
				} else if (((ChangelogItem) adapter.getItem(which)).getType() == 2) {
					setTag(String.valueOf(((ChangelogItem) adapter.getItem(which)).getAltKey()));
					setText(DeviceInfo.createStyledText(String.valueOf(((ChangelogItem) adapter.getItem(which)).getAltName())));
				}

				dialog.dismiss();
			}
		});

		btnDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}


}
