/*
 * Callback that an activity implements so exitWithRate can end it.
 */
package net.fenvaro.android.xmlparser;

/**
 * Called by PromotionSDK.exitWithRate when the user chooses to exit.
 */
public interface ExitListener {
    void ExitListener();
}
