package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.flexibleui.PatternViewHolderHelper;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;

/**
 * An underlined cell with the start of the body as its details. It serves the text-only type too,
 * whose cell specs give the image no size.
 */
public class TitleOverPhotoUnderlinedDetailsViewHolder extends TitleOverPhotoViewUnderlinedHolder {

    private static final int BODY_MAX_CHARS = 200;

    private StaticTextView body;

    public TitleOverPhotoUnderlinedDetailsViewHolder(View itemView) {
        super(itemView);
        body = (StaticTextView) itemView.findViewById(R.id.body);
    }

    @Override
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showGalleryOverlay, boolean showVideoOverlay, boolean showNewsPubDate) {
        super.init(item, cellSpecs, showGalleryOverlay, showVideoOverlay, showNewsPubDate);
        body.setText(PatternViewHolderHelper.getBodyText(item, cellSpecs, BODY_MAX_CHARS));
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        handler.applyBodyOnly(viewTypeParent, body);
    }
}
