/*
 * Checks the editor end to end. Each test starts it fresh on Driver's red-and-blue photo, clicks
 * its buttons and list rows, then reads its fields and the static EditSessionState, whose
 * shapeItems list holds the photos on the editor and whose snapshot holds the captured result.
 * Because that state is static, snapshot is cleared before every start and the activity is
 * destroyed after every test. The helpers idle the main looper after each click, so posted layout
 * and results are done before the asserts.
 */
package free.lucky.apps.photoframe.christmas.activity;

import static free.lucky.apps.photoframe.christmas.activity.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.ShapeUtils.ShapeView;
import free.lucky.apps.photoframe.christmas.StickUtils.ClipArt;
import free.lucky.apps.photoframe.christmas.StickUtils.StickerTextView;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

/**
 * Native graphics mode makes bitmaps hold real pixels, and the alpha and colour checks below
 * depend on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    ActivityController<EditActivity> controller;
    EditActivity editor;

    @Before
    public void openEditor() throws Exception {
        // snapshot is static and would otherwise carry a capture over from an earlier test.
        EditSessionState.snapshot = null;
        controller = start(photo());
        editor = controller.get();
    }

    @After
    public void closeEditor() {
        controller.destroy();
    }

    Bitmap shown(int photo) {
        // The cut photo is the background of the shape item's image view, not its image; photo is
        // the position in shapeItems.
        return ((BitmapDrawable) EditSessionState.shapeItems.get(photo).getImageView().getBackground()).getBitmap();
    }

    RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idling first lets the RecyclerView finish the layout a click posted; until then the
        // holder for position may be null.
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startOpensTheEditorOnTheCroppedPhoto() {
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(editor.getIntent().getStringExtra("FINAL_URI")).getPath());
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The 200 x 100 photo comes out of the crop as a 100 x 100 square.
        assertEquals(100, cropped.getWidth());
    }

    @Test
    public void editorShowsFrameZeroAndThePhotoCutToShapeZero() {
        assertEquals(3, editor.frameBitmaps.size());
        assertTrue(((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap().sameAs(editor.frameBitmaps.get(0)));
        assertEquals(2, editor.editLayout.getChildCount());
        // The first photo is the second child of editLayout and has id 1; photos added later take
        // ids 2 and 3 at indexes 2 and 3.
        assertEquals(1, editor.editLayout.getChildAt(1).getId());
        // Shape 0 leaves the corner pixel (2, 2) transparent, while (25, 50) stays opaque and red.
        assertEquals(0, Color.alpha(shown(0).getPixel(2, 2)));
        assertEquals(255, Color.alpha(shown(0).getPixel(25, 50)));
        assertTrue(Color.red(shown(0).getPixel(25, 50)) > 200);
        assertEquals(3, editor.recyclerViewFrame.getAdapter().getItemCount());
        assertEquals(6, editor.recyclerViewShape.getAdapter().getItemCount());
        assertEquals(35, editor.recyclerViewEffect.getAdapter().getItemCount());
    }

    @Test
    public void frameRowTapShowsThatFrame() {
        click(R.id.btn_frameNAVMENU);
        row(editor.recyclerViewFrame, 1).itemView.performClick();
        assertTrue(((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap().sameAs(editor.frameBitmaps.get(1)));
    }

    @Test
    public void addPhotoAsksPermissionPicksCropsAndStopsAtThree() throws Exception {
        click(R.id.btn_addNAVMENU);
        // The permission request is recorded as an activity started for result, with request code
        // 200.
        assertEquals(200, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // With one result denied (-1) and one granted (0), no gallery pick starts.
        editor.onRequestPermissionsResult(200, new String[0], new int[]{-1, 0});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are granted on the app first, so the all-granted answer opens the gallery
        // pick that pickAndCrop() then answers.
        editor.onRequestPermissionsResult(200, new String[0], new int[]{0, 0});
        pickAndCrop(editor, photo());
        click(R.id.btn_addNAVMENU);
        pickAndCrop(editor, photo());
        // Two adds on top of the first photo give four children, with the third photo at index 3
        // and id 3.
        assertEquals(4, editor.editLayout.getChildCount());
        assertEquals(3, editor.editLayout.getChildAt(3).getId());
        click(R.id.btn_addNAVMENU);
        // A fourth photo is refused before any pick starts, and a toast says why.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shapeRowCutsTheTappedPhotoToTheNewShape() {
        // Tapping the photo selects it; shape and effect rows act on the selected photo.
        editor.editLayout.getChildAt(1).performClick();
        click(R.id.btn_shapeNAVMENU);
        assertEquals(0, Color.alpha(shown(0).getPixel(12, 12)));
        row(editor.recyclerViewShape, 1).itemView.performClick();
        assertEquals(1, EditSessionState.shapeItems.get(0).getShapeIndex());
        assertEquals(255, Color.alpha(shown(0).getPixel(12, 12)));
        // Shape 1 uncovers (12, 12), which shape 0 cut away, yet it still cuts the corner at (1,
        // 1).
        assertEquals(0, Color.alpha(shown(0).getPixel(1, 1)));
    }

    @Test
    public void effectRowChangesTheTappedPhoto() {
        editor.editLayout.getChildAt(1).performClick();
        click(R.id.btn_effectNAVMENU);
        row(editor.recyclerViewEffect, 0).itemView.performClick();
        int pixel = shown(0).getPixel(25, 50);
        // The red photo had a high red channel; after effect 0 the red and green channels lie
        // within 10 of each other, the pixel stays opaque and the shape's transparent corner is
        // kept.
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 10);
        assertEquals(255, Color.alpha(pixel));
        assertEquals(0, Color.alpha(shown(0).getPixel(2, 2)));
    }

    @Test
    public void guardsRefuseShapeAndEffectPicksWithoutASelectedPhoto() {
        click(R.id.btn_shapeNAVMENU);
        // With no photo selected, the shape button answers with this toast.
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        editor.editLayout.getChildAt(1).performClick();
        click(R.id.btn_shapeNAVMENU);
        // a tap on the background clears the selection; the open panel stays
        click(R.id.relative_edit);
        row(editor.recyclerViewShape, 1).itemView.performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        // The refused row tap leaves the photo on shape 0, and the menu stays hidden behind the
        // open panel; the effect button is refused too, so its panel stays closed.
        assertEquals(0, EditSessionState.shapeItems.get(0).getShapeIndex());
        assertEquals(View.GONE, editor.navigationMenu.getVisibility());
        click(R.id.btn_effectNAVMENU);
        assertEquals(View.GONE, editor.effectLayout.getVisibility());
    }

    @Test
    public void dragMovesItemsAndTheOpacityPanelSetsTheirAlpha() {
        click(R.id.btn_stickerNAVMENU);
        // The sticker screen's answer holds category name "2" and sticker position 1; the text
        // screen's answer holds only the text.
        answer(editor, new Intent().putExtra("CATAGORY_NAME", "2").putExtra("SELECT_SMILEY_POSITION", 1));
        click(R.id.btn_textNAVMENU);
        answer(editor, new Intent().putExtra("TEXT", "Noel"));
        // Photos live in editLayout, while stickers and text go on stickerLayout in the order they
        // were added.
        View photo = editor.editLayout.getChildAt(1), sticker = editor.stickerLayout.getChildAt(0), text = editor.stickerLayout.getChildAt(1);
        for (View item : new View[]{photo, sticker, text}) {
            float x = item.getX(), y = item.getY();
            drag(item, 40, 25);
            // Each item follows the drag by (40, 25) to within half a pixel.
            assertEquals(x + 40, item.getX(), 0.5);
            assertEquals(y + 25, item.getY(), 0.5);
        }
        drag(photo, 0, 0);
        assertTrue(editor.imageSelected);
        // Child 2 of a ShapeView is its opacity handle and child 1 its resize handle; both show
        // once a tap selects the photo.
        ImageView opacityHandle = (ImageView) ((ShapeView) photo).getChildAt(2);
        assertEquals(View.VISIBLE, opacityHandle.getVisibility());
        opacityHandle.performClick();
        assertEquals(View.VISIBLE, editor.opacityShapeLayout.getVisibility());
        assertEquals(View.GONE, editor.navigationMenu.getVisibility());
        editor.opacitySeekBar.setProgress(90);
        // The seek bar value goes straight into the 0 to 255 drawable alpha, so progress 90 gives
        // alpha 90.
        assertEquals(90, ((ShapeView) photo).getImageView().getBackground().getAlpha());
        int width = photo.getWidth();
        drag(((ShapeView) photo).getChildAt(1), -30, 0);
        // Dragging the resize handle 30 px left makes the photo 30 px narrower.
        assertEquals(width - 30, photo.getWidth());
        drag(sticker, 0, 0);
        ((ClipArt) sticker).getChildAt(2).performClick();
        // Selecting the sticker and opening its opacity handle sets the bar to the sticker's full
        // opacity, 255.
        assertEquals(255, editor.opacitySeekBar.getProgress());
        editor.opacitySeekBar.setProgress(51);
        // For a sticker the value becomes a view alpha from 0 to 1: 51 / 255 = 0.2. Selecting the
        // sticker also hid the photo's handle.
        assertEquals(0.2f, ((ClipArt) sticker).getChildAt(0).getAlpha(), 0.01);
        assertEquals(View.GONE, opacityHandle.getVisibility());
    }

    @Test
    public void stickerScreenPutsTheChosenClipArtOnTheStickerLayer() {
        click(R.id.btn_stickerNAVMENU);
        // The request is peeked at, not taken, so it is still queued when answer() replies to it.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        SmileyActivity smiley = Robolectric.buildActivity(SmileyActivity.class, request).setup().get();
        ((LinearLayout) smiley.findViewById(R.id.layout_smiley_category)).getChildAt(6).performClick();
        // Category child 6 and sticker 3 must give sticker7_4, because category child i comes back
        // as name i + 1, as ScreensTest shows.
        smiley.stickerRow.getChildAt(3).performClick();
        answer(editor, shadowOf(smiley).getResultIntent());
        ClipArt clipArt = (ClipArt) editor.stickerLayout.getChildAt(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) clipArt.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(((BitmapDrawable) editor.getDrawable(R.drawable.sticker7_4)).getBitmap()));
    }

    @Test
    public void textScreenPutsATextStickerWithFontAndFill() {
        click(R.id.btn_textNAVMENU);
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        AddtextActivity addText = Robolectric.buildActivity(AddtextActivity.class, request).setup().get();
        // Adding text opens a dialog, and the text goes into textInput before its positive button
        // is pressed.
        addText.findViewById(R.id.btn_addnewtext).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        addText.textInput.setText("Noel");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((LinearLayout) addText.styleScroll.getChildAt(0)).getChildAt(1).performClick();
        // Style child 1 picks font styleFonts[1], and the red-blue button gives the text a
        // gradient shader.
        addText.findViewById(R.id.btn_redbluecolorADDTEXT).performClick();
        shadowOf(addText).clickMenuItem(R.id.addtext_done);
        answer(editor, shadowOf(addText).getResultIntent());
        TextView text = (TextView) ((StickerTextView) editor.stickerLayout.getChildAt(0)).getChildAt(0);
        assertEquals("Noel", text.getText().toString());
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        // The check runs on a copy of the text's paint. The width of "Noel" must match under
        // styleFonts[1] and differ by more than 0.5 px under styleFonts[0], which shows which font
        // the text got.
        Paint font = new Paint(text.getPaint());
        float width = font.measureText("Noel");
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), "style/" + EditSessionState.styleFonts[1]));
        assertEquals(width, font.measureText("Noel"), 0.01);
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), "style/" + EditSessionState.styleFonts[0]));
        assertNotEquals(width, font.measureText("Noel"), 0.5);
    }

    @Test
    public void confirmCapturesTheEditorWithoutHandlesAndShowsTheFinalScreen() {
        drag(editor.editLayout.getChildAt(1), 0, 0);
        click(R.id.btn_confirmNAVMENU);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog captures nothing and starts no screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(EditSessionState.snapshot);
        assertNull(shadowOf(editor).getNextStartedActivity());
        click(R.id.btn_confirmNAVMENU);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming hides the selected photo's resize handle, so the handle is absent from the
        // snapshot.
        assertEquals(View.GONE, ((ShapeView) editor.editLayout.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(editor.editLayout.getWidth(), EditSessionState.snapshot.getWidth());
        int centre = EditSessionState.snapshot.getPixel(editor.editLayout.getWidth() / 2 - 20, editor.editLayout.getHeight() / 2);
        // A point 20 px left of centre falls on the photo's red half, so the snapshot holds the
        // photo itself.
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 60);
        assertEquals(FinalActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void panelsOpenAndCloseFromTheMenuAndTheBackground() {
        click(R.id.btn_frameNAVMENU);
        assertEquals(View.VISIBLE, editor.frameLayout.getVisibility());
        click(R.id.relative_edit);
        // The open frame panel keeps the menu hidden even after a background tap; only the back
        // button brings the menu back.
        assertEquals(View.GONE, editor.navigationMenu.getVisibility());
        click(R.id.btn_back_frame);
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.navigationMenu.getVisibility());
        editor.editLayout.getChildAt(1).performClick();
        click(R.id.btn_shapeNAVMENU);
        assertEquals(View.VISIBLE, editor.shapeLayout.getVisibility());
        click(R.id.btn_back_shape);
        click(R.id.btn_effectNAVMENU);
        assertEquals(View.VISIBLE, editor.effectLayout.getVisibility());
        // After scrolling to the last effect, closing the panel and reopening it, the list starts
        // again at the first row.
        editor.recyclerViewEffect.scrollToPosition(editor.recyclerViewEffect.getAdapter().getItemCount() - 1);
        idle();
        click(R.id.btn_back_effect);
        assertEquals(View.GONE, editor.effectLayout.getVisibility());
        click(R.id.btn_effectNAVMENU);
        assertEquals(0, ((LinearLayoutManager) editor.recyclerViewEffect.getLayoutManager()).findFirstVisibleItemPosition());
        click(R.id.btn_back_effect);
        assertEquals(View.GONE, editor.shapeLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.navigationMenu.getVisibility());
    }
}
