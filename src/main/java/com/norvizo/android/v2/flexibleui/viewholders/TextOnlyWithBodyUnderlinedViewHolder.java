/*
 * Adds an underline view to the text-only cell with body. Styling runs the inherited title, date
 * and body styling first. It then styles the underline through the application's flexible UI
 * handler, which is looked up on each call rather than taken from the inherited handler field.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.flexibleui.cssviews.CssView;

/**
 * Text only cell with body text and an underline.
 */
public class TextOnlyWithBodyUnderlinedViewHolder extends TextOnlyWithBodyViewHolder {
    private CssView underineLine; // underline view

    public TextOnlyWithBodyUnderlinedViewHolder(View itemView) {
        super(itemView);
        underineLine = (CssView) itemView.findViewById(R.id.underineLine);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        VerveApplication.getInstance().getFlexibleUiHandler().applyUnderline(viewTypeParent, underineLine);
    }
}
