/*
 * Turns a text chosen on the text screen into a draggable item holding one centred, single-line
 * TextView. Setting the text or the typeface, and any size change, triggers fitText, which scales
 * the font to the box. Colour, pattern and gradient are applied to the TextView's paint. setshader
 * and the gradient setter only ever add a shader; when disabled they leave whatever shader is
 * already there.
 */
package free.lucky.apps.photoframe.christmas.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import free.lucky.apps.photoframe.christmas.utils.ColorPalette;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

/** A text on the sticker layer, filled as the text screen's preview was; the text fits its box. */
public class StickerTextView extends StickerView {
    private final TextView textView;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                           LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // One line, so that fitText's single measureText call covers the whole text.
        textView.setSingleLine(true);
        setMainView(textView);
    }

    public void settext(String text) {
        textView.setText(text);
        fitText();
    }

    /**
     * Text colours are opaque: opacity is the item's own setting. So 0, which the text screen sends
     * when no swatch was picked, shows as its preview's black, and a shader is drawn at full alpha.
     */
    public void settextcolor(int color) {
        // OR with 0xFF000000 forces full alpha whatever alpha the caller's colour carries.
        textView.setTextColor(color | 0xFF000000);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
        fitText();
    }

    /** When enabled, the pattern at patternIndex of EditSessionState.patterns, tiled over the glyphs. */
    public void setshader(int patternIndex, boolean enabled) {
        if (enabled) {
            // patternIndex must be a valid index into EditSessionState.patterns, since get throws
            // otherwise.
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), EditSessionState.patterns.get(patternIndex).getResId());
            textView.getPaint().setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /** When enabled, the gradient that the text screen's applyGradient gives shaderIndex. */
    public void setColorCombinationShaderAddText(int shaderIndex, boolean enabled) {
        if (enabled) {
            // A vertical gradient from y 0 to 150 px that mirrors beyond that span; the local
            // matrix then rotates it 180 degrees about the origin.
            LinearGradient gradient = new LinearGradient(0, 0, 0, 150, ColorPalette.getGradient(shaderIndex), null, Shader.TileMode.MIRROR);
            Matrix matrix = new Matrix();
            matrix.setRotate(180);
            gradient.setLocalMatrix(matrix);
            // The text view is drawn on a software layer using its own paint before the gradient
            // is set on that paint.
            textView.setLayerType(LAYER_TYPE_SOFTWARE, textView.getPaint());
            textView.getPaint().setShader(gradient);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    /** The largest text size at which the line fits the box's width and most of its height. */
    private void fitText() {
        String text = textView.getText().toString();
        // Before layout the size is zero, and empty text measures to nothing, so there is nothing
        // to fit.
        if (getWidth() == 0 || getHeight() == 0 || text.isEmpty()) {
            return;
        }
        // A copy of the paint, so that measuring at size 100 leaves the shown text size untouched.
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(100f);
        float width = Math.max(1f, paint.measureText(text));
        // Width scales linearly with size. For a 300x100 box and text measuring 500 px at size
        // 100: 100*300*0.9/500 = 54, against a height cap of 100*0.6 = 60, so the size is 54 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(100f * getWidth() * 0.9f / width, getHeight() * 0.6f));
    }
}
