package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.vervewireless.capi.ContentItem;

/**
 * A view holder used to hold any of the special cases of
 * the TextOnly cell type plus body text below.
 */
public class TextOnlyWithBodyViewHolder extends TextOnlyViewHolder {
    // text below main title
    protected StaticTextView body;

    public TextOnlyWithBodyViewHolder(View itemView) {
        super(itemView);

        body = (StaticTextView) itemView.findViewById(R.id.body);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Initialize cell.
     * @param item the content item
     * @param cellSpecs main cellSpecs
     * @param showNewsPubDate define whether to show published date
     */
    public void init(ContentItem item, PatternViewsHandler.CellSpecs cellSpecs, boolean showNewsPubDate) {
        super.init(item, cellSpecs, showNewsPubDate);
        body.setText(item.getPlainBody());
    }

    @Override
    protected void applyCss() {
        super.applyCss();
        // Body styles are applied after the text-only title and date styles.
        handler.applyBodyOnly(viewTypeParent, body);
    }
}
