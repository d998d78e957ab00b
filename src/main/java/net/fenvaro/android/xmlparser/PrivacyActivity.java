package net.fenvaro.android.xmlparser;

import android.support.v7.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {
}
