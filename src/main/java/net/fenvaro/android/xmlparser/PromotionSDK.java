package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.dialog.OnEuListener;
import net.fenvaro.android.xmlparser.splash.SplashParams;

public class PromotionSDK {
    public static boolean shouldShowSplash(Context context, boolean isShowOnFirstTime) { return false; }
    public static void showSplash(Activity activity, SplashParams splashParams) { }
    public static void isEu(Activity activity, OnEuListener listener) { }
    public static boolean isSplashShowAgain(Context context) { return true; }
    public static void setSplashOnFirstTime(Context context, boolean isShowOnFirstTime) { }
    public static void init(LoadAppInfoListener listener, Context context, String listPath) { }
    public static void set_Is_Show_Gift_Icon_When_No_New(Context context, boolean show) { }
    public static void startAppInfoLoadTask(Context context) { }
    public static void InitAppInfoList(ArrayList<GiftEntity> list) { }
    public static void UpdateNewcount(Context context) { }
    public static void onResume(Context context) { }
    public static void exitWithRate(Activity activity, boolean showRate) { }
    public static void exitWithProgress(Activity activity) { }
    public static void onDes() { }
}
