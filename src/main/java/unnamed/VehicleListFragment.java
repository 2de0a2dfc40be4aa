/*
 * Builds the vehicle list each time the view is created. It reads every stored vehicle through
 * ConfigProvider, adds one row_vehicle per vehicle to a LinearLayout, and shows the no-data view
 * only when there are none. Tapping a row opens AddVehicleDialog with byte 1 and that vehicle. The
 * add button opens it with byte 0 and no vehicle. The list is read only in onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.hamgaman.R;

import java.util.List;

/** The driver's vehicles stored on the phone; add one, or tap one to edit it. */
public class VehicleListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
        LinearLayout list = root.findViewById(R.id.lyVehicles);
        List<AppConfig> vehicles = new ConfigProvider().getAll();
        // An empty list shows lyNoData and adds no rows. Any vehicle hides that view.
        root.findViewById(R.id.lyNoData).setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
        // The active vehicle gets a marker after its smart number. The plate line joins the car
        // tag and its series around the word ایران.
        for (AppConfig vehicle : vehicles) {
            // attachToRoot is false, so each row takes lyVehicles' layout params and is added
            // once, by addView below.
            View row = inflater.inflate(R.layout.row_vehicle, list, false);
            ((TextView) row.findViewById(R.id.txtSmartNumber)).setText(vehicle.getVehicleSmartNumber()
                    + (vehicle.isSelected() ? "  (فعال)" : ""));
            ((TextView) row.findViewById(R.id.txtCarTag)).setText(vehicle.getCarTag() + " ایران " + vehicle.getCarTagSeries());
            ((TextView) row.findViewById(R.id.txtType)).setText(vehicle.getVehicleCapacityName() + " - " + vehicle.getVehicleLoaderTypeName());
            ((TextView) row.findViewById(R.id.txtSize)).setText(String.format("ظرفیت %s تن، عرض %s، ارتفاع %s",
                    vehicle.getCapacity(), vehicle.getWidth(), vehicle.getHeight()));
            // The lambda captures this loop's vehicle, so each row opens the editor for its own
            // entry. The tags EditVehicle and AddVehicle pair with bytes 1 and 0.
            row.setOnClickListener(view -> AddVehicleDialog.newInstance((byte) 1, vehicle).show(getParentFragmentManager(), "EditVehicle"));
            list.addView(row);
        }
        root.findViewById(R.id.btnAddVehicle).setOnClickListener(view ->
                AddVehicleDialog.newInstance((byte) 0).show(getParentFragmentManager(), "AddVehicle"));
        return root;
    }
}
