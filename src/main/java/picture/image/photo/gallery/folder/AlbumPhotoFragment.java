/*
 * Queries the media store for images, newest modified first, and groups them by album id in that
 * order. Each album becomes its photo list (a full-width title row) followed by its photos (one
 * cell each), in one flat list shared with AlbumGridAdapter. A tap on a photo goes to the host's
 * pick animation, and a tap on a title posts a HomeEvent carrying the album.
 */
package picture.image.photo.gallery.folder;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import picture.image.photo.gallery.folder.activity.BaseGridPickActivity;
import picture.image.photo.gallery.folder.adapters.AlbumGridAdapter;
import picture.image.photo.gallery.folder.event.HomeEvent;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.models.PhotoItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

/**
 * The device's photos by album, newest album first: a title row (opens the album page) and the
 * album's thumbnails (a tap picks the photo).
 */
public class AlbumPhotoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int SPAN = 4;
    /**
     * Flat list owned here and read by the adapter by reference: each ArrayList entry is an album,
     * each MediaItem a photo in it.
     */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private AlbumGridAdapter mAdapter;

    /** Only the album view (type 3) exists. */
    public void setType(int type) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        GridLayoutManager layout = new GridLayoutManager(inflater.getContext(), SPAN);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A photo takes 1 of the 4 spans and anything else (the album list) takes all 4,
                // so each title starts a new row.
                return mItems.get(position) instanceof MediaItem ? 1 : SPAN;
            }
        });
        list.setLayoutManager(layout);
        mAdapter = new AlbumGridAdapter(mItems, null, new AlbumGridAdapter.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(View view, Object item) {
                // The host must be a BaseGridPickActivity, or the cast throws on the first photo
                // tap.
                if (item instanceof MediaItem) {
                    ((BaseGridPickActivity) getActivity()).startPickAnim(view, (MediaItem) item);
                } else {
                    ArrayList<MediaItem> album = (ArrayList<MediaItem>) item;
                    // Albums are never empty, so get(0) gives the album name; the event carries
                    // the same list object that the grid shows.
                    EventBus.getDefault().post(new HomeEvent("gridpick_onItemClick",
                            album.get(0).getAlbumName(), album));
                }
            }
        });
        list.setAdapter(mAdapter);
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return list;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getContext(), AppConfig.I_URI, new String[]{AppConfig.P_ID,
                MediaStore.Images.Media.DISPLAY_NAME, AppConfig.P_PATH, AppConfig.P_ALBUM_ID,
                AppConfig.P_ALBUM_NAME, AppConfig.P_SIZE}, null, null, AppConfig.P_DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // LinkedHashMap keeps albums in first-seen order, which under the DESC sort means by
        // newest photo: rows A (album 5), B (album 9), C (album 5) give 5:[A, C] then 9:[B].
        LinkedHashMap<Long, ArrayList<MediaItem>> albums = new LinkedHashMap<>();
        // Rewinds first, since a loader can deliver the same cursor again after it was read to the
        // end.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: 0 id, 1 display name, 2 path, 3 album
            // id, 4 album name, 5 size.
            PhotoItem photo = new PhotoItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getLong(3), cursor.getString(4), cursor.getLong(5));
            if (!albums.containsKey(cursor.getLong(3))) {
                albums.put(cursor.getLong(3), new ArrayList<MediaItem>());
            }
            albums.get(cursor.getLong(3)).add(photo);
        }
        mItems.clear();
        // The map above becomes [list5, A, C, list9, B].
        for (ArrayList<MediaItem> album : albums.values()) {
            mItems.add(album);
            mItems.addAll(album);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }
}
