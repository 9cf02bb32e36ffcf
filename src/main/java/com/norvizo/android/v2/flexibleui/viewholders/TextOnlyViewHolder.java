package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvizo.android.R;
import com.norvizo.android.common.StaticTextView;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.norvizo.android.v2.flexibleui.cssviews.CssViewTypeRelativeLayout;
import com.norvizo.android.v2.fragments.NewsBadgeFactory;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.MediaItem;

/**
 * A view holder used to hold any of the special cases of
 * the TextOnly cell type.
 */
public class TextOnlyViewHolder extends VerveViewHolder {
    // title text
    protected StaticTextView title;
    // date text
    protected CssTextView date; // date

    protected RelativeLayout badgePlaceholder;
    // parent view, used by css styles
    protected CssViewTypeRelativeLayout viewTypeParent;

    public TextOnlyViewHolder(View itemView) {
        super(itemView);

        title = (StaticTextView) itemView.findViewById(R.id.textNews);
        date = (CssTextView) itemView.findViewById(R.id.textNewsDate);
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
     * @param cellSpecs dimensions specifications
     * @param showNewsPubDate define whether to show published date
     */
    public void init(Object item, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showNewsPubDate) {

        // add cell item data
        ContentItem ci = null;
        // ci stays null for other item types. The corner badge below then receives null.
        if (item instanceof ContentItem) {
            ci = (ContentItem)item;
            title.setText(ci.getTitle());
            date.setText(showNewsPubDate ?
                    VerveUtils.formatNewsPubDate(ci.getPubDate()) : "");
            // The date view is hidden entirely when the publish date is turned off.
            date.setVisibility(showNewsPubDate ? View.VISIBLE : View.GONE);
            date.setText(VerveUtils.formatNewsPubDate(ci.getPubDate()));
            NewsBadgeFactory.setBadge(ci, badgePlaceholder, false);
        } else if (item instanceof MediaItem) {
            MediaItem mi = (MediaItem)item;
            title.setText(mi.getCaption());
        }

        // set main view dimensions
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The whole item view gets the cell size from the specs.
        layoutParams.width = cellSpecs.width;
        layoutParams.height = cellSpecs.height;
        itemView.setLayoutParams(layoutParams);

        applyCss();

        // The corner badge is placed after the CSS has been applied.
        handler.applyCornerBadge(viewTypeParent, ci);
    }

    @Override
    protected void applyCss() {
        handler.applyTextOnly(viewTypeParent, title, date);
    }
}
