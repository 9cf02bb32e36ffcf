package com.norvizo.android.v2.flexibleui.cssviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvizo.android.v2.flexibleui.CSSRules;

/**
 * An image view whose background, seen while the image loads, comes from CSS rules.
 */
public class CssImageView extends ImageView {

    public CssImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyCSSRules(CSSRules rules) {
        CssViewHelper.applyBackground(this, rules);
    }
}
