/*
 * Robolectric tests of the application class G at start-up. They check that the asset database is
 * copied, opened and stamped with version 2.0 in preferences, and that the fonts load. They also
 * check that an older recorded version is replaced while stored vehicles survive. Finally, a start
 * whose copy fails must leave the old file and version, so the next start retries. Robolectric has
 * already run onCreate on the app before each test.
 */
package driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class GTest {

    @Test
    public void startCopiesAndOpensTheDatabaseAndLoadsTheFonts() {
        G app = (G) RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath("etemadbar.db").exists());
        // The start writes 2.0 after copying. The default of 0 would mean it was never written.
        assertEquals(2.0f, AppPrefs.preferences.getFloat("DB_VERSION", 0f), 0f);
        Cursor states = AppPrefs.database.rawQuery("SELECT StateXID, StateName FROM State", null);
        assertEquals(31, states.getCount());
        states.close();
        assertNotNull(AppPrefs.typeface);
        assertNotNull(AppPrefs.mosalasFont);
    }

    @Test
    public void olderDatabaseVersionIsReplacedAndKeepsTheVehicles() {
        G app = (G) RuntimeEnvironment.getApplication();
        ContentValues vehicle = new ContentValues();
        vehicle.put("VehicleSmartNumber", "1234567");
        vehicle.put("CarTag", "12ب345");
        vehicle.put("VehicleCapacityID", 6);
        vehicle.put("Selected", 1);
        new ConfigProvider().insertVehicle(vehicle);
        // rawQuery runs the statement only when the cursor moves, hence moveToFirst. Emptying
        // State lets the test see that the table comes back from the fresh copy.
        AppPrefs.database.rawQuery("DELETE FROM State", null).moveToFirst();
        // commit, not apply, so version 1.0 is stored before onCreate reads it.
        AppPrefs.preferences.edit().putFloat("DB_VERSION", 1.0f).commit();

        // Runs the start-up again. It now finds version 1.0 and replaces the database.
        app.onCreate();

        Cursor states = AppPrefs.database.rawQuery("SELECT * FROM State", null);
        assertEquals(31, states.getCount());
        states.close();
        List<AppConfig> vehicles = new ConfigProvider().getAll();
        assertEquals(1, vehicles.size());
        assertEquals("1234567", vehicles.get(0).getVehicleSmartNumber());
        // Selected was stored as 1, so isSelected shows that column values, not just the row, came
        // through the replacement.
        assertTrue(vehicles.get(0).isSelected());
        assertEquals(2.0f, AppPrefs.preferences.getFloat("DB_VERSION", 0f), 0f);
    }

    @Test
    public void aFailedCopyKeepsTheOlderDatabaseAndItsVehiclesForTheNextStart() {
        G app = (G) RuntimeEnvironment.getApplication();
        ContentValues vehicle = new ContentValues();
        vehicle.put("VehicleSmartNumber", "1234567");
        new ConfigProvider().insertVehicle(vehicle);
        AppPrefs.preferences.edit().putFloat("DB_VERSION", 1.0f).commit();

        // a start whose asset copy fails, as on a full storage: its assets lack the database
        G failing = new G();
        // attachBaseContext is protected, so it is called by reflection. The wrapper keeps the
        // real base context but returns the system assets, which have no database file, so this
        // start's copy fails.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, failing, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, new ContextWrapper(app.getBaseContext()) {
                    @Override
                    public Context getApplicationContext() {
                        // Returning the wrapper means code that asks for the application context
                        // also sees the failing assets.
                        return this;
                    }

                    @Override
                    public AssetManager getAssets() {
                        return Resources.getSystem().getAssets();
                    }
                }));
        failing.onCreate();
        // After the failed start the older file is still there, and the version stays 1.0, so the
        // upgrade is not recorded as done.
        assertTrue(app.getDatabasePath("etemadbar.db").exists());
        assertEquals(1.0f, AppPrefs.preferences.getFloat("DB_VERSION", 0f), 0f);

        // A normal start then sees 1.0, upgrades, and keeps the vehicle inserted before the
        // failure.
        app.onCreate();
        assertEquals(2.0f, AppPrefs.preferences.getFloat("DB_VERSION", 0f), 0f);
        assertEquals("1234567", new ConfigProvider().getAll().get(0).getVehicleSmartNumber());
    }
}
