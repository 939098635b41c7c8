/*
 * Holds static session fields plus two bitmap helpers. Because the fields are static, they outlive
 * any one activity and are shared by every screen that touches them. decodeSampledBitmap keeps a
 * decoded resource at least as large as requested, with the fewest pixels a power-of-two sample
 * size allows. capture flattens the editor's two layers into one bitmap, the kind snapshot holds.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

import free.lucky.apps.photoframe.christmas.ShapeUtils.PatternItem;
import free.lucky.apps.photoframe.christmas.ShapeUtils.ShapeItem;

/**
 * State shared by the editor and the text screen for the whole session. The lists are static and
 * outlive the activities: EditActivity clears shapeItems when it is destroyed.
 */
public class EditSessionState {
    /** Font files under assets/style/; the text screen returns an index into this list. */
    public static final String[] styleFonts = {"DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf",
            "DejaVuSans-ExtraLight.ttf", "DejaVuSansMono-BoldOblique.ttf"};

    /**
     * The list that StickerTextView.setshader indexes by patternIndex.
     */
    public static ArrayList<PatternItem> patterns = new ArrayList<>();
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();

    /** The editor as it was confirmed, shown by FinalActivity. */
    public static Bitmap snapshot;

    /**
     * Decodes a resource with the largest power-of-two sample size that keeps it at least
     * reqWidth by reqHeight.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 1;
        // Doubles while both halved sides still meet the request. For example, with 4000x3000 and
        // a request of 1000x700: size 2 keeps 2000x1500, size 4 keeps 1000x750, and size 8 would
        // give 500 < 1000, so 4 is used.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** One bitmap of the editor: editLayout drawn, stickerLayout over it. */
    public static Bitmap capture(View editLayout, View stickerLayout) {
        // Both views must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        editLayout.draw(canvas);
        // Drawn second, so stickers and text end up above the photos and frame.
        stickerLayout.draw(canvas);
        return bitmap;
    }
}
