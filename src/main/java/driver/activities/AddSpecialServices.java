/*
 * Lets a user set up a filter for loads by choosing an origin state, one or more destination
 * states, a vehicle capacity and a loader type, then sends the choice to a server. The pickers are
 * filled in onCreate from the local State, VehicleCapacity and VehicleLoaderType tables and from a
 * fixed capacity list. Every picker keeps its chosen value in its view tag, with "-1" as the unset
 * marker, and isFormValid and submit read only those tags. The capacity choice drives the
 * loader-type picker: each change of capacity text rebuilds its list through populateLoaderTypes.
 * The loader-type row stays locked until capacity has a tag other than "-1".
 */
package driver.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import driver.customviews.CustomSpinner;
import driver.customviews.CustomSpinnerState;
import driver.customviews.SearchableSpinnerCheckbox;
import driver.customviews.SearchableSpinnerCityCheckbox;
import driver.customviews.SearchableSpinnerIconsVehicle;
import driver.hamgaman.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.MessageDialog;
import unnamed.ChangelogItem;
import unnamed.CheckableItem;
import unnamed.RetrofitClient;
import unnamed.DeviceInfo;
import unnamed.AppPrefs;
import unnamed.ApiService;
import unnamed.ApiResponse;

public class AddSpecialServices extends AppCompatActivity {

    /**
     * Origin picker. It takes the same state list as the destination picker, but through setup
     * rather than setData.
     */
    CustomSpinnerState originSpinner;
    CustomSpinner loaderTypeCustomSpinner, capacityCustomSpinner;
    private TextView sourceText, desText, loaderTypeText, capacityText;
    private SearchableSpinnerCheckbox loaderTypeSpinner;
    private SearchableSpinnerIconsVehicle capacitySpinner;
    private SearchableSpinnerCityCheckbox desSpinner;
    private Button continueButton;
    private ImageView loaderTypeImage, sourceImage, desImage, capacityImage;
    private ConstraintLayout originLayout, desLayout, capacityLayout, loaderTypeLayout;
    /**
     * Rows from VehicleCapacity, headed by a "-1" entry. onCreate fills it once.
     */
    ArrayList<ChangelogItem> capacityItems = new ArrayList<>();
    /**
     * Rows from VehicleLoaderType, headed by a "-1" entry. populateLoaderTypes reads it to turn
     * loader-type names into ids, so it must be filled before the first capacity change.
     */
    ArrayList<ChangelogItem> loaderTypeItems = new ArrayList<>();
    /**
     * Ids and names of the states currently named in the destination text, in the order of the
     * state table. The destination watcher rebuilds both lists on every text change.
     */
    List<String> cityIds = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();

