package stack;

import android.app.Activity;

import com.elvedex.ActivityTracker;

/** Stack of open activities; kept by {@link ActivityTracker}. */
public class ActivityStack {

    public static void remove(Activity activity) {
        ActivityTracker.getInstance().remove(activity);
    }
}
