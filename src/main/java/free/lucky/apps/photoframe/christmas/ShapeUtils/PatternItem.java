/*
 * Holds one pattern drawable's resource id, which StickerTextView.setshader decodes and tiles over
 * text glyphs.
 */
package free.lucky.apps.photoframe.christmas.ShapeUtils;

/** A text fill pattern: its drawable. */
public class PatternItem {
    private final int resId;

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
