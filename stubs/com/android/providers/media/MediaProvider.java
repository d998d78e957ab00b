// Stand-in for the device's media store (the host's, not the app's): a ContentProvider for authority
// "media" over an in-memory SQLite table of images, for runs and tests on a host that has none.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A helper with a null name keeps the table in memory, so every row is lost when the
        // process ends, unlike the device's media store, which keeps its rows.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
                        + "_display_name TEXT, title TEXT, description TEXT, _size INTEGER, mime_type TEXT, "
                        + "bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, "
                        + "datetaken INTEGER, orientation INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** Narrows the selection to the row of an item Uri (…/media/<id>). */
    private String where(Uri uri, String selection) {
        if (!"media".equals(uri.getLastPathSegment())) {
            String byId = "_id = " + ContentUris.parseId(uri);
            return selection == null ? byId : DatabaseUtils.concatenateWhere(byId, selection);
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri, item or collection, reports image/jpeg here, while the device's provider
        // gives the images collection vnd.android.cursor.dir/image.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        String path = values.getAsString(Media.DATA);
        if (path == null) {
            // Like the device, a row without a path gets a file in Pictures named after it.
            String name = values.getAsString(Media.DISPLAY_NAME);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            path = new File(dir, name.contains(".") ? name : name + ".jpg").getPath();
            values.put(Media.DATA, path);
        }
        File file = new File(path);
        long now = System.currentTimeMillis();
        putIfAbsent(values, Media.DISPLAY_NAME, file.getName());
        putIfAbsent(values, Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        putIfAbsent(values, Media.MIME_TYPE, "image/jpeg");
        putIfAbsent(values, Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        putIfAbsent(values, Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        putIfAbsent(values, Media.DATE_ADDED, now / 1000);
        putIfAbsent(values, Media.DATE_MODIFIED, (file.exists() ? file.lastModified() : now) / 1000);
        putIfAbsent(values, Media.DATE_TAKEN, now);
        values.put(Media.SIZE, file.length());
        // The returned Uri is always built on the external images collection, whatever Uri was
        // passed in, unlike the device, which keeps the volume of the caller's Uri.
        Uri item = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert(TABLE, null, values));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    private static void putIfAbsent(ContentValues values, String key, Object value) {
        if (!values.containsKey(key)) {
            values.put(key, String.valueOf(value));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(TABLE, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        values = new ContentValues(values);
        if (!"media".equals(uri.getLastPathSegment())) {
            // A row written through openFile gets its size once it is published.
            values.put(Media.SIZE, new File(path(uri)).length());
        }
        int count = db.update(TABLE, values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private String path(Uri uri) {
        Cursor c = db.query(TABLE, new String[]{Media.DATA}, where(uri, null), null, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the row's file with no permission check, which the device's provider performs
        // before handing out a descriptor.
        return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.parseMode(mode));
    }
}
