package picture.image.photo.gallery.folder.utils;

import android.app.Activity;
import android.view.View;

public class ServiceUtil {
    public static void initStateBar(Activity activity, View stateBar) { }
}
