package kx.photo.editor.effect.util;

import android.content.Context;

public class ImageUtil {
    public static String getPhotoFileName() { return null; }
    public static void scanPhotos(String path, Context context) { }
}
