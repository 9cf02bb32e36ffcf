/*
 * Shared helpers for the CSS views: a background colour taken from rules, and the default scale
 * type of a cell image.
 */
package com.norvizo.android.v2.flexibleui.cssviews;

import android.view.View;
import android.widget.ImageView;

import com.norvizo.android.v2.flexibleui.CSSRules;

public class CssViewHelper {

    /**
     * A portrait image is shown whole; a landscape one fills the view.
     */
    public static void setImageDefaultScaleType(boolean isPortrait, ImageView image) {
        image.setScaleType(isPortrait ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    static void applyBackground(View view, CSSRules rules) {
        Integer color = rules.getBackgroundColor();
        // Without a colour, the view keeps whatever background it already had.
        if (color != null) {
            view.setBackgroundColor(color);
        }
    }
}
