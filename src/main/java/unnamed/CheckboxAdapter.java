/*
 * Shows CheckableItem choices as checkbox rows through ListAdapter, which diffs the lists given to
 * submitList. A tick is written into the item object itself, and the adapter's current list is
 * then passed to the callback, so the callback sees the same objects with their new states.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.List;

/** Rows of choices with a checkbox each; every tick reports the whole list with its states. */
public class CheckboxAdapter extends ListAdapter<CheckableItem, CheckboxAdapter.Holder> {

    /** Told the list, with the current ticks, after each change. */
    public interface SelectionCallback {
        void onSelectionChanged(List<CheckableItem> items);
    }

    private static final DiffUtil.ItemCallback<CheckableItem> DIFF = new DiffUtil.ItemCallback<CheckableItem>() {
        @Override
        public boolean areItemsTheSame(CheckableItem oldItem, CheckableItem newItem) {
            // Compares identity, not value: two separate items with equal fields count as
            // different rows.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(CheckableItem oldItem, CheckableItem newItem) {
            // Only the tick state is compared, so a change of name alone does not rebind the row.
            return oldItem.isChecked() == newItem.isChecked();
        }
    };

    private final SelectionCallback callback;

    public CheckboxAdapter(SelectionCallback callback) {
        super(DIFF);
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkable, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CheckableItem item = getItem(position);
        // Cleared first because a recycled box still holds the previous row's listener, and
        // setChecked below would otherwise fire it and flip that other item.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(item.getName());
        holder.box.setChecked(item.isChecked());
        holder.box.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            callback.onSelectionChanged(getCurrentList());
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(View view) {
            super(view);
            box = view.findViewById(R.id.chkItem);
        }
    }
}
