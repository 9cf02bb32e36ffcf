/*
 * A TextView that applies the background, text colour and font size from a rule set, each only
 * when the rules define it.
 */
package com.norvizo.android.v2.flexibleui.cssviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norvizo.android.v2.flexibleui.CSSRules;

/**
 * A text view that takes its colours and font size from CSS rules.
 */
public class CssTextView extends TextView {

    public CssTextView(Context context) {
        super(context);
    }

    public CssTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyCSSRules(CSSRules rules) {
        CssViewHelper.applyBackground(this, rules);
        Integer color = rules.getTextColor();
        if (color != null) {
            setTextColor(color);
        }
        Float size = rules.getFontSize();
        if (size != null) {
            // The size is in raw pixels, so it is not scaled by the user's font-size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
