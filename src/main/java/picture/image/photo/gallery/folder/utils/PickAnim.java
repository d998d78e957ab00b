package picture.image.photo.gallery.folder.utils;

import android.content.Context;
import android.view.ViewGroup;

public class PickAnim {
    public PickAnim(Context context, ViewGroup root, OnPickAnimFinishListener listener) { }

    public interface OnPickAnimFinishListener {
        void onPickAnimFinish(Object animItem);
    }
}
