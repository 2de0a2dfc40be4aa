/*
 * Groups static helpers and shared process-wide state for the app: digit conversion between ASCII
 * and Persian or Arabic-Indic forms, English-locale number formatting, bitmap Base64 encoding,
 * styled text, and device and app identity. Identity lookups read the static context, so it must
 * be assigned before getDeviceId or getAppVersion are called. resetFcmToken and the token and
 * mobile getters share stored values through AppPrefs and PreferenceStore. Most other public
 * static fields act as shared mutable state for other classes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import driver.CustomTypefaceSpan;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DeviceInfo {

    private static final NumberFormat numberFormat;
    public static String token;
    public static final DecimalFormat decimalFormat;
    static {
        // Locale.ENGLISH keeps ASCII digits and comma grouping whatever the device locale is, so
        // formatNumber(1234567) gives "1,234,567".
        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat = (DecimalFormat) numberFormat;
    }

    public static ArrayList<FreeGood> listings;



    public static int retryCount = 0;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean notificationsEnabled = true;

    /**
     * Drops the current push registration and stored session. The new token arrives
     * asynchronously, after AppPrefs has already been cleared, so the "FTOKEN" write survives that
     * clear. An exception from the Firebase calls or the clear is printed, and the store and
     * session cleanup below still runs.
     */
    public static void resetFcmToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken();

            AppPrefs.preferences.edit().clear().apply();


            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    if (task.getResult() != null) {
                        String token = task.getResult();
                        AppPrefs.preferences.edit().putString("FTOKEN", token).apply();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



        StoreFactory s = new StoreFactory();
        ConfigProvider c = new ConfigProvider();
        s.clear();
        c.clear();


        // Removing these keys makes getDeviceToken return "" until a new token is stored.
        PreferenceStore.getInstance().remove("token");
        PreferenceStore.getInstance().remove("isAuth");
        PreferenceStore.getInstance().remove("driverId");
    }

    /**
     * Encodes at JPEG quality 100, so any alpha is lost. Base64.DEFAULT inserts line breaks into
     * long output.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Each replacement emits non-ASCII characters, so later passes never re-match earlier output,
     * and the order of the ten calls does not matter. For example, "2024" becomes four Persian
     * digits. A null input throws NullPointerException.
     */
    public static String toPersianDigits(String input) {
        String[] persianDigits = {"\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4", "\u06f5", "\u06f6", "\u06f7", "\u06f8", "\u06f9"};
        String result = input;
        result = result.replace("0", persianDigits[0]);
        result = result.replace("1", persianDigits[1]);
        result = result.replace("2", persianDigits[2]);
        result = result.replace("3", persianDigits[3]);
        result = result.replace("4", persianDigits[4]);
        result = result.replace("5", persianDigits[5]);
        result = result.replace("6", persianDigits[6]);
        result = result.replace("7", persianDigits[7]);
        result = result.replace("8", persianDigits[8]);
        result = result.replace("9", persianDigits[9]);
        return result;
    }


    public static String toEnglishDigits(String input) {
        char[] result = new char[input.length()];
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Arabic-Indic digits
            if (ch >= '\u0660' && ch <= '\u0669') {
                ch = (char) (ch - '\u0660' + '0');
            // Extended Arabic-Indic (Persian) digits
            } else if (ch >= '\u06f0' && ch <= '\u06f9') {
                ch = (char) (ch - '\u06f0' + '0');
            }
            result[i] = ch;
        }
        return new String(result);
    }


    public static int lastErrorCode = 0;



    public static String getDeviceToken() {
        return PreferenceStore.getInstance().getString("token", "");
    }



    public static int pendingCount = 0;
    public static int requestCount = 0;
    public static int successCount = 0;
    public static int failureCount = 0;


    public static String formatNumber(long number) {
        return decimalFormat.format(number);
    }


    public static int retryLimit = 0;
    public static int selectedIndex = -1;
    public static int lastIndex = -1;
    public static int currentIndex = -1;
    public static byte STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_DONE = 2;


    /**
     * The single span covers the whole text with AppPrefs.typeface. EXCLUSIVE_EXCLUSIVE means text
     * inserted later at either edge is not styled.
     */
    public static SpannableString createStyledText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new CustomTypefaceSpan("", AppPrefs.typeface),
                0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }


    public static int version = 0;

    public static String getMobile() {
        return PreferenceStore.getInstance().getString("mobile", "");
    }

    /** The application context, set by driver.G when the process starts. */
    public static Context context;
    /** Set by driver.G once DeviceInfo is set up; while false, the code screen's resend button starts disabled. */
    public static boolean initialized;
    public static int totalCount;
    public static int max = -1;
    public static int resultCode = -1;
    public static int cachedLastId;

    /**
     * Requires context to be set, or this throws NullPointerException.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "" if the package manager cannot find this package.
     */
    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * The prefix test is case-sensitive. Manufacturer "HTC" with model "HTC One" gives "HTC One",
     * while "samsung" with "SM-G960F" gives "Samsung SM-G960F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, leaving the remaining
     * characters unchanged. For example, "lg g6" becomes "Lg G6". Null or empty input is returned
     * as is.
     */
    private static String capitalizeWords(String target) {
        if (TextUtils.isEmpty(target)) return target;
        char[] buf = target.toCharArray();
        boolean capitalizeNext = true;
        String result = "";
        for (char ch : buf) {
            if (capitalizeNext && Character.isLetter(ch)) {
                result += Character.toUpperCase(ch);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(ch)) {
                capitalizeNext = true;
            }
            result += ch;
        }
        return result;
    }

    /**
     * Keeps only ASCII 0-9, so "+98 912" gives "98912". Persian or Arabic-Indic digits are removed
     * as well.
     */
    public static String stripNonDigits(String input) {
        return input.replaceAll("[^0-9]", "");
    }

}
