package kx.photo.editor.effect.activity;

import java.util.ArrayList;

import picture.image.photo.gallery.folder.activity.BaseGridPickActivity;
import picture.image.photo.gallery.folder.models.MediaItem;

public class GridPickActivity extends BaseGridPickActivity {
    @Override
    protected void MutliGotoAlbumMore(String title, ArrayList<MediaItem> mList, ArrayList<MediaItem> mListselect) { }
}
