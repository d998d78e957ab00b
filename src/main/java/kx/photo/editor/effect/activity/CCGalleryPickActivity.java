package kx.photo.editor.effect.activity;

import android.support.v7.app.AppCompatActivity;

public class CCGalleryPickActivity extends AppCompatActivity {
}
