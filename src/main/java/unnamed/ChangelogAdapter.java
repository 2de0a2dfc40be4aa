/*
 * Binds a list of ChangelogItem to a RecyclerView, inflating row_changelog for each row and
 * showing only the item's name in the app font.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.ArrayList;

/** One row per changelog line. */
public class ChangelogAdapter extends RecyclerView.Adapter<ChangelogAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is held by reference, not copied, so after changing it the caller must
     * call a notify method for the view to update.
     */
    private final ArrayList<ChangelogItem> items;

    public ChangelogAdapter(Context context, ArrayList<ChangelogItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_changelog, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items.get(position).getName());
        // AppPrefs.typeface is read at bind time, so it must be loaded before rows appear.
        holder.text.setTypeface(AppPrefs.typeface);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.txtChange);
        }
    }
}
