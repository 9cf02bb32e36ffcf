package com.norvizo.android.v2.flexibleui.cssviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvizo.android.v2.flexibleui.CSSRules;

/**
 * A plain view, such as a cell's underline, coloured by CSS rules.
 */
public class CssView extends View {

    public CssView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyCSSRules(CSSRules rules) {
        CssViewHelper.applyBackground(this, rules);
    }
}
