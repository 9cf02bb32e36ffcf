/*
 * A RelativeLayout that carries the CSS element it is matched as and takes its background from the
 * rules it is given; FlexibleUiHandler reads that element when it builds a cell's rules.
 */
package com.norvizo.android.v2.flexibleui.cssviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvizo.android.v2.flexibleui.CSSElement;
import com.norvizo.android.v2.flexibleui.CSSRules;

/**
 * A relative layout that is styled as its CSSElement.
 */
public class CssRelativeLayout extends RelativeLayout {

    /**
     * Null until setElement is called; CssViewTypeRelativeLayout sets it on construction.
     */
    private CSSElement element;

    public CssRelativeLayout(Context context) {
        super(context);
    }

    public CssRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CssRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CSSElement getElement() {
        return element;
    }

    public void setElement(CSSElement element) {
        this.element = element;
    }

    public void applyCSSRules(CSSRules rules) {
        CssViewHelper.applyBackground(this, rules);
    }
}
