// Stand-in for the image editor's AdobeImageIntent (outside code): builds the intent for the stand-in
// editor screen, AdobeImageEditorActivity.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AdobeImageIntent {
    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, AdobeImageEditorActivity.class);
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder saveWithNoChanges(boolean save) {
            intent.putExtra("save-with-no-changes", save);
            return this;
        }

        public Builder withOutput(File output) {
            intent.putExtra("extra-output", output.getPath());
            return this;
        }

        /**
         * The flag is dropped in this stub, while the editor's own builder records it in the
         * intent it hands the editor.
         */
        public Builder withVibrationEnabled(boolean enabled) {
            return this;
        }

        public Builder withSharedElementTransition(boolean enabled) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
