/*
 * Feeds a list of ChangelogItem to a picker. getView reuses a recycled row when one is given and
 * otherwise inflates row_spinner. It then sets the row's text and the app typeface. The list is
 * kept as passed, not copied, so the caller's later changes are seen by getCount and getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import driver.hamgaman.R;

import java.util.ArrayList;

/** The rows of a picker: each item's name, or its alternate name for type 2 items. */
public class SpinnerAdapter extends BaseAdapter {
    private final ArrayList<ChangelogItem> items;
    private final Context context;

    public SpinnerAdapter(ArrayList<ChangelogItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs row_spinner's root to be a TextView. A recycled convertView is one of
        // these same rows.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false));
        ChangelogItem item = items.get(position);
        row.setText(item.getType() == 2 ? item.getAltName() : item.getName());
        // The typeface is set on every bind, so a reused row never keeps a different font.
        row.setTypeface(AppPrefs.typeface);
        return row;
    }
}
