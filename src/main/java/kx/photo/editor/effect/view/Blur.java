/*
 * Blurs a bitmap through two separable passes over an int ARGB array. blurLines first runs along
 * every row, then along every column, and each pass keeps a sliding window sum per channel.
 * fastblur decodes a small copy of a file and feeds it to doBlur.
 */
package kx.photo.editor.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Box blur over the pixels: each pixel becomes the mean of a (2r+1) square, edges clamped. */
public class Blur {
    public static Bitmap doBlur(Context context, Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is reused only when that is allowed and the bitmap is mutable. Otherwise a
        // mutable ARGB_8888 copy is blurred and the input is left as it was.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first call covers h rows of w pixels, with rows w apart and pixels adjacent. The
        // second covers w columns of h pixels, with columns one apart and pixels w apart.
        blurLines(pix, h, w, w, 1, radius);
        blurLines(pix, w, h, 1, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Decodes the photo at path (subsampled towards 250 px) and blurs it; null if it cannot be read. */
    public static Bitmap fastblur(String path, int radius) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample factor comes from the long side. For example, 4000 by 3000 gives 16.
        // inMutable lets doBlur reuse the decoded bitmap instead of copying it.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 250);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : doBlur(null, bitmap, radius, true);
    }

    /** Blurs `lines` lines of `len` pixels; pixel i of line l sits at l * lineStep + i * step. */
    private static void blurLines(int[] pix, int lines, int len, int lineStep, int step, int r) {
        // Results go to out and are copied back after the whole line, because the window still
        // reads unblurred pixels behind and ahead of i.
        int[] out = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int[] sum = new int[4];
            // Builds the window for i = 0 with clamped indices. For example, with r = 1 it sums
            // pixel 0 twice and pixel 1 once.
            for (int i = -r; i <= r; i++) {
                add(sum, pix[base + clamp(i, len) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                int p = 0;
                for (int c = 0; c < 4; c++) {
                    // Integer mean per 8-bit channel, alpha included; a channel sum is at most 255
                    // times the window size, well within int.
                    p |= (sum[c] / (2 * r + 1)) << (c * 8);
                }
                out[i] = p;
                // Slides the window: the pixel entering at i + r + 1 is added and the one leaving
                // at i - r is removed, both clamped to the line.
                add(sum, pix[base + clamp(i + r + 1, len) * step], 1);
                add(sum, pix[base + clamp(i - r, len) * step], -1);
            }
            for (int i = 0; i < len; i++) {
                pix[base + i * step] = out[i];
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((pixel >>> (c * 8)) & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }
}
