/*
 * Asks the given Context whether this process holds a permission and returns the platform's grant
 * result code.
 */
package contextutil;

import android.content.Context;

public final class PermissionCheck {

    private PermissionCheck() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
