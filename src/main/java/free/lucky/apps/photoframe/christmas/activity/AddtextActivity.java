/*
 * Lets the user type a line of text and style a preview TextView with a font, a solid color, a
 * tiled bitmap pattern or a vertical multicolor gradient, then hands those choices back to the
 * calling activity. onCreate binds the views, shows a banner ad only when a network is connected,
 * and builds three horizontal pickers: fonts from EditSessionState.styleFonts, colors from
 * ColorPalette.getColors(), and patterns from the shared EditSessionState.patterns list, which
 * initPatterns fills first. Click handlers update the preview's paint and the fields styleIndex,
 * textColor, patternIndex and shaderIndex, plus the two flags that say whether a pattern or
 * gradient shader is active. The Done menu item packs all of this into result extras and finishes.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.ShapeUtils.PatternItem;
import free.lucky.apps.photoframe.christmas.utils.ColorPalette;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

/**
 * One onClick method serves the toolbar buttons, both back buttons, the multicolor switch and all
 * fourteen gradient buttons, dispatching on view id; the dynamically built style, color and
 * pattern items use their own anonymous listeners instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener{

    private AdView adView;

    Toolbar toolbar;

    LinearLayout colorPaletteLayout;
    LinearLayout multicolorPaletteLayout;
    HorizontalScrollView styleScroll;
    HorizontalScrollView colorScroll;
    HorizontalScrollView patternScroll;

    EditText textInput;
    /**
     * Holds the last text confirmed in the dialog; a pattern click writes it back into the
     * preview, so the preview shows "hello" until the user enters text.
     */
    String currentText = "hello";
    TextView previewText;

    /**
     * Index into EditSessionState.styleFonts, returned as TEXT_TYPEFACE_POS; its default of 0
     * matches the font applied to the preview at the end of onCreate.
     */
    int styleIndex;
    /**
     * Index into EditSessionState.patterns, returned as TEXT_PATTERN_POS; it keeps its last value
     * even after a color or gradient clears patternEnabled, so the caller must check the flag.
     */
    int patternIndex;
    /**
     * Last solid color picked, returned as TEXT_COLOR; it stays 0 if no palette color was chosen,
     * and choosing a gradient or pattern does not change it.
     */
    int textColor;

    /**
     * Both flags say which shader is on the preview paint; the pattern, color and gradient
     * handlers each reset them so the most recent choice decides what is returned.
     */
    boolean shaderEnabled = false;
    boolean patternEnabled = false;

    /**
     * Gradient number 0 to 13 that applyGradient maps to a ColorPalette gradient; returned as
     * TEXT_SHADER_POS together with shaderEnabled.
     */
    int shaderIndex = 0;

    ImageView addNewTextButton;
    ImageView setStyleTextButton;
    ImageView setColorTextButton;
    ImageView setPatternTextButton;

    ImageView backColorPaletteButton;
    ImageView backMulticolorPaletteButton;
    ImageView multicolorSelectButton;

    ImageView rainbowColorButton;
    ImageView yellowOrangeButton;
    ImageView redBlueButton;
    ImageView orangePinkButton;
    ImageView tealGreyButton;
    ImageView cyanBlueButton;
    ImageView yellowGreenButton;
    ImageView lightBlueGreenButton;
    ImageView dpOrangeBlueGreyButton;
    ImageView dpOrangePurpleButton;
    ImageView tealPinkButton;
    ImageView purpleOrangeButton;
    ImageView tealLightBlueButton;
    ImageView cyanLightGreenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView so the window is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_addtext);

        // Every later step uses the view fields, so binding has to come first or these calls throw
        // a NullPointerException.
        bindViews();

        // The ad view is only made visible and loaded when a connection is active or connecting;
        // otherwise it keeps the visibility given in the layout.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // initPatterns must run before populatePatterns, because the pattern picker builds one
        // thumbnail per entry in the shared list and would be empty otherwise.
        populateStyles();
        populateColors();
        initPatterns();
        populatePatterns();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Text");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Relies on the toolbar's first child being the title TextView created by setTitle above;
        // if it is another view type, the cast throws.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Aprikas_bold_Demo.ttf");
        ((TextView) (toolbar.getChildAt(0))).setTypeface(typeface);
        ((TextView) (toolbar.getChildAt(0))).setTextSize(20f);

        // Starts the preview in the first style font, matching styleIndex's default of 0.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+EditSessionState.styleFonts[0]));
    }

    /**
     * Function to check for internet connection
     *
     * @return state of the network
     */
    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and is connected or connecting; with no
        // active network, getActiveNetworkInfo gives null and the method returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Function to bind the views
     */
    private void bindViews(){
        // Looks up every fixed view by its layout id; the ids must exist in activity_addtext or
        // later calls on these fields fail.
        adView = findViewById(R.id.adView);
        toolbar = findViewById(R.id.addtext_toolbar);
        colorPaletteLayout = findViewById(R.id.layout_colorplatteADDTEXT);
        multicolorPaletteLayout = findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPaletteButton = findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMulticolorPaletteButton = findViewById(R.id.btn_backmulticolorplatterADDTEXT);

        multicolorSelectButton = findViewById(R.id.btn_multicolorcolorselectADDTEXT);
        rainbowColorButton = findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeButton = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueButton = findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkButton = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyButton = findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueButton = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenButton = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        lightBlueGreenButton = findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyButton = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleButton = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkButton = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeButton = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueButton = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // Each gradient button routes to this activity's onClick, where its id picks a fixed
        // shaderIndex.
        rainbowColorButton.setOnClickListener(this);
        yellowOrangeButton.setOnClickListener(this);
        redBlueButton.setOnClickListener(this);
        orangePinkButton.setOnClickListener(this);
        tealGreyButton.setOnClickListener(this);
        cyanBlueButton.setOnClickListener(this);
        yellowGreenButton.setOnClickListener(this);
        lightBlueGreenButton.setOnClickListener(this);
        dpOrangeBlueGreyButton.setOnClickListener(this);
        dpOrangePurpleButton.setOnClickListener(this);
        tealPinkButton.setOnClickListener(this);
        purpleOrangeButton.setOnClickListener(this);
        tealLightBlueButton.setOnClickListener(this);
        cyanLightGreenButton.setOnClickListener(this);


        addNewTextButton = findViewById(R.id.btn_addnewtext);
        setStyleTextButton = findViewById(R.id.btn_setstyletext);
        setColorTextButton = findViewById(R.id.btn_setcolortext);
        setPatternTextButton = findViewById(R.id.btn_setpatterntext);
        previewText = findViewById(R.id.txt_previewtext);

        patternScroll = findViewById(R.id.hscrollview_pattern);
        colorScroll = findViewById(R.id.hscrollview_color);
        styleScroll = findViewById(R.id.hscrollview_style);

        // The four toolbar-style buttons and the palette navigation buttons share the same onClick
        // dispatcher.
        addNewTextButton.setOnClickListener(this);
        setStyleTextButton.setOnClickListener(this);
        setColorTextButton.setOnClickListener(this);
        setPatternTextButton.setOnClickListener(this);
        backColorPaletteButton.setOnClickListener(this);
        backMulticolorPaletteButton.setOnClickListener(this);
        multicolorSelectButton.setOnClickListener(this);
    }

    /**
     * Function to handle button clicks
     *
     * @param v view that is clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;

            // Only hides the single-color palette; the multicolor palette is left as it is.
            case R.id.btn_backcolorplatterADDTEXT:
                colorPaletteLayout.setVisibility(View.GONE);
                break;

            // Steps back from the multicolor palette to the single-color one, but only when the
            // multicolor palette is showing.
            case R.id.btn_backmulticolorplatterADDTEXT:
                if(multicolorPaletteLayout.getVisibility() == View.VISIBLE){
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.VISIBLE);
                }
                break;

            // Each gradient case sets shaderEnabled before calling applyGradient, because
            // applyGradient does nothing while the flag is false; the ids map to 0 rainbow, 1
            // yellow-orange, 2 red-blue, 3 orange-pink, 4 teal-grey, 5 cyan-blue, 6 yellow-green,
            // 7 light-blue-green, 8 deep-orange-blue-grey, 9 deep-orange-purple, 10 teal-pink, 11
            // purple-orange, 12 teal-light-blue and 13 cyan-light-green.
            case R.id.btn_cyanbluecolorADDTEXT:
                //apply cyanblue to preview text
                shaderEnabled = true;
                shaderIndex = 5;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_cyanlightgreencolorADDTEXT:
                //apply cyanlightgreen to preview text
                shaderEnabled = true;
                shaderIndex = 13;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_dporangebluegreycolorADDTEXT:
                //apply dporangebluegrey to preview text
                shaderEnabled = true;
                shaderIndex = 8;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_dporangepurplecolorADDTEXT:
                //apply dporangepurple to preview text
                shaderEnabled = true;
                shaderIndex = 9;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_ltbluegreencolorADDTEXT:
                //apply ltbluegreen to preview text
                shaderEnabled = true;
                shaderIndex = 7;
                applyGradient(shaderIndex);
                break;

            // Swaps the single-color palette for the multicolor one, only while the single-color
            // palette is visible.
            case R.id.btn_multicolorcolorselectADDTEXT:
                if(colorPaletteLayout.getVisibility() == View.VISIBLE){
                    colorPaletteLayout.setVisibility(View.GONE);
                    multicolorPaletteLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_orangepinkcolorADDTEXT:
                //apply orangepink to preview text
                shaderEnabled = true;
                shaderIndex = 3;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_purpleorangecolorADDTEXT:
                //apply purpleorange to preview text
                shaderEnabled = true;
                shaderIndex = 11;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_rainbowcolorADDTEXT:
                //apply rainbow to preview text
                shaderEnabled = true;
                shaderIndex = 0;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_redbluecolorADDTEXT:
                //apply redblue to preview text
                shaderEnabled = true;
                shaderIndex = 2;
                applyGradient(shaderIndex);
                break;

            // Toggles the color palette; opening it hides the pattern, style and multicolor panels
            // so only one picker shows at a time.
            case R.id.btn_setcolortext:
                if(colorPaletteLayout.getVisibility() == View.GONE) {
                    colorPaletteLayout.setVisibility(View.VISIBLE);
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }else{
                    colorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;

            // Only the pattern strip flips visibility; both branches hide the color, multicolor
            // and style panels.
            case R.id.btn_setpatterntext:
                if(patternScroll.getVisibility() == View.GONE){
                    patternScroll.setVisibility(View.VISIBLE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }else{
                    patternScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;

            // Same toggle for the style strip: it flips, and the other three panels are hidden
            // either way.
            case R.id.btn_setstyletext:
                if(styleScroll.getVisibility() == View.GONE){
                    patternScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.VISIBLE);
                }else{
                    styleScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multicolorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_tealgreycolorADDTEXT:
                //apply tealgrey to preview text
                shaderEnabled = true;
                shaderIndex = 4;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_teallightbluecolorADDTEXT:
                //apply teallightblue to preview text
                shaderEnabled = true;
                shaderIndex = 12;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_tealpinkcolorADDTEXT:
                //apply tealpink to preview text
                shaderEnabled = true;
                shaderIndex = 10;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_yellowgreencolorADDTEXT:
                //apply yellowgreen to preview text
                shaderEnabled = true;
                shaderIndex = 6;
                applyGradient(shaderIndex);
                break;

            case R.id.btn_yelloworangecolorADDTEXT:
                //apply yelloworange to preview text
                shaderEnabled = true;
                shaderIndex = 1;
                applyGradient(shaderIndex);
                break;
        }
    }

    /**
     * Function to populate styles
     */
    private void populateStyles(){
        // Builds one horizontal row holding a "Style" label per font, because a
        // HorizontalScrollView holds one child; if a font asset fails to load, the exception is
        // logged and the row is never added, leaving the strip empty.
        try {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);

            for(int position = 0; position < EditSessionState.styleFonts.length; position++){
                TextView textView = new TextView(this);
                ll.addView(textView);
                textView.setText("Style");
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);
                // Each label is drawn in its own font from the assets "style/" folder, so the row
                // previews every typeface.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+EditSessionState.styleFonts[position]));
                textView.setPadding(20, 8, 20, 8);
                ll.setBackgroundColor(Color.parseColor("#bcbcbc"));

                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // Copies the loop index into a final local so each click listener keeps its own
                // position.
                final int selectedPosition = position;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes only the font and styleIndex; color, pattern and gradient on the
                        // paint are left as they are.
                        styleIndex = selectedPosition;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+EditSessionState.styleFonts[selectedPosition]));
                    }
                });
            }
            styleScroll.addView(ll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to populate colors
     */
    private void populateColors(){
        try{
            // With an empty palette, nothing is added and the color strip stays empty.
            if(!ColorPalette.getColors().isEmpty()){
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                for(int position = 0; position < ColorPalette.getColors().size(); position++){
                    ImageView img = new ImageView(this);
                    img.setId(position);
                    // The tag carries the palette color as a boxed Integer, and the click listener
                    // unboxes it from the view instead of capturing the loop index.
                    img.setTag(ColorPalette.getColors().get(position));
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setImageResource(R.drawable.img_color);
                    // MULTIPLY tints the img_color drawable with the palette color, so each swatch
                    // shows its color.
                    img.setColorFilter(new PorterDuffColorFilter(ColorPalette.getColors().get(position), PorterDuff.Mode.MULTIPLY));
                    ll.addView(img);
                    img.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int selectedColor = (int)v.getTag();
                            applyTextColor(selectedColor);
                        }
                    });
                }
                colorScroll.addView(ll);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Function to apply color to text
     *
     * @param selectedColor color picked
     */
    private void applyTextColor(int selectedColor) {
        try{
            // A shader on the paint overrides the text color when drawing, so the shader is
            // removed first and both flags are cleared; without that, a picked color would stay
            // hidden under an active gradient or pattern.
            if(shaderEnabled || patternEnabled){
                previewText.getPaint().setShader(null);
                previewText.setTextColor(selectedColor);
                textColor = selectedColor;
                shaderEnabled = false;
                patternEnabled = false;
            }else{
                // With no shader active, only the color needs updating; textColor is recorded in
                // both branches so it is returned even when it replaces a shader.
                previewText.setTextColor(selectedColor);
                textColor = selectedColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to populate pattern's
     */
    private void populatePatterns(){
        try{
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Thumbnails are decoded with a 90 by 90 sample request to save memory and shown in
            // 100 by 100 pixel views.
            for(int position = 0; position < EditSessionState.patterns.size(); position++){
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageBitmap(EditSessionState.decodeSampledBitmap(getResources(), EditSessionState.patterns.get(position).getResId(), 90, 90));
                ll.addView(img);
                img.setLayoutParams(new LinearLayout.LayoutParams(
                        100,
                        100));

                final int selectedPosition = position;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores currentText into the preview before the pattern is attached, so
                        // the preview shows the last confirmed dialog text or "hello".
                        setPreviewText(previewText.getText().toString());
                        previewText.setText(currentText);
                        Bitmap fillBitmap;
                        // The full-size drawable is decoded on every click; REPEAT on both axes
                        // tiles it across the glyphs, whatever the text size.
                        fillBitmap = BitmapFactory.decodeResource(AddtextActivity.this.getResources(), EditSessionState.patterns.get(selectedPosition).getResId());
                        BitmapShader fillShader = new BitmapShader(fillBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(fillShader);
                        // Marks the pattern as the active fill and clears shaderEnabled;
                        // shaderIndex keeps its old value but is reported as disabled.
                        patternIndex = selectedPosition;
                        patternEnabled = true;
                        shaderEnabled = false;
                    }
                });
            }
            patternScroll.addView(ll);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the Done item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than Done go to the default handler, which also covers the toolbar's up
        // action.
        if(item.getItemId() != R.id.addtext_done){
            return super.onOptionsItemSelected(item);
        }else{
            // The caller reads these seven extras by key; TEXT_PATTERN_POS and TEXT_SHADER_POS
            // only mean something when their matching ENABLED flag is true.
            Intent intent = new Intent();
            intent.putExtra("TEXT", previewText.getText().toString());
            intent.putExtra("TEXT_COLOR", textColor);
            intent.putExtra("TEXT_TYPEFACE_POS", styleIndex);
            intent.putExtra("TEXT_PATTERN_POS", patternIndex);
            intent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
            intent.putExtra("TEXT_SHADER_POS", shaderIndex);
            intent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
            // The result is set before finish so the caller receives RESULT_OK with the extras.
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller gets RESULT_CANCELED and no styling data.
        super.onBackPressed();
        finish();
    }

    /**
     * Function to initialize pattern's
     */
    private void initPatterns(){
        try{
            // The list is shared session state, so it is filled only when empty; reopening this
            // screen does not add duplicates. Position i holds pattern i+1, for example
            // patternIndex 0 is pattern1 and 51 is pattern52.
            if(EditSessionState.patterns.isEmpty()){
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern1));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern2));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern3));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern4));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern5));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern6));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern7));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern8));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern9));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern10));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern11));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern12));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern13));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern14));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern15));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern16));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern17));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern18));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern19));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern20));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern21));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern22));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern23));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern24));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern25));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern26));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern27));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern28));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern29));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern30));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern31));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern32));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern33));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern34));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern35));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern36));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern37));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern38));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern39));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern40));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern41));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern42));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern43));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern44));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern45));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern46));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern47));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern48));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern49));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern50));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern51));
                EditSessionState.patterns.add(new PatternItem(R.drawable.pattern52));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Function to display AlertDialog to accept input from user
     */
    private void showAddTextDialog(){
        try {
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            LayoutInflater inflater = LayoutInflater.from(AddtextActivity.this);
            View view = inflater.inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddtextActivity.this, R.style.AlertNativeStyle);
            alertDialog.setTitle("Add New Text");
            alertDialog.setView(view);
            // textInput is reassigned on each show, and the OK listener reads it through the
            // field, so it always reads the EditText of the dialog that was last built.
            textInput = view.findViewById(R.id.edt_addtext);
            textInput.requestFocus();
            textInput.setHint("Enter Text");
            textInput.setTextColor(Color.parseColor("#4d6571"));

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String inText = textInput.getText().toString();
                    // Empty input opens a fresh dialog, which rebinds textInput to a new EditText;
                    // the preview and currentText stay unchanged.
                    if(inText.equals("")){
                        textInput.setError("* Text Required");
                        showAddTextDialog();
                    }else{
                        // Only the text changes; any gradient or pattern shader stays on the
                        // paint, so the new text keeps the current fill.
                        previewText.setText(inText);
                        currentText = inText;
                    }
                }
            });
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel leaves both the preview and currentText as they were.
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to create multicolor text
     *
     * @param index index of the color palette
     */
    public void applyGradient(int index){
        // Starts as an empty array: an index outside 0 to 13 leaves it empty, LinearGradient then
        // throws because it needs at least two colors, and the catch below only logs it.
        int[] gradientColors = new int[0];
        try {
            // The method does nothing unless shaderEnabled is already true, which is why every
            // gradient button sets the flag first.
            if(shaderEnabled){
                if(index == 0) {
                    //Rainbow
                    gradientColors = ColorPalette.getRainbowGradient();
                }
                else if(index == 1) {
                    //YellowOrange
                    gradientColors = ColorPalette.getYellowOrangeGradient();
                }
                else if(index == 2) {
                    //RedBlue
                    gradientColors = ColorPalette.getRedBlueGradient();
                }
                else if(index == 3) {
                    //OrangePink
                    gradientColors = ColorPalette.getOrangePinkGradient();
                }
                else if(index == 4) {
                    //TealGrey
                    gradientColors = ColorPalette.getTealGreyGradient();
                }
                else if(index == 5) {
                    //CyanBlue
                    gradientColors = ColorPalette.getCyanBlueGradient();
                }
                else if(index == 6) {
                    //YellowGreen
                    gradientColors = ColorPalette.getYellowGreenGradient();
                }
                else if(index == 7) {
                    //LightBlueGreen
                    gradientColors = ColorPalette.getLightBlueGreenGradient();
                }
                else if(index == 8) {
                    //DPOrangeBlueGrey
                    gradientColors = ColorPalette.getDpOrangeBlueGreyGradient();
                }
                else if(index == 9) {
                    //DPOrangePurple
                    gradientColors = ColorPalette.getDpOrangePurpleGradient();
                }
                else if(index == 10) {
                    //TealPink
                    gradientColors = ColorPalette.getTealPinkGradient();
                }
                else if(index == 11) {
                    //PurpleOrange
                    gradientColors = ColorPalette.getPurpleOrangeGradient();
                }
                else if(index == 12) {
                    //TealLightBlue
                    gradientColors = ColorPalette.getTealLightBlueGradient();
                }
                else if(index == 13) {
                    //CyanLightGreen
                    gradientColors = ColorPalette.getCyanLightGreenGradient();
                }
                // Vertical gradient over the first 150 pixels with evenly spaced colors because
                // positions are null; MIRROR reflects it beyond that span, so y = 225 gets the
                // same color as y = 75.
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, 150, gradientColors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                // A 180 degree turn about the origin maps a pixel at y = 75 to local y = -75, and
                // MIRROR reflects that back to the color at 75, halfway along the color list.
                matrix.setRotate(180);
                linearGradient.setLocalMatrix(matrix);
                // Renders the preview through a software layer that uses the text's own paint, so
                // the shader attached next is drawn through that layer.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                setPreviewText(previewText.getText().toString());
                // The shader replaces the solid color while drawing, but textColor is not changed,
                // so TEXT_COLOR still holds the last palette color.
                previewText.getPaint().setShader(linearGradient);
                // A gradient replaces any pattern, so the pattern flag is cleared.
                patternEnabled = false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Function to set preview text
     *
     * @param input entered text
     */
    private void setPreviewText(String input){
        // Callers pass the preview's current text, so either branch writes back the same string; a
        // non-empty input replaces the text, and an empty one re-sets what is already shown.
        try{
            if(!input.equals("")){
                previewText.setText(input);
            }else{
                String inText = previewText.getText().toString();
                previewText.setText(inText);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
