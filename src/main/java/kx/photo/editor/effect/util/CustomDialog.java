package kx.photo.editor.effect.util;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme, String title, String content, CustomDialogListener listener) {
        super(context, theme);
    }
}
