/*
 * Callback for the promoted app list, called on the main thread.
 */
package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

/**
 * Receives the promoted apps once PromotionSDK.startAppInfoLoadTask has loaded them.
 */
public interface LoadAppInfoListener {
    void onAppInfoLoaded(ArrayList<GiftEntity> list);
}
