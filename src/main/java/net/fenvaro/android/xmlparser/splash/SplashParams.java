/*
 * Immutable set of splash appearance and behavior options read by AbstractSplashActivity. It can
 * be built only through the nested Builder, because the constructor is private. The Builder starts
 * from defaults and each setter overwrites one value and returns the same builder for chaining.
 * Because it is Serializable, an instance can be put into a Bundle or an Intent extra.
 */
package net.fenvaro.android.xmlparser.splash;

import android.support.annotation.ColorInt;

import java.io.Serializable;

import net.fenvaro.promotionsdk.R;

public class SplashParams implements Serializable {

    private int splashType;                             // 引导页形式：0为全屏，1为对话框
    private boolean splashTopVisibility;                // 全屏引导页时，是否显示顶部背景图，默认显示
    private int splashTopResource;                      // 全屏引导页时，顶部背景图的资源图片

    private boolean appNameVisibility;                  // 是否显示app名字的图片，默认显示
    private int appNameResource;                        // app名字的图片资源

    private int backgroundResource;                     // 引导页的背景图片的资源

    private int buttonBackgroundResource;               // 引导页按钮的背景图片的资源
    private int buttonTextColor;                        // 引导页按钮的字体颜色
    private int buttonDisableTextColor;                 // 引导页按钮不可用时的字体颜色

    private int checkboxCheckedColor;                   // 引导页协议选择时，选中的复选框的颜色
    private int checkBoxUnCheckedColor;                 // 引导页协议未选中的颜色
    private int privacyTextColor;                       // 引导页协议的字体的颜色
    private int agreeTextColor;                         // 引导页协议中agree这个字的颜色

    private boolean isShowOnFirstTime;                  // 是否第一次启动时强制显示引导页，默认不显示

    /**
     * Copies every builder field, so later changes to the builder do not alter an instance that is
     * already built.
     */
    private SplashParams(Builder builder) {
        this.splashType = builder.splashType;
        this.splashTopVisibility = builder.splashTopVisibility;
        this.splashTopResource = builder.splashTopResource;
        this.appNameVisibility = builder.appNameVisibility;
        this.appNameResource = builder.appNameResource;
        this.backgroundResource = builder.backgroundResource;
        this.buttonBackgroundResource = builder.buttonBackgroundResource;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonDisableTextColor = builder.buttonDisableTextColor;
        this.checkboxCheckedColor = builder.checkboxCheckedColor;
        this.checkBoxUnCheckedColor = builder.checkBoxUnCheckedColor;
        this.privacyTextColor = builder.privacyTextColor;
        this.agreeTextColor = builder.agreeTextColor;
        this.isShowOnFirstTime = builder.isShowOnFirstTime;
    }

    /**
     * AbstractSplashActivity only compares this with 0: 0 gives the full-screen form and every
     * other value gives the dialog form.
     */
    public int getSplashType() { return splashType; }

    public boolean isSplashTopVisibility() { return splashTopVisibility; }

    public int getSplashTopResource() {
        return splashTopResource;
    }

    public boolean isAppNameVisibility() {
        return appNameVisibility;
    }

