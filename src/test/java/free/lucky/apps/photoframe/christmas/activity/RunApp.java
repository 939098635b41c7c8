/*
 * Opens the app under Robolectric on the photo file named by the photo system property, taking the
 * same launcher, pick and crop path as the tests. It then prints the editor's URI, its frame
 * count, and each photo's cut size and shape.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

/**
 * Starts the app under Robolectric, its host here, on the photo file given as -Dphoto=path: the
 * launcher, the gallery's answer, the crop, then the editor; prints what the editor holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() {
        // An unset property gives an empty path, which is not a file and so ends in the error
        // below.
        File photo = new File(System.getProperty("photo", ""));
        if (!photo.isFile()) {
            throw new IllegalArgumentException("Give a photo file: -Dphoto=/path/to/photo.jpg");
        }
        ActivityController<EditActivity> controller = Driver.start(photo);
        // start() returns null when the launcher never handed a cropped photo to the editor.
        if (controller == null) {
            throw new IllegalArgumentException("The launcher closed without opening the editor: " + photo + " could not be read as an image");
        }
        EditActivity editor = controller.get();
        System.out.println("Editor opened on " + editor.finalUri);
        System.out.println("Frames loaded: " + editor.frameBitmaps.size());
        System.out.println("Photos on the editor: " + EditSessionState.shapeItems.size());
        for (int i = 0; i < EditSessionState.shapeItems.size(); i++) {
            // Each photo's cut bitmap is the background of its image view.
            Bitmap shape = ((BitmapDrawable) EditSessionState.shapeItems.get(i).getImageView().getBackground()).getBitmap();
            System.out.println("  photo " + EditSessionState.shapeItems.get(i).getId() + ": " + shape.getWidth() + " x " + shape.getHeight()
                    + " px, cut to shape " + EditSessionState.shapeItems.get(i).getShapeIndex());
        }
        controller.destroy();
    }
}
