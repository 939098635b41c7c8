/*
 * Wraps a file path in a file-scheme Uri string. The context parameter is not read.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Turns the path of an image file back into a Uri string that BitmapDecoder reads. */
public class UriPathResolver {

    public static String resolve(Context context, String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
