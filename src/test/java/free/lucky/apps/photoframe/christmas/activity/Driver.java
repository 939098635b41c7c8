/*
 * Drives the app under Robolectric as a user would: start() opens the launcher, pickAndCrop()
 * answers its gallery pick through answer() and runs the crop screen, and the intent the launcher
 * then starts becomes the editor. Every step ends in idle(), so work posted to the main looper has
 * run before the caller looks at views.
 */
package free.lucky.apps.photoframe.christmas.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.standlib.crop.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Drives the app as a user does: the launcher, the gallery's answer, the crop, touches. */
public class Driver {

    /** A 200 x 100 photo: red on the left half, blue on the right. */
    public static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) bitmap.setPixel(x, y, Color.BLUE);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, so the colours come back close to red and blue, not
            // exactly them; callers compare channels against thresholds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The launcher on photo, through pick and crop, to the editor with its photo loaded; null when the launcher closed. */
    public static ActivityController<EditActivity> start(File photo) {
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks started while the activities are set up are held here and not run until
        // runAll(), so this must be installed before any activity is built.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent edit = pickAndCrop(main, photo);
        // Without FINAL_URI the launcher passed on no cropped photo, so there is no editor to
        // open.
        if (!edit.hasExtra("FINAL_URI")) return null;
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, edit).setup();
        // The editor's queued background work runs only after setup, then idle() applies what it
        // posted to the main thread; in the other order those posts would stay unrun.
        background.runAll();
        idle();
        return editor;
    }

    /** Answers the gallery pick that activity started with photo, then runs the crop it asks for. */
    public static Intent pickAndCrop(Activity activity, File photo) {
        // The photo goes back as a file: Uri, and the intent that was answered must be the gallery
        // pick.
        assertEquals(Intent.ACTION_PICK, answer(activity, new Intent().setData(Uri.fromFile(photo))).getAction());
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Only create() runs, so the launcher receives whatever result code and intent the crop
        // screen has set by then.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Clearing keeps this intent from being seen again by a later pickAndCrop() or test check.
        shadowOf(activity).clearNextStartedActivities();
        return next;
    }

    /** Answers the next screen that activity started for a result with RESULT_OK and data. */
    public static Intent answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started.intent;
    }

    /** A finger put down on view, moved by (dx, dy) and lifted: a tap when both are 0. */
    public static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move is sent only for a real drag, so a tap is just down and up at one point; every
        // gesture starts at (10, 10) in the view's own coordinates.
        if (dx != 0 || dy != 0) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle();
    }

    public static void idle() {
        // Runs the tasks already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
