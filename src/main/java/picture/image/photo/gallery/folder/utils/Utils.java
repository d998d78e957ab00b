/*
 * Sets or clears the light status bar flag on Android M and later and keeps all other system UI
 * flags.
 */
package picture.image.photo.gallery.folder.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class Utils {
    /**
     * Sets (dark true) or clears the light status bar, whose icons are dark. Returns 3 when the
     * Android M flag did it, 0 when the system has none.
     */
    public static int StatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags first, so setting or clearing this one bit leaves fullscreen and
        // other flags as they were.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }
}
