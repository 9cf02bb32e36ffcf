/*
 * Fills a photo cell that adds a plain-text body under the title-below-photo layout, reusing the
 * parent's image, title and date handling. The constructor tags the layout root with the
 * body-below-photo style classes, init lets the parent fill the shared views before setting the
 * body, and applyCss adds body styling after the parent's styling.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.flexibleui.CSSElement;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.MediaItem;

public class BodyBelowPhotoViewHolder extends TitleBelowPhotoViewHolder {

    // body text
    private StaticTextView body;

    public BodyBelowPhotoViewHolder(View itemView) {
        super(itemView);
        body = (StaticTextView) itemView.findViewById(R.id.body);
        // set view type for applying styles
        viewTypeParent.setElement(CSSElement.createWithClassesToParse("view",
                "collection-cell body-below-photo light"));
    }

    @Override
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs, boolean showGalleryOverlay,
                     boolean showVideoOverlay, boolean showNewsPubDate, boolean isGallery) {
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay, showNewsPubDate);
        // A content item shows its plain body; in a gallery the body is cut to two lines and the
        // title and date are hidden.
        if (item instanceof ContentItem) {
            body.setText(((ContentItem)item).getPlainBody());
            if (isGallery) {
                // only 2 lines in gallery
                body.setMaxLines(2);
                // no title and date in gallery
                title.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
            }
        } else if (item instanceof MediaItem) {
            // A media item has no title or date here, so only its caption is shown, in the body
            // view.
            title.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            body.setText(((MediaItem)item).getCaption());
        }
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        handler.applyBodyOnly(viewTypeParent, body);
    }
}
