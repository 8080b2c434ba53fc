/*
 * Keeps one process-wide default SharedPreferences; initPreferences must run before the static
 * field is read, and later calls keep the first instance.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {
    public static SharedPreferences preferences = null;

    public static void initPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
}
