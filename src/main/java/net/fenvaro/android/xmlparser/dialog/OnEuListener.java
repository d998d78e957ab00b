/*
 * Callback with one method, called with the European Union answer as a boolean.
 */
package net.fenvaro.android.xmlparser.dialog;

/**
 * Receives whether the user is in the European Union.
 */
public interface OnEuListener {
    void isEu(boolean isEu);
}
