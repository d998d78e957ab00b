/*
 * Robolectric tests of the multi-photo picker, run against a media store filled with small
 * solid-colour JPEGs. One test opens GridPickActivity from HomeActivity's grid button; the other
 * builds it directly with a pick limit. Both drive the album list, the album page, the picked
 * strip and the Next button by clicks. photo() writes a file and adds it to the store, idle() runs
 * the main looper while background loading finishes, albums() waits until the list has enough
 * rows, and count() reads the selected-count label. The activities are built one by one, so each
 * result is handed back with receiveResult.
 */
package kx.photo.editor.effect.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import kx.photo.editor.effect.Launch;
import kx.photo.editor.effect.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridPickTest {

    /** A photo of one colour in DCIM/album, put into the media store; returns its Uri. */
    static Uri photo(String album, int color, long date) throws Exception {
        // The album folder is made in the parent of AppConfig.DIRECTORY, so each album name
        // becomes a sibling folder there; mkdirs does nothing when the folder already exists.
        File dir = new File(new File(AppConfig.DIRECTORY).getParentFile(), album);
        dir.mkdirs();
        // The date is part of the file name, so two photos in one album need different dates or
        // the second file overwrites the first.
        File file = new File(dir, "IMG_" + date + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // DATE_MODIFIED sets the listing order: in the first test Trips (2000) comes before
        // Camera, and green (1001) comes before red (1000).
        values.put(MediaStore.Images.Media.DATE_MODIFIED, date);
        // The returned row Uri is what the first test later compares with the Uris the picker
        // passes on.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void idle() throws Exception {
        // Runs main-looper tasks due within half a second of fake time. It then sleeps in real
        // time, so background work can post its results for the next call to deliver.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(20);
    }

    /** The album list of the picker, once its photos are shown. */
    static RecyclerView albums(GridPickActivity grid, int rows) throws Exception {
        // The first child of the fragment container is taken as the album list; each album header
        // and each photo is one row.
        RecyclerView list = (RecyclerView) ((ViewGroup) grid.findViewById(R.id.fragment)).getChildAt(0);
        // Polls at most 100 times (50 s fake time and 2 s real time) until at least the given
        // number of rows is laid out. It returns the list even when the count is never reached,
        // and the later asserts then fail.
        for (int i = 0; i < 100 && list.getChildCount() < rows; i++) idle();
        return list;
    }

    static String count(GridPickActivity grid) {
        return ((TextView) grid.findViewById(R.id.gallery_multi_max)).getText().toString();
    }

    @Test
    public void picksFromGridAndAlbumPageThenNext() throws Exception {
        // Storage permissions are granted first, so the picker can read the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaProvider under the "media" authority, so the inserts in photo() and the
        // picker's queries reach one provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Uri red = photo("Camera", 0xffff0000, 1000);
        Uri green = photo("Camera", 0xff00ff00, 1001);
        Uri blue = photo("Trips", 0xff0000ff, 2000);
        HomeActivity home = Launch.launch();
        home.findViewById(R.id.grid_btn).performClick();
        // The grid button may show a dialog first; it is closed so that the pending start goes
        // ahead.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the ad
        idle();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Request code 4 marks the grid pick; started.intent is used again at the end to return
        // the grid's result to home.
        assertEquals(4, started.requestCode);
        ActivityController<GridPickActivity> picker = Robolectric.buildActivity(GridPickActivity.class, started.intent);
        GridPickActivity grid = picker.setup().get();
        RecyclerView albums = albums(grid, 5); // Trips, blue, Camera, green, red
        View next = grid.findViewById(R.id.gallery_multi_next);
        View panel = grid.findViewById(R.id.multi_picker_panel);

        // Row 1 is the blue photo, because row 0 is the Trips header. One pick leaves Next
        // disabled; two picks enable it, as shown near the end.
        albums.getChildAt(1).performClick();
        idle();
        assertEquals("Selected 1", count(grid));
        assertFalse(next.isEnabled());

        // Row 2 is the Camera header. Clicking it opens that album's page for result and hides the
        // picked panel, and the count stays the same.
        albums.getChildAt(2).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals("Selected 1", count(grid));
        IntentForResult page = shadowOf(grid).getNextStartedActivityForResult();
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class, page.intent).setup().get();
        idle();
        RecyclerView photos = album.findViewById(R.id.gallery_album_photos);
        // The page lists green then red, newest first; picking both raises the total to 3.
        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        album.findViewById(R.id.gallery_album_back).performClick();
        // The result's data is null, yet the count rises to 3, so the album page's picks do not
        // travel in the result Intent.
        shadowOf(grid).receiveResult(page.intent, shadowOf(album).getResultCode(), null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Selected 3", count(grid));

        idle();
        RecyclerView strip = grid.findViewById(R.id.multi_pick_list);
        // Removing the first strip entry takes the count from 3 to 2; clear_picked then empties
        // the whole list.
        strip.getChildAt(0).findViewById(R.id.gallery_pick_remove).performClick();
        assertEquals("Selected 2", count(grid));
        grid.findViewById(R.id.clear_picked).performClick();
        assertEquals("Selected 0", count(grid));
        // Row 4 is red and row 1 is blue. They are picked in that order, and the forwarded list
        // [red, blue] shows that picks keep their click order.
        albums.getChildAt(4).performClick();
        albums.getChildAt(1).performClick();
        idle();
        assertTrue(next.isEnabled());
        next.performClick();

        // Home receives the grid's result code and Intent and starts CCGGridActivity with the
        // picked Uris and MediaItems.
        shadowOf(home).receiveResult(started.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        IntentForResult toGrid = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CCGGridActivity.class.getName(), toGrid.intent.getComponent().getClassName());
        assertEquals(Arrays.asList(red, blue), toGrid.intent.getParcelableArrayListExtra("result_multi_pick"));
        ArrayList<MediaItem> items = toGrid.intent.getParcelableArrayListExtra("adapterData");
        // Item 1 is the blue photo, so its album name is Trips.
        assertEquals("Trips", items.get(1).getAlbumName());
        picker.destroy(); // off the EventBus
    }

    @Test
    public void picksStopAtTheMax() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Three photos in Trips with dates 2999, 2998 and 2997, so they are listed in loop order.
        // Their colours differ only in the low byte (0x50, 0xA0, 0xF0).
        for (int i = 1; i <= 3; i++) photo("Trips", 0xff000000 + 0x50 * i, 3000 - i);
        ActivityController<GridPickActivity> picker = Robolectric.buildActivity(GridPickActivity.class,
                new Intent().putExtra(AppConfig.EXTRA_MULTI_MAX_PICK, 2));
        GridPickActivity grid = picker.setup().get();
        // Four rows: the Trips header plus its three photos.
        RecyclerView albums = albums(grid, 4);
        albums.getChildAt(0).performClick();
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView photos = album.findViewById(R.id.gallery_album_photos);
        // Trace: photo 0 picked (1), photo 1 picked (2), photo 2 refused at the limit, photo 0
        // unpicked (1), photo 2 picked (2). Photos 1 and 2 end up picked.
        for (int i : new int[]{0, 1, 2, 0, 2}) photos.getChildAt(i).performClick(); // the 3rd is one too many
        idle();
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.gallery_check).getVisibility());
        assertEquals(View.VISIBLE, photos.getChildAt(2).findViewById(R.id.gallery_check).getVisibility());
        // Back returns no picks in an Intent, yet the grid already shows 2.
        album.onBackPressed();
        assertEquals("Selected 2", count(grid));
        // Row 1 is photo 0, which is not picked; with the limit already reached, the click adds
        // nothing.
        albums.getChildAt(1).performClick();
        idle();
        assertEquals("Selected 2", count(grid));
        picker.destroy();
    }
}
