/*
 * A full-screen pager over the photos under AppConfig.DIRECTORY, where the current photo can be
 * deleted or sent to the Adobe image editor. items is the single list behind the pager. Delete
 * removes a photo from items, from disk and from the media store. An edited result is queried back
 * and put at the front of items. Both kinds of change are recorded in addedList and deleteList,
 * which finish hands back. The caller can therefore update its own list without querying again.
 */
package kx.photo.editor.effect.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.bumptech.glide.Glide;

import fz.com.gridlibrary.grid.GridConfig;

import java.io.File;
import java.util.ArrayList;

import kx.photo.editor.effect.R;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.models.PhotoItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

/**
 * The home screen's photos (same query) in a pager, from a given position. Delete and Edit change
 * them; finishing returns RESULT_OK with the "added_list" and "delete_list" of this visit.
 */
public class CCGalleryDetailActivity extends AppCompatActivity {
    /**
     * Request code for the editor launch; onActivityResult ignores any other code.
     */
    private static final int REQUEST_EDIT = 1;
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private final ArrayList<MediaItem> addedList = new ArrayList<>();
    private final ArrayList<MediaItem> deleteList = new ArrayList<>();
    private ViewPager pager;

    /**
     * Builds the start Intent with the edit-button flag and the page to open first.
     */
    public static Intent getDetailTimeIntent(Context context, int filterType, boolean useAdobe, int position) {
        return new Intent(context, CCGalleryDetailActivity.class)
                .putExtra(AppConfig.DETAIL_USE_ADOMBE, useAdobe)
                .putExtra(AppConfig.DETAIL_DATA_KEY_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_pager);
        // A prefix match on the stored file path: any image whose path starts with the directory
        // is paged, newest modification first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{AppConfig.DIRECTORY + "%"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves items empty; the pager then shows nothing and onClick ignores both
        // buttons.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(toItem(cursor));
            }
            cursor.close();
        }
        pager = findViewById(R.id.detail_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                // Glide loads each page from its file path into a new view; views are not reused
                // between pages.
                Glide.with(CCGalleryDetailActivity.this).load(items.get(position).getFilePath()).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. This is
                // needed because items shift when a photo is deleted or an edit is inserted at
                // index 0.
                return POSITION_NONE;
            }
        });
        // Set after the adapter, so the position is checked against its count; ViewPager clamps an
        // out-of-range value.
        pager.setCurrentItem(getIntent().getIntExtra(AppConfig.DETAIL_DATA_KEY_POSITION, 0));
        // Without the extra, AppConfig.USE_ADOMBE decides whether Edit is shown.
        if (!getIntent().getBooleanExtra(AppConfig.DETAIL_USE_ADOMBE, AppConfig.USE_ADOMBE)) {
            findViewById(R.id.detail_edit).setVisibility(View.GONE);
        }
    }

    /** Edit and Delete (android:onClick in detail_pager) act on the current photo. */
    public void onClick(View v) {
        // Keeps pager.getCurrentItem from indexing an empty list.
        if (items.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        MediaItem item = items.get(position);
        if (v.getId() == R.id.detail_edit) {
            // The editor's output goes to a new file in GridConfig.getPath(), named from the
            // current time. The result comes back to onActivityResult under REQUEST_EDIT.
            startActivityForResult(new AdobeImageIntent.Builder(this)
                    .setData(Uri.parse(item.getFilePath()))
                    .saveWithNoChanges(true)
                    .withOutput(new File(GridConfig.getPath(), System.currentTimeMillis() + "_adobe.jpg"))
                    .build(), REQUEST_EDIT);
        } else {
            // The file and then its media store row are removed, and the item is kept in
            // deleteList for the caller.
            new File(item.getFilePath()).delete();
            getContentResolver().delete(item.getContentUri(), null, null);
            deleteList.add(item);
            // Removing at the current index brings the next photo into view. When the last one
            // goes, the activity closes through the overriding finish, which still reports the
            // deletions.
            items.remove(position);
            pager.getAdapter().notifyDataSetChanged();
            if (items.isEmpty()) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            // The Uri in the "extra-output-uri" extra is queried for its first row. That row is
            // read by the same toItem as the gallery query, so it must have every column toItem
            // asks for.
            Cursor cursor = getContentResolver().query(data.getParcelableExtra("extra-output-uri"),
                    null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    MediaItem item = toItem(cursor);
                    addedList.add(item);
                    // Inserted at index 0 and shown at once, so the newest photo comes first,
                    // matching the date order of the first query.
                    items.add(0, item);
                    pager.getAdapter().notifyDataSetChanged();
                    pager.setCurrentItem(0);
                }
                cursor.close();
            }
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Each list is added only when non-empty, so a missing extra means no change of that kind.
        // The result code is RESULT_OK even when nothing changed.
        if (!addedList.isEmpty()) {
            data.putParcelableArrayListExtra(AppConfig.RESULT_KEY_ADDED_LIST, addedList);
        }
        if (!deleteList.isEmpty()) {
            data.putParcelableArrayListExtra(AppConfig.RESULT_KEY_DELETE_LIST, deleteList);
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
     * columns.
     */
    private static PhotoItem toItem(Cursor c) {
        return new PhotoItem(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)),
                c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
    }
}
