/*
 * Shows a cell that is only a picture, with an optional video or gallery overlay and a news badge.
 * init sizes the image, toggles the overlays, sets the badge for content items, styles the views
 * and applies the corner badge. It then loads the image only when the URL changed or nothing is
 * shown yet. imgURL remembers the last URL across rebinds of a recycled holder.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.norvizo.android.R;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.norvizo.android.v2.flexibleui.cssviews.CssImageView;
import com.norvizo.android.v2.flexibleui.cssviews.CssViewHelper;
import com.norvizo.android.v2.flexibleui.cssviews.CssViewTypeRelativeLayout;
import com.norvizo.android.v2.fragments.NewsBadgeFactory;
import com.vervewireless.capi.ContentItem;

/**
 * A view holder used for PhotoOnly cell type.
 */
public class PhotoOnlyViewHolder extends VerveViewHolder {

	public CssImageView image; // image above text

	public ViewStub videoOverlay;
	public ViewStub galleryOverlay;

    public RelativeLayout badgePlaceholder;

	public String imgURL;

	protected CssViewTypeRelativeLayout viewTypeParent;

	public PhotoOnlyViewHolder(View itemView) {
		super(itemView);
		image = (CssImageView) itemView.findViewById(R.id.imgIcon);
		videoOverlay = (ViewStub) itemView.findViewById(R.id.imgVideoOverlay);
		galleryOverlay = (ViewStub) itemView.findViewById(R.id.imgGalleryOverlay);
        badgePlaceholder = (RelativeLayout) itemView.findViewById(R.id.badgePlaceholder);
		viewTypeParent = (CssViewTypeRelativeLayout) itemView.findViewById(R.id.viewTypeParent);
	}

	@Override
	public boolean isClickable() {
		return true;
	}

    /**
     * Initialize the cell.
     * @param item the item
     * @param cellSpecs cell specs
     * @param showGalleryOverlay whether to show gallery overlay for this item
     * @param showVideoOverlay whether to show video overlay for this item
     */
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay) {
		// set image to cell dimensions
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		layoutParams.width = cellSpecs.width;
		layoutParams.height = cellSpecs.height;
		image.setLayoutParams(layoutParams);

        videoOverlay.setVisibility(showVideoOverlay ? View.VISIBLE : View.GONE);
        galleryOverlay.setVisibility(showGalleryOverlay ? View.VISIBLE : View.GONE);

        // ci stays null for media or other items, so no news badge is set and the corner badge
        // call receives null.
        ContentItem ci = null;
        if (item instanceof ContentItem) {
            ci = (ContentItem)item;
            NewsBadgeFactory.setBadge(ci, badgePlaceholder, false);
        }

		// set image dimensions
		ViewGroup.LayoutParams imageViewParams = image.getLayoutParams();
		imageViewParams.width = cellSpecs.imageWidth;
		imageViewParams.height = cellSpecs.imageHeight;
		image.setLayoutParams(imageViewParams);

		// set image scale type
		CssViewHelper.setImageDefaultScaleType(cellSpecs.isPortrait, image);

        applyCss();
		handler.applyCornerBadge(viewTypeParent, ci);

		// A reload is skipped when the same URL is already on screen; for example, a rebind with
		// an unchanged imageUrl and a drawable present keeps the current picture and starts no
		// download.
		if(image.getDrawable() == null || imgURL == null || !imgURL.equals(cellSpecs.imageUrl)) {
			// Clearing the drawable first keeps a recycled cell from showing the previous item's
			// picture while the new one downloads.
			image.setImageDrawable(null);    
	        imgURL = cellSpecs.imageUrl;
	        
	        // A null or empty URL leaves the image cleared and starts no download.
	        if (!TextUtils.isEmpty(imgURL)) {
	            VerveUtils.downloadListingImage(ci, image, imgURL);
	        } 
		}
	}

	@Override
	protected void applyCss() {
		handler.applyOnlyPhoto(viewTypeParent, image, videoOverlay, galleryOverlay);
	}
}
