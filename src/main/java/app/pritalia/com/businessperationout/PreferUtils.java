/*
 * Static holder for the app's private preferences file. init must run first (App.onCreate calls
 * it), because put and getString use the field directly.
 */
package app.pritalia.com.businessperationout;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("businessperationout", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
