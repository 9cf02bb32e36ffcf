/*
 * Fills a square-like photo cell whose title sits over the photo, adding an author line,
 * save/unsave and share buttons, and a header and footer around the photo. init sets the author
 * and wires the action buttons before handing the rest to the parent's init. The sizing overrides
 * keep a fixed cell height when cellSpecs.isCellHeight is set, shrinking the photo to fit between
 * the measured header and footer.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvizo.android.R;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.PatternViewHolderHelper;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

public class SquarishWithTitleViewHolder extends TitleOverPhotoViewHolder {

    // actions and author
    private View save, unSave;
    private View share;
    private CssTextView author;

    // header and footer, to calculate paddings
    private View header, footer;
    private FrameLayout photoParent;

    public SquarishWithTitleViewHolder(View itemView) {
        super(itemView);
        save = itemView.findViewById(R.id.btn_save);
        unSave = itemView.findViewById(R.id.btn_unsave);
        share = itemView.findViewById(R.id.btn_share);
        author = (CssTextView) itemView.findViewById(R.id.author);
        header = itemView.findViewById(R.id.header);
        footer = itemView.findViewById(R.id.footer);
        photoParent = (FrameLayout) itemView.findViewById(R.id.photoParent);
    }

    public void init(ContentItem item, DisplayBlock displayBlock,
                     PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay,
                     boolean showNewsPubDate,
                     VerveFragmentActivity parentActivity) {
        author.setText(item.getCreator());
        header = itemView.findViewById(R.id.header);
        footer = itemView.findViewById(R.id.footer);
        PatternViewHolderHelper.initViewActions(item, displayBlock,
                save, unSave, share, parentActivity);
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay, showNewsPubDate);
    }

    @Override
    protected void applyCss() {
        handler.applySquarish(viewTypeParent, photoParent, title, date, author,
                image, videoOverlay, galleryOverlay);
    }

    @Override
    protected void initWidthAndHeight(PatternViewsHandler.CellSpecs cellSpecs) {
        // set main view dimensions
        if (cellSpecs.isCellHeight) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = cellSpecs.width;
            layoutParams.height = cellSpecs.height;
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initImageWidthAndHeight(PatternViewsHandler.CellSpecs cellSpecs) {
        if (cellSpecs.isCellHeight) {
            // Header and footer are measured at the cell width with unbounded height, which gives
            // the vertical space they need before the photo is sized.
            header.measure(View.MeasureSpec.makeMeasureSpec(cellSpecs.width,
                    View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            int maxHeight = header.getMeasuredHeight();
            footer.measure(View.MeasureSpec.makeMeasureSpec(cellSpecs.width,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            maxHeight += footer.getMeasuredHeight();
            // The photo shrinks only when its height would overflow the space left by the header
            // and footer. For example, height 400, header 60 and footer 80 leave 260, so an
            // imageHeight of 300 is reduced.
            if (cellSpecs.imageHeight > cellSpecs.height - maxHeight) {
                ViewGroup.LayoutParams viewGroupParams = image.getLayoutParams();
                // The new height also subtracts 12 dp of margin; with 260 px left and 12 dp being
                // 24 px on a given screen, the height becomes 236.
                viewGroupParams.height =
                        cellSpecs.height - maxHeight
                                - VerveUtils.pixFromDip(12, header.getContext());
                // The width is scaled by new height over imageWidth, which makes it equal to the
                // new height, for example 236 by 236.
                float koef = (float)viewGroupParams.height / cellSpecs.imageWidth;
                viewGroupParams.width = (int)(cellSpecs.imageWidth * koef);
                image.setLayoutParams(viewGroupParams);
            } else {
                // When the photo fits, the image size from the cell specs is used unchanged.
                ViewGroup.LayoutParams imageViewParams = image.getLayoutParams();
                imageViewParams.height = cellSpecs.imageHeight;
                imageViewParams.width = cellSpecs.imageWidth;
                image.setLayoutParams(imageViewParams);
            }
        } else {
            // set image dimensions
            ViewGroup.LayoutParams imageViewParams = image.getLayoutParams();
            imageViewParams.width = cellSpecs.imageWidth;
            imageViewParams.height = cellSpecs.imageHeight;
            image.setLayoutParams(imageViewParams);
        }
    }
}
