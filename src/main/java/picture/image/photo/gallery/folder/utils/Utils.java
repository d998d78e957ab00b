package picture.image.photo.gallery.folder.utils;

import android.app.Activity;

public class Utils {
    public static int StatusBarLightMode(Activity activity, boolean dark) { return 0; }
}
