package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import net.sqlcipher.database.SQLiteDatabase;

/** Process-wide values set at start-up and by the start screen. */
public class AppPrefs {
    /** The open local database (copied from assets by driver.G). */
    public static SQLiteDatabase database;
    /** The app's default SharedPreferences. */
    public static SharedPreferences preferences;
    /** The app font (iransans). */
    public static Typeface typeface;
    public static Typeface mosalasFont;
    /** Where a downloaded update APK is kept. */
    public static String apkDownloadPath;
    /**
     * These statics hold null or 0 until start-up assigns them. Code running earlier must not rely
     * on them.
     */
    public static String moviesDirectoryPath;
    public static String packageName;
    /** The server address from /Status, and its web-service root. */
    public static String baseUrl;
    public static String webserviceUrl;
    public static String downloadLink;
    /** The token the update check hands out for the driver. */
    public static String token;
    /**
     * Stays 0 until assigned.
     */
    public static int userId;
}
