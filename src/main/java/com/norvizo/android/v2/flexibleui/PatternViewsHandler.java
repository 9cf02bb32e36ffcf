/*
 * Adapts a section's content items to a RecyclerView of pattern cells. The constructor registers
 * this adapter as the FlexibleUiHandler's current one, then reads the section screen's layout and
 * background from the stylesheet once. Every item row uses that single cell type, and one extra
 * last row holds the info cell. When a row is bound, it gets cell specs sized from the screen
 * width and is passed to its holder's init, which sizes, fills and styles the views through the
 * FlexibleUiHandler.
 */
package com.norvizo.android.v2.flexibleui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.flexibleui.viewholders.InfoItemViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.PhotoOnlyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.SearchOnlineViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.SquarishWithTitleViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyTallWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleBelowPhotoViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleOverPhotoViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.VerveViewHolder;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

import java.util.List;
import java.util.Locale;

/**
 * Shows a section's items as pattern cells of the type that the stylesheet gives the section,
 * followed by a "no more items" cell, on the section's background colour. It becomes the
 * FlexibleUiHandler's current handler.
 */
public class PatternViewsHandler extends RecyclerView.Adapter<VerveViewHolder> {

    /**
     * The sizes of one cell, in pixels; height may be WRAP_CONTENT unless isCellHeight.
     */
    public static class CellSpecs {
        public int width;
        public int height;
        public int imageWidth;
        public int imageHeight;
        public boolean hasImage;
        public boolean isPortrait;
        /**
         * True only for squarish cells, whose height equals their width.
         */
        public boolean isCellHeight;
        public String imageUrl;
    }

    private final VerveFragmentActivity activity;
    private final DisplayBlock section;
    private final List<ContentItem> items;
    private final int cellType;
    /**
     * Null when the stylesheet sets no background for the section screen.
     */
    private final Integer backgroundColor;

    public PatternViewsHandler(VerveFragmentActivity activity, DisplayBlock section, List<ContentItem> items) {
        this.activity = activity;
        this.section = section;
        this.items = items;
        FlexibleUiHandler flexibleUiHandler = VerveApplication.getInstance().getFlexibleUiHandler();
        // Registered first, so that cells styled from now on take this section's classes; any
        // earlier adapter stops being the current one.
        flexibleUiHandler.setCurrentPatternViewsHandler(this);
        CSSRules rules = new CSSRules.Builder(flexibleUiHandler.getStyleSheet(), getCurrentSectionCssAttrs())
                .addScreen("section")
                .build(activity);
        // A layout name the helper doesn't know yields -1, which falls back to the text-only type.
        int type = PatternViewHolderHelper.ViewType.viewType(rules.getLayout());
        cellType = type == -1 ? PatternViewHolderHelper.ViewType.TEXT_ONLY : type;
        backgroundColor = rules.getBackgroundColor();
    }

    /**
     * Paints the section's background colour, when the stylesheet gives one, behind the list.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (backgroundColor != null) {
            recyclerView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * The section's classes: its name in lower case, with dashes for other characters.
     */
    public String getCurrentSectionCssAttrs() {
        // For example, "Top Stories!" becomes "top-stories-": it is lower-cased with the US
        // locale, then each run of other characters is turned into one dash.
        return section.getName().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-");
    }

    @Override
    public int getItemCount() {
        // There is one row more than there are items: with 3 items the count is 4 and row 3 is the
        // info cell; with no items there is only the info cell.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? PatternViewHolderHelper.ViewType.NO_MORE_ITEMS_INFO_VIEW : cellType;
    }

    @Override
    public VerveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PatternViewHolderHelper.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VerveViewHolder holder, int position) {
        // The info row has no item, so it is handled before items.get, which would fail at that
        // position.
        if (holder instanceof InfoItemViewHolder) {
            ((InfoItemViewHolder) holder).init(true);
            return;
        }
        ContentItem item = items.get(position);
        // holder.getItemViewType is the type the holder was created for, so the specs match the
        // holder's layout.
        CellSpecs specs = getCellSpecs(holder.getItemViewType(), item);
        // More than one media item marks a gallery; this flag is passed to the photo cell types.
        boolean gallery = item.getMediaItems().size() > 1;
        // Holders are checked from subclass to base: TitleBelowPhotoViewHolder extends
        // TitleOverPhotoViewHolder, which extends PhotoOnlyViewHolder, so checking a base first
        // would catch the subclasses and call the wrong init.
        if (holder instanceof TextOnlyTallWithBodyViewHolder) {
            ((TextOnlyTallWithBodyViewHolder) holder).initTall(item, section, specs, true, activity);
        } else if (holder instanceof TextOnlyWithBodyViewHolder) {
            ((TextOnlyWithBodyViewHolder) holder).init(item, specs, true);
        } else if (holder instanceof TextOnlyViewHolder) {
            ((TextOnlyViewHolder) holder).init(item, specs, true);
        } else if (holder instanceof SquarishWithTitleViewHolder) {
            ((SquarishWithTitleViewHolder) holder).init(item, section, specs, gallery, false, true, activity);
        } else if (holder instanceof TitleBelowPhotoViewHolder) {
            ((TitleBelowPhotoViewHolder) holder).init(item, specs, gallery, false, true, false);
        } else if (holder instanceof TitleOverPhotoViewHolder) {
            ((TitleOverPhotoViewHolder) holder).init(item, specs, gallery, false, true);
        } else if (holder instanceof PhotoOnlyViewHolder) {
            ((PhotoOnlyViewHolder) holder).init(item, specs, gallery, false);
        } else if (holder instanceof SearchOnlineViewHolder) {
            ((SearchOnlineViewHolder) holder).init(item, specs);
        }
    }

    /**
     * Full-width cells; text-only types have no image, thumbnails a third of the width and
     * squarish cells are as high as wide.
     */
    private CellSpecs getCellSpecs(int viewType, ContentItem item) {
        CellSpecs specs = new CellSpecs();
        String name = PatternViewHolderHelper.ViewType.getString(viewType);
        specs.width = activity.getResources().getDisplayMetrics().widthPixels;
        specs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A null name, for a type the helper can't name, counts as having no image; this also
        // keeps the startsWith calls below from seeing null.
        specs.hasImage = name != null && !name.startsWith("text-only");
        if (name != null && name.startsWith("squarish")) {
            specs.isCellHeight = true;
            specs.height = specs.width;
        }
        if (specs.hasImage) {
            // On a 1080-pixel screen, a thumbnail image is 360 by 202 (360 * 9 / 16, rounded down)
            // and a full-width one is 1080 by 607.
            specs.imageWidth = name.startsWith("thumbnail") ? specs.width / 3 : specs.width;
            specs.imageHeight = specs.imageWidth * 9 / 16;
            // A one-element array whose value the helper can set; it is read back after the call.
            boolean[] isPortrait = new boolean[1];
            specs.imageUrl = PatternViewHolderHelper.getCellImageURL(item, specs.imageWidth,
                    specs.imageHeight, isPortrait);
            specs.isPortrait = isPortrait[0];
        }
        return specs;
    }
}
