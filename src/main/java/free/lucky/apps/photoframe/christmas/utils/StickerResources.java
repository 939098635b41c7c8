/*
 * Holds the static drawable tables. shapes and shapeThumbnails are parallel arrays, so entry i of
 * one belongs with entry i of the other, and their lengths must match. The eight smiley arrays are
 * the sticker categories that SmileyActivity shows in this order.
 */
package free.lucky.apps.photoframe.christmas.utils;

import free.lucky.apps.photoframe.christmas.R;

/** Drawables of the shape masks, their thumbnails (same order) and the 8 sticker categories. */
public class StickerResources {
    public static final Integer[] shapes = {R.drawable.shape1, R.drawable.shape2, R.drawable.shape3,
            R.drawable.shape4, R.drawable.shape5, R.drawable.shape6};
    public static final Integer[] shapeThumbnails = {R.drawable.shape_thumb1, R.drawable.shape_thumb2,
            R.drawable.shape_thumb3, R.drawable.shape_thumb4, R.drawable.shape_thumb5, R.drawable.shape_thumb6};

    /**
     * Four stickers per category. SmileyActivity uses index 0 as the category thumbnail and
     * returns 0-based positions into these arrays.
     */
    public static final Integer[] smiley1 = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3, R.drawable.sticker1_4};
    public static final Integer[] smiley2 = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3, R.drawable.sticker2_4};
    public static final Integer[] smiley3 = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3, R.drawable.sticker3_4};
    public static final Integer[] smiley4 = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3, R.drawable.sticker4_4};
    public static final Integer[] smiley5 = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3, R.drawable.sticker5_4};
    public static final Integer[] smiley6 = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3, R.drawable.sticker6_4};
    public static final Integer[] smiley7 = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3, R.drawable.sticker7_4};
    public static final Integer[] smiley8 = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3, R.drawable.sticker8_4};
}