    /**
     * Finds the views, fills every picker and wires watchers and click handlers. The two database
     * reads for capacity and loader types come after the capacity watchers are added, but they
     * still run before any user input can fire those watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_special_services);
        continueButton = findViewById(R.id.btn_continue);
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        materialToolbar.setNavigationOnClickListener(this::onNavigateUp);
        // The form is submitted only when all four fields have a choice. Otherwise a long toast
        // asks the user to fill in the required fields.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormValid())
                    submit();
                else
                    Toast.makeText(AddSpecialServices.this, "لطفا موارد لازم را مقداردهی کنید", Toast.LENGTH_LONG).show();
            }
        });
        // State rows read below are kept here and shared by the origin setup, the destination item
        // list and the destination watcher, which matches names back to ids.
        ArrayList<ChangelogItem> cities = new ArrayList<>();
        desText = findViewById(R.id.txv_des);
        loaderTypeSpinner = findViewById(R.id.spinner_vehicle_loader_type);
        capacitySpinner = findViewById(R.id.spinner_vehicle_capacity);
        originLayout = findViewById(R.id.constraint_origin);
        loaderTypeLayout = findViewById(R.id.constraint_loaderType);
        desLayout = findViewById(R.id.constraint_des);
        capacityLayout = findViewById(R.id.constraint_capacity);

        desSpinner = findViewById(R.id.spinner_des);
        // Each tag starts at "-1", so isFormValid and the loader-type gate see these fields as
        // unset until a choice replaces the tag.
        desSpinner.setTag("-1");
        loaderTypeSpinner.setTag("-1");
        capacitySpinner.setTag("-1");
        sourceText = findViewById(R.id.txv_source);
        loaderTypeText = findViewById(R.id.txv_loaderType);
        capacityText = findViewById(R.id.txv_capacity);
        capacityImage = findViewById(R.id.img_capacity);
        desImage = findViewById(R.id.img_des);
        loaderTypeImage = findViewById(R.id.img_loader_type);
        sourceImage = findViewById(R.id.img_source);
        originSpinner = findViewById(R.id.csOrigin);
        // These tags are the Integer -1, not the String "-1". They still count as unset, because
        // isSet and the loader-type gate compare tag.toString().
        originSpinner.setTag(-1);
        originSpinner.setTitle("انتخاب");
        originSpinner = findViewById(R.id.csOrigin);
        loaderTypeCustomSpinner = findViewById(R.id.csLoaderTypeID);
        capacityCustomSpinner = findViewById(R.id.csCapacity);
        capacityCustomSpinner.setTag(-1);
        capacityCustomSpinner.setTitle("انتخاب");
        loaderTypeCustomSpinner.setTag(-1);
        loaderTypeCustomSpinner.setTitle("انتخاب");
        // The capacity choices use ids "1" to "6". Their titles must match the case labels in
        // populateLoaderTypes word for word, or a capacity choice yields an empty loader-type
        // list.
        ArrayList<CheckableItem> capacity = new ArrayList<>();
        capacity.add(new CheckableItem("1","وانت","نیسان و مزدا",R.drawable.crane,true));
        capacity.add(new CheckableItem("2","کامیونت 2 تا 3 تن","مینی کامیون",R.drawable.crane,true));
        capacity.add(new CheckableItem("3","کامیون 4 تا 5 تن","خاور و 911",R.drawable.crane,true));
        capacity.add(new CheckableItem("4","کامیون تا 10 تن","تک",R.drawable.crane,true));
        capacity.add(new CheckableItem("5","کامیون تا 15 تن","جفت",R.drawable.crane,true));
        capacity.add(new CheckableItem("6","کامیون تا 28 تن","تریلی",R.drawable.crane,true));
        capacitySpinner.setData(capacity);

        // Before each text change, shows the capacity label and its clear icon. After it, mirrors
        // the chosen text, or hides both when the text is the placeholder, and rebuilds the loader
        // types.
        capacitySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                capacityText.setText("ظرفیت");
                capacityImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The placeholder is the same string the clear icon writes back. Matching it means
                // nothing is chosen, so the label is blanked and the icon is hidden.
                if (s.toString().trim().equals("انتخاب")) {
                    capacityText.setText("");
                    capacityImage.setVisibility(View.INVISIBLE);
                } else {
                    capacityText.setText(s.toString());
                    capacityImage.setVisibility(View.VISIBLE);
                }


                // Rebuilt on every capacity change, so the loader types listed always fit the
                // capacity text now shown.
                populateLoaderTypes();
            }
        });
        // A second watcher on the same picker. Its afterTextChanged repeats the label update and
        // the loader-type rebuild, and it runs after the first watcher's on each change.
        capacitySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("انتخاب")) {
                    capacityText.setText("");
                    capacityImage.setVisibility(View.INVISIBLE);
                } else {
                    capacityText.setText(s.toString());
                    capacityImage.setVisibility(View.VISIBLE);
                }


                populateLoaderTypes();
            }
        });
        // Clears capacity by resetting its tag to "-1" and its text to the placeholder. The text
        // change fires the watchers, which hide this icon and rebuild the loader types for the
        // placeholder text.
        capacityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capacitySpinner.setTag("-1");
                capacitySpinner.setText("انتخاب");
            }
        });

        // Column 0 is read as the state id and column 1 as its name. Each row becomes one shared
        // item for the origin and destination pickers.
        Cursor cursor = AppPrefs.database.rawQuery("SELECT StateXID, StateName FROM State", null);
        while (cursor.moveToNext()) {
            cities.add(new ChangelogItem(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();

        originSpinner.setup(AddSpecialServices.this, cities, 2);
        ArrayList<CheckableItem> des = new ArrayList<>();
        // Destination items reuse the state ids as strings. They start unchecked because the last
        // argument is false.
        for (int i = 0; i < cities.size(); i++)
            des.add(new CheckableItem(String.valueOf(cities.get(i).getId()), cities.get(i).getName(), "", R.drawable.round, false));
        desSpinner.setData(des);
        desSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                desText.setText("مقصد");
                desImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are emptied first, so they name only the states in the current text.
                // The text is split on commas and each part is trimmed before it is compared. For
                // example, "A, B" becomes "A" and "B", and each state is added at most once
                // because of the break.
                cityIds.clear();
                cityNames.clear();
                String[] parts = desSpinner.getText().toString().split(",");
                for (int j = 0; j < cities.size(); j++) {
                    for (String s1 : parts) {
                        if (cities.get(j).getName().trim().equals(s1.trim())) {
                            cityIds.add(String.valueOf(cities.get(j).getId()));
                            cityNames.add(cities.get(j).getName());
                            break;
                        }
                    }
                }
                // The placeholder hides the clear icon but puts back the heading label. The
                // capacity and loader-type labels are blanked instead.
                if (s.toString().trim().equals("انتخاب")) {
                    desText.setText("مقصد");
                    desImage.setVisibility(View.INVISIBLE);
                } else {
                    desText.setText(s.toString());
                    desImage.setVisibility(View.VISIBLE);
                }
            }
        });
        desImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the destination choice. The tag goes back to "-1", and the placeholder
                // text fires the watcher, which empties cityIds and cityNames.
                desSpinner.clearSelection();
                desSpinner.setTag("-1");
                desSpinner.setText("انتخاب");
            }
        });

        // A leading "-1" entry goes before the table rows. Because SELECT * is used, columns 2 and
        // 1 depend on the order of the table's columns.
        capacityItems.add(new ChangelogItem("-1", "همه", 2));
        Cursor capacityItemsCursor = AppPrefs.database.rawQuery("SELECT * FROM VehicleCapacity",
                null);
        while (capacityItemsCursor.moveToNext()) {
            capacityItems.add(new ChangelogItem(capacityItemsCursor.getString(2),
                    capacityItemsCursor.getString(1), 2));
        }
        capacityItemsCursor.close();
        capacityCustomSpinner.setup(AddSpecialServices.this, capacityItems, 2);

        loaderTypeItems.add(new ChangelogItem("-1", "همه", 2));
        // The cursor variable is reused for the loader-type table. This entry list is the one
        // populateLoaderTypes searches by name.
        capacityItemsCursor = AppPrefs.database.rawQuery("SELECT * FROM VehicleLoaderType",
                null);
        while (capacityItemsCursor.moveToNext()) {
            loaderTypeItems.add(new ChangelogItem(capacityItemsCursor.getString(2),
                    capacityItemsCursor.getString(1), 2));
        }
        capacityItemsCursor.close();
        loaderTypeCustomSpinner.setup(AddSpecialServices.this, loaderTypeItems, 2);


        // Tapping anywhere on a row opens its picker, so the row behaves as one large touch
        // target.
        capacityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capacitySpinner.performClick();
            }
        });
        originLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originSpinner.performClick();
            }
        });
        desLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desSpinner.performClick();
            }
        });
        loaderTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader-type list depends on capacity, so the picker opens only when capacity
                // has a tag other than a null or "-1" tag. Otherwise a short toast is shown.
                if (capacitySpinner.getTag() == null || capacitySpinner.getTag().toString().equals("-1"))
                    Toast.makeText(AddSpecialServices.this, "لطفا ابتدا ظرفیت را مشخص کنید.",
                            Toast.LENGTH_SHORT).show();
                else
                    loaderTypeSpinner.performClick();
            }
        });

        loaderTypeSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two placeholder strings count as "nothing chosen" here. For either one, the
                // label is blanked and the clear icon is hidden.
                if (s.toString().trim().equals("انتخاب") || s.toString().trim().equals("نوع بارگیر")) {
                    loaderTypeText.setText("");
                    loaderTypeImage.setVisibility(View.INVISIBLE);
                } else {
                    loaderTypeText.setText(s.toString());
                    loaderTypeImage.setVisibility(View.VISIBLE);
                }
            }
        });
        loaderTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as for destinations: the selection is cleared, the tag goes back to
                // "-1" and the text goes back to the placeholder.
                loaderTypeSpinner.clearSelection();
                loaderTypeSpinner.setTag("-1");
                loaderTypeSpinner.setText("انتخاب");
            }
        });
        originSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before any change, the heading label and clear icon are shown. afterTextChanged
                // then puts in the chosen state name or hides the icon again.
                sourceText.setText("مبدا");
                sourceImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("انتخاب")) {
                    sourceText.setText("مبدا");
                    sourceImage.setVisibility(View.INVISIBLE);
                } else {
                    sourceText.setText(s.toString());
                    sourceImage.setVisibility(View.VISIBLE);
                }
            }
        });
        sourceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting writes the String "-1", while onCreate wrote the Integer -1. Both
                // count as unset because they are compared through toString.
                originSpinner.setTag("-1");
                originSpinner.setText("انتخاب");
            }
        });


    }

    /**
     * Every field needs a choice: its tag must be neither the unset marker "-1" nor "" (what the
     * checkbox pickers hold when everything is unticked).
     */
    private boolean isFormValid() {
        return isSet(originSpinner) && isSet(desSpinner) && isSet(loaderTypeSpinner) && isSet(capacitySpinner);
    }

