/*
 * Presents a text field that opens a full-screen dialog of city checkbox items, where any number
 * can be ticked. setData loads the choices and resets the text to a placeholder and the tag to
 * "-1". CityCheckboxAdapter then reports each selection change through selectionCallback, which
 * writes the ticked names as the text and their values, joined with commas, as the tag. The dialog
 * exists from construction but opens only when allItems has entries. The search field is hidden,
 * so typing does not narrow the list.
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
import unnamed.CityCheckboxAdapter;
import unnamed.StringHelpersKt;

public final class SearchableSpinnerCityCheckbox extends AppCompatTextView implements View.OnClickListener {

	/**
	 * allItems stores every choice given to setData; filteredItems holds those whose names match
	 * the search text.
	 */
	private ArrayList<CheckableItem> allItems = new ArrayList<>();
	private ArrayList<CheckableItem> filteredItems = new ArrayList<>();
	private Dialog dialog;
	/**
	 * The most recent list reported by the adapter, including unticked items.
	 */
	private List<CheckableItem> selectedItems;
	private CityCheckboxAdapter adapter;

	/**
	 * The adapter calls this whenever ticks change, so the field's text and tag follow the dialog.
	 */
	private final CityCheckboxAdapter.SelectionCallback selectionCallback = new CityCheckboxAdapter.SelectionCallback() {
		@Override
		public void onSelectionChanged(List<CheckableItem> keyValuePair) {
			selectedItems = keyValuePair;
			// When the reported list is empty, the title and tag keep their previous values.
			if (!keyValuePair.isEmpty()) {
				String names = "";
				String vals = "";
				Iterator it = keyValuePair.iterator();

				// join the checked items into comma separated names and values
				while (it.hasNext()) {
					CheckableItem item = (CheckableItem) it.next();
					if (item.isChecked()) {
						// For example, with Tehran (value 7) and Qom (value 9) ticked and the rest
						// unticked, the title becomes "Tehran,Qom" and the tag becomes "7,9".
						names = names + (names.length() == 0 ? item.getName() : "," + item.getName());
						vals = vals + (vals.length() == 0 ? item.getValue() : "," + item.getValue());
					}
				}

				// If nothing is ticked, the placeholder returns and the tag becomes an empty
				// string, which differs from the "-1" that setData writes.
				if (!names.equals("")) {
					SearchableSpinnerCityCheckbox.this.setTag(vals);
					setTitle(names);
				} else {
					SearchableSpinnerCityCheckbox.this.setTitle("\u0627\u0646\u062a\u062e\u0627\u0628");
					SearchableSpinnerCityCheckbox.this.setTag("");
				}
			}
		}
	};

	private String title = "";

	@Override
	public void onClick(View v) {
		// No dialog opens until setData has given at least one item.
		if (!allItems.isEmpty()) {
			dialog.show();
			Window window = dialog.getWindow();
			if (window != null) {
				// MATCH_PARENT both ways makes the dialog full-screen.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	public SearchableSpinnerCityCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.spinner_black_stroke);
		setOnClickListener(this);

		// Built once per view, so every opening reuses the same dialog and adapter.
		dialog = new Dialog(getContext());

		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_searchable_spinner_checkbox, null, false);
		dialog.setContentView(v);

		AppCompatButton buttonDismiss = v.findViewById(R.id.button_dismiss);
		RecyclerView rv = v.findViewById(R.id.recycler);
		EditText search = v.findViewById(R.id.edit_search);
		search.setVisibility(View.GONE);

		// The adapter receives selectionCallback, which ties its tick events to this view's text
		// and tag.
		adapter = new CityCheckboxAdapter(selectionCallback);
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
				SearchableSpinnerCityCheckbox.this.applyFilter(filtered);
			}
		});

		// this here is the spinner, so the dismiss button closes its own dialog.
		buttonDismiss.setOnClickListener(view -> dismissDialog(this, view));

	}


	private void applyFilter(String textInput) {
		filteredItems.clear();
		// Empty or null text brings back every item; otherwise an item stays only if
		// StringHelpersKt.contains accepts its name.
		if (StringHelpersKt.isNullOrEmpty(textInput)) {
			filteredItems.addAll(allItems);
		} else {
			for (CheckableItem item : allItems) {
				if (StringHelpersKt.contains(item.getName(), textInput, false, 2, null)) {
					filteredItems.add(item);
				}
			}
		}

		// filteredItems is passed to the adapter as the new list of rows.
		adapter.submitList(filteredItems);
	}

	public final void setData(ArrayList<CheckableItem> items) {
		// Replaces the choices: a new list (such as the loader types of another capacity) starts
		// from nothing ticked, with the unset tag.
		allItems.clear();
		filteredItems.clear();
		allItems.addAll(items);
		filteredItems.addAll(items);
		// The caller's own list is submitted here, not filteredItems.
		adapter.submitList(items);
		setTitle("\u0627\u0646\u062a\u062e\u0627\u0628");
		setTag("-1");
	}


	/** Unticks every choice, as the clear icon of the field asks. */
	public final void clearSelection() {
		for (CheckableItem item : allItems) {
			item.setChecked(false);
		}
		// This only redraws the rows; the field's title and tag are left as they were.
		adapter.notifyDataSetChanged();
	}


	public final void setTitle(String title) {
		this.title = title;
		setText(title);
	}


	/**
	 * A static helper for the button lambda that reaches the private dialog and closes it.
	 */
	private static final void dismissDialog(SearchableSpinnerCityCheckbox spinner, View it) {
		spinner.dialog.dismiss();
	}

}
