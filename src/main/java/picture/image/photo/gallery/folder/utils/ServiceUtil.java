/*
 * Looks up the platform's status_bar_height dimension by name and gives its pixel size to
 * stateBar, or 0 when the lookup returns 0. stateBar must already have layout params.
 */
package picture.image.photo.gallery.folder.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ServiceUtil {
    /** Sizes stateBar to the height of the status bar. */
    public static void initStateBar(Activity activity, View stateBar) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = stateBar.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        stateBar.setLayoutParams(params);
    }
}
