/*
 * Shows the picked photos as square cells, each half the screen width. From there the user either
 * composes them into one saved image or hands one of them to HomeActivity for editing. Both lists
 * come from the starting Intent: Uris under "result_multi_pick" and MediaItems under
 * "adapterData". edit reads uris at the same index as items, so the two lists must be in the same
 * order. Screen cells and saved squares are both decoded from the items' file paths by decode: on
 * screen at half the display width, when saving at CELL.
 */
package fz.com.gridlibrary.grid;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.HomeActivity;
import picture.image.photo.gallery.folder.models.MediaItem;

/**
 * Lays the picked photos out two to a row. Save draws them into one JPEG in GridConfig.getPath(),
 * adds it to the media store and returns its content Uri; tapping a photo edits it through
 * HomeActivity, which reopens this screen with the edited photo in that cell.
 */
public class GridEditActivity extends AppCompatActivity {
    /**
     * Side in pixels of each square in the saved image, whatever the screen size. For example, a
     * 5-photo grid is saved 1200 wide and 1800 high.
     */
    private static final int CELL = 600;
    private ArrayList<Uri> uris;
    private ArrayList<MediaItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_edit);
        uris = getIntent().getParcelableArrayListExtra("result_multi_pick");
        items = getIntent().getParcelableArrayListExtra("adapterData");
        GridLayout grid = findViewById(R.id.grid_cells);
        // Half the screen width per side, so two cells fill a row; the same value guides decode's
        // subsampling for the on-screen copies.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i, because the anonymous click listener can only capture final
            // locals.
            final int position = i;
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(decode(items.get(i).getFilePath(), size));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(position);
                }
            });
            grid.addView(cell, size, size);
        }
        findViewById(R.id.grid_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** HomeActivity opens the editor (request 3) and puts its result in this cell. */
    private void edit(int position) {
        HomeActivity home = HomeActivity.instance;
        // Copies of both lists and the clicked index are left on the home screen, because this
        // screen finishes before the editor returns.
        home.tempList = new ArrayList<MediaItem>(items);
        home.tempDataSet = new ArrayList<Uri>(uris);
        home.tempPosition = position;
        home.isClickThisToAdobeImageIntent = false;
        home.gotoAdobeImageEditor(uris.get(position));
        // No result is set before finishing, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }

    private void save() {
        // At most two columns, and enough rows for all photos, rounded up. For example, 3 photos
        // give 1200 by 1200, and the bottom-right square stays white from drawColor.
        Bitmap out = Bitmap.createBitmap(Math.min(2, items.size()) * CELL, (items.size() + 1) / 2 * CELL,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            Bitmap photo = decode(items.get(i).getFilePath(), CELL);
            // A photo that fails to decode leaves its square white instead of stopping the save.
            if (photo != null) {
                // centre crop of the photo, as the cell on screen shows it
                int side = Math.min(photo.getWidth(), photo.getHeight());
                // These offsets centre the largest square inside the photo. For example, a 900 by
                // 600 decode gives side 600, x 150 and y 0, and drawBitmap then scales that square
                // to CELL.
                int x = (photo.getWidth() - side) / 2;
                int y = (photo.getHeight() - side) / 2;
                // The column comes from i % 2 and the row from i / 2, matching the on-screen
                // layout. For example, photo index 3 lands at left 600, top 600.
                int left = i % 2 * CELL;
                int top = i / 2 * CELL;
                canvas.drawBitmap(photo, new Rect(x, y, x + side, y + side), new Rect(left, top, left + CELL, top + CELL), null);
            }
        }
        File dir = new File(GridConfig.getPath());
        dir.mkdirs();
        File file = new File(dir, "grid_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream os = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.JPEG, 95, os);
            os.close();
        } catch (IOException e) {
            // On a write failure the screen stays open with no result set, so the user can press
            // save again.
            Toast.makeText(this, R.string.grid_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        // The file is registered by its path, so a path-prefix query on the save folder finds it.
        // The content Uri returned by insert becomes the activity's result data.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    /** Decodes the photo sampled down to about size pixels on its short side. */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. The sample factor is the short side divided by
        // size, never below 1. For example, a 4000 by 3000 photo at size 600 gives 5, which the
        // decoder may round down to a power of two. An unreadable file yields null from the second
        // decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
