/*
 * Extends the squarish photo cell with a plain-text body. init sets the body before delegating
 * everything else, including author, actions and photo sizing, to the squarish init. applyCss
 * styles the body after the inherited styling, so the body rules come last.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

public class TallWithBodyViewHolder extends SquarishWithTitleViewHolder {

    // body
    private StaticTextView body;

    public TallWithBodyViewHolder(View itemView) {
        super(itemView);
        // body
        body = (StaticTextView) itemView.findViewById(R.id.body);
    }

    @Override
    public void init(ContentItem item, DisplayBlock displayBlock,
                     PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay,
                     boolean showNewsPubDate,
                     VerveFragmentActivity parentActivity) {
        // item must not be null, since its body is read before any other use.
        body.setText(item.getPlainBody());
        super.init(item, displayBlock, cellSpecs, showGalleryOverlay,
                showVideoOverlay, showNewsPubDate, parentActivity);
    }

    @Override
    protected void applyCss() {
       super.applyCss();
        handler.applyBodyOnly(viewTypeParent, body);
    }
}
