package picture.image.photo.gallery.folder;

import android.support.v4.app.Fragment;

public class AlbumPhotoFragment extends Fragment {
    public void setType(int type) { }
}
