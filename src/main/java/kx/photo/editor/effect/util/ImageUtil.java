/*
 * Small photo helpers: a time-stamped file name and a media scan request.
 */
package kx.photo.editor.effect.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtil {
    /** A camera file name such as IMG_20240131_235959.jpg. */
    public static String getPhotoFileName() {
        // Locale.US keeps the digits ASCII. Names have one-second resolution, so two calls within
        // the same second return the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.US).format(new Date());
    }

    /** Asks the media scanner to (re)read a photo, given as a file path or a Uri string. */
    public static void scanPhotos(String path, Context context) {
        // A leading slash marks a file path; anything else is parsed as a Uri string.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
