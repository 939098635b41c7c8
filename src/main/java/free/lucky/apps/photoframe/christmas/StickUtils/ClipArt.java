/*
 * A sticker item: a plain ImageView showing the given drawable, with dragging, resizing and
 * opacity left to StickerView.
 */
package free.lucky.apps.photoframe.christmas.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** A sticker image on the sticker layer. */
public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable, SeekBar opacitySeekBar, LinearLayout navigationMenu, LinearLayout opacityLayout,
                   LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        // This constructor takes navigationMenu before opacityLayout, unlike its siblings, and
        // passes the two to super in super's own order.
        super(context, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        setMainView(imageView);
    }
}
