/*
 * Collects a vehicle's details in a dialog and sends them to the server, either adding a new
 * vehicle found by its seven-character smart number or updating one passed in through the
 * arguments. The factory methods set a mode byte. onCreateView binds the views and fills both
 * spinners from lookupRepository, then either prefills the edit form or waits for a lookup to
 * reveal it. The lookup keeps the VIN in vin and a separator-joined plate string in carTagLabel's
 * tag, which the add and update listeners split and send. After a status of 200 they hand the same
 * fields to lookupRepository and set resultCode, which decides what the result dialog's button
 * does.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import driver.customviews.CustomSpinner;
import driver.hamgaman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleDialog extends DialogFragment {
    /**
     * Set by the add listener just before posting: 0 when lookupRepository already has a selected
     * vehicle, 1 when it has none. It goes to the server as setActive and is stored locally as
     * Selected, so a vehicle added while none is selected becomes the selected one. It stays -1 in
     * edit mode.
     */
    int activeStatus = -1;
    private ImageButton searchButton;
    private TextView carTagLabel, smartNumberLabel;
    private TextInputEditText smartNumberInput;
    private EditText widthInput, heightInput, capacityInput;
    private TextInputLayout smartNumberLayout;
    private CustomSpinner loaderSpinner, capacitySpinner;
    private AppCompatCheckBox checkHeight136, checkHeight6, checkHeightCollapse, checkHeightRoll, checkHeightGlass, checkHeightTube;
    private ViewGroup contentLayout, buttonLayout, headerLayout,
            textInputContainer, parentHeight136, parentHeight6, parentHeightCollapse,
            parentHeightRoll, parentHeightGlass, parentHeightTube;
    private Context context;
    /**
     * Shared by the lookup, add and update requests: each shows it before queuing and one of its
     * listeners dismisses it.
     */
    private ProgressDialog progressDialog;
    private UserInfo store;
    /**
     * Read by the result dialog's button, not taken from showResultDialog's code argument. 200
     * closes this dialog and shows the vehicle list, while 500 only closes the result dialog.
     * Every shown call to showResultDialog sets it first.
     */
    private int resultCode;
    /**
     * Supplies the spinner lists, the mapping from a loading-type code to capacity and loader ids,
     * and the currently selected vehicle. It also receives the insert and update calls made after
     * a successful post.
     */
    private final ConfigProvider lookupRepository = new ConfigProvider();
    /**
     * Wired to the Next button only when the mode byte is not 0. It validates the form, posts the
     * edited fields, and on status 200 passes them to lookupRepository.updateVehicle keyed by the
     * smart number, which edit mode has locked.
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An incomplete form shows the fill-in message and sends nothing; resultCode 500 makes
            // the result dialog's button close only itself.
            if (isFormIncomplete()) {
                resultCode = 500;
                showResultDialog(0, getString(R.string.pleasefill));
                return;
            }
            progressDialog.show();
            // The tag holds the plate and its series joined by a fixed separator word with no
            // spaces, so "ABC123" + separator + "45" splits into "ABC123" and "45". The limit of
            // -1 keeps a trailing empty part, so a tag ending in the separator still gives two
            // parts. Index 1 below requires the separator to be present.
            String[] carTagParts = carTagLabel.getTag().toString().split("ایران", -1);
            ApiRequest volleyRequest = new ApiRequest(Request.Method.POST,
                    "https://app.example/apiDriver/updateMyVehicle",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                // Only status 200 saves anything; any other status falls through
                                // to finally, which dismisses the progress dialog without showing
                                // a result dialog. A body that is not JSON or lacks Status lands
                                // in the catch.
                                if (responseObject.getInt("Status") == 200) {
                                    // Mirrors the posted fields, but the height flags go in as
                                    // integers 1 or 0 rather than the strings "1" or "0" used in
                                    // getParams. The spinner tags hold the chosen ids, so
                                    // getTag().toString() yields ids such as "5".
                                    ContentValues values = new ContentValues();
                                    values.put("VehicleSmartNumber", smartNumberInput.getText().toString());
                                    values.put("VehicleLoaderTypeName", loaderSpinner.getText().toString());
                                    values.put("VehicleLoaderTypeID", loaderSpinner.getTag().toString());
                                    values.put("VehicleCapacityName", capacitySpinner.getText().toString());
                                    values.put("VehicleCapacityID", capacitySpinner.getTag().toString());
                                    // The VIN comes from the arguments filled by the edit factory;
                                    // vin stays empty in edit mode because no lookup runs there.
                                    values.put("VIN", getArguments().getString("txtVIN"));
                                    values.put("CarTag", carTagParts[0]);
                                    values.put("CarTagSeries", carTagParts[1]);
                                    values.put("Capacity", capacityInput.getText().toString());
                                    values.put("Width", widthInput.getText().toString());
                                    values.put("Height", heightInput.getText().toString());
                                    values.put("Height_136", checkHeight136.isChecked() ? 1 : 0);
                                    values.put("Height_6", checkHeight6.isChecked() ? 1 : 0);
                                    values.put("Height_collapse", checkHeightCollapse.isChecked() ? 1 : 0);
                                    values.put("Height_roll", checkHeightRoll.isChecked() ? 1 : 0);
                                    values.put("Height_glass", checkHeightGlass.isChecked() ? 1 : 0);
                                    values.put("Height_tube", checkHeightTube.isChecked() ? 1 : 0);
                                    // The smart number is passed as the key for the update,
                                    // alongside the collected values.
                                    lookupRepository.updateVehicle(
                                            values,
                                            smartNumberInput.getText().toString()
                                    );
                                    // resultCode 200 makes the result dialog's button leave for
                                    // the vehicle list.
                                    resultCode = 200;
                                    showResultDialog(1, getString(R.string.update_successfully_vehicle));
                                }
                            } catch (JSONException e) {
                                resultCode = 500;
                                showResultDialog(0, getString(R.string.ConnectionError));
                                e.printStackTrace();
                            } finally {
                                // Runs on every parsing outcome, including a non-200 status and a
                                // JSON error.
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP failures arrive here instead of onResponse; the
                            // connection message is shown with resultCode 500.
                            resultCode = 500;
                            showResultDialog(0, getString(R.string.ConnectionError));
                            progressDialog.dismiss();
                        }
                    }) {
                // Volley calls this when it builds the request body, so the widgets are read when
                // the request is sent, not at click time. Each of the six height flags is sent as
                // "1" or "0" whether or not its row is visible.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "app_client");
                    params.put("token", "YOUR_API_TOKEN");
                    params.put("DeviceToken", DeviceInfo.getDeviceToken());
                    params.put("Mobile", DeviceInfo.getMobile());
                    params.put("VehicleSmartNumber", smartNumberInput.getText().toString());
                    params.put("DriverMelliCode", store.getMelliCode());
                    params.put("VehicleLoaderTypeName", loaderSpinner.getText().toString());
                    params.put("VehicleLoaderTypeID", loaderSpinner.getTag().toString());
                    params.put("VehicleCapacityName", capacitySpinner.getText().toString());
                    params.put("VehicleCapacityID", capacitySpinner.getTag().toString());
                    params.put("CarTag", carTagParts[0]);
                    params.put("CarTagSeries", carTagParts[1]);
                    params.put("Capacity", capacityInput.getText().toString());
                    params.put("VIN", getArguments().getString("txtVIN"));
                    params.put("Width", widthInput.getText().toString());
                    params.put("Height", heightInput.getText().toString());
                    params.put("Height_136", checkHeight136.isChecked() ? "1" : "0");
                    params.put("Height_6", checkHeight6.isChecked() ? "1" : "0");
                    params.put("Height_collapse", checkHeightCollapse.isChecked() ? "1" : "0");
                    params.put("Height_roll", checkHeightRoll.isChecked() ? "1" : "0");
                    params.put("Height_glass", checkHeightGlass.isChecked() ? "1" : "0");
                    params.put("Height_tube", checkHeightTube.isChecked() ? "1" : "0");
                    return params;
                }
            };
            // The request runs asynchronously: onClick returns at once with the progress dialog
            // showing, and one of the two listeners above dismisses it.
            VolleyQueue.getInstance(context).addToRequestQueue(volleyRequest);
        }
    };
    /**
     * Filled from the lookup response's VIN and sent by the add listener; the update listener
     * reads the VIN from the arguments instead.
     */
    private String vin = "";
    /**
     * Wired to the Next button in mode 0. It can only succeed after a lookup has set carTagLabel's
     * tag and vin. The post also carries setActive, and on status 200 the fields plus Selected go
     * to lookupRepository.insertVehicle.
     */
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFormIncomplete()) {
                resultCode = 500;
                showResultDialog(0, getString(R.string.pleasefill));
                return;
            }
            // Worked case: with a vehicle already selected, activeStatus is 0, so the server
            // receives setActive "0" and the new row is stored with Selected 0. With none
            // selected, both become 1.
            if (lookupRepository.getSelectedVehicle() != null) {
                activeStatus = 0;
            } else activeStatus = 1;
            progressDialog.show();
            // Same split as in the update listener: the lookup stores CarTag and CarTagSeries
            // joined by the separator with no spaces, so this yields those two values again.
            String[] carTagParts = carTagLabel.getTag().toString().split("ایران", -1);
            ApiRequest volleyRequest = new ApiRequest(Request.Method.POST,
                    "https://app.example/apiDriver/AddMyVehicle",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                if (responseObject.getInt("Status") == 200) {
                                    ContentValues values = new ContentValues();
                                    values.put("VehicleSmartNumber", smartNumberInput.getText().toString());
                                    // Uses vin rather than the arguments, because in add mode the
                                    // VIN only arrives through the lookup response.
                                    values.put("VIN", vin);
                                    values.put("VehicleLoaderTypeName", loaderSpinner.getText().toString());
                                    values.put("VehicleLoaderTypeID", loaderSpinner.getTag().toString());
                                    values.put("VehicleCapacityName", capacitySpinner.getText().toString());
                                    values.put("VehicleCapacityID", capacitySpinner.getTag().toString());
                                    values.put("CarTag", carTagParts[0]);
                                    values.put("CarTagSeries", carTagParts[1]);
                                    values.put("Capacity", capacityInput.getText().toString());
                                    values.put("Width", widthInput.getText().toString());
                                    values.put("Height", heightInput.getText().toString());
                                    values.put("Height_136", checkHeight136.isChecked() ? 1 : 0);
                                    values.put("Height_6", checkHeight6.isChecked() ? 1 : 0);
                                    values.put("Height_collapse", checkHeightCollapse.isChecked() ? 1 : 0);
                                    values.put("Height_roll", checkHeightRoll.isChecked() ? 1 : 0);
                                    values.put("Height_glass", checkHeightGlass.isChecked() ? 1 : 0);
                                    values.put("Height_tube", checkHeightTube.isChecked() ? 1 : 0);
                                    // Both branches insert; they differ only in the Selected
                                    // value, which matches the setActive sent to the server.
                                    if (activeStatus == 1) {
                                        values.put("Selected", 1);
                                        lookupRepository.insertVehicle(values);
                                    } else {
                                        values.put("Selected", 0);
                                        lookupRepository.insertVehicle(values);
                                    }
                                    resultCode = 200;
                                    showResultDialog(1, getString(R.string.add_successfully_vehicle));
                                }
                            } catch (JSONException e) {
                                resultCode = 500;
                                showResultDialog(0, getString(R.string.ConnectionError));
                                e.printStackTrace();
                            } finally {
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            resultCode = 500;
                            showResultDialog(0, getString(R.string.ConnectionError));
                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "app_client");
                    params.put("token", "YOUR_API_TOKEN");
                    params.put("Mobile", DeviceInfo.getMobile());
                    params.put("DeviceToken", DeviceInfo.getDeviceToken());
                    params.put("DriverMelliCode", store.getMelliCode());
                    params.put("VehicleSmartNumber", smartNumberInput.getText().toString());
                    params.put("VIN", vin);
                    params.put("VehicleLoaderTypeName", loaderSpinner.getText().toString());
                    params.put("VehicleLoaderTypeID", loaderSpinner.getTag().toString());
                    params.put("VehicleCapacityName", capacitySpinner.getText().toString());
                    params.put("VehicleCapacityID", capacitySpinner.getTag().toString());
                    params.put("CarTag", carTagParts[0]);
                    params.put("CarTagSeries", carTagParts[1]);
                    params.put("Capacity", capacityInput.getText().toString());
                    params.put("Width", widthInput.getText().toString());
                    params.put("Height", heightInput.getText().toString());
                    params.put("Height_136", checkHeight136.isChecked() ? "1" : "0");
                    params.put("Height_6", checkHeight6.isChecked() ? "1" : "0");
                    params.put("Height_collapse", checkHeightCollapse.isChecked() ? "1" : "0");
                    params.put("Height_roll", checkHeightRoll.isChecked() ? "1" : "0");
                    params.put("Height_glass", checkHeightGlass.isChecked() ? "1" : "0");
                    params.put("Height_tube", checkHeightTube.isChecked() ? "1" : "0");
                    // activeStatus was fixed in onClick before the request was queued, so the
                    // value sent matches the Selected value stored on success.
                    params.put("setActive", String.valueOf(activeStatus));
                    return params;
                }
            };
            VolleyQueue.getInstance(context).addToRequestQueue(volleyRequest);
        }
    };
    /**
     * Ids and names behind the capacity and loader spinners. The edit prefill and the lookup
     * search these lists by id, so populateSpinners must fill them first.
     */
    private ArrayList<ChangelogItem> capacityItems = new ArrayList<>();
    private ArrayList<ChangelogItem> loaderItems = new ArrayList<>();

    /**
     * Mode 0 opens the empty add form: onCreateView wires the add listener and leaves the lookup
     * input showing.
     */
    public static AddVehicleDialog newInstance(byte mode) {
        Bundle args = new Bundle();
        args.putByte("Mode", mode);
        AddVehicleDialog fragment = new AddVehicleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs every field of the vehicle into the arguments for edit mode, where onCreateView reads
     * them back under the same keys. Any mode byte other than 0 takes the edit path.
     */
    public static AddVehicleDialog newInstance(byte mode, AppConfig vehicle) {
        Bundle args = new Bundle();
        args.putByte("Mode", mode);
        args.putString("txtCarTag", vehicle.getCarTag());
        args.putInt("txtCarTagSeries", vehicle.getCarTagSeries());
        args.putString("txtVIN", vehicle.getVin());
        args.putString("txtSmartNumber", vehicle.getVehicleSmartNumber());
        args.putFloat("txtWidth", vehicle.getWidth());
        args.putFloat("txtHeight", vehicle.getHeight());
        args.putFloat("txtCapacity", vehicle.getCapacity());
        args.putString("txtVehicleCapacityName", vehicle.getVehicleCapacityName());
        args.putInt("txtVehicleCapacityID", vehicle.getVehicleCapacityId());
        args.putString("txtVehicleLoaderName", vehicle.getVehicleLoaderTypeName());
        args.putInt("txtVehicleLoaderID", vehicle.getVehicleLoaderTypeId());
        args.putBoolean("chk_height_136", vehicle.isHeight136());
        args.putBoolean("chk_height_6", vehicle.isHeight6());
        args.putBoolean("chk_height_collapse", vehicle.isHeightCollapse());
        args.putBoolean("chk_height_roll", vehicle.isHeightRoll());
        args.putBoolean("chk_height_glass", vehicle.isHeightGlass());
        args.putBoolean("chk_height_tube", vehicle.isHeightTube());
        AddVehicleDialog fragment = new AddVehicleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when capacity, width or height is empty, or when either spinner has no tag,
     * meaning no chosen id. Every check runs: width "2.5", height "" and both spinners chosen
     * gives true. The smart number and plate are not checked here.
     */
    public boolean isFormIncomplete() {
        boolean hasErrors = false;
        if (capacityInput.length() == 0) {
            hasErrors = true;
        }
        if (widthInput.length() == 0) {
            hasErrors = true;
        }
        if (heightInput.length() == 0) {
            hasErrors = true;
        }
        if (capacitySpinner.getTag() == null) {
            hasErrors = true;
        }
        if (loaderSpinner.getTag() == null) {
            hasErrors = true;
        }
        return hasErrors;
    }

    /**
     * Resets both spinners to the placeholder title with no tag, so isFormIncomplete reports them
     * unset until a choice is made. It then rebuilds both item lists from lookupRepository,
     * turning each record's id and name into a ChangelogItem in query order.
     */
    public void populateSpinners() {
        capacitySpinner.setTitle("انتخاب کنید");
        capacitySpinner.setTag(null);
        loaderSpinner.setTitle("انتخاب کنید");
        loaderSpinner.setTag(null);
        capacityItems = new ArrayList<>();
        List<LookupRecord> queryResults = lookupRepository.getCapacities();
        for (int i = 0; i < queryResults.size(); i++) {
            capacityItems.add(
                    new ChangelogItem(
                            queryResults.get(i).getId(),
                            queryResults.get(i).getName()
                    )
            );
        }
        capacitySpinner.setup(getActivity(), capacityItems, 2);
        loaderItems = new ArrayList<>();
        queryResults = lookupRepository.getLoaderTypes();
        for (int i = 0; i < queryResults.size(); i++) {
            loaderItems.add(
                    new ChangelogItem(
                            queryResults.get(i).getId(),
                            queryResults.get(i).getName()
                    )
            );
        }
        loaderSpinner.setup(getActivity(), loaderItems, 2);
        // These watchers call updateSectionVisibility only once a tag is set, and that method
        // returns early until both spinners have one. The height rows therefore change only after
        // both choices exist. The method touches the parentHeight rows, which onCreateView assigns
        // right after populateSpinners returns.
        loaderSpinner.addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (loaderSpinner.getTag() != null) {
                            updateSectionVisibility();
                        }
                    }
                });
        capacitySpinner.addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (capacitySpinner.getTag() != null) {
                            updateSectionVisibility();
                        }
                    }
                });
    }

    /**
     * Builds the progress dialog before any view exists, so every request path can show it. It is
     * not cancelable, so only a listener's dismiss closes it.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(this.context, R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.setCancelable(false);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // this comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View fragmentView = inflater.inflate(R.layout.dialog_addvehicle2, container, false);
        // store supplies the MelliCode value sent with the lookup, add and update requests.
        store = new StoreFactory().loadUserInfo();
        Toolbar toolbar = fragmentView.findViewById(R.id.toolbar_header1);
        TextView titleView = ((TextView) fragmentView.findViewById(R.id.tv_title));
        // Mode 0 is add; any other byte is edit.
        if (getArguments().getByte("Mode") == 0)
            titleView.setText(getString(R.string.NewVehicle));
        else titleView.setText(getString(R.string.EditVehicle));
        Button btnDismiss = fragmentView.findViewById(R.id.btnDismiss);
        Button btnNext = fragmentView.findViewById(R.id.btnNext);
        searchButton = fragmentView.findViewById(R.id.btnSearch);
        carTagLabel = fragmentView.findViewById(R.id.lblCarTag);
        smartNumberLabel = fragmentView.findViewById(R.id.lblSmartNumber);
        smartNumberInput = fragmentView.findViewById(R.id.txtSmartNumber);
        widthInput = fragmentView.findViewById(R.id.txtWidth);
        heightInput = fragmentView.findViewById(R.id.txtHeight);
        capacityInput = fragmentView.findViewById(R.id.txtCapacity);
        smartNumberLayout = fragmentView.findViewById(R.id.txtSmartNumberParent);
        loaderSpinner = fragmentView.findViewById(R.id.lstLoader);
        capacitySpinner = fragmentView.findViewById(R.id.lstCapacity);
        contentLayout = fragmentView.findViewById(R.id.lyContent);
        buttonLayout = fragmentView.findViewById(R.id.lyButton);
        headerLayout = fragmentView.findViewById(R.id.lyHeaders);
        textInputContainer = fragmentView.findViewById(R.id.textInputLayout);
        // Must run after both spinners are bound and before the edit prefill below, which searches
        // capacityItems and loaderItems by id.
        populateSpinners();
        checkHeight136 = fragmentView.findViewById(R.id.chk_height_136);
        checkHeight6 = fragmentView.findViewById(R.id.chk_height_6);
        checkHeightCollapse = fragmentView.findViewById(R.id.chk_height_collapse);
        checkHeightRoll = fragmentView.findViewById(R.id.chk_height_roll);
        checkHeightGlass = fragmentView.findViewById(R.id.chk_height_glass);
        checkHeightTube = fragmentView.findViewById(R.id.chk_height_tube);
        parentHeight136 = fragmentView.findViewById(R.id.parent_chk_height_136);
        parentHeight6 = fragmentView.findViewById(R.id.parent_chk_height_6);
        parentHeightCollapse = fragmentView.findViewById(R.id.parent_chk_height_collapse);
        parentHeightRoll = fragmentView.findViewById(R.id.parent_chk_height_roll);
        parentHeightGlass = fragmentView.findViewById(R.id.parent_chk_height_glass);
        parentHeightTube = fragmentView.findViewById(R.id.parent_chk_height_tube);
        smartNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts the same lookup as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();

                    return true;
                }
                return false;
            }
        });
        smartNumberInput.addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing the seventh character starts the lookup automatically. Other
                        // lengths do nothing here, and the button's own length check rejects them.
                        if (smartNumberInput.length() == 7) {
                            searchButton.performClick();
                        }
                    }
                });
        if (getArguments().getByte("Mode") != 0) {
            btnNext.setOnClickListener(updateClickListener);
            // The label shows the plate with spaces, while the tag keeps the unspaced form the
            // listeners split, for example "ABC123" + separator + "45".
            carTagLabel.setText(carTagLabel.getText().toString() + " " + getArguments().getString("txtCarTag") + "ایران" + getArguments().getInt("txtCarTagSeries"));
            carTagLabel.setTag(getArguments().getString("txtCarTag") + "ایران" + getArguments().getInt("txtCarTagSeries"));
            smartNumberLabel.setText(smartNumberLabel.getText().toString() + " " + getArguments().getString("txtSmartNumber"));
            smartNumberInput.setText(getArguments().getString("txtSmartNumber"));
            // The floats become text such as "2.5", so these fields are never empty after prefill
            // and pass isFormIncomplete.
            widthInput.setText(String.valueOf(getArguments().getFloat("txtWidth")));
            heightInput.setText(String.valueOf(getArguments().getFloat("txtHeight")));
            capacityInput.setText(String.valueOf(getArguments().getFloat("txtCapacity")));
            checkHeight136.setChecked(getArguments().getBoolean("chk_height_136"));
            checkHeight6.setChecked(getArguments().getBoolean("chk_height_6"));
            checkHeightCollapse.setChecked(getArguments().getBoolean("chk_height_collapse"));
            checkHeightRoll.setChecked(getArguments().getBoolean("chk_height_roll"));
            checkHeightGlass.setChecked(getArguments().getBoolean("chk_height_glass"));
            checkHeightTube.setChecked(getArguments().getBoolean("chk_height_tube"));
            // Matches the stored ids against the lists loaded by populateSpinners. An id with no
            // match leaves that spinner without a tag, and the form then counts as incomplete.
            // Capacity is set before loader, and updateSectionVisibility waits until both are set.
            for (int i = 0; i < capacityItems.size(); i++) {
                if (capacityItems.get(i).getId() == getArguments().getInt("txtVehicleCapacityID")) {
                    capacitySpinner.setTag(capacityItems.get(i).getId());
                    capacitySpinner.setText(capacityItems.get(i).getName());
                    break;
                }
            }
            for (int i = 0; i < loaderItems.size(); i++) {
                if (loaderItems.get(i).getId() == getArguments().getInt("txtVehicleLoaderID")) {
                    loaderSpinner.setTag(loaderItems.get(i).getId());
                    loaderSpinner.setText(loaderItems.get(i).getName());
                    break;
                }
            }
            // Edit mode skips the lookup: the number is locked and the whole form is shown at
            // once.
            smartNumberInput.setEnabled(false);
            textInputContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            btnNext.setOnClickListener(addClickListener);
        }
        btnDismiss.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        searchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears any earlier error before the length check, so a valid number does
                        // not keep the old message.
                        smartNumberLayout.setError(null);
                        if (smartNumberInput.length() != 7) {
                            smartNumberLayout.setError(DeviceInfo.createStyledText(getString(R.string.pleasefill)));
                        } else {
                            progressDialog.show();
                            // The smart number fills both the id and the DriverSmartNumber values
                            // in the query string.
                            ApiRequest volleyRequest = new ApiRequest(Request.Method.GET,
                                    "https://app.example/apiDriver/getVehicleBySmartNumber?username=app_client&token=YOUR_API_TOKEN&id=" +
                                            smartNumberInput.getText().toString()+
                                    "&DriverSmartNumber=" +
                                            smartNumberInput.getText().toString()+
                                    "&DriverMelliCode=" +
                                            store.getMelliCode() +
                                    "&Mobile=" +
                                            DeviceInfo.getMobile() +
                                    "&DeviceToken=" +
                                            DeviceInfo.getDeviceToken(),
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            Log.i("success", "success: " + response);
                                            try {
                                                JSONObject obj = new JSONObject(response);
                                                Log.i("success", obj.toString());
                                                // On status 200 the number is locked and the input
                                                // row hidden. The window is widened to full screen,
                                                // as in edit mode, before the form is shown.
                                                if (obj.getInt("Status") == 200) {
                                                    smartNumberInput.setEnabled(false);
                                                    textInputContainer.setVisibility(View.GONE);
                                                    headerLayout.setVisibility(View.VISIBLE);
                                                    smartNumberLabel.setText(String.format("%s %s", smartNumberLabel.getText().toString(), smartNumberInput.getText().toString()));
                                                    if (getDialog() != null && getDialog().getWindow() != null) {
                                                        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.graylight)));
                                                        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                    }
                                                    contentLayout.setVisibility(View.VISIBLE);
                                                    buttonLayout.setVisibility(View.VISIBLE);
                                                    JSONObject responseData = obj.getJSONObject("Response");
                                                    // Kept for the add request, which sends vin rather
                                                    // than an argument.
                                                    vin = responseData.getString("VIN");
                                                    carTagLabel.setText(String.format("%s %s ایران %s", carTagLabel.getText().toString(), responseData.getString("CarTag"), responseData.getString("CarTagSeries")));
                                                    // Same unspaced plate-plus-separator form that the
                                                    // add listener splits into CarTag and CarTagSeries.
                                                    carTagLabel.setTag(responseData.getString("CarTag") + "ایران" + responseData.getString("CarTagSeries"));
                                                    // The matched item's id is used as the capacity id
                                                    // and its name is parsed as the loader id, for
                                                    // example id 5 and name "8". A name that is not a
                                                    // number throws here; the catch below handles it and
                                                    // leaves the spinners as they were.
                                                    ChangelogItem matchedRecord = lookupRepository.findByLoadingTypeCode(
                                                            responseData.getString("LoadingTypeCode")
                                                    );
                                                    if (matchedRecord != null) {
                                                        int capacityId = matchedRecord.getId();
                                                        int loaderId = Integer.valueOf(matchedRecord.getName());
                                                        for (int i = 0; i < capacityItems.size(); i++) {
                                                            if (capacityItems.get(i).getId() == capacityId) {
                                                                capacitySpinner.setTag(capacityItems.get(i).getId());
                                                                capacitySpinner.setTitle(capacityItems.get(i).getName());
                                                                break;
                                                            }
                                                        }
                                                        for (int i = 0; i < loaderItems.size(); i++) {
                                                            if (loaderItems.get(i).getId() == loaderId) {
                                                                loaderSpinner.setTag(loaderItems.get(i).getId());
                                                                loaderSpinner.setTitle(loaderItems.get(i).getName());
                                                                break;
                                                            }
                                                        }
                                                        // When no loader item matched and the capacity id is
                                                        // "6", the loader is put back to the placeholder
                                                        // title.
                                                        if (loaderSpinner.getTag() == null)
                                                            if (capacitySpinner.getTag().toString().equals("6")) {
                                                                loaderSpinner.setTag(null);
                                                                loaderSpinner.setTitle("انتخاب کنید");
                                                            }
                                                        // Hides the soft keyboard only when a matching
                                                        // record was found.
                                                        View viewFocus = getActivity().getCurrentFocus();
                                                        if (viewFocus != null) {
                                                            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            inputMgr.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                                                        }
                                                    } else {
                                                        // No record for the loading-type code: both spinners
                                                        // return to the placeholder with no tag, so the user
                                                        // must choose them before saving.
                                                        loaderSpinner.setTag(null);
                                                        loaderSpinner.setTitle("انتخاب کنید");
                                                        capacitySpinner.setTag(null);
                                                        capacitySpinner.setTitle("انتخاب کنید");
                                                    }
                                                } else if (obj.getInt("Status") == 404) {
                                                    // A 404 hides the form and shows the not-found
                                                    // message. Any other non-200 status shows the
                                                    // already-existing message and leaves the number
                                                    // editable.
                                                    contentLayout.setVisibility(View.GONE);
                                                    smartNumberLayout.setError(DeviceInfo.createStyledText(getString(R.string.vehicle_notfound)));
                                                } else
                                                    smartNumberLayout.setError(DeviceInfo.createStyledText(getString(R.string.vehicle_existed)));
                                            } catch (Exception e) {
                                                // Any exception while parsing or filling the form is
                                                // only printed; finally still dismisses the progress
                                                // dialog.
                                                e.printStackTrace();
                                            } finally {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Lookup failures show a short toast rather than the
                                            // result dialog, so resultCode is left unchanged.
                                            Toast.makeText(context, context.getString(R.string.ConnectionError), Toast.LENGTH_SHORT).show();
                                            // Errors such as a missing connection carry no network response
                                            Log.i("error", "error:  " + (error.networkResponse != null ? error.networkResponse.statusCode : null));
                                            progressDialog.dismiss();
                                        }
                                    });
                            VolleyQueue.getInstance(context).addToRequestQueue(volleyRequest);
                        }
                    }
                });
        return fragmentView;
    }

    /**
     * Sizes the window each time the dialog starts. The add form opens at full width with wrapped
     * height, while edit mode, or missing arguments, gets a full-screen grey window. A successful
     * lookup later switches the add form to full screen as well.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() == null) {
                return;
            }
            if (getActivity() != null && getActivity().getResources() != null) {
                if (getArguments() == null || getArguments().getByte("Mode") != 0) {
                    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.graylight)));
                    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                // Any exception while sizing is printed, and a fixed error toast is shown while an
                // activity is present.
                Toast.makeText(context, "در ثبت ناوگان جدید خطا به وجود آمد لطفا مجددا تلاش بفرمائید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the number fires the text watcher with length 0, which starts no lookup. A
        // number that a lookup or edit mode has locked is kept, since add and update send it.
        if (smartNumberInput.isEnabled()) {
            smartNumberInput.setText("");
        }
    }

    /**
     * Shows a separate result dialog: code 0 sets the failure image, 1 the success image, and
     * other codes leave the layout's default. Its button acts on the resultCode field rather than
     * on code.
     */
    private void showResultDialog(int code, String message) {
        final Dialog connactionDialog = new Dialog(getActivity());
        connactionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connactionDialog.setContentView(R.layout.dialog_register_turn);
        connactionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        connactionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView lblResponce = connactionDialog.findViewById(R.id.lblResponce);
        ImageView img_Status = connactionDialog.findViewById(R.id.img_Status);
        Button btnSubmitclick = connactionDialog.findViewById(R.id.btnSubmit);
        if (code == 0) {
            //Failure.
            img_Status.setImageResource(R.drawable.cancle);

        } else if (code == 1) {
            //Success.
            img_Status.setImageResource(R.drawable.check);

        }
        lblResponce.setText(message);
        btnSubmitclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked flow: after a successful add, resultCode is 200, so the button closes the
                // result dialog, replaces the main container with a new vehicle list and dismisses
                // this dialog too.
                if (resultCode == 200) {
                    connactionDialog.dismiss();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mainContainer, new VehicleListFragment())
                            .commit();
                    dismiss();
                } else if (resultCode == 500) {
                    connactionDialog.dismiss();
                }
            }
        });
        connactionDialog.show();
    }

    // Shows only the height options that apply to the selected loader type and capacity.
    private void updateSectionVisibility() {
        // Both ids are needed; while either tag is missing, every row keeps its current
        // visibility.
        if (loaderSpinner.getTag() == null)
            return;
        if (capacitySpinner.getTag() == null)
            return;
        // The tags hold Integer ids, so toString gives digits that parse back. For example, loader
        // 8 with capacity 5 shows the 136, roll, tube and glass rows and hides the 6 and collapse
        // rows.
        int vehicleTypeId = Integer.valueOf(loaderSpinner.getTag().toString());
        int vehicleSizeId = Integer.valueOf(capacitySpinner.getTag().toString());
        if ((vehicleSizeId == 5 && (vehicleTypeId == 8 || vehicleTypeId == 10)))
            parentHeight136.setVisibility(View.VISIBLE);
        else parentHeight136.setVisibility(View.GONE);
        // Worked case: loader 13 with capacity 3 shows the 6, collapse and glass rows and hides
        // 136, roll and tube. Hiding a row does not uncheck its box, and the add and update
        // requests read isChecked for all six.
        if (vehicleSizeId == 3 && vehicleTypeId == 13)
            parentHeight6.setVisibility(View.VISIBLE);
        else parentHeight6.setVisibility(View.GONE);
        if (vehicleTypeId == 13)
            parentHeightCollapse.setVisibility(View.VISIBLE);
        else parentHeightCollapse.setVisibility(View.GONE);
        if (vehicleTypeId == 2 || vehicleTypeId == 8 || vehicleTypeId == 10)
            parentHeightRoll.setVisibility(View.VISIBLE);
        else parentHeightRoll.setVisibility(View.GONE);
        if (vehicleTypeId == 8 || vehicleTypeId == 10)
            parentHeightTube.setVisibility(View.VISIBLE);
        else parentHeightTube.setVisibility(View.GONE);
        if (vehicleTypeId == 13 || vehicleTypeId == 8 || vehicleTypeId == 10 || vehicleTypeId == 14 || vehicleTypeId == 15)
            parentHeightGlass.setVisibility(View.VISIBLE);
        else parentHeightGlass.setVisibility(View.GONE);
    }
}
