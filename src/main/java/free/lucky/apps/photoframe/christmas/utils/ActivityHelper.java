/*
 * Keeps the Activity passed to its constructor in a final field and defines nothing else.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.app.Activity;

/** Helper bound to the screen that creates it. */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
