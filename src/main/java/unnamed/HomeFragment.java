/*
 * Wires the home tab's buttons to screens. Loads, alerts and scores each open their activity. The
 * three route buttons open the route screen with types 1 to 3, and the vehicles button swaps this
 * fragment for the vehicle list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import driver.activities.AddSpecialServices;
import driver.activities.FreeGoodsMainActivity;
import driver.activities.ScoreProfileActivity;
import driver.activities.ShowRouteActivity;
import driver.hamgaman.R;

/** The home tab: entries to the app's screens. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        open(root, R.id.btnLoads, FreeGoodsMainActivity.class);
        open(root, R.id.btnAlerts, AddSpecialServices.class);
        open(root, R.id.btnScores, ScoreProfileActivity.class);
        int[] routes = {R.id.btnCircularRoutes, R.id.btnRoundTripRoutes, R.id.btnReturnRoutes};
        // The type runs from 1, so type - 1 indexes the array. Circular routes get 1, round-trip
        // routes 2 and return routes 3. Each loop pass builds its own Intent for its lambda to
        // capture.
        for (int type = 1; type <= routes.length; type++) {
            Intent intent = new Intent(getActivity(), ShowRouteActivity.class).putExtra("type", type);
            root.findViewById(routes[type - 1]).setOnClickListener(view -> startActivity(intent));
        }
        // The replace has no addToBackStack call, so Back does not bring the home tab back through
        // the fragment manager.
        root.findViewById(R.id.btnVehicles).setOnClickListener(view -> getParentFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, new VehicleListFragment()).commit());
        return root;
    }

    /**
     * A new Intent is built on each click, from the activity current at that moment.
     */
    private void open(View root, int button, Class<?> screen) {
        root.findViewById(button).setOnClickListener(view -> startActivity(new Intent(getActivity(), screen)));
    }
}
