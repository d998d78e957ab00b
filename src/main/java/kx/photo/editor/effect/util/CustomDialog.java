/*
 * A themed dialog with a title, a message and two buttons whose clicks all go to one listener. The
 * texts are applied in onCreate, which Dialog runs when it is first shown.
 */
package kx.photo.editor.effect.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kx.photo.editor.effect.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final String content;
    private final CustomDialogListener listener;

    public CustomDialog(Context context, int theme, String title, String content, CustomDialogListener listener) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(content);
        findViewById(R.id.positiveButton).setOnClickListener(this);
        findViewById(R.id.negativeButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here, and the listener gets the clicked view so it can tell them
        // apart by id. The dialog closes after either button, with or without a listener.
        if (listener != null) {
            listener.OnClick(v);
        }
        dismiss();
    }
}
