package com.norvizo.android.common;

import android.content.Context;
import android.util.AttributeSet;

import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;

/**
 * A styled text view for a cell's fixed texts: title and body.
 */
public class StaticTextView extends CssTextView {

    public StaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
