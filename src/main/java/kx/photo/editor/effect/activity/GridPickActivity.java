/*
 * Adapts the base multi-picker so that opening an album goes to AlbumPickActivity.
 */
package kx.photo.editor.effect.activity;

import android.content.Intent;

import java.util.ArrayList;

import picture.image.photo.gallery.folder.activity.BaseGridPickActivity;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

public class GridPickActivity extends BaseGridPickActivity {
    /** Opens the album's page with the current picks; it hands the new picks back as "GridTemp". */
    @Override
    protected void MultiGotoAlbumMore(String title, ArrayList<MediaItem> mList, ArrayList<MediaItem> mListselect) {
        // Passes the album's items, the current selection and the pick limit; the limit falls back
        // to 1, as AlbumPickActivity's does.
        Intent intent = new Intent(this, AlbumPickActivity.class)
                .putExtra(AppConfig.MORE_DATA_KEY_DATA_TITLE, title)
                .putParcelableArrayListExtra(AppConfig.MORE_DATA_KEY_DATA_SET, mList)
                .putParcelableArrayListExtra("adapterData", mListselect)
                .putExtra(AppConfig.EXTRA_MULTI_MAX_PICK, getIntent().getIntExtra(AppConfig.EXTRA_MULTI_MAX_PICK, 1));
        // The new selection returns through the GridTemp event posted by AlbumPickActivity, not
        // through this request's result data.
        startActivityForResult(intent, AppConfig.REQUEST_PICK);
    }
}
