/*
 * Loads a photo whose URI arrives in the FINAL_URI extra, then lets the user stack up to three
 * shape-masked photos in editLayout, lay a frame image over them, apply effects, and add clip-art
 * and text stickers in stickerLayout. ImageLoadTask loads the frames and decodes the photo off the
 * main thread, then back on the main thread shows the first frame, adds the first shape and
 * attaches the frame, shape and effect adapters. Each shape is tracked in the static list
 * EditSessionState.shapeItems and matched to its view by id. A tap on a shape sets selectedId and
 * imageSelected, and the shape and effect handlers act only while both are set. More photos come
 * in through the storage permission request, a gallery pick and a crop; stickers and text come
 * back from other activities, and Confirm captures both layouts into EditSessionState.snapshot
 * before FinalActivity opens.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.lyrebirdlibrary.e;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.f;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.ShapeUtils.ShapeItem;
import free.lucky.apps.photoframe.christmas.ShapeUtils.ShapeView;
import free.lucky.apps.photoframe.christmas.StickUtils.ClipArt;
import free.lucky.apps.photoframe.christmas.StickUtils.StickerTextView;
import free.lucky.apps.photoframe.christmas.StickUtils.StickerView;
import free.lucky.apps.photoframe.christmas.data.FrameRepository;
import free.lucky.apps.photoframe.christmas.utils.ActivityHelper;
import free.lucky.apps.photoframe.christmas.utils.BitmapDecoder;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;
import free.lucky.apps.photoframe.christmas.utils.PreferenceStore;
import free.lucky.apps.photoframe.christmas.utils.StickerResources;
import free.lucky.apps.photoframe.christmas.utils.UriPathResolver;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

/**
 * Every navigation button, back button and panel registered in bindViews sends its clicks to the
 * single onClick switch, which branches on the view id.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    /**
     * Created and shown in ImageLoadTask.onPreExecute and dismissed in onPostExecute or onPause;
     * it stays null until the task starts, which is why onPause checks it.
     */
    ProgressDialog progressDialog;
    /**
     * Photo of the shape added or tapped most recently. setupEffects copies from it, and the
     * effect handler copies from it again on every effect, so it must hold the selected shape's
     * untouched photo.
     */
    Bitmap originalBitmap;

    /**
     * The sticker, clip art and shape fields each point to the last one created; earlier ones stay
     * reachable only as children of their layouts.
     */
    StickerTextView stickerTextView;
    ClipArt clipArt;
    ShapeView shapeView;

    String placeholderText = "";

    // Mask bitmaps
    int effectProgress;
    /**
     * Written by createMaskedBitmap, which also returns it. The shape and effect handlers set it
     * back to null after the result has been placed on an ImageView, whose background drawable
     * keeps its own reference.
     */
    Bitmap maskedBitmap;
    Bitmap maskBitmap;
    /**
     * Parsed from the FINAL_URI extra and handed to ImageLoadTask.
     */
    Uri finalUri;

    // Effect section
    Bitmap effectSourceBitmap;
    /**
     * Masked result of the last effect. It is cleared right after it becomes the shape's
     * background.
     */
    Bitmap effectBitmap;

    //recycler views
    RecyclerView recyclerViewShape;
    RecyclerView recyclerViewFrame;
    RecyclerView recyclerViewEffect;

    SeekBar opacitySeekBar;

    /**
     * Filled by loadFrames on the background thread. FrameAdapter keeps a reference to whichever
     * list this field holds when the adapter is constructed.
     */
    ArrayList<Bitmap> frameBitmaps;
    /**
     * Built in setupEffects and set as the adapter of recyclerViewEffect. It stays null if
     * setupEffects finds no originalBitmap.
     */
    e effectController;

    //adapters
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;

    ActivityHelper activityHelper;

    ImageView frameImage;
    ImageView btnBackShape, btnBackFrame,btnBackEffect;

    RelativeLayout editLayout, stickerLayout;

    //layouts
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout;
    LinearLayout opacityShapeLayout;
    LinearLayout btnAddNavMenu, btnShapeNavMenu, btnFrameNavMenu, btnEffectNavMenu, btnStickerNavMenu, btnTextNavMenu, btnConfirmNavMenu;

    /**
     * Index into frameBitmaps of the frame shown once the photo has loaded.
     */
    int selectedFrame = 0;
    /**
     * Index into StickerResources.shapes of the mask given to each newly added photo.
     */
    int shapeIndex = 0;

    /**
     * shapeCount is incremented before use, so shape view ids start at 1. The clip art and text
     * counters are post-incremented, so their ids start at 0; those views sit in stickerLayout,
     * not editLayout.
     */
    int shapeCount = 0;
    int clipArtCount = 0;
    int textCount = 0;
    /**
     * View.NO_ID (-1) means no shape is selected. Background taps set it, and the shape and effect
     * handlers then do nothing.
     */
    int selectedId = 0;
    /**
     * Copied from the tapped shape's ShapeItem and reset to 0 when a photo is added or the
     * activity is destroyed.
     */
    int selectedShapeIndex = 0;
    /**
     * Last frame row tapped; the same position is passed to showFrame.
     */
    int selectedFramePosition = 0;

    /**
     * The three has-flags are only ever set to true, so once any element exists, updateControls
     * always hides every handle.
     */
    boolean hasShape = false;
    boolean hasClipArt = false;
    boolean hasText = false;
    /**
     * Set to true only by a tap on a shape view. Adding anything, tapping a sticker or tapping the
     * background sets it back to false, and the shape and effect actions then ask for a fresh tap.
     */
    boolean imageSelected = false;

    /**
     * Always constructed, but it gets an ad unit and a load only when R.bool.isAdVisible is true.
     * Otherwise isLoaded stays false and Confirm opens FinalActivity directly.
     */
    private InterstitialAd interstitialAd;

    /**
     * Called once during setup and again after each ad closes, so the next Confirm can find a
     * loaded ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Views are bound before ImageLoadTask starts. The layout managers are set later in this
     * method, but onPostExecute runs on the main thread only after onCreate returns, so the
     * adapters always find their managers already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_edit);

        // Advertisement section
        this.interstitialAd = new InterstitialAd(this);
        if (this.getResources().getBoolean(R.bool.isAdVisible)==true)
        {
            this.interstitialAd.setAdUnitId(this.getString(R.string.INTERSTIAL_AD_PUB_ID));
            this.interstitialAd.setAdListener(new AdListener() {

                public void onAdLoaded() {

                }

                // When an ad was shown, FinalActivity opens here rather than in the Confirm
                // handler, so the user reaches it only after closing the ad; a new ad then loads
                // for the next Confirm.
                public void onAdClosed() {
                    Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                    startActivity(intent);
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }

        // initialise helper class
        this.activityHelper = new ActivityHelper(this);

        // init views
        bindViews();

        // Any failure while parsing the extra or starting the task is only logged, and the editor
        // stays without a photo or frames.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.finalUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(finalUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // layout managers for recyclerviews
        LinearLayoutManager layoutManagerShape = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManagerFrame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recyclerViewShape.setLayoutManager(layoutManagerShape);
        this.recyclerViewFrame.setLayoutManager(layoutManagerFrame);

        LinearLayoutManager linearLayoutManagerEffect =  new LinearLayoutManager(EditActivity.this);
        linearLayoutManagerEffect.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerViewEffect.setLayoutManager(linearLayoutManagerEffect);
    }

    /**
     * Looks up every view the editor uses and registers this activity as click listener on the
     * buttons, the menu and panels, and the edit background.
     */
    private void bindViews() {
        this.frameImage = findViewById(R.id.imageFrame);
        this.editLayout = findViewById(R.id.relative_edit);
        this.stickerLayout = findViewById(R.id.relative_stickerview);

        this.recyclerViewFrame = findViewById(R.id.recyclerViewFrame);
        this.recyclerViewShape = findViewById(R.id.recyclerViewShape);
        this.recyclerViewEffect = findViewById(R.id.recyclerViewEffect);

        this.navigationMenu = findViewById(R.id.layout_navigation_menu);
        this.shapeLayout = findViewById(R.id.layout_shape);
        this.frameLayout = findViewById(R.id.layout_frame);
        this.effectLayout = findViewById(R.id.layout_effect);
        this.opacityShapeLayout = findViewById(R.id.layout_opacity_shape);


        this.btnAddNavMenu = findViewById(R.id.btn_addNAVMENU);
        this.btnShapeNavMenu = findViewById(R.id.btn_shapeNAVMENU);
        this.btnFrameNavMenu = findViewById(R.id.btn_frameNAVMENU);
        this.btnEffectNavMenu = findViewById(R.id.btn_effectNAVMENU);
        this.btnStickerNavMenu = findViewById(R.id.btn_stickerNAVMENU);
        this.btnTextNavMenu = findViewById(R.id.btn_textNAVMENU);
        this.btnConfirmNavMenu = findViewById(R.id.btn_confirmNAVMENU);

        this.btnBackShape = findViewById(R.id.btn_back_shape);
        this.btnBackFrame = findViewById(R.id.btn_back_frame);
        this.btnBackEffect = findViewById(R.id.btn_back_effect);

        this.opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        this.btnAddNavMenu.setOnClickListener(this);
        this.btnShapeNavMenu.setOnClickListener(this);
        this.btnFrameNavMenu.setOnClickListener(this);
        this.btnEffectNavMenu.setOnClickListener(this);

        this.btnStickerNavMenu.setOnClickListener(this);
        this.btnTextNavMenu.setOnClickListener(this);
        this.btnConfirmNavMenu.setOnClickListener(this);

        this.btnBackShape.setOnClickListener(this);
        this.btnBackFrame.setOnClickListener(this);
        this.btnBackEffect.setOnClickListener(this);

        this.navigationMenu.setOnClickListener(this);
        this.shapeLayout.setOnClickListener(this);
        this.frameLayout.setOnClickListener(this);
        this.editLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // Each case matches a view id from bindViews; ids without a case fall to default and
        // nothing happens.
        switch (v.getId()) {
            // A background tap closes the opacity panel and clears the selection. The navigation
            // menu comes back only when neither the shape panel nor the frame panel is open, so an
            // open panel stays in charge of the bottom area.
            case R.id.relative_edit:
                this.opacityShapeLayout.setVisibility(View.GONE);
                if(shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE){
                    navigationMenu.setVisibility(View.GONE);
                }
                else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                updateControls();
                setSelectedId(View.NO_ID);
                break;

            case R.id.relative_stickerview:
                hideClipArtControls();
                break;

            // Each back button scrolls its strip to the start, so the panel reopens at the first
            // item, hides the panel and shows the navigation menu again.
            case R.id.btn_back_shape:
                this.recyclerViewShape.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_frame:
                this.recyclerViewFrame.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                this.recyclerViewEffect.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            // The limit counts every entry in shapeItems, including the photo loaded at start, so
            // at most two more can be added. Below the limit the flow runs: permission request,
            // then pickImage, then crop, then addShape.
            case R.id.btn_addNAVMENU:
                this.imageSelected = false;
                this.selectedShapeIndex = 0;
                if(EditSessionState.shapeItems.size() == 3){
                    f.a(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                }
                else{
                    requestStoragePermission();
                }
                break;

            // Opening the shape panel is refused while editLayout holds a single child, and also
            // until a shape has been tapped (imageSelected).
            case R.id.btn_shapeNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(),"Please Add More Shape",Toast.LENGTH_SHORT).show();
                } else {
                    if(imageSelected == false){
                        Toast.makeText(getApplicationContext(),"Please Tap to Select Image",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        this.navigationMenu.setVisibility(View.GONE);
                        this.shapeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // The frame panel opens with no selection check, since a frame applies to the whole
            // picture.
            case R.id.btn_frameNAVMENU:
                this.navigationMenu.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(),"Please Add More Shape",Toast.LENGTH_SHORT).show();
                } else {
                    if(imageSelected == false){
                        Toast.makeText(getApplicationContext(),"Please Tap to Select Image",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        navigationMenu.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // The chosen clip art comes back through onActivityResult under request code 3.
            case R.id.btn_stickerNAVMENU:
                Intent intentSticker = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(intentSticker, 3);
                break;

            // All handles are hidden before the text editor opens. Its result comes back under
            // request code 2.
            case R.id.btn_textNAVMENU:
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();
                Intent intentText = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(intentText, 2);
                break;

            // Builds the confirmation from a custom layout: the checkbox is hidden and all three
            // views share one LayoutParams with fixed margins. The dialog cannot be cancelled, so
            // only YES or CANCEL closes it.
            case R.id.btn_confirmNAVMENU:
                try{
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View view = inflater.inflate(R.layout.native_dialoglayout, null);
                    CheckBox chkBox = view.findViewById(R.id.chk_deletecreation);
                    TextView txtTitle = view.findViewById(R.id.txt_titleAlert);
                    TextView txtMessage = view.findViewById(R.id.txt_titleMessage);
                    txtTitle.setText(R.string.native_confirmationtitle);
                    txtMessage.setText(R.string.native_confirmmessage);
                    chkBox.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 35;
                    layoutParams.topMargin = 2;
                    layoutParams.bottomMargin = 2;
                    txtTitle.setLayoutParams(layoutParams);
                    txtMessage.setLayoutParams(layoutParams);
                    chkBox.setLayoutParams(layoutParams);
                    alertDialogBuilder.setView(view);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Handles are hidden before the capture so they do not appear in
                                // the snapshot. The snapshot must be stored before FinalActivity
                                // starts, whether that happens here or in onAdClosed.
                                hideShapeControls();
                                hideStickerControls();
                                hideClipArtControls();
                                EditSessionState.snapshot = EditSessionState.capture(editLayout, stickerLayout);
                                if(interstitialAd.isLoaded())
                                {
                                    interstitialAd.show();
                                } else {
                                    Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called from the background thread in decodeImage. The list just created is always empty, so
     * the repository load always runs. If load throws one of the listed exceptions, frameBitmaps
     * stays the empty list and the frame size checks then skip frames.
     */
    private void loadFrames() {
        try {
            this.frameBitmaps = new ArrayList<>();
            if (this.frameBitmaps.size() == 0) {
                this.frameBitmaps = FrameRepository.load(getApplicationContext());
            }
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * frameIndex is an index into frameBitmaps. An empty list shows nothing, and an index out of
     * range is caught and reported.
     */
    private void showFrame(int frameIndex) {
        try {
            if (this.frameBitmaps.size() != 0) {
                frameImage.setImageBitmap(frameBitmaps.get(frameIndex));
            }
        } catch (Exception e) {
            f.a(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Masks the photo with shapeIndex, wraps it in a ShapeView, which also receives the panels it
     * controls, and appends it to editLayout. The view id and ShapeItem id both come from the
     * pre-incremented shapeCount, and that shared id is how the tap, shape and effect handlers
     * find the item again. Any exception is logged and can leave a partly added shape.
     */
    private void addShape(Bitmap bitmap) {

        this.hideShapeControls();
        try {
            if(this.editLayout.getChildCount()!=0)
            {
                hideShapeControls();
            }

            this.originalBitmap = bitmap;
            Bitmap maskedBitmap=this.createMaskedBitmap(this.shapeIndex,bitmap);
            this.shapeView = new ShapeView(this.getApplicationContext(), maskedBitmap, this.opacitySeekBar ,   opacityShapeLayout,  navigationMenu,  shapeLayout,  frameLayout,  effectLayout);

            this.editLayout.addView(this.shapeView);

            this.shapeCount++;

            this.shapeView.setId(this.shapeCount);

            // The item holds the photo twice. originalBitmap never changes, while bitmap is
            // replaced by each effect result, so a later change of shape masks the image with its
            // effect kept.
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(this.shapeView.getImageView());
            shapeItem.setId(this.shapeCount);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(maskedBitmap);
            shapeItem.setShapeIndex(this.shapeIndex);
            shapeItem.setBitmap(this.originalBitmap);

            EditSessionState.shapeItems.add(shapeItem);

            this.hasShape = true;
            this.updateControls();

            // A tap selects this shape. It hides every handle, closes the opacity panel, then
            // scans shapeItems for the entry whose id equals the view id and loads its photo and
            // shape index. Ids are unique, so at most one entry matches.
            this.shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EditActivity.this.imageSelected = true;

                    EditActivity.this.updateControls();

                    if(EditActivity.this.opacityShapeLayout.getVisibility() ==View.VISIBLE)
                    {
                        EditActivity.this.opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    for (int k = 0; k < EditSessionState.shapeItems.size(); k++) {

                        if (EditSessionState.shapeItems.get(k).getId() == v.getId()) {
                            EditActivity.this.setSelectedId(v.getId());

                            ShapeItem shapeItem = EditSessionState.shapeItems.get(k);

                            EditActivity.this.originalBitmap = shapeItem.getOriginalBitmap();
                            EditActivity.this.selectedShapeIndex = shapeItem.getShapeIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs originalBitmap, which addShape sets before this is called. The first copy is a mutable
     * ARGB_8888 version of that photo, and the controller's callback is the entry point for
     * applying an effect to the selected shape.
     */
    public void setupEffects() {
        try{
            if (this.originalBitmap != null) {
                if (this.effectSourceBitmap == null) {
                    this.effectSourceBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                this.effectController = new e(com.lyrebirdstudio.lyrebirdlibrary.b.a,
                        new e.a() {
                            @Override
                            public void a(int selectedEffectIndex) {

                                // Uses the same gates as the shape strip: editLayout must hold
                                // more than one child, a shape must have been tapped, and
                                // selectedId must not be View.NO_ID.
                                int selectedShapeId = getSelectedId();

                                if (editLayout.getChildCount() == 1) {
                                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (imageSelected == false) {
                                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (selectedShapeId == View.NO_ID) {

                                        } else {
                                            for (int i = 0; i < EditSessionState.shapeItems.size(); i++) {
                                                if (EditSessionState.shapeItems.get(i).getId() == selectedShapeId) {
                                                    ShapeItem shapeItem = EditSessionState.shapeItems.get(i);
                                                    // start every effect from a fresh copy of the untouched photo
                                                    if (EditActivity.this.effectSourceBitmap != null) {
                                                        // A fresh copy is taken before each effect, so
                                                        // effects replace each other instead of stacking.
                                                        // For example, two effects in a row leave only the
                                                        // second one applied.
                                                        EditActivity.this.effectSourceBitmap = EditActivity.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                                    }
                                                    // Values above 33 skip the library call, so the
                                                    // shape gets the plain copy of its photo.
                                                    if (selectedEffectIndex <= 33) {
                                                        EffectFragment.a(selectedEffectIndex, effectSourceBitmap);
                                                    }
                                                    // The effect result becomes the item's working
                                                    // bitmap and is then masked with the item's own
                                                    // shape index. It is shown as the ImageView
                                                    // background, with alpha taken from the opacity seek
                                                    // bar's current progress.
                                                    shapeItem.setBitmap(effectSourceBitmap);
                                                    effectBitmap = createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getBitmap());
                                                    ImageView imageView = shapeItem.getImageView();
                                                    imageView.setBackground(null);
                                                    imageView.setBackground(new BitmapDrawable(EditActivity.this.getResources(), effectBitmap));
                                                    imageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                                    imageView.invalidate();
                                                    if (effectBitmap != null) {
                                                        effectBitmap = null;
                                                        maskedBitmap = null;
                                                        maskBitmap = null;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }, R.color.colorWhite, R.color.colorWhite, 100, false);

                this.effectController.a(new e.b() {
                    @Override
                    public void a(int progress) {
                        EditActivity.this.effectProgress = progress;
                    }
                });
            }
        }
        catch (OutOfMemoryError oom){
            oom.printStackTrace();
        }

    }

    /**
     * Opens the gallery picker under request code 1; onActivityResult sends the chosen URI on to
     * the cropper. Failure to start the picker is logged and reported to the user.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            f.a(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Only ShapeView children get hideControls; any other child of editLayout is skipped.
     */
    public void hideShapeControls() {
        for (int i = 0; i < this.editLayout.getChildCount(); i++) {
            if (this.editLayout.getChildAt(i) instanceof ShapeView) {
                ShapeView shapeView = (ShapeView) this.editLayout.getChildAt(i);
                shapeView.hideControls();
            }
        }
    }

    // Cuts the bitmap to the outline of the selected shape mask
    private Bitmap createMaskedBitmap(int shapeIndex,Bitmap originalBitmap) {
        // Creates a transparent bitmap the size of the photo, with the shape mask decoded and
        // scaled to the same size. The photo is drawn first, then the mask with DST_IN, which
        // keeps photo pixels only where the mask is opaque and scales them by its alpha: mask
        // alpha 0 clears the pixel, 255 keeps it, 128 halves its opacity. shapeIndex must be a
        // valid index into StickerResources.shapes.
        if(originalBitmap!=null)
        {
            try{
                int width = originalBitmap.getWidth();
                int height = originalBitmap.getHeight();
                this.maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), StickerResources.shapes[shapeIndex]), width, height, true);
                Canvas c = new Canvas(this.maskedBitmap);
                // Anti-aliasing smooths the shape's edges.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                c.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
                c.drawBitmap(this.maskBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
                return this.maskedBitmap;
            }
            catch (OutOfMemoryError oom){
                oom.printStackTrace();
            }
        }
        // When the input is null or allocation runs out of memory, this returns whatever
        // maskedBitmap holds at the time, which callers may already have set back to null.
        return this.maskedBitmap;
    }

    /**
     * Request codes: 1 is the gallery pick, 2 the text editor, 3 the clip-art picker, and 203 the
     * crop result. Code 203 is checked in a separate if, outside the else-if chain, and cancelled
     * results of 1 to 3 do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to 0 or false, so a missing typeface or pattern
                // position selects the first entry.
                addTextSticker(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0), data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0), data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                addClipArt(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.a(data);
            if (resultCode == RESULT_OK) {
                try{
                    Uri resultUri = result.c();
                    // The cropped file's path goes through UriPathResolver and BitmapDecoder, as
                    // in ImageLoadTask, before the photo becomes a new shape; any failure is only
                    // logged.
                    Uri uri = Uri.parse(UriPathResolver.resolve(getApplicationContext(), resultUri.getPath()));
                    Bitmap originalBitmap = BitmapDecoder.decode(uri);
                    addShape(originalBitmap);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Category names "1" to "8" pick one of the StickerResources.smiley arrays. Any other name
     * leaves clipartResource null, and unboxing it for getDrawable throws, as does an index out of
     * range; both are caught and nothing is added.
     */
    private void addClipArt(String categoryName, int clipartIndex) {
        try {
            Integer clipartResource = null;
            if (categoryName.equalsIgnoreCase("1")) {
                clipartResource = StickerResources.smiley1[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("2")) {
                clipartResource = StickerResources.smiley2[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("3")) {
                clipartResource = StickerResources.smiley3[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("4")) {
                clipartResource = StickerResources.smiley4[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("5")) {
                clipartResource = StickerResources.smiley5[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("6")) {
                clipartResource = StickerResources.smiley6[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("7")) {
                clipartResource = StickerResources.smiley7[clipartIndex];
            } else if (categoryName.equalsIgnoreCase("8")) {
                clipartResource = StickerResources.smiley8[clipartIndex];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), clipartResource));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clip art goes into stickerLayout above the shapes and takes an id from the
     * post-incremented clipArtCount, starting at 0. Tapping it clears imageSelected, so shape and
     * effect actions need a shape tap again.
     */
    private void addClipArt(Drawable drawable) {
        try {
            clipArt = new ClipArt(this, drawable, this.opacitySeekBar, navigationMenu, this.opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            this.stickerLayout.addView(clipArt);
            this.imageSelected = false;
            hasClipArt = true;
            clipArt.setId(this.clipArtCount++);
            updateControls();
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditActivity.this.imageSelected = false;
                    if(EditActivity.this.opacityShapeLayout.getVisibility() == View.VISIBLE){
                        EditActivity.this.opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    updateControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * typefaceIndex must be a valid index into EditSessionState.styleFonts, whose entry names a
     * font file under the assets folder "style/". A bad index or missing file throws, is logged,
     * and no sticker is added.
     */
    private void addTextSticker(String text, int color, int typefaceIndex, int patternIndex, boolean patternEnabled, int shaderIndex, boolean shaderEnabled) {
        try {
            this.stickerTextView = new StickerTextView(this, this.opacitySeekBar, this.opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            this.stickerTextView.settext(text);
            this.stickerTextView.settextcolor(color);
            this.stickerTextView.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditSessionState.styleFonts[typefaceIndex]));
            this.stickerTextView.setshader(patternIndex, patternEnabled);
            this.stickerTextView.setColorCombinationShaderAddText(shaderIndex, shaderEnabled);
            // Text starts in a fixed 400 by 250 pixel box, centred in stickerLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.stickerLayout.addView(this.stickerTextView, params);
            this.stickerTextView.setId(this.textCount++);
            this.hasText = true;
            this.imageSelected = false;
            updateControls();
            this.stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditActivity.this.imageSelected = false;
                    if(EditActivity.this.opacityShapeLayout.getVisibility() == View.VISIBLE){
                        EditActivity.this.opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    updateControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the gallery URI from request code 1; the cropped image comes back in
     * onActivityResult.
     */
    public void startCrop(Uri imageUri) {
        CropImage.a(imageUri)
                .a(CropImageView.c.ON)
                .c(true)
                .a(this);
    }

    /**
     * Before any shape, clip art or text exists this does nothing; afterwards it hides the handles
     * on every shape, clip art and sticker view.
     */
    private void updateControls() {

        if (hasText || hasShape || hasClipArt) {
            hideShapeControls();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Only ClipArt children of stickerLayout are affected.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
            if (this.stickerLayout.getChildAt(i) instanceof ClipArt) {
                ClipArt tempSticker = (ClipArt) this.stickerLayout.getChildAt(i);
                tempSticker.hideControls();
            }
        }
    }

    /**
     * Only StickerView children of stickerLayout are affected; any exception is logged.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
                if (this.stickerLayout.getChildAt(i) instanceof StickerView) {
                    StickerView tempSticker = (StickerView) this.stickerLayout.getChildAt(i);
                    tempSticker.setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestStoragePermission() {
        // Request code 200 ties this request to onPermissionGranted, which opens the gallery. A
        // denial leaves the Add button with no visible effect.
        requestAppPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 200)
            pickImage();
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Raw AsyncTask. onPreExecute and onPostExecute run on the main thread and doInBackground on a
     * worker, so frameBitmaps written by loadFrames is read only after the work finishes.
     */
    private class ImageLoadTask extends AsyncTask {
        private Uri imageUri;

        public ImageLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled by back or by an outside touch, so the user waits
            // until onPostExecute or onPause dismisses it.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeImage(params);
        }

        /**
         * Loads the frames first, then resolves the URI's path through UriPathResolver and decodes
         * it. Any exception yields null, which onPostExecute reports as an error.
         */
        protected Bitmap decodeImage(Object... params) {
            Bitmap originalBitmap = null;
            try {
                EditActivity.this.loadFrames();
                Uri uri = Uri.parse(UriPathResolver.resolve(getApplicationContext(), imageUri.getPath()));
                originalBitmap = BitmapDecoder.decode(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return originalBitmap;
        }

        @Override
        protected void onPostExecute(Object o) {
            showLoadedBitmap((Bitmap) o);
        }

        /**
         * Order matters: addShape sets originalBitmap, which setupEffects needs, so effects are
         * set up after the first shape. The frame adapter is built only after frames are loaded,
         * because it keeps a reference to the list frameBitmaps holds at that time.
         */
        protected void showLoadedBitmap(Bitmap originalBitmap) {
            if (originalBitmap != null) {
                EditActivity.this.showFrame(EditActivity.this.selectedFrame);
                EditActivity.this.addShape(originalBitmap);

                if (EditActivity.this.frameBitmaps.size() != 0) {
                    frameAdapter = new FrameAdapter(EditActivity.this);
                    EditActivity.this.recyclerViewFrame.setAdapter(frameAdapter);
                }

                if (StickerResources.shapes.length > 0) {
                    shapeAdapter = new ShapeAdapter(EditActivity.this.getApplicationContext(), StickerResources.shapes);
                    EditActivity.this.recyclerViewShape.setAdapter(shapeAdapter);
                }


                setupEffects();
                EditActivity.this.recyclerViewEffect.setAdapter(effectController);


            } else {
                f.a(EditActivity.this.getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed on success and on failure.
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying attached when the activity goes to the
        // background; it is null if the task never started.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Builds a FrameAdapter from the current frameBitmaps. The rateus_status preference
            // only decides whether the frame strip scrolls back to its first row.
            this.frameAdapter = new FrameAdapter(this);

            if(PreferenceStore.getBoolean(getApplicationContext(), "rateus_status", false)) {
                recyclerViewFrame.scrollToPosition(0);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Lists one row per entry in the shape resource array and loads each row's thumbnail from
     * StickerResources.shapeThumbnails at the same position, so that array must be at least as
     * long.
     */
    public class ShapeAdapter extends RecyclerView.Adapter {

        private Integer[] shapeResources;
        private Context context;

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createShapeViewHolder(parent, viewType);
        }

        /**
         * A row tap reshapes the selected shape. Its ShapeItem gets the row's current adapter
         * position as shape index, and its working bitmap, which keeps any applied effect, is
         * masked again and shown as background with the seek bar's alpha. The gates match the
         * effect callback: more than one child in editLayout, a tapped shape, and a selectedId
         * other than View.NO_ID. Running out of memory is logged.
         */
        public void bindShapeRow(final ShapeViewHolder holder, int position) {

            Glide.with(this.context).load(StickerResources.shapeThumbnails[position]).centerCrop().into(holder.shapeImageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   try{
                       int selectedShapeId = EditActivity.this.getSelectedId();

                       if (editLayout.getChildCount() == 1) {
                           Toast.makeText(getApplicationContext(),"Please Add More Shape",Toast.LENGTH_SHORT).show();
                       } else {
                           if(imageSelected == false){
                               Toast.makeText(getApplicationContext(),"Please Tap to Select Image",Toast.LENGTH_SHORT).show();
                           }
                           else {
                               if(selectedShapeId == View.NO_ID)
                               {

                               }
                               else{
                                   for(int i = 0; i < EditSessionState.shapeItems.size(); i++) {

                                       if (EditSessionState.shapeItems.get(i).getId() == selectedShapeId) {

                                           ShapeItem shapeItem = EditSessionState.shapeItems.get(i);
                                           shapeItem.setShapeIndex(holder.getAdapterPosition());
                                           Bitmap shapedBitmap = createMaskedBitmap(shapeItem.getShapeIndex(),shapeItem.getBitmap());
                                           ImageView imageView = shapeItem.getImageView();
                                           imageView.setBackground(null);
                                           imageView.setBackground(new BitmapDrawable(EditActivity.this.getResources(), shapedBitmap));
                                           imageView.getBackground().setAlpha(EditActivity.this.opacitySeekBar.getProgress());

                                           if(maskedBitmap!=null) {
                                               maskedBitmap = null;
                                               maskBitmap = null;
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                   catch (OutOfMemoryError oom){
                       oom.printStackTrace();
                   }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.shapeResources.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder shapeViewHolder, int position) {
            bindShapeRow((ShapeViewHolder) shapeViewHolder, position);
        }

        public ShapeAdapter(Context context, Integer[] shapeResources) {
            this.context = context;
            this.shapeResources = shapeResources;
        }

        public ShapeViewHolder createShapeViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(itemView);
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {

            ImageView shapeImageView;

            ShapeViewHolder(View itemView) {
                super(itemView);
                shapeImageView = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * Lists one row per bitmap in the list it takes from frameBitmaps when constructed; a list
     * assigned to frameBitmaps later is not seen by an existing adapter.
     */
    public class FrameAdapter extends RecyclerView.Adapter {

        ArrayList<Bitmap> frames;
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFrameRow((FrameViewHolder) holder, position);
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFrameViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return this.frames.size();
        }

        public FrameAdapter(Context context) {
            this.context = context;
            this.frames = EditActivity.this.frameBitmaps;
        }

        /**
         * Each bind makes a 250 by 100 thumbnail with filtering off and hides the row's
         * layout_rateframe overlay. The tap listener keeps the position from bind time, stores it
         * in selectedFramePosition and shows that frame.
         */
        public void bindFrameRow(FrameViewHolder holder, final int position) {
            PreferenceStore.getBoolean(getApplicationContext(), "rateus_status", false);
            Bitmap thumbnail=this.frames.get(position);
            thumbnail=Bitmap.createScaledBitmap(thumbnail, 250, 100, false);
            holder.frameImageView.setImageBitmap(thumbnail);
            holder.frameLayout.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditActivity.this.selectedFramePosition = position;
                    showFrame(position);
                }
            });
        }

        class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView frameImageView;
            LinearLayout frameLayout;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.frameImageView = itemView.findViewById(R.id.gallery_frame_imageview);
                this.frameLayout = itemView.findViewById(R.id.layout_rateframe);
            }
        }

        public FrameViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        // EditSessionState.shapeItems is static, so it is cleared here; otherwise old entries
        // would count toward the three-photo limit and id lookups in a later session. Everything
        // in this block runs only when at least one shape was added.
        super.onDestroy();
        if(EditSessionState.shapeItems.size() != 0){
            EditSessionState.shapeItems.clear();
            frameBitmaps.clear();
            originalBitmap = null;
            effectSourceBitmap = null;
            imageSelected = false;
            selectedShapeIndex = 0;
        }
    }
}
