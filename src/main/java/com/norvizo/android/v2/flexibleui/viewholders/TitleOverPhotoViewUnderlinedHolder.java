/*
 * Adds an underline view to the title-over-photo cell and styles it as the "underline" element
 * after the other parts.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.v2.flexibleui.cssviews.CssView;

/**
 * A title-over-photo cell with an underline.
 */
public class TitleOverPhotoViewUnderlinedHolder extends TitleOverPhotoViewHolder {

    private CssView underineLine;

    public TitleOverPhotoViewUnderlinedHolder(View itemView) {
        super(itemView);
        underineLine = (CssView) itemView.findViewById(R.id.underineLine);
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        handler.applyUnderline(viewTypeParent, underineLine);
    }
}
