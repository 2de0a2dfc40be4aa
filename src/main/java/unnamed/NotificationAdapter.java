/*
 * Shows each NotificationItem with its message and creation time. A tap on a row with a non-empty
 * URL starts WebviewActivity, passing the URL as "URL" and the message as "TITLE". The adapter
 * keeps the caller's list reference, so the caller must call refresh after changing that list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.activities.WebviewActivity;
import driver.hamgaman.R;

import java.util.ArrayList;

/** The driver's messages; a message with a URL opens it in the app's web page screen. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private final Context context;
    private final ArrayList<NotificationItem> items;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.message.setText(item.getMessage());
        holder.date.setText(item.getCreatedAt());
        // The listener is set or cleared on every bind because views are recycled; otherwise a row
        // reused from a linked message would keep that message's click. getUrl must not be null
        // here, since isEmpty is called on it.
        holder.itemView.setOnClickListener(item.getUrl().isEmpty() ? null : view -> context.startActivity(
                new Intent(context, WebviewActivity.class).putExtra("URL", item.getUrl()).putExtra("TITLE", item.getMessage())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView message;
        final TextView date;

        Holder(View view) {
            super(view);
            message = view.findViewById(R.id.txtMessage);
            date = view.findViewById(R.id.txtDate);
        }
    }
}
