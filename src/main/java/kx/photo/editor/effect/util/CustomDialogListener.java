/*
 * Callback for CustomDialog, with one method shared by both buttons.
 */
package kx.photo.editor.effect.util;

import android.view.View;

/**
 * Receives the click on a CustomDialog button (positiveButton or negativeButton).
 */
public interface CustomDialogListener {
    void OnClick(View view);
}
