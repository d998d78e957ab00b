/*
 * The concrete photo type; its CREATOR rebuilds instances from a Parcel through MediaItem's Parcel
 * constructor, so reading follows writeToParcel's field order.
 */
package picture.image.photo.gallery.folder.models;

import android.os.Parcel;

public class PhotoItem extends MediaItem {

    public PhotoItem(long id, String name, String path, long albumId, String albumName, long size) {
        super(id, name, path, albumId, albumName, size);
    }

    protected PhotoItem(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static field by name when it unparcels a PhotoItem.
     */
    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
