/*
 * Decodes in two passes, reading the bounds first and then the pixels at a power-of-two sample
 * size.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/** Decodes the image file of a file Uri, sampled down so that no side exceeds MAX_SIDE. */
public class BitmapDecoder {
    static final int MAX_SIDE = 1024;

    /** Returns null when the file can't be read as an image. */
    public static Bitmap decode(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeFile(uri.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // Doubles until the longer side fits. For example, at 3000x2000: 3000/1 and 3000/2 = 1500
        // exceed 1024, 3000/4 = 750 does not, so the sample size is 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
