/*
 * Shows a splash screen in one of two forms, chosen by the splash type from initParams: a
 * full-screen page whose images fade in, or a centered window sized to its content. Both forms
 * call PromotionSDK.isEu with this activity as the listener, and the isEu(boolean) override
 * decides whether to reveal the agreement controls or go straight to the subclass's goMain. The
 * start button is enabled only while the privacy checkbox is checked. Both the callback and the
 * animation end can reveal the controls, so their visibility is checked first to avoid doing it
 * twice.
 */
package net.fenvaro.android.xmlparser.splash;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.PromotionSDK;
import net.fenvaro.android.xmlparser.SharePareUtils;
import net.fenvaro.android.xmlparser.dialog.OnEuListener;
import net.fenvaro.promotionsdk.R;

public abstract class AbstractSplashActivity extends AppCompatActivity implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener, OnEuListener {

    public final static int SPLASH_REQUEST_CODE = 7;

    /**
     * Last value delivered to isEu(boolean). It stays false until that callback runs, so the back
     * key does nothing until then.
     */
    private boolean isEu;

    /**
     * This view and splashTopBgImageView and privacyLinearLayout are looked up only in the
     * full-screen form (type 0), so they stay null in the dialog form. contentLinearLayout is
     * looked up only in the dialog form.
     */
    private RelativeLayout contentRelativeLayout;
    private LinearLayout contentLinearLayout;
    private ImageView splashTopBgImageView, appNameImageView;
    private AppCompatCheckBox privacyPolicyCheckBox;
    private TextView privacyTextView, privacyPolicyTextView;
    private Button startButton;
    private LinearLayout privacyLinearLayout;

    /**
     * 0 selects the full-screen form and any other value selects the dialog form.
     */
    private int type;
    /**
     * Rows for the checkbox tint: first the unchecked state, then any enabled state. The first
     * matching row wins, so a checked box falls through to the second row.
     */
    private int[][] states = new int[2][];

    public static final String SPLASH_PARAMS = "splash_params";

    private SplashParams splashParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Params are read before super.onCreate because the theme must be set before the activity
        // builds its content.
        splashParams = initParams();
        type = splashParams.getSplashType();
        if (type == 0) {
            setTheme(R.style.system_splash);
        } else {
            // The dialog form keeps the default theme and shrinks the window to its content,
            // centered.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        super.onCreate(savedInstanceState);
        setContentView(type == 0 ? R.layout.layout_splash_fullscreen : R.layout.layout_splash_dialog);

        appNameImageView = findViewById(R.id.iv_app_name);
        privacyPolicyCheckBox = findViewById(R.id.cb_privacy);
        privacyTextView = findViewById(R.id.tv_privacy);
        privacyPolicyTextView = findViewById(R.id.tv_privacy_policy);
        startButton = findViewById(R.id.btn_start);

        appNameImageView.setVisibility(splashParams.isAppNameVisibility() ? View.VISIBLE : View.GONE);

        appNameImageView.setImageResource(splashParams.getAppNameResource());

        startButton.setBackgroundResource(splashParams.getButtonBackgroundResource());
        startButton.setTextColor(splashParams.getButtonTextColor());

        privacyTextView.setTextColor(splashParams.getAgreeTextColor());
        // -1 means no custom color, so the library's privacy text color is used instead.
        privacyPolicyTextView.setTextColor(splashParams.getPrivacyTextColor() == -1 ? ContextCompat.getColor(this, R.color.splashPrivacyTextColor) : splashParams.getPrivacyTextColor());

        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled};

        int[] colors;
        // A custom tint applies only when both colors are set. If either is -1, both fall back to
        // library colors: a checked color with the unchecked one left at -1 still gives the
        // library pair. Colors line up with the rows of states, unchecked first.
        if (splashParams.getCheckboxCheckedColor() != -1 && splashParams.getCheckBoxUnCheckedColor() != -1) {
            colors = new int[]{splashParams.getCheckBoxUnCheckedColor(), splashParams.getCheckboxCheckedColor()};
        } else {
            colors = new int[]{ContextCompat.getColor(this, R.color.splashCheckBoxUnCheckColor), ContextCompat.getColor(this, R.color.splashCheckBoxCheckColor)};
        }

        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The change listener is attached only at the end of onCreate, so the button's enabled
        // state and text colour have to be synced to the checkbox by hand here.
        onCheckedChanged(privacyPolicyCheckBox, privacyPolicyCheckBox.isChecked());
        CompoundButtonCompat.setButtonTintList(privacyPolicyCheckBox, colorStateList);