    public int getAppNameResource() {
        return appNameResource;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getButtonBackgroundResource() {
        return buttonBackgroundResource;
    }

    /**
     * Applied to the button as given, including the -1 default; there is no fallback resource for
     * this color.
     */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonDisableTextColor() {
        return buttonDisableTextColor;
    }

    /**
     * Takes effect only when the unchecked color is also not -1.
     */
    public int getCheckboxCheckedColor() {
        return checkboxCheckedColor;
    }

    public int getCheckBoxUnCheckedColor() { return checkBoxUnCheckedColor; }

    /**
     * -1 makes AbstractSplashActivity use the library's privacy text color instead.
     */
    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public int getAgreeTextColor() {
        return agreeTextColor;
    }

    /**
     * Passed to PromotionSDK.setSplashOnFirstTime when the full-screen splash leaves without the
     * agreement and when the start button is tapped.
     */
    public boolean isShowOnFirstTime() {
        return isShowOnFirstTime;
    }

    /**
     * Mutable builder. Each build call creates a new SplashParams that is independent of later
     * setter calls.
     */
    public static class Builder {
        private int splashType;
        private boolean splashTopVisibility;
        private int splashTopResource;

        private boolean appNameVisibility;
        private int appNameResource;

        private int backgroundResource;

        private int buttonBackgroundResource;
        private int buttonTextColor;
        private int buttonDisableTextColor;

        private int checkboxCheckedColor;
        private int checkBoxUnCheckedColor;
        private int privacyTextColor;
        private int agreeTextColor;

        private boolean isShowOnFirstTime;

        /**
         * Defaults are the full-screen form with the top image and app name shown, library
         * drawables, isShowOnFirstTime false, and -1 for every color. -1 works as "unset" only for
         * the privacy text and the checkbox pair; the button and agree colors are applied as
         * given.
         */
        public Builder() {
            splashType = 0;
            splashTopVisibility = true;
            splashTopResource = R.drawable.ic_splash_top;
            appNameVisibility = true;
            appNameResource = R.drawable.ic_app_name;
            backgroundResource = R.drawable.drawable_splash_bg;
            buttonBackgroundResource = R.drawable.drawable_splash_dialog_start_button;
            buttonTextColor = -1;
            buttonDisableTextColor = -1;
            checkboxCheckedColor = -1;
            checkBoxUnCheckedColor = -1;
            privacyTextColor = -1;
            agreeTextColor = -1;
            isShowOnFirstTime = false;
        }

        /**
         * 0 selects the full-screen form; any other value, for example 1, selects the dialog form.
         */
        public Builder splashType(int splashType) {
            this.splashType = splashType;
            return this;
        }

        /**
         * Only the full-screen form shows the top image, so this setting has no effect in the
         * dialog form.
         */
        public Builder isSplashTopVisibility(boolean splashTopVisibility) {
            this.splashTopVisibility = splashTopVisibility;
            return this;
        }

        public Builder splashTopResource(int splashTopResource) {
            this.splashTopResource = splashTopResource;
            return this;
        }

        public Builder appNameVisibility(boolean appNameVisibility) {
            this.appNameVisibility = appNameVisibility;
            return this;
        }

        public Builder appNameResource(int appNameResource) {
            this.appNameResource = appNameResource;
            return this;
        }

        public Builder backgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Builder buttonBackgroundResource(int buttonBackgroundResource) {
            this.buttonBackgroundResource = buttonBackgroundResource;
            return this;
        }

        public Builder buttonTextColor(@ColorInt int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder buttonDisableTextColor(@ColorInt int buttonDisableTextColor) {
            this.buttonDisableTextColor = buttonDisableTextColor;
            return this;
        }

        /**
         * Takes effect only together with checkBoxUnCheckedColor. If either stays -1, the library
         * pair is used for both states.
         */
        public Builder checkboxCheckedColor(@ColorInt int checkboxCheckedColor) {
            this.checkboxCheckedColor = checkboxCheckedColor;
            return this;
        }

        /**
         * Its color fills the unchecked row of the tint, which is matched before the checked one.
         */
        public Builder checkBoxUnCheckedColor(@ColorInt int checkBoxUnCheckedColor) {
            this.checkBoxUnCheckedColor = checkBoxUnCheckedColor;
            return this;
        }

        public Builder privacyTextColor(@ColorInt int privacyTextColor) {
            this.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder agreeTextColor(@ColorInt int agreeTextColor) {
            this.agreeTextColor = agreeTextColor;
            return this;
        }

        public Builder isShowOnFirstTime(boolean isShowOnFirstTime) {
            this.isShowOnFirstTime = isShowOnFirstTime;
            return this;
        }

        /**
         * Performs no checks; any value never set keeps its constructor default.
         */
        public SplashParams build() {
            return new SplashParams(this);
        }
    }

}
