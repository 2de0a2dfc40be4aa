/*
 * Acts as a dropdown text view. A click opens a full-screen dialog listing the items with search
 * hidden, and tapping a row stores the item's value as the view's tag, shows its name and closes
 * the dialog. setData replaces the list and resets the text, and the dismiss button closes the
 * dialog without a pick.
 */
package driver.customviews;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.ArrayList;

import unnamed.CheckableItem;

/**
 * Single-choice picker whose rows show an icon, a name and a subtitle. A pick sets the tag to the
 * item's value and the text to its name.
 */
public final class SearchableSpinnerIconsVehicle extends AppCompatTextView implements View.OnClickListener {

	/**
	 * The adapter reads this list on every bind, so it changes only together with
	 * notifyDataSetChanged, as in setData.
	 */
	private final ArrayList<CheckableItem> items = new ArrayList<>();
	private final Dialog dialog;
	private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_icon_choice, parent, false)) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			CheckableItem item = items.get(position);
			((ImageView) holder.itemView.findViewById(R.id.imgIcon)).setImageResource(item.getIcon());
			((TextView) holder.itemView.findViewById(R.id.txtName)).setText(item.getName());
			((TextView) holder.itemView.findViewById(R.id.txtSubtitle)).setText(item.getSubtitle());
			// Each row's listener captures the item bound at that time, so rebinding a recycled
			// row replaces it.
			holder.itemView.setOnClickListener(view -> {
				setTag(item.getValue());
				setText(item.getName());
				dialog.dismiss();
			});
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	};

	public SearchableSpinnerIconsVehicle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.spinner_black_stroke);
		setOnClickListener(this);
		// Built once with the view and reused for each open.
		dialog = new Dialog(getContext());
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_searchable_spinner_checkbox, null, false);
		dialog.setContentView(v);
		v.findViewById(R.id.edit_search).setVisibility(View.GONE);
		((RecyclerView) v.findViewById(R.id.recycler)).setAdapter(adapter);
		v.findViewById(R.id.button_dismiss).setOnClickListener(view -> dialog.dismiss());
	}

	@Override
	public void onClick(View v) {
		// With no items, a click does nothing.
		if (!items.isEmpty()) {
			dialog.show();
			Window window = dialog.getWindow();
			if (window != null) {
				// The size is set after show, when the dialog has a window; getWindow can still
				// return null.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	public void setData(ArrayList<CheckableItem> data) {
		items.clear();
		items.addAll(data);
		adapter.notifyDataSetChanged();
		// Each new list resets the text to this fixed label.
		setText("ظرفیت بارگیر");
	}
}
