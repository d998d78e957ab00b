/*
 * Robolectric tests of the splash and consent flow. Under a French, German or Italian locale,
 * SplashActivity asks for privacy consent before going on; a SIM country of "us", or a US or
 * Japanese locale, lets it pass. homeSplashIntent() launches HomeActivity and captures the splash
 * it starts with request code 7. start() builds a screen and runs three seconds of looper time so
 * timed steps such as the fade can finish. Every test sets the default Locale, so restoreLocale()
 * puts back the one read when the class loaded.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.fenvaro.android.xmlparser.splash.AbstractSplashActivity;
import net.fenvaro.android.xmlparser.splash.SplashActivity;
import net.fenvaro.android.xmlparser.splash.SplashDeprecatedActivity;
import net.fenvaro.android.xmlparser.splash.SplashParams;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.Locale;

import kx.photo.editor.effect.activity.HomeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final Locale LOCALE = Locale.getDefault();
    private HomeActivity home;

    @After
    public void restoreLocale() {
        Locale.setDefault(LOCALE);
    }

    private Intent homeSplashIntent() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(7, r.requestCode);
        return r.intent;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Three seconds of fake time are enough for the splash's delayed steps to run before the
        // asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    @Test
    public void euConsentThenHomeLoadsWithoutSplash() {
        Locale.setDefault(Locale.FRANCE);
        Intent intent = homeSplashIntent();
        SplashActivity s = start(SplashActivity.class, intent);
        View start = s.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start button is shown but stays disabled until tv_privacy is clicked.
        assertFalse(start.isEnabled());
        s.findViewById(R.id.tv_privacy).performClick();
        assertTrue(start.isEnabled());

        s.findViewById(R.id.tv_privacy_policy).performClick();
        Intent privacy = shadowOf(s).getNextStartedActivity();
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        WebView web = (WebView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        // PrivacyActivity loads the URL from the "privacy_url" extra into its WebView.
        assertEquals(privacy.getStringExtra("privacy_url"), shadowOf(web).getLastLoadedUrl());

        start.performClick();
        // Accepting finishes with RESULT_OK and stores that the splash is not shown again.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertFalse(PromotionSDK.isSplashShowAgain(s));
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        // On RESULT_OK, home goes on to request 1. A fresh HomeActivity goes straight to request 1
        // because the stored flag is read again.
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backOnEuConsentClosesApp() {
        Locale.setDefault(Locale.GERMANY);
        SplashActivity s = start(SplashActivity.class, homeSplashIntent());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void simCountryOutsideEuGoesOnAfterFadeOnce() {
        Locale.setDefault(Locale.FRANCE);
        Context c = RuntimeEnvironment.getApplication();
        // A SIM country of "us" outweighs the French locale: no consent step, and RESULT_OK after
        // the fade.
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        SplashActivity s = start(SplashActivity.class, homeSplashIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(PromotionSDK.isSplashShowAgain(c));
        // The two shouldShowSplash calls differ only in the boolean argument, and here they give
        // false and then true.
        assertFalse(PromotionSDK.shouldShowSplash(c, false));
        assertTrue(PromotionSDK.shouldShowSplash(c, true));
    }

    @Test
    public void dialogSplashWaitsForEuAnswer() {
        Locale.setDefault(Locale.ITALY);
        Intent dialog = new Intent().putExtra(AbstractSplashActivity.SPLASH_PARAMS, new SplashParams.Builder().splashType(1).build());
        SplashActivity eu = start(SplashActivity.class, dialog);
        assertEquals(View.VISIBLE, eu.findViewById(R.id.ll_content_layout).getVisibility());
        // Both splash type 1 and type 2 show the content layout under the Italian locale.
        SplashActivity other = start(SplashActivity.class, new Intent().putExtra(AbstractSplashActivity.SPLASH_PARAMS, new SplashParams.Builder().splashType(2).build()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_content_layout).getVisibility());
        eu.findViewById(R.id.tv_privacy).performClick();
        eu.findViewById(R.id.btn_start).performClick();
        // Once consent is given, the dialog-type splash finishes at once; it does the same under
        // the Japanese locale.
        assertTrue(start(SplashActivity.class, dialog).isFinishing()); // accepted: not asked again
        Locale.setDefault(Locale.JAPAN);
        assertTrue(start(SplashActivity.class, dialog).isFinishing());
    }

    @Test
    public void deprecatedSplashOpensManifestActivity() throws Exception {
        Locale.setDefault(Locale.US);
        // Under the US locale, the deprecated splash starts HomeActivity and finishes.
        SplashDeprecatedActivity s = start(SplashDeprecatedActivity.class, new Intent());
        assertEquals(HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        PackageManager pm = s.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(s.getComponentName(), PackageManager.GET_META_DATA);
        info.metaData.putBoolean("top", true); // not the integer it reads
        // Writes the changed meta-data back, so the next SplashDeprecatedActivity reads the
        // boolean "top"; it still finishes.
        shadowOf(pm).addOrUpdateActivity(info);
        assertTrue(start(SplashDeprecatedActivity.class, new Intent()).isFinishing());
    }
}
