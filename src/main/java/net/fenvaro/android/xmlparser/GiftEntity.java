/*
 * Holds one app element's attributes as parsed by PromotionSDK.
 */
package net.fenvaro.android.xmlparser;

/**
 * One promoted app of the server's list; icon is an absolute URL.
 */
public class GiftEntity {
    public String name, packageName, icon, text;
}