        if (type == 0) {
            contentRelativeLayout = findViewById(R.id.rl_content_layout);
            splashTopBgImageView = findViewById(R.id.iv_splash_top);
            privacyLinearLayout = findViewById(R.id.ll_privacy);

            contentRelativeLayout.setBackgroundResource(splashParams.getBackgroundResource());

            splashTopBgImageView.setVisibility(splashParams.isSplashTopVisibility() ? View.VISIBLE : View.GONE);
            splashTopBgImageView.setBackgroundResource(splashParams.getSplashTopResource());

            // Fades the top image and app name in over 2500 ms, and its listener drives the rest
            // of the full-screen flow.
            final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(2500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Hides the agreement controls during the fade so that animBottom, which acts
                    // only on hidden views, can slide them in later.
                    startButton.setVisibility(View.INVISIBLE);
                    privacyLinearLayout.setVisibility(View.INVISIBLE);

                    PromotionSDK.isEu(AbstractSplashActivity.this, AbstractSplashActivity.this);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // EU users with show-again on stay for the agreement, and the inner check
                    // skips animBottom if the isEu callback already revealed the controls.
                    // Everyone else has the first-time flag recorded and leaves through goMain
                    // without seeing the agreement.
                    if (isEu && PromotionSDK.isSplashShowAgain(AbstractSplashActivity.this)) {
                        if (startButton.getVisibility() != View.VISIBLE && privacyLinearLayout.getVisibility() != View.VISIBLE) {
                            animBottom();
                        }
                    } else {
                        PromotionSDK.setSplashOnFirstTime(AbstractSplashActivity.this, splashParams.isShowOnFirstTime());
                        goMain();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            splashTopBgImageView.startAnimation(animation);
            // The same Animation instance runs on both views.
            appNameImageView.startAnimation(animation);
        } else {
            contentLinearLayout = findViewById(R.id.ll_content_layout);
            contentLinearLayout.setBackgroundResource(splashParams.getBackgroundResource());
            // Dialog content stays hidden until isEu reports an EU user.
            contentLinearLayout.setVisibility(View.GONE);

            PromotionSDK.isEu(this, this);
        }

        // Listeners are attached last, after the manual sync of the button with the checkbox.
        privacyTextView.setOnClickListener(this);
        privacyPolicyTextView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        privacyPolicyCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Called first in onCreate, before any view exists. Its result is used at once, so it must not
     * be null.
     */
    protected abstract SplashParams initParams();

    /**
     * Leaves the splash. It runs on the paths that skip the agreement and when the start button is
     * tapped.
     */
    protected abstract void goMain();

    @Override
    public void isEu(boolean isEu) {
        this.isEu = isEu;
        if (isEu && type == 0) {
            animBottom();
        } else if ((!isEu || !PromotionSDK.isSplashShowAgain(this)) && type != 0) {
            goMain();
        } else if (isEu && type != 0 && contentLinearLayout != null) {
            contentLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_privacy) {
            // Toggling fires onCheckedChanged, so tapping the label also enables or disables the
            // start button.
            privacyPolicyCheckBox.toggle();
        } else if (v.getId() == R.id.tv_privacy_policy) {
            // Any failure to start the privacy screen is printed and ignored, and the splash stays
            // open.
            try {
                Intent intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("privacy_url", "http://docs.example/protocol/privacy.txt");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_start) {
            // Records the first-time setting and stores false under "is_splash_show_again" before
            // leaving through goMain.
            PromotionSDK.setSplashOnFirstTime(this, splashParams.isShowOnFirstTime());
            SharePareUtils.setParam(AbstractSplashActivity.this, "is_splash_show_again", false);
            goMain();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the privacy checkbox is handled; the start button's enabled state and text color
        // follow it.
        if (buttonView.getId() == R.id.cb_privacy) {
            startButton.setEnabled(isChecked);
            startButton.setTextColor(isChecked ? splashParams.getButtonTextColor() : splashParams.getButtonDisableTextColor());
        }
    }

    /**
     * super is not called, so back is ignored unless show-again is on and the user is in the EU.
     * In that case every activity in this task's affinity is finished.
     */
    @Override
    public void onBackPressed() {
        // 关闭整个app
        if (PromotionSDK.isSplashShowAgain(this) && isEu)
            ActivityCompat.finishAffinity(this);
    }

    /**
     * Slides in the start button and privacy row once. It does nothing if either is already
     * visible or show-again is off. It uses privacyLinearLayout, so it is reached only from
     * full-screen paths.
     */
    private void animBottom() {
        if (startButton.getVisibility() != View.VISIBLE &&
                privacyLinearLayout.getVisibility() != View.VISIBLE && PromotionSDK.isSplashShowAgain(this)) {
            startButton.setVisibility(View.VISIBLE);
            privacyLinearLayout.setVisibility(View.VISIBLE);
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
            startButton.startAnimation(translate);
            privacyLinearLayout.startAnimation(translate);
        }
    }

}
