package net.fenvaro.android.xmlparser.splash;

public class SplashActivity extends AbstractSplashActivity {
    @Override
    protected SplashParams initParams() { return (SplashParams) getIntent().getSerializableExtra(SPLASH_PARAMS); }

    @Override
    protected void goMain() { setResult(RESULT_OK); finish(); }
}
