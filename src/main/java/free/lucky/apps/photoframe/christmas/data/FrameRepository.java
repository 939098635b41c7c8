/*
 * Lists assets/frames, sorts the names and decodes each file in that order into a new list. The
 * list index is therefore the frame's position in sorted name order. An I/O error on listing or
 * opening any file ends the whole load with IOException.
 */
package free.lucky.apps.photoframe.christmas.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

/** The frame images of assets/frames, in name order. They ship as plain images. */
public class FrameRepository {
    static final String FRAMES_DIR = "frames";

    public static ArrayList<Bitmap> load(Context context)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        String[] names = context.getAssets().list(FRAMES_DIR);
        // Arrays.sort compares names as strings, so "frame10" comes before "frame2".
        Arrays.sort(names);
        ArrayList<Bitmap> frames = new ArrayList<>();
        for (String name : names) {
            // try-with-resources closes each stream before the next one is opened.
            try (InputStream in = context.getAssets().open(FRAMES_DIR + "/" + name)) {
                frames.add(BitmapFactory.decodeStream(in));
            }
        }
        return frames;
    }
}
