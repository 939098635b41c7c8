/*
 * Checks screens off the usual launcher path: an editor opened on a file that is not an image, the
 * sticker picker's result, and the final screen showing the static EditSessionState.snapshot.
 */
package free.lucky.apps.photoframe.christmas.activity;

import static free.lucky.apps.photoframe.christmas.activity.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void unreadablePhotoLeavesOnlyTheFrameAndTheGuardsRefuse() throws Exception {
        File notAPhoto = File.createTempFile("broken", ".jpg");
        Files.write(notAPhoto.toPath(), "not an image".getBytes());
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The editor is built straight from a FINAL_URI intent, skipping the launcher, and its
        // background work is held until runAll().
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("FINAL_URI", "file://" + notAPhoto.getPath())).setup();
        background.runAll();
        idle();
        EditActivity editor = controller.get();
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        // The failed load leaves a single child, so no photo was placed.
        assertEquals(1, editor.editLayout.getChildCount());
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        // With no photos, both the shape and the effect button answer with this toast.
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        // Resetting makes the second check see a new toast, not the one the shape button left.
        ShadowToast.reset();
        editor.findViewById(R.id.btn_effectNAVMENU).performClick();
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        // a photo added later that can't be cropped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        pickAndCrop(editor, notAPhoto);
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        // Cropping the unreadable file also ends in the error toast and adds no photo.
        assertEquals(1, editor.editLayout.getChildCount());
        controller.destroy();
    }

    @Test
    public void stickerScreenReturnsCategoryAndPosition() {
        SmileyActivity smiley = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        ((LinearLayout) smiley.findViewById(R.id.layout_smiley_category)).getChildAt(2).performClick();
        assertEquals(4, smiley.stickerRow.getChildCount());
        smiley.stickerRow.getChildAt(1).performClick();
        assertTrue(smiley.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(smiley).getResultCode());
        // The category comes back as a string one above the child index (child 2 gives "3"), and
        // the position as the tapped row's index.
        assertEquals("3", shadowOf(smiley).getResultIntent().getStringExtra("CATAGORY_NAME"));
        assertEquals(1, shadowOf(smiley).getResultIntent().getIntExtra("SELECT_SMILEY_POSITION", -1));

        SmileyActivity left = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        left.onBackPressed();
        // Leaving with back sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }

    @Test
    public void finalScreenShowsTheSnapshot() {
        // snapshot must be set before the screen is built, since the screen already shows it once
        // setup is done.
        EditSessionState.snapshot = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        ImageView shown = screen.findViewById(R.id.img_final);
        // assertSame means the screen shows the same Bitmap object, not a copy.
        assertSame(EditSessionState.snapshot, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
