// Stand-in for the image editor's screen (outside code): shows the photo it is given (data Uri: a
// plain file path, a file Uri or a content Uri), with one edit, Invert. Done saves it as JPEG to the
// "extra-output" file, adds that to the media store and returns its content Uri, "bitmap-changed"
// telling whether the photo is inverted; with nothing changed it saves only under saveWithNoChanges,
// and otherwise cancels, as Back does.
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdobeImageEditorActivity extends Activity {
    private Bitmap bitmap;
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        try {
            InputStream in = uri.getScheme() == null
                    ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            bitmap = null;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        Button invert = new Button(this);
        invert.setText("Invert");
        invert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invert();
                image.setImageBitmap(bitmap);
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(invert);
        buttons.addView(done);
        root.addView(buttons);
        setContentView(root);
    }

    private void invert() {
        Bitmap inverted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
        new Canvas(inverted).drawBitmap(bitmap, 0, 0, paint);
        bitmap = inverted;
        // Inverting twice gives the photo back.
        changed = !changed;
    }

    private void done() {
        if (!changed && !getIntent().getBooleanExtra("save-with-no-changes", false)) {
            finish();
            return;
        }
        File file = new File(getIntent().getStringExtra("extra-output"));
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            finish();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        setResult(RESULT_OK, new Intent().setData(uri).putExtra("bitmap-changed", changed)
                .putExtra("extra-output-uri", uri));
        finish();
    }
}
