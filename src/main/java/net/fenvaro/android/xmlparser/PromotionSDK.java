/*
 * Static holder of the promotion state. init sets the listener and URLs. startAppInfoLoadTask
 * fetches and parses the XML app list on a background thread and hands it to the listener on the
 * main thread. InitAppInfoList stores a list as appList for GiftActivity and UpdateNewcount.
 * Splash flags and seen marks live in shared preferences through SharePareUtils; everything else
 * sits in static fields until onDes. init must come before startAppInfoLoadTask, and an activity
 * given to exitWithRate must implement ExitListener.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import net.fenvaro.android.xmlparser.dialog.OnEuListener;
import net.fenvaro.android.xmlparser.splash.AbstractSplashActivity;
import net.fenvaro.android.xmlparser.splash.SplashActivity;
import net.fenvaro.android.xmlparser.splash.SplashParams;
import net.fenvaro.promotionsdk.R;

/**
 * Consent splash and promotion of other apps: the app list comes from the promotion server
 * (string promotion_server_url + the list path given to init).
 */
public class PromotionSDK {
    /**
     * Preference keys; SEEN is followed by a package name, giving one flag per promoted app.
     */
    private static final String SHOW_AGAIN = "is_splash_show_again", FIRST_TIME = "is_show_on_first_time";
    static final String SEEN = "gift_seen_";
    /**
     * Two-letter ISO country codes separated by spaces, searched by isEu.
     */
    private static final String EU = "AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE";

    private static LoadAppInfoListener listener;
    private static String listUrl, baseUrl;
    private static boolean showGiftWhenNoNew;
    /**
     * Set by InitAppInfoList and cleared by onDes; null before the first InitAppInfoList.
     */
    static ArrayList<GiftEntity> appList;

    /** Until consent is given: on the first launch, and on every launch when isShowOnFirstTime. */
    public static boolean shouldShowSplash(Context context, boolean isShowOnFirstTime) {
        // Both flags read as true when nothing is stored, so a fresh install shows the splash.
        // Once FIRST_TIME is stored as false, it shows only when isShowOnFirstTime is true.
        return isSplashShowAgain(context) && (isShowOnFirstTime || SharePareUtils.getBoolean(context, FIRST_TIME, true));
    }

    public static void showSplash(Activity activity, SplashParams splashParams) {
        // The result comes back to the activity's onActivityResult under SPLASH_REQUEST_CODE.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(AbstractSplashActivity.SPLASH_PARAMS, splashParams);
        activity.startActivityForResult(intent, AbstractSplashActivity.SPLASH_REQUEST_CODE);
    }

