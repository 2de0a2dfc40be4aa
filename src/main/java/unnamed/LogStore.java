/*
 * Reads, appends and deletes rows of the Log table through the shared AppPrefs.database handle,
 * which must be open before any call. getLogs returns rows in id order.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import driver.dataobject.DataLog;

import java.util.ArrayList;
import java.util.List;

/** The app logs kept in the Log table until they are uploaded. */
public class LogStore {

    public List<DataLog> getLogs() {
        ArrayList<DataLog> logs = new ArrayList<>();
        // The column order here fixes the indices 0 to 3 read below and the DataLog constructor's
        // argument order.
        Cursor cursor = AppPrefs.database.rawQuery("SELECT APIVersion, ModelPhone, Log, AppCode FROM Log ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                logs.add(new DataLog(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    public void add(DataLog log) {
        ContentValues values = new ContentValues();
        values.put("APIVersion", log.getApiVersion());
        values.put("ModelPhone", log.getModelPhone());
        values.put("Log", log.getLog());
        values.put("AppCode", log.getAppCode());
        AppPrefs.database.insert("Log", null, values);
    }

    public void clear() {
        // A null where-clause deletes every row.
        AppPrefs.database.delete("Log", null, null);
    }
}
