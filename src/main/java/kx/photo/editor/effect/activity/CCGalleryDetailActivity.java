package kx.photo.editor.effect.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class CCGalleryDetailActivity extends AppCompatActivity {
    public static Intent getDetailTimeIntent(Context context, int filterType, boolean useAdobe, int position) {
        return new Intent(context, CCGalleryDetailActivity.class);
    }
}
