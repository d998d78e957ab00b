/*
 * Constants for the grid library: ad unit keys for a low and a high tier, and the save folder.
 * getPath takes the folder from AppConfig.DIRECTORY, so grid output and the app's gallery share
 * one directory.
 */
package fz.com.gridlibrary.grid;

import picture.image.photo.gallery.folder.utils.AppConfig;

/**
 * Settings of the grid library: the ad-unit keys (placeholders, as AppConfig's) and the folder
 * where edited photos, camera shots and grids are saved.
 */
public class GridConfig {
    public static final String AD_FULL_KEY_LOW = "YOUR_FULL_AD_UNIT_ID";
    public static final String AD_FULL_KEY_HIGH = "YOUR_FULL_AD_HIGH_UNIT_ID";
    public static final String AD_BANNER_KEY_LOW = "YOUR_BANNER_AD_UNIT_ID";
    public static final String AD_BANNER_KEY_HIGH = "YOUR_BANNER_AD_HIGH_UNIT_ID";

    /**
     * The camera folder that the home screen shows, so saved photos appear there.
     */
    public static String getPath() {
        return AppConfig.DIRECTORY;
    }
}
