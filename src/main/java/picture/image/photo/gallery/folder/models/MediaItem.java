/*
 * Holds one media-store row; its identity is the row id alone, which equality and pick lookups
 * depend on. writeToParcel and the Parcel constructor share one field order.
 */
package picture.image.photo.gallery.folder.models;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One photo of the media store. It travels in intents, so it is Parcelable; the concrete types
 * carry the CREATOR.
 */
public abstract class MediaItem implements Parcelable {
    protected long id;
    protected String name;
    protected String filePath;
    protected long albumId;
    protected String albumName;
    protected long size;

    public MediaItem(long id, String name, String filePath, long albumId, String albumName, long size) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
        this.albumId = albumId;
        this.albumName = albumName;
        this.size = size;
    }

    protected MediaItem(Parcel in) {
        // Reads the fields in exactly writeToParcel's order; changing one without the other shifts
        // every later value. Java evaluates the arguments left to right.
        this(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong());
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * The media-store Uri of this photo.
     */
    public Uri getContentUri() {
        // Built from the id alone: id 42 gives the external images Uri with "/42" appended.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        // Truncates the id to int; equal ids still give equal hashes, which is all that hashing
        // collections need.
        return (int) id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeLong(size);
    }
}
