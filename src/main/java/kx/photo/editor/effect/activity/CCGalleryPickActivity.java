/*
 * Lists every image in the media store, newest first, in a cursor-backed grid and returns the
 * tapped image's content Uri. The click builds that Uri from the row id it receives, so no column
 * is read on click.
 */
package kx.photo.editor.effect.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;

import com.bumptech.glide.Glide;

import kx.photo.editor.effect.R;

/** Single pick (ACTION_PICK image/*): a grid of the device's photos; the tapped one is the result's data Uri. */
public class CCGalleryPickActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ResourceCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_grid);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // Flag 0 registers no content observer, so the grid does not follow media store changes
        // while it is open. The cast in bindView requires the root view of pick_item to be an
        // ImageView.
        adapter = new ResourceCursorAdapter(this, R.layout.pick_item, cursor, 0) {
            @Override
            public void bindView(View view, Context context, Cursor c) {
                Glide.with(context).load(c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)))
                        .into((ImageView) view);
            }
        };
        GridView grid = findViewById(R.id.pick_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // CursorAdapter uses the _id column as the item id, so appending it to the images
        // collection gives that row's content Uri.
        setResult(RESULT_OK, new Intent().setData(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor closes the old cursor, which releases the query.
        adapter.changeCursor(null);
    }
}
