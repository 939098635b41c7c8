// Stand-in for the ad service's banner view (not rebuilt here): a plain, empty view for the layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's AdView, no ViewGroup here.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever fetched or shown. */
    public void loadAd(AdRequest adRequest) {
    }
}