    /**
     * A null tag, "-1" or "" counts as unset. Using toString lets Integer and String tags be
     * checked the same way.
     */
    private static boolean isSet(View field) {
        return field.getTag() != null && !field.getTag().toString().equals("-1") && !field.getTag().toString().equals("");
    }


    /**
     * Matches the toolbar's click-listener shape through the View parameter, so the toolbar back
     * arrow just closes this screen.
     */
    private void onNavigateUp(@SuppressWarnings("unused") View view) {
        finish();
    }


    /**
     * Sends the four picker tags with the device id and name in one async call. Reached only after
     * isFormValid has passed, so none of the tags is null here.
     */
    private void submit() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.submitSpecialService(
                "API_USERNAME",
                "API_PASSWORD",
                DeviceInfo.getDeviceId(),
                DeviceInfo.getDeviceName(),
                originSpinner.getTag().toString(),
                desSpinner.getTag().toString(),
                loaderTypeSpinner.getTag().toString(),
                capacitySpinner.getTag().toString()
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // A transport-level failure or any HTTP code other than 200 shows a dialog with
                // that code, and the screen stays open so the user can try again.
                if (!response.isSuccessful() || response.code() != 200)
                    new MessageDialog(AddSpecialServices.this, "خطا " + response.code(),
                            "مشکلی پیش آمده است لطفا بعدا امتحان کنید.").show();
                else {
                    // Within a 200 reply, only a body status of 201 counts as saved. Any other
                    // status is shown in the same error dialog.
                    if (response.body().getStatusCode() == 201) {
                        Dialog dialog = new MessageDialog(AddSpecialServices.this, "موفقیت آمیز",
                                "فیلتر انتخاب شده ی شما ثبت شد ، بار هایی که با این فیلتر ثبت شود ، به شما اطلاع داده خواهد شد.");
                        // The dialog cannot be cancelled, so the user has to dismiss it, and that
                        // dismissal is what closes the activity. The listener is added after
                        // show() but still runs when the dialog is dismissed.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else
                        new MessageDialog(AddSpecialServices.this, "خطا " + response.body().getStatusCode(),
                                "مشکلی پیش آمده است لطفا بعدا امتحان کنید.").show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // Reached when no HTTP response arrives. The message asks the user to check their
                // connection.
                new MessageDialog(AddSpecialServices.this, "خطا ",
                        "مشکلی پیش آمده است، لطفا اینترنت و اتصالات خود را چک کنید.").show();
            }
        });
    }

    // Fills the loader-type choices that fit the selected capacity.
    private void populateLoaderTypes() {
        // This local list hides the field of the same name, so the table entries are reached below
        // through this.loaderTypeItems.
        ArrayList<CheckableItem> loaderTypeItems = new ArrayList<>();
        // Picks loader types from the exact capacity text. Text that matches no case, such as the
        // placeholder, leaves the list empty, so the picker receives no choices.
        switch (capacitySpinner.getText().toString()) {
            // This first label shares the list of the largest truck class, the only class that
            // also offers the first-aid-free extra type added below it.
            case "ظرفیت بارگیر":
            case "کامیون تا 28 تن":
                loaderTypeItems.add(new CheckableItem("", "کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("",
                        "اتاقدار/ بغلدار", "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمپرسی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف چادری",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف فلزی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمرشکن", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "بونکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "تانکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "یخچالدار", "",
                        R.drawable.crane, false));
                break;
            case "کامیون تا 15 تن":
                loaderTypeItems.add(new CheckableItem("", "کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("",
                        "اتاقدار/ بغلدار", "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمپرسی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف چادری",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف فلزی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "بونکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "تانکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "یخچالدار", "",
                        R.drawable.crane, false));
                break;

            case "کامیون تا 10 تن":
                loaderTypeItems.add(new CheckableItem("", "کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("",
                        "اتاقدار/ بغلدار", "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمپرسی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف چادری",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف فلزی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "بونکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "تانکر", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "یخچالدار", "",
                        R.drawable.crane, false));
                break;
            case "کامیون 4 تا 5 تن":
                loaderTypeItems.add(new CheckableItem("", "کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("",
                        "اتاقدار/ بغلدار", "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمپرسی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف چادری",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف فلزی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "یخچالدار", "",
                        R.drawable.crane, false));
                break;
            case "کامیونت 2 تا 3 تن":
                loaderTypeItems.add(new CheckableItem("", "کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("",
                        "اتاقدار/ بغلدار", "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "کمپرسی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف چادری",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مسقف فلزی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "یخچالدار", "",
                        R.drawable.crane, false));
                break;
            // The smallest capacity gets its own list of names that appear in no other case.
            case "وانت":
                loaderTypeItems.add(new CheckableItem("", "نیسان وانت",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "نیسان یخچالی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مزدا وانت",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "مزدا کفی",
                        "", R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "پیکان/پراید/آریسان", "",
                        R.drawable.crane, false));
                loaderTypeItems.add(new CheckableItem("", "پیکان کفی",
                        "", R.drawable.crane, false));
                break;
        }
        // Each loader type's value is its id in the VehicleLoaderType table, found by name.
        for (CheckableItem item : loaderTypeItems) {
            // Each name is compared with every table entry. When several entries match, the last
            // one's key wins; with no match, the value stays the empty string given in the
            // constructor.
            for (ChangelogItem type : this.loaderTypeItems) {
                if (type.getAltName().equals(item.getName())) {
                    item.setValue(type.getAltKey());
                }
            }
        }
        // The rebuilt list goes to the loader-type picker on every capacity change. An earlier
        // loader-type text or tag is not reset here.
        loaderTypeSpinner.setData(loaderTypeItems);
    }

}
