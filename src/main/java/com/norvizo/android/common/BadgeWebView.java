/*
 * A WebView whose three constructors each pass the new view to
 * VerveUtils.handleLollipopWebViewChanges right after the superclass constructor, so views
 * inflated from XML and views built in code get the same adjustment.
 */
package com.norvizo.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.norvizo.android.v2.VerveUtils;

public class BadgeWebView extends WebView {

    public BadgeWebView(Context context) {
        super(context);
        VerveUtils.handleLollipopWebViewChanges(this);
    }
    public BadgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VerveUtils.handleLollipopWebViewChanges(this);
    }
    public BadgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        VerveUtils.handleLollipopWebViewChanges(this);
    }

}
