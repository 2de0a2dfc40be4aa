package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/** Reads and writes the driver's profile row in the User table. */
public class StoreFactory {

    /** Told whether the row was written. */
    public interface InsertCallback {
        void onResult(boolean success);
    }

    /** The stored profile, or an empty one (all fields null) when there is none. */
    public UserInfo loadUserInfo() {
        // Only the lowest id is read; any further rows are ignored.
        Cursor cursor = AppPrefs.database.rawQuery(
                "SELECT id, Name, MelliCode, Mobile, Phone, Image FROM User ORDER BY id LIMIT 1", null);
        try {
            if (!cursor.moveToFirst()) {
                // An empty profile has id 0 and every text field null.
                return new UserInfo();
            }
            return new UserInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5));
        } finally {
            cursor.close();
        }
    }

    public void insert(ContentValues values, InsertCallback callback) {
        // SQLiteDatabase.insert returns -1 on failure. The callback runs at once, on the caller's
        // thread.
        callback.onResult(AppPrefs.database.insert("User", null, values) != -1);
    }

    public void update(String mobile, ContentValues values) {
        // Only rows whose Mobile equals the given number change; no match changes nothing.
        AppPrefs.database.update("User", values, "Mobile=?", new String[]{mobile});
    }

    public void clear() {
        // A null where clause deletes every row.
        AppPrefs.database.delete("User", null, null);
    }
}
