package com.norvizo.android.v2.flexibleui.cssviews;

import android.content.Context;
import android.util.AttributeSet;

import com.norvizo.android.v2.flexibleui.CSSElement;

/**
 * The root of a cell. It is a "view.collection-cell" element until its holder names the cell's
 * type.
 */
public class CssViewTypeRelativeLayout extends CssRelativeLayout {

    public CssViewTypeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElement(CSSElement.createWithClassesToParse("view", "collection-cell"));
    }
}
