/*
 * Deprecated subclass that configures the splash from the activity's manifest meta-data. Colors
 * come from library resources, the top image follows the "top" entry, and goMain reflectively
 * starts the activity named under "activity" and then finishes. The meta-data bundle is read once
 * and cached.
 */
package net.fenvaro.android.xmlparser.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import net.fenvaro.promotionsdk.R;

/**
 * 过时的类
 */
@Deprecated
public class SplashDeprecatedActivity extends AbstractSplashActivity {

    /**
     * Cached meta-data bundle, filled on the first call to loadMetaData.
     */
    Bundle metaData;

    @Override
    protected SplashParams initParams() {
        // Only the listed values are set. Everything else keeps its Builder default, so the splash
        // uses the full-screen form.
        return new SplashParams.Builder()
                .agreeTextColor(ContextCompat.getColor(this, R.color.splashTextColor))
                .privacyTextColor(ContextCompat.getColor(this, R.color.splashPrivacyTextColor))
                .checkboxCheckedColor(ContextCompat.getColor(this, R.color.splashCheckBoxCheckColor))
                .checkBoxUnCheckedColor(ContextCompat.getColor(this, R.color.splashCheckBoxUnCheckColor))
                .isSplashTopVisibility(readMetaBoolean("top"))
                .build();
    }

    /**
     * read the meta value
     *
     * @param key the name of data in manifest
     * @return the value of data in manifest
     */
    private boolean readMetaBoolean(String key) {
        // Reads an integer meta-data value. A missing key, or a value that is not an integer,
        // counts as 1, meaning shown, and any other integer hides it.
        return getMetaValue(key, 1) == 1;
    }

    /**
     * Returns the entry cast to the runtime class of defaultValue. It returns defaultValue when
     * the key is absent, the type differs or the activity info cannot be found. For example, a
     * default of 1 boxes to Integer, so a string entry yields 1.
     */
    @SuppressWarnings("unchecked")
    private <T> T getMetaValue(@NonNull String key, T defaultValue) {
        T value = defaultValue;
        try {
            Object obj = loadMetaData().get(key);
            if (obj != null) {
                value = (T) defaultValue.getClass().cast(obj);
            }
        } catch (ClassCastException | PackageManager.NameNotFoundException ignore) {
        }
        return value;
    }

    private Bundle loadMetaData() throws PackageManager.NameNotFoundException {
        // Queries the package manager only on the first call and reuses the bundle after that.
        if (metaData == null) {
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        }
        return metaData;
    }

    @Override
    protected void goMain() {
        String mainName = null;
        try {
            mainName = loadMetaData().getString("activity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mainName == null)
            throw new NullPointerException("请在<meta data>中写明跳转的Activity\tPlease write the activity of the jump in <meta data>");

        Class cls;
        try {
            cls = Class.forName(mainName);
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new NullPointerException("保证该路径下的Activity不被混淆，同时路径正确");
        }
    }
}
