// Stand-in for the image editor's screen (outside code).
package com.adobe.creativesdk.aviary;

import android.app.Activity;

public class AdobeImageEditorActivity extends Activity {
}
