package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.v2.flexibleui.CSSElement;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;

/**
 * A photo cell with the title and date below the photo.
 */
public class TitleBelowPhotoViewHolder extends TitleOverPhotoViewHolder {

    public TitleBelowPhotoViewHolder(View itemView) {
        super(itemView);
        viewTypeParent.setElement(CSSElement.createWithClassesToParse("view",
                "collection-cell title-below-photo light"));
    }

    /**
     * Initialize the cell.
     * @param isGallery whether the cell shows a photo of a gallery; subclasses adapt to it
     */
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs, boolean showGalleryOverlay,
                     boolean showVideoOverlay, boolean showNewsPubDate, boolean isGallery) {
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay, showNewsPubDate);
    }
}
