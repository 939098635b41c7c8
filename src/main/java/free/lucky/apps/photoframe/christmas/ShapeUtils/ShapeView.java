/*
 * Wraps one photo in the shared item behaviour of StickerView: the bitmap becomes the background
 * of an ImageView that fills the item. While the layout width is still WRAP_CONTENT, onMeasure
 * forces an exact size with the photo's aspect ratio. Once the resize handle writes a pixel width,
 * the normal measure takes over. Opacity is read and written on that background drawable's alpha,
 * not on the view's alpha as in StickerView.
 */
package free.lucky.apps.photoframe.christmas.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import free.lucky.apps.photoframe.christmas.StickUtils.StickerView;

/**
 * A photo on the editor. Its ImageView's background is the masked photo; the editor replaces that
 * background after shape and effect picks and copies the opacity into its alpha, so the opacity
 * handle sets that same alpha. It starts centred, fitted to the editor with the photo's proportions.
 */
public class ShapeView extends StickerView {
    private final ImageView imageView;
    /**
     * The source bitmap's size, kept only for the aspect ratio that onMeasure needs.
     */
    private final int photoWidth, photoHeight;

    public ShapeView(Context context, Bitmap bitmap, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                     LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        photoWidth = bitmap.getWidth();
        photoHeight = bitmap.getHeight();
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        setMainView(imageView);
        // WRAP_CONTENT is the state that onMeasure tests for. The resize handle replaces it with a
        // pixel width, which ends the automatic fit.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until it is resized, the photo takes the largest size with its proportions that fits.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The smaller ratio wins so that both sides fit. For example, a 2000x1000 photo in a
            // 1000x800 space gives min(0.5, 0.8) = 0.5, so the item measures 1000x500.
            float scale = Math.min(MeasureSpec.getSize(widthMeasureSpec) / (float) photoWidth,
                    MeasureSpec.getSize(heightMeasureSpec) / (float) photoHeight);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(photoWidth * scale), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(photoHeight * scale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected int getOpacity() {
        // Drawable alpha runs 0..255, the same range as the opacity seek bar, so no scaling is
        // needed.
        return imageView.getBackground().getAlpha();
    }

    @Override
    protected void setOpacity(int opacity) {
        imageView.getBackground().setAlpha(opacity);
    }
}
