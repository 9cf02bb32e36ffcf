package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.v2.flexibleui.CSSElement;

/**
 * A cell with a thumbnail beside the title and date; the layout puts it left or right.
 */
public class ThumbnailViewHolder extends TitleOverPhotoViewHolder {

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        viewTypeParent.setElement(CSSElement.createWithClassesToParse("view",
                "collection-cell thumbnail light"));
    }
}
