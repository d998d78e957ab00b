/*
 * Reads its SplashParams from the launching intent and, when the splash ends, finishes with
 * RESULT_OK and no result data.
 */
package net.fenvaro.android.xmlparser.splash;

/**
 * The splash that PromotionSDK.showSplash opens: its look comes from the caller's SplashParams,
 * and leaving it returns RESULT_OK to the caller (request SPLASH_REQUEST_CODE).
 */
public class SplashActivity extends AbstractSplashActivity {

    @Override
    protected SplashParams initParams() {
        // Null when the intent carries no SPLASH_PARAMS extra.
        return (SplashParams) getIntent().getSerializableExtra(SPLASH_PARAMS);
    }

    @Override
    protected void goMain() {
        setResult(RESULT_OK);
        finish();
    }
}
