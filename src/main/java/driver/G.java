/*
 * An Application subclass that fills static holders with global state at startup, loads SQLCipher
 * and installs an encrypted database from the app assets. onCreate must set AppPrefs.preferences
 * before initDatabase runs, because the version check reads it. initDatabase opens any existing
 * database and stops there if it is marked as version 2.0. Otherwise it reads the saved vehicles,
 * copies the asset to a side file, closes the old database, moves the copy into place, reopens it,
 * records the version and writes the vehicles back.
 */
package driver;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDex;

import driver.hamgaman.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StoreFactory;
import unnamed.CrashHandler;
import unnamed.DeviceInfo;
import unnamed.ConfigProvider;
import unnamed.AppPrefs;
import unnamed.AppConfig;
import unnamed.PreferenceStore;

public class G extends Application {

    static {
        // Runs once, when the class is initialised, so vector drawables can be inflated from
        // resources by the compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    // region  ########################################- Methods(private|protected) -########################################

    /**
     * @param sDBName: database file name
     * @brief copies the encrypted database from assets unless the current version is already installed
     */
    private void initDatabase(String sDBName) {
        // The native library and SQLCipher's libraries must be loaded before any SQLiteDatabase
        // call below.
        System.loadLibrary("sqlcipher");
        SQLiteDatabase.loadLibs(this);
        StoreFactory storeFactory = new StoreFactory();
        ConfigProvider mConfigProvider = new ConfigProvider();
        List<AppConfig> appConfigs = new ArrayList<>();
        // store in internal storage
        File pathDB = getDatabasePath(sDBName);
        // The asset is copied beside the database first and replaces it only once whole, so a
        // failed copy leaves the installed database, and its vehicles, as they were.
        File copyDB = new File(pathDB.getPath() + ".copy");
        // The existing file is opened with the fixed password. A stored DB_VERSION of 2.0 keeps it
        // as it is. A missing key reads as 0.0, so a database with no recorded version is always
        // replaced.
        if (getDatabasePath(sDBName).exists()) {
            AppPrefs.database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(sDBName).getAbsolutePath(), "DATABASE_PASSWORD", null);
            if (2.0f == AppPrefs.preferences.getFloat("DB_VERSION", 0.0f))
                return;
            else {
                // keep the saved vehicles before replacing the database
                appConfigs = mConfigProvider.getAll();
            }
        }
        // mkdirs creates the parent folders (and copyDB itself as a folder); delete then removes
        // that leaf, or a leftover copy file, so the copy path is free and its directory exists.
        copyDB.mkdirs();
        copyDB.delete();
        OutputStream dbOS = null;
        InputStream dbIS = null;
        int nRead;
        // The copy goes in 1024-byte chunks until read reports end of stream.
        byte[] abBuff = new byte[1024];
        try {
            dbIS = getApplicationContext().getAssets().open("db/" + sDBName);
            dbOS = new FileOutputStream(copyDB);
            // write file
            Log.e("TAG", "initDataBase: step1: ");
            while ((nRead = dbIS.read(abBuff)) > 0)
                dbOS.write(abBuff, 0, nRead);
            dbOS.close();
            dbOS.flush();
            dbIS.close();
            // the copy is whole: an installed database is closed before it is replaced
            if (pathDB.exists()) {
                // pathDB can only exist here if it was opened above, so AppPrefs.database holds a
                // live handle that must be closed before the file under it is renamed over.
                storeFactory.clear();
                AppPrefs.database.close();
            }
            copyDB.renameTo(pathDB);
            // Recording 2.0 only after the new file is open lets the next launch return early at
            // the version check.
            AppPrefs.database = SQLiteDatabase.openOrCreateDatabase(pathDB, "DATABASE_PASSWORD", null);
            AppPrefs.preferences.edit().putFloat("DB_VERSION", 2.0f).apply();
            //insert previous vehicles
            insertVehicles(appConfigs);
        } catch (IOException ex) {
            // Every IOException here comes from the asset or the copy, before the installed
            // database is touched. AppPrefs.database is not reassigned, DB_VERSION is not written,
            // and the next launch tries the copy again.
            Log.e("TAG", "initDataBase: step2: " + ex);
            // close and delete the partly copied database
            try {
                if (dbIS != null) dbIS.close();
                if (dbOS != null) dbOS.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            if (copyDB.exists()) {
                copyDB.delete();
                Log.e("TAG", "initDataBase: step3: " + ex);
            }
            Log.e("TAG", "initDataBase: step4: ");
            ex.printStackTrace();
        }
    }

    /**
     * Writes each saved vehicle back as a row, with booleans stored as 1 or 0. One ContentValues
     * is reused and cleared on each pass, so no column carries over between vehicles. An empty
     * list inserts nothing. Any exception ends the loop: with three vehicles and a failure on the
     * second, only the first is inserted.
     */
    private void insertVehicles(List<AppConfig> appConfigList) {
        try {
            ContentValues mContentValueForVehicle = new ContentValues();
            ConfigProvider mConfigProvider = new ConfigProvider();
            for (int i = 0; i < appConfigList.size(); i++) {
                mContentValueForVehicle.clear();
                mContentValueForVehicle.put("VehicleSmartNumber", appConfigList.get(i).getVehicleSmartNumber());
                mContentValueForVehicle.put("CarTag", appConfigList.get(i).getCarTag());
                mContentValueForVehicle.put("CarTagSeries", appConfigList.get(i).getCarTagSeries());
                mContentValueForVehicle.put("VehicleCapacityID", appConfigList.get(i).getVehicleCapacityId());
                mContentValueForVehicle.put("VehicleCapacityName", appConfigList.get(i).getVehicleCapacityName());
                mContentValueForVehicle.put("VehicleLoaderTypeID", appConfigList.get(i).getVehicleLoaderTypeId());
                mContentValueForVehicle.put("VehicleLoaderTypeName", appConfigList.get(i).getVehicleLoaderTypeName());
                mContentValueForVehicle.put("Width", appConfigList.get(i).getWidth());
                mContentValueForVehicle.put("Height", appConfigList.get(i).getHeight());
                mContentValueForVehicle.put("Capacity", appConfigList.get(i).getCapacity());
                mContentValueForVehicle.put("Vin", appConfigList.get(i).getVin());
                mContentValueForVehicle.put("Height_136", appConfigList.get(i).isHeight136() ? 1 : 0);
                mContentValueForVehicle.put("Height_6", appConfigList.get(i).isHeight6() ? 1 : 0);
                mContentValueForVehicle.put("Height_collapse", appConfigList.get(i).isHeightCollapse() ? 1 : 0);
                mContentValueForVehicle.put("Height_roll", appConfigList.get(i).isHeightRoll() ? 1 : 0);
                mContentValueForVehicle.put("Height_glass", appConfigList.get(i).isHeightGlass() ? 1 : 0);
                mContentValueForVehicle.put("Height_tube", appConfigList.get(i).isHeightTube() ? 1 : 0);
                mContentValueForVehicle.put("Selected", appConfigList.get(i).isSelected() ? 1 : 0);
                mConfigProvider.insertVehicle(mContentValueForVehicle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion ########################################- Methods(private|protected) -########################################

    // region  ########################################- Methods(public) -########################################
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes from secondary dex files available to
        // everything onCreate calls.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceInfo.context = getApplicationContext();
        PreferenceStore.init(this.getApplicationContext());
        //Initialize Crash listener
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // path
        AppPrefs.apkDownloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/hamgaman_driver.apk";
        AppPrefs.moviesDirectoryPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/";
        // Groups the integer digits in threes, e.g. 1234567 becomes 1,234,567.
        DeviceInfo.decimalFormat.applyPattern("#,###");
        //get sharedPref
        AppPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //init sql database
        initDatabase("etemadbar.db");//get copy db from assets to data app
        //region Font
        AppPrefs.typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.iransans);
        AppPrefs.mosalasFont = ResourcesCompat.getFont(getApplicationContext(), R.font.mosalas);
        //endregion Font
        DeviceInfo.listings = new ArrayList<>();
        // Set last, after the fonts and listings are ready.
        DeviceInfo.initialized = true;
        //get package name
        try {
            AppPrefs.packageName = getApplicationInfo().packageName;
        } catch (Exception e) {
            // Falls back to a fixed package name if reading the application info throws.
            AppPrefs.packageName = "driver.hamgaman";
            e.printStackTrace();
        }
    }
    // endregion ########################################- Methods(public) -########################################
}
