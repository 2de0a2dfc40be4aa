/*
 * Binds a list of WalletTransaction to row_wallet rows. The amount gets its sign and colour from
 * isCredit; the description and the date plus time follow. The list is kept as passed, not copied,
 * so whoever changes it must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.List;

/** Wallet entries: credits in green with "+", debits in red with "-". */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.Holder> {
    private final Context context;
    private final List<WalletTransaction> items;

    public WalletAdapter(Context context, List<WalletTransaction> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WalletTransaction item = items.get(position);
        // The amount carries no sign of its own; isCredit supplies it. For example, a credit of
        // 50000 shows "+" before DeviceInfo.formatNumber(50000), and a debit shows "-" before the
        // same text.
        holder.amount.setText((item.isCredit() ? "+" : "-") + DeviceInfo.formatNumber(item.getAmount()));
        // The colour is set on every bind, both for credits and for debits. Without that, a
        // recycled holder would keep the previous row's colour.
        holder.amount.setTextColor(item.isCredit() ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
        holder.description.setText(item.getDescription());
        // Date and time are joined by one space. A null part shows as the text "null".
        holder.date.setText(item.getDate() + " " + item.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView description;
        final TextView date;

        Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.txtAmount);
            description = view.findViewById(R.id.txtDescription);
            date = view.findViewById(R.id.txtDate);
        }
    }
}
