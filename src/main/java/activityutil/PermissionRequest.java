/*
 * A static helper with a private constructor that forwards a runtime permission request to the
 * given activity.
 */
package activityutil;

import android.app.Activity;

public final class PermissionRequest {

    private PermissionRequest() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