    /** No lookup server: SIM country, else network country, else the default locale's country. */
    public static void isEu(Activity activity, OnEuListener listener) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // tm is null-checked before each use, so a missing service falls straight through to the
        // locale.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-cased to match the list. The length check keeps empty or odd values from matching
        // part of the string. For example, "de" becomes "DE" and gives true, while an empty
        // country gives false.
        country = country.toUpperCase(Locale.US);
        // The listener is called synchronously, before isEu returns.
        listener.isEu(country.length() == 2 && EU.contains(country));
    }

    public static boolean isSplashShowAgain(Context context) {
        return SharePareUtils.getBoolean(context, SHOW_AGAIN, true);
    }

    public static void setSplashOnFirstTime(Context context, boolean isShowOnFirstTime) {
        SharePareUtils.setParam(context, FIRST_TIME, isShowOnFirstTime);
    }

    public static void init(LoadAppInfoListener listener, Context context, String listPath) {
        PromotionSDK.listener = listener;
        // The list path is appended unchanged, so it must supply any separator the server URL
        // lacks.
        baseUrl = context.getString(R.string.promotion_server_url);
        listUrl = baseUrl + listPath;
    }

    public static void set_Is_Show_Gift_Icon_When_No_New(Context context, boolean show) {
        // Kept only in this static field, not in preferences, so it lasts as long as the process.
        showGiftWhenNoNew = show;
    }

    /** Loads the list off the main thread; a failed load delivers nothing. */
    public static void startAppInfoLoadTask(Context context) {
        // The URLs are captured now, so a later init or onDes does not change this load; the
        // listener, by contrast, is read at delivery.
        final String url = listUrl;
        final String base = baseUrl;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<GiftEntity> list = new ArrayList<>();
                // Without init, url is null and new URL throws. That failure, a network error or a
                // parse error all end in the catch, and nothing is delivered.
                try (InputStream in = new URL(url).openStream()) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    // Only start tags named app are read; other elements and text are skipped.
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                            GiftEntity gift = new GiftEntity();
                            gift.name = parser.getAttributeValue(null, "name");
                            gift.packageName = parser.getAttributeValue(null, "package");
                            // The icon attribute is resolved against the server URL: a relative
                            // path is taken from its directory, and an absolute URL is kept as
                            // given.
                            gift.icon = new URL(new URL(base), parser.getAttributeValue(null, "icon")).toString();
                            gift.text = parser.getAttributeValue(null, "text");
                            list.add(gift);
                        }
                    }
                } catch (Exception e) {
                    Log.w("PromotionSDK", "app list not loaded: " + e);
                    // Returning here drops every app parsed so far, and the listener is not called
                    // at all.
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so an onDes before delivery discards the
                        // list.
                        if (listener != null) {
                            listener.onAppInfoLoaded(list);
                        }
                    }
                });
            }
        }).start();
    }

    public static void InitAppInfoList(ArrayList<GiftEntity> list) {
        // Stores the given reference; this is how a loaded list reaches GiftActivity and the
        // new-app count.
        appList = list;
    }

    /** Shows the gift icon (R.id.promotion_icon of the activity) with the number of apps not yet seen. */
    public static void UpdateNewcount(Context context) {
        // The icon is looked up among the activity's views, so any other context does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        TextView icon = ((Activity) context).findViewById(R.id.promotion_icon);
        if (icon == null) {
            return;
        }
        int count = 0;
        if (appList != null) {
            for (GiftEntity gift : appList) {
                if (!SharePareUtils.getBoolean(context, SEEN + gift.packageName, false)) {
                    count++;
                }
            }
        }
        // For example, with 3 apps of which 1 is seen, the icon reads 2. With all seen it is blank
        // and stays visible only if showGiftWhenNoNew is set.
        icon.setText(count > 0 ? String.valueOf(count) : "");
        icon.setVisibility(count > 0 || showGiftWhenNoNew ? View.VISIBLE : View.GONE);
    }

    public static void onResume(Context context) {
        UpdateNewcount(context);
    }

    static void openMarket(Context context, String packageName) {
        try {
            // Failures, such as no app for the market scheme, are only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitWithRate(final Activity activity, boolean showRate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.promotion_exit_message)
                .setNegativeButton(R.string.promotion_exit, new DialogInterface.OnClickListener() {
                    // This tap casts the activity to ExitListener, so it must implement that
                    // interface.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ExitListener) activity).ExitListener();
                    }
                });
        // Without showRate the dialog has only the exit button.
        if (showRate) {
            builder.setPositiveButton(R.string.promotion_rate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMarket(activity, activity.getPackageName());
                }
            });
        }
        builder.show();
    }

    public static void exitWithProgress(final Activity activity) {
        final ProgressDialog progress = ProgressDialog.show(activity, null, activity.getString(R.string.promotion_exiting));
        // 800 ms later, on the main thread, the progress dialog closes and the activity finishes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                activity.finish();
            }
        }, 800);
    }

    public static void onDes() {
        // Clears the listener, the URLs and the list, so init is needed again before another load;
        // showGiftWhenNoNew keeps its value.
        listener = null;
        listUrl = baseUrl = null;
        appList = null;
    }
}
