/*
 * A photo cell that adds a title and date. init sizes the cell and fills the text from a
 * ContentItem, or from a MediaItem's caption. It then lets PhotoOnlyViewHolder set up the photo
 * and finally sizes the image from the cell specs. applyCss styles the photo parts first, then the
 * cell root, title and date.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.CSSElement;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.MediaItem;

/**
 * A photo cell with the title and date over the photo.
 */
public class TitleOverPhotoViewHolder extends PhotoOnlyViewHolder {

    protected StaticTextView title;
    protected CssTextView date;

    public TitleOverPhotoViewHolder(View itemView) {
        super(itemView);
        title = (StaticTextView) itemView.findViewById(R.id.textNews);
        date = (CssTextView) itemView.findViewById(R.id.textNewsDate);
        // Subclasses replace this element in their constructors with their own classes.
        viewTypeParent.setElement(CSSElement.createWithClassesToParse("view",
                "collection-cell title-over-photo dark"));
    }

    /**
     * Initialize the cell.
     * @param showNewsPubDate whether to show the published date
     */
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay, boolean showNewsPubDate) {
        // The item view must already have layout params, as given when it is inflated into the
        // list, since initWidthAndHeight changes them in place.
        initWidthAndHeight(cellSpecs);
        if (item instanceof ContentItem) {
            ContentItem ci = (ContentItem) item;
            title.setText(ci.getTitle());
            date.setText(VerveUtils.formatNewsPubDate(ci.getPubDate()));
            // When dates are off, the date is hidden, but its text is still set.
            date.setVisibility(showNewsPubDate ? View.VISIBLE : View.GONE);
        } else if (item instanceof MediaItem) {
            title.setText(((MediaItem) item).getCaption());
        }
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay);
        // This runs after the parent's init, so the image size from the specs is the last one
        // applied; for text-only specs both sizes are 0.
        initImageWidthAndHeight(cellSpecs);
    }

    protected void initWidthAndHeight(PatternViewsHandler.CellSpecs cellSpecs) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = cellSpecs.width;
        layoutParams.height = cellSpecs.height;
        itemView.setLayoutParams(layoutParams);
    }

    protected void initImageWidthAndHeight(PatternViewsHandler.CellSpecs cellSpecs) {
        ViewGroup.LayoutParams imageViewParams = image.getLayoutParams();
        imageViewParams.width = cellSpecs.imageWidth;
        imageViewParams.height = cellSpecs.imageHeight;
        image.setLayoutParams(imageViewParams);
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        handler.applyTextOnly(viewTypeParent, title, date);
    }
}
