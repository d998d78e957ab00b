package kx.photo.editor.effect.view;

import android.app.Activity;

public class GuidePage {
    public GuidePage(Activity activity) { }
    public void show() { }
}
