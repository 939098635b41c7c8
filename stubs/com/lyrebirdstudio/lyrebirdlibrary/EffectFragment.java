// Stand-in for the photo-effect library's effects (not served): colour matrices computed from the
// effect's index (a turn of the colours, then a saturation), drawn through a ColorMatrixColorFilter.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EffectFragment {
    /** The built effects, null until a() builds them. */
    public static ColorMatrix[] d;

    public static void a() {
        float[] saturations = {0f, 0.5f, 1.8f};
        ColorMatrix[] effects = new ColorMatrix[34];
        for (int i = 0; i < effects.length; i++) {
            effects[i] = new ColorMatrix();
            effects[i].setRotate((i / 3) % 3, (i / 3) * 30);
            ColorMatrix saturation = new ColorMatrix();
            saturation.setSaturation(saturations[i % 3]);
            effects[i].postConcat(saturation);
        }
        d = effects;
    }

    /** Applies effect index to the mutable bitmap in place. */
    public static void a(int index, Bitmap bitmap) {
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(d[index]));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
    }
}
