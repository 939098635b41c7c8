/*
 * Holds two static palettes for the text screen. The first is the solid colour list, whose order
 * is the order of the colour row's items. The second is fourteen gradient colour arrays, read by
 * index through getGradient or through one named getter per index. StickerTextView rebuilds a
 * returned gradient from the same index, so the two screens agree only while these indices stay
 * fixed.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * The text colours: the solid swatches, and the 14 gradients in the order of
 * AddtextActivity.applyGradient's indices.
 */
public class ColorPalette {
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws. getColors hands out
     * this same instance.
     */
    private static final List<Integer> COLORS = Arrays.asList(Color.BLACK, Color.WHITE,
            0xFFD32F2F, 0xFF388E3C, 0xFFFBC02D, 0xFF1976D2, 0xFFFF9800, 0xFF7B1FA2, 0xFF795548, 0xFF00BCD4);

    /**
     * The first entry has six stops and the rest have two. Reordering these rows changes which
     * gradient every saved index means.
     */
    private static final int[][] GRADIENTS = {
            {0xFFFF0000, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF0000FF},
            {0xFFFFEB3B, 0xFFFF9800}, {0xFFF44336, 0xFF2196F3}, {0xFFFF9800, 0xFFE91E63},
            {0xFF009688, 0xFF9E9E9E}, {0xFF00BCD4, 0xFF3F51B5}, {0xFFFFEB3B, 0xFF4CAF50},
            {0xFF03A9F4, 0xFF4CAF50}, {0xFFFF5722, 0xFF607D8B}, {0xFFFF5722, 0xFF673AB7},
            {0xFF009688, 0xFFE91E63}, {0xFF9C27B0, 0xFFFF9800}, {0xFF009688, 0xFF03A9F4},
            {0xFF00BCD4, 0xFF8BC34A}};

    public static List<Integer> getColors() {
        return COLORS;
    }

    /** The gradient at applyGradient's index 0..13. */
    public static int[] getGradient(int index) {
        // An index outside 0..13 throws ArrayIndexOutOfBoundsException.
        return GRADIENTS[index];
    }

    /**
     * Each named getter is a fixed alias for one index of GRADIENTS, from 0 to 13.
     */
    public static int[] getRainbowGradient() { return GRADIENTS[0]; }

    public static int[] getYellowOrangeGradient() { return GRADIENTS[1]; }

    public static int[] getRedBlueGradient() { return GRADIENTS[2]; }

    public static int[] getOrangePinkGradient() { return GRADIENTS[3]; }

    public static int[] getTealGreyGradient() { return GRADIENTS[4]; }

    public static int[] getCyanBlueGradient() { return GRADIENTS[5]; }

    public static int[] getYellowGreenGradient() { return GRADIENTS[6]; }

    public static int[] getLightBlueGreenGradient() { return GRADIENTS[7]; }

    public static int[] getDpOrangeBlueGreyGradient() { return GRADIENTS[8]; }

    public static int[] getDpOrangePurpleGradient() { return GRADIENTS[9]; }

    public static int[] getTealPinkGradient() { return GRADIENTS[10]; }

    public static int[] getPurpleOrangeGradient() { return GRADIENTS[11]; }

    public static int[] getTealLightBlueGradient() { return GRADIENTS[12]; }

    public static int[] getCyanLightGreenGradient() { return GRADIENTS[13]; }
}
