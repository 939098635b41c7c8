/*
 * Mutable record of one photo on the editor, filled in through setters and read back through
 * getters. Nothing here checks the values or copies them: each setter stores the reference it is
 * given, so every bitmap and the ImageView are shared with whoever set them. The masked bitmap can
 * be stored but has no getter here.
 */
package free.lucky.apps.photoframe.christmas.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A photo on the editor: its id (its ShapeView's id), its shape index, the ImageView that shows it,
 * the unfiltered photo, the masked bitmap and the current (possibly filtered) bitmap.
 */
public class ShapeItem {
    /**
     * Set to the ShapeView's view id, so an item can be matched to the view that shows it.
     */
    private int id;
    private int shapeIndex;
    private ImageView imageView;
    /**
     * Kept unfiltered beside bitmap, which holds the current, possibly filtered, result.
     */
    private Bitmap originalBitmap;
    private Bitmap maskedBitmap;
    private Bitmap bitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
