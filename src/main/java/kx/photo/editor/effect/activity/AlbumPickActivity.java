/*
 * Lets the user add photos of one album to the running multi-pick selection, or drop them, and
 * sends the updated selection back on leaving. The selection starts as a copy of "adapterData" and
 * each tap changes it in place. It is posted on the EventBus as a HomeEvent on every back
 * navigation, whether by system back or the header's back view.
 */
package kx.photo.editor.effect.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import kx.photo.editor.effect.R;
import picture.image.photo.gallery.folder.adapters.AlbumGridAdapter;
import picture.image.photo.gallery.folder.event.HomeEvent;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

/**
 * One album's photos (GridPickActivity.MultiGotoAlbumMore): a tap toggles a pick, up to the max;
 * back hands the picks to the picker as "GridTemp".
 */
public class AlbumPickActivity extends AppCompatActivity {
    private ArrayList<MediaItem> mPicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_album_page);
        // Defaults to 1 when the extra is missing, so only one photo can then be picked.
        final int max = getIntent().getIntExtra(AppConfig.EXTRA_MULTI_MAX_PICK, 1);
        ArrayList<MediaItem> picks = getIntent().getParcelableArrayListExtra("adapterData");
        // This list is the one the taps change and the one posted on back.
        mPicks = new ArrayList<>(picks);
        ArrayList<MediaItem> album = getIntent().getParcelableArrayListExtra(AppConfig.MORE_DATA_KEY_DATA_SET);
        ((TextView) findViewById(R.id.gallery_album_name)).setText(getIntent().getStringExtra(AppConfig.MORE_DATA_KEY_DATA_TITLE));
        findViewById(R.id.gallery_album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final RecyclerView photos = findViewById(R.id.gallery_album_photos);
        photos.setLayoutManager(new GridLayoutManager(this, 4));
        photos.setAdapter(new AlbumGridAdapter(new ArrayList<Object>(album), mPicks, new AlbumGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // remove returns true when the item was already picked, and that unpicks it.
                // Otherwise the item is added only while the selection is below max, so at the
                // limit a tap on an unpicked photo changes nothing.
                if (!mPicks.remove(item) && mPicks.size() < max) {
                    mPicks.add((MediaItem) item);
                }
                // Redraws only the tapped cell, so its picked state updates.
                photos.getAdapter().notifyItemChanged(photos.getChildAdapterPosition(view));
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Posted before the activity finishes. Both back routes reach this, since the header view
        // calls onBackPressed.
        EventBus.getDefault().post(new HomeEvent("GridTemp", null, mPicks));
        super.onBackPressed();
    }
}
