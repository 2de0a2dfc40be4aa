package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** The provinces and their cities, from the local database. */
public class StateRepository {

    /** All provinces, ordered by the given column (StateName or StateXID). */
    public List<StateItem> getStates(String orderColumn) {
        // Only these two names reach the SQL text, which is concatenated. Any other value, null
        // included, sorts by name.
        String order = "StateXID".equals(orderColumn) ? "StateXID" : "StateName";
        return read(AppPrefs.database.rawQuery("SELECT StateXID, StateName FROM State ORDER BY " + order, null));
    }

    /** The cities of a province; none for an empty or unknown id. */
    public List<StateItem> getCities(String stateId) {
        // The id is bound as an argument. An id with no cities gives an empty list.
        return read(AppPrefs.database.rawQuery("SELECT CityXID, CityName FROM City WHERE StateXID=? ORDER BY CityName",
                new String[]{stateId}));
    }

    /**
     * Both queries must select the id first and the name second. The cursor is closed even if
     * reading throws.
     */
    private static List<StateItem> read(Cursor cursor) {
        List<StateItem> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                items.add(new StateItem(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
