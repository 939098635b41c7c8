/*
 * Drives AddtextActivity through Robolectric, one freshly set-up screen per test. It checks the
 * activity's package-visible fields and views after clicks. The tests cover: the text dialog,
 * including its refusal of empty input; font, colour, gradient and pattern picks and how they
 * replace one another; the result intent on done and the empty cancel on back; and which panels
 * are shown. Clicks on buttons go through click(), which calls idle() after performClick. Row
 * items are clicked directly.
 */
package free.lucky.apps.photoframe.christmas.activity;

import static free.lucky.apps.photoframe.christmas.activity.Driver.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.utils.ColorPalette;

/**
 * Native graphics mode, so that measureText and shader objects behave as real ones and the font
 * and shader assertions mean something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddtextTest {
    AddtextActivity screen;

    @Before
    public void open() {
        // Runs before every test and again in the middle of the done test to get a second, fresh
        // screen.
        screen = Robolectric.buildActivity(AddtextActivity.class).setup().get();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Each scroll holds one child group whose children are the row items, so position indexes that
     * group.
     */
    View item(ViewGroup scroll, int position) {
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(position);
    }

    /**
     * Opens the add-text dialog, types into the screen's input field and presses the positive
     * button. It returns the dialog that was shown.
     */
    AlertDialog enterText(String text) {
        click(R.id.btn_addnewtext);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        screen.textInput.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void dialogSetsThePreviewAndRefusesEmptyText() {
        AlertDialog first = enterText("Noel");
        assertEquals("Noel", screen.previewText.getText().toString());
        // Empty input must leave an error on the field and leave the accepted text, the preview
        // and currentText, at "Noel".
        AlertDialog empty = enterText("");
        assertEquals("* Text Required", ((EditText) empty.findViewById(R.id.edt_addtext)).getError().toString());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusing empty input shows a new dialog, distinct from both earlier ones, rather than
        // keeping the rejected one open.
        assertNotSame(empty, again);
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals("Noel", screen.previewText.getText().toString());
        assertEquals("Noel", screen.currentText);
    }

    @Test
    public void styleRowSetsThePreviewFont() {
        TextView sample = (TextView) item(screen.styleScroll, 2);
        sample.performClick();
        Paint preview = new Paint(), expected = new Paint();
        preview.setTypeface(screen.previewText.getTypeface());
        expected.setTypeface(sample.getTypeface());
        // Typefaces are compared by measured width, since the same font gives the same width
        // within 0.01 px.
        assertEquals(expected.measureText("Noel Noel"), preview.measureText("Noel Noel"), 0.01);
        expected.setTypeface(((TextView) item(screen.styleScroll, 1)).getTypeface());
        // Item 1's font must differ by more than 0.5 px, which shows the width check tells fonts
        // apart.
        assertNotEquals(expected.measureText("Noel Noel"), preview.measureText("Noel Noel"), 0.5);
        assertEquals(2, screen.styleIndex);
    }

    @Test
    public void colourRowSetsASolidColour() {
        // Colour row position 3 must map to ColorPalette.getColors().get(3), for both the preview
        // and the stored textColor.
        item(screen.colorScroll, 3).performClick();
        assertEquals((int) ColorPalette.getColors().get(3), screen.previewText.getCurrentTextColor());
        assertEquals((int) ColorPalette.getColors().get(3), screen.textColor);
    }

    @Test
    public void eachGradientButtonAppliesItsGradient() {
        int[] buttons = {R.id.btn_rainbowcolorADDTEXT, R.id.btn_yelloworangecolorADDTEXT, R.id.btn_redbluecolorADDTEXT,
                R.id.btn_orangepinkcolorADDTEXT, R.id.btn_tealgreycolorADDTEXT, R.id.btn_cyanbluecolorADDTEXT,
                R.id.btn_yellowgreencolorADDTEXT, R.id.btn_ltbluegreencolorADDTEXT, R.id.btn_dporangebluegreycolorADDTEXT,
                R.id.btn_dporangepurplecolorADDTEXT, R.id.btn_tealpinkcolorADDTEXT, R.id.btn_purpleorangecolorADDTEXT,
                R.id.btn_teallightbluecolorADDTEXT, R.id.btn_cyanlightgreencolorADDTEXT};
        for (int i = 0; i < buttons.length; i++) {
            // The shader is cleared before each click, so the instanceof check sees only the
            // shader this button set.
            screen.previewText.getPaint().setShader(null);
            click(buttons[i]);
            // Button order in the array must match the gradient indices 0..13.
            assertEquals(i, screen.shaderIndex);
            assertTrue(screen.shaderEnabled);
            assertTrue(screen.previewText.getPaint().getShader() instanceof LinearGradient);
        }
    }

    @Test
    public void patternRowTilesThePatternOverTheLastAcceptedText() {
        // The pattern row is expected to hold 52 items.
        assertEquals(52, ((ViewGroup) screen.patternScroll.getChildAt(0)).getChildCount());
        click(R.id.btn_rainbowcolorADDTEXT);
        // Text put on the preview outside the dialog must not survive a pattern pick.
        screen.previewText.setText("typed elsewhere");
        item(screen.patternScroll, 7).performClick();
        // The pattern click restores the last accepted text, "hello" on a fresh screen.
        assertEquals("hello", screen.previewText.getText().toString());
        assertTrue(screen.previewText.getPaint().getShader() instanceof BitmapShader);
        assertEquals(7, screen.patternIndex);
        assertTrue(screen.patternEnabled);
        // A pattern pick turns the gradient flag off, so only one fill is active at a time.
        assertFalse(screen.shaderEnabled);
    }

    @Test
    public void solidColourAfterAGradientOrAPatternClearsTheFill() {
        click(R.id.btn_tealpinkcolorADDTEXT);
        item(screen.colorScroll, 2).performClick();
        // A solid colour after a gradient leaves no shader on the preview paint.
        assertNull(screen.previewText.getPaint().getShader());
        assertFalse(screen.shaderEnabled);
        item(screen.patternScroll, 1).performClick();
        item(screen.colorScroll, 5).performClick();
        assertNull(screen.previewText.getPaint().getShader());
        assertFalse(screen.patternEnabled);
        // After a pattern, a solid colour clears the shader, turns the pattern flag off and sets
        // the colour itself.
        assertEquals((int) ColorPalette.getColors().get(5), screen.previewText.getCurrentTextColor());
    }

    @Test
    public void doneReturnsTheChoicesAndBackLeavesWithNone() {
        enterText("Joy");
        item(screen.styleScroll, 3).performClick();
        item(screen.colorScroll, 4).performClick();
        item(screen.patternScroll, 2).performClick();
        // The gradient is picked last, after the pattern, so the result reports the gradient as
        // enabled and the pattern as disabled.
        click(R.id.btn_orangepinkcolorADDTEXT);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.addtext_done));
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Joy", result.getStringExtra("TEXT"));
        // The solid colour is still returned as TEXT_COLOR even though a gradient was picked after
        // it.
        assertEquals((int) ColorPalette.getColors().get(4), result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(3, result.getIntExtra("TEXT_TYPEFACE_POS", 0));
        // Orange-pink is gradient index 3, so TEXT_SHADER_POS is 3.
        assertEquals(3, result.getIntExtra("TEXT_SHADER_POS", 0));
        assertTrue(result.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));

        open();
        ViewGroup toolbar = screen.toolbar;
        // The toolbar's ImageButton child is taken as its navigation button, and clicking it must
        // cancel with no result intent.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void panelsAreExclusiveAndTheGradientPaletteOpensFromTheColourPanel() {
        // Opening one panel hides the others. The gradient palette replaces the colour palette and
        // its back button restores it.
        click(R.id.btn_setstyletext);
        assertEquals(View.VISIBLE, screen.styleScroll.getVisibility());
        click(R.id.btn_setcolortext);
        assertEquals(View.GONE, screen.styleScroll.getVisibility());
        assertEquals(View.VISIBLE, screen.colorPaletteLayout.getVisibility());
        click(R.id.btn_multicolorcolorselectADDTEXT);
        assertEquals(View.GONE, screen.colorPaletteLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.multicolorPaletteLayout.getVisibility());
        click(R.id.btn_backmulticolorplatterADDTEXT);
        assertEquals(View.VISIBLE, screen.colorPaletteLayout.getVisibility());
        assertEquals(View.GONE, screen.multicolorPaletteLayout.getVisibility());
        click(R.id.btn_multicolorcolorselectADDTEXT);
        // The pattern button hides the open gradient palette, and a second press on it hides the
        // pattern row again.
        click(R.id.btn_setpatterntext);
        assertEquals(View.VISIBLE, screen.patternScroll.getVisibility());
        assertEquals(View.GONE, screen.multicolorPaletteLayout.getVisibility());
        click(R.id.btn_setpatterntext);
        assertEquals(View.GONE, screen.patternScroll.getVisibility());
        click(R.id.btn_setcolortext);
        // The colour palette's back button closes the colour palette.
        click(R.id.btn_backcolorplatterADDTEXT);
        assertEquals(View.GONE, screen.colorPaletteLayout.getVisibility());
    }
}
