/*
 * Extends the thumbnail cell with a body text whose length the helper limits to 300 characters;
 * the body is styled after the title, date and photo.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.flexibleui.PatternViewHolderHelper;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;

/**
 * A thumbnail cell with the start of the body below the title.
 */
public class ThumbnailWithBodyViewHolder extends ThumbnailViewHolder {

    private static final int BODY_MAX_CHARS = 300;

    private StaticTextView body;

    public ThumbnailWithBodyViewHolder(View itemView) {
        super(itemView);
        body = (StaticTextView) itemView.findViewById(R.id.body);
    }

    @Override
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay, boolean showNewsPubDate) {
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay, showNewsPubDate);
        body.setText(PatternViewHolderHelper.getBodyText(item, cellSpecs, BODY_MAX_CHARS));
        // The body is made visible on every bind, whatever the inflated layout starts with.
        body.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        // This runs after the parent's styling, so the body is the last part styled.
        handler.applyBodyOnly(viewTypeParent, body);
    }
}
