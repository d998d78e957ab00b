/*
 * start draws the tapped view into a bitmap and puts that copy over the same spot in the root. It
 * then slides and shrinks the copy to the strip's next free slot over 300 ms. The listener is
 * called only after the flight ends and the copy is removed.
 */
package picture.image.photo.gallery.folder.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Flies a copy of a tapped thumbnail to the end of the picked strip, then reports the item. */
public class PickAnim {
    private final Context mContext;
    private final ViewGroup mRoot;
    private final OnPickAnimFinishListener mListener;

    public PickAnim(Context context, ViewGroup root, OnPickAnimFinishListener listener) {
        mContext = context;
        mRoot = root;
        mListener = listener;
    }

    public void start(View from, ViewGroup strip, final Object item) {
        // At least 1, since createBitmap rejects a zero size from a view that is not laid out yet.
        int w = Math.max(1, from.getWidth());
        int h = Math.max(1, from.getHeight());
        Bitmap copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        from.draw(new Canvas(copy));
        final ImageView flyer = new ImageView(mContext);
        flyer.setImageBitmap(copy);
        int[] root = new int[2];
        int[] src = new int[2];
        int[] dst = new int[2];
        mRoot.getLocationInWindow(root);
        from.getLocationInWindow(src);
        strip.getLocationInWindow(dst);
        int count = strip.getChildCount();
        // The last child's right edge, capped so that a square as high as the strip still fits:
        // width 1000, height 100 and right edge 950 give min(950, 900) = 900.
        int end = count == 0 ? 0 : Math.min(strip.getChildAt(count - 1).getRight(), strip.getWidth() - strip.getHeight());
        // Shrinks to the strip's height but never enlarges: a strip 100 high and a thumbnail 250
        // high give 0.4.
        float scale = Math.min(1f, (float) Math.max(1, strip.getHeight()) / h);
        mRoot.addView(flyer, new FrameLayout.LayoutParams(w, h));
        // A top-left pivot keeps the scaled copy's corner on the target point.
        flyer.setPivotX(0);
        flyer.setPivotY(0);
        // Window coordinates minus the root's give positions inside the root, which must accept
        // FrameLayout.LayoutParams.
        flyer.setX(src[0] - root[0]);
        flyer.setY(src[1] - root[1]);
        flyer.animate().x(dst[0] - root[0] + end).y(dst[1] - root[1]).scaleX(scale).scaleY(scale)
                .setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mRoot.removeView(flyer);
                        mListener.onPickAnimFinish(item);
                    }
                });
    }

    public interface OnPickAnimFinishListener {
        void onPickAnimFinish(Object animItem);
    }
}
