/*
 * Binds each GoodsItem of the caller's list to a row inflated from row_goods_item, filling its
 * three text views in onBindViewHolder. The constructor keeps a reference to the caller's list and
 * makes no copy, so the row count follows that list, and changes to it show only after the adapter
 * is notified.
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

/** The consignments of a cargo: title, count and weight of each. */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    private final Context context;
    private final ArrayList<GoodsItem> items;

    public ItemAdapter(Context context, ArrayList<GoodsItem> items, boolean isRtl) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while the parent
        // still supplies its layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GoodsItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.count.setText(item.getCount());
        holder.weight.setText(item.getWeight());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three views are looked up once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;
        final TextView weight;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            count = view.findViewById(R.id.txtCount);
            weight = view.findViewById(R.id.txtWeight);
        }
    }
}
