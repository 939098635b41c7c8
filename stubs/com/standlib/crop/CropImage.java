// Stand-in for the image cropper (not served): a builder that starts CropImageActivity for result
// 203, and the result that activity hands back.
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_FIXED_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIXED_ASPECT_RATIO";

    public static ActivityBuilder a(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result of the crop screen; its Uri is null when there is none. */
    public static ActivityResult a(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean fixedAspectRatio;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Guidelines belong to the crop screen's UI, which this stand-in does not have. */
        public ActivityBuilder a(CropImageView.c guidelines) {
            return this;
        }

        /** A fixed aspect ratio: 1:1. */
        public ActivityBuilder c(boolean fixedAspectRatio) {
            this.fixedAspectRatio = fixedAspectRatio;
            return this;
        }

        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_FIXED_ASPECT_RATIO, fixedAspectRatio);
            activity.startActivityForResult(intent, 203);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri c() {
            return uri;
        }
    }
}
