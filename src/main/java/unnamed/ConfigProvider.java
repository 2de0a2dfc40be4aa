/*
 * Reads and writes the Vehicle table and its lookup tables through AppPrefs.database, which must
 * be open before any method runs. Vehicle rows come back as AppConfig objects and lookup rows as
 * LookupRecord pairs. Each query closes its cursor in a finally block, even when reading a row
 * throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** The driver's vehicles (Vehicle table). */
public class ConfigProvider {

    public List<AppConfig> getAll() {
        // Returns every vehicle in rowid order; an empty table gives an empty list, never null.
        return query("SELECT * FROM Vehicle ORDER BY rowid");
    }

    public void insertVehicle(ContentValues values) {
        AppPrefs.database.insert("Vehicle", null, values);
    }

    /** The vehicle marked Selected, or null. */
    public AppConfig getSelectedVehicle() {
        // If several rows have Selected=1, LIMIT 1 returns just one of them.
        List<AppConfig> selected = query("SELECT * FROM Vehicle WHERE Selected=1 LIMIT 1");
        return selected.isEmpty() ? null : selected.get(0);
    }

    public void updateVehicle(ContentValues values, String vehicleSmartNumber) {
        // Changes every row whose VehicleSmartNumber matches; nothing changes if the number is
        // unknown.
        AppPrefs.database.update("Vehicle", values, "VehicleSmartNumber=?", new String[]{vehicleSmartNumber});
    }

    public void clear() {
        AppPrefs.database.delete("Vehicle", null, null);
    }

    /** The capacity classes: (VehicleCapacityID, Title). */
    public List<LookupRecord> getCapacities() {
        return lookup("SELECT VehicleCapacityID, Title FROM VehicleCapacity ORDER BY VehicleCapacityID");
    }

    /** The loader types: (VehicleLoaderTypeID, Title). */
    public List<LookupRecord> getLoaderTypes() {
        return lookup("SELECT VehicleLoaderTypeID, Title FROM VehicleLoaderType ORDER BY VehicleLoaderTypeID");
    }

    /**
     * The capacity class and loader type of a loading-type code: id = the capacity id, name = the
     * loader-type id as text; null for an unknown code.
     */
    public ChangelogItem findByLoadingTypeCode(String code) {
        Cursor cursor = AppPrefs.database.rawQuery(
                "SELECT VehicleCapacityID, VehicleLoaderTypeID FROM LoadingType WHERE LoadingTypeCode=?", new String[]{code});
        try {
            // Example: a code whose row holds capacity 3 and loader type 7 yields an item with id
            // 3 and name "7".
            return cursor.moveToFirst() ? new ChangelogItem(cursor.getInt(0), String.valueOf(cursor.getInt(1))) : null;
        } finally {
            cursor.close();
        }
    }

    private static List<LookupRecord> lookup(String sql) {
        List<LookupRecord> records = new ArrayList<>();
        Cursor cursor = AppPrefs.database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // Reads the columns by position, so every query passed in must select the id first
                // and the title second.
                records.add(new LookupRecord(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private List<AppConfig> query(String sql) {
        List<AppConfig> vehicles = new ArrayList<>();
        Cursor cursor = AppPrefs.database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                vehicles.add(new AppConfig(cursor));
            }
        } finally {
            cursor.close();
        }
        return vehicles;
    }
}
