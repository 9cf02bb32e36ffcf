/*
 * Holds a fixed header cell that is never recycled, ignores clicks and has no CSS styling step.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

public class HeaderViewHolder extends VerveViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
        setIsRecyclable(false);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    protected void applyCss() {

    }
}
