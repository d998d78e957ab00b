package kx.photo.editor.effect.view;

import android.content.Context;
import android.graphics.Bitmap;

public class Blur {
    public static Bitmap doBlur(Context context, Bitmap sentBitmap, int radius, boolean canReuseInBitmap) { return null; }
    public static Bitmap fastblur(String path, int radius) { return null; }
}
