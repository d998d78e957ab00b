/*
 * Robolectric tests that reach the grid screen the way a user would: openGrid fills the media
 * store, launches home, taps the grid button and answers the picker with all three photos. One
 * test saves the grid, checks that each colour lands in its cell of the output, then checks that
 * home opens the detail screen. The other edits the green cell and checks that the grid reopens
 * with it inverted.
 */
package fz.com.gridlibrary.grid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.AdobeImageEditorActivity;

import java.util.ArrayList;

import kx.photo.editor.effect.Launch;
import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.CCGGridActivity;
import kx.photo.editor.effect.activity.CCGalleryDetailActivity;
import kx.photo.editor.effect.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.models.PhotoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridEditActivityTest {
    /**
     * Kept so that tests can hand results back to home after openGrid returns.
     */
    private HomeActivity home;

    /** Home with three photos; the picker's result (request 4) of them opens the grid. */
    private GridEditActivity openGrid() throws Exception {
        Launch.putPhotos(Color.RED, Color.GREEN, Color.BLUE);
        home = Launch.launch();
        HomeActivity.adTapCount = 1; // no interstitial on the next two taps
        home.findViewById(R.id.grid_btn).performClick();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        // Sorted by _id, so the list follows insertion order: red, green, blue.
        Cursor c = home.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, "_id");
        while (c.moveToNext()) {
            // Only id and path are filled in; the other fields are null or 0.
            PhotoItem item = new PhotoItem(c.getLong(0), null, c.getString(1), 0, null, 0);
            items.add(item);
            uris.add(item.getContentUri());
        }
        c.close();
        // The picker is the activity home started last; its answer is faked with the three photos,
        // both as Uris and as items.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_multi_pick", uris).putExtra("adapterData", items));
        // Home must react by starting the grid for a result; the returned activity is built from
        // that intent.
        Intent grid = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CCGGridActivity.class.getName(), grid.getComponent().getClassName());
        // CCGGridActivity is returned as a GridEditActivity, so it must be of that type.
        return Robolectric.buildActivity(CCGGridActivity.class, grid).setup().get();
    }

    /** Same colour up to JPEG's error (the top two bits of each channel). */
    private static void assertColour(int expected, int pixel) {
        assertEquals(Integer.toHexString(expected & 0xC0C0C0), Integer.toHexString(pixel & 0xC0C0C0));
    }

    private static ImageView cell(GridEditActivity grid, int i) {
        return (ImageView) ((ViewGroup) grid.findViewById(R.id.grid_cells)).getChildAt(i);
    }

    private static int shown(GridEditActivity grid, int i) {
        // Pixel (9, 9) lies near the corner of the cell's bitmap, inside a single colour.
        return ((BitmapDrawable) cell(grid, i).getDrawable()).getBitmap().getPixel(9, 9);
    }

    @Test
    public void savesTheGridAndHomeShowsIt() throws Exception {
        GridEditActivity grid = openGrid();
        grid.findViewById(R.id.grid_save).performClick();
        Intent saved = shadowOf(grid).getResultIntent();
        Bitmap out = BitmapFactory.decodeStream(home.getContentResolver().openInputStream(saved.getData()));
        // s is half the output width, one cell's side: a width of 600 gives s 300 and samples at
        // (150,150), (450,150) and (150,450), the centres of the top-left, top-right and
        // bottom-left cells.
        int s = out.getWidth() / 2;
        assertColour(Color.RED, out.getPixel(s / 2, s / 2));
        assertColour(Color.GREEN, out.getPixel(s * 3 / 2, s / 2));
        assertColour(Color.BLUE, out.getPixel(s / 2, s * 3 / 2));

        // Feeds the saved result back to home as the answer to the grid's intent.
        shadowOf(home).receiveResult(grid.getIntent(), Activity.RESULT_OK, saved);
        assertEquals(CCGalleryDetailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedCellComesBackIntoTheGrid() throws Exception {
        GridEditActivity grid = openGrid();
        cell(grid, 1).performClick();
        // Tapping a cell closes the grid, and home starts the editor for a result.
        assertTrue(grid.isFinishing());
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        AdobeImageEditorActivity editor = Robolectric.buildActivity(AdobeImageEditorActivity.class, edit).setup().get();
        Launch.press(editor, "Invert");
        Launch.press(editor, "Done");
        // Home receives the edited photo and starts a new grid, which is read below from home's
        // next started intent.
        shadowOf(home).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Intent again = shadowOf(home).getNextStartedActivityForResult().intent;
        grid = Robolectric.buildActivity(GridEditActivity.class, again).setup().get();
        assertColour(Color.RED, shown(grid, 0));
        assertColour(Color.MAGENTA, shown(grid, 1)); // the green photo inverted
    }
}
