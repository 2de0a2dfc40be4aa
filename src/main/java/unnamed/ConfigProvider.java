package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** The driver's vehicles (Vehicle table). */
public class ConfigProvider {

    public List<AppConfig> getAll() {
        return query("SELECT * FROM Vehicle ORDER BY rowid");
    }

    public void insertVehicle(ContentValues values) {
        AppPrefs.database.insert("Vehicle", null, values);
    }

    /** The vehicle marked Selected, or null. */
    public AppConfig getSelectedVehicle() {
        List<AppConfig> selected = query("SELECT * FROM Vehicle WHERE Selected=1 LIMIT 1");
        return selected.isEmpty() ? null : selected.get(0);
    }

    public void clear() {
        AppPrefs.database.delete("Vehicle", null, null);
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
