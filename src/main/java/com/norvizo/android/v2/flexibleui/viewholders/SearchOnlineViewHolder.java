/*
 * Shows a cell with a fixed search title and a "continue searching online" line instead of item
 * data. init fills those texts for content items, sizes the whole cell from the cell specs and
 * styles it. applyCss builds rules from the stylesheet for the section screen, the collection-cell
 * view and the layout root's own element. It applies them to the root and then picks white or
 * black text for contrast against the resulting background.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.CSSRules;
import com.norvizo.android.v2.flexibleui.CSSStyleSheet;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.norvizo.android.v2.flexibleui.cssviews.CssViewTypeRelativeLayout;
import com.vervewireless.capi.ContentItem;

/**
 * View holder for "Continue searching online" cell.
 */
public class SearchOnlineViewHolder extends VerveViewHolder {

    protected StaticTextView title;

    protected CssTextView date;

    protected RelativeLayout badgePlaceholder;

    protected CssViewTypeRelativeLayout viewTypeParent;


    public SearchOnlineViewHolder(View itemView) {
        super(itemView);
        title = (StaticTextView) itemView.findViewById(R.id.textNews);
        date = (CssTextView) itemView.findViewById(R.id.textNewsDate);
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
     */
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs) {
        // Only a content item sets the texts; any other item leaves title and date as they were,
        // while sizing and styling still run.
        if (item instanceof ContentItem) {
            title.setText(title.getContext().getString(R.string.search));
            date.setText(R.string.continue_searching_online_);
            date.setVisibility(View.VISIBLE);
        }

        // set main view dimensions
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = cellSpecs.width;
        layoutParams.height = cellSpecs.height;
        itemView.setLayoutParams(layoutParams);

        applyCss();
    }

    @Override
    protected void applyCss() {
        CSSStyleSheet styleSheet = handler.getStyleSheet();
        // Without a stylesheet no rules are applied and the text colors stay as they were.
        if (styleSheet != null) {
            CSSRules.Builder builder = new CSSRules.Builder(styleSheet,
                    handler.getCurrentPatternViewsHandler().getCurrentSectionCssAttrs());
            builder.addScreen("section")
                    .addView("collection-cell")
                    .addElement(viewTypeParent.getElement());
            CSSRules rules = builder.build(title.getContext().getApplicationContext());
            viewTypeParent.applyCSSRules(rules);
            Integer bgColor = rules.getBackgroundColor();
            if (bgColor != null) {
                // Title and date share one color so both stay readable on the same background; a
                // null background color skips this step.
                if (VerveUtils.isColorDark(bgColor)) {
                    title.setTextColor(Color.WHITE);
                    date.setTextColor(Color.WHITE);
                } else {
                    title.setTextColor(Color.BLACK);
                    date.setTextColor(Color.BLACK);
                }
            }
        }
    }
}
