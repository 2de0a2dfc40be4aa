/*
 * Keeps its own copy of the rows: setRoutes empties the internal list, copies the given routes
 * into it and redraws. Later changes to the caller's list do not show until setRoutes runs again.
 * Each row joins a city with its province in parentheses and follows the truck count with a fixed
 * label.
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
import java.util.List;

/** Routes: origin and target (city and province) and the number of trucks asked for. */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.Holder> {
    private final Context context;
    /**
     * The list is final and owned by the adapter; its contents are replaced, never the reference.
     */
    private final List<RouteInfo> routes = new ArrayList<>();

    public RouteAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null clears them. */
    public void setRoutes(List<RouteInfo> routes) {
        this.routes.clear();
        if (routes != null) {
            this.routes.addAll(routes);
        }
        // Redraws every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_route, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RouteInfo route = routes.get(position);
        // A city "Tabriz" in "East Azarbaijan" shows as "Tabriz (East Azarbaijan)"; a null name
        // prints as "null".
        holder.origin.setText(route.getCityName() + " (" + route.getStateName() + ")");
        holder.target.setText(route.getTargetCityName() + " (" + route.getTargetStateName() + ")");
        // String concatenation turns the count into text, so 3 shows as "3" followed by a space
        // and the label.
        holder.carCount.setText(route.getCarCount() + " دستگاه");
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView origin;
        final TextView target;
        final TextView carCount;

        Holder(View view) {
            super(view);
            origin = view.findViewById(R.id.txtOrigin);
            target = view.findViewById(R.id.txtTarget);
            carCount = view.findViewById(R.id.txtCarCount);
        }
    }
}
