/*
 * Shows a text field that opens a full-screen dialog of checkbox items, where several can be
 * ticked at once. setData fills the list and resets the text to a placeholder and the tag to "-1".
 * After that, each change the CheckboxAdapter reports through selectionCallback rewrites the text
 * with the ticked names and the tag with their comma-joined values. The dialog is built once in
 * the constructor and opens only when items exist. Its search box is hidden, so typing does not
 * filter the list.
 */
package driver.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CheckableItem;
import unnamed.CheckboxAdapter;
import unnamed.StringHelpersKt;

public final class SearchableSpinnerCheckbox extends AppCompatTextView implements View.OnClickListener {

	/**
	 * allItems keeps every choice from setData; filteredItems is the subset matching the search
	 * text.
	 */
	private ArrayList<CheckableItem> allItems = new ArrayList<>();
	private ArrayList<CheckableItem> filteredItems = new ArrayList<>();
	private Dialog dialog;
	/**
	 * Holds the last list the adapter reported, ticked and unticked items alike.
	 */
	private List<CheckableItem> selectedItems;
	private CheckboxAdapter adapter;


	/**
	 * Given to the adapter in the constructor, so each tick or untick in the dialog updates this
	 * view's text and tag.
	 */
	private final CheckboxAdapter.SelectionCallback selectionCallback = new CheckboxAdapter.SelectionCallback() {
		@Override
		public void onSelectionChanged(List<CheckableItem> keyValuePair) {
			selectedItems = keyValuePair;
			// An empty report changes nothing, so the previous title and tag stay in place.
			if (!keyValuePair.isEmpty()) {
				String names = "";
				String vals = "";
				Iterator it = keyValuePair.iterator();

				// join the checked items into comma separated names and values
				while (it.hasNext()) {
					CheckableItem item = (CheckableItem) it.next();
					if (item.isChecked()) {
						// For example, if A with value 1 and C with value 3 are ticked and B is
						// not, the title becomes "A,C" and the tag becomes "1,3".
						names = names + (names.length() == 0 ? item.getName() : "," + item.getName());
						vals = vals + (vals.length() == 0 ? item.getValue() : "," + item.getValue());
					}
				}

				// No ticked item means no names, so the placeholder title comes back and the tag
				// becomes empty. setData uses "-1" for the same unset state instead.
				if (!names.equals("")) {
					SearchableSpinnerCheckbox.this.setTag(vals);
					setTitle(names);
				} else {
					SearchableSpinnerCheckbox.this.setTitle("\u0646\u0648\u0639 \u0628\u0627\u0631\u06af\u06cc\u0631");
					SearchableSpinnerCheckbox.this.setTag("");
				}
			}
		}
	};

	private String title = "";

	@Override
	public void onClick(View v) {
		// Before setData, or after an empty list, a tap does nothing.
		if (!allItems.isEmpty()) {
			dialog.show();
			Window window = dialog.getWindow();
			if (window != null) {
				// The window is sized after show so the dialog fills the screen.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	public SearchableSpinnerCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.spinner_black_stroke);
		setOnClickListener(this);

		// The dialog is built here, unlike the single-choice spinners, so the view works as soon
		// as setData supplies items.
		dialog = new Dialog(getContext());

		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_searchable_spinner_checkbox, null, false);
		dialog.setContentView(v);

		AppCompatButton buttonDismiss = v.findViewById(R.id.button_dismiss);
		RecyclerView rv = v.findViewById(R.id.recycler);
		EditText search = v.findViewById(R.id.edit_search);
		search.setVisibility(View.GONE);

		adapter = new CheckboxAdapter(selectionCallback);
		rv.setAdapter(adapter);

		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = String.valueOf(s);
				// unify yeh and kaf variants before filtering
				String filtered = text.replace("\u06cc", "\u064a").replace("\u0643", "\u06a9");
				SearchableSpinnerCheckbox.this.applyFilter(filtered);
			}
		});

		// Inside this lambda, this is the spinner, so dismissDialog closes this view's dialog.
		buttonDismiss.setOnClickListener(view -> dismissDialog(this, view));

	}


	private void applyFilter(String textInput) {
		filteredItems.clear();
		// Null or empty input restores every item; otherwise only names matching
		// StringHelpersKt.contains are kept.
		if (StringHelpersKt.isNullOrEmpty(textInput)) {
			filteredItems.addAll(allItems);
		} else {
			for (CheckableItem item : allItems) {
				if (StringHelpersKt.contains(item.getName(), textInput, false, 2, null)) {
					filteredItems.add(item);
				}
			}
		}

		adapter.submitList(filteredItems);
	}

	public final void setData(ArrayList<CheckableItem> items) {
		// Replaces the choices: a new list (such as the loader types of another capacity) starts
		// from nothing ticked, with the unset tag.
		allItems.clear();
		filteredItems.clear();
		allItems.addAll(items);
		filteredItems.addAll(items);
		// The adapter receives the caller's list rather than filteredItems.
		adapter.submitList(items);
		setTitle("\u0646\u0648\u0639 \u0628\u0627\u0631\u06af\u06cc\u0631");
		setTag("-1");
	}


	/** Unticks every choice, as the clear icon of the field asks. */
	public final void clearSelection() {
		for (CheckableItem item : allItems) {
			item.setChecked(false);
		}
		// Only the items and their rows change here; the title and tag are not touched.
		adapter.notifyDataSetChanged();
	}


	public final void setTitle(String title) {
		this.title = title;
		setText(title);
	}


	/**
	 * A static helper for the dismiss button lambda, reaching the spinner's private dialog.
	 */
	private static final void dismissDialog(SearchableSpinnerCheckbox spinner, View it) {
		spinner.dialog.dismiss();
	}

}
