/*
 * Builds two rows at runtime from the eight category arrays. The category row shows the first
 * drawable of each category, and the sticker row is rebuilt from the tapped category, starting
 * with category 0. A sticker tap sets RESULT_OK with the 1-based category as a string and the
 * 0-based position, then finishes. Leaving any other way sets no result here.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.utils.StickerResources;

/**
 * The sticker screen: the 8 categories, each shown by its first sticker, and the chosen category's
 * stickers. A tap on a sticker returns its category ("1".."8") as CATAGORY_NAME and its position
 * in that category as SELECT_SMILEY_POSITION.
 */
public class SmileyActivity extends AppCompatActivity {
    /**
     * Index 0 of each array doubles as the category thumbnail, so every array must be non-empty.
     */
    private static final Integer[][] CATEGORIES = {StickerResources.smiley1, StickerResources.smiley2,
            StickerResources.smiley3, StickerResources.smiley4, StickerResources.smiley5,
            StickerResources.smiley6, StickerResources.smiley7, StickerResources.smiley8};

    /**
     * The row emptied and refilled by showCategory.
     */
    LinearLayout stickerRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        stickerRow = findViewById(R.id.layout_smiley_sticker);
        LinearLayout categoryRow = findViewById(R.id.layout_smiley_category);
        for (int category = 0; category < CATEGORIES.length; category++) {
            // A final copy, so that each listener keeps its own category number.
            final int selectedCategory = category;
            addImage(categoryRow, CATEGORIES[category][0]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(selectedCategory);
                }
            });
        }
        showCategory(0);
    }

    private ImageView addImage(LinearLayout row, int drawable) {
        ImageView img = new ImageView(this);
        img.setImageResource(drawable);
        // Width 0 with weight 1 gives each image an equal share of the row.
        row.addView(img, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return img;
    }

    private void showCategory(final int category) {
        // Cleared first, so that switching categories replaces the stickers rather than appending
        // to them.
        stickerRow.removeAllViews();
        for (int position = 0; position < CATEGORIES[category].length; position++) {
            final int selectedPosition = position;
            addImage(stickerRow, CATEGORIES[category][position]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For example, the third category's second sticker returns "3" and 1.
                    intent.putExtra("CATAGORY_NAME", String.valueOf(category + 1));
                    intent.putExtra("SELECT_SMILEY_POSITION", selectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
