/*
 * A relative layout that keeps its children from receiving any touch input while it is disabled.
 */
package com.norvizo.android.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvizo.android.v2.flexibleui.cssviews.CssRelativeLayout;

public class AnimChildRelativeLayout extends CssRelativeLayout {

    public AnimChildRelativeLayout(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimChildRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimChildRelativeLayout(Context context) {
        super(context);
    }

    //consume any touch event on ViewGroup while it is disabled
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, this returns true without calling super, so the event counts as handled
        // and no child sees it. While enabled, the normal dispatch result is returned.
        return !isEnabled() || super.dispatchTouchEvent(ev);
    }

}
