/*
 * Wraps a full-screen translucent Dialog built once in the constructor, which show can display
 * again.
 */
package kx.photo.editor.effect.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import kx.photo.editor.effect.R;

/** First-run guide: a translucent overlay with a short hint; a tap anywhere dismisses it. */
public class GuidePage {
    private final Dialog dialog;

    public GuidePage(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.guide_page);
        // The dismiss listener is set on guide_text, so that view's area of the layout takes the
        // tap.
        dialog.findViewById(R.id.guide_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
